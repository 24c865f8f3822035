// Stand-in for the platform SDK's WeChat game-center message, one subclass a kind.
package com.tencent.msdk.weixin;

public class MsgBase {
	public static class Text extends MsgBase {
		public String content = "";
	}

	public static class Image extends MsgBase {
		public String pictureUrl = "";
	}

	public static class Link extends MsgBase {
		public String targetUrl = "";
		public String pictureUrl = "";
	}

	public static class Video extends MsgBase {
		public String mediaUrl = "";
		public String pictureUrl = "";
	}
}
