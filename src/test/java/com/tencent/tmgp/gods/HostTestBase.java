/*
 * Shared setup for Robolectric tests of UnityPlayerNativeActivity. Before each test it clears the
 * stub login record and MSDKWrapper's wakeup fields, then launches a fresh activity. Its helpers
 * read logged lines by tag, pull the JSON last logged for a Unity target, and mark packages as
 * installed.
 */
package com.tencent.tmgp.gods;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdkwrap.MSDKWrapper;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game as Android does, then lets a test make Unity's calls and read what Unity
 * received. Static state lives on between tests of one sandbox, so each test starts logged out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
	protected UnityPlayerNativeActivity activity;

	@Before
	public void startGame() {
		WGPlatform.WGLogout();
		MSDKWrapper.wakeupRet = null;
		MSDKWrapper.isCSharpAddCallback = false;
		MSDKWrapper.isNeedSendWakeupNotify = false;
		activity = launch(new Intent());
	}

	protected static UnityPlayerNativeActivity launch(Intent intent) {
		// setup() runs create, start, resume and visible, so the activity's start-up work has
		// finished when this returns.
		return Robolectric.buildActivity(UnityPlayerNativeActivity.class, intent).setup().get();
	}

	protected static List<String> log(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	protected static String lastLog(String tag) {
		List<String> lines = log(tag);
		// Gives an empty string, not null, when nothing was logged under the tag.
		return lines.isEmpty() ? "" : lines.get(lines.size() - 1);
	}

	/** The JSON that Unity's "gameObject.method" received last. */
	protected static JSONObject lastUnity(String target) throws JSONException {
		String last = null;
		for (String line : log("Unity")) {
			// A matching line is the target, one space, then JSON: for target "A.b" the line "A.b
			// {"x":1}" yields {"x":1}. Later matches overwrite earlier ones, and no match at all
			// fails the assertNotNull below.
			if (line.startsWith(target + " ")) {
				last = line.substring(target.length() + 1);
			}
		}
		assertNotNull(target, last);
		return new JSONObject(last);
	}

	protected static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Lets getPackageInfo find the name, which is how the WGPlatform stub decides that an app
		// is installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
