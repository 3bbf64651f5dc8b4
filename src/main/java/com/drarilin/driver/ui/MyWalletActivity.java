/*
 * Shows the driver's balance and whether an Alipay account and a bank card are bound. It opens the
 * detail list, the binding screens and the withdrawal screen. At start, and again whenever a
 * RefreshWalletMoneyEvent reaches the sticky subscription, it posts three requests on the
 * application's Volley queue: the driver record, then payout accounts of type 1 (Alipay) and type
 * 2 (bank card). Each reply writes its own static field in Apps and its own text view, so the
 * replies may arrive in any order. The withdraw button later reads the two binding labels back to
 * decide what to offer.
 */
package com.drarilin.driver.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.drarilin.driver.entity.Bank;
import com.drarilin.driver.entity.Driver;
import com.drarilin.driver.event.RefreshWalletMoneyEvent;
import com.drarilin.driver.imp.HttpDo;
import com.drarilin.driver.utils.T;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends Activity {

	protected static final String TAG = null;

	private TextView txtAccount;
	private TextView txtRealAccount;
	private TextView txtBalance;
	private TextView txtAlipayType;
	private TextView txtBankCardType;
	private RelativeLayout layBalance;
	private RelativeLayout layAliPay;
	private RelativeLayout layBankCard;
	private Button btnMoneyDetails;
	/**
	 * Recomputed on each withdraw tap and then passed to CashMoneyActivity.
	 */
	private int payCanStatus;
	/**
	 * Reused for each screen launch. Every branch assigns a fresh Intent before starting.
	 */
	private Intent it = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		// initView registers the event subscription and finds the text views that the replies
		// later write into, so it must come first.
		initView();
		initData();
	}

	/**
	 * http request to initialize data
	 */
	private void initData() {
		try {
			// The three requests run independently. A failed or empty reply to one leaves the
			// others' results in place.
			doDriverView(Apps.userDefaultId);
			doBankInfo(Apps.userDefaultId, 1);
			doBankInfo(Apps.userDefaultId, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 查询账户基本信息
	 */
	private void doDriverView(final int userDefaultId) {

		RequestQueue requestQueue = JPushApplication.requestQueue;

		System.out.println("url=" + L.URLHeader2 + L.URLDriverView);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLDriverView, new Response.Listener<String>() {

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

			@Override
			protected Map<String, String> getParams() {

				HttpDo hpd = new HttpDo();
				return hpd.getHttp2DriverView(userDefaultId);
			}

		};

		requestQueue.add(stringRequest);

	}

	/*
	 * DATA process
	 */
	private void packDriver(final String response) {

		try {
			JSONObject jsonObject = new JSONObject(response);

			String info = jsonObject.getString("info");
			String msg = jsonObject.getString("msg");
			int code = jsonObject.getInt("code");
			// Code 0 leaves Apps.driver and both balance views as they were.
			if (code == 0) {

			} else {
				/*
				 * process jsonObject2
				 */
				JSONObject jsonObject2 = new JSONObject(info);

				// Every field except ud_id is kept as a string. writeAccountView parses the money
				// fields when it draws them.
				int ud_id = Integer.parseInt(jsonObject2.getString("ud_id"));
				String ud_name = jsonObject2.getString("ud_name");
				String ud_img = jsonObject2.getString("ud_img");
				String ud_realname = jsonObject2.getString("ud_realname");
				String ud_number = jsonObject2.getString("ud_number");
				String ud_color = jsonObject2.getString("ud_color");
				String ud_brand = jsonObject2.getString("ud_brand");
				String ud_score = jsonObject2.getString("ud_score");
				String ud_freeze_money = jsonObject2
						.getString("ud_freeze_money");
				String ud_status = jsonObject2.getString("ud_status");
				String ud_count = jsonObject2.getString("ud_count");
				String ud_money = jsonObject2.getString("ud_money");
				String ud_is_online = jsonObject2.getString("ud_is_online");
				String ud_is_check = jsonObject2.getString("ud_is_check");
				String ct_name = jsonObject2.getString("ct_name");
				String ct_weight = jsonObject2.getString("ct_weight");
				String ct_volume = jsonObject2.getString("ct_volume");
				String ud_rank = jsonObject2.getString("ud_rank");

				// Replaces the shared driver record that writeAccountView reads right after.
				Apps.driver = new Driver(ud_id, ud_name, ud_img, ud_realname,
						ud_number, ud_color, ud_brand, ud_score,
						ud_freeze_money, ud_status, ud_count, ud_money,
						ud_is_online, ud_is_check, ct_name, ct_weight,
						ct_volume, ud_rank);

				/*
				 * for driver debug
				 */
				System.out.println(Apps.driver.toString());

				/**
				 * write account basic view
				 */
				writeAccountView();

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Balance is ud_money. Withdrawable is ud_money minus ud_freeze_money. For example, "120.5"
	 * and "20" show as 120.50 and 100.50. An empty ud_money leaves both views as they were, and an
	 * empty ud_freeze_money leaves the withdrawable one.
	 */
	private void writeAccountView() {

		// "0.00" always shows two decimals and rounds half-even, so 0.125 shows as 0.12.
		DecimalFormat df = new DecimalFormat("0.00");
		if (!Apps.driver.getUd_money().equals(""))
			txtAccount.setText(String.valueOf(df.format(Double.valueOf(Apps.driver.getUd_money()))));
		
		if(!Apps.driver.getUd_money().equals("") && !Apps.driver.getUd_freeze_money().equals(""))
			txtRealAccount.setText(String.valueOf(df.format(Double.valueOf(Apps.driver.getUd_money()) - Double.valueOf(Apps.driver.getUd_freeze_money()))));
	}

	private void initView() {
		// Sticky registration delivers the last posted RefreshWalletMoneyEvent at once, if there
		// is one, to the method named RefreshWalletMoneyActivity. That handler only queues
		// requests whose replies arrive later, so it can run before the views below are found.
		EventBus.getDefault().registerSticky(this,
				"RefreshWalletMoneyActivity", RefreshWalletMoneyEvent.class);

		btnMoneyDetails = (Button) findViewById(R.id.rl_top_right);
		// Each clickable view gets its own listener instance. They behave alike and branch on the
		// view id.
		btnMoneyDetails.setOnClickListener(new MyButtonClickListener());

		txtAccount = (TextView) findViewById(R.id.wallet_rl_txt_account);
		txtRealAccount = (TextView) findViewById(R.id.wallet_rl_txt_account_can_cash);

		layBalance = (RelativeLayout) findViewById(R.id.wallet_btn_wallet);
		layBalance.setOnClickListener(new MyButtonClickListener());
		txtBalance = (TextView) findViewById(R.id.wallet_btn_wallet_txt);

		layBankCard = (RelativeLayout) findViewById(R.id.wallet_btn_bank);
		layBankCard.setOnClickListener(new MyButtonClickListener());
		txtBankCardType = (TextView) findViewById(R.id.wallet_btn_bank_txt);

		layAliPay = (RelativeLayout) findViewById(R.id.wallet_btn_alipay);
		layAliPay.setOnClickListener(new MyButtonClickListener());
		txtAlipayType = (TextView) findViewById(R.id.wallet_btn_alipay_txt);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView, so a finished screen stops receiving refresh
		// events.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Derives the payout choice from the label texts, not from Apps.ALISTATUS or Apps.BANKSTATUS.
	 * For example, Alipay reading 未绑定 with the bank card reading 已绑定 gives 2. Only those exact
	 * texts count. This class writes only 已绑定, so an Alipay label with any other text next to a
	 * bound card falls through to 0.
	 */
	public void setPayCanStatus() {
		if (txtAlipayType.getText().toString().equals("已绑定")
				&& txtBankCardType.getText().toString().equals("已绑定")) {
			payCanStatus = 3;
		} else if (txtAlipayType.getText().toString().equals("未绑定")
				&& txtBankCardType.getText().toString().equals("已绑定")) {
			payCanStatus = 2;
		} else if (txtAlipayType.getText().toString().equals("已绑定")
				&& txtBankCardType.getText().toString().equals("未绑定")) {
			payCanStatus = 1;
		} else {
			payCanStatus = 0;
		}
		if (payCanStatus == 0) {
			// With nothing bound, a toast asks the user to bind Alipay or a bank account, and no
			// screen opens.
			T.showShort(MyWalletActivity.this, "请先绑定支付宝或者银行账号");
		} else {
			it = new Intent(this, CashMoneyActivity.class);
			// CashMoneyActivity receives the code under the key payCanStatus.
			it.putExtra("payCanStatus", payCanStatus);
			startActivity(it);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
	}

	/**
	 * EventBus calls this for RefreshWalletMoneyEvent. It repeats the start-up requests so the
	 * balance and the bindings show fresh values.
	 */
	public void RefreshWalletMoneyActivity(RefreshWalletMoneyEvent event) {
		doDriverView(Apps.userDefaultId);
		doBankInfo(Apps.userDefaultId, 1);
		doBankInfo(Apps.userDefaultId, 2);
	}

	/*
	 * 查询banker or alipay
	 */
	private void doBankInfo(final int driverid, final int type) {

		RequestQueue requestQueue = JPushApplication.requestQueue;

		System.out.println("url=" + L.URLHeader2 + L.URLBankInfo);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLBankInfo, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						Log.d(TAG, "response -> " + response);

						try {
							JSONObject jsonObject = new JSONObject(response);

							int code = jsonObject.getInt("code");
							String msg = jsonObject.getString("msg");
							String info = jsonObject.getString("info");

							// Code 0, and any code other than 1, changes nothing, so a label that
							// already reads bound keeps that text.
							switch (code) {
							case 0:
								break;
							case 1:
								/*
								 * process jsonObject2
								 */
								JSONArray jsonObject2 = new JSONArray(info);

								// Only the first record is read. An empty array throws
								// JSONException, which the catch below takes, and the labels stay
								// as they were.
								JSONObject jsonObject3 = jsonObject2
										.getJSONObject(0);

								// org.json's getInt also accepts ids sent as numeric strings.
								int db_id = jsonObject3.getInt("db_id");
								int db_driverid = jsonObject3.getInt("db_driverid");
								String db_status = jsonObject3.getString("db_status");
								
								// type is the value this request was sent with, so the reply's
								// fields are read as Alipay for 1 or bank card for 2.
								switch(type) {
								case 1:
									String db_alipay_account = jsonObject3.getString("db_alipay_account");
									String db_alipay_realname = jsonObject3.getString("db_alipay_realname");
									
									Apps.ali = new Bank(db_id, db_driverid, db_alipay_account, db_alipay_realname, db_status);
									// Records the binding in shared state as well as in the label
									// that setPayCanStatus reads.
									Apps.ALISTATUS = 1;
									txtAlipayType.setText("已绑定");
									
									/*
									 * for AliPay debug
									 */
									System.out.println(Apps.ali.toString());
									
									break;
								case 2:
									String db_bank_number = jsonObject3.getString("db_bank_number");
									String db_bank_realname = jsonObject3.getString("db_bank_realname");
									String db_bank_openbank = jsonObject3.getString("db_bank_openbank");
									
									Apps.bank = new Bank(db_id, db_driverid, db_bank_number, db_bank_realname, db_bank_openbank, db_status);
									Apps.BANKSTATUS = 1;
									txtBankCardType.setText("已绑定");
									
									/*
									 * for Bank debug
									 */
									System.out.println(Apps.bank.toString());
									
									break;
								}
								
								
								break;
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
				// The type goes into the body, so the server chooses which kind of account to
				// return.
				return hpd.getHttp2BankInfo(driverid, type);

			}

		};

		requestQueue.add(stringRequest);

	}

	public void OnBack(View v) {
		finish();
	}

	private class MyButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The four clickable views share this switch, which branches on their id.
			switch (v.getId()) {

			case R.id.rl_top_right:
				// 跳转到明细列表
				it = new Intent(MyWalletActivity.this, MoneyDetailActivity.class);
				startActivity(it);

				break;
			case R.id.wallet_btn_wallet:
				// 提现操作
				setPayCanStatus();

				break;

			case R.id.wallet_btn_bank:
				// 银行卡信息操作
				it = new Intent(MyWalletActivity.this, PerCardActivity.class);
				// Opened with request code 1 for the bank card and 2 for Alipay, so their results
				// can be told apart.
				startActivityForResult(it, 1);

				break;

			case R.id.wallet_btn_alipay:
				// 支付宝信息操作
				it = new Intent(MyWalletActivity.this, PerAlipayActivity.class);
				startActivityForResult(it, 2);

				break;

			default:

				break;
			}
		}
	}

}
