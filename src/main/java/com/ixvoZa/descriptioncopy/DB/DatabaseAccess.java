/*
 * Wraps one SQLite database behind a process-wide singleton, the file opened by
 * DatabaseOpenHelper. Callers get the shared instance, call open() to fetch a writable handle, run
 * inserts or queries, then call close(). Three tables are used: descr holds loose descriptions,
 * folder holds folder names, and descr_folder holds descriptions tied to a folder through item_id.
 * Each list query orders rows by ID descending and maps them to model objects. A query failure is
 * caught and printed, and the list keeps whatever rows were read before it.
 */
package com.ixvoZa.descriptioncopy.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.TextView;

import com.ixvoZa.descriptioncopy.Model.Model_Desc;
import com.ixvoZa.descriptioncopy.Model.Model_Desc_From_Folder;
import com.ixvoZa.descriptioncopy.Model.Model_Folder;

import java.util.ArrayList;

public class DatabaseAccess   {

    /**
     * Set by open() and null until the first call, so open() must run before any query or insert.
     */
    private SQLiteDatabase sqLiteDatabase;
    private SQLiteOpenHelper openHelper;
    /**
     * Created by the first getInstance call; that call's Context is the one the helper keeps.
     */
    private static DatabaseAccess instance;

    public DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    public static DatabaseAccess getInstance(Context context) {
        // Later calls ignore their Context argument and return the existing instance.
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    /**
     * Must come before any insert or query; close() releases the handle again.
     */
    public void open() {
        this.sqLiteDatabase = this.openHelper.getWritableDatabase();
    }


    public void close() {
        // Guards against a close() that comes before any open().
        if (sqLiteDatabase != null) {
            this.sqLiteDatabase.close();
        }
    }


    /**
     * Adds a loose description. fav is stored as the text "1" or "0", which getFav_Descr_Data
     * matches on. The row id that insert returns is not used.
     */
    public void insertdescription(String txt_date, String title, String txt, String fav) {
        ContentValues cv = new ContentValues();
        cv.put("date", txt_date);
        cv.put("title", title);
        cv.put("body", txt);
        cv.put("fav", fav);

        sqLiteDatabase.insert("descr", null, cv);
    }


    public ArrayList<Model_Desc> getDescrData() {
        ArrayList<Model_Desc> list = new ArrayList<>();

        try {

            // Columns are read by position below, so this depends on the table's column order: ID,
            // date, title, body, fav.
            Cursor c = sqLiteDatabase.rawQuery("select * from descr order by ID DESC", null);


            // An empty table skips the loop and returns an empty list.
            if (c.getCount() != 0) {

                c.moveToFirst();

                while (!c.isAfterLast()) {

                    int id = c.getInt(0);
                    String txt_date = c.getString(1);
                    String title = c.getString(2);
                    String body = c.getString(3);
                    String fav = c.getString(4);
                    c.moveToNext();
                    list.add(new Model_Desc(id, txt_date, title, body, fav));
                }
            }
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Adds a folder row. Its generated ID is the value that descr_folder rows carry in item_id.
     */
    public void insert_folder(String f_title) {
        ContentValues cv = new ContentValues();
        cv.put("f_name", f_title);

        sqLiteDatabase.insert("folder", null, cv);
    }

    public ArrayList<Model_Folder> getFolder_Data() {
        ArrayList<Model_Folder> list = new ArrayList<>();
        try {
            // Column 0 is the folder ID and column 1 its name.
            Cursor c = sqLiteDatabase.rawQuery("select * from folder order by ID DESC", null);
            if (c.getCount() != 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    int id = c.getInt(0);
                    String folder_name = c.getString(1);

                    c.moveToNext();
                    list.add(new Model_Folder(id, folder_name));
                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the descriptions whose item_id equals the given folder ID. The column order is ID,
     * item_id, date, title, body, fav, which is one more column than descr.
     */
    public ArrayList<Model_Desc_From_Folder> getDescrData_From_Folder(int id) {
        ArrayList<Model_Desc_From_Folder> list = new ArrayList<>();

        try {

            Cursor c = sqLiteDatabase.rawQuery("select * from descr_folder where item_id='" + id + "' order by ID DESC", null);


            if (c.getCount() != 0) {

                c.moveToFirst();

                while (!c.isAfterLast()) {

                    int id1 = c.getInt(0);
                    int item_id = c.getInt(1);
                    String txt_date = c.getString(2);
                    String title = c.getString(3);
                    String body = c.getString(4);
                    String fav = c.getString(5);
                    c.moveToNext();
                    list.add(new Model_Desc_From_Folder(id1, item_id,txt_date, title, body, fav));
                }
            }
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Takes the same fields as insertdescription plus item_id, the ID of the owning folder row.
     */
    public void insertdescrp_inFolder(int id,String txt_date, String title, String txt, String fav) {
        ContentValues cv = new ContentValues();
        cv.put("item_id", id);
        cv.put("date", txt_date);
        cv.put("title", title);
        cv.put("body", txt);
        cv.put("fav", fav);

        sqLiteDatabase.insert("descr_folder", null, cv);
    }

    public ArrayList<Model_Desc> getFav_Descr_Data() {
        ArrayList<Model_Desc> list = new ArrayList<>();

        try {

            // Only rows whose fav text is exactly '1' are returned, matching the values the
            // fragments insert.
            Cursor c = sqLiteDatabase.rawQuery("select * from  descr where fav='1' order by ID DESC", null);

            if (c.getCount() != 0) {

                c.moveToFirst();

                while (!c.isAfterLast()) {

                    int id = c.getInt(0);
                    String txt_date = c.getString(1);
                    String title = c.getString(2);
                    String body = c.getString(3);
                    String fav = c.getString(4);
                    c.moveToNext();
                    list.add(new Model_Desc(id, txt_date, title, body, fav));
                }
            }
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Writes the name of the folder with this ID into tv. When no row matches, moveToFirst fails
     * and getString throws. The exception is printed, and tv keeps its old text.
     */
    public void getFolder_Name(TextView tv,int id) {

        try {
            Cursor c = sqLiteDatabase.rawQuery("select * from folder where id="+id, null);
            c.moveToFirst();
            tv.setText(c.getString(1));
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

//    DELETE DESCRIPTIONS OF A FOLDER AND THE FOLDER ITSELF

    public void delete_folder_data(int id) {
        try{
            // rawQuery runs its statement only when the cursor is read. Walking the cursor here is
            // what actually executes the DELETE of the folder's descriptions.
            Cursor data=sqLiteDatabase.rawQuery("DELETE FROM descr_folder where item_id=" + id, null);

            while (!data.isAfterLast()) {
                data.moveToNext();
            }
            data.close();

            // The folder row is removed last, after its descriptions. If the first step throws,
            // the folder is kept.
            String deleteRow = "DELETE FROM folder where id=" + id;
            sqLiteDatabase.execSQL(deleteRow);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
