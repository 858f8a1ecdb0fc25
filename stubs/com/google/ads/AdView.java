/*
 * Stand-in for the old ad SDK's banner view, which no registry serves. The ad service is not
 * rebuilt: the banner is an empty view that keeps the last request it was asked to load.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdRequest mLastRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		mLastRequest = request;
	}

	public AdRequest getLastRequest() {
		return mLastRequest;
	}
}
