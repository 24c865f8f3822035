package com.tencent.msdkwrap;

/**
 * The app's ids and keys, filled from the manifest's meta-data by MSDKWrapper.init.
 */
public class AppInfo {
	public static String QQAppID = "";
	public static String QQAppKey = "";
	public static String WXAppID = "";
	public static String WXAppKey = "";
	public static String OfferId = "";
	public static String MSDKKey = "";
}
