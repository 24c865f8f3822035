/*
 * Connects a cocos2dx game to the recording and floating-assistant features of QmiSdkApi, and most
 * public methods forward to a single QmiSdkApi call. Native methods supplied by the engine's
 * library report the engine version and drive frame recording. getGameEngineVersion turns that
 * version into a tag, which is passed along when the assistant is shown and when moment or
 * judgement recording starts. Moment videos are cut from index-paired start and end arrays in
 * milliseconds, and chance can build such an array from whole-second strings. Deprecated entry
 * points route to their newer names.
 */
package com.tencent.qqgamemi;

import android.content.Context;

/**
 * cocos2dx 辅助工具类
 * 调用具体Api时，传入cocos2dx引擎版本号。
 */
public class Cocos2dxGameJoyAssistant {

    // cocos2dx API
    public static native String GetCocos2dxVersion();

    public static native int GetCocos2dxVersionCode();

    // Native Methods
    public static native void StartRecord(int width, int height, float fps);

    public static native void StopRecord();

    /**
     * 判断当前的游戏引擎版本
     *
     * @return "cocos2dx_" + GetCocos2dxVersion()，获取失败时为 "GetGameEngineFailed"
     */
    private static String getGameEngineVersion() {
        // Returned unchanged when the native call throws, so callers always get a non-null tag.
        String gameEngineType = "GetGameEngineFailed";// 默认为失败
        // Only Exception is caught. An UnsatisfiedLinkError is an Error, so it is not caught here
        // and reaches the caller.
        try {
            final String version = GetCocos2dxVersion();
            // For example, a native version of "x.y" gives the tag "cocos2dx_x.y".
            gameEngineType = "cocos2dx_" + version;
        } catch (Exception e) {
        }
        return gameEngineType;
    }

    public static void queryGameEngineType() {
        // The version is queried again on each call and is not cached.
        QmiSdkApi.setGameEngineType(getGameEngineVersion());
    }

    public static void setDefaultStartPosition(final float x, final float y) {
        QmiSdkApi.setDefaultStartPosition(x, y);
    }

    // ---------------------基础功能使用的方法----------------------------------------

    @Deprecated
    public static void showAssistant(final Context context) {
        // The offsets -1, -1 go through startRecorder, which also stores them as the default start
        // position.
        showAssistant(context, -1, -1);
    }

    /**
     * 显示历史方法
     *
     * @param context
     * @param offsetX
     * @param offsetY
     */
    @Deprecated
    public static void showAssistant(final Context context, float offsetX,
                                     float offsetY) {
        startRecorder(context, offsetX, offsetY);
    }

    /**
     * 开始录制功能
     *
     * @param context  activity
     * @param offsetX  悬浮框显示起始x位置
     * @param offsetY  悬浮框显示起始y位置
     */
    public static void startRecorder(final Context context, float offsetX,
                                     float offsetY) {
        // The offsets are stored as the default start position and are also passed to showQMi, so
        // both calls see the same values.
        QmiSdkApi.setDefaultStartPosition(offsetX, offsetY);
        QmiSdkApi.showQMi(context, getGameEngineVersion(), offsetX, offsetY);
    }


    /**
     * 停止录制
     *
     * @param context context
     */
    public static void stopRecorder(final Context context) {
        QmiSdkApi.stopQMi(context);
    }

    @Deprecated
    public static void showMomentRecord(final Context context, float offsetX,
                                        float offsetY) {
        startMomentRecording(context, offsetX, offsetY);
    }

    /**
     * 开始精彩时刻录制
     *
     * @param context   activity
     * @param offsetX
     * @param offsetY
     */
    public static void startMomentRecording(final Context context, float offsetX,
                                            float offsetY) {
        // Unlike startRecorder, the offsets are only stored as the default position and are not
        // passed to the recording call.
        QmiSdkApi.setDefaultStartPosition(offsetX, offsetY);
        QmiSdkApi.startMomentRecording(context, getGameEngineVersion());
    }


    /**
     * 初始化
     *
     * @param context
     */
    public static void initAssistant(final Context context) {
        QmiSdkApi.initQMi(context);
    }

    public static void isSupportRecord(final Context context) {
        // The second argument is null, and any result of the check is not returned to the caller.
        QmiSdkApi.checkSDKFeature(context, null);
    }

    public static boolean isShowed() {
        return QmiSdkApi.isShowed();
    }


    /**
     * 隐藏悬浮窗
     *
     * @param context
     */
    @Deprecated
    public static void hideAssistant(final Context context) {
        QmiSdkApi.hideQMi(context);
    }


    /**
     * 销毁悬浮窗
     *
     * @param context
     */
    @Deprecated
    public static void stopAssistant(final Context context) {
        QmiSdkApi.stopQMi(context);
    }

    /*************关于MOMENT的几个方法****************/

    @Deprecated
    public static void endMomentRecord(String userName, String extraInfo) {
        endMomentRecording(userName, extraInfo);
    }

    /**
     * 精彩时刻结束，参数未使用
     *
     * @param userName
     * @param extraInfo
     */
    public static void endMomentRecording(String userName, String extraInfo) {
        // userName and extraInfo are discarded, because the SDK call takes no arguments.
        QmiSdkApi.endMomentRecording();
    }


