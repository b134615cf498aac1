/*
 * Turns an ApiRequest into an OkHttp call on one shared client and runs it synchronously on the
 * calling thread. execute sets the URL, headers and method and stores the call on the request. It
 * then times the exchange and, when the response has no cache response, feeds received bytes and
 * elapsed time into NetworkStats and RequestMetrics. I/O failures come back as ApiError, not
 * IOException.
 */
package network;

import android.net.TrafficStats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import api.ApiRequest;
import api.NetworkStats;
import apierror.ApiError;
import metrics.RequestMetrics;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpRequestHelper {
    public static OkHttpClient client;

    static {
        // Class initialisation builds the shared client with 60-second connect, read and write
        // timeouts; newBuilder keeps the base client's other defaults.
        OkHttpClient httpClient = client;
        if (httpClient == null) {
            OkHttpClient verifiedHttpClient = new OkHttpClient();
            OkHttpClient.Builder httpClientBuilder = verifiedHttpClient.newBuilder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            httpClientBuilder.connectTimeout(60, timeUnit);
            httpClientBuilder.readTimeout(60, timeUnit);
            httpClientBuilder.writeTimeout(60, timeUnit);
            httpClient = httpClientBuilder.build();
        }

        client = httpClient;
    }

    /**
     * Puts request.userAgent and the request's header map on the builder. A User-Agent given in
     * the map wins over request.userAgent.
     */
    public static void applyHeaders(Request.Builder requestBuilder1, ApiRequest request) {
        String userAgent = request.userAgent;
        if (userAgent != null) {
            // This header is dropped when headers() below replaces every header, and it is added
            // again afterward if the map did not supply one.
            requestBuilder1.header("User-Agent", userAgent);
        }

        // Custom headers go into a fresh builder. The copy below replaces the builder's headers, so
        // the request then holds only these headers.
        Headers.Builder headersBuilder = new Headers.Builder();
        try {
            HashMap headers = request.headers;
            if (headers != null) {
                // One key may map to several values, and add keeps each one as a separate header
                // line. A key whose list is null is skipped.
                for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                    String str = (String) entry.getKey();
                    List list = (List) entry.getValue();
                    if (list != null) {
                        for (String a2 : (List<String>) list) {
                            headersBuilder.add(str, a2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure while copying keeps the headers gathered up to that point.
            e.printStackTrace();
        }

        Headers builtHeaders = headersBuilder.build();
        requestBuilder1.headers(builtHeaders);

        if (request.userAgent != null) {
            // Names are compared without regard to case, so a map key such as user-agent also
            // counts as present.
            TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            int count = builtHeaders.size();
            for (int i = 0; i < count; i++) {
                names.add(builtHeaders.name(i));
            }
            if (!Collections.unmodifiableSet(names).contains("User-Agent")) {
                String userAgent2 = request.userAgent;
                requestBuilder1.header("User-Agent", userAgent2);
            }
        }
    }

    public static Response execute(ApiRequest request) throws ApiError {
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(request.getUrl());
            applyHeaders(requestBuilder, request);

            RequestBody requestBody = null;
            // Codes 0 to 6 map to GET, POST, PUT, DELETE, HEAD, PATCH and OPTIONS. Only POST, PUT,
            // DELETE and PATCH take a body, and any other code leaves the builder's default
            // method.
            switch (request.method) {
                case 0:
                    requestBuilder.method("GET", null);
                    break;
                case 1:
                    requestBody = request.getRequestBody();
                    requestBuilder.method("POST", requestBody);
                    break;
                case 2:
                    requestBody = request.getRequestBody();
                    requestBuilder.method("PUT", requestBody);
                    break;
                case 3:
                    requestBody = request.getRequestBody();
                    requestBuilder.method("DELETE", requestBody);
                    break;
                case 4:
                    requestBuilder.method("HEAD", null);
                    break;
                case 5:
                    requestBody = request.getRequestBody();
                    requestBuilder.method("PATCH", requestBody);
                    break;
                case 6:
                    requestBuilder.method("OPTIONS", null);
                    break;
                default:
                    break;
            }

            Request build = requestBuilder.build();
            // The call is stored on the request before it runs.
            request.call = client.newCall(build);

            // The start time and the device's receive counter are sampled just before the blocking
            // execute.
            long currentTimeMillis = System.currentTimeMillis();
            long totalRxBytes = TrafficStats.getTotalRxBytes();

            final Response execute = request.call.execute();

            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            // Stats and metrics are recorded only when the response has no cache response.
            if (execute.cacheResponse() == null) {
                long totalRxBytes2 = TrafficStats.getTotalRxBytes();
                // TrafficStats returns -1 where unsupported, and then the body's length is used
                // instead. Otherwise this is the device-wide difference, e.g. 5,000 - 1,000 =
                // 4,000 bytes.
                long a2 = (totalRxBytes == -1 || totalRxBytes2 == -1) ? execute.body().contentLength() : totalRxBytes2 - totalRxBytes;
                NetworkStats.getInstance().update(a2, currentTimeMillis2);
                // No body, or a length of 0, is recorded as -1.
                long g = (requestBody == null || requestBody.contentLength() == 0) ? -1 : requestBody.contentLength();
                // The response length is the body's declared length, which OkHttp reports as -1
                // when it is unknown.
                RequestMetrics.recordTiming(currentTimeMillis2, g, execute.body().contentLength());
            }
            return execute;
        } catch (IOException e) {
            // Any IOException, including one thrown while reading the request body's length,
            // surfaces as ApiError.
            throw new ApiError(e);
        }
    }
}
