/*
 * Shows the driver's profile screen from the shared Apps state and turns its buttons into
 * navigation, a rate dialog and logout. onResume redraws photo, review status, name and rate from
 * Apps.driver and Apps.custom each time the fragment comes to the front. The rate and logout
 * choices each go through a dialog, then a Volley POST on the application's shared queue whose
 * JSON reply carries code and msg; only code 1 changes local state. A successful logout also
 * clears the saved login in SharedPreferences and replaces the host activity with the login
 * screen.
 */
package com.drarilin.driver.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drarilin.driver.R;
import com.drarilin.driver.apps.JPushApplication;
import com.drarilin.driver.common.Apps;
import com.drarilin.driver.common.L;
import com.drarilin.driver.imp.HttpDo;
import com.drarilin.driver.ui.AboutActivity;
import com.drarilin.driver.ui.HelpActivity;
import com.drarilin.driver.ui.LoginActivity;
import com.drarilin.driver.ui.MyWalletActivity;
import com.drarilin.driver.ui.PerInfoActivity;
import com.drarilin.driver.utils.T;
import com.drarilin.driver.views.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMy extends Fragment {
	protected static final String TAG = null;
	/**
	 * Reused for every navigation target; each click overwrites it with a fresh Intent, so no
	 * extras carry over between clicks.
	 */
	private Intent it = new Intent();
	/**
	 * Labels shown in the rate dialog, index-aligned with price2, so the tapped row's index picks
	 * the value sent; for example, the second row sends "+10".
	 */
	final String[] price = { "原价上调15%", "原价上调10%", "原价上调5%", "原价", "原价下调5%",
			"原价下调10%", "原价下调15%" };
	/**
	 * Values posted as the rate and kept in Apps.custom on success; reordering either array breaks
	 * its pairing with the labels.
	 */
	final String[] price2 = { "+15", "+10", "+5", "0", "-5", "-10", "-15" };

	private TextView txtRealname;
	private Button btnMyWallet;
	private CircleImageView cirImgPhoto;
	private Button btnAbout;
	private Button btnHelp;
	private Button btnSetting;
	private Button btnOutLogin;
	private Button btnPerInfo;
	private TextView txtIsCheck;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my, null);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// One try covers every step: a null driver or null field raises NullPointerException,
		// which is printed and skips the steps after it, so the name and rate label keep their old
		// text.
		try {
			// The photo loads only when a URL is set; an empty one keeps whatever the view already
			// shows. Images are cached in memory and on disk and decoded as RGB_565, which uses 2
			// bytes per pixel instead of 4.
			if (!Apps.driver.getUd_img().equals("")) {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.loading_error1) // 设置图片下载期间显示的图片
						.showImageOnFail(R.drawable.loading_error2) // 设置图片加载或解码过程中发生错误显示的图片
						.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
						.cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build(); // 创建配置过得DisplayImageOption对象
				ImageLoader.getInstance().displayImage(Apps.driver.getUd_img(),
						cirImgPhoto, options);
			}
			// The review status string is parsed as a number: 0, 1 and 2 each show a label, and 2
			// also hides the personal-info button; any other number hides the label.
			if (Integer.valueOf(Apps.driver.getUd_is_check()) == 0) {
				txtIsCheck.setVisibility(View.VISIBLE);
				txtIsCheck.setText("不通过");
			} else if (Integer.valueOf(Apps.driver.getUd_is_check()) == 1) {
				txtIsCheck.setVisibility(View.VISIBLE);
				txtIsCheck.setText("待审核");
			} else if (Integer.valueOf(Apps.driver.getUd_is_check()) == 2) {
				txtIsCheck.setVisibility(View.VISIBLE);
				txtIsCheck.setText("审核通过");
				btnPerInfo.setVisibility(View.GONE);
			} else {
				txtIsCheck.setVisibility(View.GONE);
			}

			if (!Apps.driver.getUd_realname().equals("")) {
				txtRealname.setText(Apps.driver.getUd_realname());
			}
			// Empty or "0" means no rate has been chosen, so the button keeps its layout text;
			// otherwise the stored value, e.g. "+10", is shown in the label.
			if (!Apps.custom.equals("") && !Apps.custom.equals("0")) {
				btnSetting.setText("设置折扣(当前收益" + Apps.custom + "%)");
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each button gets its own listener instance, but all of them share one switch on view id, so
	 * a new button needs both a binding here and a case there.
	 */
	private void initView(View view) {
		txtIsCheck = (TextView) view.findViewById(R.id.per_info_is_check);
		cirImgPhoto = (CircleImageView) view.findViewById(R.id.my_photo_img);
		txtRealname = (TextView) view.findViewById(R.id.my_name);
		btnAbout = (Button) view.findViewById(R.id.my_btn_about);
		btnAbout.setOnClickListener(new MyButtonClickListener());
		btnMyWallet = (Button) view.findViewById(R.id.my_btn_wallet);
		btnMyWallet.setOnClickListener(new MyButtonClickListener());
		btnHelp = (Button) view.findViewById(R.id.my_btn_help);
		btnHelp.setOnClickListener(new MyButtonClickListener());
		btnPerInfo = (Button) view.findViewById(R.id.rl_top_right);
		btnPerInfo.setOnClickListener(new MyButtonClickListener());
		btnSetting = (Button) view.findViewById(R.id.my_btn_setting);
		btnSetting.setOnClickListener(new MyButtonClickListener());
		btnOutLogin = (Button) view.findViewById(R.id.my_btn_outlogin);
		btnOutLogin.setOnClickListener(new MyButtonClickListener());
	}

	private class MyButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_top_right:
				Apps.myToPerInfo = 0;
				it = new Intent(getActivity(), PerInfoActivity.class);
				startActivity(it);
				break;
			case R.id.my_btn_wallet:
				it = new Intent(getActivity(), MyWalletActivity.class);
				startActivity(it);
				break;
			case R.id.my_btn_setting:
				setPrice();
				break;
			case R.id.my_btn_help:
				it = new Intent(getActivity(), HelpActivity.class);
				startActivity(it);
				break;
			case R.id.my_btn_about:
				it = new Intent(getActivity(), AboutActivity.class);
				startActivity(it);
				break;
			case R.id.my_btn_outlogin:
				// Logout is refused while Apps.isOnline is 1. Otherwise the flag is set to 0 as
				// soon as the confirm dialog opens, before the user chooses, so cancelling still
				// leaves it at 0.
				if (Apps.isOnline == 1) {
					T.showShort(getActivity(), "您现在正在上线中，不能退出");
				} else {
					setOutLogin();
					Apps.isOnline = 0;
				}
				break;
			default:
				break;
			}
		}
	}

	private void setPrice() {
		// A row tap posts its rate at once with no confirm step, and the list dialog closes on
		// selection.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(R.drawable.app_head);
		builder.setTitle("设置价格浮动");
		builder.setItems(price, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.out.println(price[which]);
				doCustom(Apps.userDefaultId, price2[which]);
			}
		});
		builder.show();
	}

	public void setOutLogin() {
		// Only the positive button sends the logout request; the negative one just closes the
		// dialog.
		new AlertDialog.Builder(getActivity()).setTitle("安全退出")
				.setMessage("您确定要安全退出吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						doOutLogin(Apps.userDefaultId);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/**
	 * driverid and custom are final because the anonymous listener and getParams capture them. On
	 * success, the label and Apps.custom take the value that was sent, not a value from the reply.
	 */
	private void doCustom(final int driverid, final String custom) {
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url=" + L.URLHeader2 + L.URLCustom);
		// The body is built in getParams when Volley sends the request, by HttpDo from the driver
		// id and rate.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLCustom, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						try {
							JSONObject object = new JSONObject(response);
							int code = object.getInt("code");
							String msg = object.getString("msg");
							// Only code 1 updates the label and Apps.custom; any other code just
							// shows the server's msg. A reply missing code or msg throws
							// JSONException, which is printed with no message to the user.
							if (code == 1) {
								T.showShort(getActivity(), msg);
								btnSetting.setText("设置折扣(当前收益" + custom + "%)");
								Apps.custom = custom;
								System.out.println(Apps.custom + "");
							} else {
								T.showShort(getActivity(), msg);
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

			@Override
			protected Map<String, String> getParams() {
				HttpDo hpd = new HttpDo();
				return hpd.getHttp2Custom(driverid, custom);
			}

		};
		requestQueue.add(stringRequest);
	}

	/**
	 * Same POST-and-JSON pattern as doCustom, with HttpDo building the logout body from the driver
	 * id.
	 */
	private void doOutLogin(final int driverid) {
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url=" + L.URLHeader2 + L.URLLogouts);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLLogouts, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						try {
							JSONObject object = new JSONObject(response);
							int code = object.getInt("code");
							String msg = object.getString("msg");
							// On success the saved login is reset (isFirstLogin true, u_id 0,
							// empty u_tel) and committed synchronously before the screen changes.
							if (code == 1) {
								T.showShort(getActivity(), msg);
								SharedPreferences agPreferences = getActivity()
										.getSharedPreferences("userinfo",
												Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = agPreferences
										.edit();
								editor.putBoolean("isFirstLogin", true);
								editor.putInt("u_id", 0);
								editor.putString("u_tel", "");
								editor.commit();
								// The login screen starts with a fade and the host activity
								// finishes, so Back does not return here.
								it = new Intent(getActivity(), LoginActivity.class);
								startActivity(it);
								getActivity()
										.overridePendingTransition(
												android.R.anim.fade_in,
												android.R.anim.fade_out);
								getActivity().finish();
							} else {
								T.showShort(getActivity(), msg);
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

			@Override
			protected Map<String, String> getParams() {
				HttpDo hpd = new HttpDo();
				return hpd.getHttp2Logouts(driverid);
			}

		};
		requestQueue.add(stringRequest);
	}

}
