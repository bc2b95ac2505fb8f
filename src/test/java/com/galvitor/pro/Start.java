package com.galvitor.pro;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start, not a test: Robolectric stands in for the phone. It opens the app's launcher activity,
 * presses the buttons whose tags -Dkeys lists, in order, and prints the display after each press.
 * Robolectric's media player plays nothing; it is only told each sound's length.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        TextView display = activity.findViewById(R.id.display);
        System.out.println("display: " + display.getText());
        for (String key : System.getProperty("keys", "").split(" ")) {
            if (key.isEmpty()) continue;
            activity.getWindow().getDecorView().findViewWithTag(key).performClick();
            System.out.println(key + " -> display: " + display.getText());
        }
    }
}
