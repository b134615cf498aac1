/*
 * Builds a form-encoded request from the builder's params and headers, registers it in the shared
 * RequestTracker with a fresh sequence number, and hands a RequestRunnable to the network
 * executor. parseResponse reads the body as a JSON object or wraps the failure in an ApiError.
 * onResponse and onOkHttpResponse hop to the callback executor, call the listener and then drop
 * the request from the tracker.
 */
package api;

import java.util.HashMap;
import java.util.List;

import apierror.ApiError;
import executor.TaskExecutors;
import network.ApiResponseListener;
import network.RequestRunnable;
import network.RequestTracker;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * One form POST whose answer is read as a JSON object and handed to the listener on the callback
 * executor (the main thread). Built with {@link Builder}; run with {@link #execute}.
 */
public class ApiRequest<T> {
    public final String url;
    public final HashMap<String, String> params;
    public final HashMap<String, List<String>> headers;
    public String userAgent;
    /** 1 is POST (see HttpRequestHelper.execute). */
    public int method = 1;
    /** 2 is a JSON object answer; 4 would hand over the raw okhttp Response. */
    public int responseType = 2;
    public int priority;
    public int maxRetries;
    public int sequenceNumber;
    public Call call;
    public ApiResponseListener<T> listener;

    /**
     * Only url, params, headers and priority come from the builder; the other fields keep their
     * defaults.
     */
    public ApiRequest(Builder<T> builder) {
        url = builder.url;
        params = builder.params;
        headers = builder.headers;
        priority = builder.priority;
    }

    public String getUrl() {
        return url;
    }

    public RequestBody getRequestBody() {
        FormBody.Builder body = new FormBody.Builder();
        // Fields are written in HashMap iteration order, so their order in the body need not match
        // the order they were put in.
        for (java.util.Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        return body.build();
    }

    public void execute(ApiResponseListener<T> responseListener) {
        listener = responseListener;
        RequestTracker tracker = RequestTracker.getInstance();
        // Numbered before being tracked, so every tracked request already has its sequence number.
        sequenceNumber = tracker.opCount.incrementAndGet();
        tracker.requests.add(this);
        TaskExecutors.getInstance().executorSupplier.networkExecutor.execute(new RequestRunnable(this));
    }

    public ApiResponse parseResponse(Response response) {
        try {
            // The body is read fully into a string; a body that is not a JSON object, or a read
            // failure, becomes an ApiError with a null result.
            return new ApiResponse(new JSONObject(response.body().string()), null);
        } catch (Exception e) {
            return new ApiResponse(null, new ApiError(e));
        }
    }

    @SuppressWarnings("unchecked")
    public void onResponse(final ApiResponse response) {
        TaskExecutors.getInstance().executorSupplier.callbackExecutor.execute(() -> {
            if (listener != null) listener.onSuccess((T) response.result);
            finish();
        });
    }

    @SuppressWarnings("unchecked")
    public void onOkHttpResponse(final Response response) {
        TaskExecutors.getInstance().executorSupplier.callbackExecutor.execute(() -> {
            if (listener != null) listener.onSuccess((T) response);
            finish();
        });
    }

    /**
     * Runs the listener on the calling thread, without the callback-executor hop that the success
     * paths take.
     */
    public void onError(ApiError error) {
        if (listener != null) listener.onError(error);
    }

    public void finish() {
        RequestTracker.getInstance().requests.remove(this);
    }

    public static class Builder<T> {
        public final String url;
        public final HashMap<String, String> params = new HashMap<>();
        public final HashMap<String, List<String>> headers = new HashMap<>();
        public int priority;

        public Builder(String url) {
            this.url = url;
        }

        public Builder<T> setAuthToken(String token) {
            headers.put("Authorization", java.util.Collections.singletonList(token));
            return this;
        }
    }
}
