// Stand-in for the platform SDK's button on a WeChat game-center message: a name and the page it opens.
package com.tencent.msdk.weixin;

public class BtnBase {
	public String name = "";
	public String url = "";
}
