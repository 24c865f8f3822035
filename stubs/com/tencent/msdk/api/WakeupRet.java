// Stand-in for the platform SDK's wakeup record (the game launched from QQ or WeChat).
package com.tencent.msdk.api;

public class WakeupRet {
	public int flag;
	public int platform;
	public String open_id = "";
}
