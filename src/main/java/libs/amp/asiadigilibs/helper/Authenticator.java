/*
 * Stores boolean flags by key in a private SharedPreferences file. Each instance opens the file
 * and one editor in its constructor, and with() simply builds a new instance.
 */
package libs.amp.asiadigilibs.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class Authenticator {
    private String PREF_NAME = "silver.libs.pref";

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public Authenticator(Context context) {
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    public static Authenticator with(Context context) {
        return new Authenticator(context);
    }

    /**
     * A key that was never set reads as false.
     */
    public boolean getAuth(String key) {
        return this.preferences.getBoolean(key, false);
    }

    public void setAuth(String key, boolean value) {
        this.editor.putBoolean(key, value);
        // commit writes synchronously and blocks until the file is saved, so a new instance reads
        // the flag right after this returns.
        this.editor.commit();
    }
}
