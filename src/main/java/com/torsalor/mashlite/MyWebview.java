/*
 * Shows in a WebView the page whose URL comes in the launching intent's "link" extra, so that
 * intent must carry extras.
 */
package com.torsalor.mashlite;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class MyWebview extends Activity {
 
	private WebView mywebview;
	private String strLink;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywebview);
        
        mywebview = (WebView)findViewById(R.id.webkit_view);
        strLink = getIntent().getExtras().getString("link");
        mywebview.loadUrl(strLink);

	}
}
