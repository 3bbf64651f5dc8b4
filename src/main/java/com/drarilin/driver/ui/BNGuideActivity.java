package com.drarilin.driver.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.drarilin.driver.R;

/**
 * 导航: the guidance for the route that OrderViewActivity planned; its start node comes under
 * OrderViewActivity.ROUTE_PLAN_NODE.
 */
public class BNGuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bn_guide);
		((TextView) findViewById(R.id.top_title)).setText("导航");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			BNRoutePlanNode node = (BNRoutePlanNode) extras.getSerializable(OrderViewActivity.ROUTE_PLAN_NODE);
			if (node != null) {
				((TextView) findViewById(R.id.bn_guide_txt_route)).setText("从 " + node.getName() + " 出发");
			}
		}
		((FrameLayout) findViewById(R.id.bn_guide_container)).addView(BaiduNaviManager.getInstance().createGuideView(this));
	}

	public void OnBack(View v) {
		finish();
	}
}
