// Stand-in for the platform SDK's names of QQ APIs whose support can be checked.
package com.tencent.msdk.qq;

public enum ApiName {
	WGSendToQQWithPhoto
}
