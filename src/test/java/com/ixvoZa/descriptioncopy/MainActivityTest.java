/*
 * Drives MainActivity. On start it must list the stored descriptions newest first, each tab must
 * switch pages, and "val" 1 must open folders. Search must narrow only the shown page and ignore
 * case, an added folder must appear first and open its own screen, and tapping a body must open
 * the full description.
 */
package com.ixvoZa.descriptioncopy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.ixvoZa.descriptioncopy.DB.DatabaseAccess;
import com.ixvoZa.descriptioncopy.UI.ClickDescriptionActivity;
import com.ixvoZa.descriptioncopy.UI.MainActivity;
import com.ixvoZa.descriptioncopy.UI.ShowDescFromFolderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MainActivityTest extends Screens {

    @Test
    public void startShowsTheSavedDescriptionsNewestFirst() {
        DatabaseAccess databaseAccess = db();
        databaseAccess.insertdescription("Monday", "First", "one", "0");
        // Tuesday is inserted second, so it heads the list, and its row shows that date text and
        // body.
        databaseAccess.insertdescription("Tuesday", "Second", "two", "0");

        MainActivity activity = main(0);

        assertEquals(List.of("Second", "First"), titles(activity));
        assertEquals("Tuesday", text(rows(activity).get(0), R.id.date_time));
        assertEquals("two", text(rows(activity).get(0), R.id.body));
    }

    @Test
    public void eachTabShowsItsPageAndVal1OpensFolders() {
        DatabaseAccess databaseAccess = db();
        databaseAccess.insertdescription("Monday", "Plain", "one", "0");
        databaseAccess.insertdescription("Monday", "Loved", "two", "1");
        databaseAccess.insert_folder("Work");

        MainActivity activity = main(0);
        click(activity, R.id.tab_fav);
        // Favourites shows only the row stored with fav "1".
        assertEquals(List.of("Loved"), titles(activity));
        click(activity, R.id.tab_folder);
        assertEquals(List.of("Work"), titles(activity));
        click(activity, R.id.tab_desc);
        // Returning to descriptions shows both rows again, newest first.
        assertEquals(List.of("Loved", "Plain"), titles(activity));

        // Started with 1, the activity opens on the folders page, which has the add-folder button
        // and lists Work.
        MainActivity folders = main(1);
        assertNotNull(folders.findViewById(R.id.btn_add_folder));
        assertEquals(List.of("Work"), titles(folders));
    }

    @Test
    public void searchKeepsMatchingTitlesOnTheShownPageInAnyCase() {
        DatabaseAccess databaseAccess = db();
        databaseAccess.insertdescription("Monday", "Shopping list", "milk", "1");
        databaseAccess.insertdescription("Monday", "Work notes", "call", "1");
        databaseAccess.insert_folder("Shop");
        databaseAccess.insert_folder("Office");
        MainActivity activity = main(0);
        EditText search = activity.findViewById(R.id.search);

        search.setText("SHOP");
        // "SHOP" matches "Shopping list" because both sides are lower-cased. The folder "Shop" is
        // on another page, so it is not searched.
        assertEquals(List.of("Shopping list"), titles(activity));
        search.setText("");
        // Empty text keeps every row in its stored order.
        assertEquals(List.of("Work notes", "Shopping list"), titles(activity));

        click(activity, R.id.tab_fav);
        search.setText("notes");
        // Both descriptions are favourites, so this search narrows the favourites page to one row.
        assertEquals(List.of("Work notes"), titles(activity));

        click(activity, R.id.tab_folder);
        search.setText("off");
        // On the folders page "off" keeps only Office.
        assertEquals(List.of("Office"), titles(activity));
    }

    @Test
    public void addedFolderIsListedFirstAndTouchingItsWordOpensIt() {
        db().insert_folder("Old");
        MainActivity activity = main(1);

        touch(activity.findViewById(R.id.btn_add_folder));
        AlertDialog dialog = dialog();
        ((EditText) shadowOf(dialog).getView()).setText("Trips");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        // The new folder is listed above the older one.
        assertEquals(List.of("Trips", "Old"), titles(activity));
        touch(rows(activity).get(0).findViewById(R.id.img));
        Intent intent = nextStarted();
        assertEquals(ShowDescFromFolderActivity.class.getName(), intent.getComponent().getClassName());
        // Touching the row's img view starts ShowDescFromFolderActivity with the folder's id as
        // the "id" extra, and that screen shows the folder name.
        assertEquals(db().getFolder_Data().get(0).getId(), intent.getIntExtra("id", 0));
        ShowDescFromFolderActivity folder = Robolectric.buildActivity(ShowDescFromFolderActivity.class, intent).setup().get();
        assertEquals("Trips", text(folder, R.id.txt_fold));
    }

    @Test
    public void tappingABodyOpensThatDescription() {
        db().insertdescription("Monday", "Recipe", "Two eggs", "0");
        MainActivity activity = main(0);

        click(rows(activity).get(0).findViewById(R.id.body));

        // Tapping the body starts ClickDescriptionActivity. Built from that intent, it shows the
        // row's title and body.
        ClickDescriptionActivity shown = Robolectric.buildActivity(ClickDescriptionActivity.class, nextStarted()).setup().get();
        assertEquals("Recipe", text(shown, R.id.title));
        assertEquals("Two eggs", text(shown, R.id.desc));
    }
}
