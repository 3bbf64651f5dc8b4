/*
 * Shows a driver's stored payment account or a form to enter a new one, and submits new entries to
 * the server. onCreate looks up the views, then picks one of two layouts from Apps.ALISTATUS: the
 * stored name and account when it is 1, or the entry form when it is 0. The top-right button
 * switches to the entry form. Submit checks that both fields are non-empty and POSTs them through
 * doBank on the shared Volley queue. On server code 1 the screen posts a sticky
 * RefreshWalletMoneyEvent and closes.
 */
package com.drarilin.driver.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.drarilin.driver.event.RefreshWalletMoneyEvent;
import com.drarilin.driver.imp.HttpDo;
import com.drarilin.driver.utils.T;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PerAlipayActivity extends Activity {

	protected static final String TAG = null;

	private RelativeLayout layAlreadyAli = null;
	private RelativeLayout layNeverAli = null;

	private TextView txtAliName = null;
	private TextView txtAliAccount = null;

	private EditText editAlipayAccount = null;
	private EditText editAlipayName = null;
	private Button btnSubmit = null;
	/**
	 * Sent as the type argument of the shared bank endpoint; PerCardActivity sends 2 to the same
	 * endpoint.
	 */
	private static int BankType = 1;
	/**
	 * Static, so the last submitted values stay on the class across instances of this screen.
	 */
	private static String alipayAccount = "";
	private static String alipayRealname = "";

	private Button btnRight = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay_per);
		try {
			// initView must run before initData, because initData sets the visibility and text of
			// views that initView looks up.
			initView();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		// Any status other than 0 or 1 changes neither layout, so both keep the visibility set in
		// the layout file.
		switch (com.drarilin.driver.common.Apps.ALISTATUS) {
		case 0:
			layNeverAli.setVisibility(View.VISIBLE);
			layAlreadyAli.setVisibility(View.GONE);
			break;
		case 1:
			layNeverAli.setVisibility(View.GONE);
			layAlreadyAli.setVisibility(View.VISIBLE);
			try {
				// Empty values skip setText. A null Apps.ali or a null getter result throws
				// NullPointerException, which is caught below and leaves the remaining text
				// unchanged.
				if (!Apps.ali.getDb_alipay_realname().equals("")) {
					txtAliName.setText("账户姓名："
							+ Apps.ali.getDb_alipay_realname());
				}
				if (!Apps.ali.getDb_alipay_account().equals("")) {
					txtAliAccount.setText("账户号："
							+ Apps.ali.getDb_alipay_account());
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	private void initView() {
		editAlipayAccount = (EditText) this
				.findViewById(R.id.per_alipay_edit_account);
		editAlipayName = (EditText) this.findViewById(R.id.per_alipay_edit_name);

		btnSubmit = (Button) this.findViewById(R.id.per_alipay_submit);
		// One listener class serves both buttons and chooses the action by view id in onClick.
		btnSubmit.setOnClickListener(new MyButtonClickListener());

		layNeverAli = (RelativeLayout) this.findViewById(R.id.per_alipay_lay1);
		layAlreadyAli = (RelativeLayout) this
				.findViewById(R.id.per_alipay_lay2);
		txtAliName = (TextView) this
				.findViewById(R.id.per_alipay_lay2_rl1_txt1);
		txtAliAccount = (TextView) this
				.findViewById(R.id.per_alipay_lay2_rl1_txt2);
		btnRight = (Button) this.findViewById(R.id.rl_top_right);
		btnRight.setOnClickListener(new MyButtonClickListener());
	}

	/**
	 * 添加银行信息
	 */
	private void doBank(final int driverid, final String alipayaccount,
			final String alipayrealname, final String bankrealname,
			final String banknumber, final String bankopen, final int type) {
		// The POST body is built by getParams from HttpDo.getHttp2Bank with all seven arguments,
		// so fields this screen does not use are sent as empty strings.
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url=" + L.URLHeader2 + L.URLBank);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLBank, new Response.Listener<String>() {

					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							int code = jsonObject.getInt("code");
							String msg = jsonObject.getString("msg");
							// Code 1 means success: the server message is shown and a sticky event
							// is posted, so a subscriber that registers later still receives it.
							// Then the screen closes with a fade.
							if (code == 1) {
								T.showShort(PerAlipayActivity.this, msg);
								EventBus.getDefault()
										.postSticky(
												new RefreshWalletMoneyEvent(
														"Message From WalletMoneyActivity"));

								finish();
								overridePendingTransition(android.R.anim.fade_in,
										android.R.anim.fade_out); // 淡出淡入动画效果
								
							} else { // 其他状态 code
								T.showShort(PerAlipayActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						// Network errors are only logged; the user gets no toast and can submit
						// again.
						Log.e(TAG, error.getMessage(), error);
					}
				}) {
			protected Map<String, String> getParams() {
				HttpDo hpd = new HttpDo();
				return hpd.getHttp2Bank(driverid, alipayaccount, alipayrealname,
						bankrealname, banknumber, bankopen,type);
			}
		};
		requestQueue.add(stringRequest);
	}

	/**
	 * The public method with a single View parameter fits the signature an android:onClick layout
	 * attribute calls.
	 */
	public void OnBack(View v) {
		this.finish();
	}

	private class MyButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.rl_top_right:
				// Hiding this button and showing the form lets a user replace an account that is
				// already stored.
				btnRight.setVisibility(View.INVISIBLE);
				layNeverAli.setVisibility(View.VISIBLE);
				layAlreadyAli.setVisibility(View.GONE);
				break;

			case R.id.per_alipay_submit:
				// Submission requires a non-empty account first, then a non-empty name; each
				// missing field shows its own toast and sends nothing.
				if (editAlipayAccount.getText().toString() != null
						&& editAlipayAccount.getText().toString().length() > 0) {
					if (editAlipayName.getText().toString() != null
							&& editAlipayName.getText().toString().length() > 0) {
						alipayAccount = editAlipayAccount.getText().toString();
						alipayRealname = editAlipayName.getText().toString();
						Log.d(TAG, alipayAccount + alipayRealname);
						// Bank name, card number and open-bank are passed as empty strings, and
						// the type is BankType (1).
						doBank(Apps.userDefaultId, alipayAccount,
								alipayRealname, "", "", "",BankType);
						

					} else {
						T.showShort(PerAlipayActivity.this, "支付宝姓名为空！");
					}
				} else {
					T.showShort(PerAlipayActivity.this, "支付宝账户为空！");
				}
				break;

			default:
				break;
			}
		}
	}

}
