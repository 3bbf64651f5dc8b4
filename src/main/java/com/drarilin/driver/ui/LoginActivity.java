/*
 * Drives the phone-number login and registration screen. A header button toggles the shared
 * Apps.LoginFlag between 0 (login) and 1 (register), and the main button and the verification
 * button act on that mode. The verification request must come first: doVerify posts the phone and
 * a "login" or "register" type, and on code 1 stores the returned info in Apps.session, which
 * gotoLogin or gotoRegistics later send with the phone, the code and the push registration ID.
 * Each request is a Volley POST on the queue held by JPushApplication, with form fields built by
 * HttpDo and JSON replies carrying code, msg and info. On success the user data goes to the
 * "userinfo" preferences, then the home tab screen opens after login or the personal-info screen
 * after registration.
 */
package com.drarilin.driver.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drarilin.driver.R;
import com.drarilin.driver.apps.JPushApplication;
import com.drarilin.driver.common.Apps;
import com.drarilin.driver.common.L;
import com.drarilin.driver.imp.HttpDo;
import com.drarilin.driver.utils.NetUtils;
import com.drarilin.driver.utils.T;
import com.drarilin.driver.views.TimeButton;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 主要进行用户手机登录认证
 */
public class LoginActivity extends Activity {

	protected static final String TAG = null;

	private TimeButton btnVerify;
	private Button btnLogin;
	private Button btnGoRegister;
	private TextView txtTitle;

	private EditText editPhone;
	private EditText editVerify;
	private Intent it;

	private String verify;// 验证码
	/**
	 * Set by gotoVerify, gotoLogin and gotoRegistics; saveData reads it in register mode to store
	 * u_tel, so it holds the number most recently submitted.
	 */
	private String phone = null;// 手机号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		initView();

