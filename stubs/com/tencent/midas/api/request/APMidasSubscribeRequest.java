// Stand-in for the pay SDK's subscription request.
package com.tencent.midas.api.request;

public class APMidasSubscribeRequest extends APMidasBaseRequest {
	public String serviceCode = "";
	public String serviceName = "";
	public String productId = "";
}
