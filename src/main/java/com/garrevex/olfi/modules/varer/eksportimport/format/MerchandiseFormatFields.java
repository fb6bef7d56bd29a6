package com.garrevex.olfi.modules.varer.eksportimport.format;

import com.garrevex.core.exceptions.NotFoundException;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

/**
 * Each constant describes one column of a semicolon-separated merchandise line. The index is the
 * column position, maxLength limits text columns, and defaultValue stands in for empty or absent
 * columns.
 */
public enum MerchandiseFormatFields {

    /** Merchandise lines is marked as 100 */
    FORMAT_IDENTIFIER(0, "LinjeType", FieldType.INTEGER, 3, 100),

    /** The ID the chain has for a product */
    ID(1, "Vareid", FieldType.TEXT, 30),

    /** A standardized name for the product */
    STANDARD_NAME(2, "Garrevex varenavn", FieldType.TEXT_TRIMMED, 60),

    /** The base sales price */
    STANDARD_SALES_PRICE(3, "Garrevex salgspris", FieldType.DECIMAL, 9, BigDecimal.ZERO, 2),

    /** Internal ID for the supplier */
    SUPPLIER_GARREVEX_ID(4, "Garrevex leverandørid", FieldType.INTEGER, 10, 0),

    /** Organisation number of the supplier */
    SUPPLIER_ORGANIZATION_NUMBER(5, "Leverandør orgnr", FieldType.TEXT_TRIMMED, 20),

    /** Name of the supplier */
    SUPPLIER_NAME(6, "Leverandør navn", FieldType.TEXT_TRIMMED, 40),

    /** Product ID used by supplier */
    SUPPLIER_MERCHANDISE_ID(7, "Leverandør vareid", FieldType.TEXT, 30),

    /** Name of the product used by the supplier */
    SUPPLIER_MERCHANDISE_NAME(8, "Leverandør varenavn", FieldType.TEXT_TRIMMED, 60),

    // The visual name has an extra t in salg*t*spris
    /** The price the product is selling for */
    SUPPLIER_SALES_PRICE(9, "Leverandør Salgsprist", FieldType.DECIMAL, 12, BigDecimal.ZERO, 6),

    /** The currency the product is selling for */
    SUPPLIER_SALES_CURRENCY(10, "Leverandør valuta", FieldType.TEXT, 3, "NOK"),

    /** The discount the product is promoted at */
    SUPPLIER_SALES_DISCOUNT(11, "Leverandør rabatt", FieldType.DECIMAL, 3, BigDecimal.ZERO, 2),

    /** Number of units inside a package */
    SUPPLIER_SALES_UNIT_SIZE(12, "Antall i salgsenhet", FieldType.DECIMAL, 5, BigDecimal.ONE, 2),

    /** The type of units, e.g. STK */
    SUPPLIER_SALES_UNIT_TYPE(13, "Salgsenhet benevning", FieldType.TEXT_TRIMMED, 5, "STK"),

    /** Id to use when identifying the merch group */
    MERCHANDISE_GROUP_ID(14, "Varegruppe id", FieldType.TEXT, 20),

    /** Name of the merchandise group */
    MERCHANDISE_GROUP_NAME(15, "Varegruppe navn", FieldType.TEXT_TRIMMED, 50),

    /**
     * No default is given here, so an empty or absent bar code parses to null.
     */
    BAR_CODE(16, "Bar kode (EAN)", FieldType.TEXT, 20),

    /** VAT code, defaults to 10 */
    VAT_CODE(17, "Momskode", FieldType.INTEGER, 1, 10),

    /** Non-zero if the product is to be set as passive. */
    PASSIVE(18, "Sett passiv", FieldType.INTEGER, 1, 0),

    /** Corresponds to the "Varetype" settings in the merchandise page.*/
    VARETYPE_ID(19, "Varetypeid", FieldType.INTEGER, 10, 0),

    /** The catalogue the merchandise is filed under. */
    VAREKATALOG_ID(20, "Varekatalogid", FieldType.INTEGER, 10, 0),

    /** This product is meant to be used for online orders*/
    MELTARA(21, "Meltara", FieldType.INTEGER, 1, 0),

    TOLLTARIFF_ID(22, "Tolltariffid", FieldType.TEXT, 30),

    /** NOBB NR or at least the number used in the NOBB system */
    NOBBNR(23, "Nobbnr", FieldType.TEXT, 30);

    /** Position of the field in the format line. */
    private final int index;

    /** The name of the field as used in the labelling. For reference purposes */
    private final String visualName;

    private final FieldType type;

    /** This value replaces missing or empty values */
    private final Object defaultValue;

    private final int maxLength;

    /**
     * This is not final because only the six-argument constructor sets it. It stays 0 for the
     * other fields, and parseObject never reads it.
     */
    private int decimals;

    /**
     * This constructor leaves defaultValue null, so empty or absent columns of these fields parse
     * to null.
     */
    private MerchandiseFormatFields(int index, String visualName, FieldType type, int maxLength) {
        this.index = index;
        this.visualName = visualName;
        this.type = type;
        this.maxLength = maxLength;
        this.defaultValue = null;
    }

