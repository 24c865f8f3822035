// Stand-in for the pay SDK (a billing service, not rebuilt here). It keeps what it is given and
// answers unpaid: no payment can complete through it.
package com.tencent.midas.api;

import android.app.Activity;
import android.content.Context;

import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasNetRequest;
import com.tencent.midas.comm.APLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APMidasPayAPI {
	/** This stand-in's codes: a payment that did not complete, and a pay state of not paid. */
	static final int RESULT_NOT_COMPLETED = 2;
	static final int PAY_STATE_NOT_PAID = 1;

	static String env = "";
	static boolean logEnable;

	/** A request as the stand-in logs it. */
	static String describe(APMidasBaseRequest r) {
		return r.getClass().getSimpleName() + " offerId=" + r.offerId + " openId=" + r.openId + " openKey="
				+ r.openKey + " sessionId=" + r.sessionId + " sessionType=" + r.sessionType + " zoneId="
				+ r.zoneId + " pf=" + r.pf + " acctType=" + r.acctType + " saveValue=" + r.saveValue
				+ " isCanChange=" + r.isCanChange + " payChannel=" + r.mpInfo.payChannel + " discountType="
				+ r.mpInfo.discountType;
	}

	public static void setEnv(String newEnv) {
		env = newEnv;
	}

	public static void init(Activity activity, APMidasBaseRequest request) {
		APLog.i("APMidasPayAPI", "init env=" + env + " " + describe(request));
	}

	public static void setLogEnable(boolean enable) {
		logEnable = enable;
	}

	/**
	 * Returns a fixed string, not the version of any installed plugin.
	 */
	public static String getMidasPluginVersion() {
		return "stand-in-plugin-1.0";
	}

	public static String getMidasCoreVersion(Context context) {
		return "stand-in-core-1.0";
	}

	/**
	 * Answers at once with no pay screen: a null or empty openId gets MidasPayNeedLogin, and any
	 * other request gets a not-completed, not-paid response. The real SDK opens its pay UI
	 * instead.
	 */
	public static void launchPay(Activity activity, APMidasBaseRequest request, IAPMidasPayCallBack callback) {
		APLog.i("APMidasPayAPI", "launchPay " + describe(request));
		if (request.openId == null || request.openId.isEmpty()) {
			callback.MidasPayNeedLogin();
			return;
		}
		APMidasResponse response = new APMidasResponse();
		response.resultCode = RESULT_NOT_COMPLETED;
		response.payState = PAY_STATE_NOT_PAID;
		response.resultMsg = "the pay stand-in takes no payment";
		callback.MidasPayCallBack(response);
	}

	public static void launchNet(Activity activity, APMidasNetRequest request, IAPMidasNetCallBack callback) {
		APLog.i("APMidasPayAPI", "launchNet " + request.reqType + " " + describe(request));
		if (request.openId == null || request.openId.isEmpty()) {
			callback.MidasNetError(request.reqType, 0, "need login");
			return;
		}
		try {
			JSONObject result = new JSONObject();
			result.put("offerId", request.offerId);
			result.put("zoneId", request.zoneId);
			result.put("reqType", request.reqType);
			result.put("mp_info", new JSONArray());
			callback.MidasNetFinish(request.reqType, result.toString());
		} catch (JSONException e) {
			callback.MidasNetError(request.reqType, 0, e.getMessage());
		}
	}
}
