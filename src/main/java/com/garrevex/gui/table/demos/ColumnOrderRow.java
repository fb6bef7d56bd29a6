/*
 * Supplies a stateless demo row with twenty-six read-only String properties, a to z; each getter
 * returns its own lowercase letter as a constant, so every instance yields identical values.
 */
package com.garrevex.gui.table.demos;

/**
 * Demo row bean with one column per letter, a to z; each column shows its own letter.
 */
public class ColumnOrderRow {

    /**
     * JavaBeans naming turns getA into property a, so each property's name and its returned text
     * always match, and any cell shows which property filled it.
     */
    public String getA() {
        return "a";
    }

    public String getB() {
        return "b";
    }

    public String getC() {
        return "c";
    }

    public String getD() {
        return "d";
    }

    public String getE() {
        return "e";
    }

    public String getF() {
        return "f";
    }

    public String getG() {
        return "g";
    }

    public String getH() {
        return "h";
    }

    public String getI() {
        return "i";
    }

    public String getJ() {
        return "j";
    }

    public String getK() {
        return "k";
    }

    public String getL() {
        return "l";
    }

    public String getM() {
        return "m";
    }

    public String getN() {
        return "n";
    }

    public String getO() {
        return "o";
    }

    public String getP() {
        return "p";
    }

    public String getQ() {
        return "q";
    }

    public String getR() {
        return "r";
    }

    public String getS() {
        return "s";
    }

    public String getT() {
        return "t";
    }

    public String getU() {
        return "u";
    }

    public String getV() {
        return "v";
    }

    public String getW() {
        return "w";
    }

    public String getX() {
        return "x";
    }

    public String getY() {
        return "y";
    }

    /**
     * getZ ends the sequence at twenty-six properties; the class has no fields, so nothing else
     * here depends on how many getters there are.
     */
    public String getZ() {
        return "z";
    }
}
