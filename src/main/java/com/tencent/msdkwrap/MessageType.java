/*
 * Fixed integer codes 0 to 3 naming four message kinds.
 */
package com.tencent.msdkwrap;

//微信消息类型
class MessageType {
	public static final int text = 0;
	public static final int image = 1;
	public static final int link = 2;
	public static final int video = 3;
}
