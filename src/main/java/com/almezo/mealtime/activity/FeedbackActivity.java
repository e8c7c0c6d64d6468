/*
 * Hosts FeedbackFragment in the shared single-container layout, adding it only on a fresh start,
 * because after recreation the fragment manager restores the existing fragment and adding another
 * would stack a second copy.
 */
package com.almezo.mealtime.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.almezo.mealtime.R;
import com.almezo.mealtime.fragment.FeedbackFragment;

public class FeedbackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new FeedbackFragment()).commit();
        }
    }
}
