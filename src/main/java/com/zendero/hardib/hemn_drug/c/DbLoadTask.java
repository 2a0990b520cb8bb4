package com.zendero.hardib.hemn_drug.c;

import android.content.Context;
import android.os.AsyncTask;

import com.zendero.hardib.hemn_drug.Activity.MainActivity;

import java.io.IOException;

/**
 * Copies the bundled dictionary into the app's database folder in the background, as
 * DictionaryHelper.onUpgrade does, then opens it on the main thread.
 */
public final class DbLoadTask extends AsyncTask<Void, Void, Void> {
    private final Context context;

    public DbLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        DictionaryHelper helper = new DictionaryHelper(this.context);
        try {
            helper.getReadableDatabase();
            helper.close();
            helper.copyFromAssets();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        MainActivity.loadDatabase(this.context);
    }
}
