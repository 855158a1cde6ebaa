/*
 * A billing task's answer: an object on success, else an error message.
 */
package udk.android.lib.billing.market;

public interface BillingCallback {

	void onResult(Object result);

	void onError(String message);
}
