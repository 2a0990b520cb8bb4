/*
 * Parcelable pair of an English and a Kurdish string, written to and read from a Parcel in that
 * order, with CREATOR used to rebuild it.
 */
package com.zendero.hardib.hemn_drug.e;

import android.os.Parcel;
import android.os.Parcelable;

public final class MedicalDictItem implements Parcelable {
    public static final WordCreator CREATOR = new WordCreator();
    public String english;
    public String kurdish;

    public static final class WordCreator implements Creator {
        private WordCreator() {
        }

        public final MedicalDictItem createFromParcel(Parcel parcel) {
            return new MedicalDictItem(parcel);
        }

        public final MedicalDictItem[] newArray(int size) {
            return new MedicalDictItem[size];
        }
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * english goes first, then kurdish; the Parcel constructor reads them back in exactly this
     * order.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.english);
        parcel.writeString(this.kurdish);
    }

    public MedicalDictItem(Parcel parcel) {
        // Arguments are evaluated left to right, so the first read becomes english.
        this(parcel.readString(), parcel.readString());
    }

    public MedicalDictItem(String english, String kurdish) {
        this.english = english;
        this.kurdish = kurdish;
    }
}
