/*
 * Immutable record of one drug's text sections, each stored as a plain string and set only by the
 * constructor.
 */
package com.zendero.hardib.hemn_drug.d;

public final class Drug {
    public final String action;
    public final String brandName;
    public final String contraindication;
    public final String drugName;
    public final String driverWarning;
    public final String extraNotes;
    public final String indication;
    public final String interaction;
    public final String lactationUse;
    public final String learnMore;
    public final String otherInfo;
    public final String precaution;
    public final String pregnancyUse;
    public final String sideEffect;
    public final String warning;

    /**
     * The argument order differs from the field declaration order, so callers must pass values
     * positionally as listed here: the third argument becomes indication, the seventh sideEffect
     * and the fourteenth otherInfo. Swapping two string arguments still compiles and silently
     * files text under the wrong heading. Nothing is checked for null.
     */
    public Drug(String nawE, String nbuss, String rezhawshewa, String bakarhenan, String karigarilawaki, String hoshdarba, String bakarnahenan, String pregnancy, String laction, String driver, String action, String learn, String interaction, String zhamadarman, String etc) {
        this.drugName = nawE;
        this.brandName = nbuss;
        this.indication = rezhawshewa;
        this.contraindication = bakarhenan;
        this.warning = karigarilawaki;
        this.precaution = hoshdarba;
        this.sideEffect = bakarnahenan;
        this.pregnancyUse = pregnancy;
        this.lactationUse = laction;
        this.driverWarning = driver;
        this.action = action;
        this.learnMore = learn;
        this.interaction = interaction;
        this.otherInfo = zhamadarman;
        this.extraNotes = etc;
    }
}
