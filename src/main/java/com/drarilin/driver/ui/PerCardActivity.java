/*
 * Shows a driver's stored bank card or a form to enter a new one, and submits new entries to the
 * server. onCreate looks up the views, then picks a layout from Apps.BANKSTATUS: the stored bank
 * name and card number when it is 1, or the entry form when it is 0. The top-right button switches
 * to the form. Submit checks three fields and POSTs them through doBank with type 2 on the shared
 * Volley queue. On server code 1 the screen posts a sticky RefreshWalletMoneyEvent and finishes.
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

public class PerCardActivity extends Activity {

	protected static final String TAG = null;

	private RelativeLayout layAlreadyBank = null;
	private RelativeLayout layNeverBank = null;

	private TextView txtBankName = null;
	private TextView txtBankAccount = null;

	private EditText editBankType = null;
	private EditText editBankCardNum = null;
	private EditText editBankName = null;
	private Button btnSubmit = null;
	/**
	 * The type value for the shared bank endpoint; PerAlipayActivity sends 1 to the same endpoint.
	 */
	private static int BankType = 2;
	/**
	 * Static, so the last submitted values stay on the class across instances.
	 */
	private static String bankAccount = "";
	private static String bankRealname = "";
	private static String bankCardNum = "";

	private Button btnRight = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_per);
		// initView runs outside the try, so only exceptions from initData are caught and printed.
		// It must run first because initData uses the views it finds.
		initView();
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		// Any status other than 0 or 1 changes neither layout, so both keep the visibility set in
		// the layout file.
		switch (com.drarilin.driver.common.Apps.BANKSTATUS) {
		case 0:
			layNeverBank.setVisibility(View.VISIBLE);
			layAlreadyBank.setVisibility(View.GONE);
			break;
		case 1:
			layNeverBank.setVisibility(View.GONE);
			layAlreadyBank.setVisibility(View.VISIBLE);
			try {
				// Empty values skip setText. A null Apps.bank or a null getter result throws
				// NullPointerException, which is caught below and leaves the remaining text
				// unchanged.
				if (!Apps.bank.getDb_bank_openbank().equals("")) {
					txtBankName.setText(Apps.bank.getDb_bank_openbank());
				}
				if (!Apps.bank.getDb_bank_number().equals("")) {
					txtBankAccount.setText(Apps.bank.getDb_bank_number());
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		}

	}

	private void initView() {
		// Despite its name, this field is bound to per_bank_edit_account, and its text is sent as
		// the bankopen argument.
		editBankType = (EditText) this
				.findViewById(R.id.per_bank_edit_account);
		editBankCardNum = (EditText) this
				.findViewById(R.id.per_bank_edit_cardnum);
		editBankName = (EditText) this.findViewById(R.id.per_bank_edit_name);

		btnSubmit = (Button) this.findViewById(R.id.per_bank_submit);
		btnSubmit.setOnClickListener(new MyButtonClickListener());

		layNeverBank = (RelativeLayout) this
				.findViewById(R.id.per_bank_lay1);
		layAlreadyBank = (RelativeLayout) this
				.findViewById(R.id.per_bank_lay2);
		txtBankName = (TextView) this
				.findViewById(R.id.per_bank_lay2_rl1_txt_name);
		txtBankAccount = (TextView) this
				.findViewById(R.id.per_bank_lay2_rl1_txt_num);
		btnRight = (Button) this.findViewById(R.id.rl_top_right);
		btnRight.setOnClickListener(new MyButtonClickListener());
	}

	/**
	 * 添加银行信息
	 */
	private void doBank(final int driverid, final String alipayaccount,
			final String alipayrealname, final String bankrealname,
			final String banknumber, final String bankopen, final int type) {
		// getParams builds the POST body from HttpDo.getHttp2Bank with all seven arguments; the
		// two account arguments arrive here as empty strings.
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
							// Code 1 means success: the message is shown and a sticky event is
							// posted, so a subscriber that registers later still gets it. Then the
							// screen closes with a fade.
							if (code == 1) {
								T.showShort(PerCardActivity.this, msg);
								EventBus.getDefault()
										.postSticky(
												new RefreshWalletMoneyEvent(
														"Message From WalletMoneyActivity"));

								finish();
								overridePendingTransition(
										android.R.anim.fade_in,
										android.R.anim.fade_out); // 淡出淡入动画效果

							} else { // 其他状态 code
								T.showShort(PerCardActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						// Network errors are only logged; nothing is shown to the user.
						Log.e(TAG, error.getMessage(), error);
					}
				}) {
			protected Map<String, String> getParams() {
				HttpDo hpd = new HttpDo();
				return hpd.getHttp2Bank(driverid, alipayaccount,
						alipayrealname, bankrealname, banknumber, bankopen,
						type);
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
				// Hiding the button and showing the form lets a user replace a card that is
				// already stored.
				btnRight.setVisibility(View.INVISIBLE);
				layNeverBank.setVisibility(View.VISIBLE);
				layAlreadyBank.setVisibility(View.GONE);
				break;

			case R.id.per_bank_submit:
				// Fields are checked in order: the editBankType field, then the name, then the
				// card number. The first empty one shows its toast and stops submission.
				if (editBankType.getText().toString() != null
						&& editBankType.getText().toString().length() > 0) {
					if (editBankName.getText().toString() != null
							&& editBankName.getText().toString().length() > 0) {
						if (editBankCardNum.getText().toString() != null
								&& editBankCardNum.getText().toString()
										.length() > 0) {
							bankAccount = editBankType.getText().toString();
							bankRealname = editBankName.getText().toString();
							bankCardNum = editBankCardNum.getText().toString();
							// Arguments map as name to bankrealname, card number to banknumber and
							// the editBankType text to bankopen. The account arguments are empty
							// and the type is BankType (2).
							doBank(Apps.userDefaultId, "",
									"", bankRealname, bankCardNum,
									bankAccount, BankType);
						} else {
							T.showShort(PerCardActivity.this, "银行卡号为空！");
						}
					} else {
						T.showShort(PerCardActivity.this, "银行姓名为空！");
					}
				} else {
					T.showShort(PerCardActivity.this, "银行名称为空！");
				}
				break;

			default:
				break;
			}
		}
	}

}
