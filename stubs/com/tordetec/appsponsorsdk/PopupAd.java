// Stand-in for the TordeTec ad SDK's ad, with no server: load() logs, under the tag "PopupAd", the request
// that it would send, then reports the ad cached, or failed for an empty zone id; presentAd() shows it.
package com.tordetec.appsponsorsdk;

import android.util.Log;
import java.util.LinkedHashMap;
import java.util.Map;

public class PopupAd {
	private final String zoneId;
	private final Map<String, String> values = new LinkedHashMap<>();
	PopupAdListener listener;
	private int status; // 0 not loaded, 1 loaded, 2 watched to the end

	public PopupAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setPopupAdListener(PopupAdListener listener) {
		this.listener = listener;
	}

	public void setPlatform(String platform) { values.put("platform", platform); }
	public void setCountry(String country) { values.put("country", country); }
	public void setRegion(String region) { values.put("region", region); }
	public void setMetro(String metro) { values.put("metro", metro); }
	public void setCity(String city) { values.put("city", city); }
	public void setZip(String zip) { values.put("zip", zip); }
	public void setGender(String gender) { values.put("gender", gender); }
	public void setYob(String yob) { values.put("yob", yob); }
	public void setUCountry(String ucountry) { values.put("ucountry", ucountry); }
	public void setUCity(String ucity) { values.put("ucity", ucity); }
	public void setUZip(String uzip) { values.put("uzip", uzip); }
	public void setLongitude(String longitude) { values.put("longitude", longitude); }
	public void setLatitude(String latitude) { values.put("latitude", latitude); }
	public void setPubUserID(String pubUserID) { values.put("pubUserID", pubUserID); }
	public void setKeywords(String keywords) { values.put("keywords", keywords); }

	public boolean isReady() {
		return status == 1;
	}

	public int rewardedAdStatus() {
		return status;
	}

	public void load() {
		load("");
	}

	public void loadAndPresentAd() {
		if (load("")) presentAd();
	}

	public void loadAndPresentAd(long timeout) {
		if (load(" timeout=" + timeout)) presentAd();
	}

	private boolean load(String timeout) {
		Log.i("PopupAd", "zone=" + zoneId + " " + values + timeout);
		if (zoneId.isEmpty()) {
			listener.popoverDidFailToLoadWithError(new Exception("No zone id"));
			return false;
		}
		status = 1;
		listener.didCacheInterstitial();
		return true;
	}

	public void presentAd() {
		if (status != 1) return;
		listener.willAppear();
		status = 2;
		watched();
		listener.willDisappear(PopupAdListener.DisappearReason.CLOSED);
	}

	void watched() {
	}
}
