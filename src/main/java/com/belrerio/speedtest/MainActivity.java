/*
 * Hosts the saved-tests fragment and runs one upload speed test per press of Start. The click
 * disables Start and runs an HttpUploadTest thread against the upload_url string. Once that thread
 * has measured the rate, it passes the rate to the main thread, where saveTest stores it, shows it
 * and enables Start again.
 */
package com.belrerio.speedtest;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrerio.speedtest.Database.SpeedTestDatabase;
import com.belrerio.speedtest.Fragment.Tab2Fragment;
import com.belrerio.speedtest.Test.HttpUploadTest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends FragmentActivity {

    Tab2Fragment tab2 = new Tab2Fragment();
    Button btnStart;
    TextView txtResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A fragment is added only on first creation, because after a restore the fragment manager
        // already holds one in the container and adding another would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, tab2).commit();
        } else {
            // The fragment manager has restored the list fragment.
            tab2 = (Tab2Fragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        btnStart = findViewById(R.id.btnStart);
        txtResult = findViewById(R.id.txtResult);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HttpUploadTest counts in a shared static, so only one test runs at a time.
                btnStart.setEnabled(false);
                new HttpUploadTest(getString(R.string.upload_url)) {
                    @Override
                    public void run() {
                        // super.run() returns only after all upload threads have joined and
                        // uploadRate is set, so getUploadRate below reads the finished value.
                        super.run();
                        // The views and the button may only be touched on the main thread, and
                        // run() is still on the test's own thread here.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                saveTest(getUploadRate());
                            }
                        });
                    }
                }.start();
            }
        });
    }

    private void saveTest(double uploadRate) {
        // Locale.US keeps a dot as decimal separator, so 7.5 becomes "7.50", which the tests read
        // back with Double.parseDouble.
        String upload = String.format(Locale.US, "%.2f", uploadRate);
        // To the second. Ping and download are not measured.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // Ping and download columns get "-" because this test measures only upload.
        new SpeedTestDatabase(this).addTest("-", "-", upload, date);
        txtResult.setText(upload + " Mbit/s");
        // Comes after addTest, and the tests expect the new row on top of the list once Start is
        // enabled again.
        tab2.setUserVisibleHint(true);
        // Re-enabling comes last, because Launch.pressStart polls isEnabled to know the test has
        // been saved.
        btnStart.setEnabled(true);
    }
}
