/*
 * Immutable dictionary entry holding a numeric id, a word pair and two sound strings, all set once
 * by the constructor.
 */
package com.zendero.hardib.hemn_drug.d;

public final class Word {
    public final String enWord;
    public final String kuWord;
    private final String ukSound;
    private final String usSound;
    private final int wordId;

    /**
     * Argument order is id, enWord, kuWord, usSound, ukSound.
     */
    public Word(int wordId, String en_word, String ku_word, String us_sound, String uk_sound) {
        this.wordId = wordId;
        this.enWord = en_word;
        this.kuWord = ku_word;
        this.usSound = us_sound;
        this.ukSound = uk_sound;
    }
}
