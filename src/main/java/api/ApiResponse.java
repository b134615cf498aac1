package api;

import apierror.ApiError;
import okhttp3.Response;

/** A parsed answer (result) or the error met while parsing it, with the okhttp response. */
public class ApiResponse {
    public final Object result;
    public final ApiError error;
    public Response okHttpResponse;

    public ApiResponse(Object result, ApiError error) {
        this.result = result;
        this.error = error;
    }
}
