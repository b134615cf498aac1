/*
 * Counts requests and errors in two static counters and writes each one to the debug log. Both
 * record methods lock the class, so concurrent callers never lose an increment.
 */
package metrics;

import android.util.Log;

import api.ApiRequest;
import apierror.ApiError;

/** Logs the timing and size of each request and its errors. */
public final class RequestMetrics {
    public static long requests;
    public static long errors;

    public static synchronized void recordTiming(long millis, long bytesSent, long bytesReceived) {
        requests++;
        Log.d("RequestMetrics", millis + " ms, sent " + bytesSent + ", received " + bytesReceived);
    }

    public static synchronized void recordError(ApiError error, ApiRequest request) {
        errors++;
        Log.d("RequestMetrics", request.getUrl() + ": " + error);
    }
}
