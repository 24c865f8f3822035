// Stand-in for the pay SDK's logger: writes to android.util.Log.
package com.tencent.midas.comm;

import android.util.Log;

public class APLog {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
