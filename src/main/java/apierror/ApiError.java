package apierror;

import okhttp3.Response;

/** A failed request: the exception met, or the server's answer with a status of 400 or above. */
public class ApiError extends Exception {
    public final Response response;
    public final String errorDetail;

    public ApiError(Throwable cause) {
        super(cause);
        response = null;
        errorDetail = "connectionError";
    }

    public ApiError(Response response) {
        super("HTTP " + response.code());
        this.response = response;
        errorDetail = "responseFromServerError";
    }
}
