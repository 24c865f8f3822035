/*
 * Reads the LogConfig.ini asset and, only when its EnableLog value is "1", loads the native
 * unity-log library and initializes it. getLog then returns native log text, or an empty string
 * while disabled. Instance lazily creates one shared object, and init must run before getLog.
 */
package com.example.unitylog;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import com.tencent.msdk.tools.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Unitylog {

	private boolean _isEnable;
	private static Unitylog g_log = null;

	public Unitylog(){
		_isEnable = false;
	}

	public static Unitylog Instance() {
		if (g_log == null) {
			g_log = new Unitylog();
		}
		return g_log;
	}

	public void init(Activity activity) {
		Properties config = loadConfig("LogConfig.ini", activity);
		
		if (config != null) {
			String strIsEnable = config.getProperty("EnableLog");
			// Any other value or a missing key leaves logging off.
			_isEnable = strIsEnable != null && "1".equals(strIsEnable);	

			if (_isEnable) {
				// The library must load before InitLog, or the native call cannot be linked.
				System.loadLibrary("unity-log");
				InitLog();
			}
		}

		Logger.d("UnityLog", "UnityLog enabled = " + _isEnable);
	}
	
	public String getLog() {
		// Returns "" when disabled, so native code is never called unloaded.
		return _isEnable ? GetLog() : "";
	}
	
	/**
	 * Returns null if the asset cannot be opened or parsed, which init treats as disabled.
	 */
	private Properties loadConfig(String file, Activity act) { 
        Properties properties = new Properties();
        AssetManager assetManager = act.getAssets();
        InputStream inputStream;
             
        try {
            inputStream = assetManager.open(file);
        } catch (IOException e) {
            Log.d("UnityLog", e.toString());
            return null;
        } 
        
        try (inputStream) {
            properties.load(inputStream);
        } catch (IOException e) {
        	properties = null;
            e.printStackTrace();
        }
       
        return properties;
    }
	private native void InitLog();
	private native String GetLog();
}
