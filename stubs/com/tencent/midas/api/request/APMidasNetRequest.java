// Stand-in for the pay SDK's network request (marketing info).
package com.tencent.midas.api.request;

public class APMidasNetRequest extends APMidasBaseRequest {
	public static final String NET_REQ_MP = "mp";
	public String reqType = "";
}
