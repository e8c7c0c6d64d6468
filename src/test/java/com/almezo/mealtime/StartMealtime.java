/*
 * Runs the same setup steps as the tests but asserts nothing. It fails only when the list doesn't
 * load within waitFor's limit or the app crashes. The printed lines are the same row texts the
 * tests compare against.
 */
package com.almezo.mealtime;

import android.support.v7.widget.RecyclerView;

import com.almezo.mealtime.activity.MainActivity;
import com.almezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the stub server on a free loopback port, mealtime.server pointed at it, MainActivity
 * launched under Robolectric; once the home list has loaded, prints what it shows, row by row. Not a test:
 * run with mvn test -Dtest=StartMealtime.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMealtime {
    @Test
    public void start() {
        StubServer server = StubServer.start();
        System.setProperty("mealtime.server", server.baseUrl());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
            Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            System.out.println("== Mealtime home list (server " + server.baseUrl() + ")");
            for (String row : Screen.rows(list)) {
                System.out.println(row);
            }
        } finally {
            System.clearProperty("mealtime.server");
            server.stop();
        }
    }
}
