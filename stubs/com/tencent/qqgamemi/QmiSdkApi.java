// Stand-in for the recorder SDK (a device-side screen recorder, not rebuilt here). It keeps the
// state that its getters give back, each from the calls before it, and logs each call under its
// SDKApiCMD command string, with its arguments; the dialogs and the video generation are only logged.
package com.tencent.qqgamemi;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.Arrays;

public class QmiSdkApi {
	static final int SRP_VERSION_CODE = 1;

	static String engineType = "";
	static int quality;
	static boolean showed;
	static boolean locked;
	static boolean recording;
	static boolean recordingMoment;
	static long momentStart;
	static long momentEnd;
	/** The recorder's position: the last one set, current or default start. */
	static String position = "0.0,0.0";

	private static void call(String cmd, Object... args) {
		Log.i("QmiSdkApi", cmd + Arrays.toString(args));
	}

	public static void initQMi(Context context) {
		call(SDKApiCMD.CMD_START_QMI_SERVICE);
	}

	public static void setGameEngineType(String type) {
		engineType = type;
		call(SDKApiCMD.CMD_SET_GAMEENGINE_TYPE, type);
	}

	public static void setDefaultStartPosition(float x, float y) {
		position = x + "," + y;
		call("qmi.setDefaultStartPosition", x, y);
	}

	public static void showQMi(Context context, String engine, float x, float y) {
		setGameEngineType(engine);
		showed = true;
		call(SDKApiCMD.CMD_START_QMI, engine, x, y);
	}

	public static void hideQMi(Context context) {
		showed = false;
		call(SDKApiCMD.CMD_HIDE_QMI);
	}

	public static void stopQMi(Context context) {
		showed = false;
		call(SDKApiCMD.CMD_STOP_QMI);
	}

	public static boolean isShowed() {
		return showed;
	}

	public static void startMomentRecording(Context context, String engine) {
		setGameEngineType(engine);
		recordingMoment = true;
		momentStart = SystemClock.elapsedRealtime();
		call(SDKApiCMD.CMD_START_MOMENT_RECORDING, engine);
	}

	public static void endMomentRecording() {
		recordingMoment = false;
		momentEnd = SystemClock.elapsedRealtime();
		call(SDKApiCMD.CMD_END_MOMENT_RECORDING);
	}

	public static boolean isRecordingMoment() {
		return recordingMoment;
	}

	public static long getMomentSourceVideoDuration() {
		return (recordingMoment ? SystemClock.elapsedRealtime() : momentEnd) - momentStart;
	}

	public static void startJudgementRecording(Context context, String engine) {
		setGameEngineType(engine);
		recording = true;
		call(SDKApiCMD.CMD_START_JUDGEMENT_RECORDING, engine);
	}

	public static void stopJudgementRecording(String userName, String extraInfo) {
		recording = false;
		call(SDKApiCMD.CMD_STOP_JUDGEMENT_RECORDING, userName, extraInfo);
	}

	public static boolean isRecording() {
		return recording;
	}

	public static void setCurRecorderPosition(float x, float y) {
		position = x + "," + y;
		call(SDKApiCMD.CMD_SET_RECORDER_POSITION, x, y);
	}

	public static String getCurRecorderPosition() {
		return position;
	}

	public static void lockRecorderPosition() {
		locked = true;
		call(SDKApiCMD.CMD_LOCK_POSITION);
	}

	public static void unLockRecorderPosition() {
		locked = false;
		call(SDKApiCMD.CMD_UNLOCK_POSITION);
	}

	public static void scollToSide(Context context) {
		call(SDKApiCMD.CMD_SCROLL_TO_SIDE);
	}

	public static void setVideoQuality(Context context, int newQuality) {
		quality = newQuality;
		call(SDKApiCMD.CMD_SET_VIDEO_QUALITY, newQuality);
	}

	public static void setUploadShareDialogPosition(float x, float y) {
		call("qmi.setUploadShareDialogPosition", x, y);
	}

	public static void showUploadShareVideoDialog() {
		call(SDKApiCMD.CMD_SHOW_UPLOAD_SHARE_VIDEO_DIALOG);
	}

	public static void generateMomentVideo(long[] startTimes, long[] endTimes, String title, String extraInfo) {
		call(SDKApiCMD.CMD_GENERATE_MOMENT_VIDEO, Arrays.toString(startTimes), Arrays.toString(endTimes),
				title, extraInfo);
	}

	public static void showVideoListDialog(Context context) {
		call(SDKApiCMD.CMD_SHOW_VIDEO_LIST_DIALOG);
	}

	public static void closeVideoListDialog() {
		call(SDKApiCMD.CMD_CLOSE_VIDEO_LIST_DIALOG);
	}

	public static void checkSDKFeature(Context context, Object listener) {
		call("qmi.checkSDKFeature", listener);
	}

	public static void checkSDKPermission(Context context) {
		call("qmi.checkSDKPermission");
	}

	public static int getSRPpluginVersionCode() {
		return SRP_VERSION_CODE;
	}
}
