/*
 * Volley error listener for the video request that shows a short request_video_error toast.
 * VideosResponseListener also calls it directly when a response has no usable videos.
 */
package com.almezo.mealtime.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.mealtime.R;

class PlayerErrorListener implements Response.ErrorListener {
  final PlayerFragment fragment;

  PlayerErrorListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onErrorResponse(VolleyError error) {
    Toast.makeText(fragment.getActivity(), R.string.request_video_error, Toast.LENGTH_SHORT).show();
  }
}
