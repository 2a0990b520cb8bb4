package com.zendero.hardib.hemn_drug.c;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DictionaryHelper extends SQLiteOpenHelper {
    static String dbName = "hemn_drug_dictionary.db";
    private static Integer version = 1;
    final Context context;
    private String dbPath = null;
    private SQLiteDatabase database;

    public DictionaryHelper(Context context) {
        super(context, dbName, null, version);
        this.context = context;
        // The copy in copyFromAssets, openDatabase and exists() all use this folder plus dbName, so they
        // all refer to one file.
        this.dbPath = context.getDatabasePath(dbName).getParent() + "/";
    }

    public final void onCreate(SQLiteDatabase db) {
    }

    /**
     * Replaces the on-device database with the bundled asset, discarding its contents. This runs
     * only when version is raised above the installed one.
     */
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            this.context.deleteDatabase(dbName);
            copyFromAssets();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Copies the bundled database from the assets into the app's database folder.
    final void copyFromAssets() throws IOException {
        InputStream input = this.context.getAssets().open(dbName);
        // The target file has the same name as the asset, so openDatabase and exists() open the copied
        // file.
        OutputStream output = new FileOutputStream(this.dbPath + dbName);
        byte[] buffer = new byte[1024];
        while (true) {
            int length = input.read(buffer);
            // read() returns -1 at end of stream with this non-empty buffer, so the loop ends only
            // when the asset has been fully copied.
            if (length > 0) {
                output.write(buffer, 0, length);
            } else {
                output.flush();
                output.close();
                input.close();
                return;
            }
        }
    }

    /**
     * Opened read-write without CREATE_IF_NECESSARY, so the file must already be in place or
     * SQLiteDatabase.openDatabase throws.
     */
    public final void openDatabase() {
        this.database = SQLiteDatabase.openDatabase(this.dbPath + dbName, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * The database opened by openDatabase is not managed by the helper, so it is closed here before the
     * helper's own.
     */
    public final synchronized void close() {
        if (this.database != null) {
            this.database.close();
        }
        super.close();
    }

    public final Cursor getDrugDict() {
        // At most 2000 rows are returned, so callers never see more than that.
        return this.database.rawQuery("SELECT * FROM en_to_ku_dict" + " LIMIT 2000", null);
    }

    public final Cursor search(String query) {
        // Prefix match, e.g. "asp" becomes "asp%". The query is bound as a parameter, so quotes in
        // it are taken literally, but % and _ still act as wildcards.
        return this.database.rawQuery("SELECT * FROM en_to_ku_dict WHERE en_word LIKE ? LIMIT 300", new String[]{query + "%"});
    }

    // Checks whether the database file can be opened read-only.
    public final boolean exists() {
        SQLiteDatabase db = null;
        try {
            // A missing or unopenable file throws, and that is reported as false.
            db = SQLiteDatabase.openDatabase(this.dbPath + dbName, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }
        if (db != null) {
            db.close();
        }
        return db != null;
    }
}
