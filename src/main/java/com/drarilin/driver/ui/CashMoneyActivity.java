/*
 * Lets the driver move wallet balance to Alipay or to a bank card. onCreate builds the views, and
 * initData reads the "payCanStatus" extra to choose which tabs work. setAliAccount and
 * setBankAccount fill the labels from Apps.ali, Apps.bank and Apps.driver, and they set cashType,
 * which the cash button, the dialog and the request all read. A valid amount goes through a
 * confirmation dialog to doEnchashment, which posts it with Volley. A reply code other than 0
 * raises a sticky wallet refresh event and opens CashSuccessActivity.
 */
package com.drarilin.driver.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CashMoneyActivity extends Activity {

	/**
	 * When a tab is selected, its indicator view (the "Xian" layout) is shown and the other tab's
	 * indicator is hidden.
	 */
	private RelativeLayout layAliTab;
	private RelativeLayout layAliXian;
	private RelativeLayout layBankTab;
	private RelativeLayout layBankXian;
	private TextView txtAliTab;
	private TextView txtBandTab;

	private TextView txtCardType;
	private TextView txtCardName;
	private TextView txtCardNum;
	private TextView txtCashMoney;
	private EditText editCashMoney;
	private Button btnCash;

	/**
	 * 0 means withdrawal is blocked. It is set when account data is null or the balance can't be
	 * read, and is checked before any request.
	 */
	private int cashType = 1;// 1为支付宝，2为银行卡
	/**
	 * Holds the text accepted by the cash button, and the dialog message and its confirm callback
	 * both read it later.
	 */
	private String cashMoney = null;

	/**
	 * Indexed by cashType: 1 gives the Alipay label and 2 gives the bank card label. Index 0 is
	 * never shown, because the button stops when cashType is 0.
	 */
	private String[] sCashType = { "", "支付宝账户", "银行卡账户" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_money);

		// An exception from setup is only printed, so the screen stays open with whatever was
		// filled in before the failure.
		try {
			initView();
			initData();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initData() {
		// A missing extra gives 0, which falls to the default branch and closes the screen.
		int payCanStatus = getIntent().getIntExtra("payCanStatus", 0);// 1为无银行卡；2为无阿里支付；3为两种都有

		switch (payCanStatus) {
		// With no bank card, the bank tab stops taking clicks and the Alipay account is shown.
		case 1:
			layBankTab.setClickable(false);
			txtBandTab.setText("银行卡(未绑定)");
			txtAliTab.setText("支付宝");
			setAliAccount();
			break;
		case 2:
			layAliTab.setClickable(false);
			txtBandTab.setText("银行卡");
			txtAliTab.setText("支付宝(未绑定)");
			setBankAccount();
			break;
		// With both accounts bound, both tabs stay clickable and the screen starts on Alipay.
		case 3:

			setAliAccount();
			break;
		default:
			finish();
			break;
		}

	}

	private void setAliAccount() {

		txtCardType.setText("支付宝账号");
		txtAliTab.setTextColor(this.getResources().getColor(R.color.text_color1));
		txtBandTab.setTextColor(this.getResources().getColor(R.color.text_color2));
		cashType = 1;
		layAliXian.setVisibility(View.VISIBLE);
		layBankXian.setVisibility(View.GONE);

		try {
			// A null name or account keeps the label text already shown, but a null Apps.ali
			// throws and is caught below, which sets cashType to 0.
			if (Apps.ali.getDb_alipay_realname() != null) {
				txtCardName.setText("账户姓名：" + Apps.ali.getDb_alipay_realname());
			}

			if (Apps.ali.getDb_alipay_account() != null) {
				txtCardNum.setText("账户号：" + Apps.ali.getDb_alipay_account());
			}
			// Balance = ud_money minus ud_freeze_money, shown with two decimals: "150.5" and "20"
			// give "可转出余额：￥130.50元". An empty ud_money skips this and keeps cashType 1. A null
			// value or non-numeric text throws and is caught below.
			if (!Apps.driver.getUd_money().equals("")) {
				DecimalFormat df = new DecimalFormat("0.00");
				txtCashMoney.setText("可转出余额："
						+ "￥"
						+ df.format((Double.valueOf(Apps.driver.getUd_money()) - Double.valueOf(Apps.driver
								.getUd_freeze_money()))) + "元");
			}
		} catch (NullPointerException | NumberFormatException e) {
			// This overrides the cashType of 1 set above, so the cash button refuses to send.
			cashType = 0;
			e.printStackTrace();
		}

	}

	private void setBankAccount() {

		txtCardType.setText("银行卡账号");
		txtAliTab.setTextColor(this.getResources().getColor(R.color.text_color2));
		txtBandTab.setTextColor(this.getResources().getColor(R.color.text_color1));
		cashType = 2;
		layAliXian.setVisibility(View.GONE);
		layBankXian.setVisibility(View.VISIBLE);

		try {
			// Follows the same rules as setAliAccount, using Apps.bank and cashType 2, and a
			// failure here also sets cashType to 0.
			if (Apps.bank.getDb_bank_realname() != null) {
				txtCardName.setText("银行名称：" + Apps.bank.getDb_bank_realname());
			}

			if (Apps.bank.getDb_bank_number() != null) {
				txtCardNum.setText("银行卡号：" + Apps.bank.getDb_bank_number());
			}

			if (!Apps.driver.getUd_money().equals("")) {
				DecimalFormat df = new DecimalFormat("0.00");
				txtCashMoney.setText("可转出余额："
						+ "￥"
						+ df.format((Double.valueOf(Apps.driver.getUd_money()) - Double.valueOf(Apps.driver
								.getUd_freeze_money()))) + "元");
			}
		} catch (NullPointerException | NumberFormatException e) {
			cashType = 0;
			e.printStackTrace();
		}
	}

	private void initView() {
		layAliTab = (RelativeLayout) findViewById(R.id.rl_lay_select_lay1_tab1);
		layAliTab.setOnClickListener(new MyButtonClickListener());
		txtAliTab = (TextView) findViewById(R.id.rl_lay_select_lay1_txt1);
		layAliXian = (RelativeLayout) findViewById(R.id.rl_lay_select_lay1_xian1);
		layBankTab = (RelativeLayout) findViewById(R.id.rl_lay_select_lay1_tab2);
		layBankTab.setOnClickListener(new MyButtonClickListener());
		txtBandTab = (TextView) findViewById(R.id.rl_lay_select_lay1_txt2);
		layBankXian = (RelativeLayout) findViewById(R.id.rl_lay_select_lay1_xian2);

		txtCardType = (TextView) findViewById(R.id.rl_lay_select_lay2_txt1);
		txtCardName = (TextView) findViewById(R.id.rl_lay_select_lay2_txt2);
		txtCardNum = (TextView) findViewById(R.id.rl_lay_select_lay2_txt3);
		txtCashMoney = (TextView) findViewById(R.id.rl_lay_select_money);
		editCashMoney = (EditText) findViewById(R.id.rl_lay_select_lay4_edit_money);
		btnCash = (Button) findViewById(R.id.rl_lay_cash_money);
		btnCash.setOnClickListener(new MyButtonClickListener());

	}

	private class MyButtonClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The labels are reset first, so a null field in the newly chosen account does not
			// leave the previous tab's value on screen.
			case R.id.rl_lay_select_lay1_tab1:
				txtCardName.setText("账户姓名：");
				txtCardNum.setText("账户号：");
				txtCashMoney.setText("可转出余额：");
				setAliAccount();

				break;
			case R.id.rl_lay_select_lay1_tab2:
				txtCardName.setText("银行名称：");
				txtCardNum.setText("银行卡号：");
				txtCashMoney.setText("可转出余额：");
				setBankAccount();

				break;
			case R.id.rl_lay_cash_money:

				if (cashType == 0) {
					T.showShort(CashMoneyActivity.this, "当前不可提现");
				} else {
					// Only empty input and the exact text "0" are rejected; any other text, such
					// as "0.00" or an amount above the balance, goes to the dialog as typed.
					if (editCashMoney.getText().toString() != null && editCashMoney.getText().toString().length() > 0) {
						if (editCashMoney.getText().toString().equals("0")) {
							T.showShort(CashMoneyActivity.this, "请输入正确转出余额");

						} else {
							cashMoney = editCashMoney.getText().toString();
							goToCash();
						}
					} else {
						T.showShort(CashMoneyActivity.this, "请输入转出余额");
					}
				}

				break;

			default:
				break;
			}
		}

	}

	private void goToCash() {
		// Nothing is sent until the positive button is pressed, and the negative button only
		// dismisses the dialog.
		new AlertDialog.Builder(CashMoneyActivity.this).setTitle("余额转出")
				.setMessage("您确定要转出" + cashMoney + "到" + sCashType[cashType] + "吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// cashMoney and cashType are read from the fields at the moment of
						// confirmation.
						doEnchashment(Apps.userDefaultId, cashMoney, cashType);

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

	}

	/**
	 * The parameters are final so that the anonymous request and listener classes can capture
	 * them.
	 */
	private void doEnchashment(final int driverid, final String cash, final int type) {
		// Shared request queue of the application
		RequestQueue requestQueue = JPushApplication.requestQueue;

		System.out.println("url=" + L.URLHeader2 + L.URLEnchashment);
		// Request a string response
		StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, L.URLHeader2
				+ L.URLEnchashment, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				Log.d(TAG, "response -> " + response);

				JSONObject object;
				try {
					// The reply must be JSON with "msg" and "code". If either key is missing, a
					// JSONException is thrown and only printed, so the user sees nothing.
					object = new JSONObject(response);

					String msg = object.getString("msg");
					int code = object.getInt("code");

					// Code 0 counts as a refusal: the server's msg is shown and the form stays
					// open. Any other code counts as success.
					if (code == 0) {

						T.showShort(CashMoneyActivity.this, msg);

					} else {

						// 更新钱包
						EventBus.getDefault().postSticky(new RefreshWalletMoneyEvent("Message From WalletMoneyActivity"));

						Intent it = new Intent(CashMoneyActivity.this, CashSuccessActivity.class);
						startActivity(it);
						// Finishing here means Back from the success screen does not return to
						// this form.
						finish();
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network failures are only logged, and no message reaches the user.
				Log.e(TAG, error.getMessage(), error);
			}
		}) {

			// Volley calls this when it builds the request body; it sends the values confirmed in
			// the dialog.
			@Override
			protected Map<String, String> getParams() {

				HttpDo hpd = new HttpDo();
				return hpd.getHttp2Enchashment(driverid, cash, type);
			}

		};

		// Add the request to the RequestQueue.
		requestQueue.add(stringRequest);
	}

	/**
	 * Takes a View so it can serve as a click handler, and it closes the screen without sending
	 * anything.
	 */
	public void OnBack(View V) {
		finish();
	}

	protected static final String TAG = null;
}
