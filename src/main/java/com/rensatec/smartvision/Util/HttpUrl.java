/*
 * Holds the app's server endpoint addresses as string fields built from base hosts. The four
 * static base fields are read when an instance is constructed, so each instance's final fields
 * capture the bases current at that moment; getInstance hands out one shared instance created on
 * first use. Most full URLs are built from urlIP or urlNewIP, some use fixed hosts, and some
 * fields hold only a path that callers must join to a host themselves.
 */
package com.rensatec.smartvision.Util;

public class HttpUrl {

	/**
	 * Static and mutable; reassigning a base after the shared instance exists does not change its
	 * fields, because they were concatenated during construction.
	 */
	public static String urlIP="https://www.vendor.example";  //原地址
	public static String urlNewIP="https://app.vendor.example"; //新地址
	public static String urlOption1="https://app.vendor.example"; //新地址 备选
	public static String urlOption2="https://aimgr.backup.example"; //最后地址
	/**
	 * Null until the first getInstance call.
	 */
	private static HttpUrl instance;

	/**
	 * Lazily creates the shared instance on first call and returns that same object afterwards.
	 */
	public static HttpUrl getInstance() {
		if(null==instance ){
			instance=new HttpUrl();
		}
		return  instance;
	}


	/**
	 * Public, so a separate instance can be built; it picks up whatever the static bases hold at
	 * that time.
	 */
	public HttpUrl(){};

	//套餐相关
	public final String getCurrentPackage=urlIP+"/app/package/getCurrentPackage";  //查询关联中心用户当前可用套餐

	/**
	 * These package and order URLs use urlIP, while the new_ package group further down uses
	 * urlNewIP with an assign path.
	 */
	public final String getPackageList=urlIP+"/app/package/getPackageList";  // 套餐的价格列表
	public final String orderUrl=urlIP+"/app/package/order";  //创建订单
	public final String getOrderList=urlIP+"/app/package/getOrderList";  //历史订单


	//用户注册等相关
	public  final String getPhoneInfoUrl=urlNewIP+"/app/user/register/getPhoneInfo";   //获取手机号码信息
	/**
	 * Registration and password recovery each have their own send-code and check-code endpoints.
	 */
	public  final String sendCodeUrl=urlNewIP+"/app/user/register/sendCode";  //注册发送验证码
	public  final String registerCheckCodeUrl=urlNewIP+"/app/user/register/checkCode";   //校验注册验证码
	public  final String registerUrl=urlNewIP+"/app/user/register/saveUser";  //注册
	public  final String sendUserCodeUrl=urlNewIP+"/app/user/sendCode";  //找回密码发送验证码url
	public  final String userCheckCodeUrl=urlNewIP+"/app/user/checkCode";  //校验验证码
	public  final String resetPasswordUrl=urlNewIP+"/app/user/forgotPassword-v2";  //重置密码
	public  final String new_UserLogin=urlNewIP+"/app/user/login";   //登录

	public  final String updatePasswordUrl=urlNewIP+"/app/assign/user/updatePassword-v3";   //修改密码

	//设备相关===================================================================
	public  final String new_deviceList=urlNewIP+"/app/assign/device/v2/group/list";   //获取设备列表,以及消息条数
	/**
	 * Ends with a uid query key, so the device uid is appended directly to this string.
	 */
	public  final String getBindDeviceInfoUrl=urlNewIP+"/app/assign/user/v2/getBindDeviceInfo?uid=";   //查看设备绑定信息
	public  final String new_bindDeviceUrl=urlNewIP+"/app/assign/user/v2/bindDevice";   //绑定设备
	public  final String new_updateDeviceNameUrl=urlNewIP+"/app/assign/user/v2/updateDeviceName";   //修改设备名称和类型
	/**
	 * Unbinding sits under assign/device, not under the v2 user path used for binding.
	 */
	public  final String new_delete=urlNewIP+"/app/assign/device/unBind";   //删除设备
	public  final String presetSaveDevice = urlNewIP+"/app/assign/device/preset/save-v3";   //云台预置点保存设置
	public  final String presetList = urlNewIP+"/app/assign/device/preset/list";   //云台预置点列表
	public  final String presetUpdateName = urlNewIP+"/app/assign/device/preset/updateName";   //云台预置点重命名
	public  final String presetDelete = urlNewIP+"/app/assign/device/preset/delete";   //云台预置点删除



