package com.garrevex.skattemelding.Skattemelding;

import javax.xml.datatype.XMLGregorianCalendar;

public class Skattleggingsperiode {
    private int periode;
    private XMLGregorianCalendar aar;

    public int getPeriode() {
        return periode;
    }

    public XMLGregorianCalendar getAar() {
        return aar;
    }

}
