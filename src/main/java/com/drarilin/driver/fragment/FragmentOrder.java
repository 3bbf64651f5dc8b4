/*
 * Lists the driver's current orders page by page and opens one on tap. Each load posts the page
 * number in Apps.Page to the order-list endpoint on the shared Volley queue. packOrderList parses
 * the reply into the shared Apps.neverOrderList, and setData rebuilds the whole row list from it
 * for the ListView adapter. First display, pull-down and a RefreshOrderEvent reset to page 1,
 * which clears the list before adding rows; pull-up asks for the next page and appends to it.
 * Apps.Page and Apps.neverOrderList are static, so every caller sees the same page and rows.
 */
package com.drarilin.driver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.drarilin.driver.event.RefreshOrderEvent;
import com.drarilin.driver.imp.HttpDo;
import com.drarilin.driver.listener.MyListener;
import com.drarilin.driver.ui.HistoryActivity;
import com.drarilin.driver.ui.OrderViewActivity;
import com.drarilin.driver.utils.DateUtils;
import com.drarilin.driver.views.PullToRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentOrder extends Fragment {
	protected static final String TAG = null;
	/**
	 * Reused for the history screen; item taps build their own local Intent.
	 */
	private Intent it = new Intent();
	private Integer Image1 = R.drawable.phone;
	private VolleyListAdapter mAdapter;
	/**
	 * 用于网络请求的队列
	 */
	private RequestQueue mQueue;

	private ListView neverOrderList;

	private Button btnHistoryOrder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();

	}

	/**
	 * 创建View的方法
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order, null);
		initView(view);
		initData();
		return view;
	}

	private void initData() {

		// First display always starts from page 1, because the static page may have been left
		// higher by an earlier instance.
		Apps.Page = 1;
		doMyOrderList();
	}

	/**
	 * Apps.Page is read in getParams when Volley builds the body, not when the request is queued.
	 * A network error on a later page steps the page back.
	 */
	private void doMyOrderList() {
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url=" + L.URLHeader2 + L.URLMyOrderList);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLMyOrderList,
				new Response.Listener<String>() {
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
				return hpd.getHttp2MyOrderList(Apps.userDefaultId, Apps.Page);
			}

		};
		requestQueue.add(stringRequest);

	}

	/**
	 * Expects a reply with code, msg and info, where info holds the order array as JSON text. Code
	 * 0 means no rows: on a later page it steps Apps.Page back, and on page 1 it empties the list.
	 * Any other code is read as rows; page 1 clears first and later pages append. setData runs in
	 * all three cases.
	 */
	protected void packOrderList(String response) {
		try {
			JSONObject object = new JSONObject(response);
			// info and msg are read before code, so a reply missing either throws JSONException
			// and is dropped without reaching setData, even when code is 0.
			String info = object.getString("info");
			object.getString("msg");
			int code = object.getInt("code");

			// Example: page 1 gave 10 rows and pull-up sets Page to 2. The reply has code 0, so
			// Page drops back to 1 and setData runs with the same 10 rows; because Page is 1
			// again, it builds a fresh adapter.
			if (code == 0 && Apps.Page != 1) {
				Apps.Page--;
			} else if (code == 0 && Apps.Page == 1) {
				Apps.neverOrderList.clear();
			} else {
				// The array is parsed before anything is cleared, so a bad info string on page 1
				// leaves the old rows in place. A JSONException partway through the loop keeps the
				// rows already appended and skips setData.
				JSONArray jsonArray = new JSONArray(info);
				System.out.println("orderpage=" + Apps.Page);
				if (Apps.Page == 1) {
					Apps.neverOrderList.clear();
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					// Integer fields are read with getString and then parsed; the Order
					// constructor takes all 30 values in this fixed order.
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					int o_id = Integer.parseInt(jsonObject2.getString("o_id"));
					String o_sn = jsonObject2.getString("o_sn");
					String o_tel = jsonObject2.getString("o_tel");
					String o_name = jsonObject2.getString("o_name");
					String o_note = jsonObject2.getString("o_note");
					String o_time = jsonObject2.getString("o_time");
					int o_userid = Integer.valueOf(jsonObject2
							.getString("o_userid"));
					int o_status = Integer.valueOf(jsonObject2
							.getString("o_status"));
					String o_price = jsonObject2.getString("o_price");
					String o_pay = jsonObject2.getString("o_pay");
					int o_driver_id = Integer.valueOf(jsonObject2
							.getString("o_driver_id"));
					String o_start_address = jsonObject2
							.getString("o_start_address");
					String o_end_address = jsonObject2
							.getString("o_end_address");
					String o_create_time = jsonObject2
							.getString("o_create_time");
					String o_km = jsonObject2.getString("o_km");
					String o_when = jsonObject2.getString("o_when");
					int o_order_status = Integer.valueOf(jsonObject2
							.getString("o_order_status"));
					String o_other_price = jsonObject2
							.getString("o_other_price");
					String o_other_note = jsonObject2.getString("o_other_note");
					String o_pay_type = jsonObject2.getString("o_pay_type");
					String o_total_price = jsonObject2
							.getString("o_total_price");
					String o_iscomment = jsonObject2.getString("o_iscomment");
					String o_type = jsonObject2.getString("o_type");
					String o_cartype = jsonObject2.getString("o_cartype");
					String o_pay_cate = jsonObject2.getString("o_pay_cate");
					String o_pay_time = jsonObject2.getString("o_pay_time");
					String ud_realname = jsonObject2.getString("ud_realname");
					String ud_tel = jsonObject2.getString("ud_tel");
					String ud_number = jsonObject2.getString("ud_number");
					String ud_img = jsonObject2.getString("ud_img");
					Order order = new Order(o_id, o_sn, o_tel, o_name, o_note,
							o_time, o_userid, o_status, o_price, o_pay,
							o_driver_id, o_start_address, o_end_address,
							o_create_time, o_km, o_when, o_order_status,
							o_other_price, o_other_note, o_pay_type,
							o_total_price, o_iscomment, o_type, o_cartype,
							o_pay_cate, o_pay_time, ud_realname, ud_tel,
							ud_number, ud_img);
					// Rows land in the static shared list in reply order; item taps index into
					// this same list.
					Apps.neverOrderList.add(order);
					System.out.println(order.toString());
				}
			}
			setData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setData() {
		Apps.volleyImgFlag = 1;
		// Rows are rebuilt from the whole shared list on every load, not just the new page, so the
		// adapter always receives the full set in list order, with create time passed through
		// DateUtils.getStrTime.
		ArrayList<VolleyItem> list = new ArrayList<VolleyItem>(
				Apps.neverOrderList.size());
		for (int j = 0; j < Apps.neverOrderList.size(); j++) {
			VolleyItem item = new VolleyItem();
			item.setStartAddress(Apps.neverOrderList.get(j)
					.getO_start_address());
			item.setEndAddress(Apps.neverOrderList.get(j).getO_end_address());
			item.setCreateTime(DateUtils.getStrTime(Apps.neverOrderList.get(j)
					.getO_create_time()));
			item.setOrderStatus(Apps.neverOrderList.get(j).getO_order_status());
			item.setDriverPhone(Apps.neverOrderList.get(j).getO_tel());
			list.add(item);
		}

		// Page 1 creates the adapter, as does a later page when the first never came; later pages
		// pass the full list to the existing one.
		if (Apps.Page == 1 || mAdapter == null) {
			mAdapter = new VolleyListAdapter(getActivity(), mQueue, list);
			neverOrderList.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged(list);
		}
	}

	private void initView(View view) {
		btnHistoryOrder = (Button) view.findViewById(R.id.rl_top_right);
		btnHistoryOrder.setOnClickListener(new MyButtonClickListener());

		neverOrderList = (ListView) view.findViewById(R.id.content_view);
		PullToRefreshLayout refresh_view = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view);
		refresh_view.setOnRefreshListener(new MyListener() {
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				super.onLoadMore(pullToRefreshLayout);
				// Incremented before the request; undone when the page comes back empty or fails.
				Apps.Page++;
				doMyOrderList();
			}

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				super.onRefresh(pullToRefreshLayout);
				// Pull-down resets to page 1 so the reply replaces the rows instead of appending
				// to them.
				Apps.Page = 1;
				doMyOrderList();
			}
		});
		neverOrderList
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Returning false leaves the long press unconsumed, so it does nothing
						// here and the regular item click can still fire.
						return false;
					}
				});
		neverOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position maps straight onto Apps.neverOrderList because setData built the rows
				// in the same order. The chosen id is left in Apps.orderDefaultId, and no extras
				// are put on the Intent.
				Apps.orderDefaultId = Apps.neverOrderList.get(position)
						.getO_id();
				Intent it = new Intent(getActivity(), OrderViewActivity.class);
				startActivity(it);
				getActivity().overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}

		});
	}

	private class MyButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_top_right:
				it = new Intent(getActivity(), HistoryActivity.class);
				startActivity(it);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Sticky registration also delivers a RefreshOrderEvent posted before attach. The handler is
	 * the public method named FreshOrderActivity, so renaming it stops delivery. It reloads from
	 * page 1, as the pull-down refresh does, and ignores the event text.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 注册
		EventBus.getDefault().registerSticky(this, "FreshOrderActivity",
				RefreshOrderEvent.class);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onAttach; after this no RefreshOrderEvent reaches the
		// fragment.
		EventBus.getDefault().unregister(this);
	}

	// 定义处理接收方法
	public void FreshOrderActivity(RefreshOrderEvent event) {
		// 刷新数据
		Apps.Page = 1;
		doMyOrderList();
	}

}
