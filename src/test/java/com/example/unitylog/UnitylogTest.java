/*
 * Tests Unitylog on the host. With logging on, bytes written straight to the process's stdout and
 * stderr descriptors must appear in getLog. A fresh Unitylog whose activity's assets hold no
 * LogConfig.ini must keep an empty log.
 */
package com.example.unitylog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.tencent.tmgp.gods.HostTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileDescriptor;
import java.io.FileOutputStream;

public class UnitylogTest extends HostTestBase {
	@Test
	public void enabledLogKeepsWhatTheProcessPrints() throws Exception {
		// Writing to FileDescriptor.out bypasses System.out, so the test shows that capture works
		// at the descriptor level, not only through a replaced System.out.
		new FileOutputStream(FileDescriptor.out).write("unity-log marker out\n".getBytes());
		new FileOutputStream(FileDescriptor.err).write("unity-log marker err\n".getBytes());
		String log = Unitylog.Instance().getLog();
		assertTrue(log, log.contains("unity-log marker out\n"));
		assertTrue(log, log.contains("unity-log marker err\n"));
	}

	/** A game whose package holds no LogConfig.ini. */
	public static class NoConfigActivity extends Activity {
		@Override
		public AssetManager getAssets() {
			// The system AssetManager serves only framework assets, so a lookup of the game's
			// config file finds nothing.
			return Resources.getSystem().getAssets();
		}
	}

	@Test
	public void withoutConfigTheLogStaysOff() {
		Unitylog log = new Unitylog();
		log.init(Robolectric.buildActivity(NoConfigActivity.class).get());
		assertEquals("", log.getLog());
	}
}
