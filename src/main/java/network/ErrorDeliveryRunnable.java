/*
 * Delivers a stored error to its request on whichever thread runs it, calling onError first and
 * then finish.
 */
package network;

import api.ApiRequest;
import apierror.ApiError;

public final class ErrorDeliveryRunnable implements Runnable {

    public final ApiRequest request;
    public final ApiError error;

    public ErrorDeliveryRunnable(ApiRequest apiRequest, ApiError apiError) {
        request = apiRequest;
        error = apiError;
    }

    @Override
    public final void run() {
        request.onError(error);
        request.finish();
    }
}
