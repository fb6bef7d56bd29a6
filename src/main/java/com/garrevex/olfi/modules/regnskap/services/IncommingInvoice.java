/*
 * Holds the fields of one incoming supplier invoice as a plain bean, with a getter and setter per
 * field and no logic or validation.
 */
package com.garrevex.olfi.modules.regnskap.services;

import java.math.BigDecimal;
import java.util.Date;

public class IncommingInvoice
{

      /**
       * The fields have package access, so classes in this package can read and write them without
       * the accessors. leverandorid defaults to 0, and the String and Date fields default to null
       * until set.
       */
      int leverandorid = 0;
      String fakturanr = null;
      java.util.Date fakturadato = null;
      java.util.Date forfallsdato = null;
      /**
       * belop and mva start as BigDecimal.ZERO instead of null, so arithmetic on an unset invoice
       * does not throw. A zero in either makes getMvaProsent return ZERO.
       */
      BigDecimal belop = BigDecimal.ZERO;
      BigDecimal mva = BigDecimal.ZERO;
      String vareid;
      String prosjektnr;
      String avdelingnr;
      String kontokode;
      String path = null;
      /**
       * Remittance is on by default; only setEnableremittering(false) turns it off.
       */
      boolean enableremittering = true;

    public boolean isEnableremittering() {
        return enableremittering;
    }

    public void setEnableremittering(boolean enableremittering) {
        this.enableremittering = enableremittering;
    }

    public BigDecimal getBelop()
    {
        return belop;
    }

    /**
     * setBelop and setMva store whatever is passed, including null, which would replace the zero
     * default.
     */
    public void setBelop(BigDecimal belop)
    {
        this.belop = belop;
    }

    public java.util.Date getFakturadato()
    {
        return fakturadato;
    }

    public void setFakturadato(java.util.Date fakturadato)
    {
        this.fakturadato = fakturadato;
    }

    public String getFakturanr()
    {
        return fakturanr;
    }

    public void setFakturanr(String fakturanr)
    {
        this.fakturanr = fakturanr;
    }

    public java.util.Date getForfallsdato()
    {
        return forfallsdato;
    }

    public void setForfallsdato(java.util.Date forfallsdato)
    {
        this.forfallsdato = forfallsdato;
    }

    public int getLeverandorid()
    {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid)
    {
        this.leverandorid = leverandorid;
    }

    public BigDecimal getMva()
    {
        return mva;
    }

    public void setMva(BigDecimal mva)
    {
        this.mva = mva;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public String getVareid()
    {
        return vareid;
    }

    public void setVareid(String vareid)
    {
        this.vareid = vareid;
    }

    public String getProsjektnr()
    {
        return prosjektnr;
    }

    public void setProsjektnr(String prosjektnr)
    {
        this.prosjektnr = prosjektnr;
    }

    public String getAvdelingnr()
    {
        return avdelingnr;
    }

    public void setAvdelingnr(String avdelingnr)
    {
        this.avdelingnr = avdelingnr;
    }

    public String getKontokode()
    {
        return kontokode;
    }

    public void setKontokode(String kontokode)
    {
        this.kontokode = kontokode;
    }


    
}
