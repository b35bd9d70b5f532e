/*
 * Opens description.db through SQLiteAssetHelper, which copies the bundled database out of the
 * app's assets on first use.
 */
package com.ixvoZa.descriptioncopy.DB;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {
    public static final String DATABASE_NAME = "description.db";
    public static final int DATABASE_VERSION = 1;


    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

}
