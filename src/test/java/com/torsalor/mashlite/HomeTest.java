/*
 * Robolectric tests of the launcher screen Home and of MyWebview. They check the ad request's
 * targeting, the running spiral animation, the intent each link or button starts, the upgrade
 * dialog's two buttons, and that the web view loads its "link" extra. Links are checked only as
 * captured intents; nothing is actually opened.
 */
package com.torsalor.mashlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.webkit.WebView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void launcherHomeShowsBannerAndSpiralAndOpensEachLink() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.torsalor.mashlite");
		assertEquals(Home.class.getName(), launch.getComponent().getClassName());
		Home home = Robolectric.buildActivity(Home.class, launch).setup().get();

		assertEquals(AdRequest.Gender.FEMALE, ((AdView)home.findViewById(R.id.adView)).getLastRequest().getGender());
		// Advancing the main looper 100 ms runs work queued with a short delay before the
		// animation is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(((AnimationDrawable)home.findViewById(R.id.spiral1).getBackground()).isRunning());

		assertEquals("market://search?q=pub:\"Example Studio\"", clickAndOpen(home, R.id.btnAbout).getDataString());
		assertEquals("http://twitter.com/examplestudio", clickAndOpen(home, R.id.twitterImg).getDataString());
		assertEquals("http://facebook.com/examplestudio", clickAndOpen(home, R.id.facebookImg).getDataString());
		assertEquals(Play.class.getName(), clickAndOpen(home, R.id.playImg).getComponent().getClassName());

		// The upgrade dialog's Button02 is expected to start a store page, and Button01 to close
		// the dialog.
		home.findViewById(R.id.pickImg).performClick();
		Dialog upgrade = ShadowDialog.getLatestDialog();
		assertTrue(upgrade.isShowing());
		upgrade.findViewById(R.id.Button02).performClick();
		assertEquals("market://details?id=com.torsalor.mash", shadowOf(home).getNextStartedActivity().getDataString());
		upgrade.findViewById(R.id.Button01).performClick();
		assertFalse(upgrade.isShowing());
	}

	@Test
	public void webviewLoadsItsLink() {
		MyWebview web = Robolectric.buildActivity(MyWebview.class,
				new Intent().putExtra("link", "http://example.com/help")).setup().get();
		// The WebView shadow records the last URL passed to it.
		assertEquals("http://example.com/help", shadowOf((WebView)web.findViewById(R.id.webkit_view)).getLastLoadedUrl());
	}

	static Intent clickAndOpen(Activity activity, int id) {
		// getNextStartedActivity removes the intent it returns, and gives null if the click
		// started nothing.
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}
}
