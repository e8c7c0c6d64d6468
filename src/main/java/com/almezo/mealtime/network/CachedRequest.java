/*
 * Volley request whose cache lifetimes come from a CachePolicy. The constructor stores the policy,
 * and parseCacheHeaders applies it each time a response is parsed.
 */
package com.almezo.mealtime.network;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.almezo.network.BaseRequest;
import com.almezo.network.NetworkHandle;
import com.almezo.network.RequestHandler;

/**
 * Request whose cache entry lifetime is set by a cache policy.
 */
public class CachedRequest<T> extends BaseRequest<T> {

	private NetworkHandle.CachePolicy cachePolicy;

	public CachedRequest(RequestHandler handler, int method, String url, Class<T> pClass,
			Response.Listener<T> listener, Response.ErrorListener errorListener,
			NetworkHandle.CachePolicy cachePolicy) {
		super(handler, method, url, pClass, listener, errorListener);
		this.cachePolicy = cachePolicy;
	}

	@Override
	protected Cache.Entry parseCacheHeaders(NetworkResponse response) {
		Cache.Entry entry = super.parseCacheHeaders(response);
		// When enabled, both lifetimes are replaced by absolute times counted from now, whatever
		// the response headers said; when disabled, the parent's entry is returned unchanged.
		if (cachePolicy.isCacheEnabled()) {
			long now = System.currentTimeMillis();
			entry.ttl = now + cachePolicy.getCacheTime();
			entry.softTtl = now + cachePolicy.getSoftTtl();
		}
		return entry;
	}
}
