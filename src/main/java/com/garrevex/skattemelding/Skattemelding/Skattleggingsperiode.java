/*
 * Pairs a PeriodeBeskrivelse with its year, written periode first and then aar.
 */
package com.garrevex.skattemelding.Skattemelding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Skattleggingsperiode", propOrder = {"periode", "aar"})
public class Skattleggingsperiode {

    // A null periode or aar leaves that element out.
    protected PeriodeBeskrivelse periode;
    // gYear holds only a year, so the calendar is expected to have just its year set.
    @XmlSchemaType(name = "gYear")
    protected XMLGregorianCalendar aar;

    public PeriodeBeskrivelse getPeriode() {
        return periode;
    }

    public void setPeriode(PeriodeBeskrivelse value) {
        this.periode = value;
    }

    public XMLGregorianCalendar getAar() {
        return aar;
    }

    public void setAar(XMLGregorianCalendar value) {
        this.aar = value;
    }

}
