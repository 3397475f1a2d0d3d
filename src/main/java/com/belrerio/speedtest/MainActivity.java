package com.belrerio.speedtest;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belrerio.speedtest.Fragment.Tab2Fragment;

public class MainActivity extends FragmentActivity {

    Tab2Fragment tab2 = new Tab2Fragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportFragmentManager().beginTransaction().add(R.id.container, tab2).commit();
    }
}
