package com.drarilin.driver.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.drarilin.driver.utils.T;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们: shows the text the server gives.
 */
public class AboutActivity extends Activity {

	protected static final String TAG = "AboutActivity";
	private TextView txtContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		txtContent = (TextView) findViewById(R.id.about_txt_content);
		doAbout(Apps.userDefaultId);
	}

	private void doAbout(final int driverid) {
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url=" + L.URLHeader2 + L.URLAbout);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLAbout, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						try {
							JSONObject object = new JSONObject(response);
							int code = object.getInt("code");
							String msg = object.getString("msg");
							if (code == 1) {
								txtContent.setText(object.getString("info"));
							} else {
								T.showShort(AboutActivity.this, msg);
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
				return hpd.getHttp2About(driverid);
			}
		};
		requestQueue.add(stringRequest);
	}

	public void OnBack(View v) {
		finish();
	}
}
