/*
 * Builds the app's Volley requests, giving each one the single CachePolicy made in the constructor
 * and the application instance as handler. GET requests come from getRequest, which request()
 * calls after folding name/value pairs into the url; both POST builders turn off caching on the
 * request they return.
 */
package com.almezo.mealtime.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.almezo.mealtime.MealtimeApplication;
import com.almezo.network.NameValuePair;
import com.almezo.network.NetworkHandle;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * All Requests are constructed here. 所有的请求在此构造，主要是添加缓存策略。
 */
public class RequestFactory extends NetworkHandle {

	private final CachePolicy cachePolicy;

	public RequestFactory(Context pContext) {
		super(pContext);
		// The spans are int arithmetic: 604,800,000 ms is one week and 300,000 ms is five minutes.
		// A week fits in an int, but a span over about 24.8 days would overflow.
		this.cachePolicy = new CachePolicy(true, 24 * 60 * 60 * 1000 * 7, 5 * 60 * 1000);
	}

	public <T> CachedRequest<T> getRequest(String url, Class<T> cls, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		// A null url gives null instead of a request, so callers must check before queueing it.
		if (url == null) {
			return null;
		}
		return new CachedRequest<T>(MealtimeApplication
				.getInstance(), Request.Method.GET, url, cls, listener, errorListener, cachePolicy);
	}

	/**
	 * GET request for a list: the params become the url's query. The loader sets the listeners.
	 */
	public <T> CachedRequest<T> request(String url, Class<T> cls, String targetPath,
			NameValuePair[] params) {
		// The LinkedHashMap keeps params in the given order; a repeated name keeps its first
		// position but takes the last value.
		Map<String, String> query = new LinkedHashMap<String, String>();
		for (NameValuePair pair : params) {
			query.put(pair.getName(), pair.getValue());
		}
		return getRequest(buildUrl(url, query), cls, null, null);
	}

	public <T> CachedRequest<T> postRequest(String url, Class<T> cls, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		CachedRequest<T> request = new CachedRequest<T>(MealtimeApplication
				.getInstance(), Request.Method.POST, url, cls, listener, errorListener, cachePolicy);
		// Volley then keeps this POST response out of its cache, so the policy's lifetimes are not
		// used for it.
		request.setShouldCache(false);
		return request;
	}

	/**
	 * 构造post请求并设置json参数
	 */
	public <T> CachedRequest<T> postJsonRequest(String url, JSONObject jsonBody, Class<T> cls,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		CachedRequest<T> request = new JsonRequest<T>(this, MealtimeApplication
				.getInstance(), Request.Method.POST, url, cls, listener, errorListener, cachePolicy,
				jsonBody);
		request.setShouldCache(false);
		return request;
	}

}
