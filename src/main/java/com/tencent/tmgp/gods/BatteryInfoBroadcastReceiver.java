/*
 * Keeps the most recent battery level, scale and charging state from battery-changed broadcasts in
 * public fields that other code can read between updates.
 */
package com.tencent.tmgp.gods;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryInfoBroadcastReceiver extends BroadcastReceiver {


	public int BatteryRemainning = 0;
	public int BatteryTotal = 0;
	public boolean IsBattering = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
		{
			BatteryRemainning = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// Level defaults to 0 and scale to 100 when missing; level over scale gives the
			// fraction, e.g. 45 of 100.
			BatteryTotal = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
					BatteryManager.BATTERY_STATUS_UNKNOWN);
			// Only CHARGING sets the flag; FULL, DISCHARGING, NOT_CHARGING and UNKNOWN all clear
			// it.
			if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
				IsBattering = true;
			} else {
				IsBattering = false;
			}
		}
	}

}
