/*
 * Holds one termin's data for display and processing: year, name, the period numbers it covers,
 * its termin number, a counter, and the godkjent, extra, altinn and manual flags. The accessors
 * only read and write fields, and toString returns the name so lists show it.
 */
package com.garrevex.olfi.modules.regnskap;

public class terminObject
{

    private int teller;
    private boolean godkjent = false;

    private int aar =0;
    private String navn;
    private int[] perioder;
    private int termin;
    private boolean extra = false;
    private boolean altinn = false;
    private boolean manual =false;

    public boolean isAltinn()
    {
        return altinn;
    }

    public void setAltinn(boolean altinn)
    {
        this.altinn = altinn;
    }


    public void setAar(int aar) {
        this.aar = aar;
    }

    public void setNavn(String navn) {
        this.navn = navn;
    }

    public void setTeller(int teller) {
        this.teller = teller;
    }

    public void setGodkjent(boolean godkjent) {
        this.godkjent = godkjent;
    }

    /**
     * The array is kept by reference and getPerioder hands back the same array, so changes through
     * either side affect both.
     */
    public void setPerioder(int[] perioder) {
        this.perioder = perioder;
    }

    public void setTermin(int termin) {
        this.termin = termin;
    }

    public void setExtra(boolean extra) {
        this.extra = extra;
    }

    public int getAar() {
        return aar;
    }

    public String getNavn() {
        return navn;
    }

    public int getTeller() {
        return teller;
    }

    public boolean isGodkjent() {
        return godkjent;
    }

    public int[] getPerioder() {
        return perioder;
    }

    public int getTermin() {
        return termin;
    }

    public boolean isExtra() {
        return extra;
    }

    /**
     * Returns null when no navn has been set.
     */
    @Override
    public String toString() {
         return getNavn();
    }

    public boolean isManual()
    {
        return manual;
    }

    public void setManual(boolean manual)
    {
        this.manual = manual;
    }

}
