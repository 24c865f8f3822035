// Stand-in for the platform SDK (a sign-in and social service, not rebuilt here). It keeps what its
// callers read back: the activity and app ids from Initialized, the observers, the login record and
// a pending wakeup. It answers from the call's arguments and that state, and notifies the observer
// where the real SDK answers in a callback; other calls are logged with their arguments. What the
// real service would hold (friends, nearby players, notices, an update package, the channel) lies
// in the plain static fields below, which the host side fills; they are empty by default.
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.myapp.autoupdate.WGSaveUpdateObserver;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.msdk.notice.eMSDK_SCREENDIR;
import com.tencent.msdk.qq.ApiName;
import com.tencent.msdk.tools.Logger;
import com.tencent.msdk.weixin.BtnBase;
import com.tencent.msdk.weixin.MsgBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

public class WGPlatform {
	/** Result flags: 0 and 5001 are the SDK's own; the other two are this stand-in's. */
	public static final int FLAG_SUCCESS = 0;
	public static final int FLAG_NOT_INSTALLED = 1;
	public static final int FLAG_NO_LOGIN = 2;
	public static final int FLAG_CHECKING_TOKEN = 5001;
	/** Download states of this stand-in. */
	public static final int DOWNLOAD_DONE = 1;
	public static final int DOWNLOAD_FAILED = 2;
	/** The launch intent's extras: a wakeup from QQ or WeChat for an account, a start from the game hall. */
	public static final String EXTRA_PLATFORM = "platform";
	public static final String EXTRA_OPENID = "openid";
	public static final String EXTRA_FROM_HALL = "fromHall";
	static final int PAY_TOKEN_SECONDS = 7200;

	public static Vector<PersonInfo> friends = new Vector<PersonInfo>();
	public static Vector<PersonInfo> nearby = new Vector<PersonInfo>();
	public static Vector<NoticeInfo> notices = new Vector<NoticeInfo>();
	public static String channelId = "";
	/** The update package; an empty URL means there is none. */
	public static String updateUrl = "";
	public static String updateInfo = "";
	public static long updateSize = 0;

	private static Activity activity;
	private static MsdkBaseInfo baseInfo;
	private static WGPlatformObserver observer;
	private static WGSaveUpdateObserver updateObserver;
	private static LoginRet record;
	private static long loginTime;
	private static int loginCount;
	private static boolean checking;
	private static WakeupRet wakeup;

	public static void Initialized(Activity act, MsdkBaseInfo info) {
		activity = act;
		baseInfo = info;
	}

	public static void WGSetPermission(int permission) {
		log("WGSetPermission", permission);
	}

	public static void WGSetObserver(WGPlatformObserver o) {
		observer = o;
	}

	public static void WGSetSaveUpdateObserver(WGSaveUpdateObserver o) {
		updateObserver = o;
	}

	public static boolean wakeUpFromHall(Intent intent) {
		return intent.getBooleanExtra(EXTRA_FROM_HALL, false);
	}

	public static void handleCallback(Intent intent) {
		if (!intent.hasExtra(EXTRA_OPENID)) {
			return;
		}
		wakeup = new WakeupRet();
		wakeup.platform = intent.getIntExtra(EXTRA_PLATFORM, EPlatform.ePlatform_None.val());
		wakeup.open_id = intent.getStringExtra(EXTRA_OPENID);
		observer.OnWakeupNotify(wakeup);
	}

