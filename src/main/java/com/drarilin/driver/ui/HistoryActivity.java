/*
 * Shows past orders as a paged list that grows on pull-up and resets on pull-down. Each load posts
 * the user id and the current page number, both read from shared Apps state, to the history
 * endpoint on the application-wide Volley queue. The reply is parsed into Apps.hisOrderList, which
 * holds every page loaded so far. It is then mapped to list items and handed to the adapter.
 * Apps.Page is the only paging state, so every path that asks for a page or reacts to its outcome
 * moves that one counter. Tapping a row stores its order id in Apps and opens the order detail
 * screen.
 */
package com.drarilin.driver.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drarilin.driver.R;
import com.drarilin.driver.adapter.VolleyListAdapter;
import com.drarilin.driver.apps.JPushApplication;
import com.drarilin.driver.common.Apps;
import com.drarilin.driver.common.L;
import com.drarilin.driver.entity.Order;
import com.drarilin.driver.entity.VolleyItem;
import com.drarilin.driver.imp.HttpDo;
import com.drarilin.driver.listener.MyListener;
import com.drarilin.driver.utils.DateUtils;
import com.drarilin.driver.utils.T;
import com.drarilin.driver.views.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史订单
 *
 */
public class HistoryActivity extends Activity {

	protected static final String TAG = null;
	/**
	 * List view found in initView; setData attaches a fresh adapter to it on first or reset loads.
	 */
	private ListView hisOrderList;
	private RequestQueue mQueue;
	/**
	 * Null until the first reply reaches setData; load-more replies reuse it unless it is still
	 * null.
	 */
	private VolleyListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_order);
		initView();
		// initView must run first, since the reply handler sets the adapter on hisOrderList and
		// the refresh and load-more paths are wired there.
		initData();
	}

	/**
	 * Page must be 1 for the first request, so that its rows replace any left from before.
	 */
	private void initData() {
		Apps.Page = 1;
		doMyHostoryOrder();
	
	}

	/** 获得历史订单接口 */
	private void doMyHostoryOrder() {
		// Requests go through the queue held by the application class.
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url=" + L.URLHeader2 + L.URLMyHostoryOrder);
		// 创建Request
		StringRequest stringRequest = new StringRequest(Request.Method.POST, L.URLHeader2 + L.URLMyHostoryOrder, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.d(TAG, "response -> " + response);
				packOrderList(response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e(TAG, error.getMessage(), error);
				// A failed later page steps back as an empty one does, so the next pull asks again.
				if (Apps.Page != 1) {
					Apps.Page--;
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				HttpDo hpd = new HttpDo();
				// Volley calls getParams when it builds the request body, so the page sent is the
				// value of Apps.Page at that moment, after any increment made in onLoadMore.
				return hpd.gethttp2MyHostoryOrder(Apps.userDefaultId, Apps.Page);
			}
		};
		requestQueue.add(stringRequest);
	}
	
	protected void packOrderList(String response) {
		try {
			JSONObject object = new JSONObject(response);
			// info and msg are both read before code is checked, so a reply lacking either key
			// throws JSONException and the held rows stay unchanged, with setData not called.
			String info = object.getString("info");
			String msg=object.getString("msg");
			int code = object.getInt("code");
			// Code 0 means no rows. On a later page the counter steps back and msg is shown. For
			// example, an empty page 2 takes Page back to 1, and setData then sees Page 1 and
			// rebuilds the adapter from the rows already held.
			if(code==0&&Apps.Page!=1){
				Apps.Page--;
				T.showShort(HistoryActivity.this, msg);
			}else if(code==0&&Apps.Page==1){
				// An empty first page clears the held rows, so setData shows an empty list.
				Apps.hisOrderList.clear();
			}else{
				// Any nonzero code is taken as success, with info holding the text of a JSON array
				// of order objects.
				JSONArray jsonArray = (new JSONArray(info));
				System.out.println("orderpage="+Apps.Page);
				// Page 1 replaces the rows and later pages append, so 10 rows followed by a 5-row
				// page 2 give 15.
				if (Apps.Page == 1) {
					Apps.hisOrderList.clear();
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					// Numeric fields arrive as strings and are converted here.
					int o_id = Integer.parseInt(jsonObject2.getString("o_id"));
					String o_sn = jsonObject2.getString("o_sn");
					String o_tel = jsonObject2.getString("o_tel");
					String o_name = jsonObject2.getString("o_name");
					String o_note = jsonObject2.getString("o_note");
					String o_time = jsonObject2.getString("o_time");
					int o_userid = Integer.valueOf(jsonObject2.getString("o_userid"));
					int o_status = Integer.valueOf(jsonObject2.getString("o_status"));
					String o_price = jsonObject2.getString("o_price");
					String o_pay = jsonObject2.getString("o_pay");
					int o_driver_id = Integer.valueOf(jsonObject2.getString("o_driver_id"));
					String o_start_address = jsonObject2.getString("o_start_address");
					String o_end_address = jsonObject2.getString("o_end_address");
					String o_create_time = jsonObject2.getString("o_create_time");
					String o_km = jsonObject2.getString("o_km");
					String o_when = jsonObject2.getString("o_when");
					int o_order_status = Integer.valueOf(jsonObject2.getString("o_order_status"));
					String o_other_price = jsonObject2.getString("o_other_price");
					String o_other_note = jsonObject2.getString("o_other_note");
					String o_pay_type = jsonObject2.getString("o_pay_type");
					String o_total_price = jsonObject2.getString("o_total_price");
					String o_iscomment = jsonObject2.getString("o_iscomment");
					String o_type = jsonObject2.getString("o_type");
					String o_cartype = jsonObject2.getString("o_cartype");
					String o_pay_cate = jsonObject2.getString("o_pay_cate");
					String o_pay_time = jsonObject2.getString("o_pay_time");
					String ud_realname = jsonObject2.getString("ud_realname");
					String ud_tel = jsonObject2.getString("ud_tel");
					String ud_number = jsonObject2.getString("ud_number");
					String ud_img = jsonObject2.getString("ud_img");
					String o_confirm_money=jsonObject2.getString("o_confirm_money");

					Order order = new Order(o_id, o_sn, o_tel, o_name, o_note, o_time, o_userid, o_status, o_price, o_pay, o_driver_id, o_start_address, o_end_address, o_create_time, o_km, o_when, o_order_status, o_other_price,
							o_other_note, o_pay_type, o_total_price, o_iscomment, o_type, o_cartype, o_pay_cate, o_pay_time, ud_realname, ud_tel, ud_number, ud_img,o_confirm_money);
					Apps.hisOrderList.add(order);
					System.out.println(order.toString());
				}
			}
			
			// Reached by every branch that does not throw, so the view is rebuilt from the full
			// held list even when nothing was added.
			setData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setData() {
		Apps.volleyImgFlag=2;
		// Items are rebuilt from the whole of Apps.hisOrderList on each reply, in the same order,
		// so row positions match list indexes.
		ArrayList<VolleyItem> list = new ArrayList<VolleyItem>(Apps.hisOrderList.size());
		for (int i = 0; i < Apps.hisOrderList.size(); i++) {
			VolleyItem item = new VolleyItem();
			item.setStartAddress(Apps.hisOrderList.get(i).getO_start_address());
			item.setEndAddress(Apps.hisOrderList.get(i).getO_end_address());
			item.setOrderConfirmMoney(Apps.hisOrderList.get(i).getO_confirm_money());
			// Creation time is formatted through DateUtils.getStrTime before display.
			item.setCreateTime(DateUtils.getStrTime(Apps.hisOrderList.get(i).getO_create_time()));
			item.setDriverPhone(Apps.hisOrderList.get(i).getO_tel());
			item.setOrderStatus(Apps.hisOrderList.get(i).getO_order_status());
			
			list.add(item);
		}
		// Pull-to-refresh resets Page to 1 and so replaces the adapter, while load-more hands the
		// full list to the existing one, or builds it when the first page never came.
		if (Apps.Page == 1 || mAdapter == null) {
			mAdapter=new VolleyListAdapter(HistoryActivity.this, mQueue,list);
			hisOrderList.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged(list);
		}
	}

	private void initView() {
		hisOrderList = (ListView) findViewById(R.id.content_view);
		PullToRefreshLayout ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(new MyListener() {
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				super.onLoadMore(pullToRefreshLayout);
				// Page is incremented before the request, and is decremented again when that page
				// comes back empty or fails.
				Apps.Page++;
				doMyHostoryOrder();
			}

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				super.onRefresh(pullToRefreshLayout);
				Apps.Page = 1;
				doMyHostoryOrder();
			}

		});
		hisOrderList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning false does not consume the long press.
				return false;
			}
		});
		hisOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes Apps.hisOrderList directly, which holds because setData builds
				// items in list order. The detail screen gets the id through Apps, not through the
				// intent.
				Apps.orderDefaultId=Apps.hisOrderList.get(position).getO_id();
				Intent it = new Intent(HistoryActivity.this, OrderViewActivity.class);
				startActivity(it);
				// Replaces the default screen transition with a fade.
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
	}

	public void OnBack(View v) {
		// Closes this screen; Apps.Page and the held rows stay in shared state.
		finish();
	}
}
