// Stand-in for the TordeTec ad SDK's listener: the events that an ad reports.
package com.tordetec.appsponsorsdk;

public interface PopupAdListener {
	enum DisappearReason { CLOSED }

	void popoverDidFailToLoadWithError(Exception error);
	void willAppear();
	void willDisappear(DisappearReason reason);
	void didCacheInterstitial();
	void onRewardedAdFinished();
}
