// Stand-in for the pay SDK's network request callback.
package com.tencent.midas.api;

public interface IAPMidasNetCallBack {
	void MidasNetStop(String reqType);

	void MidasNetFinish(String reqType, String result);

	void MidasNetError(String reqType, int errorCode, String result);
}
