/*
 * Shows the screen that CashMoneyActivity opens after a withdrawal reply with a non-zero code. Its
 * button and OnBack both close it with a fade transition.
 */
package com.drarilin.driver.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.drarilin.driver.R;

public class CashSuccessActivity extends Activity{

	public Button btnBackWallet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_success);
		initView();
	}

	private void initView() {
		btnBackWallet = (Button) findViewById(R.id.cash_success_rl_btn_back);
		btnBackWallet.setOnClickListener(new MyButtonClickListener());
	}

	private class MyButtonClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.cash_success_rl_btn_back:
				finish();
				// Called right after finish so that the exit uses a fade instead of the default
				// activity transition.
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			}
		}

	}
	/**
	 * Does the same as the back button, so both ways out leave with the same fade.
	 */
	public void OnBack(View v){
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
