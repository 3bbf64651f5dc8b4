/*
 * A driver profile screen. On creation it requests the current driver's record and fills the form
 * and nine image slots from it; if the review status is approved, the fields are locked. Tapping
 * the type, colour or brand rows fetches a list from the server and shows it in a choice dialog.
 * Tapping a photo slot stores a slot code in typeUploadPhoto and opens the camera or the gallery;
 * the result is scaled, saved to MediaStore, resolved to a file path and uploaded as a signed
 * multipart request, and the response listener uses the same code to decide which ImageView gets
 * the returned URL. The submit button checks the text fields locally and then posts them.
 */
package com.drarilin.driver.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drarilin.driver.R;
import com.drarilin.driver.apps.JPushApplication;
import com.drarilin.driver.common.Apps;
import com.drarilin.driver.common.L;
import com.drarilin.driver.entity.Car;
import com.drarilin.driver.entity.Driver;
import com.drarilin.driver.imp.HttpDo;
import com.drarilin.driver.utils.ImageTools;
import com.drarilin.driver.utils.MultiPartStack;
import com.drarilin.driver.utils.MultiPartStringRequest;
import com.drarilin.driver.utils.StrMd5;
import com.drarilin.driver.utils.T;
import com.drarilin.driver.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善资料页面
 */
@SuppressLint("CommitPrefEdits")
public class PerInfoActivity extends Activity {

	/**
	 * Slot code 1–10 set by each photo tap before the picker opens, then read by uploadPhoto (sent
	 * as "type") and by mResonseListenerString (chooses the target ImageView). Because it is
	 * static, it keeps its value if this activity is recreated while the camera or gallery is in
	 * front. A value of 0 means no slot was chosen, and uploadPhoto refuses to send in that case.
	 */
	private static int typeUploadPhoto = 0;// 用来标记上传的图片类型
	// 图片
	private CircleImageView imgHeadImg;
	/**
	 * The nine photo slots. Each is tied to one typeUploadPhoto code in MyButtonClickListener and
	 * to the same code in the upload response switch.
	 */
	private ImageView imgCarPhoto, imgDriverLicense1, imgDriverLicense2, imgCarLicense1, imgIdCard1, imgIdCard2, imgCarLicense2,
			imgCarLicense3, imgCarLicense4;
	private Button btnGoHome, btnRightGoToMy, btnUploadImg;

	/**
	 * Request codes for startActivityForResult, handled by the switch in onActivityResult. Every
	 * showPicturePicker call in this class passes isCrop false, so the camera returns TAKE_PICTURE
	 * and the gallery returns CHOOSE_PICTURE. CROP and CROP_PICTURE are only reached on the crop
	 * path.
	 */
	private static final int TAKE_PICTURE = 0;
	private static final int CHOOSE_PICTURE = 1;
	private static final int CROP = 2;
	private static final int CROP_PICTURE = 3;
	/**
	 * Not a request code: captured or picked images are divided by this in both dimensions using
	 * integer division. For example, 3000x4000 becomes 1000x1333.
	 */
	private static final int SCALE = 3;// 照片缩小比例

	// 选择
	private EditText editPerRealname, editPerCarNum, editPerGoods;
	private RadioButton radioBtnMen, radioBtnWomen;
	private TextView txtCarType, txtCarColor, txtCarBrand, txtCarImg, txtIsCheck;
	private RelativeLayout layPerCarType, layPerCarColor, layPerCarBrand;
	/**
	 * Recomputed from the radio buttons on every submit in upInfo; its initial value is never
	 * sent.
	 */
	private String sSex = "";
	/**
	 * Set from ud_cartypeid when the profile loads and overwritten when the user picks from the
	 * type dialog. It is sent as the car type on submit and stays 0 if neither has happened.
	 */
	private int carTypeId = 0; // 车辆类型id
	/**
	 * Filled by packCarColor and shown by selectCarColor. It is cleared only when Apps.Page is 1.
	 */
	private List<String> carColorList = new ArrayList<String>(); // 车颜色
	/**
	 * Brand names filled by packBrand and shown by selectBrand, with the same clearing rule as the
	 * colour list.
	 */
	private List<String> carBrandList = new ArrayList<String>();

	public ImageView btnBack;// top 的返回按钮

