/*
 * Static pass-through to the like-named class in `com.garrevex.core.util`. It keeps no state and
 * adds no checks, so argument ranges, randomness and null handling are all those of the core
 * class.
 */
package com.garrevex.olfi.modules;

import java.util.Collection;

/**
 *
 * Refactored and moved to core-utill.
 *
 * */

public class BasicEnglishGenerator {

    /**
     * Every method delegates unchanged to com.garrevex.core.util.BasicEnglishGenerator, so callers
     * get identical results from either class.
     */
    public static String getWord() {
        return com.garrevex.core.util.BasicEnglishGenerator.getWord();
    }

    /**
     * `numberOfWords` is passed through unchecked.
     */
    public static Collection<String> getWords(int numberOfWords) {
        return com.garrevex.core.util.BasicEnglishGenerator.getWords(numberOfWords);
    }

    public static String getCapitalizedWord() {
        return com.garrevex.core.util.BasicEnglishGenerator.getCapitalizedWord();
    }

    public static String capitalizeWord(String word) {
        return com.garrevex.core.util.BasicEnglishGenerator.capitalizeWord(word);
    }

    /**
     * Each `getSentence` overload forwards to the core overload with the same parameters, so the
     * values of omitted flags are decided there.
     */
    public static String getSentence(int length) {
        return com.garrevex.core.util.BasicEnglishGenerator.getSentence(length);
    }

    public static String getSentence(int length, boolean randomlyCapitalize) {
        return com.garrevex.core.util.BasicEnglishGenerator.getSentence(length, randomlyCapitalize);
    }

    public static String getSentence(int length, boolean randomlyCapitalize, boolean appendPeriod) {
        return com.garrevex.core.util.BasicEnglishGenerator.getSentence(length, randomlyCapitalize, appendPeriod);
    }
}
