// Stand-in for the TordeTec ad SDK's rewarded ad: a PopupAd that reports when it is watched to the end.
package com.tordetec.appsponsorsdk;

public class RewardedAd extends PopupAd {
	public RewardedAd(String zoneId) {
		super(zoneId);
	}

	@Override
	void watched() {
		listener.onRewardedAdFinished();
	}
}
