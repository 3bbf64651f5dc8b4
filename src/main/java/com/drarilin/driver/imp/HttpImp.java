/*
 * Declares the server calls of the driver app, one method per endpoint, and each one returns a map
 * of String keys to String values. The arguments cover login, orders, wallet, bank card and car
 * data. In CashMoneyActivity, a method with the getHttp2Enchashment signature (called on HttpDo)
 * supplies the form fields of a Volley POST. The interface holds no state and requires no call
 * order.
 */
package com.drarilin.driver.imp;

import java.util.Map;

/**
 * Every method returns its data as String pairs, so numeric ids and flags passed as int have to be
 * turned into text on the way out.
 */
public interface HttpImp {
	
	//帮助与关于
	public Map<String, String> getHttp2About(int driverId);
	
	//获取验证码
	public Map<String, String> getHttp2Verify(String userPhone, String type);
	
	//注册接口
	public Map<String, String> getHttp2Register(String userPhone, String userPwd, String userUniqid, String checkid);
	
	//登录接口
	public Map<String, String> getHttp2Login(String userName, String userPwd, String ClientId, String shebei);

	// 订单
	public Map<String, String> getHttp2OrderList(int driverId);

	// 订单状态
	public Map<String, String> getHttp2OrderView(int driverId, int orderid);

	// 确认订单
	public Map<String, String> getHttp2ConfirmOrder(int driverId, int orderid);

	// 距离或者时间
	public Map<String, String> getHttp2ConfirmPrice(int driverId, int orderid, String distances, String price);
	
	// 修改司机资料
	public Map<String, String> gethttp2DriverEdit(int driverId, String username, String userstar, String userphone, int caritem, String carplate,
			String carid, String caruser);

	// 修改司机是否接单状态
	public Map<String, String> gethttp2IsOnline(int driverId, int isonline);
	
	// 订单创建客户联系电话
	public Map<String, String> getHttp2Custom(int driverId, String orderid);

	// 订单取消
	public Map<String, String> gethttp2OrderCancel(int driverId, int orderid);

	// 抢单与派单
	public Map<String, String> gethttp2GetOrder(int orderid, int driverId);

	// 获取钱包明细列表
	public Map<String, String> getHttp2WalletList(int driverId, int page);

	// 获取我的历史订单
	public Map<String, String> gethttp2MyHostoryOrder(int driverId, int page);

	// 司机首页
	public Map<String, String> gethttp2DriverHome(int driverId);
	
	// 修改订单结束信息
	public Map<String, String> getHttp2EndOrder(int driverId, int orderId, String order_end_address, String order_end);
	
	// 订单评分
	public Map<String, String> gethttp2OrderStar(int driverId, int orderId, String driver_star, String driver_content);

	// 获取车系
	public Map<String, String> getHttp2Brand();

	// 获取车型
	public Map<String, String> getHttp2BrandTwo(int brandid);

	// 获取汽车颜色
	public Map<String, String> getHttp2CarColor();

	// 获取汽车类型
	public Map<String, String> getHttp2CarType();

	/**
	 * Sends the bank card number, the holder name, the phone, a captcha, an area and an int bank
	 * together in one map.
	 */
	public Map<String, String> getHttp2Bank(int driverid, String bankcard, String bankuser, String userphone, String captcha, String area, int bank);

	public Map<String, String> getHttp2OrderDetailed(int orderId);

	public Map<String, String> getHttp2DriverView(int driverId);

	/**
	 * CashMoneyActivity passes the amount exactly as typed, unparsed, and passes cashType 1 for
	 * Alipay or 2 for bank card.
	 */
	public Map<String, String> getHttp2Enchashment(int driverId, String cashAmount, int cashType);

	public Map<String, String> getHttp2Logouts(int driverId);
	
	/**
	 * The page argument selects which slice of a paged list to fetch, as in the wallet and history
	 * calls above.
	 */
	public Map<String, String> getHttp2NOrder(int driverId, int page);
	
	/**
	 * The coordinates are passed as Strings, together with the city and area names and the driver
	 * id.
	 */
	public Map<String, String> getHttp2Coordinate(String coordinateX, String coordinateY, String city, String area ,int driverId);

	public Map<String, String> getHttp2JPush(String registrationid);

	public Map<String, String> getHttp2BankInfo(int driverId, int bankId);

	/**
	 * 获取历史订单
	 */
	public Map<String, String> getHttp2MyOrderList(int driverId, int orderStatus2);
}
