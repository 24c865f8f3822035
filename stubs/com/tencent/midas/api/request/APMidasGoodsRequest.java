// Stand-in for the pay SDK's goods request.
package com.tencent.midas.api.request;

public class APMidasGoodsRequest extends APMidasBaseRequest {
	public int tokenType;
	public String goodsTokenUrl = "";
	public int mallType;
}
