package com.drarilin.driver.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.drarilin.driver.R;

/**
 * 帮助: a help page.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	}

	public void OnBack(View v) {
		finish();
	}
}
