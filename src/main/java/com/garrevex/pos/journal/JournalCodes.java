/*
 * Enumerates journal codes that each carry a numeric id, a name, a translated name and a target
 * table. Callers look one up by id as a string through find or as an int through getById; both
 * return null when nothing matches.
 */
package com.garrevex.pos.journal;

import com.garrevex.core.util.NotNull;
import com.garrevex.pos.saftcodes.BasicType;
import com.garrevex.pos.saftcodes.SaftCode;

public enum JournalCodes implements SaftCode {

    
    CT_NEW(60_000, "NY BONG"),
    CTLINE_NEW(60_001, "LEGG TIL VARE"),
    Other(11_999, "Other", "Annet");

    /**
     * Finds a code by the given identifier argument.
     *
     * @param code Code identifier.
     * @return Found code.
     */
    public static JournalCodes find(final String code) {
        // Compares the code with the decimal string of each id, so find("60001") returns
        // CTLINE_NEW. A null code throws NullPointerException.
        for (JournalCodes object : JournalCodes.values()) {
            if (code.equals(Integer.toString(object.getId()))) {
                return object;
            }
        }
        return null;
    }
    private final int id;
    private final String name;
    private final String translatedName;

    /**
     * Two-argument constants get table hode and reuse their name as translated name, through the
     * three-argument constructor.
     */
    JournalCodes(final int id, final String name) {
        this(id, "hode", name);
    }

    JournalCodes(final int id, final String table, final String name) {
        this(id, table, name, name);
    }

    JournalCodes(final int id, final String table, final String name, final String translatedName) {
        this.id = id;
        // Instance field initializers run before the constructor body, so this value replaces the
        // hode from the field declaration further down.
        this.targetTable = NotNull.notEmpty(table, "hode");
        this.name = name;
        this.translatedName = translatedName;
    }

    @Override
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTranslatedName() {
        return translatedName;
    }

    public BasicType getParent() {
        return BasicType.transactionCodes;
    }

    public static JournalCodes getById(int id) {
        for (JournalCodes t : JournalCodes.values()) {
            if (t.getId() == id) {
                return t;
            }
        }
        return null;
    }

    public static void main(String[] args) {
        // Prints 60001; the underscore in 60_001 is only a digit separator.
        int id1 = JournalCodes.CTLINE_NEW.getId();
        System.out.println("id1 : " + id1);
    }

    @Override
    public String toString() {
        return name;
    }
    private String targetTable = "hode";

    @Override
    public String getTargetTable() {
        return targetTable;
    }
}
