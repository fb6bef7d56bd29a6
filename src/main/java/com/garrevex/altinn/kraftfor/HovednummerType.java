/*
 * Holds a property's main number as four elements, always written in propOrder sequence whatever
 * order the setters run in.
 */
package com.garrevex.altinn.kraftfor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HovednummerType", propOrder = {"kommunenr", "gardsnr", "bruksnr", "festenr"})
public class HovednummerType {
    // kommunenr is text while the other three are Integer; a number left unset stays null and is
    // not marshalled.
    protected String kommunenr;
    protected Integer gardsnr;
    protected Integer bruksnr;
    protected Integer festenr;

    public void setBruksnr(Integer bruksnr) {
        this.bruksnr = bruksnr;
    }

    public void setFestenr(Integer festenr) {
        this.festenr = festenr;
    }

    public void setGardsnr(Integer gardsnr) {
        this.gardsnr = gardsnr;
    }

    public void setKommunenr(String kommunenr) {
        this.kommunenr = kommunenr;
    }

}
