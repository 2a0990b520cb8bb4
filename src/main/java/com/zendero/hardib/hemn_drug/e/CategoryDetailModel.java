/*
 * Parcelable holder for two names, an image URL and a caption. writeToParcel writes the four
 * strings in a fixed order, and the Parcel constructor reads them back in that same order; CREATOR
 * is the entry point Android calls to rebuild instances and arrays.
 */
package com.zendero.hardib.hemn_drug.e;

import android.os.Parcel;
import android.os.Parcelable;

public final class CategoryDetailModel implements Parcelable {
    public static final CategoryCreator CREATOR = new CategoryCreator();
    public String caption;
    public String imageUrl;
    public String nameEn;
    public String nameKu;

    public static final class CategoryCreator implements Creator {
        private CategoryCreator() {
        }

        public final CategoryDetailModel createFromParcel(Parcel parcel) {
            return new CategoryDetailModel(parcel);
        }

        public final CategoryDetailModel[] newArray(int size) {
            return new CategoryDetailModel[size];
        }
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // The order nameEn, nameKu, imageUrl, caption must match the reads in the Parcel
        // constructor; reordering either side swaps fields silently.
        parcel.writeString(this.nameEn);
        parcel.writeString(this.nameKu);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.caption);
    }

    public CategoryDetailModel(Parcel parcel) {
        // Java evaluates arguments left to right, so the four reads land in parameter order.
        this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
    }

    public CategoryDetailModel(String nameEn, String nameKu, String imageUrl, String caption) {
        this.nameEn = nameEn;
        this.nameKu = nameKu;
        this.imageUrl = imageUrl;
        this.caption = caption;
    }
}
