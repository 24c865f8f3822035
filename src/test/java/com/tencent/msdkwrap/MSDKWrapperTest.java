/*
 * Robolectric tests of MSDKWrapper. Each test calls the static wrapper methods as Unity's C#
 * would, then checks the JSON Unity received, the wrapper's static login state and the calls
 * logged by WGPlatform. Services are emptied before each test because WGPlatform keeps them in
 * static fields. The helper msdk returns the newest message for one MSDKWrap method, and record
 * parses the login record. Apps count as installed only after install, which the failing-login
 * test depends on.
 */
package com.tencent.msdkwrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.msdk.api.PersonInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.tmgp.gods.HostTestBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MSDKWrapperTest extends HostTestBase {
	private static final String QQ = "com.tencent.mobileqq";
	private static final String WX = "com.tencent.mm";
	private static final String IMAGE = "src/main/res/drawable/sample_yuanbao.png";

	@Before
	public void emptyService() {
		// These collections are static, so without clearing them a friend added in one test would
		// become persons[0] in the next.
		WGPlatform.friends.clear();
		WGPlatform.nearby.clear();
		WGPlatform.notices.clear();
		WGPlatform.updateUrl = "";
	}

	/**
	 * Returns only the latest message to the method, so each assertion sees the result of the call
	 * just made.
	 */
	private static JSONObject msdk(String method) throws JSONException {
		return lastUnity("MSDKWrap." + method);
	}

	private static JSONObject record() throws JSONException {
		// GetLoginRecord returns JSON text. The tests read flag, platform, token, pf and pf_key
		// from it.
		return new JSONObject(MSDKWrapper.GetLoginRecord());
	}

	private static String firstPerson(String method) throws JSONException {
		// Only the first entry is checked, so each test puts the person it expects first.
		return msdk(method).getJSONArray("persons").getJSONObject(0).getString("openId");
	}

	@Test
	public void loginsReachUnityAndTheRecord() throws Exception {
		install(QQ);
		install(WX);
		MSDKWrapper.LoginQQ();
		// A QQ login reports platform 2, which the JSON, loginRetInfo and MSDKWrapper.platform all
		// show.
		assertEquals(0, msdk("onLoginNotify").getInt("flag"));
		assertEquals("openid_2_100000001", msdk("onLoginNotify").getString("open_id"));
		assertEquals(2, MSDKWrapper.loginRetInfo.platform);
		MSDKWrapper.LoginWX();
		assertEquals("openid_1_wx0000000000000001", MSDKWrapper.loginRetInfo.openid);
		// The cached platform is zeroed to show that GetLoginRecord restores it: it comes back as
		// 1, from the last login, which was WX.
		MSDKWrapper.platform = 0;
		JSONObject record = record();
		assertEquals(1, record.getInt("platform"));
		assertEquals(1, MSDKWrapper.platform);
		MSDKWrapper.RefreshToken();
		// A refresh must deliver a token list that differs from the one in the earlier record.
		assertNotEquals(record.get("token").toString(), msdk("onLoginNotify").get("token").toString());
		MSDKWrapper.LoginQQByQRCode();
		assertEquals(2, MSDKWrapper.platform);
		MSDKWrapper.LoginWXByQRCode();
		assertEquals(1, MSDKWrapper.platform);

		// With a stored session, Login first records FLAG_CHECKING_TOKEN. It finishes only when
		// the main looper runs its posted work, after which the flag is 0 and Unity gets
		// onLoginNotify.
		MSDKWrapper.Login();
		assertEquals(WGPlatform.FLAG_CHECKING_TOKEN, record().getInt("flag"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, record().getInt("flag"));
		assertEquals(0, msdk("onLoginNotify").getInt("flag"));

		// Logout sets the record's flag to FLAG_NO_LOGIN and the cached platform to 0.
		MSDKWrapper.Logout();
		assertEquals(WGPlatform.FLAG_NO_LOGIN, record().getInt("flag"));
		assertEquals(0, MSDKWrapper.platform);
	}

	@Test
	public void loginWithTheAppMissingFails() throws Exception {
		// Nothing is installed, so the QQ login reports FLAG_NOT_INSTALLED. The automatic Login
		// then has no session and reports FLAG_NO_LOGIN.
		MSDKWrapper.LoginQQ();
		assertEquals(WGPlatform.FLAG_NOT_INSTALLED, msdk("onLoginNotify").getInt("flag"));
		MSDKWrapper.Login();
		assertEquals(WGPlatform.FLAG_NO_LOGIN, msdk("onLoginNotify").getInt("flag"));
	}

	private static Intent wakeup(String openId) {
		// Platform 2 plus an open id, the same extras that UnityHostExample puts on its launch
		// intent.
		return new Intent().putExtra(WGPlatform.EXTRA_PLATFORM, 2).putExtra(WGPlatform.EXTRA_OPENID, openId);
	}

	@Test
	public void wakeupBeforeCSharpIsReplayedAndLogsIn() throws Exception {
		// Before any wakeup, GetWakeupRet gives an empty string, not null.
		assertEquals("", MSDKWrapper.GetWakeupRet());
		launch(wakeup("woken"));
		// C# has not registered its callbacks yet, so the wakeup is only stored and Unity receives
		// nothing.
		assertFalse(log("Unity").toString().contains("onWakeupNotify"));
		assertEquals("woken", new JSONObject(MSDKWrapper.GetWakeupRet()).getString("open_id"));
		// CSharpAddCallback replays the stored wakeup. LoginByWakeup(true) then logs in as the
		// woken account.
		MSDKWrapper.CSharpAddCallback();
		assertEquals("woken", msdk("onWakeupNotify").getString("open_id"));
		assertTrue(MSDKWrapper.LoginByWakeup(true));
		assertEquals("woken", msdk("onLoginNotify").getString("open_id"));
	}

	@Test
	public void wakeupAfterCSharpIsSentAtOnce() throws Exception {
		MSDKWrapper.CSharpAddCallback();
		// Callbacks are already registered here, so the wakeup reaches Unity at once.
		launch(wakeup("again"));
		assertEquals("again", msdk("onWakeupNotify").getString("open_id"));
	}

	@Test
	public void accountAndFriends() throws Exception {
		install(QQ);
		// The argument is a platform number: 2 is QQ and 1 is WX. 0 matches neither and gives
		// false even with QQ installed.
		assertTrue(MSDKWrapper.GetIsPlatformInstalled(2));
		assertFalse(MSDKWrapper.GetIsPlatformInstalled(1));
		assertFalse(MSDKWrapper.GetIsPlatformInstalled(0));
		// Account info needs a login on that platform. Once logged in, the player's own entry
		// arrives as onRelationNotify.
		assertFalse(MSDKWrapper.GetAccountInfo_QQ());
		MSDKWrapper.LoginQQ();
		assertTrue(MSDKWrapper.GetAccountInfo_QQ());
		assertEquals("openid_2_100000001", firstPerson("onRelationNotify"));
		PersonInfo friend = new PersonInfo();
		friend.openId = "friend";
		WGPlatform.friends.add(friend);
		assertTrue(MSDKWrapper.GetFriendList_QQ());
		assertEquals("friend", firstPerson("onRelationNotify"));
		assertFalse(MSDKWrapper.GetAccountInfo_WX());
		// A QR-code login succeeds without the app, so the WX calls work here although only QQ was
		// installed.
		MSDKWrapper.LoginWXByQRCode();
		assertTrue(MSDKWrapper.GetAccountInfo_WX());
		assertTrue(MSDKWrapper.GetFriendList_WX());
		assertEquals("friend", firstPerson("onRelationNotify"));
	}

	@Test
	public void qqSharesMapSceneZeroToSessionAndOthersToQZone() throws Exception {
		install(QQ);
		// Scene 0 becomes QQScene_Session. Scenes 1 and 2, in the calls below, become
		// QQScene_QZone. The share result carries platform 2.
		MSDKWrapper.ShareStructMsg_QQ(0, "title", "desc", "http://game/", "http://game/i.png", 1);
		assertTrue(lastLog("WGPlatform").startsWith("WGSendToQQ[QQScene_Session, title"));
		assertEquals(0, msdk("onShareNotify").getInt("flag"));
		assertEquals(2, msdk("onShareNotify").getInt("platform"));
		MSDKWrapper.SharePhoto_QQ(1, IMAGE);
		assertTrue(lastLog("WGPlatform").startsWith("WGSendToQQWithPhoto[QQScene_QZone, " + IMAGE));
		MSDKWrapper.ShareMusic_QQ(2, "title", "desc", "http://game/", "http://game/m.mp3", "http://game/i.png");
		assertTrue(lastLog("WGPlatform").startsWith("WGSendToQQWithMusic[QQScene_QZone, title"));
	}

	@Test
	public void wechatSharesSendTheImage() throws Exception {
		install(WX);
		// The image is read from disk. Each share echoes its extInfo back in onShareNotify, and a
		// successful share shows no toast.
		MSDKWrapper.ShareStructMsg_WX(0, "tag", "title", "desc", IMAGE, "ext1");
		assertEquals(0, msdk("onShareNotify").getInt("flag"));
		assertEquals("ext1", msdk("onShareNotify").getString("extInfo"));
		MSDKWrapper.SharePhoto_WX(1, "tag", IMAGE, "ext2", "location");
		assertTrue(lastLog("WGPlatform").startsWith("WGSendToWeixinWithPhoto[WechatScene_Timeline, tag"));
		assertEquals("ext2", msdk("onShareNotify").getString("extInfo"));
		MSDKWrapper.ShareMusic_WX(0, "tag", "title", "desc", "http://m/", "http://m/d", IMAGE, "ext3", "link");
		assertTrue(lastLog("WGPlatform").startsWith("WGSendToWeixinWithMusic[WechatScene_Session, title"));
		MSDKWrapper.SendToWXWithURL(0, "title", "desc", "http://game/", "tag", IMAGE, "ext4");
		assertEquals("ext4", msdk("onShareNotify").getString("extInfo"));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void anUnreadableImageFailsTheShareWithTheCachedPlatform() throws Exception {
		// With no login, the failed share reports the cached MSDKWrapper.platform, here 1.
		MSDKWrapper.platform = 1;
		// A missing image makes the struct-message share fail quietly with flag -1. The photo
		// share also shows an "ExceptionHappened" toast and puts the path into extInfo.
		MSDKWrapper.ShareStructMsg_WX(0, "tag", "title", "desc", "missing.png", "ext");
		assertEquals(-1, msdk("onShareNotify").getInt("flag"));
		assertEquals(1, msdk("onShareNotify").getInt("platform"));
		assertNull(ShadowToast.getLatestToast());
		MSDKWrapper.SharePhoto_WX(0, "tag", "missing.png", "ext", "location");
		assertEquals("ExceptionHappened", ShadowToast.getTextOfLatestToast());
		assertTrue(msdk("onShareNotify").getString("extInfo").contains("missing.png"));
	}

	@Test
	public void gameFriendAndGameCenterNeedALoginOnTheirPlatform() {
		// Each game-friend share returns false until there is a login on its own platform.
		assertFalse(MSDKWrapper.ShareToGameFriend_QQ(1, "f", "title", "sum", "http://g/", "i", "p", "tag", "x"));
		MSDKWrapper.LoginQQByQRCode();
		assertTrue(MSDKWrapper.ShareToGameFriend_QQ(1, "f", "title", "sum", "http://g/", "i", "p", "tag", "x"));
		assertFalse(MSDKWrapper.ShareToGameFriend_WX("tag", "f", "title", "desc", "thumb", "ext", "cb"));
		MSDKWrapper.LoginWXByQRCode();
		assertTrue(MSDKWrapper.ShareToGameFriend_WX("tag", "f", "title", "desc", "thumb", "ext", "cb"));
		// The message and button arrive as JSON parsed by JsonUtil. Type 2 yields MsgBase$Link
		// with the button's name and url, type 3 yields MsgBase$Video, and "{}" still yields a
		// button.
		assertTrue(MSDKWrapper.ShareToGameCenter_WX("f", "title", "sum", "{\"type\":2,\"targetUrl\":\"http://g/\"}",
				"{\"name\":\"Play\",\"url\":\"http://g/play\"}", "cb"));
		assertTrue(lastLog("WGPlatform").contains("MsgBase$Link"));
		assertTrue(lastLog("WGPlatform").contains("Play, http://g/play"));
		MSDKWrapper.ShareToGameCenter_WX("f", "title", "sum", "{\"type\":3}", "{}", "cb");
		assertTrue(lastLog("WGPlatform").contains("MsgBase$Video"));
	}

	@Test
	public void noticesOfTheScene() throws Exception {
		NoticeInfo notice = new NoticeInfo();
		// Notices are chosen by their scene string, so scene "11" has none and gives "[]".
		notice.msg_scene = "10";
		notice.msg_title = "Maintenance";
		WGPlatform.notices.add(notice);
		assertEquals("Maintenance", new JSONArray(MSDKWrapper.GetNoticeData(0, "10")).getJSONObject(0)
				.getString("msg_title"));
		assertEquals("[]", MSDKWrapper.GetNoticeData(0, "11"));
		MSDKWrapper.ShowNotice(0, "10");
		// ShowNotice hands the SDK the scene and 1, as the logged call shows.
		assertEquals("WGShowNotice[10, 1]", lastLog("WGPlatform"));
		MSDKWrapper.HideScrollNotice();
		assertEquals("WGHideScrollNotice[]", lastLog("WGPlatform"));
	}

	@Test
	public void httpDnsInBothModes() {
		// Both values of the flag must resolve localhost. m_httpDns is blanked through reflection
		// before the false case.
		assertTrue(MSDKWrapper.GetHostByName("localhost", true).contains("127.0.0.1"));
		ReflectionHelpers.setStaticField(MSDKWrapper.class, "m_httpDns", "");
		assertTrue(MSDKWrapper.GetHostByName("localhost", false).contains("127.0.0.1"));
	}

	@Test
	public void nearbyPlayersAndCleanLocation() throws Exception {
		MSDKWrapper.LoginQQByQRCode();
		PersonInfo near = new PersonInfo();
		near.openId = "near";
		WGPlatform.nearby.add(near);
		// Nearby players need a login and come back through onLocationNotify in the persons
		// format.
		MSDKWrapper.GetNearbyPersonList();
		assertEquals("near", firstPerson("onLocationNotify"));
		MSDKWrapper.CleanLocationInfo();
		assertEquals("WGCleanLocation[]", lastLog("WGPlatform"));
	}

	@Test
	public void passThroughCallsAndTheOrientationMapping() throws Exception {
		// With one argument, OpenUrl starts an ACTION_VIEW activity for the URL. With two, it
		// calls the SDK, mapping 0 to SENSOR, 1 to PORTRAIT and 5 to LANDSCAPE.
		MSDKWrapper.OpenUrl("http://game/page");
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://game/page", opened.getDataString());
		MSDKWrapper.OpenUrl("http://game/page", 0);
		assertEquals("WGOpenUrl[http://game/page, eMSDK_SCREENDIR_SENSOR]", lastLog("WGPlatform"));
		MSDKWrapper.OpenUrl("http://game/page", 1);
		assertTrue(lastLog("WGPlatform").endsWith("eMSDK_SCREENDIR_PORTRAIT]"));
		MSDKWrapper.OpenUrl("http://game/page", 5);
		assertTrue(lastLog("WGPlatform").endsWith("eMSDK_SCREENDIR_LANDSCAPE]"));

		install(QQ);
		assertTrue(MSDKWrapper.CheckIsApiSupport_SharePhoto_QQ());
		// OpenAmsCenter returns false until a login. After one, GetPf and GetPfKey return the
		// record's pf and pf_key.
		assertFalse(MSDKWrapper.OpenAmsCenter("1"));
		MSDKWrapper.LoginQQ();
		assertTrue(MSDKWrapper.OpenAmsCenter("1"));
		assertEquals(record().getString("pf"), MSDKWrapper.GetPf(""));
		assertEquals(record().getString("pf_key"), MSDKWrapper.GetPfKey());
		assertTrue(MSDKWrapper.GetPaytokenVaildTime() > 0);
		// Both channel getters read WGPlatform.channelId.
		WGPlatform.channelId = "2001";
		assertEquals("2001", MSDKWrapper.GetChannelID());
		assertEquals("2001", MSDKWrapper.GetRegisterChannelID());
		// The JSON array text becomes a list before the SDK call, which is why the log shows
		// [a:80, b:81].
		MSDKWrapper.TestSpeed("[\"a:80\",\"b:81\"]");
		assertEquals("WGTestSpeed[[a:80, b:81]]", lastLog("WGPlatform"));
		MSDKWrapper.Feedback("gods", "slow");
		assertEquals("WGFeedback[gods, slow]", lastLog("WGPlatform"));
		MSDKWrapper.AddGameFriendToQQ("f", "desc", "hello");
		MSDKWrapper.JoinQQGroup("key");
		MSDKWrapper.BindQQGroup("u", "name", "1", "sig");
		assertEquals("WGBindQQGroup[u, name, 1, sig]", lastLog("WGPlatform"));
	}

	@Test
	public void appUpdates() throws Exception {
		// YYBIsInstalled answers 0 or 1 depending on the downloader package. Without an update
		// URL, UpdateMethod is 0. Setting a URL and size gives 1, and the size appears as ApkSize.
		assertEquals(0, MSDKWrapper.YYBIsInstalled());
		install("com.tencent.android.qqdownloader");
		assertEquals(1, MSDKWrapper.YYBIsInstalled());
		MSDKWrapper.YYBCheckNeedUpdate();
		assertEquals(0, msdk("onCheckUpdateResult").getInt("UpdateMethod"));
		WGPlatform.updateUrl = "http://update/gods.apk";
		WGPlatform.updateSize = 1024;
		MSDKWrapper.YYBCheckNeedUpdate();
		assertEquals(1, msdk("onCheckUpdateResult").getInt("UpdateMethod"));
		assertEquals(1024, msdk("onCheckUpdateResult").getLong("ApkSize"));
		// Both update paths end in DOWNLOAD_DONE, and the in-YYB path reports the update URL.
		MSDKWrapper.YYBStartUpdate();
		assertEquals(1024, msdk("onDownloadAppProgress").getLong("TotleDataLen"));
		assertEquals(WGPlatform.DOWNLOAD_DONE, msdk("onDownloadAppState").getInt("State"));
		MSDKWrapper.YYBStartUpdateWithInYYB();
		assertEquals("http://update/gods.apk", msdk("onDownloadYYBProgress").getString("DownloadUrl"));
		assertEquals(WGPlatform.DOWNLOAD_DONE, msdk("onDownloadYYBState").getInt("State"));
	}

	@Test
	public void reportEventHandsTheJsonOnAsAMap() {
		// The JSON object text reaches the SDK as a map, logged as {level=3}.
		MSDKWrapper.ReportEvent("level_up", "{\"level\":\"3\"}", true);
		assertEquals("WGReportEvent[level_up, {level=3}, true]", lastLog("WGPlatform"));
	}

	@Test
	public void dtLogKeepsTheNewestMaxLenCharacters() throws Exception {
		// The buffer keeps the newest MAX_LEN characters. After 10200 a's, null and 100 b's, it is
		// exactly MAX_LEN long and ends with one a followed by the b's, so null added nothing at
		// the end.
		MSDKWrapper.getLogBuffer().setLength(0);
		MSDKWrapper.dtLog("a".repeat(10200));
		MSDKWrapper.dtLog(null);
		MSDKWrapper.dtLog("b".repeat(100));
		assertEquals(MSDKWrapper.MAX_LEN, MSDKWrapper.getLogBuffer().length());
		assertTrue(MSDKWrapper.getLogBuffer().toString().endsWith("a" + "b".repeat(100)));
		// TriggerException throws UnityException, whose message wraps the log and the stack in
		// labelled blocks.
		assertEquals("[Exception log]--\nlog\n----\n[Exception stack]--\nstack\n----\n", assertThrows(
				MSDKWrapper.UnityException.class, () -> MSDKWrapper.TriggerException("log", "stack")).getMessage());
		MSDKWrapper.ShowQMI();
		assertEquals("ShowQMI", lastLog("MSDKWrapper"));
		MSDKWrapper.HideQMI();
	}
}
