/*
 * Shows one delivery order to the driver and lets the driver move it through statuses 1 to 5.
 * doOrderView POSTs the shared ids from Apps through the Volley queue, and packetOrder parses the
 * reply into the shared Apps.order. setNeverOrderView then redraws the layouts and the labels of
 * the two status buttons from o_order_status, and the click handler uses those labels to choose
 * which server action to send. A successful action reloads the order and posts sticky RefreshEvent
 * and RefreshOrderEvent for other screens. Reloads also come from a 10-second poll,
 * pull-to-refresh and a sticky RefreshOrderViewEvent. In status 3 the screen also starts the
 * navigation SDK and can launch route guidance.
 */
package com.drarilin.driver.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.drarilin.driver.R;
import com.drarilin.driver.apps.JPushApplication;
import com.drarilin.driver.common.Apps;
import com.drarilin.driver.common.L;
import com.drarilin.driver.entity.Order;
import com.drarilin.driver.event.RefreshEvent;
import com.drarilin.driver.event.RefreshOrderEvent;
import com.drarilin.driver.event.RefreshOrderViewEvent;
import com.drarilin.driver.imp.HttpDo;
import com.drarilin.driver.listener.MyListener;
import com.drarilin.driver.service.PlayService;
import com.drarilin.driver.utils.T;
import com.drarilin.driver.views.PullToRefreshLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderViewActivity extends Activity {

	private static final String TAG = "orderViewActivity";
	/**
	 * Bundle key under which onJumpToNavigator stores the serialized start node for
	 * BNGuideActivity.
	 */
	public static final String ROUTE_PLAN_NODE = "routePlanNode";
	/**
	 * Name of the folder that initDirs creates under the external storage root; initNavi passes
	 * the same name to the navigation SDK init.
	 */
	private static final String APP_FOLDER_NAME = "BNDriverApp";
	/**
	 * Only openMap uses this field, and it replaces it on each confirmed tap. The call dialogs
	 * declare their own local Intent named it, which hides this field.
	 */
	private Intent it = new Intent();
	private TextView txtMapLuxian;
	private TextView txtStartAdd;
	private TextView txtEndAdd;
	private TextView txtFreeMoney;
	private TextView txtKm;//公里
	private TextView txtQibu;//起步价
	private TextView txtOverFree;//超过费用
	private TextView txtCustom;//是否折扣
	private TextView txtAllFree;//总费用
	private Button btnStatus1;
	private Button btnStatus2;
	private RelativeLayout layUser;
	private TextView txtUserName;
	private TextView txtReceipt;
	
	private TextView txtUserPhoto;//发货人信息
	private TextView txtReceiptCall;
	private RelativeLayout layStatus1;
	private RelativeLayout layStatus2;
	/**
	 * Last total computed by setLastPrice, already formatted to two decimals.
	 */
	private String sAllFree;
	private double sKm = 0;
	/**
	 * Kilometres covered by the start price in setLastPrice; only the distance above this is
	 * charged per kilometre.
	 */
	private int kmQibu = 5;//起步的公里数
	/**
	 * Set by initDirs to the external storage root, or to null when storage is not mounted.
	 * initNavi builds both of its paths from it, so initDirs must have returned true before
	 * initNavi runs.
	 */
	private String mSDCardPath = null;
	private Button btnBNGuide;
	
	/**
	 * Created while the activity is built on the main thread, so the polling runnable runs on the
	 * UI thread.
	 */
	private final Handler refreshHandler = new Handler();
	/**
	 * Polling step: posts the sticky refresh events for the list screens, reloads this order, then
	 * re-posts itself 10 seconds later. One run keeps the cycle going until onDestroy removes it.
	 */
	Runnable runnable = new Runnable() {
	   @Override
	   public void run() {
	       Log.v(TAG, "刷新");
	       EventBus.getDefault().postSticky(new RefreshEvent("Message From SecondActivity"));
		   EventBus.getDefault().postSticky(new RefreshOrderEvent("freshOrder"));
	       doOrderView(Apps.userDefaultId,Apps.orderDefaultId);
		   refreshHandler.postDelayed(this, 10000);
	   }
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_view);
		// initView must run before initData because it binds the views and registers for events,
		// and the response to the request started in initData writes to those views. An exception
		// from either call is printed and swallowed, so the screen stays as far as it got.
		try {
			initView();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only starts the request. The views are filled later, when the response reaches packetOrder.
	 */
	private void initData() {
		// 1代表未接订单，2代表已接订单，3代表已开始服务，4代表已完成送货，5代表已确认支付。
		doOrderView(Apps.userDefaultId,Apps.orderDefaultId);
	}
	
	/**
	 * One shared listener for every clickable view bound in initView; it chooses the action from
	 * the view id.
	 */
	private MyButtonClickListener btcListener = new MyButtonClickListener();

	/**
	 * The two status buttons keep no state of their own. The label that setNeverOrderView wrote is
	 * compared here to pick the action, so any label changed there must be changed here in the
	 * same way.
	 */
	private class MyButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {		
			case R.id.rl_top_right:
				Log.v(TAG, "我要开导航");
				// The tap does nothing until the engine is initialized, and only initNavi, reached
				// in status 3, initializes it.
				if (BaiduNaviManager.isNaviInited()) {
					routeplanToNavi(BNRoutePlanNode.CoordinateType.GCJ02);
				}
				break;
			case R.id.order_view_rl_main_user_lay_phone://发货人
				// A call is offered only when the shipper's number is non-empty and the order is
				// not in status 5. Otherwise the ended message is shown.
				if(Apps.order.getO_tel().equals("")|| Apps.order.getO_order_status() == 5){
					T.showShort(OrderViewActivity.this, "订单已结束");
				}
				else{
					CallDriver(Apps.order.getO_tel());
				}
				break;
			case R.id.order_view_rl_main_user_lay2_phone://收货人
				// Same rule for the receiver's number: an empty number or status 5 shows the ended
				// message instead of the call dialog.
				if(Apps.order.getO_receipt_tel().equals("")|| Apps.order.getO_order_status() == 5 ){
					T.showShort(OrderViewActivity.this, "订单已结束");
				}else{
					CallDriver2(Apps.order.getO_receipt_tel());
				}				
				break;

			case R.id.order_view_rl_main_luxian_lay_luxian://地图开路线
				// Status 5 is the only case in which the route map is refused.
				if(Apps.order.getO_order_status() == 5){
					T.showShort(OrderViewActivity.this, "订单已结束");
				}else{
					openMap();	
				}			
				break;
			case R.id.order_view_btn_status1:
				// Three separate checks on one label; each label is distinct, so at most one
				// matches. 不接 (status 1) rejects the order, 取消订单 (status 2) cancels it, and 线下确认金额
				// (status 4 with confirmed money) opens the offline payment dialog.
				if(btnStatus1.getText().toString().equals("不接")){
					doNOrder(Apps.orderDefaultId,Apps.userDefaultId);
				}
				if(btnStatus1.getText().toString().equals("取消订单")){
					doOrderCancel(Apps.orderDefaultId,Apps.userDefaultId);
				}
				if(btnStatus1.getText().toString().equals("线下确认金额")){
					isCheckPay();
				}

				break;
			// The labels 等待对方付款 and the status-5 text match none of these checks, so tapping the
			// button in those states does nothing.
			case R.id.order_view_btn_status2:
				if(btnStatus2.getText().toString().equals("接单")){
					doGetOrder(Apps.orderDefaultId,Apps.userDefaultId);
				}
				if(btnStatus2.getText().toString().equals("开始服务")){

					// A successful doOrderStart sets Apps.firstTask to 1 and a successful
					// doEndOrder sets it back to 0, so from this screen only one order can be in
					// service at a time.
					if(Apps.firstTask==0){
						//开始定位服务
						isStartOrder();
					}
					else{
						T.showShort(OrderViewActivity.this, "您有当前任务在执行，请先完成");
					}					
				}
				if(btnStatus2.getText().toString().equals("已完成送货")){
					
			    	// Sends the driver's current position from Apps as the end point of the trip.
			    	doEndOrder(Apps.orderDefaultId,Apps.userDefaultId,Apps.sDriverLng, Apps.sDriverLat);
				}
				if(btnStatus2.getText().toString().equals("确认金额")){
					// Sends the km and total price held in Apps.order, as they were after the last
					// successful reload.
					doConfirmPrice(Apps.orderDefaultId,Apps.userDefaultId,Apps.order.getO_km(),Apps.order.getO_total_price());
				}
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Schedules the first polling run; after that the runnable re-posts itself.
		refreshHandler.postDelayed(runnable, 10000);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops event delivery, and removeCallbacks drops every pending post of the
		// runnable, which ends the polling cycle.
		EventBus.getDefault().unregister(this);
		refreshHandler.removeCallbacks(runnable);
	}
	
	/**
	 * EventBus finds this handler by name, because initView registers it with the string
	 * RefreshOrderViewActivity; renaming the method breaks delivery. The registration is sticky,
	 * so an event posted before initView registers is still delivered when it does.
	 */
	public void RefreshOrderViewActivity(RefreshOrderViewEvent event) {
		doOrderView(Apps.userDefaultId,Apps.orderDefaultId);
	}
	

	private void initView() {
		
		//使用EventBus
				 EventBus.getDefault().registerSticky(this, "RefreshOrderViewActivity", RefreshOrderViewEvent.class);
				 
		// Binds every view that initPublicData and setNeverOrderView write to; the click listener
		// is set only on the views that take part in the id switch.
		layUser = (RelativeLayout) findViewById(R.id.order_view_rl_main_user_lay);
		txtUserName = (TextView) findViewById(R.id.order_view_rl_main_user_lay_name);
		txtReceipt = (TextView) findViewById(R.id.order_view_rl_main_user_lay2_name);
		txtUserPhoto = (TextView) findViewById(R.id.order_view_rl_main_user_lay_phone);
		txtUserPhoto.setOnClickListener(btcListener);
		txtReceiptCall = (TextView) findViewById(R.id.order_view_rl_main_user_lay2_phone);
		txtReceiptCall.setOnClickListener(btcListener);
		
		btnBNGuide = (Button) findViewById(R.id.rl_top_right);
		btnBNGuide.setOnClickListener(btcListener);
		
		btnStatus1 = (Button) findViewById(R.id.order_view_btn_status1);
		btnStatus1.setOnClickListener(btcListener);
		btnStatus2 = (Button) findViewById(R.id.order_view_btn_status2);
		btnStatus2.setOnClickListener(btcListener);
		layStatus1 = (RelativeLayout) findViewById(R.id.order_view_rl_main_rl1);
		layStatus2 = (RelativeLayout) findViewById(R.id.order_view_rl_main_rl2);
		txtMapLuxian = (TextView) findViewById(R.id.order_view_rl_main_luxian_lay_luxian);
		txtMapLuxian.setOnClickListener(btcListener);
		txtStartAdd = (TextView) findViewById(R.id.order_view_rl_main_luxian_lay_start_add);
		txtEndAdd = (TextView) findViewById(R.id.order_view_rl_main_luxian_lay_end_add);
		txtFreeMoney = (TextView) findViewById(R.id.order_view_rl_main_free_num);
		txtKm = (TextView) findViewById(R.id.order_view_rl_main_rl2_free_distance);
		txtQibu = (TextView) findViewById(R.id.order_view_rl_main_rl2_free_qibu);
		txtOverFree = (TextView) findViewById(R.id.order_view_rl_main_rl2_free_num);
		txtCustom = (TextView) findViewById(R.id.order_view_rl_main_rl2_free_custom);
		txtAllFree = (TextView) findViewById(R.id.order_view_rl_main_rl2_free_all);
		
		// Pull-to-refresh reloads this order and posts the same sticky events as the polling
		// runnable.
		PullToRefreshLayout ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(new MyListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				super.onRefresh(pullToRefreshLayout);
				doOrderView(Apps.userDefaultId,Apps.orderDefaultId);
				EventBus.getDefault().postSticky(new RefreshEvent("Message From SecondActivity"));
				EventBus.getDefault().postSticky(new RefreshOrderEvent("freshOrder"));
			}
		});
	}

	/**
	 * Copies addresses and names from Apps.order. An empty field leaves the view's current text in
	 * place. A null field, or a null Apps.order, throws NullPointerException; the catch stops the
	 * copy at that point and lets the rest of the redraw go on.
	 */
	private void initPublicData() {
		try {
			if (!(Apps.order.getO_start_address().equals(""))) {
				txtStartAdd.setText(Apps.order.getO_start_address());
			}
			if (!(Apps.order.getO_end_address().equals(""))) {
				txtEndAdd.setText(Apps.order.getO_end_address());
			}
			if (!(Apps.order.getO_name().equals(""))) {
				txtUserName.setText(Apps.order.getO_name());
			}
			if (!(Apps.order.getO_receipt_name().equals(""))) {
				txtReceipt.setText(Apps.order.getO_receipt_name());
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 拨打发货人电话
	 * 
	 * @param tel
	 */
	public void CallDriver(final String tel) {
		// Masks the number for display only: it keeps the first three characters and everything
		// from index 7 on, so 13812345678 becomes 138****5678. The number needs at least seven
		// characters, or substring throws. The unmasked number is used only in the tel: URI.
		String tel2 = tel.substring(0, 3) + "****"+ tel.substring(7, tel.length());
		new AlertDialog.Builder(this)
		.setTitle("联系发货人电话：")
		.setMessage("您确定要通过电话联系发货人吗？您即将拨打" + tel2)
		.setPositiveButton("拨打",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
				    // ACTION_CALL dials at once rather than opening the dialer, and Android
				    // requires the CALL_PHONE permission for it.
				    Uri uri = Uri.parse("tel:" + tel);
					Intent it = new Intent(Intent.ACTION_CALL, uri);
					startActivity(it);
					}
				}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
					}
				}).show();
	}

	/**
	 * Runs after every order response: first the fields that all statuses share, then the layout
	 * for the current status.
	 */
	private void setViewVisibility() {
		initPublicData();
		System.out.println("Status=" + Apps.order.getO_order_status());
		setNeverOrderView();
	}
	/**
	 * 根据订单状态改变显示
	 */
	private void setNeverOrderView() {
		// Each status branch sets the navigation button, the customer block, both layouts and both
		// buttons, so moving to a new status overwrites what the previous one showed. A status
		// outside 1 to 5 leaves the screen unchanged.
		switch (Apps.order.getO_order_status()) {
		case 1:// 未接订单
			// New order: the customer block is hidden, only the quoted price is shown, and the
			// buttons offer reject and accept.
			btnBNGuide.setVisibility(View.GONE);
			layUser.setVisibility(View.GONE);

			layStatus1.setVisibility(View.VISIBLE);
			layStatus2.setVisibility(View.GONE);

			btnStatus1.setVisibility(View.VISIBLE);
			btnStatus1.setText("不接");

			btnStatus2.setVisibility(View.VISIBLE);
			btnStatus2.setText("接单");
			
			if (!(Apps.order.getO_price().equals(""))) {
				txtFreeMoney.setText(Apps.order.getO_price());
			}

			break;
		case 2:// 已接订单
			// Accepted order: the customer block is shown so the driver can call, and the buttons
			// offer cancel and start service.
			btnBNGuide.setVisibility(View.GONE);
			layUser.setVisibility(View.VISIBLE);

			layStatus1.setVisibility(View.VISIBLE);
			layStatus2.setVisibility(View.GONE);

			btnStatus1.setVisibility(View.VISIBLE);
			btnStatus1.setText("取消订单");

			btnStatus2.setVisibility(View.VISIBLE);
			btnStatus2.setText("开始服务");

			if (!(Apps.order.getO_price().equals(""))) {
				txtFreeMoney.setText(Apps.order.getO_price());
			}

			break;
		case 3:// 已开始
			// Navigation is offered only while the order is in service. This block runs again on
			// every refresh while the status stays 3, so initDirs and initNavi are repeated each
			// time.
			btnBNGuide.setVisibility(View.VISIBLE);
			layUser.setVisibility(View.VISIBLE);
			if(initDirs()){
				initNavi();
			}

			layStatus1.setVisibility(View.GONE);
			layStatus2.setVisibility(View.VISIBLE);

			btnStatus1.setVisibility(View.INVISIBLE);
			btnStatus2.setVisibility(View.VISIBLE);
			btnStatus2.setText("已完成送货");
			
			Log.v(TAG, "ct_start_price="+Apps.numQiBu+",ct_km_price="+Apps.numOverFree);
            //设置公里、起步价、超过后每公里价格、是否打折、费用金额
            txtKm.setText(Apps.order.getO_km());
            txtQibu.setText(Apps.order.getO_start_price());
			txtOverFree.setText(Apps.order.getO_km_price());
			// setCustom turns the discount code into its label; the other fields are written as
			// the server sent them, even when empty.
			setCustom(Apps.order.getO_custom());
            txtAllFree.setText(Apps.order.getO_total_price());
            

			break;
		case 4:// 已完成
			// Delivered: the next step depends on whether the amount has been confirmed.
			btnBNGuide.setVisibility(View.GONE);
			layUser.setVisibility(View.VISIBLE);

			layStatus1.setVisibility(View.GONE);
			layStatus2.setVisibility(View.VISIBLE);

			

			// o_confirm_money must be an integer string. An empty or non-numeric value throws
			// NumberFormatException, which the JSONException handler in packetOrder does not
			// catch.
			int o_confirm_money = Integer.valueOf(Apps.order.getO_confirm_money());
			
			// 0 means the driver has not yet confirmed the amount; 1 means it is confirmed and the
			// order waits for the offline payment. Any other value leaves the buttons as the
			// previous redraw set them.
			switch(o_confirm_money){
			
			case 0:
				//未确认金额
				btnStatus1.setVisibility(View.INVISIBLE);
				btnStatus2.setVisibility(View.VISIBLE);
				btnStatus2.setText("确认金额");
				// The distance is written only when it is present. The start price and the per-km
				// price are written even when empty.
				if(!Apps.order.getO_km().equals("")){
					txtKm.setText(Apps.order.getO_km());
				}
				txtQibu.setText(Apps.order.getO_start_price());
				txtOverFree.setText(Apps.order.getO_km_price());
				setCustom(Apps.order.getO_custom());
				if (!(Apps.order.getO_total_price().equals(""))) {
					txtAllFree.setText(Apps.order.getO_total_price());
				}
				
				break;
			case 1:
			
				btnBNGuide.setVisibility(View.GONE);
				
				//已确认金额 线下付款
				btnStatus1.setVisibility(View.VISIBLE);
				// This label sends the left button to isCheckPay.
				btnStatus1.setText("线下确认金额");
				btnStatus2.setVisibility(View.VISIBLE);
				
				if(!Apps.order.getO_km().equals("")){
					txtKm.setText(Apps.order.getO_km());
				}
				txtQibu.setText(Apps.order.getO_start_price());
				txtOverFree.setText(Apps.order.getO_km_price());
				setCustom(Apps.order.getO_custom());
				if (!(Apps.order.getO_total_price().equals(""))) {
					txtAllFree.setText(Apps.order.getO_total_price());
				}
				// The right button becomes a grey status label, and its text matches none of the
				// click checks.
				btnStatus2.setText("等待对方付款");
				btnStatus2.setBackgroundResource(R.drawable.txt_grey_cancel_order);
				
				break;
			default:
				break;
			}
			break;
		case 5:// 已结束
			// Finished: the final figures are shown with a grey label, and the click handler
			// refuses the phone and map taps for status 5.
			btnBNGuide.setVisibility(View.GONE);
			layUser.setVisibility(View.VISIBLE);

			layStatus1.setVisibility(View.GONE);
			layStatus2.setVisibility(View.VISIBLE);
			
			btnStatus1.setVisibility(View.INVISIBLE);
			btnStatus2.setVisibility(View.VISIBLE);
			
			if(!Apps.order.getO_km().equals("")){
				txtKm.setText(Apps.order.getO_km());
			}
			txtQibu.setText(Apps.order.getO_start_price());
			txtOverFree.setText(Apps.order.getO_km_price());
			setCustom(Apps.order.getO_custom());
			if (!(Apps.order.getO_total_price().equals(""))) {
				txtAllFree.setText(Apps.order.getO_total_price());
			}
			btnStatus2.setText("对方已支付，订单结束");
			btnStatus2.setBackgroundResource(R.drawable.txt_grey_cancel_order);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Total = start price when the distance is at most kmQibu; otherwise start price plus the
	 * per-km price times the extra distance. The result is then multiplied by the discount factor.
	 * Example: 8 km, start 30, 4 per km and code -10 give (30 + (8 - 5) * 4) * 0.90 = 37.80.
	 */
	private void setLastPrice(double nowDistance, double startValue,double kmValue,String custom2) {
		double custom = 1;
		// An empty code, 0, or any code not in this chain keeps the factor at 1.
		if(custom2.equals("0")||custom2.equals("")){
			custom = 1;
		}
		else if(custom2.equals("-15")){
			custom = 0.85;
		}
		else if(custom2.equals("-10")){
			custom = 0.90;
		}
		else if(custom2.equals("-5")){
			custom = 0.95;
		}
		else if(custom2.equals("+5")){
			custom = 1.05;
		}
		else if(custom2.equals("+10")){
			custom = 1.10;
		}
		else if(custom2.equals("+15")){
			custom = 1.15;
		}
		// At exactly kmQibu (5 km) only the start price is charged, e.g. start 30 with code +5
		// gives 31.50.
		if(nowDistance<=kmQibu){
			// The 0.00 pattern always prints two decimals and uses DecimalFormat's default
			// half-even rounding; for example 30 * 0.85 shows as 25.50.
			DecimalFormat df=new DecimalFormat("0.00");
			sAllFree = String.valueOf(df.format(startValue*custom));
			txtAllFree.setText(sAllFree);
		}
		else{
			double cmb = (nowDistance-kmQibu)*kmValue;
			double cmb2 = (startValue+cmb)*custom;
			DecimalFormat df=new DecimalFormat("0.00");
			sAllFree = String.valueOf(df.format(cmb2));
			System.out.println("sAllFree="+sAllFree);
			txtAllFree.setText(sAllFree);
		}
			
	}
	
	/**
	 * Uses the same codes as setLastPrice. Any code not listed, like 0 or empty, shows 无折扣; a null
	 * code throws NullPointerException at the first equals call.
	 */
	private void setCustom(String custom) {
//		折扣	加价	-15	8.5折
//		-10	9.0折
//		-5	9.5折
//		+5	加价5%
//		+10	加价10%
//		+15	加价15%
//		0	无折扣
		if(custom.equals("0")||custom.equals("")){
			txtCustom.setText("无折扣");
		}
		else if(custom.equals("-15")){
			txtCustom.setText("8.5折");
		}
		else if(custom.equals("-10")){
			txtCustom.setText("9.0折");
		}
		else if(custom.equals("-5")){
			txtCustom.setText("9.5折");
		}
		else if(custom.equals("+5")){
			txtCustom.setText("加价5%");
		}
		else if(custom.equals("+10")){
			txtCustom.setText("加价10%");
		}
		else if(custom.equals("+15")){
			txtCustom.setText("加价15%");
		}
		else{
			txtCustom.setText("无折扣");
		}
		
		
	}
	private void PlayMusic(int MusicId) {
	}

	/**
	 * Posts the driver id and shows the server message whatever the code is; it changes neither
	 * Apps.order nor the view.
	 */
	private void doOrderDetailed(final int driverid) {
		// Every request here goes to the one application-wide Volley queue. Volley delivers
		// responses on the main thread, which is why the listeners can update views directly.
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url=" + L.URLHeader2 + L.URLOrderDetailed);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLOrderDetailed,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						String msg;
						int code;
						try {
							JSONObject jsonObject = new JSONObject(response);
							msg = jsonObject.getString("msg");
							code = jsonObject.getInt("code");
							if (code == 0) {
								T.showShort(OrderViewActivity.this, msg);

							} else {
								T.showShort(OrderViewActivity.this, msg);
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
				return hpd.getHttp2OrderDetailed(driverid);
			}
		};
		requestQueue.add(stringRequest);
	}

	/**
	 * 拨打收货人电话
	 * @param tel
	 */
	public void CallDriver2(final String tel) {
		// Same masking, seven-character minimum and direct dialing as CallDriver, applied to the
		// receiver's number.
		String tel2 = tel.substring(0, 3)+ "****" + tel.substring(7, tel.length());
		new AlertDialog.Builder(this).setTitle("联系收货人电话：")
				.setMessage("您确定要通过电话联系收货人吗？您即将拨打" + tel2)
				.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 点击事件
				    Uri uri = Uri.parse("tel:" + tel);
					Intent it = new Intent(Intent.ACTION_CALL, uri);
					startActivity(it);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}
	
	/**
	 * 司机端确认线下收款
	 * 
	 * @param driverid
	 */
	private void doConfirmOrder(final int orderid, final int driverid) {
		// Confirms that the offline payment was received. Code 0 only shows the message; any other
		// code counts as success, so the order is reloaded and the list screens are notified.
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url=" + L.URLHeader2 + L.URLConfirmOrder);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLConfirmOrder,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						String msg;
						int code;
						try {
							JSONObject jsonObject = new JSONObject(response);
							msg = jsonObject.getString("msg");
							code = jsonObject.getInt("code");
							if (code == 0) {
								T.showShort(OrderViewActivity.this, msg);
							} else {
								T.showShort(OrderViewActivity.this, msg);
								doOrderView(Apps.userDefaultId,Apps.orderDefaultId);
								EventBus.getDefault().postSticky(new RefreshEvent("Message From SecondActivity"));
								EventBus.getDefault().postSticky(new RefreshOrderEvent("freshOrder"));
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
				return hpd.getHttp2ConfirmOrder(orderid, driverid);
			}
		};
		requestQueue.add(stringRequest);
	}
	
	
	/**
	 * 司机端确认订单金额
	 * 
	 * @param driverid
	 */
	private void doConfirmPrice(final int orderid, final int driverid, final String km,final String price) {
		// Confirms the order amount. Both callers pass Apps.order's km and total price.
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url=" + L.URLHeader2 + L.URlConfirmPrice);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URlConfirmPrice,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						String msg;
						int code;
						try {
							JSONObject jsonObject = new JSONObject(response);
							msg = jsonObject.getString("msg");
							code = jsonObject.getInt("code");
							// As in the other actions, only a non-zero code triggers the reload
							// and the events.
							if (code == 0) {
								T.showShort(OrderViewActivity.this, msg);
							} else {
								T.showShort(OrderViewActivity.this, msg);
								doOrderView(Apps.userDefaultId,Apps.orderDefaultId);
								EventBus.getDefault().postSticky(new RefreshEvent("Message From SecondActivity"));
								EventBus.getDefault().postSticky(new RefreshOrderEvent("freshOrder"));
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
				return hpd.getHttp2ConfirmPrice(orderid, driverid,km,price);
			}
		};
		requestQueue.add(stringRequest);
	}


	/**
	 * 司机端开始服务
	 * 
	 * @param driverid
	 */
	private void doOrderStart(final int orderid, final int driverid,
			final String start_lng, final String start_lat) {
		// On a non-zero code this starts PlayService, marks a task as running, uploads the
		// driver's position together with the order's destination, and reloads.
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url=" + L.URLHeader2 + L.URLOrderStart);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLOrderStart,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						String msg;
						int code;
						try {
							JSONObject jsonObject = new JSONObject(response);
							msg = jsonObject.getString("msg");
							code = jsonObject.getInt("code");
							if (code == 0) {
								T.showShort(OrderViewActivity.this, msg);
							} else {
								T.showShort(OrderViewActivity.this, "开始服务" + msg);
								// PlayService is started on the application context, so it does
								// not depend on this activity; doEndOrder stops it the same way.
								getApplicationContext().startService(new Intent(getApplicationContext(), PlayService.class));
								//尚未定位时10秒后送经纬度
								Apps.firstTask = 1;
								// With no latitude yet, the upload is delayed 10 seconds. The
								// lambda reads Apps.sDriverLng and Apps.sDriverLat when it runs,
								// not now, so a position fixed in the meantime is the one sent.
								if(Apps.sDriverLat == null){
							        new Handler().postDelayed(new Runnable(){     
							            public void run() {     
											// The end latitude is passed before the end longitude,
											// which matches the parameter order of doCoordinate.
											doCoordinate(Apps.sDriverLng,Apps.sDriverLat,Apps.order.getO_end_lat(),Apps.order.getO_end_lng(),Apps.userDefaultId);
							            }     
							       }, 10000);  //10秒
								}
								else{
									doCoordinate(Apps.sDriverLng,Apps.sDriverLat,Apps.order.getO_end_lat(),Apps.order.getO_end_lng(),Apps.userDefaultId);
								}	
								doOrderView(Apps.userDefaultId,Apps.orderDefaultId);
								EventBus.getDefault().postSticky(new RefreshEvent("Message From SecondActivity"));
								EventBus.getDefault().postSticky(new RefreshOrderEvent("freshOrder"));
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
				return hpd.gethttp2OrderStar(orderid, driverid, start_lng,
						start_lat);
			}
		};
		requestQueue.add(stringRequest);
	}
	
	/**
	 * 保存&上传经纬度
	 * 
	 * @param lng
	 * @param lat
	 * @param ud_end_lat
	 * @param ud_end_lng
	 * @param driverid
	 */
	private void doCoordinate(final String lng, final String lat,
			final String ud_end_lat, final String ud_end_lng,
			final int driverid) {
		// Sends the upload without acting on the result: the reply is parsed only so malformed
		// JSON is logged, and neither msg nor code changes anything.
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url=" + L.URLHeader2 + L.URLCoordinate);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLCoordinate,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							jsonObject.getString("msg");
							jsonObject.getInt("code");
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
				return hpd.getHttp2Coordinate(lng, lat, ud_end_lat, ud_end_lng,
						driverid);
			}
		};
		requestQueue.add(stringRequest);
	}

	/**
	 * 司机端结束订单
	 * 
	 * @param driverid
	 */
	private void doEndOrder(final int orderid, final int driverid,
			final String end_lng, final String end_lat) {
		// Ends the order at the given position; the success branch then chains the price
		// confirmation.
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url=" + L.URLHeader2 + L.URLEndOrder);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLEndOrder,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						String msg;
						int code;
						try {
							JSONObject jsonObject = new JSONObject(response);
							msg = jsonObject.getString("msg");
							code = jsonObject.getInt("code");
							if (code == 0) {
								T.showShort(OrderViewActivity.this, msg);
							} else {
								// On success this clears the running-task flag, asks the server to
								// confirm the price, refreshes the order and lists, then stops
								// PlayService, which doOrderStart started.
								Apps.firstTask = 0;
								//结束后确定金额 orderid,driverid,km,price
								doConfirmPrice(Apps.orderDefaultId,Apps.userDefaultId,Apps.order.getO_km(),Apps.order.getO_total_price());
								// doConfirmPrice and this reload are queued together and Volley
								// may run them at the same time, so the reload can return before
								// the price confirmation does.
								doOrderView(Apps.userDefaultId,Apps.orderDefaultId);
								EventBus.getDefault().postSticky(new RefreshEvent("Message From SecondActivity"));
								EventBus.getDefault().postSticky(new RefreshOrderEvent("freshOrder"));
								
								//停止后台服务
								getApplicationContext().stopService(new Intent(getApplicationContext(), PlayService.class));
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
				return hpd.getHttp2EndOrder(orderid, driverid, end_lng, end_lat);
			}
		};
		requestQueue.add(stringRequest);
	}
	
	
	/**
	 * 司机端接单
	 * @param driverid
	 */
	private void doGetOrder(final int orderid, final int driverid) {
		// Unlike the other actions, the reload and the sticky events run for every parsable
		// response, on code 0 as well; only code 0 shows the message.
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url=" + L.URLHeader2 + L.URLGetOrder);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLGetOrder,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						String msg;
						int code;
						try {
							JSONObject jsonObject = new JSONObject(response);
							msg = jsonObject.getString("msg");
							code = jsonObject.getInt("code");
							if (code == 0) {
								T.showShort(OrderViewActivity.this, msg);
							}
							doOrderView(Apps.userDefaultId,Apps.orderDefaultId);
							EventBus.getDefault().postSticky(new RefreshEvent("Message From SecondActivity"));
							EventBus.getDefault().postSticky(new RefreshOrderEvent("freshOrder"));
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
				return hpd.gethttp2GetOrder(orderid, driverid);
			}
		};
		requestQueue.add(stringRequest);
	}

	/**
	 * 取消订单
	 * @param orderid
	 * @param driverid
	 */
	private void doOrderCancel(final int orderid, final int driverid) {
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url=" + L.URLHeader2 + L.URLOrderCancel);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLOrderCancel,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						String msg;
						int code;
						try {
							JSONObject jsonObject = new JSONObject(response);
							msg = jsonObject.getString("msg");
							code = jsonObject.getInt("code");
							if (code == 0) {
								T.showShort(OrderViewActivity.this, msg);
							} else {
								// On success the screen closes. The events are posted sticky, so
								// the list screens get the last one even if they register after
								// this.
								T.showShort(OrderViewActivity.this, msg);
								OrderViewActivity.this.finish();
								EventBus.getDefault().postSticky(new RefreshEvent("Message From SecondActivity"));
								EventBus.getDefault().postSticky(new RefreshOrderEvent("freshOrder"));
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
				return hpd.gethttp2OrderCancel(orderid, driverid);
			}
		};
		requestQueue.add(stringRequest);
	}

	/**
	 * 不接订单
	 */
	private void doNOrder(final int orderid, final int driverid) {
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url=" + L.URLHeader2 + L.URLNorder);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLNorder,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						String msg;
						int code;
						try {
							JSONObject jsonObject = new JSONObject(response);
							msg = jsonObject.getString("msg");
							code = jsonObject.getInt("code");
							if (code == 0) {
								T.showShort(OrderViewActivity.this, msg);
							} else {
								T.showShort(OrderViewActivity.this, msg);
								EventBus.getDefault().postSticky(new RefreshEvent("Message From SecondActivity"));
								EventBus.getDefault().postSticky(new RefreshOrderEvent("freshOrder"));
								// finish only schedules the close, so the buttons hidden after it
								// still belong to the view while it is alive.
								OrderViewActivity.this.finish();
								btnStatus2.setVisibility(View.GONE);
								btnStatus1.setVisibility(View.GONE);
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
				return hpd.getHttp2NOrder(orderid, driverid);
			}
		};
		requestQueue.add(stringRequest);
	}

	/**
	 * Takes the user id first and the order id second, which is the reverse of the action methods;
	 * every caller passes Apps.userDefaultId and then Apps.orderDefaultId. The response goes to
	 * packetOrder, which rebuilds Apps.order and redraws the screen.
	 */
	private void doOrderView(final int driverid, final int orderid) {
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url=" + L.URLHeader2 + L.URLOrderView);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				L.URLHeader2 + L.URLOrderView,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						packetOrder(response);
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
				return hpd.getHttp2OrderView(driverid, orderid);
			}
		};
		requestQueue.add(stringRequest);
	}

	/**
	 * 解析订单
	 * 
	 * @param response
	 */
	protected void packetOrder(String response) {
		String info;// info信息
		String msg;// 提示信息
		int code;// 0,1
		String userimg;// 用户头像

		// userimg is read before the code check, so a reply without it throws JSONException and
		// nothing is redrawn, not even for code 0.
		try {
			JSONObject jsonObject = new JSONObject(response);
			info = jsonObject.getString("info");
			msg = jsonObject.getString("msg");
			code = jsonObject.getInt("code");
			userimg = jsonObject.getString("userimg");
			// On code 0 the server message is shown, and the redraw below uses the previous
			// Apps.order.
			if (code == 0) {
				T.showShort(this, msg);
			} else {
				// info holds a JSON object as a string, so it is parsed a second time. The numeric
				// fields arrive as strings; Integer.valueOf and parseInt throw
				// NumberFormatException on empty or non-numeric values, and the JSONException
				// catch does not handle that.
				JSONObject jsonObject2 = new JSONObject(info);
				int o_id = Integer.parseInt(jsonObject2.getString("o_id"));// 的订单orderid
				String o_sn = jsonObject2.getString("o_sn");// 订单编号
				String o_tel = jsonObject2.getString("o_tel");// 用户电话
				String o_name = jsonObject2.getString("o_name");// 发货人名字
				String o_note = jsonObject2.getString("o_note");// 订单注释
				String o_time = jsonObject2.getString("o_time");// 订单出发时间
				int o_userid = Integer.valueOf(jsonObject2.getString("o_userid"));// 用户ID
				int o_status = Integer.valueOf(jsonObject2.getString("o_status"));// 订单状态
				String o_price = jsonObject2.getString("o_price");// 订单价格
				String o_pay = jsonObject2.getString("o_pay");
				int o_driver_id = Integer.valueOf(jsonObject2.getString("o_driver_id"));
				String o_start_address = jsonObject2.getString("o_start_address");// 订单出发地址
				String o_end_address = jsonObject2.getString("o_end_address");// 订单目的地址
				String o_create_time = jsonObject2.getString("o_create_time");// 订单创建时间
				String o_km = jsonObject2.getString("o_km");// 订单公里数
				String o_when = jsonObject2.getString("o_when");// 用车时间
				int o_order_status = Integer.valueOf(jsonObject2.getString("o_order_status"));// 订单状态
				String o_other_price = jsonObject2.getString("o_other_price");
				String o_other_note = jsonObject2.getString("o_other_note");

				String o_pay_type = jsonObject2.getString("o_pay_type");// 支付方式
				String o_total_price = jsonObject2.getString("o_total_price");// 订单总费用
				String o_iscomment = jsonObject2.getString("o_iscomment");
				String o_type = jsonObject2.getString("o_type");
				String o_cartype = jsonObject2.getString("o_cartype");
				String o_pay_cate = jsonObject2.getString("o_pay_cate");
				String o_pay_time = jsonObject2.getString("o_pay_time");
				String o_confirm_money = jsonObject2.getString("o_confirm_money");

				String o_start_lng = jsonObject2.getString("o_start_lng");
				String o_start_lat = jsonObject2.getString("o_start_lat");
				String o_end_lng = jsonObject2.getString("o_end_lng");
				String o_end_lat = jsonObject2.getString("o_end_lat");

				String o_web_money = jsonObject2.getString("o_web_money");
				String o_driver_subsidies = jsonObject2.getString("o_driver_subsidies");
				String o_driver_commission = jsonObject2.getString("o_driver_commission");// 司机提成

				String o_custom = jsonObject2.getString("o_custom");//折扣
				String o_start_price = jsonObject2.getString("o_start_price");//起步价
				String o_km_price = jsonObject2.getString("o_km_price");//超过后每公里价格
				String o_receipt_name = jsonObject2.getString("o_receipt_name");//收货人姓名
				String o_receipt_tel = jsonObject2.getString("o_receipt_tel");//收货人电话
				
				// The Order constructor receives 40 values by position, so this order must match
				// its parameter list exactly. Swapping two String arguments still compiles but
				// stores the values in the wrong fields.
				Apps.order = new Order(o_id, o_sn, o_tel, o_name, o_note,
						o_time, o_userid, o_status, o_price, o_pay,
						o_driver_id, o_start_address, o_end_address,
						o_create_time, o_km, o_when, o_order_status,
						o_other_price, o_other_note, o_pay_type,
						o_total_price, o_iscomment, o_type,
						o_cartype, o_pay_cate,
						o_pay_time, o_confirm_money,
						o_start_lng, o_start_lat,
						o_end_lng, o_end_lat,
						o_web_money, o_driver_subsidies,
						o_driver_commission,
						o_custom,o_start_price,o_km_price,
						userimg,
						o_receipt_name,o_receipt_tel
						);
				System.out.println(Apps.order.toString());
			}
			// Runs for both codes, so the screen is redrawn even when the server refused the
			// request.
			setViewVisibility();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A confirmation dialog placed before doConfirmOrder; cancelling only closes it.
	 */
	private void isCheckPay() {
		new AlertDialog.Builder(this)
				.setTitle("线下确认金额")
				.setMessage("您确定收到客户付款吗？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								doConfirmOrder(Apps.orderDefaultId,Apps.userDefaultId);
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	private void isStartOrder() {
		new AlertDialog.Builder(this)
				.setTitle("开始服务")
				.setMessage("您确定要开始此次服务吗？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The position is read when the driver confirms, not when the
								// dialog opens. An empty latitude shows the location error, and a
								// null latitude throws NullPointerException at this equals call.
								if(!Apps.sDriverLat.equals("")){
									doOrderStart(Apps.orderDefaultId,Apps.userDefaultId,Apps.sDriverLng, Apps.sDriverLat);
								}
								else{
									T.showShort(getApplicationContext(), "当前定位错误，稍后再试");
								}							
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/**
	 * Opens DriverRouteActivity with a fade transition, only after the driver confirms. The intent
	 * carries no extras.
	 */
	private void openMap() {
		new AlertDialog.Builder(this).setTitle("打开地图")
				.setMessage("您确定要打开地图吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						it = new Intent(OrderViewActivity.this, DriverRouteActivity.class);
						OrderViewActivity.this.startActivity(it);
						OrderViewActivity.this.overridePendingTransition(
								android.R.anim.fade_in, android.R.anim.fade_out);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();

	}
	
	/**
	 * 返回
	 * @param v
	 */
	public void OnBack(View v) {
		finish();
	}
	
	/**
	 * Returns the external storage root only when its state is MEDIA_MOUNTED; otherwise it returns
	 * null.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * Returns false only when storage is not mounted or mkdir throws. A mkdir that returns false
	 * still leads to true.
	 */
	private boolean initDirs() {
		mSDCardPath = getSdcardDir();
		if (mSDCardPath == null) {
			return false;
		}
		File f = new File(mSDCardPath, APP_FOLDER_NAME);
		if (!f.exists()) {
			try {
				f.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Text of the last key-check result, written in the init callback and logged again on the UI
	 * thread.
	 */
	String authinfo = null;

	/**
	 * 内部TTS播报状态回传handler
	 */
	private BNOuterTTSPlayerCallback mTTSCallback = new BNOuterTTSPlayerCallback() {
		@Override
		public void stopTTS() {
		}
		@Override
		public void resumeTTS() {
		}
		@Override
		public void releaseTTSPlayer() {
		}
		@Override
		public int playTTSText(String speech, int bPreempt) {
			return 0;
		}
		@Override
		public void phoneHangUp() {
		}
		@Override
		public void phoneCalling() {
		}
		@Override
		public void pauseTTS() {
		}
		@Override
		public void initTTSPlayer() {
		}

		@Override
		public int getTTSState() {
			return 0;
		}
	};

	private void initNavi() {
		// Both the native-library path and the SDK root are built from mSDCardPath, so this needs
		// a successful initDirs first. The results come back through the listener, and of its
		// callbacks only initFailed shows anything to the driver.
		BaiduNaviManager.getInstance().setNativeLibraryPath(mSDCardPath + "/BaiduNaviSDK_SO");
		BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME,
				new BaiduNaviManager.NaviInitListener() {
					@Override
					public void onAuthResult(int status, String msg) {
						// Status 0 counts as a passed key check; any other status logs the SDK's
						// message with the failure text.
						if (0 == status) {
							authinfo = "key校验成功!";
							Log.v(TAG, authinfo);
						} else {
							authinfo = "key校验失败, " + msg;
							Log.v(TAG, authinfo);
						}
						OrderViewActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Log.v(TAG, authinfo);
							}
						});
					}

					public void initSuccess() {
					}

					public void initStart() {
					}

					public void initFailed() {
						T.showShort(OrderViewActivity.this, "百度导航引擎初始化失败");
					}
				}, null);
	}

	// ===路线规划====

	public class DemoRoutePlanListener implements
			BaiduNaviManager.RoutePlanListener {

		/**
		 * The start node is kept so that onJumpToNavigator can pass it on to BNGuideActivity.
		 */
		private BNRoutePlanNode mBNRoutePlanNode = null;

		public DemoRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}

		@Override
		public void onJumpToNavigator() {
			Log.v("start baidu sdk", "start baidu sdk");
			Intent intent = new Intent(OrderViewActivity.this,BNGuideActivity.class);
			Bundle bundle = new Bundle();
			// BNRoutePlanNode is put into the bundle as a Serializable under ROUTE_PLAN_NODE.
			bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * A failed route plan is ignored, so the navigation tap simply has no visible effect.
		 */
		@Override
		public void onRoutePlanFailed() {

		}
	}

	/**
	 * The three coordinate-type cases build the same start and end nodes from Apps.order and
	 * differ only in the type they pass on; any other type leaves both nodes null, and nothing
	 * launches. Double.valueOf throws NumberFormatException on an empty or non-numeric coordinate.
	 * The click handler passes only GCJ02.
	 */
	private void routeplanToNavi(BNRoutePlanNode.CoordinateType coType) {
		BNRoutePlanNode sNode = null;
		BNRoutePlanNode eNode = null;
		switch (coType) {
		case GCJ02: {
			sNode = new BNRoutePlanNode(
					Double.valueOf(Apps.order.getO_start_lng()).doubleValue(),
					Double.valueOf(Apps.order.getO_start_lat()).doubleValue(),
					Apps.order.getO_start_address(), null, coType);
			eNode = new BNRoutePlanNode(
					Double.valueOf(Apps.order.getO_end_lng()).doubleValue(),
					Double.valueOf(Apps.order.getO_end_lat()).doubleValue(),
					Apps.order.getO_end_address(), null, coType);
			break;
		}
		case BD09_MC: {
			sNode = new BNRoutePlanNode(
					Double.valueOf(Apps.order.getO_start_lng()).doubleValue(),
					Double.valueOf(Apps.order.getO_start_lat()).doubleValue(),
					Apps.order.getO_start_address(), null, coType);
			eNode = new BNRoutePlanNode(
					Double.valueOf(Apps.order.getO_end_lng()).doubleValue(),
					Double.valueOf(Apps.order.getO_end_lat()).doubleValue(),
					Apps.order.getO_end_address(), null, coType);
			break;
		}
		case WGS84: {
			sNode = new BNRoutePlanNode(
					Double.valueOf(Apps.order.getO_start_lng()).doubleValue(),
					Double.valueOf(Apps.order.getO_start_lat()).doubleValue(),
					Apps.order.getO_start_address(), null, coType);
			eNode = new BNRoutePlanNode(
					Double.valueOf(Apps.order.getO_end_lng()).doubleValue(),
					Double.valueOf(Apps.order.getO_end_lat()).doubleValue(),
					Apps.order.getO_end_address(), null, coType);
			break;
		}
		default:
			;
		}
		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			// The navigator gets the start node first and the end node second; once planning hands
			// over, DemoRoutePlanListener opens the guide screen.
			BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true,new DemoRoutePlanListener(sNode));
		}
	}
}
