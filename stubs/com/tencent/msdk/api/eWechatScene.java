// Stand-in for the platform SDK's WeChat share scenes.
package com.tencent.msdk.api;

public enum eWechatScene {
	WechatScene_Session, WechatScene_Timeline
}
