package com.garrevex.skattemelding.Skattemelding;

import javax.xml.datatype.XMLGregorianCalendar;

public class Skattleggingsperiode {
    private XMLGregorianCalendar aar;
    private int periode;

    public XMLGregorianCalendar getAar() {
        return aar;
    }

    public int getPeriode() {
        return periode;
    }

}
