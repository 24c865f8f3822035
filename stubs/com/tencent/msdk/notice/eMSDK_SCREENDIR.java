// Stand-in for the platform SDK's screen orientations for opened pages.
package com.tencent.msdk.notice;

public enum eMSDK_SCREENDIR {
	eMSDK_SCREENDIR_SENSOR, eMSDK_SCREENDIR_PORTRAIT, eMSDK_SCREENDIR_LANDSCAPE
}
