/*
 * Runs one ApiRequest to completion on the current thread and routes the outcome. A success
 * reaches the request directly on this thread. Each error is posted to the shared callback
 * executor. The response is closed in all cases.
 */
package network;

import netutil.ResponseUtils;

import java.util.Objects;

import api.ApiRequest;
import api.ApiResponse;
import apierror.ApiError;
import okhttp3.Response;
import executor.TaskExecutors;
import metrics.RequestMetrics;

public final class RequestRunnable implements Runnable {
    public final int maxRetries;
    public final ApiRequest request;
    public final int sequenceNumber;

    public RequestRunnable(ApiRequest request) {
        this.request = request;
        this.maxRetries = request.maxRetries;
        this.sequenceNumber = request.sequenceNumber;
    }

    public final void deliverError(ApiRequest request, ApiError apiError) {
        TaskExecutors.getInstance().executorSupplier.callbackExecutor.execute(new ErrorDeliveryRunnable(request, apiError));
    }

    @Override
    public final void run() {
        Objects.requireNonNull(request);

        Objects.requireNonNull(request);

        Response response = null;
        try {
            response = HttpRequestHelper.execute(request);

            // Response type 4 hands the raw OkHttp response to the request with no status check or
            // parsing.
            if (request.responseType == 4) {
                request.onOkHttpResponse(response);
            } else if (response.code() >= 400) {
                ApiError apiError = new ApiError(response);
                RequestMetrics.recordError(apiError, request);
                deliverError(request, apiError);
            } else {
                // A parse result that carries an error is delivered as a failure; otherwise the
                // raw response is attached before onResponse.
                ApiResponse h = request.parseResponse(response);
                ApiError apiError2 = (ApiError) h.error;
                if (apiError2 == null) {
                    h.okHttpResponse = response;
                    request.onResponse(h);
                } else {
                    deliverError(request, apiError2);
                }
            }
        } catch (Exception e) {
            deliverError(request, new ApiError(e));
        } finally {
            // response is still null here when execute threw.
            ResponseUtils.closeResponse(response, request);
        }

        Objects.requireNonNull(request);
    }
}