	//个人信息相关
	public  final String updateAppUserNameUrl = urlNewIP+"/app/assign/user/updateAppUserName";  //修改用户信息
	public  final String userSelfDelete = urlNewIP+"/app/assign/user/selfDelete";  //注销
	public  final String appUserInfoUrl = urlNewIP+"/app/assign/user/getAppUserInfo";  //查询关联用户信息

	//微信相关
	public  final String wxUserLoginUrl=urlNewIP+"/app/user/wx/login";   //微信登录
	public  final String userBoundWxUrl=urlNewIP+"/app/assign/user/boundWx";   //微信绑定
	public  final String userUnboundWxUrl=urlNewIP+"/app/assign/user/unboundWx";   //微信解绑

	//设备分享相关
	public  final String new_DeviceShare=urlNewIP+"/app/assign/device/share";  //设备共享
	public  final String new_DeviceShare_list=urlNewIP+"/app/assign/device/share/list";  //分享用户列表
	public  final String new_DeviceShare_delete=urlNewIP+"/app/assign/device/share/delete";  //删除分享用户
	public  final String new_DeviceShare_update=urlNewIP+"/app/assign/device/share/update";  //修改共享用户权限

	//其他
	public  final String new_UploadParam=urlNewIP+"/app/assign/device/getUploadParam";   //获取常规配置文件

	public final String new_CapabilitySet=urlNewIP+"/app/assign/device/getCapabilitySet";  // 获取设备配置集合

	/**
	 * Fixed full URL on its own host; it ignores urlIP and urlNewIP.
	 */
	public final String getCardCustomerServiceContact = "http://wx.88iot.net:8898/iot/card/getCardCustomerServiceContact";

	public final String new_AlarmMsg_online = urlNewIP +"/app/alarm-msg/online"; // 在线报警
	public final String new_AlarmMsg_offline = urlNewIP +"/app/alarm-msg/offline"; // 离线报警
	public final String new_AlarmMsg_page = urlNewIP +"/app/alarm-msg/page"; // 报警分页
	public final String new_AlarmMsg_del = urlNewIP +"/app/alarm-msg/batch-del"; // 批量删除报警
	public final String new_AlarmMsg = urlNewIP +"/app/alarm-msg"; // 获取报警

	/**
	 * Same group path as new_deviceList with a listmsg suffix.
	 */
	public final String new_device_listmsg = urlNewIP +"/app/assign/device/v2/group/listmsg";

	public final String new_updateBatcgReadFlagById = urlNewIP +"/app/alarm-msg/updateBatcgReadFlagById";

	/**
	 * These three device-upgrade endpoints sit under a devicemgr CGI action path rather than the
	 * app path.
	 */
	public final String new_getDeviceSoft=urlNewIP +"/devicemgr/app/CGI!getDeviceSoft.action";  // 查询设备可升级版本
	public final String new_setDeviceUpdate=urlNewIP +"/devicemgr/app/CGI!setDeviceUpdate.action";  // 让设备开始升级信号
	public final String new_getDeviceUpdateStatus=urlNewIP +"/devicemgr/app/CGI!getDeviceUpdateStatus.action";  // 查询设备升级状态( 状态:下载中、下载失败、下载完成、升级中、升级失败、升级完成)

	/**
	 * Several paths carry version suffixes such as -v2 or -v3, and the string must match the
	 * server path exactly.
	 */
	public final String new_DeviceIsWarehousing=urlNewIP +"/app/assign/device/getDeviceIsWarehousing-v2";  // 查询设备是否入库


	public final String new_getAdvertStatus=urlNewIP +"/api/dict/getAdvertStatus";  // 开屏广告

	public final String getExamineVersion=urlNewIP +"/app/user/getExamineVersion";  // 审核版本

	/**
	 * Fixed host, unaffected by the base fields.
	 */
	public final String new_bind_card="https://h5.phkj-iot.com/web/card/bind";  // 绑定流量卡

	public final String new_getDeviceCloud=urlNewIP +"/app/assign/device/getDeviceCloud";  //    云存储信息


	//套餐相关
	public final String new_getCurrentPackage=urlNewIP+"/app/assign/package/getCurrentPackage";  //查询关联中心用户当前可用套餐

	public final String new_getPackageList=urlNewIP+"/app/assign/package/getPackageList";  // 套餐的价格列表
	public final String new_orderUrl=urlNewIP+"/app/assign/package/order";  //创建订单
	/**
	 * Both pay-result URLs share one path; the manual one adds a /manual segment.
	 */
	public final String new_payResult=urlNewIP+"/app/assign/package/order/payResult";  //订单支付结果查询
	public final String new_payResultManual=urlNewIP+"/app/assign/package/order/payResult/manual";  //快速刷新订单支付状态
	public final String new_getOrderList=urlNewIP+"/app/assign/package/getOrderList";  //历史订单