	private static boolean installed(String packageName) {
		try {
			activity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean WGIsPlatformInstalled(EPlatform p) {
		return installed(p == EPlatform.ePlatform_QQ ? "com.tencent.mobileqq" : "com.tencent.mm");
	}

	public static int WGCheckYYBInstalled() {
		return installed("com.tencent.android.qqdownloader") ? 1 : 0;
	}

	private static LoginRet noLogin(int flag) {
		LoginRet ret = new LoginRet();
		ret.flag = flag;
		return ret;
	}

	private static boolean loggedIn(EPlatform p) {
		return record != null && record.platform == p.val();
	}

	// Token types: QQ access 1, QQ pay 2, WeChat access 3, WeChat refresh 4.
	private static void login(int platform, String openId) {
		boolean qq = platform == EPlatform.ePlatform_QQ.val();
		String session = openId + "_" + (++loginCount);
		record = new LoginRet();
		record.platform = platform;
		record.open_id = openId;
		record.token.add(new TokenRet(qq ? 1 : 3, "access_" + session));
		record.token.add(new TokenRet(qq ? 2 : 4, (qq ? "pay_" : "refresh_") + session));
		record.pf = (qq ? "qq_" : "wechat_") + channelId;
		record.pf_key = Integer.toHexString(session.hashCode());
		loginTime = System.currentTimeMillis();
		observer.OnLoginNotify(record);
	}

	/**
	 * Logs in at once when the app is installed, unlike the real SDK, which hands off to QQ or
	 * WeChat and reports in OnLoginNotify only after the user authorizes.
	 */
	public static void WGLogin(EPlatform p) {
		if (WGIsPlatformInstalled(p)) {
			WGQrCodeLogin(p);
		} else {
			LoginRet ret = noLogin(FLAG_NOT_INSTALLED);
			ret.platform = p.val();
			observer.OnLoginNotify(ret);
		}
	}

	/**
	 * No QR code is shown: the stub logs in straight away with an open id made from the platform
	 * value and the app id.
	 */
	public static void WGQrCodeLogin(EPlatform p) {
		String appId = p == EPlatform.ePlatform_QQ ? baseInfo.qqAppId : baseInfo.wxAppId;
		login(p.val(), "openid_" + p.val() + "_" + appId);
	}

	/** The kept login is checked on the main looper; until then the record reads 5001. */
	public static void WGLoginWithLocalInfo() {
		if (record == null) {
			observer.OnLoginNotify(noLogin(FLAG_NO_LOGIN));
			return;
		}
		checking = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				checking = false;
				observer.OnLoginNotify(record != null ? record : noLogin(FLAG_NO_LOGIN));
			}
		});
	}

	public static boolean WGSwitchUser(boolean switchToWakeupUser) {
		log("WGSwitchUser", switchToWakeupUser);
		if (wakeup == null || !switchToWakeupUser) {
			return false;
		}
		login(wakeup.platform, wakeup.open_id);
		wakeup = null;
		return true;
	}

	public static void WGLogout() {
		record = null;
	}

	public static void WGRefreshWXToken() {
		if (loggedIn(EPlatform.ePlatform_Weixin)) {
			login(record.platform, record.open_id);
		} else {
			observer.OnLoginNotify(noLogin(FLAG_NO_LOGIN));
		}
	}

	public static void WGGetLoginRecord(LoginRet ret) {
		LoginRet from = record != null ? record : noLogin(FLAG_NO_LOGIN);
		ret.flag = checking ? FLAG_CHECKING_TOKEN : from.flag;
		ret.platform = from.platform;
		ret.open_id = from.open_id;
		ret.token = new Vector<TokenRet>(from.token);
		ret.pf = from.pf;
		ret.pf_key = from.pf_key;
	}

	private static boolean relation(EPlatform p, Vector<PersonInfo> people) {
		if (!loggedIn(p)) {
			return false;
		}
		RelationRet ret = new RelationRet();
		ret.platform = p.val();
		if (people == null) {
			PersonInfo self = new PersonInfo();
			self.openId = record.open_id;
			ret.persons.add(self);
		} else {
			ret.persons.addAll(people);
		}
		observer.OnRelationNotify(ret);
		return true;
	}

	public static boolean WGQueryQQMyInfo() {
		return relation(EPlatform.ePlatform_QQ, null);
	}

	public static boolean WGQueryQQGameFriendsInfo() {
		return relation(EPlatform.ePlatform_QQ, friends);
	}

	public static boolean WGQueryWXMyInfo() {
		return relation(EPlatform.ePlatform_Weixin, null);
	}

	public static boolean WGQueryWXGameFriendsInfo() {
		return relation(EPlatform.ePlatform_Weixin, friends);
	}

	public static void WGGetNearbyPersonInfo() {
		RelationRet ret = new RelationRet();
		if (record == null) {
			ret.flag = FLAG_NO_LOGIN;
		} else {
			ret.platform = record.platform;
			ret.persons.addAll(nearby);
		}
		observer.OnLocationNotify(ret);
	}

	public static void WGCleanLocation() {
		log("WGCleanLocation");
	}

	/**
	 * Reports the share at once, as success whenever the target app is installed. The real SDK
	 * reports only after the user finishes or cancels in QQ or WeChat.
	 */
	private static void share(EPlatform p, String extInfo, String call, Object... args) {
		log(call, args);
		ShareRet ret = new ShareRet();
		ret.flag = WGIsPlatformInstalled(p) ? FLAG_SUCCESS : FLAG_NOT_INSTALLED;
		ret.platform = p.val();
		ret.extInfo = extInfo;
		observer.OnShareNotify(ret);
	}

	public static void WGSendToQQ(eQQScene scene, String title, String desc, String url, String imgUrl,
			int reportType) {
		share(EPlatform.ePlatform_QQ, "", "WGSendToQQ", scene, title, desc, url, imgUrl, reportType);
	}

	public static void WGSendToQQWithPhoto(eQQScene scene, String imgFilePath) {
		share(EPlatform.ePlatform_QQ, "", "WGSendToQQWithPhoto", scene, imgFilePath);
	}

	public static void WGSendToQQWithMusic(eQQScene scene, String title, String desc, String targetUrl,
			String musicUrl, String imgUrl) {
		share(EPlatform.ePlatform_QQ, "", "WGSendToQQWithMusic", scene, title, desc, targetUrl, musicUrl,
				imgUrl);
	}

	public static void WGSendToWeixin(String title, String desc, String mediaTag, byte[] img, int imgLen,
			String extInfo) {
		share(EPlatform.ePlatform_Weixin, extInfo, "WGSendToWeixin", title, desc, mediaTag, imgLen);
	}

	public static void WGSendToWeixinWithPhoto(eWechatScene scene, String mediaTag, byte[] img, int imgLen,
			String extInfo, String showLocation) {
		share(EPlatform.ePlatform_Weixin, extInfo, "WGSendToWeixinWithPhoto", scene, mediaTag, imgLen,
				showLocation);
	}

	public static void WGSendToWeixinWithMusic(eWechatScene scene, String title, String desc,
			String musicUrl, String musicDataUrl, String mediaTag, byte[] img, int imgLen, String extInfo,
			String showLink) {
		share(EPlatform.ePlatform_Weixin, extInfo, "WGSendToWeixinWithMusic", scene, title, desc, musicUrl,
				musicDataUrl, mediaTag, imgLen, showLink);
	}

	public static void WGSendToWeixinWithUrl(eWechatScene scene, String title, String desc,
			String targetUrl, String mediaTag, byte[] img, int imgLen, String extInfo) {
		share(EPlatform.ePlatform_Weixin, extInfo, "WGSendToWeixinWithUrl", scene, title, desc, targetUrl,
				mediaTag, imgLen);
	}

	public static boolean WGSendToQQGameFriend(int act, String openid, String title, String summary,
			String targetUrl, String imgUrl, String previewText, String tag, String extraInfo) {
		log("WGSendToQQGameFriend", act, openid, title, summary, targetUrl, imgUrl, previewText, tag,
				extraInfo);
		// Sends nothing; the result only says whether a QQ login is kept.
		return loggedIn(EPlatform.ePlatform_QQ);
	}

	public static boolean WGSendToWXGameFriend(String toUserOpenId, String title, String desc,
			String extInfo, String mediaTagName, String thumbMediaId, String shareCbUserInfo) {
		log("WGSendToWXGameFriend", toUserOpenId, title, desc, extInfo, mediaTagName, thumbMediaId,
				shareCbUserInfo);
		return loggedIn(EPlatform.ePlatform_Weixin);
	}

	public static boolean WGSendMessageToWechatGameCenter(String openID, String title, String summary,
			MsgBase msg, BtnBase btn, String shareCbUserInfo) {
		log("WGSendMessageToWechatGameCenter", openID, title, summary, msg, btn.name,
				btn.url, shareCbUserInfo);
		return loggedIn(EPlatform.ePlatform_Weixin);
	}

	public static boolean WGOpenAmsCenter(String areaId) {
		log("WGOpenAmsCenter", areaId);
		return record != null;
	}

	/**
	 * The api argument is ignored, so every API counts as supported whenever QQ is installed. The
	 * real SDK checks the given API against the installed QQ.
	 */
	public static boolean WGCheckApiSupport(ApiName api) {
		return WGIsPlatformInstalled(EPlatform.ePlatform_QQ);
	}

	/**
	 * Only logged here; the real SDK sends the feedback.
	 */
	public static void WGFeedback(String game, String msg) {
		log("WGFeedback", game, msg);
	}

	/**
	 * Only logged here; the real SDK tests the speed to these addresses.
	 */
	public static void WGTestSpeed(ArrayList<String> addrs) {
		log("WGTestSpeed", addrs);
	}

	public static String WGGetChannelId() {
		return channelId;
	}

	public static String WGGetRegisterChannelId() {
		return channelId;
	}

	public static String WGGetPf(String reserved) {
		return record != null ? record.pf : "";
	}

	public static String WGGetPfKey() {
		return record != null ? record.pf_key : "";
	}

	public static int WGGetPaytokenValidTime() {
		if (record == null) {
			return 0;
		}
		long left = PAY_TOKEN_SECONDS - (System.currentTimeMillis() - loginTime) / 1000;
		return (int) Math.max(0, left);
	}

	public static Vector<NoticeInfo> WGGetNoticeData(String scene) {
		Vector<NoticeInfo> v = new Vector<NoticeInfo>();
		for (NoticeInfo notice : notices) {
			if (notice.msg_scene.equals(scene)) {
				v.add(notice);
			}
		}
		return v;
	}

	public static void WGShowNotice(String scene) {
		log("WGShowNotice", scene, WGGetNoticeData(scene).size());
	}

	public static void WGHideScrollNotice() {
		log("WGHideScrollNotice");
	}

	/**
	 * Hands the URL to the system through ACTION_VIEW, while the real SDK opens it in its own
	 * in-app browser.
	 */
	public static void WGOpenUrl(String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void WGOpenUrl(String url, eMSDK_SCREENDIR dir) {
		log("WGOpenUrl", url, dir);
		WGOpenUrl(url);
	}

	/**
	 * Answers at once from the static update fields instead of asking an update server.
	 */
	public static void WGCheckNeedUpdate() {
		updateObserver.OnCheckNeedUpdateInfo(updateSize, updateInfo, 0, 0, updateUrl,
				updateUrl.isEmpty() ? 0 : 1);
	}

	/**
	 * Reports a finished download at once, with full progress, although nothing is downloaded or
	 * installed.
	 */
	public static void WGStartSaveUpdate(boolean inYYB) {
		if (updateUrl.isEmpty()) {
			updateObserver.OnDownloadAppStateChanged(DOWNLOAD_FAILED, 1, "no update package");
		} else if (inYYB) {
			updateObserver.OnDownloadYYBProgressChanged(updateUrl, updateSize, updateSize);
			updateObserver.OnDownloadYYBStateChanged(updateUrl, DOWNLOAD_DONE, 0, "");
		} else {
			updateObserver.OnDownloadAppProgressChanged(updateSize, updateSize);
			updateObserver.OnDownloadAppStateChanged(DOWNLOAD_DONE, 0, "");
		}
	}

	public static void WGReportEvent(String key, HashMap<String, String> map, boolean isRealTime) {
		log("WGReportEvent", key, map, isRealTime);
	}

	public static void WGAddGameFriendToQQ(String friendOpenID, String desc, String message) {
		log("WGAddGameFriendToQQ", friendOpenID, desc, message);
	}

	public static void WGJoinQQGroup(String key) {
		log("WGJoinQQGroup", key);
	}

	public static void WGBindQQGroup(String unionid, String unionName, String zoneId, String signature) {
		log("WGBindQQGroup", unionid, unionName, zoneId, signature);
	}

	private static void log(String call, Object... args) {
		Logger.d("WGPlatform", call + Arrays.toString(args));
	}
}
