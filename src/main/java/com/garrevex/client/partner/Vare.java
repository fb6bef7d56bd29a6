/*
 * Two string fields, vareid and varenavn, with getters only; JAXB fills them by field.
 */
package com.garrevex.client.partner;

public class Vare {
    private String vareid;
    private String varenavn;

    public String getVareid() {
        return vareid;
    }

    public String getVarenavn() {
        return varenavn;
    }

}
