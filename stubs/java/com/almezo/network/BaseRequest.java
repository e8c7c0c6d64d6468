// Replacement of the maker's network library over Volley (com.almezo.network), written for this project from its callers.
package com.almezo.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.util.Map;

/**
 * A request whose body is a Wire message of the given class. Form parameters are sent for POSTs when set.
 */
public class BaseRequest<T> extends Request<T> {
    private final RequestHandler handler;
    private final Class<T> responseClass;
    private Response.Listener<T> listener;
    private Response.ErrorListener errorListener;
    private Map<String, String> params;

    public BaseRequest(RequestHandler handler, int method, String url, Class<T> responseClass,
            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, null);
        this.handler = handler;
        this.responseClass = responseClass;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void setListener(Response.Listener<T> listener) {
        this.listener = listener;
    }

    public void setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    /**
     * Queues this request on the handler's request manager.
     */
    public void submit() {
        handler.getRequestManager().add(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T value = (T) new Wire().parseFrom(response.data, (Class<Message>) responseClass);
            return Response.success(value, parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    protected Cache.Entry parseCacheHeaders(NetworkResponse response) {
        return HttpHeaderParser.parseCacheHeaders(response);
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
