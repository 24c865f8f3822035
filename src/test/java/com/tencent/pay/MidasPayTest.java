/*
 * Tests MidasPay, which builds Midas pay requests from the wrapper's current login and the JSON
 * that Unity passes. QQ is installed before every test, and the static IsRelease is reset after
 * each one, because it decides the env written in the init log. Requests are checked through the
 * logged APMidasPayAPI calls. Results are checked as JSON on MidasMessage.messageSendFromMidas.
 */
package com.tencent.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.midas.api.APMidasResponse;
import com.tencent.msdkwrap.MSDKWrapper;
import com.tencent.tmgp.gods.HostTestBase;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.TimeUnit;

public class MidasPayTest extends HostTestBase {
	/**
	 * These are the credentials a QQ login produces: the offer id, the QQ open id and an openKey
	 * that starts with pay_.
	 */
	private static final String LOGGED_IN = "offerId=100000001 openId=openid_2_100000001 openKey=pay_";

	@Before
	public void qqInstalled() {
		install("com.tencent.mobileqq");
	}

	@After
	public void testEnv() {
		// IsRelease is static, so a test that sets it would otherwise change env for every later
		// test.
		MidasPay.IsRelease = false;
	}

	private MidasPay loggedInPay() {
		MSDKWrapper.LoginQQ();
		return new MidasPay(activity, "{\"gamePf\":\"_gods\"}");
	}

	private static JSONObject midas() throws JSONException {
		return lastUnity("MidasMessage.messageSendFromMidas");
	}

	@Test
	public void createFillsCredentialsByPlatformAndInitialises() {
		loggedInPay();
		String init = lastLog("APMidasPayAPI");
		// QQ requests use sessionId openid, kp_actoken and pf qq_. After a WX login, the request
		// uses hy_gameid, wc_actoken and an access_ key instead.
		assertTrue(init, init.startsWith("init env=test APMidasGameRequest " + LOGGED_IN));
		assertTrue(init, init.contains("sessionId=openid sessionType=kp_actoken zoneId= pf=qq_ "));

		MidasPay.IsRelease = true;
		MSDKWrapper.LoginWXByQRCode();
		new MidasPay(activity, "{}");
		init = lastLog("APMidasPayAPI");
		assertTrue(init, init.startsWith("init env=release APMidasGameRequest offerId=100000001 openId=openid_1_"));
		assertTrue(init, init.contains("openKey=access_openid_1_wx0000000000000001_"));
		assertTrue(init, init.contains("sessionId=hy_gameid sessionType=wc_actoken"));
		// GetInstance returns one shared MidasPayInfo.
		assertSame(MidasPayInfo.GetInstance(), MidasPayInfo.GetInstance());
	}

	@Test
	public void createWaitsWhileTheLoginIsBeingChecked() {
		MSDKWrapper.LoginQQ();
		// Login leaves the record checking its token, so the constructor postpones init. Nothing
		// is logged after idling, and the init appears after two seconds of looper time.
		MSDKWrapper.Login();
		new MidasPay(activity, "{}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", lastLog("APMidasPayAPI"));
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertTrue(lastLog("APMidasPayAPI").startsWith("init env=test APMidasGameRequest " + LOGGED_IN));
	}

	@Test
	public void openPayAnswersUnpaid() throws Exception {
		loggedInPay().OpenPay("{\"payType\":4,\"payNum\":\"60\",\"zoneId\":\"7\",\"acctType\":\"save\"}");
		String launch = lastLog("APMidasPayAPI");
		assertTrue(launch, launch.startsWith("launchPay APMidasGameRequest " + LOGGED_IN));
		// The gamePf "_gods" is appended to pf, giving qq__gods, and payNum becomes saveValue.
		assertTrue(launch, launch.contains(" zoneId=7 pf=qq__gods acctType=save saveValue=60 isCanChange=true"));
		// With this host, the pay answers resultType 2 with nothing saved.
		assertEquals(2, midas().getInt("resultType"));
		assertEquals(0, midas().getInt("realSaveNum"));
		assertEquals(0, midas().getInt("loginStateErrorCode"));
	}