    /**
     * @param index - Position of the field in the format line
     * @param visualName - Name of the field as used in labelling for reference purposes
     * @param type - Type of data in the field
     * @param maxLength - Maximum length of the field. Longer text values are cut to this length
     * @param defaultValue - This value replaces missing or empty values
     */
    private MerchandiseFormatFields(int index, String visualName, FieldType type, int maxLength, Object defaultValue) {
        this.index = index;
        this.visualName = visualName;
        this.type = type;
        this.defaultValue = defaultValue;
        this.maxLength = maxLength;
    }

    private MerchandiseFormatFields(int index, String visualName, FieldType type, int maxLength, Object defaultValue, int decimals) {
        this.index = index;
        this.visualName = visualName;
        this.type = type;
        this.defaultValue = defaultValue;
        this.maxLength = maxLength;
        this.decimals = decimals;
    }

    /** This value replaces missing or empty values */
    public Object getDefaultValue() {
        return defaultValue;
    }

    public int getIndex() {
        return index;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public FieldType getType() {
        return type;
    }

    public Object parseObjectByIndexFromArray(String[] formatLine) throws CorruptSourceException {
        // A short line that stops before this column yields the default, so files with fewer
        // columns still parse.
        if (getIndex() >= formatLine.length) {
            return defaultValue;
        }
        return parseObject(formatLine[getIndex()]);
    }

    /**
     * Absent columns give null here, not the default, so a caller can tell "column not present"
     * apart from "column present but empty". An empty column still falls back to the default
     * inside parseObject.
     */
    public Object parseObjectByIndexFromArrayNoDefaultValue( String[] formatLine) throws CorruptSourceException {
        if (getIndex() >= formatLine.length) {
            return null;
        }
        return parseObject(formatLine[getIndex()]);
    }

    private Object parseObject(String source) {
        switch (type) {
            case DECIMAL:
                // Empty input gives the default, while unparsable input gives BigDecimal.ZERO
                // instead. For example, "1 234,50" becomes 1234.50, but "abc" becomes 0 even when
                // the default is ONE.
                if (source == null || source.length() == 0) {
                    return defaultValue;
                }
                try {
                    return new BigDecimal(source.replaceAll(" ", "").replaceAll(",", "."));
                }catch (Throwable ex) {
                    return BigDecimal.ZERO;
                }
            case INTEGER:
                if (source == null || source.length() == 0) {
                    return getDefaultValue();
                }
                try {
                    // Boolean words are mapped to 1 and 0 before parsing, so "TRUE" or "false" are
                    // accepted in flag columns such as PASSIVE and MELTARA.
                    if (source instanceof String) {
                        String s = source.toLowerCase();
                        if ("true".equals(s)) {
                            source = "1";
                        }
                        if ("false".equals(s)) {
                            source = "0";
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("Unsupported int value: " + source);
                }
                try {
                    // A value that isn't an integer, such as "1.5" or "x", becomes 0, not the
                    // default, so VAT_CODE "x" gives 0 rather than 10.
                    return new Integer(source);
                }catch (Throwable ex) {
                    return 0;
                }
            case TEXT:
                if (source == null || source.length() == 0) {
                    return getDefaultValue();
                }
                // Text is cut to maxLength before trimming. With a limit of 5, "  STK x" becomes "
                // STK" and then "STK", so the trimmed result can be shorter than the limit.
                if (source.length() > getMaxLength()) {
                    return source.substring(0, getMaxLength());
                }
                return source;
            case TEXT_TRIMMED:
                if (source == null || source.length() == 0){
                    return getDefaultValue();
                }
                if (source.length() > getMaxLength()) {
                    return source.substring(0, getMaxLength()).trim();
                }
                return source.trim();
            default:
                return "";
        }
    }

    public String getVisualName() {
        return visualName;
    }

    /**
     * This is a linear scan over all constants. It throws when no constant has the given index.
     */
    public static MerchandiseFormatFields getMerchandiseFormatFieldsByIndex(int index) throws NotFoundException {
        for (MerchandiseFormatFields mf: values()) {
            if (mf.getIndex() == index) {
                return mf;
            }
        }
        throw new NotFoundException();
    }

    /**
     * Formats the field value as UTF-8 bytes.
     * @param source
     * @return
     * @throws IllegalArgumentException if the field contains a ';'.
     */
    public byte[] formatObject(Object source) throws IllegalArgumentException {
        String output;
        if (source == null) {
            output = "";
        }else {
            output = source.toString();
        }
        // A ';' is rejected because it is the column separator and would shift every later column
        // when the line is read back.
        if (output.contains(";")) {
            throw new IllegalArgumentException("Field " + name() + " contains ';' in data: \"" + output + "\"");
        }
        try {
            return output.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is mandatory in the JVM
            ex.printStackTrace();
            // This should never happen, because every JVM must support UTF-8.
            throw new Error("UTF-8 is not supported!", ex);
        }
    }
}
