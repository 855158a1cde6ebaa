/*
 * Declares three callbacks: one before a broadcast and two overloads after it, one of which
 * carries a message string.
 */
package libs.amp.asiadigilibs.contract;

public interface BroadcastContract {
    void preBroadcast();

    void postBroadcast(String msg);

    void postBroadcast();
}
