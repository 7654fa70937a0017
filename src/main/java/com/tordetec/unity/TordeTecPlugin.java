/*
 * Bridges a Unity game to a `PopupAd`. Calls from Unity are moved onto the activity's UI thread
 * and forwarded to the ad, and the ad's listener callbacks go back to the Unity object named by
 * `instanceId` through `UnitySendMessage`. `setAdInstance` has to run before any forwarding
 * method, because those use `adInstance` without a null check. Only `isReady` and
 * `rewardedAdStatus` tolerate a missing ad.
 */
package com.tordetec.unity;

import android.app.Activity;

import com.tordetec.appsponsorsdk.PopupAd;
import com.tordetec.appsponsorsdk.PopupAdListener;
import com.tordetec.appsponsorsdk.RewardedAd;
import com.unity3d.player.UnityPlayer;

public class TordeTecPlugin implements PopupAdListener {
	public static final String VERSION = "2.0";
	/**
	 * Name of the Unity object that receives callback messages; when null, every callback is
	 * silently dropped.
	 */
	private final String instanceId;
	private final Activity activity;
	/**
	 * Stays null until `setAdInstance` is called.
	 */
	private PopupAd adInstance;
	
	public TordeTecPlugin(String instanceId, Activity activity){
		this.instanceId = instanceId;
		this.activity 	= activity;
	}
	
	/**
	 * Tags the platform and registers this object as the listener, so every later callback from
	 * this ad reaches the Unity side.
	 */
	void setAdInstance(PopupAd instance){
		this.adInstance = instance;
		this.adInstance.setPlatform("1u");
		this.adInstance.setPopupAdListener(this);
	}
	
	/**
	 * Returns false rather than failing when no ad has been attached yet.
	 */
	public boolean isReady(){
		return this.adInstance != null && this.adInstance.isReady();
	}
	
	/**
	 * Returns 0 for non-rewarded ads and also when no ad is attached, since `instanceof` is false
	 * for null.
	 */
	public int rewardedAdStatus(){
		return this.adInstance instanceof RewardedAd ? this.adInstance.rewardedAdStatus() : 0; 
	}
	
	public String getVersion(){
		return VERSION;
	}
	
	public void load(){
		// Runs at once when already on the UI thread, otherwise posts. Posts from one calling
		// thread run in order, so a setter called before `load` takes effect first.
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
				adInstance.load();
            }
        });		
	}
	
	public void loadAndPresentAd(){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInstance.loadAndPresentAd();
            }
        });		
	}	

	/**
	 * The timeout arrives as text and is parsed on the UI thread, for example "5000" becomes
	 * 5000L. A parse exception is therefore raised there, not in the caller.
	 */
	public void loadAndPresentAdWithTimeout(final String timeoutString){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
				long timeout = Long.valueOf(timeoutString);
                adInstance.loadAndPresentAd(timeout);
            }
        });		
	}
	
	public void presentAd(){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInstance.presentAd();
            }
        });	
	}

	/**
	 * Like the other targeting setters below, this passes the value through unchanged on the UI
	 * thread.
	 */
	public void setCountry(final String country){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInstance.setCountry(country);
            }
        });	
	}	

	public void setRegion(final String region){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInstance.setRegion(region);
            }
        });	
	}	

	public void setMetro(final String metro){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInstance.setMetro(metro);
            }
        });	
	}	

	public void setCity(final String city){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInstance.setCity(city);
            }
        });	
	}	

	public void setZip(final String zip){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInstance.setZip(zip);
            }
        });	
	}
	
	public void setGender(final String gender){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
				adInstance.setGender(gender);
            }
        });	
	}	
	
	public void setYob(final String yob){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
				adInstance.setYob(yob);
            }
        });	
	}	

	public void setUCountry(final String ucountry){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInstance.setUCountry(ucountry);
            }
        });	
	}	

	public void setUCity(final String ucity){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInstance.setUCity(ucity);
            }
        });	
	}	

	public void setUZip(final String uzip){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInstance.setUZip(uzip);
            }
        });	
	}

	public void setLongitude(final String longitude){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInstance.setLongitude(longitude);
            }
        });	
	}

	public void setLatitude(final String latitude){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInstance.setLatitude(latitude);
            }
        });	
	}
	
	public void setPubUserID(final String pubUserID){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInstance.setPubUserID(pubUserID);
            }
        });	
	}

	public void setKeywords(final String keywords){
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInstance.setKeywords(keywords);
            }
        });	
	}

	@Override
	public void popoverDidFailToLoadWithError(Exception error) {
		if (instanceId != null){
			// Passes the exception's message as is, which may be null.
			UnityPlayer.UnitySendMessage(instanceId, "OnDidFailToLoad", error.getMessage());
		}
	}

	@Override
	public void willAppear() {
		if (instanceId != null){
			UnityPlayer.UnitySendMessage(instanceId, "OnWillAppear", "");
		}
	}

	@Override
	public void willDisappear(DisappearReason reason) {
		if (instanceId != null){
			// Sends the reason's `toString` text as the message argument.
			UnityPlayer.UnitySendMessage(instanceId, "OnWillDisappear", reason.toString());
		}
	}

	@Override
	public void didCacheInterstitial() {
		if (instanceId != null){
			UnityPlayer.UnitySendMessage(instanceId, "OnDidCacheInterstitial", "");
		}
	}

	@Override
	public void onRewardedAdFinished() {
		if (instanceId != null){
			UnityPlayer.UnitySendMessage(instanceId, "OnRewardedAdFinished", "");
		}
	}	
}
