package com.garrevex.iam;

public class AccessService {
    /**
     * return true if object can be edited
     */
    public static boolean haveEditRights (String object) {
        // The match ignores case, so any object name beginning with "TABLE.VARER" in any casing is
        // read-only; null stays editable.
        if (object != null && object.toLowerCase().startsWith("table.varer")) {
            return false;
        }
        return true;
    }

}
