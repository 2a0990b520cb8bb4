/*
 * Carries one drug record between screens as a Parcelable holding fifteen public String fields,
 * each set once by the main constructor. writeToParcel puts the fields into a Parcel, and the
 * Parcel constructor reads them back through that same main constructor. Android rebuilds the
 * object through the nested creator. The write order and the read order must stay identical,
 * because a Parcel carries values by position and not by name.
 */
package com.zendero.hardib.hemn_drug.e;

import android.os.Parcel;
import android.os.Parcelable;

public final class DrugDetailModel implements Parcelable {
    /**
     * The Parcelable framework finds the creator through this public static field named CREATOR.
     */
    public static final DrugCreator CREATOR = new DrugCreator();
    /**
     * The fields are public and mutable, so any holder can change a record after it is built; none
     * of them is checked for null or empty.
     */
    public String drugName;
    public String bName;
    public String rezhawShewa;
    public String bakarhenan;
    public String karigariLawaki;
    public String hoshdarba;
    public String bakarnahenan;
    public String pregnancy;
    public String lactation;
    public String driver;
    public String action;
    public String learn;
    public String interaction;
    public String zhamadarman;
    public String etc;

    public static final class DrugCreator implements Creator {
        private DrugCreator() {
        }

        /**
         * This goes through the Parcel constructor, so it reads as many strings as writeToParcel
         * wrote.
         */
        public final DrugDetailModel createFromParcel(Parcel parcel) {
            return new DrugDetailModel(parcel);
        }

        public final DrugDetailModel[] newArray(int size) {
            return new DrugDetailModel[size];
        }
    }

    /**
     * Zero means the parcel carries no file descriptors, which holds here because only strings are
     * written.
     */
    public final int describeContents() {
        return 0;
    }

    /**
     * The fields are written in the JSON order, and the Parcel constructor reads them back in it.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.drugName);
        parcel.writeString(this.bName);
        parcel.writeString(this.rezhawShewa);
        parcel.writeString(this.bakarhenan);
        parcel.writeString(this.karigariLawaki);
        parcel.writeString(this.hoshdarba);
        parcel.writeString(this.bakarnahenan);
        parcel.writeString(this.pregnancy);
        parcel.writeString(this.lactation);
        parcel.writeString(this.driver);
        parcel.writeString(this.action);
        parcel.writeString(this.learn);
        parcel.writeString(this.interaction);
        parcel.writeString(this.zhamadarman);
        parcel.writeString(this.etc);
    }

    public DrugDetailModel(Parcel parcel) {
        // Java evaluates arguments from left to right, so the first readString fills drugName, the
        // second bName, and so on, in writeToParcel's order. A null field is written as a null
        // string and comes back as null. Adding a field means changing this list, writeToParcel
        // and the main constructor together.
        this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
    }

    public DrugDetailModel(String drugName, String bName, String rezhawShewa, String bakarhenan, String karigariLawaki,
                           String hoshdarba, String bakarnahenan, String pregnancy, String lactation, String driver,
                           String action, String learn, String interaction, String zhamadarman, String etc) {
        this.drugName = drugName;
        this.bName = bName;
        this.rezhawShewa = rezhawShewa;
        this.bakarhenan = bakarhenan;
        this.karigariLawaki = karigariLawaki;
        this.hoshdarba = hoshdarba;
        this.bakarnahenan = bakarnahenan;
        this.pregnancy = pregnancy;
        this.lactation = lactation;
        this.driver = driver;
        this.action = action;
        this.learn = learn;
        this.interaction = interaction;
        this.zhamadarman = zhamadarman;
        this.etc = etc;
    }
}
