/*
 * Receives an int result code and a message string from purchase handling.
 */
package udk.android.setapp.core;

public interface ResultCallback {

    public void onResult(final int resultCode, final String resultMessage) ;

}
