/*
 * Collects device details: screen metrics, model name, Wi-Fi MAC address, active network name,
 * preferred APN proxy and external storage block figures. InitMAMICommon must run first, because
 * it stores the activity that every system-service and content-resolver call goes through. It
 * caches the metrics, MAC address and model, then calls Refresh to fill in the network name. The
 * screen getters return those cached values, while the storage methods query the file system on
 * every call.
 */
package com.tencent.tmgp.gods;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;

public class MAMICommon {
	

	/**
	 * Content URI of the preferred APN row that getApnProxy reads.
	 */
	private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	/**
	 * Null until InitMAMICommon runs, so the service and resolver calls need initialisation first.
	 */
	public UnityPlayerNativeActivity m_activity = null;
	public int m_width;
	public int m_height;
	public float m_density;
	public int m_densityDpi;
	public String m_mac;
	public String m_name;
	public String m_apn;
	public String m_apnProxy;

	public void InitMAMICommon(WindowManager wm, UnityPlayerNativeActivity act)
	{
		// Stored before GetMacAddress runs below, because that method looks up the Wi-Fi service
		// through it.
		m_activity = act;

		DisplayMetrics dm = new DisplayMetrics();
		// Captured once here; the screen getters return these cached numbers rather than querying
		// the display again.
		wm.getDefaultDisplay().getMetrics(dm);
		m_width = dm.widthPixels;
		m_height = dm.heightPixels;
		m_density = dm.density;
		m_densityDpi = dm.densityDpi;
		Log.i("MainActivity","初始化成功");

		m_mac = GetMacAddress();
		m_name = GetDeviceName();
		
		Refresh();
	}
	
	/**
	 * Only the network name is recomputed; the value from initialisation is not updated otherwise.
	 */
	public void Refresh()
	{
		m_apn = GetApnType();
	}
	
	public String GetApnType()
	{
		String ret = "unknown";
		
		try {
			ConnectivityManager cm = (ConnectivityManager)m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(cm == null)
			{
				Log.i("MainActivity","GetApnType: no ConnectivityManager!");
			}
			else
			{				
				NetworkInfo ni = cm.getActiveNetworkInfo();
				if(ni == null)
				{
					Log.i("MainActivity","GetApnType: no NetworkInfo!");
				}
				else
				{
					ret = ni.getTypeName();
					// Lowercasing makes the check case-insensitive, so a Wi-Fi network keeps its
					// type name as returned, while any other network returns its lowercased extra
					// info.
					if(!ret.toLowerCase().equals("wifi"))
					{
						// A null extra info makes toLowerCase throw, and the catch then returns
						// "unknown".
						ret = ni.getExtraInfo().toLowerCase();
					}
				}
			}
		}
		catch (Exception e) {
			Log.e("MainActivity", "GetApnType: GetApnType error",e);
			Log.i("MainActivity", "GetApnType: no return!");
			// Resets the result so that a type name assigned before the failure is not returned.
			ret = "unknown";
		}
		
		return ret;
	}

	public int GetScreenWidth()
	{
		return m_width;
	}

	public int GetScreenHeight()
	{
		return m_height;
	}

	public float GetDesity()
	{
		// Scale factor relative to 160 dpi, e.g. 2.0 on a 320 dpi screen.
		return m_density;
	}

	public int GetDesityDpi()
	{
		return m_densityDpi;
	}
	
	public String GetDeviceName()
	{
		return Build.MODEL;
	}
	
	public String GetMacAddress()
	{
		WifiManager wifi = (WifiManager)m_activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		
		return info.getMacAddress();
	}
	
	public static final String APN_PROP_PROXY = "proxy";
	
	/**
	 * Reads the proxy column of the first preferred-APN row; the finally block closes the cursor
	 * on both return paths.
	 */
	public  String  getApnProxy() {  
        Cursor c = m_activity.getContentResolver().query(PREFERRED_APN_URI, null, null, null,null);  
        try {
        c.moveToFirst();  
        // On an empty cursor moveToFirst leaves it after the last row, so the method returns null.
        if (!c.isAfterLast())  
            return c.getString(c.getColumnIndex(APN_PROP_PROXY));  
        return null;  
        } finally {
            c.close();
        }
	}
	
	
		/*
		 * 获取SD卡可用Block的数量
		 */
		public int GeExtStorageAvailBlockCount()
		{
			// Multiplied by GetExtStorageBlockSize this gives free bytes, e.g. 1000 blocks × 4096
			// = 4,096,000.
			int ret = 0;
			String state = Environment.getExternalStorageState();
			// Read-only or absent storage fails this check, so the method returns 0.
			if(Environment.MEDIA_MOUNTED.equals(state))
			{
				File sdcardDir = Environment.getExternalStorageDirectory();
				StatFs sf = new StatFs(sdcardDir.getPath());
				ret = sf.getAvailableBlocks();
			}
			return ret;
				
		}
		
		/*
		 * 获取SD卡Block的大小
		 */
		public int GetExtStorageBlockSize()
		{
			int ret = 0;
			String state = Environment.getExternalStorageState();
			if(Environment.MEDIA_MOUNTED.equals(state))
			{
				File sdcardDir = Environment.getExternalStorageDirectory();
				StatFs sf = new StatFs(sdcardDir.getPath());
				ret = sf.getBlockSize();
			}
			return ret;			
		}
		
		/*
		 * 获取SD卡Block的总数量
		 */
		public int GetExtStorageTotalBlockCount()
		{
			// Total blocks times block size gives the capacity in bytes.
			int ret = 0;
			String state = Environment.getExternalStorageState();
			if(Environment.MEDIA_MOUNTED.equals(state))
			{
				File sdcardDir = Environment.getExternalStorageDirectory();
				StatFs sf = new StatFs(sdcardDir.getPath());
				ret = sf.getBlockCount();
			}
			return ret;			
		}


}