		// 登录界面加上手机号
		SharedPreferences aPreferences = getSharedPreferences("userinfo",
				MODE_PRIVATE);
		// Defaults to an empty string, so the phone field stays blank until a login in mode 0 has
		// saved ud_tel through saveData.
		String tel = aPreferences.getString("ud_tel", "");
		Log.v(TAG, tel);
		editPhone.setText(tel);
	}

	private void initView() {
		txtTitle = (TextView) findViewById(R.id.top_title);
		btnGoRegister = (Button) findViewById(R.id.login_top_register);
		btnGoRegister.setOnClickListener(new MyButtonClickListener());

		btnVerify = (TimeButton) findViewById(R.id.login_rl1_verify);
		btnVerify.setOnClickListener(new MyButtonClickListener());

		btnLogin = (Button) findViewById(R.id.login_rl1_login);
		btnLogin.setOnClickListener(new MyButtonClickListener());

		editPhone = (EditText) findViewById(R.id.login_rl_account);
		editVerify = (EditText) findViewById(R.id.login_rl_psw);
	}

	/**
	 * 网络未连接时，提示用户设置网络
	 */
	protected void onResume() {
		super.onResume();
		// Checked on every resume, not only at creation, so the check repeats whenever the screen
		// comes back to the front.
		if (!NetUtils.isConnected(getApplicationContext())) {
			NetUtils.setNetworkMethod(LoginActivity.this);
		}
	}

	/**
	 * 点击标题返回键 finish当前activity
	 * 
	 * @param v
	 */
	public void OnBack(View v) {
		finish();
	}

	/**
	 * 注册处理方法
	 */
	public void gotoRegistics() {
		// 首先判断账号是否为空
		if (editPhone.getText() == null || editPhone.getText().length() <= 0) {
			T.showShort(this, "手机号码为空，请输入");
		} else {
			// 判断手机号码的格式是否正确
			if (!isPhoneNumberValid(editPhone.getText().toString())) {
				T.showShort(this, "手机号码不正确，请正确输入");
			} else {
				// 判断验证码是否为空
				if (editVerify.getText() == null
						|| editVerify.getText().length() <= 0) {
					T.showShort(this, "验证码为空,请输入");
				} else {
					// 取得验证码和电话
					verify = editVerify.getText().toString();
					// The phone and code are copied into fields here and passed on as final
					// parameters, because the anonymous getParams override reads them later, when
					// Volley builds the request body.
					phone = editPhone.getText().toString();
					// 判断是否获取到极光推送的ID
					if (Apps.driverJPushId.equals(""))
					{
						// 没有获取成功,再试。
						Apps.driverJPushId = JPushInterface.getRegistrationID(this);
						// An empty push ID blocks the request: the ID is fetched again, and the
						// user must tap once more, at which point the refreshed value is used if
						// it is no longer empty.
						T.showShort(getApplicationContext(), "极光推送后台出现问题,请稍后再试");
					}
					else
					{
						try {
							// Apps.session is whatever the last successful doVerify reply stored;
							// it is sent as given.
							doRegister(phone, verify, Apps.driverJPushId,
									Apps.session);
						} catch (Exception e) {
							T.showShort(getApplicationContext(), "暂时无法连接服务器,请稍后再试");
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * 登录处理方法
	 */
	public void gotoLogin() {
		// 首先判断账号是否为空
		if (editPhone.getText() == null || editPhone.getText().length() <= 0) {
			T.showShort(this, "手机号码为空，请输入");
		} else {
			// 判断手机号码的格式是否正确
			if (!isPhoneNumberValid(editPhone.getText().toString())) {
				T.showShort(this, "手机号码不正确，请正确输入");
			} else {
				// 判断验证码是否为空
				if (editVerify.getText() == null
						|| editVerify.getText().length() <= 0) {
					T.showShort(this, "验证码为空,请输入");
				} else {
					// 取得验证码和电话
					verify = editVerify.getText().toString();
					phone = editPhone.getText().toString();
					// 判断是否获取到极光推送的id
					if (Apps.driverJPushId.equals("")) {
						Apps.driverJPushId = JPushInterface
								.getRegistrationID(this);
						// Same retry rule as in gotoRegistics: no request is sent on this tap.
						T.showShort(getApplicationContext(), "极光推送后台出现问题,稍后再试");
					} else {
						try {
							doLogin(phone, verify, Apps.driverJPushId,
									Apps.session);
						} catch (Exception e) {
							T.showShort(getApplicationContext(), "暂时无法连接服务器,请稍后再试");
							e.printStackTrace();
						}
					}
				}

			}
		}
	}

	/**
	 * 注册动作处理方法
	 * 
	 * @param phone
	 *            -- 手机号
	 * @param verify
	 *            -- 验证码
	 * @param registrationID
	 *            -- 极光推送账号ID
	 * @param session
	 *            -- 服务器session
	 */
	public void doRegister(final String phone, final String verify,
			final String registrationID, final String session) {

		RequestQueue requestQueue = JPushApplication.requestQueue;

		// 设置一个调用方式
		int method = Request.Method.POST;

		String URL = L.URLHeader2;

		System.out.println("url=" + URL + L.URLRegister);

		StringRequest stringRequest = new StringRequest(method, URL+L.URLRegister,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);

						try {
							JSONObject object = new JSONObject(response);
							int code = object.getInt("code");
							String msg = object.getString("msg");
							String info = object.getString("info");
							if (code == 1) {
								// On code 1, info holds the new user's ID as a decimal string; it
								// is stored both in Apps.userDefaultId and as ud_id in
								// preferences, and isFirstLogin is cleared.
								Apps.userDefaultId = Integer.valueOf(info);
								SharedPreferences agPreferences = getSharedPreferences(
										"userinfo", MODE_PRIVATE);
								SharedPreferences.Editor editor = agPreferences
										.edit();
								editor.putInt("ud_id", Integer.parseInt(info));
								editor.putBoolean("isFirstLogin", false);
								editor.commit();
								Apps.myToPerInfo = 1;
								it = new Intent(LoginActivity.this,
										PerInfoActivity.class);
								LoginActivity.this.startActivity(it);
								overridePendingTransition(
										android.R.anim.fade_in,
										android.R.anim.fade_out);

								// 恢复为登录页面
								Apps.LoginFlag = 0;
								// The mode is reset to login (LoginFlag 0) and the labels restored
								// before finishing, because LoginFlag is shared state that
								// outlives this activity.
								btnGoRegister.setText("注册");
								editVerify.setText("");
								btnLogin.setText("登录");
								txtTitle.setText("登录");
								finish();
							} else {
								// Any other code only shows the server's msg; a reply that is not
								// valid JSON is printed and otherwise ignored.
								T.showShort(LoginActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Registration network errors are only logged, whereas doLogin also shows
						// a toast.
						Log.e(TAG, error.getMessage(), error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// 上传服务器的参数
				HttpDo hpd = new HttpDo();
				// getParams runs when Volley encodes the POST body, so it reads the final
				// parameters captured by this method.
				return hpd.getHttp2Register(phone, verify, registrationID,
						session);
			}
		};

		requestQueue.add(stringRequest);

	}

	/**
	 * 登录处理方法
	 * 
	 * @param phone
	 *            -- 手机
	 * @param verify
	 *            -- 验证码
	 * @param registrationID
	 *            -- 极光推送账号ID
	 * @param session
	 *            -- 服务器session
	 */
	public void doLogin(final String phone, final String verify,
			final String registrationID, final String session) {

		RequestQueue requestQueue = JPushApplication.requestQueue;

		// 设置一个调用方式
		int method = Request.Method.POST;

		String URL = L.URLHeader2;

		System.out.println("url=" + URL + L.URLLogin);

		StringRequest stringRequest = new StringRequest(method, URL+L.URLLogin,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						// response 是返回 后拿到 的json字符串
						Log.d(TAG, "response -> " + response);

						try {
							JSONObject object = new JSONObject(response);
							int code = object.getInt("code");
							String msg = object.getString("msg");
							String info = object.getString("info");
							if (code == 1) {
								// In login mode info is itself a JSON string with ud_id and
								// ud_tel, which saveData unpacks.
								saveData(info);
								it = new Intent(LoginActivity.this,
										MainTabHomeActivity.class);
								LoginActivity.this.startActivity(it);
								// 关闭掉本页面
								finish();
								// finish comes before the transition override; the fade still
								// applies to the switch to MainTabHomeActivity.
								overridePendingTransition(
										android.R.anim.fade_in,
										android.R.anim.fade_out);
							} else {
								T.showShort(LoginActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, error.getMessage(), error);
						T.showShort(LoginActivity.this,"网络有问题，请稍后再试");
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// 上传服务器的参数
				HttpDo hpd = new HttpDo();
				return hpd.getHttp2Login(phone, verify, registrationID, session);
			}
		};

		requestQueue.add(stringRequest);

	}

	/**
	 * 保存服务器返回的json数据
	 * 
	 * @param jsonString json字符串
	 */
	protected void saveData(String jsonString) {
		SharedPreferences agPreferences = getSharedPreferences("userinfo",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = agPreferences.edit();
		try {
			// The branch depends on the mode at reply time: mode 0 parses jsonString as an object,
			// mode 1 treats it as a bare integer ID. Example: in mode 1 an info of "42" stores
			// u_id 42 and u_tel from the phone field.
			switch (Apps.LoginFlag) {
			case 0:
				JSONObject jsonObject = new JSONObject(jsonString);
				editor.putBoolean("isFirstLogin", false);
				editor.putInt("ud_id",
						Integer.parseInt(jsonObject.getString("ud_id")));
				Apps.userDefaultId = Integer.parseInt(jsonObject.getString("ud_id"));
				// Saving ud_tel here is what lets onCreate prefill the phone field on a later
				// launch.
				editor.putString("ud_tel", jsonObject.getString("ud_tel"));
				
				break;
			case 1:
				editor.putBoolean("isFirstLogin", false);
				editor.putInt("u_id", Integer.parseInt(jsonString));
				editor.putString("u_tel", phone);
				Log.d(TAG, jsonString + phone);
				break;

			default:
				break;
			}

			// commit writes synchronously; if a JSON lookup in case 0 throws, it is never reached,
			// so none of the staged values are saved.
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取验证码验证
	 */
	private void gotoVerify() {
		// Stays true only if the phone passes both checks; only then is a code requested.
		boolean flag = true;
		// 首先判断账号是否为空
		if (editPhone.getText() == null || editPhone.getText().length() <= 0) {
			// setLenght gets 0 for a rejected number and 60000 for an accepted one; doVerify's
			// reply sets it again by result in the same way.
			btnVerify.setLenght(0L);
			T.showShort(this, "手机号码为空，请输入");
			flag = false;
		} else {
			// 判断手机号码的格式是否正确
			if (!isPhoneNumberValid(editPhone.getText().toString())) {
				btnVerify.setLenght(0L);
				T.showShort(this, "手机号码不正确，请正确输入");
				flag = false;
			} else {
				btnVerify.setLenght(60000L);
			}
		}

		if (flag) {
			// 取得手机号
			phone = editPhone.getText().toString();
			// The type sent follows the current mode: 0 sends "login", 1 sends "register", and any
			// other value sends nothing.
			switch (Apps.LoginFlag) {
			// 判断是注册还是登录
			case 0:
				doVerify(phone, "login");
				break;
			case 1:
				doVerify(phone, "register");
				break;

			default:
				break;
			}

		}

	}

	/**
	 * 获取验证码处理
	 */
	public void doVerify(final String phone, final String type) {

		RequestQueue requestQueue = JPushApplication.requestQueue;

		// 设置一个调用方式
		int method = Request.Method.POST;

		String URL = L.URLHeader2 ;

		System.out.println("url=" + URL + L.URLVcodes);

		StringRequest stringRequest = new StringRequest(method, URL + L.URLVcodes,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						try {
							JSONObject object = new JSONObject(response);
							int code = object.getInt("code");
							String msg = object.getString("msg");
							if (code == 1) {
								// info is kept in Apps.session, which gotoLogin and gotoRegistics
								// later pass as the session argument.
								Apps.session = object.getString("info");
								btnVerify.setLenght(60000L);
							} else {
								btnVerify.setLenght(0L);
							}
							// The server's msg is shown whatever the code.
							T.showShort(LoginActivity.this, msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors are only logged, so the button keeps the value set in gotoVerify.
						Log.e(TAG, error.getMessage(), error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// 上传服务器的参数
				HttpDo hpd = new HttpDo();
				return hpd.getHttp2Verify(phone, type);
			}
		};

		requestQueue.add(stringRequest);

	}

	// 利用正则表达式来判断手机号码格式是否正确
	/**
	 * 正则表达式：验证手机号
	 */
	public static boolean isPhoneNumberValid(String phoneNumber) {
		boolean isValid = false;

		// Accepts 11 digits split 3-3-5 or 3-4-4, with an optional dash or space between parts and
		// optional parentheses around the first three. Example: "13812345678" matches both forms,
		// "(138) 1234-5678" matches the second, and the 10-digit "1381234567" matches neither.
		String expression = "^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{5})$";
		String expressionAlt = "^\\(?(\\d{3})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$";
		CharSequence inputStr = phoneNumber;

		// Both patterns are compiled on every call.
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(inputStr);

		Pattern patternAlt = Pattern.compile(expressionAlt);
		Matcher matcherAlt = patternAlt.matcher(inputStr);

		if (matcher.matches() || matcherAlt.matches()) {
			isValid = true;
		}

		return isValid;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键,退出程序
			exit();
			// super.onKeyDown is skipped for the back key, so the default back handling that would
			// finish the screen does not run; exit() decides instead.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// 标记是否可以执行连续两次退出事件
	private static boolean isExit = false;

	/**
	 * 连续两次点击则退出程序
	 */
	private void exit() {
		// A second press within 2000 ms finds isExit still true, finishes the activity and ends
		// the process; after 2000 ms the delayed message clears the flag, so a later press starts
		// over.
		if (!isExit) {
			isExit = true;
			T.showShort(getApplicationContext(), "再按一次退出程序");
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
			System.exit(0);
		}
	}

	/**
	 * Any message to this handler clears isExit; exit() only sends what=0 with a 2000 ms delay.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		};
	};

	/**
	 * 按钮点击监听事件
	 * 
	 */
	private class MyButtonClickListener implements View.OnClickListener {
		/**
		 * Dispatches by view ID; the listener keeps no state, so the three separate instances
		 * behave the same.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_top_register:
				// Toggling changes only the shared LoginFlag and the labels; the phone and code
				// fields keep their text.
				if (Apps.LoginFlag == 0) {
					// 进入注册页面
					Apps.LoginFlag = 1;
					T.showShort(LoginActivity.this, "马上去注册");
					btnGoRegister.setText("登录");
					btnLogin.setText("注册");
					txtTitle.setText("注册");
				} else {
					Apps.LoginFlag = 0;
					T.showShort(LoginActivity.this, "马上去登录");
					btnGoRegister.setText("注册");
					btnLogin.setText("登录");
					txtTitle.setText("登录");
				}
				break;
			case R.id.login_rl1_verify:

				gotoVerify();

				break;
			case R.id.login_rl1_login:
				// The same button submits either login or registration, chosen by the current
				// LoginFlag.
				if (Apps.LoginFlag == 0) {
					gotoLogin();
				} else {
					gotoRegistics();
				}
				break;
			}
		}
	}

}
