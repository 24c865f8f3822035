package com.tencent.msdkwrap;

import com.tencent.msdk.api.LoginRet;

public class LoginRetInfo {
	public int flag;
	public int platform;
	public String openid;

	/**
	 * Copies flag, platform and open_id; loginRet must not be null.
	 */
	public static LoginRetInfo CreateFromLoginRet(LoginRet loginRet) {
		LoginRetInfo ret = new LoginRetInfo();
		ret.flag = loginRet.flag;
		ret.platform = loginRet.platform;
		ret.openid = loginRet.open_id;
		return ret;
	}
}
