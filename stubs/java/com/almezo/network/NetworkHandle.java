// Replacement of the maker's network library over Volley (com.almezo.network), written for this project from its callers.
package com.almezo.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.Map;

/**
 * Owns the Volley request queue. When the system property mealtime.server is set (e.g.
 * http://127.0.0.1:8080), the scheme and host of every request URL are replaced by it.
 */
public class NetworkHandle {
    private final RequestQueue queue;

    public NetworkHandle(Context context) {
        queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack(new HurlStack.UrlRewriter() {
                    @Override
                    public String rewriteUrl(String url) {
                        return rewrite(url);
                    }
                })));
        queue.start();
    }

    static String rewrite(String url) {
        String server = System.getProperty("mealtime.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri target = Uri.parse(server);
        return uri.buildUpon().scheme(target.getScheme()).encodedAuthority(target.getEncodedAuthority())
                .build().toString();
    }

    public <T> Request<T> add(Request<T> request) {
        return queue.add(request);
    }

    public void cancelAll(Object tag) {
        queue.cancelAll(tag);
    }

    public Cache getCache() {
        return queue.getCache();
    }

    /**
     * Appends the parameters to the url as its query.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /**
     * Whether responses are cached, and for how long (ms) they are fresh (soft ttl) and kept (ttl).
     */
    public static class CachePolicy {
        private final boolean cacheEnabled;
        private final long cacheTime;
        private final long softTtl;

        public CachePolicy(boolean cacheEnabled, long cacheTime, long softTtl) {
            this.cacheEnabled = cacheEnabled;
            this.cacheTime = cacheTime;
            this.softTtl = softTtl;
        }

        public boolean isCacheEnabled() {
            return cacheEnabled;
        }

        public long getCacheTime() {
            return cacheTime;
        }

        public long getSoftTtl() {
            return softTtl;
        }
    }
}
