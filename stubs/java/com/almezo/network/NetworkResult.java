// Replacement of the maker's network library over Volley (com.almezo.network), written for this project from its callers.
package com.almezo.network;

import com.android.volley.VolleyError;

/**
 * The parsed response of a request, or the error it ended with.
 */
public class NetworkResult<T> {
    public final T result;
    public final VolleyError error;

    public NetworkResult(T result, VolleyError error) {
        this.result = result;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
