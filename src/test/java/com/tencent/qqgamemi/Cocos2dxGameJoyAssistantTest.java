/*
 * Tests the static Cocos2dxGameJoyAssistant calls over QmiSdkApi: showing, hiding and stopping the
 * recorder, moment and judgement recording, recorder positions and locks, and settings. Before
 * each test the cocos2dx library is loaded and initAssistant runs, the order a game uses. Checks
 * read QmiSdkApi's static fields and its logged calls.
 */
package com.tencent.qqgamemi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.tmgp.gods.HostTestBase;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.TimeUnit;

public class Cocos2dxGameJoyAssistantTest extends HostTestBase {
	@Before
	public void loadEngine() {
		// The cocos2dx engine loads its native library before the game calls the assistant.
		System.loadLibrary("cocos2dx");
		Cocos2dxGameJoyAssistant.initAssistant(activity);
	}

	@Test
	public void recorderShowsHidesAndStops() {
		// startRecorder shows the assistant, sets the engine type and stores the position.
		// Stopping either the assistant or the recorder hides it.
		Cocos2dxGameJoyAssistant.startRecorder(activity, 10f, 20f);
		assertTrue(Cocos2dxGameJoyAssistant.isShowed());
		assertEquals("cocos2dx_3.17-stand-in", QmiSdkApi.engineType);
		assertEquals("10.0,20.0", Cocos2dxGameJoyAssistant.getRecorderPosition());
		Cocos2dxGameJoyAssistant.hideAssistant(activity);
		assertFalse(Cocos2dxGameJoyAssistant.isShowed());
		Cocos2dxGameJoyAssistant.showAssistant(activity);
		// showAssistant without coordinates leaves the current position at -1.0,-1.0.
		assertEquals("-1.0,-1.0", Cocos2dxGameJoyAssistant.getCurRecorderPosition());
		Cocos2dxGameJoyAssistant.stopAssistant(activity);
		assertFalse(Cocos2dxGameJoyAssistant.isShowed());
		Cocos2dxGameJoyAssistant.showAssistant(activity, 1f, 2f);
		Cocos2dxGameJoyAssistant.stopRecorder(activity);
		assertFalse(Cocos2dxGameJoyAssistant.isShowed());

		// queryGameEngineType sets the engine type again after it is cleared.
		QmiSdkApi.engineType = "";
		Cocos2dxGameJoyAssistant.queryGameEngineType();
		assertEquals("cocos2dx_3.17-stand-in", QmiSdkApi.engineType);
	}

	@Test
	public void momentAndJudgementRecording() {
		Cocos2dxGameJoyAssistant.startMomentRecording(activity, 3f, 4f);
		assertTrue(Cocos2dxGameJoyAssistant.isRecordingMoment());
		// Three seconds of looper time give a source video duration of 3000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Cocos2dxGameJoyAssistant.endMomentRecording("user", "extra");
		assertFalse(Cocos2dxGameJoyAssistant.isRecordingMoment());
		assertEquals(3000, Cocos2dxGameJoyAssistant.getCurMomentSourceVideoDuration());
		Cocos2dxGameJoyAssistant.showMomentRecord(activity, 3f, 4f);
		Cocos2dxGameJoyAssistant.endMomentRecord("user", "extra");
		assertFalse(Cocos2dxGameJoyAssistant.isRecordingMoment());

		// Without arguments, the moment video uses fixed start and end lists in milliseconds and
		// empty title and info.
		Cocos2dxGameJoyAssistant.generateMomentVideo();
		assertEquals("qmi.generate_moment_video[[1000, 8000, 13000], [5000, 12000, 30000], , ]",
				lastLog("QmiSdkApi"));
		Cocos2dxGameJoyAssistant.generateMomentVideo(new long[] {0}, new long[] {2000}, "title", "info");
		assertEquals("qmi.generate_moment_video[[0], [2000], title, info]", lastLog("QmiSdkApi"));
		Cocos2dxGameJoyAssistant.showVideoListDialog(activity);
		Cocos2dxGameJoyAssistant.closeVideoListDialog();
		assertEquals("qmi.closeVideoListDialog[]", lastLog("QmiSdkApi"));

		// Judgement recording has its own isRecording flag, separate from moment recording.
		Cocos2dxGameJoyAssistant.startJudgementRecording(activity);
		assertTrue(Cocos2dxGameJoyAssistant.isRecording());
		Cocos2dxGameJoyAssistant.stopJudgementRecording("user", "extra");
		assertFalse(Cocos2dxGameJoyAssistant.isRecording());
	}

	@Test
	public void positionLockAndSettings() {
		Cocos2dxGameJoyAssistant.setRecorderPosition(5f, 6f);
		assertEquals("5.0,6.0", Cocos2dxGameJoyAssistant.getRecorderPosition());
		Cocos2dxGameJoyAssistant.setCurRecorderPosition(7f, 8f);
		assertEquals("7.0,8.0", Cocos2dxGameJoyAssistant.getCurRecorderPosition());
		// setDefaultStartPosition writes the same position that getRecorderPosition reads.
		Cocos2dxGameJoyAssistant.setDefaultStartPosition(9f, 1f);
		assertEquals("9.0,1.0", Cocos2dxGameJoyAssistant.getRecorderPosition());

		Cocos2dxGameJoyAssistant.lock();
		assertTrue(QmiSdkApi.locked);
		Cocos2dxGameJoyAssistant.unLock();
		assertFalse(QmiSdkApi.locked);
		// Both lock pairs toggle the single QmiSdkApi.locked flag.
		Cocos2dxGameJoyAssistant.lockRecorderPosition();
		assertTrue(QmiSdkApi.locked);
		Cocos2dxGameJoyAssistant.unLockRecorderPosition();
		assertFalse(QmiSdkApi.locked);
		Cocos2dxGameJoyAssistant.scrollAssitantToSide(activity);
		assertEquals("qmi.scrollToSide[]", lastLog("QmiSdkApi"));

		Cocos2dxGameJoyAssistant.setVideoQuality(activity, 2);
		assertEquals(2, QmiSdkApi.quality);
		Cocos2dxGameJoyAssistant.checkSDKPermission(activity);
		Cocos2dxGameJoyAssistant.isSupportRecord(activity);
		// isSupportRecord passes null as the feature to checkSDKFeature.
		assertEquals("qmi.checkSDKFeature[null]", lastLog("QmiSdkApi"));
		assertEquals(QmiSdkApi.SRP_VERSION_CODE, Cocos2dxGameJoyAssistant.getSrpVersionCode());
	}

	@Test
	public void chanceTurnsSecondsIntoMillisecondsAndNamesABadEntry() {
		// chance multiplies each seconds string by 1000, so "1" becomes 1000. A non-number throws
		// IllegalArgumentException naming the entry and its index.
		assertArrayEquals(new long[] {1000, 5000}, Cocos2dxGameJoyAssistant.chance(new String[] {"1", "5"}));
		try {
			Cocos2dxGameJoyAssistant.chance(new String[] {"1", "x"});
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Not a number: x at index 1", e.getMessage());
		}
	}
}
