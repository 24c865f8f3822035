// Stand-in for the platform SDK's app ids, handed to WGPlatform.Initialized.
package com.tencent.msdk.api;

public class MsdkBaseInfo {
	public String qqAppId = "";
	public String qqAppKey = "";
	public String offerId = "";
	public String wxAppId = "";
	public String msdkKey = "";
}