	/**
	 * Path only, without a host; the caller must prefix a host before requesting.
	 */
	public final String new_getRecord="/ecloud/getRecord";
	public final String new_getRecordWithTime="/ecloud/getRecordWithTime";


	/**
	 * The message endpoints from here through the read-flag ones are also bare paths with no host.
	 */
	public final String new_getHistoryAlarmMsg="/app/alarmListHistoryTime";  //获取历史消息
	public final String new_getRecentlyAlarmMsg="/app/alarmListLastTime";  //获取最近消息
	public final String new_deleteMsgById="/app/delBatchId";  //通过消息ID删除消息
	public final String new_deleteMsgByUid="/app/delBatchUid"; //通过uid删除消息
	public final String new_updateMsgReadFlagById="/app/updateBatchId";  //批量已读消息
	public final String new_updateMsgReadFlagByUid="/app/updateBatchUid";  //some message are read, by uid
	
	//云服务H5前缀
	public final String new_cloud_h5=urlNewIP +"/h5/cloud/";
	

	public final String new_deviceList_dynamic=urlNewIP +"/app/assign/device/list-v4";  //设备获取版本号
	
	public final String new_getCardOrg=urlNewIP +"/app/assign/device/getCardOrg";  //获取卡分销商

	public final String new_feedbackUrl=urlNewIP +"/app/assign/user/feedback";  //上达意见

	public final String TyCodeUrl=urlNewIP +"/app/assign/device/getTyCode";  //获取涂鸦授权码

	//涂鸦
	public final String getRecordImg = "http://tuya-alarmpic.vendor.example:8003/api/alarm/device/record";   //用于获取涂鸦回看信息


	/**
	 * 物联网卡    配置
	 * */
	public final String queryCardInfo="http://wx.88iot.net:8898/iot/card/queryCardInfo";
	/**
	 * Query key left open, so its value is appended to the end of the string.
	 */
	public final String queryDetail="https://api.spruceiot.cn/api/v1/sim/detail/query?cNo=";



	//获取设备状态
	public final String new_sendMsgCall="/ddns/CGI!sendMsgCall.action";  //设备呼叫联系人
	/**
	 * Bare path with a trailing uid query key, so both a host prefix and a uid must be added.
	 */
	public final String GetStatus = "/ddns/CGI!getStatus2?uid=";  //获取最新设备在线及报警等各种状态信息
	public  final String getCurrentVersion=urlNewIP+"/app/user/getCurrentVersion";   //检测更新
	public  final String getCustomerContact=urlNewIP+"/app/assign/user/getCustomerContact";   //主动拉取设备呼叫联系人

	public  final String refreshToken=urlNewIP+"/app/assign/user/refreshToken";   //token 刷新


	//获取OEM配置
	public final String getAdvertStatusNew=urlNewIP +"/api/dict/getAdvertStatusNew";  // 开屏广告
	/**
	 * Second ad-status endpoint next to new_getAdvertStatus; both are full URLs on urlNewIP.
	 */
	public final String callsPhone =urlNewIP +"/app/alarm-msg/callsPhone";  // 静音拨打电话列表触发

	//设置设备到期提醒
	public final String getCloudRemind =urlNewIP +"/app/assign/device/getCloudRemind";  // 设置云存储到期提醒
	
	//获取拨打到电话号码
	public final String getCalls =urlNewIP +"/app/callsetting/getCalls";  // 获取当前报警需要拨打到号码列表
	/**
	 * The call-setting endpoints share the callsetting path, with separate URLs to get, modify,
	 * delete and save.
	 */
	public final String modify =urlNewIP +"/app/callsetting/modify";  // 修改拨打到号码列表
	public final String callsetting_del = urlNewIP +"/app/callsetting/del"; // 删除拨打到号码列表
	public final String callsetting_save = urlNewIP +"/app/callsetting/save"; // 保存报警拨打到号码列表
	/**
	 * Checking and claiming the trial package use different paths, assign/device and
	 * assign/package.
	 */
	public final String checkTrialPackage = urlNewIP +"/app/assign/device/checkTrialPackage"; // 查询设备免费套餐是否存在
	public final String orderTrialPackage = urlNewIP +"/app/assign/package/orderTrialPackage"; // 领取免费套餐


}
