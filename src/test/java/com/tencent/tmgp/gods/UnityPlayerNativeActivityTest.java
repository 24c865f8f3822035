/*
 * Robolectric tests of what the launched activity sets up and what its MAMICommon helper reports:
 * app ids copied into MSDKWrapper and AppInfo, battery broadcasts, screen and device metrics,
 * network type and APN proxy, and external storage block counts. Each test fakes one Android input
 * through a shadow or a registered content provider, then compares the helper's answer with it.
 */
package com.tencent.tmgp.gods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.tencent.msdkwrap.AppInfo;
import com.tencent.msdkwrap.MSDKWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

public class UnityPlayerNativeActivityTest extends HostTestBase {
	private void sendBattery(int status) {
		// Sends level 42 of scale 50; the asserts expect the receiver to keep both raw numbers,
		// not a percentage.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42)
				.putExtra("scale", 50).putExtra("status", status));
		// sendBroadcast only queues delivery on the main looper; idling the looper runs the
		// receiver before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startFillsConfigRegistersBatteryAndReadsScreen() {
		assertEquals("100000001", MSDKWrapper.QQAppID());
		assertEquals("100000001", AppInfo.OfferId);
		assertEquals("wx0000000000000001", MSDKWrapper.WXAppID());
		assertEquals("msdk-key-placeholder", AppInfo.MSDKKey);

		sendBattery(BatteryManager.BATTERY_STATUS_CHARGING);
		assertEquals(42, activity.m_batteryReceiver.BatteryRemainning);
		assertEquals(50, activity.m_batteryReceiver.BatteryTotal);
		assertTrue(activity.m_batteryReceiver.IsBattering);

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		assertEquals(dm.widthPixels, activity.m_mamiCommon.GetScreenWidth());
		assertEquals(dm.heightPixels, activity.m_mamiCommon.GetScreenHeight());
	}

	@Test
	public void batteryNotChargingClearsTheFlag() {
		sendBattery(BatteryManager.BATTERY_STATUS_CHARGING);
		// FULL counts as not charging, so the flag set by the first broadcast must be cleared by
		// the second.
		sendBattery(BatteryManager.BATTERY_STATUS_FULL);
		assertFalse(activity.m_batteryReceiver.IsBattering);
	}

	@Test
	public void deviceInfo() {
		MAMICommon mami = activity.m_mamiCommon;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// A delta of 0 means the density must match exactly, since both values come from the same
		// DisplayMetrics.
		assertEquals(dm.density, mami.GetDesity(), 0f);
		assertEquals(dm.densityDpi, mami.GetDesityDpi());
		assertEquals(Build.MODEL, mami.m_name);
		// m_mac is compared with a fresh GetMacAddress call, so this checks that the field was
		// filled from that method, not that it holds any particular address.
		assertEquals(mami.GetMacAddress(), mami.m_mac);
	}

	private static NetworkInfo network(int type, String typeName) {
		// Builds a connected NetworkInfo of the given type with subtype 0. The type name is
		// written into mTypeName by reflection so the code under test can read it back.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true);
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		return info;
	}

	@Test
	public void apnTypeForWifiMobileAndNone() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
		shadowOf(mobile).setExtraInfo("CMNET");
		shadowOf(cm).setActiveNetworkInfo(mobile);
		activity.m_mamiCommon.Refresh();
		// Extra info "CMNET" must come back as "cmnet", so Refresh stores the mobile APN name in
		// lower case.
		assertEquals("cmnet", activity.m_mamiCommon.m_apn);

		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, "WIFI"));
		// On Wi-Fi the type name given above, "WIFI", comes back unchanged.
		assertEquals("WIFI", activity.m_mamiCommon.GetApnType());

		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network, GetApnType answers "unknown" rather than null.
		assertEquals("unknown", activity.m_mamiCommon.GetApnType());
	}

	/** The telephony provider that a device has for preferred APNs. */
	public static class ApnProvider extends ContentProvider {
		/**
		 * Keeps the last cursor handed out, so the test can check afterwards that getApnProxy
		 * closed it.
		 */
		static MatrixCursor last;

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Each query gets one column, named by MAMICommon's proxy constant, and one row,
			// whatever the uri, projection or selection.
			MatrixCursor c = last = new MatrixCursor(new String[] {MAMICommon.APN_PROP_PROXY});
			c.addRow(new Object[] {"10.0.0.172"});
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void apnProxyFromThePreferredApn() {
		// Registers the provider under the "telephony" authority, so the helper's queries on that
		// authority reach ApnProvider.
		Robolectric.buildContentProvider(ApnProvider.class).create("telephony");
		assertEquals("10.0.0.172", activity.m_mamiCommon.getApnProxy());
		assertTrue(ApnProvider.last.isClosed());
	}

	@Test
	public void sdCardBlocksOnlyWhenMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The arguments are blockCount 100, freeBlocks 40 and availableBlocks 30; the expected 30
		// shows the available count is read, not the free one.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 40, 30);
		assertEquals(100, activity.m_mamiCommon.GetExtStorageTotalBlockCount());
		assertEquals(30, activity.m_mamiCommon.GeExtStorageAvailBlockCount());
		// Only positivity is checked, because the shadow chooses the block size.
		assertTrue(activity.m_mamiCommon.GetExtStorageBlockSize() > 0);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Once the card is unmounted, all three methods answer 0 even though the stats stay
		// registered.
		assertEquals(0, activity.m_mamiCommon.GetExtStorageTotalBlockCount());
		assertEquals(0, activity.m_mamiCommon.GeExtStorageAvailBlockCount());
		assertEquals(0, activity.m_mamiCommon.GetExtStorageBlockSize());
	}
}
