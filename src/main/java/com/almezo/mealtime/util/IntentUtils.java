/*
 * Builds and starts app-internal routes. buildIntent assembles the URI from scheme, host, path and
 * query pairs and wraps it in an ACTION_VIEW intent; buildPostUri uses it only for its data
 * string.
 */
package com.almezo.mealtime.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.almezo.mealtime.model.proto.Post;
import com.almezo.network.NameValuePair;

/**
 * Routes inside the app are mealtime://app/PATH?QUERY URIs, resolved to activities by the manifest.
 */
public class IntentUtils {
    public static final String SCHEME = "mealtime";
    public static final String HOST = "app";

    public static Intent buildIntent(String path, NameValuePair... params) {
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(HOST).path(path);
        // Uri.Builder encodes each name and value; an empty params array leaves the URI with no
        // query.
        for (NameValuePair pair : params) {
            builder.appendQueryParameter(pair.getName(), pair.getValue());
        }
        return new Intent(Intent.ACTION_VIEW, builder.build());
    }

    public static void startActivity(Context context, Intent intent) {
        // A non-activity context has no task to start into, so NEW_TASK is required there; an
        // activity context starts into its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String buildPostUri(Post post) {
        return buildIntent("/post", new NameValuePair("id", String.valueOf(post.post_id))).getData().toString();
    }
}
