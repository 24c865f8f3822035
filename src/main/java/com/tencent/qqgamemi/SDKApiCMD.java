/*
 * Holds the string names of QMI SDK commands as compile-time constants, with no methods or state.
 * Every command value shown begins with the "qmi." prefix that is also kept on its own in
 * QMI_CMD_PREFEX.
 */
package com.tencent.qqgamemi;

public class SDKApiCMD {
    /**
     * Each command literal below writes this prefix out in full rather than building on this
     * constant, so changing it alone leaves every command value as it was.
     */
    public static final String QMI_CMD_PREFEX = "qmi.";

    //QMI SDK命令
    public static final String CMD_CALL_METHOD = "qmi.callMethod";
    public static final String CMD_START_QMI = "qmi.startQmi";
    public static final String CMD_STOP_QMI = "qmi.stopQmi";
    public static final String CMD_IS_RECORDING_MOMENT = "qmi.isRecordingMoment";
    public static final String CMD_SET_RECORDER_POSITION = "qmi.setRecorderPosition";
    public static final String CMD_GET_RECORDER_CURPOSITION = "qmi.getRecorderCurPosition";
    public static final String CMD_IS_SHOWED = "qmi.isShowed";
    public static final String CMD_HIDE_QMI = "qmi.hideQmi";
    public static final String CMD_LOCK_POSITION = "qmi.lockPosition";
    public static final String CMD_UNLOCK_POSITION = "qmi.unlockPosition";
    public static final String CMD_SCROLL_TO_SIDE = "qmi.scrollToSide";
    public static final String CMD_START_MOMENT_RECORDING = "qmi.startMomentRecording";
    public static final String CMD_END_MOMENT_RECORDING = "qmi.endMomentRecording";
    public static final String CMD_IS_RECORDING = "qmi.isRecording";
    public static final String CMD_BEGIN_DRAW = "qmi.beginDraw";
    public static final String CMD_END_DRAW = "qmi.endDraw";
    public static final String CMD_ON_UPDATE_VIDEO_FRAME = "qmi.onUpdateVideoFrame";
    /**
     * The constant names here are shorter than their values, which end in onStartRecordVideo and
     * onStopRecordVideo, so trace these commands by value, not by name.
     */
    public static final String CMD_ON_START_RECORD = "qmi.onStartRecordVideo";
    public static final String CMD_ON_STOP_RECORD = "qmi.onStopRecordVideo";
    /**
     * Unlike its neighbours this constant has package access, so only code in com.tencent.qqgamemi
     * can refer to it by name.
     */
    static final String CMD_SIMULATE_START_QMI = "qmi.simulateStartQmi";
    public static final String CMD_SHOW_VIDEO_LIST_DIALOG = "qmi.showVideoListDialog";
    public static final String CMD_GET_PLUGIN_LIST = "qmi.getPluginList";
    public static final String CMD_SHOW_UPLOAD_SHARE_VIDEO_DIALOG = "qmi.showUploadShareVideoDialog";
    public static final String CMD_CLOSE_VIDEO_LIST_DIALOG = "qmi.closeVideoListDialog";
    public static final String CMD_CLOSE_UPLOAD_SHARE_VIDEO_DIALOG = "qmi.closeUploadShareVideoDialog";
    public static final String CMD_FRONT = "qmi.onFront";
    public static final String CMD_BACKGROUD = "qmi.onBackground";

    public static final String CMD_SET_VIDEO_QUALITY = "qmi.setVideoQuality";
    public static final String CMD_SET_GAMEENGINE_TYPE = "qmi.setGameEngineType";
    /**
     * After the prefix this value uses underscores where the others use camel case, so any
     * comparison must match it exactly as written.
     */
    public static final String CMD_GENERATE_MOMENT_VIDEO = "qmi.generate_moment_video";
    public static final String CMD_GET_MOMENT_SOURCE_VIDEO_DURATION = "qmi.getMomentSourceVideoDuration";
    public static final String CMD_START_JUDGEMENT_RECORDING = "qmi.startJudgementRecording";
    public static final String CMD_STOP_JUDGEMENT_RECORDING = "qmi.stopJudgementRecording";
    public static final String CMD_IS_JUDGEMENT_RECORDING = "qmi.isJudgementRecording";
    public static final String CMD_GET_CPU_GPU_INFO = "qmi.getCpuGpuInfo";
    public static final String CMD_START_QMI_SERVICE = "qmi.startQmiService";
}
