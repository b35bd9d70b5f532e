/*
 * Drives MainActivity's descriptions and favourites pages through their dialogs and row icons,
 * then checks both the stored rows and the titles on screen. add fills and submits the add dialog,
 * stored reads a row by its index in the newest-first query, and heart reads which drawable a
 * row's favourite icon was built from. sharedText and LINK are reused by FolderScreenTest for
 * folder rows.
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
import android.widget.ImageView;
import android.widget.Switch;

import com.ixvoZa.descriptioncopy.Model.Model_Desc;
import com.ixvoZa.descriptioncopy.UI.MainActivity;
import com.ixvoZa.descriptioncopy.UI.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The Descriptions and Favourites pages and their rows. */
public class DescriptionsTest extends Screens {

    /** Opens the add dialog and fills it; null leaves a field empty. */
    static AlertDialog add(MainActivity activity, String title, String body, boolean favourite) {
        click(activity, R.id.btn_add_desc);
        AlertDialog dialog = dialog();
        // Fields are found by id in the dialog's decor view. A null argument skips the field, so
        // it keeps whatever text the dialog opened with.
        if (title != null) setText(dialog.getWindow().getDecorView(), R.id.title, title);
        if (body != null) setText(dialog.getWindow().getDecorView(), R.id.desc, body);
        ((Switch) dialog.findViewById(R.id.fav_switch)).setChecked(favourite);
        click(dialog.findViewById(R.id.btn_add));
        // Returned so callers can check the error marks, or whether the dialog closed.
        return dialog;
    }

    static Model_Desc stored(int index) {
        // Index 0 is the newest row, because getDescrData lists newest first.
        return db().getDescrData().get(index);
    }

