package com.belrerio.speedtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.UploadServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub upload server, then the app under Robolectric as Android's launcher would; prints
 * the list of saved tests, presses Start and prints the result and the list again:
 * mvn -q test -Dtest=Launch. Surefire runs it only when named, since its name is not a test's.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // The server must be listening before Start is pressed.
        startUploadServer();
        Activity activity = launch();
        printList(activity);
        pressStart(activity);
        System.out.println("Upload: " + ((TextView) activity.findViewById(R.id.txtResult)).getText());
        printList(activity);
    }

    /** The stub upload server, on the port of the app's upload_url setting. */
    static void startUploadServer() throws Exception {
        Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.upload_url));
        // main returns once the server is started on its own threads, so the test carries on.
        UploadServer.main(new String[] {String.valueOf(url.getPort())});
    }

    /** Resolves the launcher activity from the manifest and starts it. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // This is null if the manifest declares no launcher activity, and the next line then
        // throws NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // list is already filled.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Presses Start and waits, a minute at most, until the test is saved and Start is enabled again. */
    static void pressStart(Activity activity) throws InterruptedException {
        View start = activity.findViewById(R.id.btnStart);
        start.performClick();
        // This waits at most 600 * 100 ms = 60 s and returns without failing if Start stays
        // disabled.
        for (int i = 0; i < 600 && !start.isEnabled(); i++) {
            Thread.sleep(100);
            // Idling the main looper runs the result handler that the test thread posted; without
            // it Start would never be enabled again.
            shadowOf(Looper.getMainLooper()).idle();
        }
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
