package com.zendero.hardib.hemn_drug.f;

import android.content.Context;
import android.database.Cursor;

import com.zendero.hardib.hemn_drug.c.DictionaryHelper;
import com.zendero.hardib.hemn_drug.d.Word;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * All state is static, so every caller shares one cursor and one cache.
 */
public final class DictionaryLoader {
    public static Cursor cursor;
    private static ArrayList<Word> cache = new ArrayList<>();
    public static final DictionaryLoader INSTANCE = new DictionaryLoader();
    public static ArrayList<Word> words = new ArrayList<>();

    private DictionaryLoader() {
    }

    public static ArrayList<Word> getWords() {
        return words;
    }

    /**
     * Loads up to 2000 rows on the calling thread. The callback gets true whenever the query
     * returns a row, even if every row was skipped. openDatabase needs the database file in place.
     */
    public static void loadWords(Context context, Function1<? super Boolean, Unit> success) {
        DictionaryHelper myDB = new DictionaryHelper(context);
        myDB.openDatabase();
        Cursor allWords = myDB.getDrugDict();
        // Stored statically because fillWords reads the current row from this field.
        cursor = allWords;
        // Cleared first so that repeated loads replace the list rather than append duplicates.
        cache.clear();
        Boolean loaded;
        if (cursor.moveToFirst()) {
            do {
                fillWords(cache);
            } while (cursor.moveToNext());
            loaded = Boolean.TRUE;
        } else {
            loaded = Boolean.FALSE;
        }
        allWords.close();
        myDB.close();
        success.invoke(loaded);
    }

    // Adds the word at the cursor's current row, skipping rows with a missing column value.
    public static void fillWords(ArrayList<Word> array) {
        // Only the four string columns are checked for null; _id is read with no such check.
        int wId = cursor.getInt(cursor.getColumnIndex("_id"));
        String eng = cursor.getString(cursor.getColumnIndex("en_word"));
        if (eng == null) {
            return;
        }
        String kur = cursor.getString(cursor.getColumnIndex("ku_word"));
        if (kur == null) {
            return;
        }
        String usSound = cursor.getString(cursor.getColumnIndex("us_sound"));
        if (usSound == null) {
            return;
        }
        String ukSound = cursor.getString(cursor.getColumnIndex("uk_sound"));
        if (ukSound == null) {
            return;
        }
        array.add(new Word(wId, eng, kur, usSound, ukSound));
    }

    public static ArrayList<Word> getCache() {
        return cache;
    }
}
