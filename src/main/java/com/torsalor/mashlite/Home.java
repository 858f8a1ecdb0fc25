/*
 * Home screen activity: it loads a targeted banner ad, starts a looping spiral animation, and
 * wires its buttons to other screens. The play button starts the question flow with a "screenname"
 * extra of "home". The pick button opens a custom dialog that links to the full app's store page.
 * The about and social buttons hand view intents to whatever app handles market or web links. All
 * wiring happens once in onCreate, while the dialog is rebuilt on each tap of the pick button.
 */
package com.torsalor.mashlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Home extends Activity {
	
	private Button mAboutButton;
	private ImageView mPlayButton;
	private ImageView mPickButton;
	private ImageView mSpiralImage;
	private RelativeLayout mHeaderLayout;
	private AlertDialog mUpgradeDialog;
	private ImageView twButton;
	private ImageView fbButton;
	private Dialog mCustomUpgradeDialog;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
       
    // Gender specifies that the ads should be targeted to women.
    AdRequest request = new AdRequest();
    request.setGender(AdRequest.Gender.FEMALE);
    
    // Load the banner ad.
    AdView adView = (AdView)this.findViewById(R.id.adView);
    // The layout may lack an ad view, so the targeted request is only loaded when one is found.
    if (adView != null) { 
    adView.loadAd(request); }
        
        mAboutButton = (Button)findViewById(R.id.btnAbout);
        mSpiralImage = (ImageView)findViewById(R.id.spiral1);
        mPlayButton = (ImageView)findViewById(R.id.playImg);
        mPickButton = (ImageView)findViewById(R.id.pickImg);
        mHeaderLayout = (RelativeLayout)findViewById(R.id.topbar_layout);
        // Raising the header above its siblings keeps it drawn over any sibling views that overlap
        // it in the RelativeLayout.
        mHeaderLayout.bringToFront();
        
        // The background is an animation resource; the cast to AnimationDrawable below depends on
        // it, and would fail with any other drawable type.
        mSpiralImage.setBackgroundResource(R.anim.simple);
        
        twButton = (ImageView)findViewById(R.id.twitterImg);
        fbButton = (ImageView)findViewById(R.id.facebookImg);
        
        final AnimationDrawable anim = (AnimationDrawable)mSpiralImage.getBackground();
        
		// Starting is deferred 100 ms through a main-thread handler, because an AnimationDrawable
		// started inside onCreate, before its view is attached to a window, may not play.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				anim.start();
			}}, 100);

        
        mAboutButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The market: scheme opens a publisher search in whatever app on the device
				// handles market URIs.
				String url = "market://search?q=pub:\"Example Studio\"";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
        });
        mPlayButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
            	Intent intentPlay = new Intent(Home.this, Play.class);
    			// Play reads this extra on start; the question picker sends "pick" in the same
    			// extra.
    			intentPlay.putExtra("screenname", "home");
    			Home.this.startActivity(intentPlay);
			}
        });
        
        mPickButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				showCustomUpgradeDialog();
            	            	
			}}
		);
 
        twButton.setOnClickListener( new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // Both social buttons fire ACTION_VIEW on a fixed web address, leaving the choice of
              // browser or app to the system.
              Uri twitterUri = Uri.parse("http://twitter.com/examplestudio");
            final Intent twitterIntent = new Intent(Intent.ACTION_VIEW, twitterUri);
            startActivity(twitterIntent);
          }
        });     
        
        fbButton.setOnClickListener( new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  Uri facebookUri = Uri.parse("http://facebook.com/examplestudio");
                  final Intent facebookIntent = new Intent(Intent.ACTION_VIEW, facebookUri);
                startActivity(facebookIntent);
            }
        });   
  } 

    
    /**
     * Builds a fresh dialog on every call and overwrites mCustomUpgradeDialog, so the field refers
     * to the latest one, which the button listeners dismiss or act from.
     */
    private void showCustomUpgradeDialog(){
		mCustomUpgradeDialog = new Dialog(Home.this);
		// requestFeature must run before setContentView, so the title is removed first; the
		// reverse order throws an AndroidRuntimeException.
		mCustomUpgradeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mCustomUpgradeDialog.setContentView(R.layout.maindialog);
		// Cancelable lets the back key close the dialog as well as Button01.
		mCustomUpgradeDialog.setCancelable(true);
		Button button = (Button)mCustomUpgradeDialog.findViewById(R.id.Button01);
		button.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v) {
		mCustomUpgradeDialog.dismiss();
		}});
		
        Button button2 = (Button)mCustomUpgradeDialog.findViewById(R.id.Button02);
        button2.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v) {
        // Button02 opens the store details page for the package com.torsalor.mash.
        String url = "market://details?id=com.torsalor.mash";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
		}});
        mCustomUpgradeDialog.show();

	}
    
  private void showUpgradeDialog() {
	  if (mUpgradeDialog != null) {
		  mUpgradeDialog.show();
	  } else {	
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
	      builder.setTitle(R.string.upgrade_notice_title);
	      builder.setMessage(R.string.upgrade_notice_message);
	      builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
    	    public void onClick(DialogInterface arg0, int arg1) {
	    	}});
	      builder.setNegativeButton(R.string.upgrade, new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface arg0, int arg1) {
            	String url = "market://details?id=com.torsalor.mash";
    			Intent i = new Intent(Intent.ACTION_VIEW);
    			i.setData(Uri.parse(url));
    			startActivity(i);
    		}});    	
	      mUpgradeDialog = builder.create();
	      mUpgradeDialog.show();
	  }
    }
}
