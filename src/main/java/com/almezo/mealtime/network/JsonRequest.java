/*
 * RequestFactory.postJsonRequest builds these; caching, parsing and listeners all come from
 * CachedRequest, and only the body and its declared type differ.
 */
package com.almezo.mealtime.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.almezo.network.NetworkHandle;
import com.almezo.network.RequestHandler;

import org.json.JSONObject;

/**
 * JsonRequest 用于请求body为不是x-form-urlencoded格式，而是json格式
 * 内部实现很简单，覆写getBodyContentType和getBody两个方法即可
 */
class JsonRequest<T> extends CachedRequest<T> {

	final JSONObject jsonBody;
	final RequestFactory factory;

	JsonRequest(RequestFactory pFactory, RequestHandler handler, int method, String url, Class<T> pClass,
			Response.Listener<T> listener, Response.ErrorListener errorListener,
			NetworkHandle.CachePolicy cachePolicy, JSONObject jsonBody) {
		super(handler, method, url, pClass, listener, errorListener, cachePolicy);
		this.factory = pFactory;
		this.jsonBody = jsonBody;
	}

	@Override
	public String getBodyContentType() {
		return "application/json";
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// getBytes() with no charset uses the platform default, UTF-8 on Android; a null jsonBody
		// fails here with NullPointerException, not in the constructor.
		return jsonBody.toString().getBytes();
	}
}