    /**
     * 生成精彩时刻视频,上传分享
     *
     * @param startTimeArray 开始时间 ,1s = 1000ms ;例如 1s 写成1000
     * @param endTimeArray   结束时间
     * @param title          标题
     * @param extraInfoStr   附加信息
     */
    public static void generateMomentVideo(long[] startTimeArray, long[] endTimeArray,
                                           String title, String extraInfoStr) {
        // The share dialog is placed at the fixed point (100, 200) and shown before the video is
        // generated.
        QmiSdkApi.setUploadShareDialogPosition(100f, 200f);
        QmiSdkApi.showUploadShareVideoDialog();
        // The arrays are paired by index: segment i runs from startTimeArray[i] to
        // endTimeArray[i], in milliseconds.
        QmiSdkApi.generateMomentVideo(startTimeArray, endTimeArray, title, extraInfoStr);
    }

    /**
     * These static arrays are overwritten on each call to the no-argument generateMomentVideo.
     */
    static long[] startTimeArray;
    static long[] endTimeArray;
    static int startTime = 0;
    static int count = 20;

    /**
     * 使用固定的时间段生成精彩时刻视频
     */
    public static void generateMomentVideo() {
        // Gives three segments: 1–5 s, 8–12 s and 13–30 s.
        startTimeArray = new long[]{1000, 8000, 13000};
        endTimeArray = new long[]{5000, 12000, 30000};
        QmiSdkApi.setUploadShareDialogPosition(100f, 200f);
        QmiSdkApi.showUploadShareVideoDialog();
        // The title and extra info are passed as empty strings.
        QmiSdkApi.generateMomentVideo(startTimeArray, endTimeArray, "", "");
    }

    // --------------------------以下内容为辅助API 接口（特性功能接口）--------------------------------------

    /**
     * 锁定按钮位置
     */
    @Deprecated
    public static void lock() {
        // Makes the same call as lockRecorderPosition.
        QmiSdkApi.lockRecorderPosition();
    }

    /**
     * 解锁按钮位置
     */
    @Deprecated
    public static void unLock() {
        QmiSdkApi.unLockRecorderPosition();
    }

    /**
     * 转化时间.从秒转化为毫秒
     *
     * @param timeArray 以秒为单位的时间字符串
     * @return 以毫秒为单位的时间
     */
    public static long[] chance(String[] timeArray) {
        // The result has the same length as the input, and an empty input gives an empty array.
        long[] timeMilliseconds = new long[timeArray.length];
        int index = 0;
        for (String timeStr : timeArray) {
            try {
                // Only integer seconds parse, so an input such as "1.5" goes to the catch.
                int timeInt = Integer.parseInt(timeStr);
                // For example, "8" becomes 8000. The multiplication is done in int before widening
                // to long, so inputs above 2147483 seconds wrap around.
                timeMilliseconds[index++] = timeInt * 1000;
            } catch (NumberFormatException nfe) {
                // index advances only after a successful parse, so it holds the position of the
                // failing element. For example, {"1", "x"} gives "Not a number: x at index 1".
                throw new IllegalArgumentException("Not a number: " + timeStr
                        + " at index " + index, nfe);
            }
        }
        return timeMilliseconds;
    }

    /**
     * 显示精彩回放视频列表弹出框
     *
     * @param activity
     */
    public static void showVideoListDialog(final Context activity) {
        QmiSdkApi.showVideoListDialog(activity);
    }

    /**
     * 获取精彩时刻源视频文件时长
     *
     * @return
     */
    public static long getCurMomentSourceVideoDuration() {
        return QmiSdkApi.getMomentSourceVideoDuration();
    }

    /**
     * 关闭精彩时刻视频列表弹出框
     */
    public static void closeVideoListDialog() {
        QmiSdkApi.closeVideoListDialog();
    }

    /**
     * 将悬浮窗滚动到屏幕边缘
     *
     * @param context
     */
    public static void scrollAssitantToSide(Context context) {
        QmiSdkApi.scollToSide(context);
    }

    /**
     * 获取悬浮窗功能模块SRP的versionCode
     *
     * @return versionCode
     */
    public static int getSrpVersionCode() {
        return QmiSdkApi.getSRPpluginVersionCode();
    }

    // ------------------------以下是录制按钮位置相关API--------------------------------------
    /**
     * 设置录制按钮当前位置
     *
     * @param x
     * @param y
     */
    public static void setRecorderPosition(float x, float y) {
        // Makes the same call as setCurRecorderPosition.
        QmiSdkApi.setCurRecorderPosition(x, y);
    }
    
    public static String getRecorderPosition() {
       return QmiSdkApi.getCurRecorderPosition();
    }

    //------------对战录制-----------
    public static void startJudgementRecording(final Context context) {
        // Judgement recording is tagged with the engine version, the same way the assistant and
        // moment recording are.
        QmiSdkApi.startJudgementRecording(context, getGameEngineVersion());
    }

    public static void stopJudgementRecording(String userName, String extraInfo) {
        // Unlike endMomentRecording, userName and extraInfo are passed through to the SDK.
        QmiSdkApi.stopJudgementRecording(userName, extraInfo);
    }

    public static void checkSDKPermission(final Context context)
    {
        QmiSdkApi.checkSDKPermission(context);
    }

    public static void setVideoQuality(Context context, int quality) {
        QmiSdkApi.setVideoQuality(context ,quality);
    }

    public static boolean isRecording() {
        return QmiSdkApi.isRecording();
    }

    public static boolean isRecordingMoment() {
        return QmiSdkApi.isRecordingMoment();
    }

    public static void setCurRecorderPosition(float x, float y)
    {
        QmiSdkApi.setCurRecorderPosition(x, y);
    }

    public static String getCurRecorderPosition()
    {
      return QmiSdkApi.getCurRecorderPosition();
    }

    public static void lockRecorderPosition()
    {
         QmiSdkApi.lockRecorderPosition();
    }

    public static void unLockRecorderPosition()
    {
        QmiSdkApi.unLockRecorderPosition();
    }
}
