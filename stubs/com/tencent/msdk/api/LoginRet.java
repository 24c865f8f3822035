// Stand-in for the platform SDK's login record.
package com.tencent.msdk.api;

import java.util.Vector;

public class LoginRet {
	public int flag;
	public int platform;
	public String open_id = "";
	public Vector<TokenRet> token = new Vector<TokenRet>();
	public String pf = "";
	public String pf_key = "";
}