    static int heart(View row) {
        // getCreatedFromResId gives the resource the icon drawable was loaded from, which is
        // compared with R.drawable.favorite_fill or favorite_empty.
        return shadowOf(((ImageView) row.findViewById(R.id.fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void addShowsTodayRefusesEmptyFieldsAndStoresAtTheTop() {
        db().insertdescription("Monday", "Older", "old", "0");
        MainActivity activity = main(0);

        AlertDialog dialog = add(activity, null, "body", false);
        // The pattern ends in a space, so the expected date text ends in one, just as the text in
        // the dialog must.
        String today = new SimpleDateFormat("EEEE, MMMM d, yyyy ").format(new Date());
        assertEquals(today, text(dialog.getWindow().getDecorView(), R.id.date));
        // A missing title gives a toast and an error on the title field, and the dialog stays open
        // for another try.
        assertEquals("Please enter description title", ShadowToast.getTextOfLatestToast());
        assertNotNull(((EditText) dialog.findViewById(R.id.title)).getError());
        assertTrue(dialog.isShowing());

        setText(dialog.getWindow().getDecorView(), R.id.title, "Groceries");
        // With the title filled and the body now empty, the body rule fires instead, and only the
        // Older row is stored.
        setText(dialog.getWindow().getDecorView(), R.id.desc, "");
        click(dialog.findViewById(R.id.btn_add));
        assertEquals("Please enter description or past", ShadowToast.getTextOfLatestToast());
        assertNotNull(((EditText) dialog.findViewById(R.id.desc)).getError());
        assertEquals(1, db().getDescrData().size());

        // Premium is 0 as installed: the ad stand-ins never fill, so the add saves at once.
        add(activity, "Groceries", "Milk, eggs", true);
        // The stored row carries the date text shown in the dialog and fav "1" from the switch.
        Model_Desc top = stored(0);
        assertEquals(List.of(today, "Groceries", "Milk, eggs", "1"), List.of(top.getDate(), top.getTitle(), top.getBody(), top.getFav()));
        assertEquals(List.of("Groceries", "Older"), titles(activity));
        // After a successful add, the latest dialog is no longer showing.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void premiumAddSavesAtOnce() {
        // Premium is set before the activity starts. The add must then store the row at once and
        // list it.
        new Prefs(app()).setPremium(1);
        MainActivity activity = main(0);

        add(activity, "Paid", "no ads", false);

        assertEquals("Paid", stored(0).getTitle());
        assertEquals(List.of("Paid"), titles(activity));
    }

    @Test
    public void favouriteSwitchDoesNotCarryOverToTheNextAdd() {
        MainActivity activity = main(0);
        add(activity, "Loved", "one", true);
        // The switch shows off in the new dialog, and is left so.
        add(activity, "Plain", "two", false);

        assertEquals("Plain", stored(0).getTitle());
        // The second add must store fav "0" even though the add before it was a favourite.
        assertEquals("0", stored(0).getFav());
    }

    @Test
    public void searchFindsRowsAfterTheListChanges() {
        db().insertdescription("Monday", "Apple", "fruit", "1");
        db().insertdescription("Monday", "Pear", "fruit", "1");
        MainActivity activity = main(0);
        // Added through the dialog after the page loaded, so the search must find a row that was
        // not in the first list.
        add(activity, "Zebra", "animal", false);
        EditText search = activity.findViewById(R.id.search);

        search.setText("zeb");
        assertEquals(List.of("Zebra"), titles(activity));

        search.setText("");
        click(activity, R.id.tab_fav);
        // Favourites lists Pear then Apple, newest first, so row 1 is Apple. Its heart tap removes
        // it, and "apple" then finds nothing.
        click(rows(activity).get(1).findViewById(R.id.fav));
        search.setText("apple");
        assertEquals(List.of(), titles(activity));
    }

    @Test
    public void eachHeartTapFlipsItsRowAndFavouritesListsThem() {
        db().insertdescription("Monday", "A", "a", "0");
        db().insertdescription("Monday", "B", "b", "0");
        MainActivity activity = main(0);

        // One tap on each row sets both to "1", and the icon on row 1 turns filled.
        click(rows(activity).get(0).findViewById(R.id.fav));
        click(rows(activity).get(1).findViewById(R.id.fav));
        assertEquals(List.of("1", "1"), List.of(stored(0).getFav(), stored(1).getFav()));
        assertEquals(R.drawable.favorite_fill, heart(rows(activity).get(1)));

        // Row 0 is B, the newest. A second tap sets it back to "0" with an empty heart, leaving
        // only A on favourites.
        click(rows(activity).get(0).findViewById(R.id.fav));
        assertEquals("0", stored(0).getFav());
        assertEquals(R.drawable.favorite_empty, heart(rows(activity).get(0)));

        click(activity, R.id.tab_fav);
        assertEquals(List.of("A"), titles(activity));
        // The heart tap on favourites updates A, which is stored(1), and removes it from that
        // page.
        click(rows(activity).get(0).findViewById(R.id.fav));
        assertEquals("0", stored(1).getFav());
        assertEquals(List.of(), titles(activity));
    }

    @Test
    public void editStoresTheNewTextAndRefusesAnEmptyTitle() {
        db().insertdescription("Monday", "Draft", "first words", "1");
        MainActivity activity = main(0);

        click(rows(activity).get(0).findViewById(R.id.img_Edit));
        AlertDialog dialog = dialog();
        View view = dialog.getWindow().getDecorView();
        // The edit dialog opens with the row's current title and body.
        assertEquals(List.of("Draft", "first words"), List.of(text(view, R.id.title), text(view, R.id.desc)));
        setText(view, R.id.title, "");
        click(dialog.findViewById(R.id.btn_update));
        assertEquals("Please enter description title", ShadowToast.getTextOfLatestToast());
        // An empty title is refused with a toast, and the stored title stays unchanged.
        assertEquals("Draft", stored(0).getTitle());

        setText(view, R.id.title, "Final");
        setText(view, R.id.desc, "last words");
        click(dialog.findViewById(R.id.btn_update));
        assertEquals(List.of("Final", "last words"), List.of(stored(0).getTitle(), stored(0).getBody()));
        assertEquals(List.of("Final"), titles(activity));

        click(activity, R.id.tab_fav);
        // Editing also works from the favourites page, since the row is still a favourite there.
        click(rows(activity).get(0).findViewById(R.id.img_Edit));
        setText(dialog().getWindow().getDecorView(), R.id.title, "From favourites");
        click(dialog().findViewById(R.id.btn_update));
        assertEquals("From favourites", stored(0).getTitle());
        assertEquals(List.of("From favourites"), titles(activity));
    }

    @Test
    public void deleteAsksAndYesDeletesWhileNoKeeps() {
        db().insertdescription("Monday", "Keep", "k", "0");
        db().insertdescription("Monday", "Drop", "d", "0");
        MainActivity activity = main(0);

        // Row 0 is Drop, the newest. The negative button keeps both rows, the positive one removes
        // Drop from the store and from the list.
        click(rows(activity).get(0).findViewById(R.id.delete));
        assertEquals("Are you sure you want to delete ?", shadowOf(dialog()).getTitle().toString());
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(2, db().getDescrData().size());

        click(rows(activity).get(0).findViewById(R.id.delete));
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(List.of("Keep"), titles(db().getDescrData()));
        assertEquals(List.of("Keep"), titles(activity));
    }

    @Test
    public void copyPutsTheBodyOnTheClipboard() {
        db().insertdescription("Monday", "Quote", "To be or not", "0");
        MainActivity activity = main(0);

        click(rows(activity).get(0).findViewById(R.id.img_Copy));

        ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
        // Only the body goes on the clipboard, not the title.
        assertEquals("To be or not", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Description copied", ShadowToast.getTextOfLatestToast());
    }

    static String sharedText(View shareIcon) {
        click(shareIcon);
        // The share icon must start a chooser that wraps an ACTION_SEND intent of plain text. The
        // shared text is that intent's EXTRA_TEXT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Expected last line of every shared text, checked here and in FolderScreenTest.
     */
    static final String LINK = "https://play.google.com/store/apps/details?id=com.ixvoZa.descriptioncopy";

    @Test
    public void shareSendsDateTitleBodyAndTheAppsLink() {
        db().insertdescription("Monday, May 4, 2026 ", "Trip", "Pack bags", "1");
        MainActivity activity = main(0);

        String text = sharedText(rows(activity).get(0).findViewById(R.id.share));
        // The layout is "Date: " + date, "\nSubject: " + title, "\n\nMy Description: " + body,
        // then a line about the app and LINK. The date's trailing space is copied as stored.
        assertEquals("Date: Monday, May 4, 2026 \nSubject: Trip\n\nMy Description: Pack bags\n\n I am using this description app: \n" + LINK, text);

        click(activity, R.id.tab_fav);
        // On the favourites page only the closing LINK line is checked.
        assertTrue(sharedText(rows(activity).get(0).findViewById(R.id.share)).endsWith("\n" + LINK));
    }
}
