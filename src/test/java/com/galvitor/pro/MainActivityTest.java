/*
 * Robolectric tests drive MainActivity as a user would: press clicks each space-separated button
 * tag in order and returns the display text. A fresh activity is built before every test, so state
 * does not carry between tests. Within a test, "ac" starts each new case from a cleared
 * calculator.
 */
package com.galvitor.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void open() {
        // Answers every media source with empty media info, so the activity's players can be set
        // up without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /** Presses the buttons by their tags, as a user would, and reads the display back. */
    private String press(String keys) {
        // Tags are split on single spaces, so a doubled space would look up an empty tag and find
        // no view.
        for (String key : keys.split(" ")) {
            activity.findViewById(android.R.id.content).findViewWithTag(key).performClick();
        }
        return ((TextView) activity.findViewById(R.id.display)).getText().toString();
    }

    @Test
    public void opensFromLauncherWithZeroAndEighteenButtons() {
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galvitor.pro").getComponent().getClassName());
        assertEquals("0", ((TextView) activity.findViewById(R.id.display)).getText().toString());
        // All eighteen labels, lowercased, must equal their tags, so labels such as "AC" or "X"
        // still match.
        for (String tag : "0 1 2 3 4 5 6 7 8 9 . + - x / = c ac".split(" ")) {
            Button button = activity.findViewById(android.R.id.content).findViewWithTag(tag);
            assertEquals(tag, button.getText().toString().toLowerCase());
        }
    }

    @Test
    public void entersNumberReplacingLoneZeroAndMovingPointToEnd() {
        assertEquals("5", press("0 5"));
        // A second point moves the point to the end instead of adding another, so "1 . 5 ." shows
        // "15.".
        assertEquals("15.", press("ac 1 . 5 ."));
    }

    @Test
    public void calculatesEachOperationShowingWholeResultsWithoutPointZero() {
        assertEquals("15", press("1 2 + 3 ="));
        assertEquals("0.25", press("ac 1 / 4 ="));
        assertEquals("2", press("ac 6 / 3 ="));
        assertEquals("-3", press("ac 5 - 8 ="));
        assertEquals("2.5", press("ac 2 + . 5 ="));
        assertEquals("-2", press("ac 5 + . - 2 ="));
        // After 1 / 0 =, digits start a fresh entry: 5 + 2 = shows 7.
        assertEquals("7", press("ac 1 / 0 = 5 + 2 ="));
        assertEquals("2.5", press("ac 1 / 0 = . 5 + 2 ="));
    }

    @Test
    public void operatorRightAfterAnotherReplacesIt() {
        assertEquals("15", press("5 + x 3 ="));
    }

    @Test
    public void equalsChangesNothingOnEmptyEntryOrWithNothingPending() {
        // Right after an operator the entry is empty, and equals leaves it empty.
        assertEquals("", press("2 + ="));
        assertEquals("5", press("3 = ="));
    }

    @Test
    public void clearKeepsPendingOperationWhereAllClearDropsIt() {
        // Here c clears only the 5, so 9 + 2 gives 11. In the next case, ac also drops the pending
        // plus, so equals shows 0.
        assertEquals("11", press("9 + 5 c 2 ="));
        assertEquals("0", press("ac 9 + 5 ac ="));
    }

    @Test
    public void clickStartsOneOfTheTwoSounds() {
        press("7");
        // Reads the private fields by name, so renaming them breaks this test.
        MediaPlayer effect1 = ReflectionHelpers.getField(activity, "effect1");
        MediaPlayer effect2 = ReflectionHelpers.getField(activity, "effect2");
        assertNotEquals(effect1.isPlaying(), effect2.isPlaying());
    }
}
