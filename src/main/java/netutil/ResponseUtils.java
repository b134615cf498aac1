package netutil;

import api.ApiRequest;
import okhttp3.Response;

public final class ResponseUtils {
    /** Closes the response body unless the raw response was handed over (response type 4). */
    public static void closeResponse(Response response, ApiRequest request) {
        if (response != null && request.responseType != 4 && response.body() != null) {
            response.body().close();
        }
    }
}
