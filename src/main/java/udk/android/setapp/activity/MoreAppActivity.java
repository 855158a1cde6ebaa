/*
 * Shows an info web page inside this activity, on a black background with a progress bar that
 * MoreAppWebViewClient receives through this activity; the settings_home view closes the screen.
 */
package udk.android.setapp.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.SoundPlayer;

public class MoreAppActivity extends Activity {
	ProgressBar progressBar = null;
	
	/**
	 * Only settings_home is handled: it plays a sound and finishes the activity.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.settings_home:
			{
				SoundPlayer.getInstance().playSound(this, R.raw.e191753_fins_button_6);
				finish();
				break;
			}
			default:
				break;
	    }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapp_activity);
		progressBar = ((ProgressBar)findViewById(R.id.more_progress));
		WebView webView = (WebView)findViewById(R.id.more_webview);
		// Uses software rendering for the WebView.
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setBackgroundColor(Color.BLACK);
		webView.setWebViewClient(new MoreAppWebViewClient(this));
		webView.loadUrl("http://www.vendor.example/webview/app_info/android/contents/index.html");
	}
}