	@Test
	public void payTypeChoosesTheRequest() {
		MidasPay pay = loggedInPay();
		// Each payType picks a request class: 1, 2 and 7 give month, 3 and 8 give game, 5, 6 and 9
		// give goods, and 10 gives subscribe. Each type also sets the fields listed with it.
		String[][] cases = {
				{"1", "APMidasMonthRequest", "acctType=common saveValue= isCanChange=false"},
				{"2", "APMidasMonthRequest", "isCanChange=true"},
				{"7", "APMidasMonthRequest", "isCanChange=false"},
				{"3", "APMidasGameRequest", "zoneId=1"},
				{"8", "APMidasGameRequest", "isCanChange=false"},
				{"5", "APMidasGoodsRequest", "isCanChange=false payChannel= discountType="},
				{"6", "APMidasGoodsRequest", "payChannel=wechat discountType="},
				{"9", "APMidasGoodsRequest", "payChannel=wechat discountType=InGame"},
				{"10", "APMidasSubscribeRequest", "saveValue=1 isCanChange=false"}};
		for (String[] c : cases) {
			pay.OpenPay("{\"payType\":" + c[0] + "}");
			String launch = lastLog("APMidasPayAPI");
			assertTrue(c[0] + ": " + launch, launch.startsWith("launchPay " + c[1]) && launch.contains(c[2]));
		}
		int launches = log("APMidasPayAPI").size();
		// An unknown type such as 11, or no type at all, launches nothing.
		pay.OpenPay("{\"payType\":11}");
		pay.OpenPay("{}");
		assertEquals(launches, log("APMidasPayAPI").size());
	}

	@Test
	public void groupBuyAndVirtualMall() throws Exception {
		MidasPay pay = loggedInPay();
		pay.groupBuyPay();
		assertTrue(lastLog("APMidasPayAPI").startsWith("launchPay APMidasGoodsRequest " + LOGGED_IN));
		assertEquals(2, midas().getInt("resultCode"));
		pay.vmallPay();
		assertTrue(lastLog("APMidasPayAPI").startsWith("launchPay APMidasGoodsRequest " + LOGGED_IN));
	}

	@Test
	public void badJsonStillInitialisesButPaysNothing() {
		MSDKWrapper.LoginQQ();
		// Unparsable constructor text still initialises from the login, but later OpenPay calls
		// launch nothing.
		MidasPay pay = new MidasPay(activity, "not json");
		assertTrue(lastLog("APMidasPayAPI").startsWith("init env=test APMidasGameRequest " + LOGGED_IN));
		int calls = log("APMidasPayAPI").size();
		pay.OpenPay("{\"payType\":3}");
		assertEquals(calls, log("APMidasPayAPI").size());
	}

	@Test
	public void payWithoutLoginNeedsLogin() throws Exception {
		// Without a login, the result has resultType 4, loginStateErrorCode 100 and error "return
		// null".
		new MidasPay(activity, "{}").OpenPay("{\"payType\":3}");
		assertEquals(4, midas().getInt("resultType"));
		assertEquals(100, midas().getInt("loginStateErrorCode"));
		assertEquals("return null", midas().getString("error"));
	}

	@Test
	public void marketingInfoReachesTheGivenObject() throws Exception {
		// Marketing info goes to the object and method passed in, not to MidasMessage.
		loggedInPay().getMpInfo("Shop", "onMpInfo", "1");
		JSONObject mp = lastUnity("Shop.onMpInfo");
		assertEquals("100000001", mp.getString("offerId"));
		assertEquals("1", mp.getString("zoneId"));
	}

	@Test
	public void resultTypeMapping() throws Exception {
		MidasPay pay = new MidasPay(activity, "{}");
		APMidasResponse paid = new APMidasResponse();
		paid.realSaveNum = 60;
		// resultCode -1, 0, 2 and 3 pass through as resultType, while 7 maps to 0.
		// PayCallBackInfoToJson with 100 gives resultType 4 and an empty resultMsg but keeps
		// realSaveNum.
		int[][] codes = {{-1, -1}, {0, 0}, {2, 2}, {3, 3}, {7, 0}};
		for (int[] c : codes) {
			paid.resultCode = c[0];
			pay.MidasPayCallBack(paid);
			assertEquals(c[1], midas().getInt("resultType"));
			assertEquals(c[0], midas().getInt("resultCode"));
		}
		pay.PayCallBackInfoToJson(paid, 100);
		assertEquals(4, midas().getInt("resultType"));
		assertEquals(60, midas().getInt("realSaveNum"));
		assertEquals("", midas().getString("resultMsg"));
	}
}
