package com.belrerio.speedtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as Android's launcher would and prints its list of saved tests:
 * mvn -q test -Dtest=Launch. Surefire runs it only when named, since its name is not a test's.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        printList(launch());
    }

    /** Resolves the launcher activity from the manifest and starts it. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Ping, download, upload and date as a row of the list shows them. */
    static String[] texts(View row) {
        int[] ids = {R.id.txtPing, R.id.txtDownload, R.id.txtUpload, R.id.txtDate};
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) row.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    static void printList(Activity activity) {
        ViewGroup list = activity.findViewById(R.id.rvList);
        System.out.println("Saved tests (ping | download | upload | date), newest first: " + list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(String.join(" | ", texts(list.getChildAt(i))));
        }
    }
}
