/*
 * Passes every call unchanged to the core util BasicEnglishGenerator of the same name, so demo
 * classes in this package can use it without importing the core class.
 */
package com.garrevex.gui.table.demos;

import java.util.Collection;

public class BasicEnglishGenerator {
    public static String getWord() {
        return com.garrevex.core.util.BasicEnglishGenerator.getWord();
    }

    public static Collection<String> getWords(int numberOfWords) {
        return com.garrevex.core.util.BasicEnglishGenerator.getWords(numberOfWords);
    }

    public static String getCapitalizedWord() {
        return com.garrevex.core.util.BasicEnglishGenerator.getCapitalizedWord();
    }

    public static String capitalizeWord(String word) {
        return com.garrevex.core.util.BasicEnglishGenerator.capitalizeWord(word);
    }

    public static String getSentence(int length) {
        return com.garrevex.core.util.BasicEnglishGenerator.getSentence(length);
    }
    
    public static String getSentence(int length, boolean randomlyCapitalize) {
        return com.garrevex.core.util.BasicEnglishGenerator.getSentence(length, randomlyCapitalize);
    }
    
    /**
     * The three getSentence overloads differ only in which flags they pass through. Defaults for
     * omitted flags are decided in the core class.
     */
    public static String getSentence(int length, boolean randomlyCapitalize, boolean appendPeriod) {
        return com.garrevex.core.util.BasicEnglishGenerator.getSentence(length, randomlyCapitalize, appendPeriod);
    }
}
