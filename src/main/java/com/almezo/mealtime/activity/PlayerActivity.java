/*
 * Entry point for the player route. It reads the position query parameter from the launching
 * intent's data URI and adds a PlayerFragment backed by the list callback kept on the application.
 * It then asks the fragment to play that index.
 */
package com.almezo.mealtime.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.almezo.mealtime.MealtimeApplication;
import com.almezo.mealtime.R;
import com.almezo.mealtime.fragment.PlayerFragment;

/**
 * The /player route: plays the list item at the uri's position parameter.
 */
public class PlayerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        if (savedInstanceState == null) {
            // The route must carry a numeric position parameter, otherwise parseInt throws. On
            // recreation this block is skipped and the fragment manager restores the fragment
            // instead.
            int position = Integer.parseInt(getIntent().getData().getQueryParameter("position"));
            PlayerFragment fragment = PlayerFragment.newInstance();
            fragment.setModelProvider(MealtimeApplication.getInstance().getModelCallback());
            // Added first: an index past the end makes the fragment remove itself through its manager.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
            fragment.playIndex(position);
        }
    }
}
