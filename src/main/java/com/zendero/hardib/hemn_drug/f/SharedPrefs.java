/*
 * Reads and stores two integer values, ADS_COUNTER and SHOW_RATE, in app-private preferences; both
 * read as 0 until first written.
 */
package com.zendero.hardib.hemn_drug.f;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs {
    SharedPreferences prefs;

    public SharedPrefs(Context context) {
        // Both values live in the "REF_ADS" file.
        this.prefs = context.getSharedPreferences("REF_ADS", Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when the key has never been written, so a fresh install starts counting from zero.
     */
    public final Integer getAdsCounter() {
        return this.prefs.getInt("ADS_COUNTER", 0);
    }

    /**
     * A null argument throws NullPointerException when it is unboxed.
     */
    public final void setAdsCounter(Integer adsCounter) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("ADS_COUNTER", adsCounter);
        editor.apply();
        editor.commit();
    }

    public final Integer getShowRate() {
        return this.prefs.getInt("SHOW_RATE", 0);
    }

    /**
     * Same storage path as setAdsCounter; a null argument here also throws on unboxing.
     */
    public final void setShowRate(Integer showRate) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("SHOW_RATE", showRate);
        editor.apply();
        editor.commit();
    }
}
