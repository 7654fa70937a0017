/*
 * Robolectric tests that drive TordeTecPlugin against the stub ad SDK and stub Unity player, then
 * check the log lines those stubs write: tag "PopupAd" holds the request each ad load would send,
 * and tag "Unity" holds each message a game object would receive.
 */
package com.tordetec.unity;

import android.app.Activity;
import android.os.Looper;

import com.tordetec.appsponsorsdk.PopupAd;
import com.tordetec.appsponsorsdk.RewardedAd;
import com.welnedor.pocketsave.Manifest;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.shadows.ShadowLog;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TordeTecPluginTest {
	/**
	 * JUnit builds a new instance for each test, so each test gets its own started activity.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	private TordeTecPlugin plugin(String instanceId, PopupAd ad) {
		TordeTecPlugin plugin = new TordeTecPlugin(instanceId, activity);
		plugin.setAdInstance(ad);
		return plugin;
	}

	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	@Test
	public void rewardedAdIsLoadedThenShown() {
		TordeTecPlugin plugin = plugin("AdObject", new RewardedAd("zone"));
		plugin.load();
		// The test sets no platform, so the plugin is expected to add platform=1u itself.
		assertEquals(asList("zone=zone {platform=1u}"), log("PopupAd"));
		assertTrue(plugin.isReady());
		assertEquals(1, plugin.rewardedAdStatus());
		plugin.presentAd();
		assertFalse(plugin.isReady());
		// The stub's presentAd moves status from 1 to 2, and RewardedAd reports the finish between
		// appear and disappear, which gives the message order below.
		assertEquals(2, plugin.rewardedAdStatus());
		assertEquals(asList("AdObject.OnDidCacheInterstitial()", "AdObject.OnWillAppear()",
				"AdObject.OnRewardedAdFinished()", "AdObject.OnWillDisappear(CLOSED)"), log("Unity"));
	}

	@Test
	public void onlyARewardedAdHasAStatus() {
		TordeTecPlugin plugin = new TordeTecPlugin("AdObject", activity);
		assertFalse(plugin.isReady());
		assertEquals(0, plugin.rewardedAdStatus());
		plugin.setAdInstance(new PopupAd("zone"));
		plugin.loadAndPresentAd();
		// Once shown, the stub PopupAd would itself report 2, so the plugin is expected to give 0
		// for a plain PopupAd.
		assertEquals(0, plugin.rewardedAdStatus());
		assertTrue(log("Unity").contains("AdObject.OnWillAppear()"));
	}

	@Test
	public void failedLoadSendsTheErrorMessage() {
		TordeTecPlugin plugin = plugin("AdObject", new PopupAd(""));
		plugin.load();
		assertFalse(plugin.isReady());
		// The stub fails an empty zone id with the exception message "No zone id", which is
		// expected back as the message text.
		assertEquals(asList("AdObject.OnDidFailToLoad(No zone id)"), log("Unity"));
	}

	@Test
	public void nullInstanceIdSendsNothing() {
		plugin(null, new RewardedAd("zone")).loadAndPresentAd();
		plugin(null, new PopupAd("")).load();
		// Both ads still log their loads, so a null game object name is expected only to stop the
		// messages to Unity.
		assertEquals(2, log("PopupAd").size());
		assertTrue(log("Unity").isEmpty());
	}

	@Test
	public void targetingReachesTheAd() {
		TordeTecPlugin plugin = plugin("AdObject", new PopupAd("zone"));
		plugin.setCountry("1");
		plugin.setRegion("2");
		plugin.setMetro("3");
		plugin.setCity("4");
		plugin.setZip("5");
		plugin.setGender("6");
		plugin.setYob("7");
		plugin.setUCountry("8");
		plugin.setUCity("9");
		plugin.setUZip("10");
		plugin.setLongitude("11");
		plugin.setLatitude("12");
		plugin.setPubUserID("13");
		plugin.setKeywords("14");
		plugin.load();
		// The stub's LinkedHashMap keeps insertion order: platform first, then the setters in the
		// order they were called.
		assertEquals(asList("zone=zone {platform=1u, country=1, region=2, metro=3, city=4, zip=5, gender=6, "
				+ "yob=7, ucountry=8, ucity=9, uzip=10, longitude=11, latitude=12, pubUserID=13, keywords=14}"),
				log("PopupAd"));
	}

	@Test
	public void timeoutIsParsedFromText() {
		TordeTecPlugin plugin = plugin("AdObject", new PopupAd("zone"));
		plugin.loadAndPresentAdWithTimeout("3000");
		assertEquals(asList("zone=zone {platform=1u} timeout=3000"), log("PopupAd"));
		// Text that is not a whole number is expected to throw back to the caller.
		assertThrows(NumberFormatException.class, () -> plugin.loadAndPresentAdWithTimeout("3s"));
	}

	@Test
	public void callFromAnotherThreadWaitsForTheUiThread() throws InterruptedException {
		TordeTecPlugin plugin = plugin("AdObject", new PopupAd("zone"));
		Thread unity = new Thread(plugin::load);
		unity.start();
		unity.join();
		// Nothing is logged yet because the plugin is expected to post the call to the main
		// looper, which under Robolectric's paused looper runs posted work only when the test
		// idles it below.
		assertTrue(log("PopupAd").isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, log("PopupAd").size());
	}

	@Test
	public void appManifestDeclaresAndUsesC2dMessage() {
		// The path is relative to the working directory, and the checks want C2D_MESSAGE both
		// declared as a permission and requested through uses-permission.
		AndroidManifest manifest = new AndroidManifest(Paths.get("src/main/AndroidManifest.xml"), null, null);
		assertTrue(manifest.getPermissions().containsKey(Manifest.permission.C2D_MESSAGE));
		assertTrue(manifest.getUsedPermissions().contains(Manifest.permission.C2D_MESSAGE));
	}
}
