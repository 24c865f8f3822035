// Stand-in for the platform SDK's observer of update checks and downloads.
package com.tencent.msdk.myapp.autoupdate;

public abstract class WGSaveUpdateObserver {
	public abstract void OnCheckNeedUpdateInfo(long apkSize, String info, long patch_Size, int ret,
			String patch_Download_Url, int updateMethod);

	public abstract void OnDownloadAppProgressChanged(long recivedDataLen, long totalDataLen);

	public abstract void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg);

	public abstract void OnDownloadYYBProgressChanged(String downloadUri, long recivedDataLen,
			long totalDataLen);

	public abstract void OnDownloadYYBStateChanged(String downloadUri, int state, int errorCode,
			String errorMsg);
}
