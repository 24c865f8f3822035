/*
 * Receives the SDK's update-check and download callbacks and forwards each one to the Unity object
 * MSDKWrap as a JSON string, with one Unity method per event. Each handler builds a JSONObject
 * from the callback arguments, sends it with UnitySendMessage, and in most cases also logs a line.
 * The class holds no state, so the handlers do not depend on the order in which the SDK calls
 * them. MSDKWrapper.init registers an instance through WGSetSaveUpdateObserver.
 */
package com.tencent.msdkwrap;

import com.tencent.msdk.myapp.autoupdate.WGSaveUpdateObserver;
import com.tencent.msdk.tools.Logger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCallback extends WGSaveUpdateObserver {
	// 会告知有没有可更新的游戏资源文件包
	@Override
	public void OnCheckNeedUpdateInfo(long apkSize, String info,
			long patch_Size, int ret, String patch_Download_Url, int updateMethod) {
		Logger.d("OnCheckNeedUpdateInfo called");
		JSONObject retJson = new JSONObject();
		try {
			// These key names form the JSON sent to Unity; renaming any of them changes that
			// message.
			retJson.put("Result", ret);
			retJson.put("ApkSize", apkSize);
			retJson.put("NewFeatureDes", info);
			retJson.put("PathSize", patch_Size);
			retJson.put("DownloadUrl", patch_Download_Url);
			retJson.put("UpdateMethod", updateMethod);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent before the log text is built, so Unity receives the result even for ret values the
		// switch below does not handle.
		UnityPlayer.UnitySendMessage("MSDKWrap", "onCheckUpdateResult",
				retJson.toString());

		String msgStr = "";
		// ret 0, 1 and 2 pick a status text; any other value leaves it empty.
		switch (ret) {
			case 0:
				msgStr = "Check success!";
				break;
			case 1:
				msgStr = "CheckNeedUpdate FAILURE!";
				break;
			case 2:
				msgStr = "Response is null!";
				break;
			default:
				break;
		}
		// Only a successful check appends the update method: ret 0 with updateMethod 2 logs "Check
		// success!Save update package is available.", and a method outside 0 to 2 appends the
		// error text.
		if (0 == ret) {
			switch (updateMethod) {
			case 0:
				msgStr += "But no update package.";
				break;
			case 1:
				msgStr += "Common package is available.";
				break;
			case 2:
				msgStr += "Save update package is available.";
				break;
			default:
				msgStr += "Happen error!";
				break;
			}
		}
		Logger.d(msgStr);
	}

	// 会多次回调，告知游戏当前更新包下载的字节数
	@Override
	public void OnDownloadAppProgressChanged(long receivedDataLen,
			long totalDataLen) {
		Logger.d("OnDownloadAppProgressChanged called");
		JSONObject retJson = new JSONObject();
		try {
			// Sent on every progress callback, so Unity can compute the fraction as received over
			// total.
			retJson.put("RecivedDataLen", receivedDataLen);
			retJson.put("TotleDataLen", totalDataLen);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		UnityPlayer.UnitySendMessage("MSDKWrap", "onDownloadAppProgress",
				retJson.toString());
	}

	// 会告知更新包下载的状态
	@Override
	public void OnDownloadAppStateChanged(int state, int errorCode,
			String errorMsg) {
		JSONObject retJson = new JSONObject();
		try {
			retJson.put("State", state);
			retJson.put("ErrorCode", errorCode);
			retJson.put("ErrorMsg", errorMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		UnityPlayer.UnitySendMessage("MSDKWrap", "onDownloadAppState",
				retJson.toString());

		switch (state) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			break;
		default:
			break;
		}

		// Logs state, code and message as one comma-separated line, for example "1, 0, ok"; a null
		// message prints as "null".
		Logger.d(String.format("%d, %d, %s", state, errorCode, errorMsg));
	}

	// 游戏跳转到应用宝开始下载应用宝后，会多次回调此接口，告诉游戏当前应用宝下载的字节数
	@Override
	public void OnDownloadYYBProgressChanged(String downloadUri,
			long receivedDataLen, long totalDataLen) {
		Logger.d("OnDownloadYYBProgressChanged called");
		JSONObject retJson = new JSONObject();
		try {
			retJson.put("DownloadUrl", downloadUri);
			retJson.put("RecivedDataLen", receivedDataLen);
			retJson.put("TotleDataLen", totalDataLen);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		UnityPlayer.UnitySendMessage("MSDKWrap", "onDownloadYYBProgress",
				retJson.toString());
	}

	// 跳转到应用宝下载应用宝的状态
	@Override
	public void OnDownloadYYBStateChanged(String downloadUri, int state,
			int errorCode, String errorMsg) {
		Logger.d("OnDownloadYYBStateChanged called");
		JSONObject retJson = new JSONObject();
		try {
			retJson.put("DownloadUrl", downloadUri);
			retJson.put("State", state);
			retJson.put("ErrorCode", errorCode);
			retJson.put("ErrorMsg", errorMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		UnityPlayer.UnitySendMessage("MSDKWrap", "onDownloadYYBState",
				retJson.toString());
	}
}
