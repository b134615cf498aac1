package network;

import apierror.ApiError;

/** Answer of an api.ApiRequest, called on the main thread. */
public interface ApiResponseListener<T> {
    void onSuccess(T response);

    void onError(ApiError error);
}