	/**
	 * Used as the log tag for every Log call in this class.
	 */
	protected static final String TAG = null;
	// 管理请求队列对象
	private static RequestQueue mSingleQueue;
	/**
	 * Shared holder for the navigation Intent built by the skip button and by a successful submit.
	 */
	private Intent it;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be inflated and initView run before initData, because initData changes
		// button visibility and the profile response writes into these views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_info);
		initView();
		initData();
	}

	/**
	 * 初始化内容
	 */
	private void initData() {
		System.out.println("Apps.myToPerInfo" + Apps.myToPerInfo);
		// Apps.myToPerInfo decides the entry mode: 0 shows the back arrow and hides skip, and any
		// other value does the reverse. doDriverEdit also checks it (for 1) to decide where to go
		// after a successful submit.
		if (Apps.myToPerInfo == 0) {
			btnRightGoToMy.setVisibility(View.GONE);// 跳过隐藏
			btnBack.setVisibility(View.VISIBLE);// 后退显示
		} else {
			btnRightGoToMy.setVisibility(View.VISIBLE);// 跳过显示
			btnBack.setVisibility(View.GONE);// 后退隐藏
		}

		// 司机详情
		doDriverView(Apps.userDefaultId);

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// Create the upload request queue once; later screens reuse it
		if (mSingleQueue == null)
			mSingleQueue = Volley.newRequestQueue(this, new MultiPartStack());
		// 审核状态
		txtIsCheck = ((TextView) findViewById(R.id.per_info_is_check));
		// 基本信息
		btnBack = ((ImageView) findViewById(R.id.rl_top_left));
		// Each clickable view gets its own listener instance. The listener holds no state and
		// dispatches on view id, so the instances behave identically.
		btnBack.setOnClickListener(new MyButtonClickListener());
		btnRightGoToMy = ((Button) findViewById(R.id.rl_top_right));
		btnRightGoToMy.setOnClickListener(new MyButtonClickListener());
		// Despite the field name, the view per_info_upload_img is the submit button. Its click
		// runs upInfo, not an image upload.
		btnGoHome = ((Button) findViewById(R.id.per_info_upload_img));// 确认提交
		btnGoHome.setOnClickListener(new MyButtonClickListener());
		// This button selects the head photo and sets slot code 1.
		btnUploadImg = ((Button) findViewById(R.id.per_info_up_phote));
		btnUploadImg.setOnClickListener(new MyButtonClickListener());

		// 图片
		imgHeadImg = ((CircleImageView) findViewById(R.id.per_info_photo_img));
		// 身份证正反面
		imgIdCard1 = ((ImageView) findViewById(R.id.per_info_rl_id_card_img1));
		imgIdCard1.setOnClickListener(new MyButtonClickListener());
		imgIdCard2 = ((ImageView) findViewById(R.id.per_info_rl_id_card_img2));
		imgIdCard2.setOnClickListener(new MyButtonClickListener());
		// 汽车正面照
		imgCarPhoto = ((ImageView) findViewById(R.id.per_info_rl_car_photo1_img1));
		imgCarPhoto.setOnClickListener(new MyButtonClickListener());
		// 驾驶证正反面
		imgDriverLicense1 = ((ImageView) findViewById(R.id.per_info_rl_car_photo2_img1));
		imgDriverLicense1.setOnClickListener(new MyButtonClickListener());
		imgDriverLicense2 = ((ImageView) findViewById(R.id.per_info_rl_car_photo2_img2));
		imgDriverLicense2.setOnClickListener(new MyButtonClickListener());

		// 行驶证
		imgCarLicense1 = ((ImageView) findViewById(R.id.per_info_rl_car_photo3_img1));
		imgCarLicense1.setOnClickListener(new MyButtonClickListener());
		imgCarLicense2 = ((ImageView) findViewById(R.id.per_info_rl_car_photo3_img2));
		imgCarLicense2.setOnClickListener(new MyButtonClickListener());
		imgCarLicense3 = ((ImageView) findViewById(R.id.per_info_rl_car_photo3_img3));
		imgCarLicense3.setOnClickListener(new MyButtonClickListener());
		imgCarLicense4 = ((ImageView) findViewById(R.id.per_info_rl_car_photo3_img4));
		imgCarLicense4.setOnClickListener(new MyButtonClickListener());

		// 车牌号
		editPerCarNum = ((EditText) findViewById(R.id.per_info_edit_car_num));
		// 姓名
		editPerRealname = ((EditText) findViewById(R.id.per_info_edit_name));
		// 车辆颜色
		layPerCarColor = ((RelativeLayout) findViewById(R.id.per_info_rl_car_color));
		layPerCarColor.setOnClickListener(new MyButtonClickListener());
		txtCarColor = (TextView) findViewById(R.id.per_info_txt_car_color);
		// 车辆品牌
		layPerCarBrand = ((RelativeLayout) findViewById(R.id.per_info_rl_car_brand));
		layPerCarBrand.setOnClickListener(new MyButtonClickListener());
		txtCarBrand = (TextView) findViewById(R.id.per_info_txt_car_brand);
		// 允许装车量
		editPerGoods = ((EditText) findViewById(R.id.per_info_edit_car_goods));
		// 性别
		radioBtnMen = ((RadioButton) findViewById(R.id.per_info_gp_rb1));
		radioBtnWomen = ((RadioButton) findViewById(R.id.per_info_gp_rb2));
		// 车辆类型
		txtCarType = (TextView) findViewById(R.id.per_info_txt_car_type);
		layPerCarType = ((RelativeLayout) findViewById(R.id.per_info_rl_car_type));
		layPerCarType.setOnClickListener(new MyButtonClickListener());

	}

	/**
	 * Dispatches every click on this screen by view id. Photo slots first store their code in
	 * typeUploadPhoto and then open the picker without cropping. For example, tapping
	 * per_info_rl_id_card_img2 sets 6, and a successful upload later shows the returned URL in
	 * imgIdCard2.
	 */
	private class MyButtonClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_top_left:// 后退
				finish();
				break;
			// Skip opens the home tab, finishes this screen, and replaces the default transition
			// with a fade.
			case R.id.rl_top_right:// 暂时不填写
				Log.v(TAG, "跳过");
				it = new Intent(PerInfoActivity.this, MainTabHomeActivity.class);
				startActivity(it);
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			case R.id.per_info_upload_img:// 确认提交
				upInfo();
				break;
			case R.id.per_info_up_phote:// 头像
				// The code must be set before the picker opens, because it is only read when the
				// image comes back and is uploaded.
				typeUploadPhoto = 1;
				showPicturePicker(PerInfoActivity.this, false);
				break;
			case R.id.per_info_rl_car_type:
				// 车辆类型
				doCarType();
				break;
			case R.id.per_info_rl_car_color:
				// 车辆颜色
				doCarColor();
				break;
			case R.id.per_info_rl_car_brand:
				// 车辆品牌
				doBrand();
				break;
			case R.id.per_info_rl_car_photo1_img1:// 车头照片
				typeUploadPhoto = 2;
				showPicturePicker(PerInfoActivity.this, false);
				break;
			case R.id.per_info_rl_id_card_img2:// 身份证反面照
				typeUploadPhoto = 6;
				showPicturePicker(PerInfoActivity.this, false);
				break;
			case R.id.per_info_rl_id_card_img1:// 身份证正面照
				typeUploadPhoto = 5;
				showPicturePicker(PerInfoActivity.this, false);
				break;
			// Slot codes do not follow screen order. The driver licence front is 3 and the back is
			// 7; the four car licence images are 4, 8, 9 and 10.
			case R.id.per_info_rl_car_photo2_img2:// 驾驶证
				typeUploadPhoto = 7;
				showPicturePicker(PerInfoActivity.this, false);
				break;
			case R.id.per_info_rl_car_photo2_img1:// 驾驶证
				typeUploadPhoto = 3;
				showPicturePicker(PerInfoActivity.this, false);
				break;
			case R.id.per_info_rl_car_photo3_img4:// 行驶证照
				typeUploadPhoto = 10;
				showPicturePicker(PerInfoActivity.this, false);
				break;
			case R.id.per_info_rl_car_photo3_img3:// 行驶证照
				typeUploadPhoto = 9;
				showPicturePicker(PerInfoActivity.this, false);
				break;
			case R.id.per_info_rl_car_photo3_img2:// 行驶证照
				typeUploadPhoto = 8;
				showPicturePicker(PerInfoActivity.this, false);
				break;
			case R.id.per_info_rl_car_photo3_img1:// 行驶证照
				typeUploadPhoto = 4;
				showPicturePicker(PerInfoActivity.this, false);
				break;

			default:
				break;
			}

		}
	}

	/**
	 * 获取车辆类型
	 */
	private void doCarType() {
		// Metadata requests use the application-wide JPushApplication queue, while image uploads
		// use mSingleQueue. Every tap on the type row fetches the list again, and the dialog only
		// appears after packCar has parsed the response.
		RequestQueue requestQueue = JPushApplication.requestQueue;// 单例请求队列
		System.out.println("url=" + L.URLHeader2 + L.URLCarType); // 请求地址
		StringRequest stringRequest = new StringRequest(Method.POST, L.URLHeader2 + L.URLCarType, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "response -> " + response);
				packCar(response);

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e(TAG, error.getMessage(), error);
			}
		}) {
			// Volley calls this when it builds the POST body; the form fields come from HttpDo.
			protected Map<String, String> getParams() {
				HttpDo hpd = new HttpDo();
				return hpd.getHttp2CarType();
			};
		};
		// 将请求加入全局队列中
		requestQueue.add(stringRequest);
	}

	/**
	 * 提交信息 改变司机基本信息
	 * 
	 * @param driverid
	 */
	private void doDriverEdit(final int driverid, final String ud_realname, final String ud_sex, final String ud_number,
			final int ud_cartypeid, final String ud_color, final String ud_brand, final String ud_goods) {
		// Posts the edited profile. On a non-zero code the screen either moves to the home tab
		// (when myToPerInfo is 1) or simply finishes; a code of 0 shows the server message and
		// keeps the form open.
		RequestQueue requestQueue = JPushApplication.requestQueue;// 单例请求队列
		System.out.println("url=" + L.URLHeader2 + L.URLDriverEdit); // 请求地址
		StringRequest stringRequest = new StringRequest(Method.POST, L.URLHeader2 + L.URLDriverEdit, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "response -> " + response);
				try {
					// If "msg" or "code" is missing, a JSONException is printed and the screen
					// stays as it is.
					JSONObject object = new JSONObject(response);
					String msg = object.getString("msg");
					int code = object.getInt("code");
					// In this endpoint only 0 means failure. The image upload listener instead
					// treats only 1 as success.
					if (code == 0) {
						T.showShort(PerInfoActivity.this, msg);
					} else {
						if (Apps.myToPerInfo == 1) {
							// 跳转首页
							it = new Intent(PerInfoActivity.this, MainTabHomeActivity.class);
							startActivity(it);
							overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							T.showShort(PerInfoActivity.this, msg);
							finish();
						} else {
							T.showShort(PerInfoActivity.this, msg);
							finish();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e(TAG, error.getMessage(), error);
			}
		}) {
			protected Map<String, String> getParams() {
				HttpDo hpd = new HttpDo();
				return hpd.gethttp2DriverEdit(driverid, ud_realname, ud_sex, ud_number, ud_cartypeid, ud_color, ud_brand, ud_goods);
			};
		};
		// 将请求加入全局队列中
		requestQueue.add(stringRequest);
	}

	/**
	 * Parses the car type list and then opens the type dialog. It is one of three parsers that
	 * share the Apps.Page paging state. Apps.Page is only read or decremented in this class, never
	 * incremented.
	 */
	protected void packCar(String response) {
		try {
			JSONObject object = new JSONObject(response);
			String info = object.getString("info");
			String msg = object.getString("msg");

			// With code 0 on a page above 1, the previous page was the last one: Page is stepped
			// back and no dialog opens. For example, Page 2 becomes 1. With code 0 on page 1 there
			// are no types, so the list is emptied.
			int code = object.getInt("code");
			// 加载完毕判断
			if (code == 0 && Apps.Page != 1) {
				// 加载失败
				Apps.Page--;
				T.showShort(PerInfoActivity.this, msg);
			} else {
				if (code == 0 && Apps.Page == 1) {
					Apps.carList.clear();
					T.showShort(PerInfoActivity.this, msg);
					return;
				} else {
					// 解析
					JSONArray jsonArray = new JSONArray(info);
					System.out.println("caitypage=" + Apps.Page);
					// Page 1 replaces the list; a later page appends to it, and the dialog then
					// lists every entry collected so far.
					if (Apps.Page == 1) {
						Apps.carList.clear();
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						// ct_id arrives as a string. A non-numeric value throws
						// NumberFormatException, which the JSONException handler here does not
						// catch.
						int ct_id = Integer.parseInt(jsonObject2.getString("ct_id"));
						String ct_name = jsonObject2.getString("ct_name");
						String ct_weight = jsonObject2.getString("ct_weight");
						String ct_volume = jsonObject2.getString("ct_volume");

						// 车辆类型对象
						Car car = new Car(ct_id, ct_name, ct_weight, ct_volume);
						// Apps.carList is shared through Apps; selectCarType reads it by index to
						// map the chosen row back to a Car.
						Apps.carList.add(car);
						// 测试数据
						System.out.println(Apps.carList.get(i).toString());
					}

					// The dialog opens only after the whole array has parsed; a JSONException on
					// any element skips the dialog entirely.
					selectCarType();

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks the form in a fixed order: name, plate, then the three pickers. It stops at the first
	 * failure and shows one message; it then applies the two regular expressions before posting.
	 */
	public void upInfo() {
		// Male is chosen only when the men button is checked and the women button is not; every
		// other combination sends "女".
		if (radioBtnMen.isChecked() && !radioBtnWomen.isChecked()) {
			sSex = "男";
		} else {
			sSex = "女";
		}
		// An empty name blocks the submit.
		if (editPerRealname.getText().toString() == null || editPerRealname.getText().toString().length() <= 0) {
			T.showShort(PerInfoActivity.this, "请输入姓名");
		} else if (editPerCarNum.getText().toString() == null || editPerCarNum.getText().toString().length() <= 0) {
			T.showShort(PerInfoActivity.this, "请输入车牌号");
		} else if (txtCarType.getText().toString().equals("请选择")) {
			T.showShort(PerInfoActivity.this, "请输入车辆类型");
		} else if (txtCarColor.getText().toString().equals("请选择")) {
			T.showShort(PerInfoActivity.this, "请输入车辆颜色");
		} else if (txtCarBrand.getText().toString().equals("请选择")) {
			T.showShort(PerInfoActivity.this, "请输入品牌名称");
		} else {
			String sRealname = editPerRealname.getText().toString();// 姓名
			String sCarNum = editPerCarNum.getText().toString(); // 车牌号
			String sCarColor = txtCarColor.getText().toString();// 车辆颜色
			String sCarBrand = txtCarBrand.getText().toString();// 车辆品牌
			System.out.println(Apps.userDefaultId + sRealname + sSex + sCarNum + carTypeId + sCarColor + sCarBrand);
			// 姓名不允许包含特殊符号
			String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
			// The character class contains ASCII and full-width punctuation. Because find() is
			// used, a single such character anywhere rejects the name: "Zhang.San" fails on the
			// dot, while spaces, digits, hyphens and underscores pass.
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(sRealname);
			// 验证车牌号
			// 车牌号由中文、字母和数字字符组成
			String vehicleNoStyle = "^[\u4e00-\u9fa5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\u4e00-\u9fa5]$";
			// The plate pattern needs exactly seven characters: one CJK character, one Latin
			// letter, four letters/digits/underscores, then one letter/digit/underscore/CJK
			// character. For example, "京A12345" matches. Only the match uses the trimmed text;
			// doDriverEdit receives sCarNum as typed.
			Pattern pattern = Pattern.compile(vehicleNoStyle);
			Matcher matcher = pattern.matcher(sCarNum.trim());
			// The load capacity field is not checked and is posted as entered, even if empty.
			if (m.find()) {
				T.showShort(PerInfoActivity.this, "姓名不允许输入特殊符号！");
			} else if (!matcher.matches()) {
				T.showShort(PerInfoActivity.this, "车牌号格式不对！请认真填写");
			} else {
				// 提交服务器
				doDriverEdit(Apps.userDefaultId, sRealname, sSex, sCarNum, carTypeId, sCarColor, sCarBrand, editPerGoods.getText().toString());
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK returns here, so typeUploadPhoto keeps the slot of the
		// last tap.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case TAKE_PICTURE: // 拍照
			try {
				// The camera wrote its full-size image to image.jpg at the external storage root,
				// the path set through EXTRA_OUTPUT in showPicturePicker. If either side changes
				// that name, the two no longer match.
				Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/image.jpg");
				Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
				// The full-size bitmap is released right after scaling, so only the smaller copy
				// is held through the MediaStore insert.
				bitmap.recycle();
				// 将处理过的图片保存到本地
				ImageTools.savePhotoToSDCard(newBitmap, Environment.getExternalStorageDirectory().getAbsolutePath(),
						String.valueOf(System.currentTimeMillis()));
				// insertImage returns a content URI string. getRealPathFromURI turns it back into
				// a file path, because the multipart upload takes a File.
				Uri uri2 = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), newBitmap, null, null));
				System.out.println("crop2=" + getRealPathFromURI(uri2));
				// uploadPhoto only queues a request that holds a File, so the bitmap can be
				// recycled once this returns.
				uploadPhoto(getRealPathFromURI(uri2));
				newBitmap.recycle();
			} catch (Exception | OutOfMemoryError e1) {
				T.showShort(getApplicationContext(), "内存不足，请重试");
				e1.printStackTrace();
			}

			break;
		case CHOOSE_PICTURE: // 选取图片
			ContentResolver resolver = getContentResolver();
			// The gallery result URI is read through the ContentResolver. The rest of the path
			// (scale, insert, resolve, upload) matches the camera case, without the extra save to
			// the SD card.
			Uri originalUri = data.getData(); // 获得图片的URI
			try {
				// 使用ContentProvider通过URI获取原始图片
				Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
				// Scaling happens before insertImage so the full-size gallery image is never
				// written back.
				if (photo != null) {
					// 为防止原始图片过大导致内存溢出，这里先缩小原图
					Bitmap smallBitmap = ImageTools.zoomBitmap(photo, photo.getWidth() / SCALE, photo.getHeight() / SCALE);
					Uri uri2 = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), smallBitmap, null, null));
					System.out.println("crop2=" + getRealPathFromURI(uri2));
					uploadPhoto(getRealPathFromURI(uri2));
					smallBitmap.recycle();
				}
				photo.recycle();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception | OutOfMemoryError e) {
				T.showShort(getApplicationContext(), "内存不足，请清理部分内存");
				e.printStackTrace();
			}

			break;
		case CROP: // 裁剪
			// The cropper gets its URI from the result data. If there is none, the URI is rebuilt
			// from the file name stored under "tempName" in the "temp" preferences.
			Uri uri;
			if (data != null) {
				uri = data.getData(); // 获得图片的URI
				System.out.println("Data");
			} else {
				System.out.println("File");
				// This name was committed by showPicturePicker before the camera launched, so it
				// survives this activity being destroyed and recreated.
				String fileName = getSharedPreferences("temp", Context.MODE_WORLD_WRITEABLE).getString("tempName", "");
				uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
			}
			// Asks for a 300x300 crop and sends the result to the CROP_PICTURE case.
			cropImage(uri, 300, 300, CROP_PICTURE);
			break;
		case CROP_PICTURE: // 获取裁剪后的图片并上传
			Bitmap photo = null;
			// The cropped image is first decoded from the path of the returned URI. If that gives
			// no bitmap, the "data" extra is used instead, which cropImage requested with
			// return-data.
			Uri photoUri = data.getData();
			if (photoUri != null) {
				photo = BitmapFactory.decodeFile(photoUri.getPath());
			}
			if (photo == null) {
				Bundle extra = data.getExtras();
				if (extra != null) {
					photo = (Bitmap) extra.get("data");
					// The bitmap from the extra is compressed, saved, inserted into MediaStore and
					// resolved to a path, the same route as the other cases, before it is
					// uploaded.
					ImageTools.compressImage(photo);
					ImageTools.savePhotoToSDCard(photo, Environment.getExternalStorageDirectory().getAbsolutePath(),
							String.valueOf(System.currentTimeMillis()));
					Uri uri3 = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), photo, null, null));
					System.out.println("crop3=" + getRealPathFromURI(uri3));
					uploadPhoto(getRealPathFromURI(uri3));
					photo.recycle();
				}
			}
			break;
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param url
	 */
	private void uploadPhoto(String url) {
		// Builds the multipart upload and its signature. The file part is keyed "url"; the form
		// fields are id, type, img, service and hash. If no user id is set, or no slot was chosen,
		// a message is shown and no request is sent.
		try {
			// 要上传的图片路径
			Map<String, File> files = new HashMap<String, File>();
			files.put("url", new File(url));
			// 要上传的图片参数
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(Apps.userDefaultId));
			map.put("type", String.valueOf(typeUploadPhoto));
			// String.valueOf on a File gives its path, so "img" carries the local path of the file
			// being sent.
			map.put("img", String.valueOf(files.get("url")));
			map.put("service", "uploadimg");
			Log.v(TAG, "id=" + String.valueOf(Apps.userDefaultId) + "type=" + String.valueOf(typeUploadPhoto));
			// 签名规则,算出签名
			String[] arr = new String[] { "service", "id", "type", "img" };
			Comparator<Object> cmp = Collator.getInstance(Locale.ENGLISH);
			Arrays.sort(arr, cmp);
			String hash = StrMd5.md5(map.get(arr[0]) + map.get(arr[1]) + map.get(arr[2]) + map.get(arr[3]) + L.keyEcode);
			// This prints the sorted key names, not the hash value.
			System.out.println("map=" + L.urlUploadImg + "\nhash=" + arr[0] + arr[1] + arr[2] + arr[3]);
			// 添加到请求
			map.put("hash", hash);
			// 要上传的地址
			String uri = L.URLHeader2 + L.URLUploadImg;
			// The hash is computed before these guards, so a rejected upload still builds all of
			// the maps.
			if (Apps.userDefaultId == 0) {
				T.showShort(getApplicationContext(), "请重新登陆，登录状态改变");
			} else if (typeUploadPhoto == 0) {
				T.showShort(getApplicationContext(), "请重新选择图片上传");
			} else {
				// The response and error listeners are instance fields, so their callbacks run
				// against this activity's views.
				addPostUploadFileRequest(uri, files, map, mResonseListenerString, mErrorListener, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置头像弹出窗口
	 * 
	 * @param context
	 * @param isCrop
	 */
	public void showPicturePicker(Context context, final boolean isCrop) {
		// Shows a two-item chooser: index 0 opens the camera and index 1 opens the gallery. Cancel
		// dismisses with no action. isCrop only selects the request code and, for the camera, the
		// output file name.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("图片来源");
		builder.setNegativeButton("取消", null);
		builder.setItems(new String[] { "拍照", "相册" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int REQUEST_CODE;
				switch (which) {
				case 0:// 拍照
					Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 这里的requestCode跟裁剪没关系，用于区分返回结果
					String fileName;
					// On the crop path, the previous temp file named in preferences is deleted and
					// a new timestamped name is stored. commit() writes it synchronously before
					// the camera starts.
					if (isCrop) {
						REQUEST_CODE = CROP;
						// 因为调用了摄像头，生命周期发生变化，导致变量全部清空
						// 所以把文件名保存到SharedPreferences
						SharedPreferences sharedPreferences = getSharedPreferences("temp", Context.MODE_WORLD_WRITEABLE);
						ImageTools.deletePhotoAtPathAndName(Environment.getExternalStorageDirectory().getAbsolutePath(),
								sharedPreferences.getString("tempName", ""));
						fileName = "" + String.valueOf(System.currentTimeMillis()) + ".jpg";
						// 用时间生成一个名字保存数据
						Editor editor = sharedPreferences.edit();
						editor.putString("tempName", fileName);
						editor.commit();
					} else {
						REQUEST_CODE = TAKE_PICTURE;
						// Without cropping, every capture overwrites the same fixed file, which
						// the TAKE_PICTURE case reads back.
						fileName = "image.jpg";
					}
					// 指定存储路径，这样就可以保存原图了
					Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
					// Passing EXTRA_OUTPUT makes the camera write the full-size image to that file
					// instead of returning a thumbnail.
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(openCameraIntent, REQUEST_CODE);
					break;
				case 1:// 相册
					// GET_CONTENT with an image MIME type lets the user pick from any image
					// provider. The result comes back as a URI in data.getData().
					Intent openAlbumIntent = new Intent("android.intent.action.GET_CONTENT");
					if (isCrop) {
						REQUEST_CODE = CROP;
					} else {
						REQUEST_CODE = CHOOSE_PICTURE;
					}
					openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(openAlbumIntent, REQUEST_CODE);
					break;
				}
			}
		});
		builder.create().show();

	};

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 * @param outputX
	 *            宽
	 * @param outputY
	 *            高
	 * @param requestCode
	 */
	public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
		// Builds a crop intent with a 1:1 frame, the requested output size and JPEG format.
		// return-data asks for the cropped bitmap in the "data" extra, which the CROP_PICTURE case
		// reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX); // 输出图片大小
		intent.putExtra("outputY", outputY);
		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		intent.putExtra("return-data", true);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 上传图片Listener
	 */
	Listener<String> mResonseListenerString = new Listener<String>() {
		// Handles the image upload response. On code 1, "info" is the uploaded image URL and is
		// shown in the slot named by the current typeUploadPhoto. If the user taps another slot
		// before the response arrives, the image lands in the new slot.
		@Override
		public void onResponse(String response) {
			Log.i(TAG, " on response String=" + response.toString());
			try {
				JSONObject object = new JSONObject(response);
				int code = object.getInt("code");
				String msg = object.getString("msg");
				String info = object.getString("info");
				if (code == 1) {
					// 上传成功
					switch (typeUploadPhoto) {
					// Codes 1–10 match the codes set in MyButtonClickListener; any other code
					// shows the message without updating a view.
					case 1:
						// 头像
						ImageLoader.getInstance().displayImage(info, imgHeadImg, Apps.options);
						break;
					case 2:
						// 车头照片
						ImageLoader.getInstance().displayImage(info, imgCarPhoto, Apps.options);
						break;
					case 3:
						// 驾驶证
						ImageLoader.getInstance().displayImage(info, imgDriverLicense1, Apps.options);
						break;
					case 4:
						// 行驶证
						ImageLoader.getInstance().displayImage(info, imgCarLicense1, Apps.options);
						break;
					case 5:
						// 身份证
						ImageLoader.getInstance().displayImage(info, imgIdCard1, Apps.options);
						break;
					case 6:
						// 身份证
						ImageLoader.getInstance().displayImage(info, imgIdCard2, Apps.options);
						break;
					case 7:
						// 驾驶证
						ImageLoader.getInstance().displayImage(info, imgDriverLicense2, Apps.options);
						break;
					case 8:
						// 行驶证
						ImageLoader.getInstance().displayImage(info, imgCarLicense2, Apps.options);
						break;
					case 9:
						// 行驶证
						ImageLoader.getInstance().displayImage(info, imgCarLicense3, Apps.options);
						break;
					case 10:
						// 行驶证
						ImageLoader.getInstance().displayImage(info, imgCarLicense4, Apps.options);
						break;
					}
					Log.d(TAG, msg + info);
					T.showShort(PerInfoActivity.this, msg + info);
				} else {
					Log.d(TAG, msg + info);
					// On failure, a slot code of 0 gets a fixed message; otherwise the server's
					// msg and info are shown.
					if (typeUploadPhoto == 0) {
						T.showShort(PerInfoActivity.this, "图片type不存在");
					} else {
						T.showShort(PerInfoActivity.this, msg + info);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * JSON 请求回调
	 */
	Listener<JSONObject> mResonseListener = new Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			Log.i(TAG, " on response json" + response.toString());
		}
	};

	/**
	 * 上传图片到服务器
	 * 
	 * @param url
	 * @param files
	 * @param params
	 * @param responseListener
	 * @param errorListener
	 * @param tag
	 */
	public static void addPostUploadFileRequest(String url, Map<String, File> files, Map<String, String> params,
			Response.Listener<String> responseListener, Response.ErrorListener errorListener, Object tag) {
		// Returns without queueing when the URL or the response listener is null; a null
		// errorListener is passed through as is. The anonymous request hands back the caller's
		// maps, so they must not change until the request is sent.
		if (null == url || null == responseListener) {
			return;
		}

		System.out.println(url + "+sdsd=" + files.get("url"));
		MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(Method.POST, url, responseListener, errorListener) {
			@Override
			public Map<String, File> getFileUploads() {
				return files;
			}

			@Override
			public Map<String, String> getStringUploads() {
				return params;
			}
		};
		Log.i(TAG, " volley put : uploadFile " + url);
		// This goes to the static multipart queue, not the application-wide queue used by the
		// other requests.
		mSingleQueue.add(multiPartRequest);
	}

	/**
	 * 请求失败了
	 */
	ErrorListener mErrorListener = new ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Only failures that carry an HTTP response body are logged. Timeouts or no
			// connectivity leave no trace, and the user sees no message.
			if (null != error && null != error.networkResponse) {
				Log.i(TAG, " error " + new String(error.networkResponse.data));
			}
		}
	};

	/**
	 * 获取真实路径
	 * 
	 * @param contentUri
	 * @return
	 */
	public String getRealPathFromURI(Uri contentUri) {
		// Resolves a MediaStore content URI to a file path by reading the DATA column of the first
		// row. managedQuery leaves the cursor's lifecycle to the activity, so it is not closed
		// here. The cursor must be moved to its first row before the read.
		String[] proj = { MediaStore.Images.Media.DATA };
		// 查询多媒体数据库
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		// 获得图片路径所在列的索引值
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// 将光标移至开头 ，这个很重要，不小心很容易引起越界
		cursor.moveToFirst();
		// 最后根据索引值获取图片路径
		return cursor.getString(column_index);
	}

	/**
	 * 获得司机详细信息
	 * 
	 * @param driverid
	 */
	private void doDriverView(final int driverid) {
		// Loads the profile for the given driver id; packDriver then fills the form.
		RequestQueue requestQueue = JPushApplication.requestQueue;// 单例请求队列
		System.out.println("url=" + L.URLHeader2 + L.URLDriverView); // 请求地址
		// Runs from onCreate on every creation, so the form is always refilled from the server,
		// not from saved state.
		StringRequest stringRequest = new StringRequest(Method.POST, L.URLHeader2 + L.URLDriverView, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "response -> " + response);
				packDriver(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e(TAG, error.getMessage(), error);
			}
		}) {
			protected Map<String, String> getParams() {
				HttpDo hpd = new HttpDo();
				return hpd.getHttp2DriverView(driverid);
			};
		};
		// 将请求加入全局队列中
		requestQueue.add(stringRequest);
	}

	/**
	 * 获取车辆颜色
	 */
	private void doCarColor() {
		// Same pattern as doCarType: each tap on the colour row fetches the list again before the
		// dialog can open.
		RequestQueue requestQueue = JPushApplication.requestQueue;// 单例请求队列
		System.out.println("url=" + L.URLHeader2 + L.URLCarColor); // 请求地址
		StringRequest stringRequest = new StringRequest(Method.POST, L.URLHeader2 + L.URLCarColor, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "response -> " + response);
				packCarColor(response);

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e(TAG, error.getMessage(), error);
			}
		}) {
			protected Map<String, String> getParams() {
				HttpDo hpd = new HttpDo();
				return hpd.getHttp2CarColor();
			};
		};
		// 将请求加入全局队列中
		requestQueue.add(stringRequest);
	}

	/**
	 * 获取车辆品牌
	 */
	private void doBrand() {
		// Same pattern for brands; the response goes to packBrand and then to selectBrand.
		RequestQueue requestQueue = JPushApplication.requestQueue;// 单例请求队列
		System.out.println("url=" + L.URLHeader2 + L.URLBrand); // 请求地址
		StringRequest stringRequest = new StringRequest(Method.POST, L.URLHeader2 + L.URLBrand, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "response -> " + response);
				packBrand(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e(TAG, error.getMessage(), error);
			}
		}) {
			protected Map<String, String> getParams() {
				HttpDo hpd = new HttpDo();
				return hpd.getHttp2Brand();
			};
		};
		// 将请求加入全局队列中
		requestQueue.add(stringRequest);
	}

	/**
	 * 解析数据 车辆品牌
	 * 
	 * @param response
	 */
	protected void packBrand(String response) {
		// Parses brand names under "b_name" into carBrandList, using the same Apps.Page rules as
		// packCar. The dialog opens only after every element has parsed.
		try {
			JSONObject object = new JSONObject(response);
			String info = object.getString("info");
			String msg = object.getString("msg");
			int code = object.getInt("code");
			// 加载完毕判断
			if (code == 0 && Apps.Page != 1) {
				// 加载失败
				Apps.Page--;
				T.showShort(PerInfoActivity.this, msg);
			} else {
				if (code == 0 && Apps.Page == 1) {
					// Code 0 on page 1 means no brands: the list is emptied and no dialog is
					// shown.
					carBrandList.clear();
					T.showShort(PerInfoActivity.this, msg);
					return;
				} else {
					// 解析
					JSONArray jsonArray = new JSONArray(info);
					System.out.println("caitypage=" + Apps.Page);
					// Page 1 replaces the list and later pages append. The log below uses the loop
					// index, which only lines up with the new entries when the list started empty.
					if (Apps.Page == 1) {
						carBrandList.clear();
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						// The local is named c_name, but it holds the "b_name" field.
						String c_name = jsonObject2.getString("b_name");

						// 车品牌
						carBrandList.add(c_name);
						// 测试数据
						System.out.println("车品牌=" + carBrandList.get(i).toString());
					}
					selectBrand();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 解析数据 车辆颜色
	 * 
	 * @param response
	 */
	protected void packCarColor(String response) {
		// Parses colour names under "c_name" into carColorList, with the same paging and clearing
		// rules as packBrand.
		try {
			JSONObject object = new JSONObject(response);
			String info = object.getString("info");
			String msg = object.getString("msg");
			int code = object.getInt("code");
			// 加载完毕判断
			if (code == 0 && Apps.Page != 1) {
				// 加载失败
				Apps.Page--;
				T.showShort(PerInfoActivity.this, msg);
			} else {
				if (code == 0 && Apps.Page == 1) {
					carColorList.clear();
					T.showShort(PerInfoActivity.this, msg);
					return;
				} else {
					// 解析
					JSONArray jsonArray = new JSONArray(info);
					System.out.println("caitypage=" + Apps.Page);
					if (Apps.Page == 1) {
						carColorList.clear();
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						String c_name = jsonObject2.getString("c_name");

						// 车颜色
						carColorList.add(c_name);
						// 测试数据
						System.out.println("车颜色=" + carColorList.get(i).toString());
					}
					// The dialog is built from the whole list, including entries appended from
					// earlier pages.
					selectCarColor();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 解析数据
	 * 
	 * @param response
	 */
	private void packDriver(String response) {
		// A code of 0 shows the server message and leaves the form untouched. Otherwise "info" is
		// parsed as one object. Every field is read with getString, so any missing key throws and
		// aborts the whole update, including carTypeId and Apps.driver.
		try {
			JSONObject object = new JSONObject(response);
			String info = object.getString("info");
			String msg = object.getString("msg");
			// 判断状态
			int code = object.getInt("code");
			if (code == 0) {
				T.showShort(PerInfoActivity.this, msg);
			} else {
				// 解析
				JSONObject jsonObject2 = new JSONObject(info);
				// ud_id arrives as a string and is parsed here. A non-numeric value throws
				// NumberFormatException, which the JSONException handler does not catch.
				int ud_id = Integer.parseInt(jsonObject2.getString("ud_id"));
				String ud_name = jsonObject2.getString("ud_name");
				String ud_img = jsonObject2.getString("ud_img");

				String ud_realname = jsonObject2.getString("ud_realname");
				String ud_number = jsonObject2.getString("ud_number");
				String ud_color = jsonObject2.getString("ud_color");
				String ud_brand = jsonObject2.getString("ud_brand");
				String ud_score = jsonObject2.getString("ud_score");
				String ud_freeze_money = jsonObject2.getString("ud_freeze_money");
				String ud_status = jsonObject2.getString("ud_status");
				String ud_count = jsonObject2.getString("ud_count");
				String ud_money = jsonObject2.getString("ud_money");
				String ud_is_online = jsonObject2.getString("ud_is_online");
				String ud_is_check = jsonObject2.getString("ud_is_check");

				String ct_name = jsonObject2.getString("ct_name");
				String ct_weight = jsonObject2.getString("ct_weight");
				String ct_volume = jsonObject2.getString("ct_volume");
				String ud_rank = jsonObject2.getString("ud_rank");

				String ud_sex = jsonObject2.getString("ud_sex");
				String ud_goods = jsonObject2.getString("ud_goods");
				String ud_carimg = jsonObject2.getString("ud_carimg");
				String ud_driver_license = jsonObject2.getString("ud_driver_license");
				String ud_driver_license_t = jsonObject2.getString("ud_driver_license_t");

				String ud_identity = jsonObject2.getString("ud_identity"); // 身份证正面
				String ud_identity_two = jsonObject2.getString("ud_identity_two");// 身份证反面
				String ud_car_license = jsonObject2.getString("ud_car_license");// 行驶证
				String ud_car_license_two = jsonObject2.getString("ud_car_license_two");// 行驶证2页
				String ud_car_license_three = jsonObject2.getString("ud_car_license_three");// 行驶证3页
				String ud_car_license_four = jsonObject2.getString("ud_car_license_four");// 行驶证4页

				// carTypeId is set before the Driver is built, so a later failure cannot leave it
				// out of step with the loaded type name. Integer.valueOf on a non-numeric string
				// throws and is not caught here.
				carTypeId = Integer.valueOf(jsonObject2.getString("ud_cartypeid")); // 车辆类型id号

				// 更新司机对象实例
				Driver driver = new Driver(ud_id, ud_name, ud_img, ud_realname, ud_number, ud_color, ud_brand, ud_score, ud_freeze_money,
						ud_status, ud_count, ud_money, ud_is_online, ud_is_check, ct_name, ct_weight, ct_volume, ud_rank, ud_sex, ud_goods,
						ud_carimg, ud_driver_license, ud_driver_license_t, ud_car_license, ud_car_license_two, ud_car_license_three,
						ud_car_license_four, ud_identity, ud_identity_two);
				// 赋值全局
				Apps.driver = driver;
				// paintHeaderImg reads only Apps.driver, so that field must be set before it runs.
				System.out.println(Apps.driver.toString());
				// 更换UI
				paintHeaderImg();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择车辆类型 弹出框
	 */
	private void selectCarType() {
		// Lists the ct_name of each Car in Apps.carList. The array and the list are built in the
		// same loop just before, so the clicked index maps to the same Car.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.app_head);
		builder.setTitle("选择车辆类型");

		// The array is final because the click listener captures it.
		final String[] car = new String[Apps.carList.size()];

		for (int i = 0; i < Apps.carList.size(); i++) {
			car[i] = Apps.carList.get(i).getCt_name();
		}

		// A choice sets both the visible text and carTypeId; upInfo checks the text and submit
		// sends carTypeId.
		builder.setItems(car, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				txtCarType.setText(car[which]);
				// 记录数据
				carTypeId = Apps.carList.get(which).getCt_id();

				T.showShort(PerInfoActivity.this, car[which]);
			}
		});
		builder.show();
	}

	/**
	 * 选择车辆颜色 弹出框
	 */
	private void selectCarColor() {
		// Only the visible text changes. upInfo reads the colour back from txtCarColor, so no
		// separate field holds the choice.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.app_head);
		builder.setTitle("选择车辆颜色");

		// An empty list gives a dialog with only a title and no rows.
		final String[] car = new String[carColorList.size()];

		for (int i = 0; i < carColorList.size(); i++) {
			car[i] = carColorList.get(i).toString();
		}

		builder.setItems(car, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				txtCarColor.setText(car[which]);
				T.showShort(PerInfoActivity.this, car[which]);
			}
		});
		builder.show();
	}

	/**
	 * 选择车辆品牌 弹出框
	 */
	private void selectBrand() {
		// Like the colour dialog, the brand choice is stored only as the text of txtCarBrand.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.app_head);
		builder.setTitle("选择车辆品牌");

		final String[] car = new String[carBrandList.size()];

		for (int i = 0; i < carBrandList.size(); i++) {
			car[i] = carBrandList.get(i).toString();
		}

		builder.setItems(car, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				txtCarBrand.setText(car[which]);
				T.showShort(PerInfoActivity.this, car[which]);
			}
		});
		builder.show();
	}

	/**
	 * 刷新头像
	 */
	private void paintHeaderImg() {
		// 将图片保存起来
		// 司机头像
		SharedPreferences agPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);

		// The head image URL is saved under "ud_img" in the "userinfo" preferences before any
		// views are updated.
		Editor editor = agPreferences.edit();

		editor.putString("ud_img", Apps.driver.getUd_img());

		editor.commit();

		// An empty URL means no image, so the view keeps its layout default. The same rule applies
		// to every image field below.
		if (!Apps.driver.getUd_img().equals("")) {
			ImageLoader.getInstance().displayImage(Apps.driver.getUd_img(), imgHeadImg, Apps.options);// 头像
		}
		// ud_is_check is parsed once per branch: 0 shows a failed label, 1 shows pending, and 2
		// shows approved and locks the form. Any other number hides the label; a non-numeric value
		// throws.
		if (Integer.valueOf(Apps.driver.getUd_is_check()) == 0) {
			txtIsCheck.setVisibility(View.VISIBLE);
			txtIsCheck.setText("不通过");
		} else if (Integer.valueOf(Apps.driver.getUd_is_check()) == 1) {
			txtIsCheck.setVisibility(View.VISIBLE);
			txtIsCheck.setText("待审核");
		} else if (Integer.valueOf(Apps.driver.getUd_is_check()) == 2) {
			txtIsCheck.setVisibility(View.VISIBLE);
			txtIsCheck.setText("审核通过");

			// 隐藏跳过按钮
			btnRightGoToMy.setVisibility(View.GONE);
			// 做成不可编辑的状态 所有控件

			editPerRealname.setEnabled(false);// 姓名
			// Editing is disabled on the approved path by turning off enabled, focusable or
			// clickable state on each input.
			editPerRealname.setFocusable(false);
			radioBtnMen.setClickable(false);
			radioBtnWomen.setClickable(false); // 性别

			// The brand and colour rows are disabled, and the type row is made unclickable, so
			// their dialogs cannot be opened.
			layPerCarBrand.setEnabled(false);// 车品牌
			layPerCarBrand.setFocusable(false);
			layPerCarType.setClickable(false);// 车辆类型
			txtCarType.setEnabled(false);// 车辆类型
			txtCarType.setFocusable(false);
			editPerCarNum.setEnabled(false);// 车牌号
			editPerCarNum.setFocusable(false);
			layPerCarColor.setEnabled(false);// 车辆颜色
			layPerCarColor.setFocusable(false);

			// 照片不能点

			imgCarPhoto.setClickable(false);
			// All nine photo slots stop responding. The head photo button and submit stay active.
			imgDriverLicense1.setClickable(false);
			imgDriverLicense2.setClickable(false);
			imgCarLicense1.setClickable(false);
			imgCarLicense2.setClickable(false);
			imgCarLicense3.setClickable(false);
			imgCarLicense4.setClickable(false);
			imgIdCard1.setClickable(false);
			imgIdCard2.setClickable(false);

		} else {
			// For an unknown status the label is hidden, but no field is locked.
			txtIsCheck.setVisibility(View.GONE);
		}

		// 姓名
		if (!Apps.driver.getUd_realname().equals("")) {
			// A non-empty server value replaces the name; an empty one leaves the field as it is.
			editPerRealname.setText(Apps.driver.getUd_realname());
		}
		// 性别
		if (Apps.driver.getUd_sex().equals("")) {
			// An empty or unrecognised sex defaults to the men button; only "女" selects women.
			radioBtnMen.setChecked(true);
			radioBtnWomen.setChecked(false);
		} else if (Apps.driver.getUd_sex().equals("男")) {
			radioBtnMen.setChecked(true);
			radioBtnWomen.setChecked(false);
		} else if (Apps.driver.getUd_sex().equals("女")) {
			radioBtnMen.setChecked(false);
			radioBtnWomen.setChecked(true);
		} else {
			radioBtnMen.setChecked(true);
			radioBtnWomen.setChecked(false);
		}
		// 车辆品牌
		if (!Apps.driver.getUd_brand().equals("")) {
			// Brand and colour are written only when non-empty. Otherwise the text stays as it
			// was, and upInfo may treat it as unset.
			txtCarBrand.setText(Apps.driver.getUd_brand());
		}
		// 车辆类型
		if (!Apps.driver.getCt_name().equals("")) {
			// The type falls back to "请选择", which upInfo treats as not chosen.
			txtCarType.setText(Apps.driver.getCt_name());
		} else {
			txtCarType.setText("请选择");
		}
		// 允许装车量
		if (!Apps.driver.getUd_goods().equals("")) {
			// A non-empty load capacity is shown and locked, whatever the review status.
			editPerGoods.setText(Apps.driver.getUd_goods());
			editPerGoods.setEnabled(false);
			editPerGoods.setFocusable(false);
		}
		// 车牌号
		if (!Apps.driver.getUd_number().equals("")) {
			String num = Apps.driver.getUd_number();
			// The plate is shown as stored. It is checked against the plate pattern only on the
			// next submit.
			editPerCarNum.setText(num);
		}
		// 车辆颜色
		if (!Apps.driver.getUd_color().equals("")) {
			txtCarColor.setText(Apps.driver.getUd_color());
		}
		// 车头照片
		if (!Apps.driver.getUd_carimg().equals("")) {
			// ImageLoader loads each stored URL into its slot using the shared Apps.options.
			ImageLoader.getInstance().displayImage(Apps.driver.getUd_carimg(), imgCarPhoto, Apps.options);
		}
		// 驾驶证正面照
		if (!Apps.driver.getUd_driver_license().equals("")) {
			ImageLoader.getInstance().displayImage(Apps.driver.getUd_driver_license(), imgDriverLicense1, Apps.options);
		}
		// 驾驶证反面照
		if (!Apps.driver.getUd_driver_license_t().equals("")) {
			ImageLoader.getInstance().displayImage(Apps.driver.getUd_driver_license_t(), imgDriverLicense2, Apps.options);
		}
		// 行驶证
		if (!Apps.driver.getUd_car_license().equals("")) {
			ImageLoader.getInstance().displayImage(Apps.driver.getUd_car_license(), imgCarLicense1, Apps.options);
		}
		// 行驶证
		if (!Apps.driver.getUd_car_license_two().equals("")) {
			ImageLoader.getInstance().displayImage(Apps.driver.getUd_car_license_two(), imgCarLicense2, Apps.options);
		}
		// 行驶证
		if (!Apps.driver.getUd_car_license_three().equals("")) {
			ImageLoader.getInstance().displayImage(Apps.driver.getUd_car_license_three(), imgCarLicense3, Apps.options);
		}
		// 行驶证
		if (!Apps.driver.getUd_car_license_four().equals("")) {
			ImageLoader.getInstance().displayImage(Apps.driver.getUd_car_license_four(), imgCarLicense4, Apps.options);
		}
		// 身份证1
		if (!Apps.driver.getUd_identity().equals("")) {
			ImageLoader.getInstance().displayImage(Apps.driver.getUd_identity(), imgIdCard1, Apps.options);
		}
		// 身份证2
		if (!Apps.driver.getUd_identity_two().equals("")) {
			ImageLoader.getInstance().displayImage(Apps.driver.getUd_identity_two(), imgIdCard2, Apps.options);
		}

	}

}
