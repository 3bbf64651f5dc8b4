/*
 * Builds the server endpoint URLs. A base address, which a system property can override, is joined
 * with each relative page name, and the static block turns each result into a java.net.URL field
 * when the class loads. Callers use the URL fields. The string fields are only inputs, so changing
 * them after the class has loaded leaves the URLs already built unchanged.
 */
package com.drarilin.driver.common;

import java.net.MalformedURLException;
import java.net.URL;

public class L 
{
	public static String keyEcode = "YOUR_KEY_ENCODE";
	
	//服务器地址; the system property driver.server.url replaces it
	public static String URLHeader2 = System.getProperty("driver.server.url", "http://203.0.113.10/index.php/Home/driver/");
	
	/**
	 * Each page name is appended directly to URLHeader2, so the base must end with a slash, as the
	 * default does. A base ending in driver/ plus register.html gives driver/register.html. An
	 * override without the trailing slash would fuse the page name into the last path segment.
	 */
	public static String URLRegister = "register.html";
	
	public static String URLVcodes = "vcode.html";
	
	public static String URLLogin = "login.html";
	
	public static String URLDriverEdit = "driverEdit.html";
	
	public static String URLUploadImg = "uploadimg.html";
	
	public static String URLMyOrderList = "myOrderList.html";
	
	public static String URLOrderView = "orderView.html";
	
	public static String URLOrderStart = "orderStart.html";
	/*
	 * 关于我们
	 */
	public static String URLAbout = "about.html";
	
	
	/*
	 * 可进行的订单列表
	 */
	public static String URLOrderList = "orderList.html";
	
	/*
	 * 司机详情界面
	 */
	public static String URLDriverView = "driverView.html";
	
	/*
	 * 历史订单
	 */
	public static String URLMyHostoryOrder = "myHostoryOrder.html";
	
	/*
	 * driver 首页信息
	 * 
	 */
	public static String URLDriverHome = "driverHome.html";
	
	
	/*
	 * 设置在线状态
	 */
	public static String URLIsOnline = "isonline.html";
	
	/*
	 * 接单
	 */
	public static String URLGetOrder = "getorder.html";
	
	/*
	 * 取消订单
	 */
	public static String URLOrderCancel = "orderCancel.html";
	
	/*
	 * 新订单
	 */
	public static String URLNorder = "nOrder.html";
	
	/*
	 * 推送结束订单
	 */
	public static String URLEndOrder = "endOrder.html";
	
	/*
	 * 极光推送
	 */
	public static String URLJPush = "jpushRegistrationID.html";
	
	/*
	 * 底价确认
	 */
	public static String URlConfirmPrice = "confirmPrice.html";
	/*
	 * 订单详细界面
	 */
	public static String URLOrderDetailed = "orderDetailed.html";
	//确认支付
	public static String URLConfirmOrder = "confirmOrder.html";
	//申请提现
	public static String URLEnchashment = "enchashment.html";
	//收支明细
	public static String URLWalletList = "walletList.html";
	//车辆类型
	public static String URLCarType = "carType.html";
	//后台空间坐标
	public static String URLCoordinate = "coordinate.html";
	//银行接口
	public static String URLBank = "bank.html";
	//银行信息接口
	public static String URLBankInfo = "bankInfo.html";
	//退出登录接口
	public static String URLLogouts = "logout.html";
	//客服电话接口
	public static String URLCustom = "custom.html";
	//车牌颜色
	public static String URLCarColor = "carcolor.html";
	
	public static String URLBrand = "brand.html";
	//通过品牌ID获取车系列表
	public static String URLBrandTwo = "brandtwo.html";
	
	/**
	 * These fields are assigned only in the static block below. Each stays null if construction
	 * stops before its own assignment.
	 */
	public static URL urlOrderDetailed;
	public static URL urlBrandtwo;
	public static URL urlBrand;
	public static URL urlCarColor;
	public static URL urlCustom;
	public static URL urlLogouts;
	public static URL urlBankInfo;
	public static URL urlBank;
	public static URL urlCoordinate;
	public static URL urlCarType;
	public static URL urlWalletList;
	public static URL urlEnchashment;
	public static URL urlConfirmOrder;
	public static URL urlConfirmPrice;
	public static URL urlVcodes2;
	public static URL urlRegister2;
	public static URL urlLogin2;
	public static URL urlDriverView2;
	public static URL urlAbout2;
	public static URL urlDriverEdit;
	public static URL urlUploadImg;
	public static URL urlMyOrderList;
	public static URL urlOrderList2;
	public static URL urlOrderStart;
	public static URL urlMyHostoryOrder;
	public static URL urlDriverHome;
	public static URL urlIsOnline;
	public static URL urlGetOrder;
	public static URL urlOrderCancel2;
	public static URL urlOrderView;
	public static URL urlNOrder;
	public static URL urlEndOrder;
	public static URL urlJPush;

