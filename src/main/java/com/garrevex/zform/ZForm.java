package com.garrevex.zform;

import java.util.ArrayList;
import java.util.List;

/**
 * Beskrivelsen av et skjema: et navn og gruppene med felter. Lagres som xml (se ZFormUtil), og
 * ZFormFactory bygger skjermbildet fra den.
 */
public class ZForm {

    private String name;
    /**
     * Starts empty, and the getter returns the live list, so groups added through it become part
     * of the form. setZfgroups replaces the list itself.
     */
    private List<ZGroup> zgroups = new ArrayList<ZGroup>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ZGroup> getZgroups() {
        return zgroups;
    }

    public void setZgroups(List<ZGroup> zgroups) {
        this.zgroups = zgroups;
    }
}
