/*
 * Drives ShowDescFromFolderActivity, started with a folder id. The tests check the folder name
 * header, adds that land only in that folder, row copy, share, open, edit and delete, renaming,
 * deleting the folder, and which banner views show with or without premium. folders makes two
 * folders, open launches the activity for one id, and add fills and submits the add dialog.
 */
package com.ixvoZa.descriptioncopy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixvoZa.descriptioncopy.DB.DatabaseAccess;
import com.ixvoZa.descriptioncopy.UI.ClickDescriptionActivity;
import com.ixvoZa.descriptioncopy.UI.MainActivity;
import com.ixvoZa.descriptioncopy.UI.Prefs;
import com.ixvoZa.descriptioncopy.UI.ShowDescFromFolderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** ShowDescFromFolderActivity, opened with a folder's "id". */
public class FolderScreenTest extends Screens {

    /** Makes the folders "Work" and then "Home", and returns Work's id. */
    static int folders() {
        DatabaseAccess databaseAccess = db();
        databaseAccess.insert_folder("Work");
        databaseAccess.insert_folder("Home");
        // getFolder_Data is newest first, so Home is at 0 and Work at index 1.
        return databaseAccess.getFolder_Data().get(1).getId();
    }

    static ShowDescFromFolderActivity open(int id) {
        return launch(ShowDescFromFolderActivity.class, "id", id);
    }

    /**
     * Unlike DescriptionsTest.add, both fields are always set, and no favourite switch is touched.
     */
    static void add(ShowDescFromFolderActivity activity, String title, String body) {
        click(activity, R.id.btn_add_desc);
        View view = dialog().getWindow().getDecorView();
        setText(view, R.id.title, title);
        setText(view, R.id.desc, body);
        click(view.findViewById(R.id.btn_add));
    }

    @Test
    public void addStoresUnderThisFolderOnlyAndRefusesAnEmptyBody() {
        int work = folders();
        ShowDescFromFolderActivity activity = open(work);
        assertEquals("Work", text(activity, R.id.txt_fold));

        // An empty body is refused with a toast and an error mark, and nothing is stored for Work.
        add(activity, "Report", "");
        assertEquals("Please enter description or past", ShadowToast.getTextOfLatestToast());
        assertNotNull(((EditText) dialog().findViewById(R.id.desc)).getError());
        assertEquals(List.of(), db().getDescrData_From_Folder(work));

        // The same dialog is still open, so filling the body and pressing add again stores the
        // row.
        setText(dialog().getWindow().getDecorView(), R.id.desc, "Due Friday");
        click(dialog().findViewById(R.id.btn_add));
        assertEquals(List.of("Report"), titles(db().getDescrData_From_Folder(work)));
        // The row must be in neither the other folder nor the main descriptions table.
        assertEquals(List.of(), db().getDescrData_From_Folder(db().getFolder_Data().get(0).getId()));
        assertEquals(List.of(), db().getDescrData());
        assertEquals(List.of("Report"), titles(activity));
    }

    @Test
    public void rowsEditDeleteCopyShareAndOpen() {
        int work = folders();
        db().insertdescrp_inFolder(work, "Monday", "Memo", "Call Bob", "0");
        db().insertdescrp_inFolder(work, "Monday", "Spare", "Keep me", "0");
        ShowDescFromFolderActivity activity = open(work);
        // Rows are newest first, so row 1 is Memo, inserted first.
        View memo = rows(activity).get(1);

        click(memo.findViewById(R.id.img_Copy));
        ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
        assertEquals("Call Bob", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        String shared = DescriptionsTest.sharedText(memo.findViewById(R.id.share));
        // Folder rows share in the same format as the main list. Here the date is plain "Monday",
        // because the row was inserted directly rather than through the dialog.
        assertTrue(shared.startsWith("Date: Monday\nSubject: Memo\n\nMy Description: Call Bob"));
        assertTrue(shared.endsWith("\n" + DescriptionsTest.LINK));
        // Tapping the title starts ClickDescriptionActivity with the row's title and body as the
        // "title" and "des" extras.
        click(memo.findViewById(R.id.title));
        Intent open = nextStarted();
        assertEquals(ClickDescriptionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(List.of("Memo", "Call Bob"), List.of(open.getStringExtra("title"), open.getStringExtra("des")));

        click(memo.findViewById(R.id.img_Edit));
        setText(dialog().getWindow().getDecorView(), R.id.desc, "Call Ann");
        click(dialog().findViewById(R.id.btn_update));
        // Memo is still at index 1, because editing keeps the order of the rows.
        assertEquals("Call Ann", db().getDescrData_From_Folder(work).get(1).getBody());
        assertEquals("Call Ann", text(rows(activity).get(1), R.id.body));

        // Row 0 is Spare. Confirming the delete leaves only Memo, both stored and shown.
        click(rows(activity).get(0).findViewById(R.id.delete));
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(List.of("Memo"), titles(db().getDescrData_From_Folder(work)));
        assertEquals(List.of("Memo"), titles(activity));
    }

    @Test
    public void renameStoresAndShowsTheNewName() {
        int work = folders();
        ShowDescFromFolderActivity activity = open(work);

        click(activity, R.id.img_Edit);
        // The rename dialog's view is a single EditText, filled with the current name.
        EditText name = (EditText) shadowOf(dialog()).getView();
        assertEquals("Work", name.getText().toString());
        name.setText("Office");
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));

        assertEquals("Office", db().getFolder_Data().get(1).getTitle());
        // After a rename the activity finishes and starts itself again. An activity built from
        // that intent shows the new name.
        assertTrue(activity.isFinishing());
        ShowDescFromFolderActivity renamed = Robolectric.buildActivity(ShowDescFromFolderActivity.class, nextStarted()).setup().get();
        assertEquals("Office", text(renamed, R.id.txt_fold));
    }

    @Test
    public void deleteFolderTakesItsDescriptionsAndOpensFolders() {
        int work = folders();
        db().insertdescrp_inFolder(work, "Monday", "Memo", "Call Bob", "0");
        ShowDescFromFolderActivity activity = open(work);

        click(activity, R.id.img_delete);
        // The negative button keeps both folders.
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(2, db().getFolder_Data().size());
        click(activity, R.id.img_delete);
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));

        assertEquals(List.of("Home"), List.of(db().getFolder_Data().get(0).getTitle()));
        assertEquals(1, db().getFolder_Data().size());
        assertEquals(List.of(), db().getDescrData_From_Folder(work));
        assertTrue(activity.isFinishing());
        Intent intent = nextStarted();
        // Deleting the folder finishes this screen and starts MainActivity with "val" 1, the
        // folders page, which now lists only Home.
        assertEquals(1, intent.getIntExtra("val", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(List.of("Home"), titles(main));
    }

    @Test
    public void withoutPremiumTheBannersFallBackAndBackLeaves() {
        ShowDescFromFolderActivity activity = open(folders());

        // Without premium, both banner views must be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bannerads).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void premiumRequestsNoAdAndAddSavesAtOnce() {
        new Prefs(app()).setPremium(1);
        int work = folders();
        ShowDescFromFolderActivity activity = open(work);

        // With premium set, adView stays visible and the add dialog closes after saving.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        add(activity, "Paid", "no ads");
        assertEquals(List.of("Paid"), titles(db().getDescrData_From_Folder(work)));
        assertFalse(dialog().isShowing());
    }
}
