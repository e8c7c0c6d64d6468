/*
 * Click listener that asks the feedback fragment to submit when its view is tapped.
 */
package com.almezo.mealtime.fragment;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
  final FeedbackFragment fragment;

  FeedbackClickListener(FeedbackFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.submit();
  }
}
