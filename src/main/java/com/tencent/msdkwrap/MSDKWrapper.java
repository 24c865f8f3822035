/*
 * Exposes MSDK login, sharing, notice, update, DNS and reporting features as static methods for
 * the Unity side, mostly by forwarding to WGPlatform and turning SDK objects into JSON strings
 * through JsonUtil. init must run first: it stores the activity, loads app ids and keys from
 * manifest meta-data into AppInfo, initializes WGPlatform, registers MSDKCallback and
 * UpdateCallback as observers, and passes the launching intent to the SDK. Many calls only start
 * an operation, and the outcome arrives later in those observers rather than in the return value.
 * Static state is shared across calls: the activity, the last known platform, the stored wakeup
 * result, the DNS cache and a bounded log buffer.
 */
package com.tencent.msdkwrap;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mapserialize.MapSerializer;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.api.eQQScene;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.msdk.notice.eMSDK_SCREENDIR;
import com.tencent.msdk.qq.ApiName;
import com.tencent.msdk.tools.CommonUtil;
import com.tencent.msdk.tools.Logger;
import com.tencent.msdk.weixin.BtnBase;
import com.tencent.msdk.weixin.MsgBase;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class MSDKWrapper {
	/**
	 * Stored wakeup result; GetWakeupRet serializes it on request and CSharpAddCallback replays it
	 * to Unity when a wakeup is pending.
	 */
	public static WakeupRet wakeupRet = null;
	public static LoginRetInfo loginRetInfo = null;
	/**
	 * Set by init. Before that, the config readers fall back to "" or 0 because their null
	 * dereference is caught, but the Toast calls in the share error paths need it.
	 */
	public static Activity mainActivity = null;
	/**
	 * Last known login platform as its int value, starting at ePlatform_None; GetLoginRecord
	 * updates it and every share failure path copies it into ShareRet.platform.
	 */
	public static int platform = EPlatform.ePlatform_None.val();
	/**
	 * Upper bound in characters for g_logBuffer; dtLog trims the oldest text beyond it.
	 */
	static final int MAX_LEN = 10240;
	/**
	 * Set to true by CSharpAddCallback and never cleared here.
	 */
	public static boolean isCSharpAddCallback = false;
	/**
	 * When true, CSharpAddCallback sends the stored wakeupRet to Unity.
	 */
	public static boolean isNeedSendWakeupNotify = false;
	/**
	 * Cache for GetHostByName: the last resolved address list, its comma-joined text, and the host
	 * name handed to the second branch.
	 */
	private static Vector<String> m_vector = null;
	private static String m_httpDns = "";
	private static String m_host = "";

	/**
	 * Rolling log text; StringBuffer synchronizes each append and delete, and dtLog keeps it to at
	 * most MAX_LEN characters.
	 */
	static StringBuffer g_logBuffer = new StringBuffer();

	// 从应用配置文件中读取配置，不需要修改方法内容
	private static void initConfig() {
		// QQAppID and OfferId are read as int meta-data and turned into strings, so an absent
		// entry becomes "0" rather than "".
		AppInfo.QQAppID = String.valueOf(GetIntConfig("QQAppID"));
		// These keys must match the manifest meta-data names exactly; text values that are absent
		// become "".
		AppInfo.QQAppKey = GetStringConfig("QQAppKEY");
		AppInfo.WXAppID = GetStringConfig("WXAppID");
		AppInfo.WXAppKey = GetStringConfig("WXAppKEY");
		AppInfo.OfferId = String.valueOf(GetIntConfig("OfferId"));
		AppInfo.MSDKKey = GetStringConfig("MSDKKEY");
	}

	/**
	 * Looks the key up in the application's manifest meta-data. A missing key, a non-string value,
	 * a missing meta-data bundle or any exception leaves the result as "", never null.
	 */
	static String GetStringConfig(String key) {
		String value = "";
		try {
			ApplicationInfo appInfo = mainActivity.getPackageManager()
					.getApplicationInfo(mainActivity.getPackageName(),
							PackageManager.GET_META_DATA);
			String tmp = appInfo.metaData.getString(key);
			if (tmp != null)
				value = tmp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 不打印配置值，其中包含应用密钥
		Logger.d("GetStringConfig end : key=" + key);
		return value;
	}

	/**
	 * Reads an int through Bundle.getInt. An absent key, a value of another type, or any exception
	 * all yield 0.
	 */
	static int GetIntConfig(String key) {
		int value = 0;
		try {
			ApplicationInfo appInfo = mainActivity.getPackageManager()
					.getApplicationInfo(mainActivity.getPackageName(),
							PackageManager.GET_META_DATA);
			value = appInfo.metaData.getInt(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.d("GetIntConfig end : key=" + key + " value="
				+ String.valueOf(value));
		return value;
	}

	// 初始化时必须要保留的接口
    public static void init(Activity activity) {
		// Must be assigned before initConfig, because the config readers reach the package manager
		// through mainActivity.
		mainActivity = activity;
		// 读取配置，appid, appkey等
		initConfig();

		// 填充各种信息
		MsdkBaseInfo baseInfo = new MsdkBaseInfo();
		// AppInfo is filled by initConfig above; filling baseInfo before that call would pass unset
		// ids to Initialized.
		baseInfo.qqAppId = AppInfo.QQAppID;
		baseInfo.qqAppKey = AppInfo.QQAppKey;
		baseInfo.offerId = AppInfo.OfferId;
		baseInfo.wxAppId = AppInfo.WXAppID;
		baseInfo.msdkKey = AppInfo.MSDKKey;

		// 初始化
		WGPlatform.Initialized(activity, baseInfo);
		
		// 可以打开或关闭QQ和微信平台。
		WGPlatform.WGSetPermission(16777215);

		// 设置回调，接收处理登录和分享等回调信息
		WGPlatform.WGSetObserver(new MSDKCallback());
		
		// 设置更新下载回调
		WGPlatform.WGSetSaveUpdateObserver(new UpdateCallback());

		// 非大厅拉起走callback;大厅拉起走回调
		if (WGPlatform.wakeUpFromHall(activity.getIntent())) {
			WGPlatform.handleCallback(activity.getIntent());
		} else {
			WGPlatform.handleCallback(activity.getIntent());
		}
    }

	// 获取微信或QQ唤醒信息，需将返回的信息传给游戏，游戏可以在开始游戏的时候使用唤醒信息自动登录
	public static String GetWakeupRet() {
		String jsonStr = JsonUtil.WakeupRet2String(wakeupRet);
		// A null serialization is replaced by "", so the caller always gets a non-null string.
		if (jsonStr == null) {
			jsonStr = "";
		}
		return jsonStr;
	}
	
	// 获取appId，appKey，offerid信息的接口。可以根据顺利需要删除，或修改获取方法
	public static String QQAppID() {
		Logger.d("QQAppID end : " + AppInfo.QQAppID);
		return AppInfo.QQAppID;
	}

	public static String WXAppID() {
		Logger.d("WXAppID end : " + AppInfo.WXAppID);
		return AppInfo.WXAppID;
	}
	// ---------登录相关--------------
	// 提供QQ登录接口，登录会拉起手Q来处理，登录成功后，返回登录信息，如果失败，返回错误原因
	public static void LoginQQ() {
		WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
	}

	// 提供QQ扫码登录接口，会弹出二维码让用户扫码，扫码成功后，返回登录信息，如果失败，会刷新二维码，或在回调中返回错误原因
	public static void LoginQQByQRCode() {
		WGPlatform.WGQrCodeLogin(EPlatform.ePlatform_QQ);
	}

	// 提供微信登录接口，登录会拉起微信来处理，登录成功后，返回登录信息，如果失败，返回错误原因
	public static void LoginWX() {
		Logger.d("LoginWX in java");
		WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
	}

	// 提供微信扫码登录接口，会弹出二维码让用户扫码，扫码成功后，返回登录信息，如果失败，会刷新二维码，或在回调中返回错误原因
	public static void LoginWXByQRCode() {
		WGPlatform.WGQrCodeLogin(EPlatform.ePlatform_Weixin);
	}
	
	// 提供一键登录接口，根据上次用户登录的方式，使用或拉起该登录方式
	public static void Login() {
		WGPlatform.WGLoginWithLocalInfo();
	}
	
	// 账号唤醒，当用户从微信或手Q中拉起游戏时，会获取到用户在那个平台做的选择，游戏将此选择传给SDK，SDK会做出行为：
	// 肯定为true
	// 1 SDK过期，重新登录一次微信或QQ，并将登录信息返回给游戏
	// 2 SDK未过期，不会拉起授权页面
	// 肯定为false
	// 1 SDK过期，SDK会将游戏切换成选择的那个平台，登录会失败
	// true，SDK切换成相应平台登录(微信(QQ)-->微信(QQ))，3秒超时
	// false，SDK切换成另一个平台登录(微信(QQ)-->QQ(微信))，3秒超时
	public static boolean LoginByWakeup(boolean isMatchCurrentAccount) {
		return WGPlatform.WGSwitchUser(isMatchCurrentAccount);
	}

	// 退出登录，会清除存的登录态，调用完后，可以选择重新登录，或者退回授权页面
	public static void Logout() {
		WGPlatform.WGLogout();
	}

	// 刷新微信token
	public static void RefreshToken() {
		WGPlatform.WGRefreshWXToken();
	}

	// 获取最近登录的账号信息
	public static String GetLoginRecord() {
		// WGGetLoginRecord fills the LoginRet passed in; its platform is also cached in the static
		// field so later share failures report that platform.
		LoginRet ret = new LoginRet();
		WGPlatform.WGGetLoginRecord(ret);
		platform = ret.platform;
		return JsonUtil.LoginRet2String(ret);
	}
	
	//---------------QQ相关-------------------
	// 获取个人信息，返回是否api调用成功，结果在回调中获取
	public static boolean GetAccountInfo_QQ() {
		return WGPlatform.WGQueryQQMyInfo();
	}
	// 获取游戏好友列表，返回是否api调用成功，结果在回调中获取
	public static boolean GetFriendList_QQ() {
		return WGPlatform.WGQueryQQGameFriendsInfo();
	}
	
	//---------------微信相关-------------------
	// 获取微信个人信息，返回是否api调用成功，结果在回调中获取
	public static boolean GetAccountInfo_WX() {
		return WGPlatform.WGQueryWXMyInfo();
	}
	// 获取微信游戏好友，返回是否api调用成功，结果在回调中获取
	public static boolean GetFriendList_WX() {
		return WGPlatform.WGQueryWXGameFriendsInfo();
	}
	
	
	// 判断平台是否安装
	public static boolean GetIsPlatformInstalled(int platform){
		// Only the Weixin and QQ int values are checked; any other value, such as ePlatform_None,
		// returns false without asking the SDK.
		boolean returnVal = false;
		if(platform == EPlatform.ePlatform_Weixin.val())
			returnVal = WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_Weixin);
		else if(platform == EPlatform.ePlatform_QQ.val())
			returnVal = WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_QQ);
		return returnVal;
	}
	
	// 分享QQ，如图文分享，scene确定分享话题还是qq空间，分享结果在回调中返回
	public static void ShareStructMsg_QQ(int scene, String title, String desc,
			String url, String imgUrl, int reportType) {
		// scene 0 selects a session share; any other number, such as 1, selects QZone. The photo
		// and music variants below use the same mapping.
		WGPlatform.WGSendToQQ((scene == 0 ? eQQScene.QQScene_Session
				: eQQScene.QQScene_QZone), title, desc, url, imgUrl, reportType);
	}
	// 	分享QQ，分享单张图片
	public static void SharePhoto_QQ(int scene, String imgFilePath){
		WGPlatform.WGSendToQQWithPhoto(scene == 0 ? eQQScene.QQScene_Session: eQQScene.QQScene_QZone, imgFilePath);
	}
	// 	分享QQ，分享音频
	public static void ShareMusic_QQ(int scene, String title, String description,
			String targetUrl, String musicUrl, String imgUrl){
		WGPlatform.WGSendToQQWithMusic(scene == 0 ? eQQScene.QQScene_Session: eQQScene.QQScene_QZone, title, description , targetUrl, musicUrl, imgUrl);
	}
	
	// 分享微信，图文分享，先读取本地图片，再分享
	public static void ShareStructMsg_WX(int scene, String mediaTag,
			String title, String desc, String imgPath, String extInfo) {
		// The image is decoded from the local file, re-encoded to bytes by
		// CommonUtil.bitmap2Bytes, and its length is passed with the buffer.
		try {
			FileInputStream fis = new FileInputStream(new File(imgPath));
			Bitmap img = BitmapFactory.decodeStream(fis);
			fis.close();
			byte[] imgBuff = CommonUtil.bitmap2Bytes(img);
			int imgLen = imgBuff.length;

			WGPlatform.WGSendToWeixin(title, desc, mediaTag, imgBuff, imgLen,
					extInfo);

		} catch (Exception e) {
			// A failure while opening, decoding, encoding or sending is reported as a share result
			// with flag -1 through OnShareNotify on a new MSDKCallback, the same handler type init
			// registers for SDK results.
			MSDKCallback callback = new MSDKCallback();
			ShareRet ret = new ShareRet();
			ret.flag = -1;
			ret.platform = platform;
			callback.OnShareNotify(ret);
		}
	}
	
	// 分享微信，图片分享，先读取本地图片，再分享
	public static void SharePhoto_WX(int scene, String mediaTag,
			String imgPath, String extInfo, String showLocation) {
		try {
			FileInputStream fis = new FileInputStream(new File(imgPath));
			Bitmap img = BitmapFactory.decodeStream(fis);
			fis.close();
			byte[] imgBuff = CommonUtil.bitmap2Bytes(img);
			int imgLen = imgBuff.length;

			// scene 0 shares to a WeChat session and any other value to the timeline.
			WGPlatform.WGSendToWeixinWithPhoto((scene == 0 ? eWechatScene.WechatScene_Session : eWechatScene.WechatScene_Timeline), mediaTag, imgBuff, imgLen, extInfo, showLocation);

		} catch (Exception ex) {
			// The Toast needs mainActivity set by init; it is shown before the failure result is
			// built.
			Toast.makeText(mainActivity.getApplicationContext(), "ExceptionHappened", Toast.LENGTH_SHORT).show();
			MSDKCallback callback = new MSDKCallback();
			ShareRet ret = new ShareRet();
			ret.flag = -1;
			ret.platform = platform;
			// This path also copies the exception message into extInfo, which ShareStructMsg_WX
			// and ShareMusic_WX leave unset.
			ret.extInfo = ex.getMessage();
			callback.OnShareNotify(ret);
		}
	}
	
	// 分享微信，音频分享，scene决定分享到会话还是朋友圈
	public static void ShareMusic_WX(int scene, String mediaTag, String title, String description, String musicUrl, String musicDataUrl, String imgPath, String extInfo, String showLink) {
		try {
			FileInputStream fis = new FileInputStream(new File(imgPath));
			Bitmap img = BitmapFactory.decodeStream(fis);
			fis.close();
			byte[] imgBuff = CommonUtil.bitmap2Bytes(img);

			// Same scene mapping as SharePhoto_WX; the byte length is taken directly from the
			// encoded buffer.
			WGPlatform.WGSendToWeixinWithMusic((scene == 0 ? eWechatScene.WechatScene_Session : eWechatScene.WechatScene_Timeline), title, description, musicUrl, musicDataUrl, mediaTag,
					imgBuff, imgBuff.length, extInfo, showLink);

		} catch (Exception e) {
			Toast.makeText(mainActivity.getApplicationContext(), "ExceptionHappened", Toast.LENGTH_SHORT).show();
			MSDKCallback callback = new MSDKCallback();
			ShareRet ret = new ShareRet();
			ret.flag = -1;
			ret.platform = platform;
			callback.OnShareNotify(ret);
		}
	}
	
	// 直接拉起QQ分享到游戏好友
	public static boolean ShareToGameFriend_QQ(int act, String openid,
			String title, String summary, String targetUrl, String imgUrl,
			String previewText, String tag, String extraInfo) {
		return WGPlatform.WGSendToQQGameFriend(act, openid, title, summary, targetUrl, imgUrl, previewText, tag, extraInfo);
	}

	// 直接拉起微信分享到游戏好友
	public static boolean ShareToGameFriend_WX(String mediaTagName,
			String toUserOpenId, String title, String desc,
			String thumbMediaId, String extInfo, String shareCbUserInfo) {
		// The wrapper's parameters are passed in the SDK's order, which differs from the
		// wrapper's: extInfo comes before mediaTagName and thumbMediaId, so adding a parameter
		// must keep this mapping.
		return WGPlatform.WGSendToWXGameFriend(toUserOpenId, title, desc,
				extInfo, mediaTagName, thumbMediaId, shareCbUserInfo);
	}

	// 直接拉起微信分享到游戏中心
	public static boolean ShareToGameCenter_WX(String openID,
			String title, String summary, String message, String button, String shareCbUserInfo) {
		// button and message arrive as JSON text and are parsed into SDK objects before the call.
		BtnBase btnBase = JsonUtil.ParseBtnForm(button);
		MsgBase msgBase = JsonUtil.ParseMsgForm(message);
		return WGPlatform.WGSendMessageToWechatGameCenter(openID, title,
				summary, msgBase, btnBase, shareCbUserInfo);
	}

	// 打开AMS中心
	public static boolean OpenAmsCenter(String areaId){
		return WGPlatform.WGOpenAmsCenter(areaId);
	}
	// 检查QQ是否支持QQ分享图片
	public static boolean CheckIsApiSupport_SharePhoto_QQ(){
		return WGPlatform.WGCheckApiSupport(ApiName.WGSendToQQWithPhoto);
	}

	// 反馈
	public static void Feedback(String gameName, String msg) {
		WGPlatform.WGFeedback(gameName, msg);
	}

	// 获取附近的人信息
	public static void GetNearbyPersonList() {
		WGPlatform.WGGetNearbyPersonInfo();
	}

	// 清除位置信息
	public static void CleanLocationInfo() {
		WGPlatform.WGCleanLocation();
	}

	// 测速
	public static void TestSpeed(String addressStr) {
		// addressStr is turned into a list by JsonUtil.String2Array before the SDK receives it.
		ArrayList<String> addrs = JsonUtil.String2Array(addressStr);
		WGPlatform.WGTestSpeed(addrs);
	}

	// 获取渠道ID
	public static String GetChannelID() {
		Logger.d("GetChannelID begin");
		String channelID = WGPlatform.WGGetChannelId();
		Logger.d("GetChannelID end : " + channelID);
		return channelID;
	}
	
	// 获取注册渠道ID
	public static String GetRegisterChannelID() {
		Logger.d("GetRegisterChannelID begin");
		String channelID = WGPlatform.WGGetRegisterChannelId();
		Logger.d("GetRegisterChannelID end : " + channelID);
		return channelID;
	}

	// 获取第三方参数
	public static String GetPf(String reserved) {
		return WGPlatform.WGGetPf(reserved);
	}

	// 获取第三方加密串
	public static String GetPfKey() {
		return WGPlatform.WGGetPfKey();
	}

	// 显示公告
	public static void ShowNotice(int noticeType, String sceneId) {
		WGPlatform.WGShowNotice(sceneId);
	}

	// 隐藏滚动公告
	public static void HideScrollNotice() {
		WGPlatform.WGHideScrollNotice();
	}

	// 获取公告数据
	public static String GetNoticeData(int noticeType, String sceneId) {
		Vector<NoticeInfo> v = WGPlatform.WGGetNoticeData(sceneId);
		Logger.d("MSDKWrapper", "GetNoticeData, sceneId = " + sceneId + ", Data size = " + v.size());
		return JsonUtil.Vector_Notice2String(v);
	}

	// 获取httpdns
	public static String GetHostByName(String url, boolean isMainThread) {
		// Resolves at once on the caller's thread and caches both the Vector and its joined text.
		if (isMainThread) {
			m_vector = WGGetHostByName(url);
			// Vector.toString gives "[a, b]"; removing the brackets leaves "a, b", and an empty
			// vector gives "".
			m_httpDns = (m_vector != null) ? m_vector.toString().replace("[",
					"").replace("]", "") : "";

		} else {
			m_host = url;
			new Thread(new Runnable() {
				@Override
				public void run() {
					m_vector = WGGetHostByName(m_host);
					m_httpDns = (m_vector != null) ? m_vector.toString()
							.replace("[", "").replace("]", "") : "";
				}
			}).run();
		}
		// Returns the cached text written by the branch above.
		return m_httpDns;
	}

	/**
	 * Splits the resolver's semicolon-separated answer into a Vector: "a;b" gives [a, b], a single
	 * address gives a one-element vector, and null gives an empty vector, so the result is never
	 * null.
	 */
	public static Vector<String> WGGetHostByName(String url) {
		String ips = MSDKDnsResolver.getInstance().getAddrByName(url);
		Vector<String> mVector = new Vector<String>();
		if (ips != null) {
			if(ips.contains(";")){
				// String.split drops trailing empty parts, so "a;" yields only [a].
				String[] temp = ips.split(";");
				for(int i=0;i<temp.length;i++){
					mVector.add(temp[i]);
				}
			}
			else
				mVector.add(ips);
		}
		return mVector;
	}

	// 打开URL
	public static void OpenUrl(String url) {
		WGPlatform.WGOpenUrl(url);
	}

	// 打开URL 自定义横竖屏 0横竖屏,1竖屏,2横屏
	public static void OpenUrl(String url, int ori) {
		// ori 0 maps to sensor, 1 to portrait, and any other value, not only 2, to landscape.
		WGPlatform.WGOpenUrl(
				url,
				ori == 0 ? eMSDK_SCREENDIR.eMSDK_SCREENDIR_SENSOR
						: (ori == 1 ? eMSDK_SCREENDIR.eMSDK_SCREENDIR_PORTRAIT
								: eMSDK_SCREENDIR.eMSDK_SCREENDIR_LANDSCAPE));
	}

	// 检查是否安装应用宝
	public static int YYBIsInstalled() {
		return WGPlatform.WGCheckYYBInstalled();
	}

	// 检查更新
	public static void YYBCheckNeedUpdate() {
		WGPlatform.WGCheckNeedUpdate();
	}
	
	// 开始更新
	public static void YYBStartUpdate() {
		WGPlatform.WGStartSaveUpdate(false);
	}

	// 在应用宝开始更新
	public static void YYBStartUpdateWithInYYB() {
		WGPlatform.WGStartSaveUpdate(true);
	}

	// 仅打印日志
	public static void ShowQMI() {
		Logger.d("MSDKWrapper", "ShowQMI");
	}

	// 空实现
	public static void HideQMI() {
	}

	// 添加QQ好友
	public static void AddGameFriendToQQ(String friendOpenID, String desc, String message) {
		WGPlatform.WGAddGameFriendToQQ(friendOpenID, desc, message);
	}

	// 加入QQ群
	public static void JoinQQGroup(String key) {
		WGPlatform.WGJoinQQGroup(key);
	}

	// 绑定群信息
	public static void BindQQGroup(String params1, String params2,
			String params3, String params4) {
		WGPlatform.WGBindQQGroup(params1, params2, params3, params4);
	}
	
	//分享网页，分享页面连接，可以用于分享广告，活动，页面等
	public static void SendToWXWithURL(int scene, String title, String desc, String targetUrl, String mediaTag, String imgPath, String extMsg){
		try {
			FileInputStream fis = new FileInputStream(new File(imgPath));
			Bitmap img = BitmapFactory.decodeStream(fis);
			fis.close();
			byte[] imgBuff = CommonUtil.bitmap2Bytes(img);
			int imgLen = imgBuff.length;

			// Same read, encode and failure-report sequence as SharePhoto_WX, with the target URL
			// added.
			WGPlatform.WGSendToWeixinWithUrl((scene == 0 ? eWechatScene.WechatScene_Session : eWechatScene.WechatScene_Timeline),  title,  desc, targetUrl, mediaTag, imgBuff, imgLen, extMsg);

		} catch (Exception ex) {
			Toast.makeText(mainActivity.getApplicationContext(), "ExceptionHappened", Toast.LENGTH_SHORT).show();
			MSDKCallback callback = new MSDKCallback();
			ShareRet ret = new ShareRet();
			ret.flag = -1;
			ret.platform = platform;
			ret.extInfo = ex.getMessage();
			callback.OnShareNotify(ret);
		}
	}

	/**
	 * 调用该方法会实现上报数据到邓塔的功能
	 * @param key 事件名
	 * @param json 上报数据，序列化后的键值对
	 * @param isRealTime 是否实时上报
	 */
	public static void ReportEvent(String key, String json, boolean isRealTime)
	{
		//把字符串转成Map
		HashMap<String, String> map = (HashMap<String, String>)MapSerializer
				.stringToMap(json);
	
		// The map comes from MapSerializer.stringToMap and is cast to HashMap, so json must be in
		// the format that serializer reads.
		WGPlatform.WGReportEvent(key,map,isRealTime);
		// Logged under the tag DengTa only after the report call has returned.
		Log.i("DengTa",map.toString());
	}
	//调用本函数获取下paytoken的失效时间
	public static int GetPaytokenVaildTime(){
		return WGPlatform.WGGetPaytokenValidTime();
	}
	
	// 获取日志缓存
	public static StringBuffer getLogBuffer() {
		// Returns the live buffer, not a copy, so holders see later dtLog appends and trims.
		return g_logBuffer;
	}
	
	/**
	 * Appends, then trims from the front: with MAX_LEN 10240, a buffer that reaches 10300
	 * characters loses its first 60, keeping the newest 10240. null or empty messages are ignored.
	 */
	public static void dtLog(String msg) {
		if (msg == null || msg.length() == 0) {
			return;
		}
		g_logBuffer.append(msg);
		if (g_logBuffer.length() > MAX_LEN) {
			g_logBuffer.delete(0, g_logBuffer.length() - MAX_LEN);
		}
	}
	
    /**
     * Always throws: the log and stack text are wrapped in labelled sections and joined into one
     * UnityException message.
     */
    static public void TriggerException(String log, String stackTrace) throws UnityException
    {
	   String strLastLog = "[Exception log]--\n" + log + "\n----\n";
	   String strLastStack = "[Exception stack]--\n" + stackTrace + "\n----\n";
	   throw new UnityException(strLastLog + strLastStack);
    }
	
	// 用于解决C#在主线程使用MSDK的回调方法接收信息，在init执行结束后，MSDK已经收到了唤醒消息，就不再接收
	public static void CSharpAddCallback() {
		Logger.d("MSDK", "CSharpAddCallback isNeedSendWakeupNotify = " + isNeedSendWakeupNotify);
		isCSharpAddCallback = true;
		// A wakeup marked as pending is sent now as JSON to the Unity object MSDKWrap, method
		// onWakeupNotify; the flag is not reset, so each later call sends it again.
		if (isNeedSendWakeupNotify){
			Logger.d("MSDK", "CSharpAddCallback called");
			UnityPlayer.UnitySendMessage("MSDKWrap", "onWakeupNotify", JsonUtil.WakeupRet2String(wakeupRet));
		}
	}
	/**
	 * Checked exception that carries the combined log and stack text from TriggerException.
	 */
	static public class UnityException extends Exception {
	    public UnityException() {
	        super();
	    }
	
	    public UnityException(String msg) {
	        super(msg);
	    }
	}
}
