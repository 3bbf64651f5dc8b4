/*
 * Keeps process-wide mutable state in public static fields. This covers login and session values,
 * cached lists of cars, orders and wallet entries, driver coordinates and fare figures, and lookup
 * tables shared with the list adapter. Nothing here is synchronized or saved, so the values last
 * only for the life of the process and any class may overwrite them.
 */
package com.drarilin.driver.common;

import android.graphics.Bitmap;

import com.drarilin.driver.R;
import com.drarilin.driver.entity.Bank;
import com.drarilin.driver.entity.Car;
import com.drarilin.driver.entity.Driver;
import com.drarilin.driver.entity.DriverHome;
import com.drarilin.driver.entity.Order;
import com.drarilin.driver.entity.Wallet;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Apps {
	public static final String PREFERENCES_NAME = "userinfo";
	
	/*
	 * 登录标志
	 */
	public static int LoginFlag = 0;
	
	public static Bank bank;
	
	//支付宝账户信息
	public static Bank ali;
	
	public static String session = "";
	
	public static int Page = 1;
	
	//用户默认ID
	public static int userDefaultId = 0;
	
	//所有车辆信息
	public static List<Car> carList = new ArrayList<Car>();
	
	//下单
	public static List<Order> neverOrderList = new ArrayList<Order>();
	
	//已接单
	public static List<Order> hisOrderList = new ArrayList<Order>();
	
	/**
	 * Indexed by order status 0 to 6. It must keep the same length and order as orderStatusDraw,
	 * because the adapter uses one status number for both arrays.
	 */
	public static String[] orderStatusString = new String[] {"已取消", "可接单", "可接货", "运送中", "已送达", "已完成", "已结束"};
	
	/**
	 * Used only for status 4: index 1 when the order's confirm-money field is "1", otherwise index
	 * 0.
	 */
	public static String[] orderStatusString2 = new String[]{"已送达", "待支付"};
	
	
	

	/**
	 * Status 6 reuses the grey drawable that status 0 uses.
	 */
	public static int[] orderStatusDraw = new int[]{R.drawable.txt_grey_cancel_order, R.drawable.txt_blue_wait_order,
								R.drawable.txt_red_wait_goods, R.drawable.txt_orange_deliver, R.drawable.txt_yellow_wait_comment, R.drawable.txt_yellow2_pay,
								R.drawable.txt_grey_cancel_order};
	
	
	/**
	 * VolleyListAdapter.getView reads this flag to pick the row layout from 1, 2 or 3. The default
	 * 0 matches no layout, so the flag must be set before a list is bound.
	 */
	public static int volleyImgFlag = 0;

	public static Map<String, Long> timeBtnMap;
	
	
	public static Order order;
	
	public static int orderDefaultId = 0;
	
	
	//司机信息
	public static Driver driver;
	
	//司机首页信息
	public static DriverHome driverHome;
	
	
	/*
	 * 
	 * 司机的唯一标示
	 * 
	 * */
	public static String driverJPushId = "";
//-------后台数据成功标志---------
	public static int ALISTATUS = 0;
	public static int BANKSTATUS = 0;
//----个人信息跳转---
	public static int myToPerInfo = 0;
	
	public static String custom = "";
	
	
	
	public static int isOnline = 0;
	/*
	 * 钱包对象
	 * */
	public static List<Wallet> walletList = new ArrayList<Wallet>();
	
	
	/*
	 * 退出登录或新安装
	 * */
	public static int isOutLogin = 0;
	
	/*
	 * 是否去往下单界面
	 * */
	public static int isGoToOrder = 0;
	
	/*
	 * 司机默认经纬度
	 * */
	public static String sDriverLat = "";
	public static String sDriverLng = "";
	
	
	/*
	 * 第一次计算
	 *　*/
	public static int startCalculate = 0;
	
	/*
	 * 超公里数
	 * */
	public static double numOverFree;
	
	
	/*
	 * 真实公里数
	 * 
	 * */
	public static double realKm;

	
	/*
	 * 起步费的具体数额
	 */
	public static double numQiBu;
	
	/*
	 * 默认第一个条目跳转其他界面
	 * 
	 */
	public static int firstTask = 0;

	
	
	
	/**
	 * Shared display options for Universal Image Loader. RGB_565 uses two bytes per pixel instead
	 * of the four of ARGB_8888, which halves bitmap memory.
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.loading_error1) // 在ImageView加载过程中显示图片
	.showImageOnFail(R.drawable.loading_error2)       // ImageView加载失败的时候显示图片

	.cacheInMemory(true) // 是否緩存都内存中
	.cacheOnDisk(true) // 是否緩存到sd卡上
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
}