	/**
	 * Static initializers run in textual order, so this block has to stay after the string fields
	 * it concatenates. If it were placed earlier, URLHeader2 would still be null, the first join
	 * would give "nullvcode.html", and that has no protocol, so it throws MalformedURLException.
	 */
	static 
	{
		// A single try wraps every assignment. The first MalformedURLException skips all the
		// assignments after it, leaving those fields null, and the class still finishes loading.
		try 
		{
			/*
			 * 验证码地址
			 */
			urlVcodes2 = new URL(URLHeader2 + URLVcodes);
			/*
			 * 注册地址
			 */
			urlRegister2 = new URL(URLHeader2 + URLRegister);
			/*
			 * 登录
			 */
			urlLogin2 = new URL(URLHeader2 + URLLogin);
			/*
			 * 司机信息
			 */
			urlDriverView2 = new URL(URLHeader2 + URLDriverView);
			
			// new URL only checks the protocol and the form of the string; it opens no connection,
			// so an unreachable server does not fail here.
			urlAbout2 = new URL(URLHeader2+URLAbout);
			
			urlDriverEdit = new URL(URLHeader2+URLDriverEdit);
			
			urlUploadImg = new URL(URLHeader2+URLUploadImg);
			
			urlMyOrderList = new URL(URLHeader2+URLMyOrderList);
			/*
			 * 可进行的订单列表
			 */
			urlOrderList2 = new URL(URLHeader2 + URLOrderList);
			
			
			urlOrderStart = new URL(URLHeader2 + URLOrderStart);
			
			/*
			 * 历史订单
			 */
			urlMyHostoryOrder = new URL(URLHeader2 +URLMyHostoryOrder);
			
			/*
			 * Driver首页
			 */
			urlDriverHome = new URL(URLHeader2 + URLDriverHome);
			
			/*
			 * 在线状态
			 */
			urlIsOnline = new URL(URLHeader2 + URLIsOnline);
			
			/*
			 * 接单
			 */
			urlGetOrder = new URL(URLHeader2 + URLGetOrder);
			/*
			 * 取消订单
			 */
			urlOrderCancel2 = new URL(URLHeader2 + URLOrderCancel);
				
			
			/*
			 * 订单详细信息
			 */
			urlOrderView = new URL(URLHeader2 +URLOrderView);
			
			/*
			 * 新订单
			 */
			urlNOrder = new URL(URLHeader2 +URLNorder);
			
			/*
			 * 结束订单
			 */
			urlEndOrder = new URL(URLHeader2+URLEndOrder);
			
			/*
			 * 极光推送信息
			 */
			urlJPush = new URL(URLHeader2+URLJPush);
			
			/*
			 * 底价确认
			 */
			urlConfirmPrice = new URL(URLHeader2 +URlConfirmPrice);
			
			/*
			 * 确认支付
			 */
			urlConfirmOrder = new URL(URLHeader2+URLConfirmOrder);
			
			//提现申请
			urlEnchashment = new URL(URLHeader2+URLEnchashment);
			//收支明细
			urlWalletList = new URL(URLHeader2+URLWalletList);
			//车辆类型
			urlCarType = new URL(URLHeader2+URLCarType);
			//后台空间坐标
			urlCoordinate = new URL(URLHeader2+URLCoordinate);
			//银行接口
			urlBank = new URL(URLHeader2+URLBank);
			//银行信息接口
			urlBankInfo = new URL(URLHeader2+URLBankInfo);
			//退出登录
			urlLogouts = new URL(URLHeader2+URLLogouts);
			//客服电话接口
			urlCustom = new URL(URLHeader2+URLCustom);
			//车牌颜色
			urlCarColor = new URL(URLHeader2+URLCarColor);
			//获取车辆品牌
			urlBrand = new URL(URLHeader2+URLBrand);
			//获取车系列表
			urlBrandtwo = new URL(URLHeader2+URLBrandTwo);
			//订单详细界面
			urlOrderDetailed = new URL(URLHeader2+URLOrderDetailed);
			} 
			catch (MalformedURLException e)
			{
				// Printing the trace is the only handling. No field is retried or given another
				// value, so later fields stay null after a failure.
				e.printStackTrace();
			}
		}
}
