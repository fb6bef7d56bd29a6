/*
 * One deviation in a validation result: an MVA code plus a list of detail entries, filled by JAXB
 * during unmarshalling.
 */
package com.garrevex.skattemelding.validering;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, JAXB sets mvaKode and the list directly, so the class can be read from XML
 * without setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Avvik", propOrder = {"mvaKode", "avviksinformasjon"})
public class Avvik {

    protected String mvaKode;
    protected List<Avviksinformasjon> avviksinformasjon;

    public String getMvaKode() {
        return mvaKode;
    }

    // Never returns null. A missing list is created on first call and the same live list is
    // returned afterwards.
    public List<Avviksinformasjon> getAvviksinformasjon() {
        if (avviksinformasjon == null) {
            avviksinformasjon = new ArrayList<Avviksinformasjon>();
        }
        return this.avviksinformasjon;
    }

}
