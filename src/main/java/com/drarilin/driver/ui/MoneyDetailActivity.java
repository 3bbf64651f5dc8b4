/*
 * Shows the driver's wallet records as a paged list with pull-to-refresh. Each fetch posts the
 * driver id and a page number to the wallet-list endpoint through the application's Volley queue.
 * packWallet parses the reply into the static Apps.walletList, and writeMoneyDetail turns that
 * whole list into display items for a VolleyListAdapter. Apps.Page is the static page counter:
 * refresh sets it to 1, load-more raises it, and both the parser and the error path step it back
 * when a later page yields nothing. The list is static, so it builds up across pages, and this
 * code clears it only when page 1 comes back.
 */
package com.drarilin.driver.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.drarilin.driver.entity.VolleyItem;
import com.drarilin.driver.entity.Wallet;
import com.drarilin.driver.imp.HttpDo;
import com.drarilin.driver.listener.MyListener;
import com.drarilin.driver.utils.DateUtils;
import com.drarilin.driver.utils.T;
import com.drarilin.driver.views.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyDetailActivity extends Activity {

	protected static final String TAG = null;
	private ListView moneyDetailList;
	private RequestQueue mQueue;
	/**
	 * Stays null until the first reply reaches writeMoneyDetail. After that, each page-1 reply
	 * replaces it and later pages reuse it.
	 */
	private VolleyListAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set and the list view is looked up before any request goes out, so the
		// view is ready when a reply is written into it.
		setContentView(R.layout.activity_money_details);
		initView();
		initData();
	}
	
	private void initData() {
		try {
			// Starting from page 1 makes the first reply clear whatever Apps.walletList still
			// holds from an earlier visit to this screen.
			Apps.Page = 1;
			doWalletList(Apps.userDefaultId, Apps.Page);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {		
		moneyDetailList = (ListView) findViewById(R.id.content_view);

		// Both gestures only fire a request. The list is redrawn later, when the reply arrives.
		PullToRefreshLayout ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));  
        ptrl.setOnRefreshListener(new MyListener() {  
            @Override  
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) { 
            	super.onLoadMore(pullToRefreshLayout);
            	// The page is advanced before the request. If the server answers code 0, or the
            	// request fails, it is stepped back, so the same page is asked for again on the
            	// next pull.
            	// For example, 3 fails and goes back to 2, and the next pull asks for 3 again.
            	++Apps.Page;
    			doWalletList(Apps.userDefaultId, Apps.Page);
            }  
  
            @Override  
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {  
            	super.onRefresh(pullToRefreshLayout);
            	// Resetting to 1 makes packWallet clear the list and makes writeMoneyDetail attach
            	// a fresh adapter.
            	Apps.Page = 1;
    			doWalletList(Apps.userDefaultId, Apps.Page);				
            }  
        }); 
                
		/**
		 * ListView中Items的长按事件
		 */
		moneyDetailList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Returns false, so the long press is not reported as handled.
					return false;
				}
		});

		/**
		 * ListView中Items的短按事件
		 */
		moneyDetailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				}
		});

	}

	/**
	 * http request for wallet list
	 */
	private void doWalletList(final int driverid, final int page) {

		// The request goes on the application-wide queue, not on mQueue.
		RequestQueue requestQueue = JPushApplication.requestQueue;

		System.out.println("url=" + L.URLHeader2 + L.URLWalletList);
		// driverid and page are final captures, so the body carries the values from call time even
		// if Apps.Page changes before Volley sends the request.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLWalletList,
				new Response.Listener<String>() {		
					@Override
					public void onResponse(String response) {
						/**
						 * 请求结果
						 */
						Log.d(TAG, "response -> " + response);
						// Parsing fills Apps.walletList first, and the display list is then
						// rebuilt from all of it. A reply that adds nothing, or one that fails to
						// parse, still redraws from the current contents.
						packWallet(response);
						writeMoneyDetail();
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						/**
						 * 请求错误
						 */
						Log.e(TAG, error.getMessage(), error);
						// A failed later page steps back as an empty one does, so the next pull asks again.
						if (Apps.Page != 1) {
							--Apps.Page;
						}
					}

				}) {

			@Override
			protected Map<String, String> getParams() {
				/**
				 * 在这里设置需要post的参数
				 */
				HttpDo hpd = new HttpDo();
				// Volley calls this when it builds the request body, which happens after
				// doWalletList has returned.
				return hpd.getHttp2WalletList(driverid, page);
			}

		};

		requestQueue.add(stringRequest);

	}
	
	/*
	 * process wallet info
	 */
	protected void packWallet(String response) {
		
		// A response with code 0 empties the list on page 1 and leaves it untouched on a later
		// page. Any other code is taken to carry an array of records in "info", given as a JSON
		// string.
		try {
			
			JSONObject jsonObject = new JSONObject(response);
			
			String info = jsonObject.getString("info");
			String msg = jsonObject.getString("msg");
			int code = jsonObject.getInt("code");
			
			// Stepping back only on later pages keeps Apps.Page at 1 or above. Page 1 empties the
			// list and shows the message.
			if(code == 0 && Apps.Page != 1) {
				--Apps.Page;
				T.showShort(this, msg);
			} else if(code == 0 && Apps.Page == 1) {
				Apps.walletList.clear();
				T.showShort(this, msg);
			} else {
				/*
				 * process jsonObject2 
				 */

				JSONArray jsonObject2 = new JSONArray(info);
				
				if(Apps.Page == 1)
					Apps.walletList.clear(); 	//list clear here
				
				// A missing key or a non-integer string ends the loop through the catch below.
				// Records added before it stay in the list.
				for (int i = 0; i < jsonObject2.length(); i++) {
					
					JSONObject jsonObject3 = jsonObject2.getJSONObject(i);
						      
					// The numeric fields arrive as strings and are parsed here. c_money and c_time
					// are kept as text.
					int 	c_id = Integer.parseInt(jsonObject3.getString("c_id"));
					int 	c_uid = Integer.parseInt(jsonObject3.getString("c_uid"));
					String 	c_money = jsonObject3.getString("c_money");
					String 	c_time = jsonObject3.getString("c_time");
					int 	c_status = Integer.parseInt(jsonObject3.getString("c_status"));
					String 	c_note = jsonObject3.getString("c_note");
					int 	c_type = Integer.parseInt(jsonObject3.getString("c_type"));
					int 	c_transfer = Integer.parseInt(jsonObject3.getString("c_transfer"));
					String 	c_transfer_note = jsonObject3.getString("c_transfer_note");
					int 	c_bank_type = Integer.parseInt(jsonObject3.getString("c_bank_type"));
					
					Wallet wal = new Wallet(c_id, c_uid, c_money, c_time, c_status, c_note, c_type, c_transfer, c_transfer_note, c_bank_type);

					Apps.walletList.add(wal);
					
					/* 
					 * 		for walletList debug
					 */
					System.out.println(wal.toString());

				}				

			}

		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
	}

	private void writeMoneyDetail() {
		
		Apps.volleyImgFlag = 3;
		
		// The list is rebuilt from the whole static list each time. For example, after page 3 it
		// holds the items of pages 1 to 3, not just the new page.
		final ArrayList<VolleyItem> items = new ArrayList<VolleyItem>(Apps.walletList.size());
    
		for (int i = 0; i < Apps.walletList.size(); i++) {
					
			VolleyItem item = new VolleyItem();			
			// c_time goes through DateUtils.getStrTime. Type and status become their decimal text,
			// which is the form the rows compare against.
			item.setWallet_time(String.valueOf(DateUtils.getStrTime(Apps.walletList.get(i).getC_time())));
			item.setWallet_type(String.valueOf(Apps.walletList.get(i).getC_type()));
			item.setWallet_money(Apps.walletList.get(i).getC_money());
			item.setWallet_status(String.valueOf(Apps.walletList.get(i).getC_status()));

			items.add(item);
		}
		
		// Page 1, or any page while none is attached yet, builds and attaches a new adapter. Later
		// pages hand the rebuilt full list to the adapter already attached.
		if(Apps.Page == 1 || mAdapter == null) {			
			
			mAdapter = new VolleyListAdapter(this, mQueue, items);				
			
			moneyDetailList.setAdapter(mAdapter);									
		} else {

			mAdapter.notifyDataSetChanged(items);
		}			
	}
	
	/***
	 * Account Detail ListView's adapter
	 */
	class ListAdapter extends BaseAdapter {
		private Context context; // 运行上下文
		private ArrayList<HashMap<String, Object>> listItem; // 信息集合
		private LayoutInflater inflater; // 视图容器

		/**
		 * Each row is a map keyed by wallet_time, wallet_type, wallet_money and wallet_status.
		 * getView calls toString on each value, so every key must be present and non-null.
		 */
		public ListAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
			this.context = context;
			listItem = data;
			initLayoutInflater();
		}

		void initLayoutInflater() {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return listItem.size();
		}

		public Object getItem(int position) {
			return listItem.get(position);
		}

		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			// 自定义视图
			ViewHolder listItemView = null;
			// New rows are inflated, and their view lookups are cached in a ViewHolder stored as
			// the tag. Recycled rows reuse that holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.money_detail_list_item, null);
				listItemView = new ViewHolder();
				listItemView.tv_wallet_time  = (TextView) convertView.findViewById(R.id.money_item_order_time);
				listItemView.tv_wallet_type = (TextView) convertView.findViewById(R.id.money_item_order_name);
				listItemView.tv_wallet_money = (TextView) convertView.findViewById(R.id.money_item_order_money);
				listItemView.tv_wallet_status = (TextView)convertView.findViewById(R.id.money_item_order_status);
				listItemView.img_wallet_logo = (ImageView) convertView.findViewById(R.id.money_item_img);
				convertView.setTag(listItemView);

			} else {
				listItemView = (ViewHolder) convertView.getTag();
			}
			Log.v(TAG, listItem.get(position).toString());
			listItemView.tv_wallet_time.setText(listItem.get(position).get("wallet_time").toString());
			// Type "2" is shown as a withdrawal request with a minus sign, so "50" shows as -50.
			// Every other type is shown as income with a plus sign.
			if(listItem.get(position).get("wallet_type").toString().equals("2")) {
				listItemView.img_wallet_logo.setBackgroundResource(R.drawable.ship_style);
				listItemView.tv_wallet_type.setText("提现申请");
				listItemView.tv_wallet_money.setText("-" + listItem.get(position).get("wallet_money").toString());
				// Statuses 0 to 3 map to pending, approved, rejected and awaiting higher approval.
				// Other values set no text, so a recycled row keeps the previous row's status. A
				// non-numeric status throws NumberFormatException.
				switch( Integer.valueOf(listItem.get(position).get("wallet_status").toString()) ) {
					case 0:
						listItemView.tv_wallet_status.setText("待审批");
						break;
					case 1:
						listItemView.tv_wallet_status.setText("审批通过");
						break;
					case 2:
						listItemView.tv_wallet_status.setText("审批不通过");
						break;
					case 3:
						listItemView.tv_wallet_status.setText("待上级审批");
						break;
				}
			}
			else {
				// Income rows never set the status text, so it keeps whatever the layout or a
				// recycled row left in it.
				listItemView.img_wallet_logo.setBackgroundResource(R.drawable.pig_style);
				listItemView.tv_wallet_type.setText("收入");
				listItemView.tv_wallet_money.setText("+" + listItem.get(position).get("wallet_money").toString());
			}
			
			return convertView;
		}

		/***
		 * notifyDataSetChanged
		 */
		public void notifyDataSetChanged(ArrayList<HashMap<String, Object>> myListItem) {
			// The new list reference is swapped in before notifying, so the view rereads counts
			// and rows from it.
			listItem = myListItem;
			super.notifyDataSetChanged();
		}

	}

	class ViewHolder {
		TextView tv_wallet_time;
		TextView tv_wallet_type;
		TextView tv_wallet_money;
		TextView tv_wallet_status;
		ImageView img_wallet_logo;
	}
	

	/**
	 * Public with a View parameter so it can serve as a click handler. It closes the screen.
	 */
	public void OnBack(View v) {
		finish();
	}
	
}
