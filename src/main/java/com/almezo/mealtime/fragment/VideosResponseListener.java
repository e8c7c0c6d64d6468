/*
 * Starts playback from the video list response. It hands off to the fragment's error listener when
 * the response is not a success or holds no videos.
 */
package com.almezo.mealtime.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.base.util.CollectionUtil;
import com.almezo.mealtime.model.response.VideosResponse;

class VideosResponseListener implements Response.Listener<VideosResponse> {
  final PlayerFragment fragment;

  VideosResponseListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onResponse(VideosResponse response) {
    if (response.success && !CollectionUtil.isEmpty(response.videos)) {
      // Only the first video's urls are used. The iterator is kept on the fragment so that the
      // playback error listener can fall back to the next url.
      fragment.videoIterator = response.videos.get(0).urls.iterator();
      String videoUrl = "";
      if (fragment.videoIterator.hasNext()) {
        videoUrl = fragment.videoIterator.next();
      }
      fragment.videoView.setVideoPath(videoUrl);
    }
    else {
      fragment.errorListener.onErrorResponse(new VolleyError());
    }
  }
}
