/*
 * Receives Amazon in-app purchasing callbacks and logs the request status of each one. For a
 * successful purchase or purchase-updates response, it derives an int result code from a string
 * read from the receipt. It then reports the receipt to PurchasingService as FULFILLED and passes
 * the code and string to one of two ResultCallbacks. Each callback is registered through its own
 * setter. The public context field must be assigned by the caller, because the already-purchased
 * case shows a toast with it.
 */
package udk.android.setapp.core;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

/**
 * In-App Purchasing Service Event Handler
 * 
 */
public final class IapResponseHandler implements PurchasingListener {
    
    /** Runtime Context */
    public Context context ;
    
    /**
     * Gets the code and receipt string of each successful direct purchase. When it is unset, the
     * result is dropped even though fulfillment has already been reported.
     */
    private ResultCallback callback ;
    /**
     * Gets the same pair for the first receipt of a successful purchase-updates response. It is
     * set independently of callback.
     */
    private ResultCallback updatesCallback ;
    
    /**
     * onProductDataResponse
     * 
     * @param response
     *            Result of the data-fetch request. Status values: [SUCCESSFUL,
     *            FAILED, NOT_SUPPORTED]
     */
    @Override
    public final void onProductDataResponse(final ProductDataResponse response) {
        final ProductDataResponse.RequestStatus status = response.b();
        Log.d(TAG, "onProductDataResponse: RequestStatus (" + status + ")");

        switch (status) {
            case SUCCESSFUL:
                Log.d(TAG, "onProductDataResponse: successful.  The item data map in this response includes the valid SKUs");
                Log.d(TAG, "onProductDataResponse: " + response.a().size() + " unavailable skus");
                break;
            case FAILED:
            case NOT_SUPPORTED:
                Log.d(TAG, "onProductDataResponse: failed, should retry request");
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPurchaseResponse(final PurchaseResponse response) {
        final String requestId = response.a().toString();
        final String userId = response.b().a();
        final PurchaseResponse.RequestStatus status = response.d();
        Log.d(TAG, "onPurchaseResponse: requestId (" + requestId + ") userId (" + userId + ") purchaseRequestStatus (" + status + ")");
        switch (status) {
            case SUCCESSFUL:
                final Receipt receipt = response.c();
                Log.d(TAG, "onPurchaseResponse: receipt json:" + receipt.d());
                final String json = receipt.b();
                // The result code comes from the end of the receipt string. It is 0 when the
                // string ends with "complete"; otherwise the last two characters are parsed as an
                // int, so a string ending in "12" gives 12 and one ending in "05" gives 5. A
                // non-numeric ending throws NumberFormatException, and a string shorter than two
                // characters throws StringIndexOutOfBoundsException, both before fulfillment is
                // reported.
                final int c = json.endsWith("complete") ? 0:Integer.parseInt(json.substring(json.length()-2, json.length()));

                // Fulfillment is reported before the callback runs, so it is sent whether or not a
                // callback is registered and regardless of what the callback does.
                PurchasingService.notifyFulfillment(receipt.a(), FulfillmentResult.FULFILLED);

                if(null != callback) {
                    callback.onResult(c, json);
                }
                break;
            case ALREADY_PURCHASED:
                Log.i(TAG, "onPurchaseResponse: already purchased, you should verify the entitlement purchase on your side and make sure the purchase was granted to customer");
                // This relies on the context field having been assigned before an
                // ALREADY_PURCHASED response arrives.
                Toast.makeText(context, "Already purchased,Please restore;", Toast.LENGTH_LONG).show();
                break;
            case INVALID_SKU:
                Log.d(TAG, "onPurchaseResponse: invalid SKU!  onProductDataResponse should have disabled buy button already.");
                break;
            case FAILED:
            case NOT_SUPPORTED:
                Log.d(TAG, "onPurchaseResponse: failed so remove purchase request from local storage");
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response) {
        Log.d(TAG, "onPurchaseUpdatesResponse: requestId (" + response.a() + ") purchaseUpdatesResponseStatus ("
            + response.c() + ") userId (" + response.b().a() + ")");
        final PurchaseUpdatesResponse.RequestStatus status = response.c();
        switch (status) {
            // When the receipt list is empty, the loop body never runs, so nothing is fulfilled
            // and updatesCallback is not called.
            case SUCCESSFUL:
                // only the first receipt is handled
                for (final Receipt r : response.d()) {
                    final String json = r.b();
                    // Same code derivation as in onPurchaseResponse: 0 for a "complete" ending,
                    // otherwise the last two characters parsed as an int.
                    final int c = json.endsWith("complete") ? 0:Integer.parseInt(json.substring(json.length()-2, json.length()));

                    PurchasingService.notifyFulfillment(r.a(), FulfillmentResult.FULFILLED);
                    if (null != updatesCallback) {
                        updatesCallback.onResult(c, json);
                    }
                    // This break leaves only the for loop, which is why the case still ends with
                    // its own break below.
                    break;
                }
                break;
            case FAILED:
            case NOT_SUPPORTED:
                Log.d(TAG, "onProductDataResponse: failed, should retry request");
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onUserDataResponse(final UserDataResponse response) {
        Log.d(TAG, "onGetUserDataResponse: requestId (" + response.a() + ") userIdRequestStatus: " + response.b() + ")");
        final UserDataResponse.RequestStatus status = response.b();

        switch (status) {
            case SUCCESSFUL:
                Log.d(TAG, "onUserDataResponse: get user id (" + response.c().a() + ", marketplace ("
                    + response.c().b() + ") ");
                break;
            case FAILED:
            case NOT_SUPPORTED:
                Log.d(TAG, "onUserDataResponse failed, status code is " + status);
                break;
        }
    }
    
    /**
     * Replaces any earlier callback; passing null stops purchase results from being forwarded.
     */
    public final void setCallback(final ResultCallback callback) {
        this.callback = callback ;
    }

    public final void setUpdatesCallback(final ResultCallback updatesCallback) {
        this.updatesCallback = updatesCallback ;
    }
    
    /** Class TAG */
    private static final String TAG = "AmazonIAPEntitlementsApp";
}
