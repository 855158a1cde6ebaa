/*
 * Service that clears the Authenticator flag for a pack name when it is destroyed. onStart reads
 * the name from the "pack" extra, and onDestroy writes false under that key. onBind returns null,
 * so the service cannot be bound.
 */
package libs.amp.asiadigilibs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import libs.amp.asiadigilibs.helper.Authenticator;

public class AuthenticatorDestroyer extends Service {

    private String gamepack;

    public AuthenticatorDestroyer() {
    }

    public AuthenticatorDestroyer(String gamepack) {
        this.gamepack = gamepack;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The key comes from the last onStart; if onStart never ran, gamepack holds only what the
        // constructor gave it.
        Authenticator.with(this).setAuth(this.gamepack, false);
        Log.e("cek", "execute");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        this.gamepack = intent.getStringExtra("pack");
        Log.e("cek", "execute");
    }
}
