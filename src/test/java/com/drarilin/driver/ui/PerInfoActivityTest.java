/*
 * Exercises the driver profile screen against the stub backend: typing name, plate and load,
 * picking type, colour and brand from list dialogs, submitting, and uploading a photo through the
 * test's own Media content provider. register creates a fresh driver with the requests the login
 * screen sends, so new accounts start unchecked, while DRIVER comes with its profile filled.
 * Apps.myToPerInfo, 0 after the base reset, decides whether a successful submit opens the main
 * screen (1) or just closes the screen (0). Refusals are checked one at a time in the order the
 * screen applies them.
 */
package com.drarilin.driver.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.drarilin.driver.AppTestBase;
import com.drarilin.driver.R;
import com.drarilin.driver.common.Apps;
import com.drarilin.driver.imp.HttpDo;
import com.drarilin.driver.imp.HttpDoTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PerInfoActivityTest extends AppTestBase {

	/** Registers a new driver as the login screen does and makes it the logged-in one. */
	private static int register(String phone) throws Exception {
		// Sends the verification request to get a session, then registers with the code the
		// backend issued for that phone; the reply's info is the new driver's id.
		HttpDo h = new HttpDo();
		String session = HttpDoTest.post(server.baseUrl(), h.getHttp2Verify(phone, "register")).getString("info");
		Apps.userDefaultId = HttpDoTest.post(server.baseUrl(),
				h.getHttp2Register(phone, server.codeFor(phone), "reg", session)).getInt("info");
		return Apps.userDefaultId;
	}

	private static PerInfoActivity open() throws Exception {
		PerInfoActivity a = Robolectric.buildActivity(PerInfoActivity.class).setup().get();
		waitFor(() -> Apps.driver != null);
		return a;
	}

	private static void pick(Activity a, int row, int item) throws Exception {
		// Remembers the dialog shown before, because otherwise the latest dialog could still be
		// the previous pick's and clickOnItem would hit the wrong list.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(a, row);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/**
	 * A refusal shows its toast during the click, so no wait is needed.
	 */
	private static void submitRefused(Activity a, String toast) {
		click(a, R.id.per_info_upload_img);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void profileAfterRegisterSendsThePickedValuesAndOpensTheMainScreen() throws Exception {
		int id = register("13900000005");
		Apps.myToPerInfo = 1;
		PerInfoActivity a = open();
		type(a, R.id.per_info_edit_name, "李四");
		type(a, R.id.per_info_edit_car_num, "沪B54321");
		type(a, R.id.per_info_edit_car_goods, "1.5");
		// Item 1 of each list is stored as type id "2", colour 黑色 and brand 长安, as the backend row
		// checked below shows.
		pick(a, R.id.per_info_rl_car_type, 1);
		pick(a, R.id.per_info_rl_car_color, 1);
		pick(a, R.id.per_info_rl_car_brand, 1);
		click(a, R.id.per_info_upload_img);
		// Peeks rather than gets, so the started activity stays for the assertion below that
		// consumes it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(MainTabHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		Map<String, String> d = server.driver(id);
		assertEquals(Arrays.asList("李四", "沪B54321", "2", "黑色", "长安", "1.5", "1"), Arrays.asList(d.get("ud_realname"),
				d.get("ud_number"), d.get("ud_cartypeid"), d.get("ud_color"), d.get("ud_brand"), d.get("ud_goods"),
				d.get("ud_is_check")));
	}

	@Test
	public void profileFromMyTabIsFilledFromTheServerAndClosesOnSubmit() throws Exception {
		Apps.userDefaultId = DRIVER;
		PerInfoActivity a = open();
		assertEquals(Arrays.asList("王师傅", "京A12345", "小货车", "白色", "福田"), Arrays.asList(text(a, R.id.per_info_edit_name),
				text(a, R.id.per_info_edit_car_num), text(a, R.id.per_info_txt_car_type),
				text(a, R.id.per_info_txt_car_color), text(a, R.id.per_info_txt_car_brand)));
		click(a, R.id.per_info_upload_img);
		waitFor(a::isFinishing);
		// A submit sets ud_is_check to "1"; the refusal test shows it stays "0" when nothing is
		// sent.
		assertEquals("1", server.driver(DRIVER).get("ud_is_check"));
	}

	@Test
	public void profileRefusesMissingChoicesSymbolsInTheNameAndAMalformedPlate() throws Exception {
		int id = register("13900000006");
		PerInfoActivity a = open();
		// Missing fields are reported first, in the order name, plate, type, colour, brand; only
		// with all present do the name's symbol check and then the plate's format check run.
		submitRefused(a, "请输入姓名");
		type(a, R.id.per_info_edit_name, "王@五");
		submitRefused(a, "请输入车牌号");
		type(a, R.id.per_info_edit_car_num, "京12345");
		submitRefused(a, "请输入车辆类型");
		pick(a, R.id.per_info_rl_car_type, 0);
		submitRefused(a, "请输入车辆颜色");
		pick(a, R.id.per_info_rl_car_color, 0);
		submitRefused(a, "请输入品牌名称");
		pick(a, R.id.per_info_rl_car_brand, 0);
		submitRefused(a, "姓名不允许输入特殊符号！");
		type(a, R.id.per_info_edit_name, "王五");
		submitRefused(a, "车牌号格式不对！请认真填写");
		pick(a, R.id.per_info_rl_car_brand, 0); // a round trip after the last refusal
		// No refused attempt reached the backend, so the new driver is still unchecked.
		assertEquals("0", server.driver(id).get("ud_is_check"));
	}

	@Test
	public void choosingAPhotoUploadsItAndShowsTheServersUrl() throws Exception {
		Apps.userDefaultId = DRIVER;
		Media media = Robolectric.setupContentProvider(Media.class, "media");
		Uri picked = Uri.parse("content://gallery/1");
		Bitmap png = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		png.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		PerInfoActivity a = open();
		shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes.toByteArray()));
		shadowOf(a.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"),
				new FileOutputStream(media.file));
		// Opens the photo-source dialog; item 1 starts a picker, whose result is then delivered by
		// hand with the picked uri.
		click(a, R.id.per_info_up_phote);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
		// Waits for the backend to store an image path, then expects the success toast to end with
		// that exact path.
		waitFor(() -> !server.driver(DRIVER).get("ud_img").isEmpty());
		waitForToast("上传成功" + server.driver(DRIVER).get("ud_img"));
	}

	/** The media store: one image, written to a temp file through the resolver. */
	public static class Media extends ContentProvider {
		/**
		 * Temp file that query reports as the _data path and that the test routes the resolver's
		 * output stream into.
		 */
		private final File file;

		/**
		 * Each instance makes its own temp file, removed when the JVM exits.
		 */
		public Media() throws IOException {
			file = File.createTempFile("img", ".jpg");
			file.deleteOnExit();
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return Uri.withAppendedPath(uri, "1");
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One row whatever the query, so any lookup of _data finds the temp file's path.
			MatrixCursor c = new MatrixCursor(new String[] { "_data" });
			c.addRow(new Object[] { file.getPath() });
			return c;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 1;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}
}
