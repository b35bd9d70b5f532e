/*
 * Serves as the shared base for Robolectric screen tests. Before each test it clears the
 * DatabaseAccess singleton, so the first db() call builds it again with the current test's
 * application. Launching, clicking and touching each end by draining the main looper. Tasks posted
 * during those steps, such as the ad stubs' failure callbacks, have therefore run before the test
 * reads any text, dialog, started intent or list row.
 */
package com.ixvoZa.descriptioncopy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoZa.descriptioncopy.DB.DatabaseAccess;
import com.ixvoZa.descriptioncopy.Model.Model_Desc;
import com.ixvoZa.descriptioncopy.UI.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What the tests share: a fresh bundled database each test, and a user's taps on the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    @Before
    public void freshDatabase() throws Exception {
        // DatabaseAccess keeps the first test's context; each test has a new data folder.
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        // setAccessible lets the write go through even where the field is not public.
        instance.setAccessible(true);
        // The null receiver only works because the field is static.
        instance.set(null, null);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static DatabaseAccess db() {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(app());
        // Each call opens the instance before handing it back, so callers can query at once.
        databaseAccess.open();
        return databaseAccess;
    }

    static <A extends Activity> A launch(Class<A> type, String key, int value) {
        // setup() drives the activity through create, start and resume. idle() then runs whatever
        // those steps posted.
        A activity = Robolectric.buildActivity(type, new Intent(app(), type).putExtra(key, value)).setup().get();
        idle();
        return activity;
    }

    static MainActivity main(int page) {
        // The page number travels as an int extra under the key "val".
        return launch(MainActivity.class, "val", page);
    }

    static void idle() {
        // Runs every task now due on the paused main looper, including callbacks that views or
        // stubs posted with a Handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** A finger on the middle of the view, where a word may lie over it. */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view at window position (100, 200) sized 80 by 40 gives x = 140 and y = 220; dividing
        // by 2f keeps half pixels.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // The events go to the root in window coordinates, so whichever view lies on top at that
        // point receives them, unlike performClick on the view itself.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static AlertDialog dialog() {
        // Casts the most recent dialog of any kind, so a non-alert dialog shown last throws
        // ClassCastException here.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void setText(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches from the decor view, so any view in the activity's window can be found.
        return text(activity.getWindow().getDecorView(), id);
    }

    static Intent nextStarted() {
        // Robolectric removes the intent it returns, so a second call gives the one after, or null
        // once none are left.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The rows the shown list holds, top first. */
    static List<View> rows(Activity activity) {
        // Takes the first child as the column of rows, which matches the RecyclerView stub's
        // single vertical LinearLayout.
        ViewGroup column = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerview)).getChildAt(0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < column.getChildCount(); i++) rows.add(column.getChildAt(i));
        return rows;
    }

    static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        // Expects every row to hold a TextView with id title; a row without one throws
        // NullPointerException.
        for (View row : rows(activity)) titles.add(text(row, R.id.title));
        return titles;
    }

    static List<String> titles(List<? extends Model_Desc> descriptions) {
        List<String> titles = new ArrayList<>();
        for (Model_Desc description : descriptions) titles.add(description.getTitle());
        return titles;
    }
}
