// Stand-in for the pay SDK's monthly payment request.
package com.tencent.midas.api.request;

public class APMidasMonthRequest extends APMidasBaseRequest {
	public String serviceCode = "";
	public String serviceName = "";
	public int serviceType;
}
