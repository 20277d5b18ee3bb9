/*
 * Launcher activity whose only work is to place a MapFragment in the window's content area.
 */
package com.brivazo.chernobyltours.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brivazo.chernobyltours.map.MapFragment;

/**
 * Launcher: shows the map screen.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // again would stack a second map.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MapFragment()).commit();
        }
    }
}
