/*
 * Copies the flag, platform and open_id of an SDK WakeupRet into a plain object with public
 * fields.
 */
package com.tencent.msdkwrap;

import com.tencent.msdk.api.WakeupRet;

public class WakeupRetInfo {
	public int flag;
	public int platform;
	public String openid;

	public static WakeupRetInfo CreateFromWakeupRet(WakeupRet wakeupRet) {
		WakeupRetInfo ret = new WakeupRetInfo();
		ret.flag = wakeupRet.flag;
		ret.platform = wakeupRet.platform;
		ret.openid = wakeupRet.open_id;
		return ret;
	}
}
