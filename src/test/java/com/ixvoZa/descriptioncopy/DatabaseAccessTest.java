/*
 * Tests DatabaseAccess directly, through the db() helper from Screens. They cover the newest-first
 * order of descriptions, the favourites query, folders, descriptions kept per folder, deleting a
 * folder together with its descriptions, and writing a folder name into a TextView.
 */
package com.ixvoZa.descriptioncopy;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixvoZa.descriptioncopy.DB.DatabaseAccess;
import com.ixvoZa.descriptioncopy.Model.Model_Desc;
import com.ixvoZa.descriptioncopy.Model.Model_Folder;

import org.junit.Test;

import java.util.List;

public class DatabaseAccessTest extends Screens {

    @Test
    public void descriptionsComeNewestFirstWithTheirFieldsAndFavouritesAlone() {
        DatabaseAccess databaseAccess = db();
        databaseAccess.insertdescription("Monday", "First", "one", "0");
        // Inserted second with fav "1", so it must come first in getDescrData and be the only row
        // from getFav_Descr_Data.
        databaseAccess.insertdescription("Tuesday", "Second", "two", "1");

        List<Model_Desc> all = databaseAccess.getDescrData();
        Model_Desc top = all.get(0);
        assertEquals(List.of("Tuesday", "Second", "two", "1"), List.of(top.getDate(), top.getTitle(), top.getBody(), top.getFav()));
        assertEquals(List.of("Second", "First"), titles(all));
        assertEquals(List.of("Second"), titles(databaseAccess.getFav_Descr_Data()));
    }

    @Test
    public void folderDescriptionsStayInTheirFolderAndGoWithIt() {
        DatabaseAccess databaseAccess = db();
        databaseAccess.insert_folder("Home");
        databaseAccess.insert_folder("Work");
        List<Model_Folder> folders = databaseAccess.getFolder_Data();
        // getFolder_Data lists newest first, so Work, inserted after Home, is at index 0.
        int work = folders.get(0).getId(), home = folders.get(1).getId();
        databaseAccess.insertdescrp_inFolder(home, "Monday", "Rent", "pay", "0");
        databaseAccess.insertdescrp_inFolder(work, "Monday", "Report", "write", "0");
        assertEquals(List.of("Rent"), titles(databaseAccess.getDescrData_From_Folder(home)));

        // Deleting Home must also remove its descriptions, while Work keeps its own, as the next
        // four asserts check.
        databaseAccess.delete_folder_data(home);

        assertEquals(1, databaseAccess.getFolder_Data().size());
        assertEquals("Work", databaseAccess.getFolder_Data().get(0).getTitle());
        assertEquals(List.of(), databaseAccess.getDescrData_From_Folder(home));
        assertEquals(List.of("Report"), titles(databaseAccess.getDescrData_From_Folder(work)));
    }

    @Test
    public void folderNameFillsTheViewAndAnUnknownIdLeavesIt() {
        DatabaseAccess databaseAccess = db();
        databaseAccess.insert_folder("Work");
        TextView view = new TextView(app());
        databaseAccess.getFolder_Name(view, databaseAccess.getFolder_Data().get(0).getId());
        assertEquals("Work", view.getText().toString());

        // 999 matches no folder, and the view keeps its earlier text instead of being cleared.
        databaseAccess.getFolder_Name(view, 999);
        assertEquals("Work", view.getText().toString());
    }
}
