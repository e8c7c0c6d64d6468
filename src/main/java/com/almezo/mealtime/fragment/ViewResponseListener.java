/*
 * Volley listener for the response to the view report. onResponse takes no action, so the reply is
 * ignored.
 */
package com.almezo.mealtime.fragment;

import com.android.volley.Response;
import com.almezo.mealtime.model.response.ViewResponse;

class ViewResponseListener implements Response.Listener<ViewResponse> {
  final PlayerFragment fragment;

  ViewResponseListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onResponse(ViewResponse response) {

  }
}
