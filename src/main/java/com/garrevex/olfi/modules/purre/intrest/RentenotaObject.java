/*
 * Header data and lines for one interest note, filled by RenteNotaFactory and rendered to XML for
 * the report. It holds the customer, company, bank account, note number, rate and three dates,
 * with the lines under renteLinjer.
 */
package com.garrevex.olfi.modules.purre.intrest;

import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kundeObject;

import java.math.BigDecimal;
import java.util.Date;

public class RentenotaObject
{

    private kundeObject kunde = null;

    private firmaObject firma = null;

    /**
     * Reached through both getRenteLinjer/setRenteLinjer and getRelnteLinjer/setRelnteLinjer,
     * which read and write this same field; the factory sets it through setRelnteLinjer.
     */
    private RenteNotaLinjerObject renteLinjer = null;

    /**
     * May stay null when the factory's bank account lookup fails.
     */
    private bankkontoObject bankkonto;

    /**
     * Consecutive within one factory batch, starting from the value IDBroker returns.
     */
    private int rentenotanummer;

    /**
     * Looked up per customer reskontronr, not derived from the lines.
     */
    private BigDecimal rentesats;

    /**
     * Set to the moment the note is built.
     */
    private Date rentenotaDato;

    /**
     * Derived from the build date and the customer's payment terms.
     */
    private Date forfallsdato;
    
    /**
     * The cut-off date interest was calculated to, passed in by the caller.
     */
    private Date beregnetTilDato;

    public bankkontoObject getBankkonto()
    {
        return bankkonto;
    }

    public void setBankkonto(bankkontoObject benkkonto)
    {
        this.bankkonto = benkkonto;
    }

    public RenteNotaLinjerObject getRenteLinjer()
    {
        return renteLinjer;
    }

    public void setRenteLinjer(RenteNotaLinjerObject renteLinjer)
    {
        this.renteLinjer = renteLinjer;
    }

    public int getRentenotanummer()
    {
        return rentenotanummer;
    }

    public void setRentenotanummer(int rentenotanummer)
    {
        this.rentenotanummer = rentenotanummer;
    }

    public BigDecimal getRentesats()
    {
        return rentesats;
    }

    public void setRentesats(BigDecimal rentesats)
    {
        this.rentesats = rentesats;
    }

    public Date getRentenotaDato()
    {
        return rentenotaDato;
    }

    public void setRentenotaDato(Date rentenotaDato)
    {
        this.rentenotaDato = rentenotaDato;
    }

    public Date getForfallsdato()
    {
        return forfallsdato;
    }

    public void setForfallsdato(Date forfallsdato)
    {
        this.forfallsdato = forfallsdato;
    }

    public Date getBeregnetTilDato()
    {
        return beregnetTilDato;
    }

    public void setBeregnetTilDato(Date beregnetTilDato)
    {
        this.beregnetTilDato = beregnetTilDato;
    }

    public kundeObject getKunde()
    {
        return kunde;
    }

    public void setKunde(kundeObject kunde)
    {
        this.kunde = kunde;
    }

    public firmaObject getFirma()
    {
        return firma;
    }

    public void setFirma(firmaObject firma)
    {
        this.firma = firma;
    }

    public RenteNotaLinjerObject getRelnteLinjer()
    {
        return this.renteLinjer;
    }

    public void setRelnteLinjer(RenteNotaLinjerObject relnteLinjer)
    {
        this.renteLinjer = relnteLinjer;
    }

}
