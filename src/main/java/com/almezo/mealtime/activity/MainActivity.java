/*
 * Home screen activity. It installs the toolbar as action bar with its built-in title hidden, so
 * the custom app_title view shows instead, and hosts a ListFragment for the home page API. The
 * activity itself listens to that title: clicks go to the list fragment, long clicks open the
 * easter egg dialog. The settings menu item opens SettingActivity. A Model can be parked here
 * through setModel for other code to read back with getModel.
 */
package com.almezo.mealtime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.almezo.mealtime.R;
import com.almezo.mealtime.dialog.EasterEggDialog;
import com.almezo.mealtime.fragment.ListFragment;
import com.almezo.mealtime.model.Model;
import com.almezo.mealtime.network.ApiType;

/**
 * Home screen: the app bar and the home list. A click on the title scrolls the list to the top, a long click
 * shows the easter egg. The share card is added over everything into R.id.fragment_dialog.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        View.OnLongClickListener {
    /**
     * Kept so title clicks can reach the list. After recreation the old instance is gone, so
     * onCreate looks it up again in the container.
     */
    private ListFragment listFragment;
    private Model model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        findViewById(R.id.app_title).setOnClickListener(this);
        findViewById(R.id.app_title).setOnLongClickListener(this);

        if (savedInstanceState == null) {
            listFragment = ListFragment.newInstance(ApiType.HOME_PAGE);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, listFragment).commit();
        } else {
            listFragment = (ListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Works because both branches of onCreate set listFragment before any click can arrive.
        listFragment.scrollToTop();
    }

    @Override
    public boolean onLongClick(View v) {
        new EasterEggDialog(this).show();
        // Returning true consumes the long click, so no ordinary click (scroll to top) follows it.
        return true;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public Model getModel() {
        return model;
    }
}
