/*
 * Checks how CachedRequest builds its Volley cache entry: a GET for HomeResponse gets a
 * CachePolicy and parses a 200 response carrying max-age=60. The resulting ttl and softTtl are
 * compared with clock readings taken around the call.
 */
package com.almezo.mealtime.network;

import com.almezo.mealtime.MealtimeApplication;
import com.almezo.mealtime.model.response.HomeResponse;
import com.almezo.network.NetworkHandle;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CachedRequestTest {
    private static Cache.Entry entry(boolean enabled) {
        CachedRequest<HomeResponse> request = new CachedRequest<>(MealtimeApplication.getInstance(),
                Request.Method.GET, "http://x/", HomeResponse.class, null, null,
                new NetworkHandle.CachePolicy(enabled, 7000, 3000));
        return request.parseCacheHeaders(new NetworkResponse(200, new byte[0],
                Collections.singletonMap("Cache-Control", "max-age=60"), false));
    }

    @Test
    public void policyReplacesTheServerCacheTimesOnlyWhenEnabled() {
        long before = System.currentTimeMillis();
        Cache.Entry entry = entry(true);
        long after = System.currentTimeMillis();
        assertTrue(entry.ttl >= before + 7000 && entry.ttl <= after + 7000);
        assertTrue(entry.softTtl >= before + 3000 && entry.softTtl <= after + 3000);

        entry = entry(false);
        // When the policy is disabled, the server header decides: max-age=60 gives 60000 ms, and
        // both expiry times are equal.
        assertTrue(entry.ttl >= before + 60000 && entry.ttl <= System.currentTimeMillis() + 60000);
        assertEquals(entry.ttl, entry.softTtl);
    }
}
