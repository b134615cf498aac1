package network;

import android.net.TrafficStats;

import androidx.fragment.app.v_2;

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
import ph.q_2;
import ph.u_2;
import ph.w_2;
import ph.x_2;
import ph.z_2;

public final class HttpRequestHelper {
    public static u_2 client;

    static {
        u_2 httpClient = client;
        if (httpClient == null) {
            u_2 verifiedHttpClient = new u_2();
            u_2.b_2 httpClientBuilder = new u_2.b_2(verifiedHttpClient);
            TimeUnit timeUnit = TimeUnit.SECONDS;
            httpClientBuilder.w = qh.c_2.c();
            httpClientBuilder.x = qh.c_2.c();
            httpClientBuilder.y = qh.c_2.c();
            httpClient = new u_2(httpClientBuilder);
        }

        client = httpClient;
    }

    public static void applyHeaders(x_2.a_2 requestBuilder1, ApiRequest request) {
        String userAgent = request.userAgent;
        if (userAgent != null) {
            q_2.a_2 currentHeaders = requestBuilder1.c;
            currentHeaders.c("User-Agent", userAgent);
            currentHeaders.b("User-Agent", userAgent);
        }

        // Custom headers go into a fresh builder. The copy below replaces requestBuilder1.c, so
        // the request then holds only these headers.
        q_2.a_2 headersBuilder = new q_2.a_2();
        // A failure while copying is printed; headers copied before it are kept.
        try {
            HashMap headers = request.headers;
            if (headers != null) {
                for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                    String str = (String) entry.getKey();
                    List list = (List) entry.getValue();
                    if (list != null) {
                        for (String a2 : (List<String>) list) {
                            headersBuilder.a(str, a2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList namesAndValues = headersBuilder.a;
        String[] strArr = (String[]) namesAndValues.toArray(new String[namesAndValues.size()]);
        q_2.a_2 headersBuilder2 = new q_2.a_2();
        Collections.addAll(headersBuilder2.a, strArr);
        requestBuilder1.c = headersBuilder2;

        if (request.userAgent != null) {
            // Header names sit at the even indices of the name/value array
            TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            // Example: 6 entries give 3 names, read from indices 0, 2 and 4.
            int count = strArr.length / 2;
            for (int i = 0; i < count; i++) {
                names.add(strArr[i * 2]);
            }
            // The user agent is set only when no custom header already has that name in any letter
            // case, so a custom User-Agent header wins.
            if (!Collections.unmodifiableSet(names).contains("User-Agent")) {
                String userAgent2 = request.userAgent;
                q_2.a_2 newHeaders = requestBuilder1.c;
                newHeaders.c("User-Agent", userAgent2);
                newHeaders.b("User-Agent", userAgent2);
            }
        }
    }

    public static z_2 execute(ApiRequest request) throws ApiError {
        try {
            x_2.a_2 requestBuilder = new x_2.a_2();
            requestBuilder.e(request.getUrl());
            applyHeaders(requestBuilder, request);

            v_2 requestBody = null;
            // Codes 0 to 6 map to GET, POST, PUT, DELETE, HEAD, PATCH and OPTIONS. Only POST, PUT,
            // DELETE and PATCH send a body, and any other code skips setting a method.
            switch (request.method) {
                case 0:
                    requestBuilder.c("GET", null);
                    break;
                case 1:
                    requestBody = request.getRequestBody();
                    requestBuilder.c("POST", requestBody);
                    break;
                case 2:
                    requestBody = request.getRequestBody();
                    requestBuilder.c("PUT", requestBody);
                    break;
                case 3:
                    requestBody = request.getRequestBody();
                    requestBuilder.c("DELETE", requestBody);
                    break;
                case 4:
                    requestBuilder.c("HEAD", null);
                    break;
                case 5:
                    requestBody = request.getRequestBody();
                    requestBuilder.c("PATCH", requestBody);
                    break;
                case 6:
                    requestBuilder.c("OPTIONS", null);
                    break;
                default:
                    break;
            }

            x_2 build = requestBuilder.a();
            request.call = client.a(build);

            long currentTimeMillis = System.currentTimeMillis();
            long totalRxBytes = TrafficStats.getTotalRxBytes();

            final z_2 execute = ((w_2) request.call).a();

            // Elapsed time covers only the call just made, not building the request.
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (execute.B == null) {
                long totalRxBytes2 = TrafficStats.getTotalRxBytes();
                // TrafficStats returns -1 where unsupported, and then execute.z.a() is used
                // instead. Otherwise this is the device-wide difference, e.g. 5,000 - 1,000 =
                // 4,000 bytes.
                long a2 = (totalRxBytes == -1 || totalRxBytes2 == -1) ? execute.z.a() : totalRxBytes2 - totalRxBytes;
                NetworkStats.getInstance().update(a2, currentTimeMillis2);
                // No body, or a g() of 0, is recorded as -1.
                long g = (requestBody == null || requestBody.g() == 0) ? -1 : requestBody.g();
                RequestMetrics.recordTiming(currentTimeMillis2, g, execute.z.a());
            }
            return execute;
        } catch (IOException e) {
            // Only IOException is wrapped in ApiError; other exceptions pass through unchanged.
            throw new ApiError(e);
        }
    }
}
