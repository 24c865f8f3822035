// Stand-in for the platform SDK's share result.
package com.tencent.msdk.api;

public class ShareRet {
	public int flag;
	public int platform;
	public String extInfo = "";
}
