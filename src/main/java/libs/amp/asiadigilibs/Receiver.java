/*
 * Handles the market app's reply to Broadcaster's request. "verified" sets the package's auth flag
 * and runs ActivityFinisher 2.5 seconds later. "unverified" clears the flag, and "login" opens the
 * market app's login screen 2.5 seconds later. After any status, a connected BroadcastContract is
 * told to unregister and to show the status.
 */
package libs.amp.asiadigilibs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import libs.amp.asiadigilibs.contract.BroadcastContract;
import libs.amp.asiadigilibs.helper.Authenticator;

public class Receiver extends BroadcastReceiver {
	private Bundle information;
	private String pack;
	private BroadcastContract response;
	
	/**
	 * With no arguments, pack and response stay null. A verified reply then only shows an error
	 * toast, and no contract is notified.
	 */
	public Receiver() {}
	
	public Receiver(String pack) {
		this.pack = pack;
	}
	
	public Receiver(BroadcastContract response, String pack) {
		this.response = response;
		this.pack = pack;
	}
	
	@Override
	public void onReceive(Context context, Intent broadcast) {
		information = broadcast.getExtras();
		if(information.getString("status").equals("verified")) {
			if(pack != null) {
				Authenticator.with(context).setAuth(pack, true);
				new Handler().postDelayed(new ActivityFinisher(this, context), 2500);
			} else {
				Toast.makeText(context, "Error Package Code 201", Toast.LENGTH_LONG).show();
			}
		}
		else if (information.getString("status").equals("unverified")){
			Authenticator.with(context).setAuth(pack, false);
		}
		else if (information.getString("status").equals("login")){
			Intent temp_intent = new Intent();
			temp_intent.setClassName("produk.market.amp.asiadigi", "produk.market.amp.asiadigi.LoginActivity");
			new Handler().postDelayed(new ActivityStarter(this, context, temp_intent), 2500);
		}
		
		if (response != null) {
			response.postBroadcast();
			response.postBroadcast(information.getString("status"));
		}
	}

	
}
