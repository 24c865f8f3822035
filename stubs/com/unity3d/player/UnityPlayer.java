// Stand-in for the Unity engine's player (not rebuilt here): a plain view for the activity to show,
// and UnitySendMessage, which prints each message that Unity's C# would receive on one line, to
// standard output and to android.util.Log under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {
	public UnityPlayer(Context context) {
		super(context);
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = gameObject + "." + method + " " + message;
		System.out.println("Unity: " + line);
		Log.i("Unity", line);
	}
}
