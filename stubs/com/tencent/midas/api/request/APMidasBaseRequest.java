// Stand-in for the pay SDK's request fields common to every request.
package com.tencent.midas.api.request;

public class APMidasBaseRequest {
	public String offerId = "";
	public String openId = "";
	public String openKey = "";
	public String sessionId = "";
	public String sessionType = "";
	public String zoneId = "";
	public String pf = "";
	public String pfKey = "";
	public String acctType = "";
	public String saveValue = "";
	public int resId;
	public boolean isCanChange;
	public ExtendInfo extendInfo = new ExtendInfo();
	public MpInfo mpInfo = new MpInfo();

	public static class ExtendInfo {
		public String unit = "";
		public boolean isShowNum;
		public boolean isShowListOtherNum;
	}

	public static class MpInfo {
		public String discountType = "";
		public String discountUrl = "";
		public String payChannel = "";
	}
}
