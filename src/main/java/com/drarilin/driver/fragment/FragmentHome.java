/*
 * Drives a driver's home screen. Two Volley POSTs fetch the driver profile and the home summary,
 * and their JSON replies are parsed into the shared static fields Apps.driver and Apps.driverHome
 * before the views are filled from them. Tapping the status label sets ONLINEFLAG and re-fetches
 * the profile. That reply then runs setOnlineStatus, which checks the account and task state, asks
 * for confirmation and posts the new status through doIsOnline. While the Baidu location client
 * runs, each fix is uploaded and reverse-geocoded. Refreshes happen on resume, on pull, from the
 * top-right button and from a sticky EventBus RefreshEvent.
 */
package com.drarilin.driver.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.drarilin.driver.R;
import com.drarilin.driver.apps.JPushApplication;
import com.drarilin.driver.common.Apps;
import com.drarilin.driver.common.L;
import com.drarilin.driver.entity.Driver;
import com.drarilin.driver.entity.DriverHome;
import com.drarilin.driver.entity.HTask;
import com.drarilin.driver.entity.Notice;
import com.drarilin.driver.entity.ZTask;
import com.drarilin.driver.event.RefreshEvent;
import com.drarilin.driver.imp.HttpDo;
import com.drarilin.driver.listener.MyListener;
import com.drarilin.driver.ui.OrderViewActivity;
import com.drarilin.driver.utils.FileService;
import com.drarilin.driver.utils.T;
import com.drarilin.driver.views.CircleImageView;
import com.drarilin.driver.views.PullToRefreshLayout;
import com.drarilin.driver.views.ScrollTextViewLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment implements OnGetGeoCoderResultListener{
	
	protected static final String TAG = "FragmentHome";
	private CircleImageView cirImgPhoto;
	private TextView txtRealName, txtCarNum, txtRaBarNum, txtOnlineStatus;
	private RatingBar raBarDriverView;
	private TextView txtTodayCount, txtYesterdayCount, txtDCancel, txtDPercent,
			                txtZCancel, txtZPercent;
	private TextView txtZhiDaStartAdd, txtZhiDaEndAdd, txtZhiDaDistance;
	private TextView txtHuiChengStartAdd, txtHuiChengEndAdd, txtHuiChengDistance;
	private RelativeLayout layZhiDaYes, layZhiDaNo, layHuiChengYes, layHuiChengNo,
			                   layZhiDa, layHuiCheng;
	private Button btnRefresh;
	private Intent it = new Intent();
	/**
	 * Static, so every instance of this fragment shares one list; packDriverHome clears it and
	 * refills it from each home reply.
	 */
	private static List<Notice> noticeList = new ArrayList<Notice>();
	private static int ONLINE_CATE=0;
	/**
	 * Static one-shot flag: the status tap sets it, and packDriver clears it after running
	 * setOnlineStatus, so only the profile reply that follows a tap opens the online/offline flow.
	 */
	private static boolean ONLINEFLAG = false;
	private FileService fileService;
	/** 定位相关 **/
	LocationClient mLocClient;
	/**
	 * Registered with mLocClient in setLocation; its callback uploads each location fix.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Shows the first notices from the home reply, up to three of them, taken from mutiString.
	 */
	private ScrollTextViewLayout mutiScrollText;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run before initView, because initView calls setLocation, which creates the Baidu
		// GeoCoder and LocationClient.
		SDKInitializer.initialize(getActivity().getApplicationContext());
		View view = inflater.inflate(R.layout.fragment_home, null);
		initView(view);
		
		return view;
	}
	/**
	 * Sends the same two requests that onResume sends.
	 */
	private void initData(){
		doDriverHome(Apps.userDefaultId);
		doDriverView(Apps.userDefaultId);
	}
	/**
	 * Runs on every return to the screen, including the first display after onCreateView, so both
	 * panels reload each time.
	 */
	@Override
	public void onResume() {
		super.onResume();
		doDriverHome(Apps.userDefaultId);
		doDriverView(Apps.userDefaultId);
	}

	/**
	 * Posts the user id, with params built by HttpDo, to the driver-view endpoint on the shared
	 * application queue. Volley hands the reply to packDriver on the main thread, while an error
	 * is only logged and the views keep their old content.
	 */
	private void doDriverView(int userDefaultId) {
		final int userId = userDefaultId;
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url="+L.URLHeader2+L.URLDriverView);
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST, L.URLHeader2+L.URLDriverView,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response driver-> " + response);
						packDriver(response);
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, error.getMessage(), error);
					}
				}) {
			// Volley calls this when it builds the request body; it uses the captured final
			// userId.
			@Override
			protected Map<String, String> getParams() {
				 HttpDo hpd = new HttpDo();
				return hpd.getHttp2DriverView(userId);
			}
		};
		requestQueue.add(stringRequest);
		
	}
	/**
	 * Same pattern as doDriverView, but against the home endpoint, with the reply going to
	 * packDriverHome.
	 */
	private void doDriverHome(int userDefaultId) {
		final int userId = userDefaultId;
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url="+L.URLHeader2+L.URLDriverHome);
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST, L.URLHeader2+L.URLDriverHome,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response home-> " + response);
						packDriverHome(response);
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
				return hpd.gethttp2DriverHome(userId);
			}
		};
		requestQueue.add(stringRequest);
	}
	/**
	 * Expects an envelope of code, msg and info. A code of 0 shows msg as a toast. Any other code
	 * parses info into a new Apps.driver and sets the tariff fields. A missing key throws
	 * JSONException, which is printed and leaves Apps.driver and the views unchanged.
	 */
	private void packDriver(String response) {
		try {
			JSONObject object = new JSONObject(response);
			String info = object.getString("info");
			String msg = object.getString("msg");
			int code = object.getInt("code");
			if (code == 0) {
				T.showShort(getActivity(), msg);
			} else {
				// info is read as text and parsed again as its own object.
				JSONObject infoObject = new JSONObject(info);
				int ud_id = Integer.parseInt(infoObject.getString("ud_id"));
				String ud_name = infoObject.getString("ud_name");
				String ud_img = infoObject.getString("ud_img");
				String ud_realname = infoObject.getString("ud_realname");
				String ud_number = infoObject.getString("ud_number");
				String ud_color = infoObject.getString("ud_color");
				String ud_brand = infoObject.getString("ud_brand");
				String ud_score = infoObject.getString("ud_score");
				String ud_freeze_money = infoObject.getString("ud_freeze_money");
				String ud_status = infoObject.getString("ud_status");
				String ud_count = infoObject.getString("ud_count");
				String ud_money = infoObject.getString("ud_money");
				String ud_is_online = infoObject.getString("ud_is_online");
				String ud_is_check = infoObject.getString("ud_is_check");
				String ct_name = infoObject.getString("ct_name");
				String ct_weight = infoObject.getString("ct_weight");
				String ct_volume = infoObject.getString("ct_volume");
				String ud_rank=infoObject.getString("ud_rank");
				Apps.custom=infoObject.getString("ud_custom"); //得到总代台头
				// getDouble also accepts numeric strings, so the two prices may arrive either as
				// JSON numbers or as quoted numbers.
				Apps.numQiBu=infoObject.getDouble("ct_start_price"); //起步价 ct_start_price
				Apps.numOverFree=infoObject.getDouble("ct_km_price");  //超公里价格ct_km_price
				Log.v(TAG, "ct_start_price="+Apps.numQiBu+",ct_km_price="+Apps.numOverFree);
				Apps.driver = new Driver(ud_id, ud_name, ud_img, ud_realname, ud_number, ud_color, 
						ud_brand, ud_score, ud_freeze_money, ud_status, ud_count, ud_money, ud_is_online, ud_is_check, ct_name, ct_weight, ct_volume, ud_rank);
				System.out.println(Apps.driver.toString());
				// Runs before writeDriverView so that setOnlineStatus judges the freshly parsed
				// ud_is_online. Clearing the flag stops later refreshes from reopening the dialog.
				if(FragmentHome.ONLINEFLAG==true){
					setOnlineStatus();
					ONLINEFLAG=false;
				}
				writeDriverView();
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	/**
	 * Fills the header from Apps.driver, and starts or stops location reporting to match the
	 * server's online state.
	 */
	private void writeDriverView() {
		if(Apps.driver.getUd_realname().toString()!=null&&Apps.driver.getUd_realname().toString().length()>0){
			txtRealName.setText(Apps.driver.getUd_realname());
		}else{
			txtRealName.setText("火星人");
		}
		if(Apps.driver.getUd_number().toString()!=null&&Apps.driver.getUd_number().toString().length()>0){
			String num=Apps.driver.getUd_number();
			// Keeps characters 0–2 and everything from index 5 on, putting "**" over indexes 3–4;
			// for example "ABC1234" becomes "ABC**34". The text needs at least five characters.
			num=num.substring(0, 3)+"**"+num.substring(5,num.length());
			txtCarNum.setText(num);
		}else{
			txtCarNum.setText("暂无");
		}
		// A score of exactly "0" shows the placeholder text and zero stars. Any other value is
		// parsed as a float for the rating bar.
		if(!Apps.driver.getUd_score().toString().equals("0")){
			txtRaBarNum.setText(String.valueOf(Apps.driver.getUd_score()));
			raBarDriverView.setRating(Float.parseFloat(Apps.driver.getUd_score()));
		}else{
			txtRaBarNum.setText("暂无");
			raBarDriverView.setRating(0);
		}
		// With ud_is_online at 0 the label offers going online and location updates stop.
		// Otherwise the label offers going offline and the client starts, so a fix is uploaded
		// about every 10 s.
		if(Integer.valueOf(Apps.driver.getUd_is_online())==0){
			txtOnlineStatus.setText("上线");
			txtOnlineStatus.setBackgroundResource(R.drawable.shape_purple);
			mLocClient.stop();
			Apps.isOnline=0;
		}else{
			txtOnlineStatus.setText("下线");
			txtOnlineStatus.setBackgroundResource(R.drawable.shape_red);
			mLocClient.start();
			Apps.isOnline=1;
		}
		// An empty image URL skips loading, so the photo view keeps whatever it showed before.
		if(!Apps.driver.getUd_img().equals("")){
			// RGB_565 uses two bytes per pixel instead of ARGB_8888's four, which halves the
			// memory for cached avatars.
			DisplayImageOptions options = new DisplayImageOptions.Builder()  
            .showImageOnLoading(R.drawable.loading_error1) //设置图片在下载期间显示的图片  
            .showImageOnFail(R.drawable.loading_error2)  //设置图片加载/解码过程中错误时候显示的图片 
            .cacheInMemory(true)//设置下载的图片是否缓存在内存中  
            .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中  
            .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
            .build();  
			ImageLoader.getInstance().displayImage(Apps.driver.getUd_img(), cirImgPhoto, options);
		}
	}
	/**
	 * Uses the same envelope as packDriver. It builds Apps.driverHome from the counts, money,
	 * cancel values, percentages, the optional zTask and hTask orders and the notice array, then
	 * calls writeHomeViewData. A missing key throws JSONException, which aborts the parse.
	 */
	protected void packDriverHome(String response) {
		try {
			JSONObject object = new JSONObject(response);
			String info = object.getString("info");
			String msg = object.getString("msg");
			int code = object.getInt("code");
			if (code == 0) {
				T.showShort(getActivity(), msg);
			} else {
				JSONObject infoObject = new JSONObject(info);
				String dtadayCount, ztadayCount, dcancel, zcancel ;
				String dtadaymoney, ztadaymoney;
				double dpercent, zpercent;
			    ZTask zt;
			    HTask ht;
			    // Both branches give the same string; an empty value stays empty. The same holds
			    // for the similar checks below.
			    if(!infoObject.getString("dtadayCount").equals("")){
			    	dtadayCount = infoObject.getString("dtadayCount");
			    }else{
			    	dtadayCount = "";
			    }
			    if(!infoObject.getString("ztadayCount").equals("")){
			    	ztadayCount = infoObject.getString("ztadayCount");
			    }else{
			    	ztadayCount = "";
			    }
			    // org.json's getString throws instead of returning null, so whenever the key
			    // exists the first branch runs.
			    if(infoObject.getString("dtadaymoney").toString()!=null){
			    	dtadaymoney = infoObject.getString("dtadaymoney");
			    }else{
			    	dtadaymoney = null;
			    }
			    if(infoObject.getString("ztadaymoney").toString()!=null){
			    	ztadaymoney = infoObject.getString("ztadaymoney");
			    }else{
			    	ztadaymoney = null;
			    }
			    if(!infoObject.getString("dcancel").equals("")){
			    	dcancel = infoObject.getString("dcancel");
			    }else{
			    	dcancel = "";
			    }
			    if(!infoObject.getString("zcancel").equals("")){
			    	zcancel = infoObject.getString("zcancel");
			    }else{
			    	zcancel = "";
			    }
			    // An empty percentage becomes 0; otherwise the text is parsed as a double, such as
			    // "0.25".
			    if(!infoObject.getString("dpercent").equals("")){
			    	dpercent = Double.parseDouble(infoObject.getString("dpercent"));
			    }else{
			    	dpercent = 0;
			    }
			    if(!infoObject.getString("zpercent").equals("")){
			    	zpercent = Double.parseDouble(infoObject.getString("zpercent"));
			    }else{
			    	zpercent = 0;
			    }
			    // An empty zTask string means there is no such order, and zt stays null.
			    // writeHomeViewData and setOnlineStatus both branch on that null.
			    if(!infoObject.getString("zTask").equals("")){
			    	JSONObject ztObject = new JSONObject(infoObject.getString("zTask"));
			    	
			    	String o_start_address, o_end_address, o_km;
			    	int o_id;
			    	if(!ztObject.getString("o_start_address").equals("")){
			    		o_start_address = ztObject.getString("o_start_address");
				    }else{
				    	o_start_address = "";
				    }
				    if(!ztObject.getString("o_end_address").equals("")){
				    	o_end_address = ztObject.getString("o_end_address");
				    }else{
				    	o_end_address = "";
				    }
				    if(!ztObject.getString("o_km").equals("")){
				    	o_km = ztObject.getString("o_km");
				    }else{
				    	o_km = "";
				    }
				    // Either branch yields the parsed o_id; 0 stays 0.
				    if(ztObject.getInt("o_id")!=0){
				    	o_id = ztObject.getInt("o_id");
				    }else{
				    	o_id = 0;
				    }
			    	zt = new ZTask(o_start_address, o_end_address, o_km, o_id);
			    }else{
			    	zt = null;
			    }
			    // Parsed the same way as zTask; an empty string leaves ht null.
			    if(!infoObject.getString("hTask").equals("")){
			    	System.out.println(infoObject.getString("hTask"));
			    	JSONObject htObject = new JSONObject(infoObject.getString("hTask"));
			    	
			    	String o_start_address, o_end_address, o_km;
			    	int o_id;
			    	if(!htObject.getString("o_start_address").equals("")){
			    		o_start_address = htObject.getString("o_start_address");
				    }else{
				    	o_start_address = "";
				    }
				    if(!htObject.getString("o_end_address").equals("")){
				    	o_end_address = htObject.getString("o_end_address");
				    }else{
				    	o_end_address = "";
				    }
				    if(!htObject.getString("o_km").equals("")){
				    	o_km = htObject.getString("o_km");
				    }else{
				    	o_km = "";
				    }
				    if(htObject.getInt("o_id")!=0){
				    	o_id = htObject.getInt("o_id");
				    }else{
				    	o_id = 0;
				    }
			    	ht = new HTask(o_start_address, o_end_address, o_km, o_id);
			    }else{
			    	ht = null;
			    }
			    // Cleared before parsing so notices from earlier refreshes don't pile up.
			    noticeList.clear();
			    // getString turns a JSON null into the text "null", so this check is what skips a
			    // missing notice array.
			    if(!infoObject.getString("notice").equals("null")){
			    	System.out.println(infoObject.getString("notice"));
			    	JSONArray noticeArray = new JSONArray(infoObject.getString("notice"));
			    	for (int i = 0; i < noticeArray.length(); i++) {
			    		JSONObject noticeObject = noticeArray.getJSONObject(i);
			    		String n_content, n_time, n_id,  n_status;
			    		if(!noticeObject.getString("n_content").equals("")&&noticeObject.getString("n_content") != null){
			    			n_content = noticeObject.getString("n_content");
			    		}else{
			    			n_content = "";
			    		}
			    		if(!noticeObject.getString("n_time").equals("")){
			    			n_time = noticeObject.getString("n_time");
			    		}else{
			    			n_time = "";
			    		}
			    		if(!noticeObject.getString("n_id").equals("")){
			    			n_id = noticeObject.getString("n_id");
			    		}else{
			    			n_id = "";
			    		}
			    		if(!noticeObject.getString("n_status").equals("")){
			    			n_status = noticeObject.getString("n_status");
			    		}else{
			    			n_status = "";
			    		}
			    		// The constructor takes n_id first, in a different order from the reads
			    		// above.
			    		Notice notice = new Notice(n_id, n_content, n_time, n_status);
			    		noticeList.add(notice);
					}
			    }
				// Replaces the shared summary that setOnlineStatus and the task click handlers
				// read.
				Apps.driverHome = new DriverHome(dtadayCount, ztadayCount, dtadaymoney, ztadaymoney, 
						dcancel, zcancel, dpercent, zpercent, zt, ht, noticeList);
				System.out.println(Apps.driverHome.toString());
				writeHomeViewData();
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		
	}
	/**
	 * Three slots shown by mutiScrollText. Notices overwrite them in place and fewer notices leave
	 * the later slots as they were; for example, one notice replaces slot 0 while slots 1 and 2
	 * keep their earlier text.
	 */
	String[] mutiString = {"第1行文字", "第2行文字", "第3行文字"};
	private void writeHomeViewData() {
		if(Apps.driverHome.getNoticeList()!=null){
			// Bounded by both lengths, so at most three notices are used and a shorter list causes
			// no out-of-range access.
			for (int i = 0; i < Apps.driverHome.getNoticeList().size() && i < mutiString.length; i++) {
				mutiString[i] = Apps.driverHome.getNoticeList().get(i).getN_content();
				System.out.println("txt="+mutiString[i]);
			}
			mutiScrollText.setTextArray(mutiString);
		}
		if(!Apps.driverHome.getDtadayCount().equals("0")){
			txtTodayCount.setText(Apps.driverHome.getDtadayCount());
		}else{
			txtTodayCount.setText("0");
		}
		if(!Apps.driverHome.getZtadayCount().equals("0")){
			txtYesterdayCount.setText(Apps.driverHome.getZtadayCount());
		}else{
			txtYesterdayCount.setText("0");
		}
		// One decimal place; for example, a dpercent of 0.3456 becomes 34.56, which is shown as
		// "34.6%". A value of 0 shows a bare "0" with no percent sign.
		DecimalFormat fnum = new DecimalFormat("0.0");
		if(Apps.driverHome.getDpercent()!=0){
			// txtDCancel shows dpercent as a percentage, and txtDPercent below shows dtadayMoney.
			txtDCancel.setText(String.valueOf(fnum.format(Apps.driverHome.getDpercent()*100))+"%");
		}else{
			txtDCancel.setText("0");
		}
		if(!Apps.driverHome.getDtadayMoney().equals("0")){
			txtDPercent.setText(Apps.driverHome.getDtadayMoney());
		}else{
			txtDPercent.setText("0");
		}
		if(Apps.driverHome.getZpercent()!=0){
			txtZCancel.setText(String.valueOf(fnum.format(Apps.driverHome.getZpercent()*100))+"%");
		}else{
			txtZCancel.setText("0");
		}
		// txtZPercent shows the zcancel text.
		if(!Apps.driverHome.getZcancel().equals("0")){
			txtZPercent.setText(Apps.driverHome.getZcancel());
		}else{
			txtZPercent.setText("0");
		}
		// A present order makes the panel clickable and swaps in the detail layout. An empty
		// address or distance keeps the text from the previous refresh.
		if(Apps.driverHome.getzTask()!=null){
			layZhiDa.setClickable(true);
			layZhiDaYes.setVisibility(View.VISIBLE);
			layZhiDaNo.setVisibility(View.INVISIBLE);
			if(!Apps.driverHome.getzTask().getO_start_address().equals("")){
				txtZhiDaStartAdd.setText(Apps.driverHome.getzTask().getO_start_address());
			}
			if(!Apps.driverHome.getzTask().getO_end_address().equals("")){
				txtZhiDaEndAdd.setText(Apps.driverHome.getzTask().getO_end_address());
			}
			if(!Apps.driverHome.getzTask().getO_km().equals("")){
				txtZhiDaDistance.setText("实际里程："+Apps.driverHome.getzTask().getO_km()+"km");
			}
		}else{
			// Disabling clicks here keeps the home_rl4 handler from reading a null zTask.
			layZhiDa.setClickable(false);
			layZhiDaYes.setVisibility(View.INVISIBLE);
			layZhiDaNo.setVisibility(View.VISIBLE);
		}
		if(Apps.driverHome.gethTask()!=null){
			layHuiCheng.setClickable(true);
			layHuiChengYes.setVisibility(View.VISIBLE);
			layHuiChengNo.setVisibility(View.INVISIBLE);
			if(!Apps.driverHome.gethTask().getO_start_address().equals("")){
				txtHuiChengStartAdd.setText(Apps.driverHome.gethTask().getO_start_address());
			}
			if(!Apps.driverHome.gethTask().getO_end_address().equals("")){
				txtHuiChengEndAdd.setText(Apps.driverHome.gethTask().getO_end_address());
			}
			if(!Apps.driverHome.gethTask().getO_km().equals("")){
				txtHuiChengDistance.setText("实际里程："+Apps.driverHome.gethTask().getO_km()+"km");
			}
		}else{
			layHuiCheng.setClickable(false);
			layHuiChengYes.setVisibility(View.INVISIBLE);
			layHuiChengNo.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * Calls setLocation first, so mLocClient exists before any reply reaches writeDriverView,
	 * which starts or stops it.
	 */
	private void initView(View view) {
		
		setLocation();
		mutiScrollText=(ScrollTextViewLayout) view.findViewById(R.id.mutil_text_layout);
		btnRefresh = (Button) view.findViewById(R.id.rl_top_right);
		// One listener class serves every clickable view and dispatches on the view id.
		btnRefresh.setOnClickListener(new MyButtonClickListener());
		cirImgPhoto = (CircleImageView) view.findViewById(R.id.home_rl1_photo);
		txtRealName = (TextView) view.findViewById(R.id.home_rl1_name);
		txtCarNum = (TextView) view.findViewById(R.id.home_rl1_car_num);
		txtRaBarNum = (TextView) view.findViewById(R.id.home_ratingBar_txt);
		raBarDriverView = (RatingBar) view.findViewById(R.id.home_ratingBar);
		
		txtTodayCount = (TextView) view.findViewById(R.id.home_rl3_lay1_today_order);
		txtDCancel = (TextView) view.findViewById(R.id.home_rl3_lay1_dcancel);
		txtDPercent = (TextView) view.findViewById(R.id.home_rl3_lay1_dpercent);
		txtYesterdayCount = (TextView) view.findViewById(R.id.home_rl3_lay1_yesterday_order);
		txtZCancel = (TextView) view.findViewById(R.id.home_rl3_lay1_zcancel);
		txtZPercent = (TextView) view.findViewById(R.id.home_rl3_lay1_zpercent);
		txtOnlineStatus = (TextView) view.findViewById(R.id.home_rl1_status);
		txtOnlineStatus.setOnClickListener(new MyButtonClickListener());
		 
		layZhiDa = (RelativeLayout) view.findViewById(R.id.home_rl4);
		layZhiDa.setOnClickListener(new MyButtonClickListener());
		// Must follow setOnClickListener, which makes the view clickable again. The panel stays
		// inert until a home reply carries an order.
		layZhiDa.setClickable(false);
		layZhiDaYes = (RelativeLayout) view.findViewById(R.id.home_rl4_zhida_yes);
        layZhiDaNo = (RelativeLayout) view.findViewById(R.id.home_rl4_zhida_no);
		txtZhiDaStartAdd = (TextView) view.findViewById(R.id.home_rl4_luxian_lay_start_add);
		txtZhiDaEndAdd = (TextView) view.findViewById(R.id.home_rl4_luxian_lay_end_add);
		txtZhiDaDistance = (TextView) view.findViewById(R.id.home_rl4_all_distance);
		
		layHuiCheng = (RelativeLayout) view.findViewById(R.id.home_rl5);
		layHuiCheng.setOnClickListener(new MyButtonClickListener());
		layHuiCheng.setClickable(false);
		layHuiChengYes = (RelativeLayout) view.findViewById(R.id.home_rl5_huicheng_yes);
        layHuiChengNo = (RelativeLayout) view.findViewById(R.id.home_rl5_huicheng_no);
		txtHuiChengStartAdd = (TextView) view.findViewById(R.id.home_rl5_huicheng_lay_start_add);
		txtHuiChengEndAdd = (TextView) view.findViewById(R.id.home_rl5_huicheng_lay_end_add);
		txtHuiChengDistance = (TextView) view.findViewById(R.id.home_rl5_all_distance);
		
		PullToRefreshLayout pullToRefreshLayout=(PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		// A pull re-sends both requests, as the top-right button does.
		pullToRefreshLayout.setOnRefreshListener(new MyListener(){

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				super.onRefresh(pullToRefreshLayout);
				doDriverHome(Apps.userDefaultId);
				doDriverView(Apps.userDefaultId);
			}
		});
		
	}
	private class MyButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_top_right:
				doDriverHome(Apps.userDefaultId);
				doDriverView(Apps.userDefaultId);
				break;
			// The flag is set before the profile request so its reply opens the online/offline
			// flow. The home request also goes out, but its reply may arrive before or after the
			// profile reply.
			case R.id.home_rl1_status:
				doDriverHome(Apps.userDefaultId);
				FragmentHome.ONLINEFLAG=true;
				doDriverView(Apps.userDefaultId);
				break;
			case R.id.home_rl4:
				// Hands the order id to OrderViewActivity through the shared Apps.orderDefaultId.
				// This branch runs only while the panel is clickable, which means zTask was
				// non-null.
				Apps.orderDefaultId = Apps.driverHome.getzTask().getO_id();
				it = new Intent(getActivity(), OrderViewActivity.class);
				startActivity(it);
				getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			case R.id.home_rl5:
				Apps.orderDefaultId = Apps.driverHome.gethTask().getO_id();
				it = new Intent(getActivity(), OrderViewActivity.class);
				startActivity(it);
				getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Confirming posts status 1 (online); cancelling does nothing.
	 */
	private void isOnlineDialog() {
		new AlertDialog.Builder(getActivity())
		.setTitle("上线")
		.setMessage("您确定要上线吗？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

				doIsOnline(Apps.userDefaultId, 1);
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}
	/**
	 * Confirming posts status 0 (offline); cancelling does nothing.
	 */
	private void noOnlineDialog() {
		new AlertDialog.Builder(getActivity())
		.setTitle("下线")
		.setMessage("您确定要下线吗？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

				doIsOnline(Apps.userDefaultId, 0);
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}
	/**
	 * While offline, a ud_status of "0" blocks going online, a ud_is_check of "0" or "1" blocks it
	 * with its own toast, and any other check value opens the confirmation. For example, is_online
	 * "0", status "1" and is_check "2" leads to isOnlineDialog. While online, a pending zTask or
	 * hTask in Apps.driverHome blocks going offline.
	 */
	private void setOnlineStatus() {
		System.out.println(Apps.driver.getUd_is_online());
		if (Integer.valueOf(Apps.driver.getUd_is_online())==0) {
			if (Apps.driver.getUd_status().equals("0")) {
				T.showShort(getActivity(), "您的帐号已被封号，不能上线！");
			}else{
				if(Apps.driver.getUd_is_check().equals("0")){
					T.showShort(getActivity(), "您的账号审核不通过，不能上线！");
				}else if(Apps.driver.getUd_is_check().equals("1")){
					T.showShort(getActivity(), "您的账号还在审核中，不能上线！");
				}else{
					isOnlineDialog();
				}
			}
		}else{
			if(Apps.driverHome!=null&&Apps.driverHome.getzTask()!=null){
				T.showShort(getActivity(), "您正在进行直达任务中，不能下线！");
			}else if(Apps.driverHome!=null&&Apps.driverHome.gethTask()!=null){
				T.showShort(getActivity(), "您正在进行回程任务中，不能下线！");
			}else{
				noOnlineDialog();
			}
		}
	}
	/**
	 * Posts the requested status. A code of 0 only shows msg. Any other code shows msg, starts or
	 * stops location updates to match the new status, plays the default notification sound, and
	 * re-fetches the profile so the label follows the server.
	 */
	public void doIsOnline(int userDefaultId, int status) {
		final int userid = userDefaultId;
		final int cate = status;
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url="+L.URLHeader2+L.URLIsOnline);
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST, L.URLHeader2+L.URLIsOnline,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						try {
							JSONObject object = new JSONObject(response);
							String msg = object.getString("msg");
							int code = object.getInt("code");
							if (code == 0) {
								T.showShort(getActivity(), msg);
							} else {
								T.showShort(getActivity(), msg);
								if(cate==1){
									mLocClient.start();
									Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
									Ringtone r = RingtoneManager.getRingtone(getActivity(), notification);
									r.play();
								}else{
									mLocClient.stop();
									Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
									Ringtone r = RingtoneManager.getRingtone(getActivity(), notification);
									r.play();
								}
								// ONLINEFLAG is already false by now, so this refresh only redraws
								// the header and does not reopen a dialog.
								doDriverView(userid);
							}
						}catch(JSONException e){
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
				return hpd.gethttp2IsOnline(userid, cate);
			}
		};
		requestQueue.add(stringRequest);
	}

	/**
	 * 往sdcard中写入内容
	 * 
	 * @param content
	 *            待写入的内容
	 */
	public void writeSDcard(String content) {
		// Appends content as default-charset bytes to location.txt at the external storage root,
		// and only when the storage is mounted. Any exception is printed.
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File sdDire = Environment.getExternalStorageDirectory();// 取得sdcard文件路径
				try (FileOutputStream outFileStream = new FileOutputStream(sdDire.getCanonicalPath()+"/location.txt",true)) {
					outFileStream.write(content.getBytes());
				}
				Log.v(TAG,"数据保存到location.txt文件了");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same as writeSDcard, but appends to locationLog.txt.
	 */
	public void writeSDcard2(String content) {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File sdDire = Environment.getExternalStorageDirectory();// 取得sdcard文件路径
				try (FileOutputStream outFileStream = new FileOutputStream(sdDire.getCanonicalPath()+"/locationLog.txt",true)) {
					outFileStream.write(content.getBytes());
				}
				Log.v(TAG,"数据保存到locationLog.txt文件了");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**上传司机坐标接口*/
	private void doCoordinate(final String lng, final String lat, final String ud_end_lat,
			final String ud_end_lng, final int driverid) {

		// Posts the start coordinates, the two end values and the driver id through HttpDo. The
		// location listener passes empty strings for both end values.
		RequestQueue requestQueue = JPushApplication.requestQueue;
		System.out.println("url="+L.URLHeader2+L.URLCoordinate);
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST, L.URLHeader2+L.URLCoordinate,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						try {
							JSONObject object = new JSONObject(response);
							String msg = object.getString("msg");
							int code = object.getInt("code");
							// A code of 0 is ignored; a success only logs a timestamped line.
							if (code == 0) {
								//上传失败
							} else {
								//上传成功
								SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
								String date = sDateFormat.format(new Date()); 
								Log.v(TAG,date+"\t经度："+lng+"\t纬度:"+lat+"\n");
							}
						}catch(JSONException e){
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
				return hpd.getHttp2Coordinate(lng, lat, ud_end_lat, ud_end_lng, driverid);
			}
		};
		requestQueue.add(stringRequest);
	}

	
	/**
	 * Sticky registration also delivers the last RefreshEvent posted before this point, through
	 * messageFromSecondActivity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		EventBus.getDefault().registerSticky(this,"messageFromSecondActivity", RefreshEvent.class);// 订阅  
	}
	/**
	 * Unregisters from EventBus and releases the location client and geocoder created in
	 * setLocation.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);// 反注册
		mLocClient.stop();
		mSearch.destroy();
	}
	/**
	 * Reloads both panels, the same way the refresh button does.
	 */
	public void messageFromSecondActivity(RefreshEvent event) {
		doDriverView(Apps.userDefaultId);
		doDriverHome(Apps.userDefaultId);
		
	}
	/**
	 * Asks the user only when neither the GPS nor the network provider is enabled.
	 */
	private void setOpenGPS() {
		if (!isOPenGPS(getActivity())) {
			new AlertDialog.Builder(getActivity())
					.setTitle("打开定位")
					.setMessage("您需要打开定位权限才能继续使用该服务")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							openGPS(getActivity());

						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
		}
	}
	/** 百度地图相关*/
	private void setLocation() {
		// A view made again replaces the client and geocoder of the one before, which stop here.
		if (mLocClient != null) {
			mLocClient.stop();
			mSearch.destroy();
		}
		// Results of geocoder searches come back to this fragment's two
		// OnGetGeoCoderResultListener methods.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		
		//定位初始化
		mLocClient = new LocationClient(getActivity());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true); //地址 
        option.setIsNeedLocationDescribe(true); //地址信息
        option.setIsNeedLocationPoiList(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 10000 ms gives a location callback about every 10 s while the client is
        // started.
        option.setScanSpan(10000); //时间间隔
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式 高精度
        mLocClient.setLocOption(option);
	}
	/**
	 * Returns true when either the GPS or the network provider is enabled.
	 */
	public static final boolean isOPenGPS(final Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）  
		boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		// 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）  
		boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
		if (gps || network) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Sends a broadcast to the system settings widget provider through a PendingIntent. A
	 * CanceledException is only printed.
	 */
	public static final void openGPS(final Context context) {
		Intent GPSIntent = new Intent();
		GPSIntent.setClassName("com.android.settings","com.android.settings.widget.SettingsAppWidgetProvider");
		GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
		GPSIntent.setData(Uri.parse("custom:3"));
		try {
			PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 定位SDK监听类
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * A null fix is dropped. Otherwise the coordinates are stored as strings in Apps, uploaded
		 * with empty end values, and sent for reverse geocoding, which happens about every 10 s
		 * while the client runs.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			final LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			Apps.sDriverLat = String.valueOf(ll.latitude);
			Apps.sDriverLng = String.valueOf(ll.longitude);
			if(ll!=null){
				doCoordinate(String.valueOf(ll.longitude), String.valueOf(ll.latitude), 
						"", "", Apps.userDefaultId);
			}
			ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(ll);
			// The result arrives in onGetReverseGeoCodeResult.
			mSearch.reverseGeoCode(reverseGeoCodeOption);
			System.out.println("我要上传="+ll.longitude+"\n"+ll.latitude+"\n"+location.getAddrStr());
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			String date = sDateFormat.format(new Date()); 
			Log.v(TAG,date+"\t经度："+ll.longitude+"\t纬度:"+ll.latitude+"\n");
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}
	/**
	 * Created in setLocation and destroyed in onDestroy.
	 */
	GeoCoder mSearch = null;
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null or failed result shows a long toast.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(getActivity(), "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		} else {
			String strInfo = String.format("纬度：%f 经度：%f",
					result.getLocation().latitude,result.getLocation().longitude);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null or failed result shows a long toast. Because reverse geocoding follows every
		// location fix, repeated failures can toast about every 10 s.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(getActivity(), "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
	}

}
