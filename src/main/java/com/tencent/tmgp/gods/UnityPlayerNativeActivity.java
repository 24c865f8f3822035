/*
 * Launcher activity that puts a UnityPlayer view on screen and then starts the Java side in order.
 * It initialises MSDKWrapper and Unitylog with this activity, measures the window into
 * m_mamiCommon, and registers m_batteryReceiver for battery-change broadcasts. MSDKWrapper.init
 * runs before either public field is assigned, so nothing it triggers can rely on them.
 */
package com.tencent.tmgp.gods;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.example.unitylog.Unitylog;
import com.tencent.msdkwrap.MSDKWrapper;
import com.unity3d.player.UnityPlayer;

/**
 * The launcher activity: shows the Unity player and sets the Java side going. Unity's C# reads
 * m_mamiCommon and m_batteryReceiver.
 */
public class UnityPlayerNativeActivity extends Activity {
	protected UnityPlayer mUnityPlayer;
	public MAMICommon m_mamiCommon;
	public BatteryInfoBroadcastReceiver m_batteryReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);

		MSDKWrapper.init(this);
		Unitylog.Instance().init(this);

		m_mamiCommon = new MAMICommon();
		m_mamiCommon.InitMAMICommon(getWindowManager(), this);

		m_batteryReceiver = new BatteryInfoBroadcastReceiver();
		registerReceiver(m_batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}
}
