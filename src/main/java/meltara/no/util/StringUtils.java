package meltara.no.util;

/**
 * String checks used by the EHF utilities.
 */
public class StringUtils {

    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(String value) {
        // Checks null first, so isEmpty() is never called on null. A string of only spaces counts
        // as present.
        return value == null || value.isEmpty();
    }
}
