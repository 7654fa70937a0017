// Stand-in for Unity's engine (com.unity3d.player.UnityPlayer), which loads the plug-in: it logs, under the
// tag "Unity", each message that a game object would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
