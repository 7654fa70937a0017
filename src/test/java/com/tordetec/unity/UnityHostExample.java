/*
 * Runs the plug-in end to end as a Unity game would, printing to the console instead of asserting.
 * A rewarded ad with targeting is loaded and shown from a background thread, then the main looper
 * is drained so any work posted to it runs.
 */
package com.tordetec.unity;

import android.app.Activity;
import android.os.Looper;

import com.tordetec.appsponsorsdk.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/** Plays the Unity game's part: binds one rewarded ad to a game object and shows it. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() throws InterruptedException {
		// Sends the stubs' log lines, the ad request and the Unity messages, to standard output.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.setupActivity(Activity.class);
		TordeTecPlugin plugin = new TordeTecPlugin("AdObject", activity);
		plugin.setAdInstance(new RewardedAd("rewarded-zone"));
		plugin.setCountry("US");
		plugin.setGender("f");
		plugin.setKeywords("puzzle");
		Thread unity = new Thread(() -> plugin.loadAndPresentAdWithTimeout("3000"));
		unity.start();
		unity.join();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("isReady: " + plugin.isReady() + ", rewardedAdStatus: " + plugin.rewardedAdStatus()
				+ ", version: " + plugin.getVersion());
	}
}
