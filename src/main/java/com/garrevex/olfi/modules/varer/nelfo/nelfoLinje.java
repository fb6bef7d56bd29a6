/*
 * A bindable bean for one line of a Nelfo price file, holding item data such as number, name and
 * price. Each setter stores its value and fires a property change under the matching PROPERTYNAME
 * constant, so bound UI and listeners see every change with its old and new value. The getters
 * simply return the stored fields. nelfoHode collects instances through addLinje.
 */
package com.garrevex.olfi.modules.varer.nelfo;

import com.jgoodies.binding.beans.Model;

import java.math.BigDecimal;
import java.util.Date;

public class nelfoLinje extends Model
{

    /**
     * Each constant equals the property name that the java.beans introspector derives from its
     * accessor pair, such as varenr from getVarenr and setVarenr. This keeps the fired events and
     * name-based binding on the same property; renaming one without the other breaks that link.
     */
    public static final String PROPERTYNAME_varemrk = "varemrk";
    public static final String PROPERTYNAME_varenr = "varenr";
    public static final String PROPERTYNAME_varenavn = "varenavn";
    public static final String PROPERTYNAME_tekniskbeskrivelse = "tekniskbeskrivelse";
    public static final String PROPERTYNAME_pris = "pris";
    public static final String PROPERTYNAME_enhetstype = "enhetstype";
    public static final String PROPERTYNAME_antipakning = "antipakning";
    public static final String PROPERTYNAME_prisdato = "prisdato";
    public static final String PROPERTYNAME_status = "status";
    public static final String PROPERTYNAME_avaremerk = "avaremerk";
    public static final String PROPERTYNAME_avarenr = "avarenr";
    public static final String PROPERTYNAME_varegruppe = "varegruppe";
    public static final String PROPERTYNAME_rabattgruppe = "rabattgruppe";
    public static final String PROPERTYNAME_fabrikat = "fabrikat";
    public static final String PROPERTYNAME_type = "type";
    public static final String PROPERTYNAME_lagerfort = "lagerfort";
   
    /**
     * Values before any setter runs: ints start at 0, text fields and the groups at null.
     */
    private int varemrk=0;
    private String varenr;
	private String varenavn;
	private String tekniskbeskrivelse;
	/**
	 * Price starts at zero and packing quantity at one, so a line with no price or packing
	 * quantity set returns those values rather than null.
	 */
	private BigDecimal pris=BigDecimal.ZERO;
	private int enhetstype=0;
	private BigDecimal antipakning=new BigDecimal("1");
	/**
	 * The price date defaults to the moment the line object is created.
	 */
	private Date prisdato=new Date();
	private int status;
	private int avaremerk;
	private String avarenr;
	private String varegruppe;
	private String rabattgruppe;
	private String fabrikat;
	private String type;
	private boolean lagerfort=false;

   

    /**
     * Every setter follows the same pattern: keep the old value, assign the new one, then fire
     * with both so listeners can compare them.
     */
    @SuppressWarnings({"unchecked","deprecation"})
    public void setVaremrk(int varemrk)
    {
        int OldValue = this.varemrk;
        this.varemrk = varemrk;
        firePropertyChange(PROPERTYNAME_varemrk, OldValue, varemrk);
    }
	@SuppressWarnings({"unchecked","deprecation"})
    public void setVarenr(String varenr)
    {
        String OldValue = this.varenr;
        this.varenr = varenr;
        firePropertyChange(PROPERTYNAME_varenr, OldValue, varenr);
    }
	@SuppressWarnings({"unchecked","deprecation"})
    public void setVarenavn(String varenavn)
    {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange(PROPERTYNAME_varenavn, OldValue, varenavn);
    }

	@SuppressWarnings({"unchecked","deprecation"})
    public void setEnhetstype(int enhetstype)
    {
        int OldValue = this.enhetstype;
        this.enhetstype = enhetstype;
        firePropertyChange(PROPERTYNAME_enhetstype, OldValue, enhetstype);
    }

	/**
	 * Null is accepted, and getPris then returns null instead of the zero default.
	 */
	@SuppressWarnings({"unchecked","deprecation"})
    public void setPris(BigDecimal pris)
    {
        BigDecimal OldValue = this.pris;
        this.pris = pris;
        firePropertyChange(PROPERTYNAME_pris, OldValue, pris);
    }

	@SuppressWarnings({"unchecked","deprecation"})
    public void setAntipakning(BigDecimal antipakning)
    {
        BigDecimal OldValue = this.antipakning;
        this.antipakning = antipakning;
        firePropertyChange(PROPERTYNAME_antipakning, OldValue, antipakning);
    }

	/**
	 * The given Date object itself is stored, so later changes to it by the caller show up here
	 * with no change event.
	 */
	@SuppressWarnings({"unchecked","deprecation"})
    public void setPrisdato(Date prisdato)
    {
        Date OldValue = this.prisdato;
        this.prisdato = prisdato;
        firePropertyChange(PROPERTYNAME_prisdato, OldValue, prisdato);
    }

	@SuppressWarnings({"unchecked","deprecation"})
    public void setStatus(int status)
    {
        int OldValue = this.status;
        this.status = status;
        firePropertyChange(PROPERTYNAME_status, OldValue, status);
    }

	@SuppressWarnings({"unchecked","deprecation"})
    public void setAvaremerk(int avaremerk)
    {
        int OldValue = this.avaremerk;
        this.avaremerk = avaremerk;
        firePropertyChange(PROPERTYNAME_avaremerk, OldValue, avaremerk);
    }

	@SuppressWarnings({"unchecked","deprecation"})
    public void setAvarenr(String avarenr)
    {
        String OldValue = this.avarenr;
        this.avarenr = avarenr;
        firePropertyChange(PROPERTYNAME_avarenr, OldValue, avarenr);
    }

	@SuppressWarnings({"unchecked","deprecation"})
    public void setVaregruppe(String varegruppe)
    {
        String OldValue = this.varegruppe;
        this.varegruppe = varegruppe;
        firePropertyChange(PROPERTYNAME_varegruppe, OldValue, varegruppe);
    }

	@SuppressWarnings({"unchecked","deprecation"})
    public void setRabattgruppe(String rabattgruppe)
    {
        String OldValue = this.rabattgruppe;
        this.rabattgruppe = rabattgruppe;
        firePropertyChange(PROPERTYNAME_rabattgruppe, OldValue, rabattgruppe);
    }

	@SuppressWarnings({"unchecked","deprecation"})
    public void setFabrikat(String fabrikat)
    {
        String OldValue = this.fabrikat;
        this.fabrikat = fabrikat;
        firePropertyChange(PROPERTYNAME_fabrikat, OldValue, fabrikat);
    }

	@SuppressWarnings({"unchecked","deprecation"})
    public void setType(String type)
    {
        String OldValue = this.type;
        this.type = type;
        firePropertyChange(PROPERTYNAME_type, OldValue, type);
    }

	/**
	 * Fires with the previous and the new flag.
	 */
	@SuppressWarnings({"unchecked","deprecation"})
    public void setLagerfort(boolean lagerfort)
    {
        boolean OldValue = this.lagerfort;
        this.lagerfort = lagerfort;
        firePropertyChange(PROPERTYNAME_lagerfort, OldValue, lagerfort);
    }
	@SuppressWarnings({"unchecked","deprecation"})
    public void setTekniskbeskrivelse(String tekniskbeskrivelse)
    {
        String OldValue = this.tekniskbeskrivelse;
        this.tekniskbeskrivelse = tekniskbeskrivelse;
        firePropertyChange(PROPERTYNAME_tekniskbeskrivelse, OldValue, tekniskbeskrivelse);
    }

	
	
	/**
	 * Getters return the stored references directly; the Date from getPrisdato is the same mutable
	 * object the line holds.
	 */
	public int getVaremrk()
	{
		return varemrk;
	}

	public String getVarenr()
	{
		return varenr;
	}

	public String getVarenavn()
	{
		return varenavn;
	}

	public int getEnhetstype()
	{
		return enhetstype;
	}

	public BigDecimal getPris()
	{
		return pris;
	}

	public BigDecimal getAntipakning()
	{
		return antipakning;
	}

	public Date getPrisdato()
	{
		return prisdato;
	}

	public int getStatus()
	{
		return status;
	}

	public int getAvaremerk()
	{
		return avaremerk;
	}

	public String getAvarenr()
	{
		return avarenr;
	}

	public String getVaregruppe()
	{
		return varegruppe;
	}

	public String getRabattgruppe()
	{
		return rabattgruppe;
	}

	public String getFabrikat()
	{
		return fabrikat;
	}

	public String getType()
	{
		return type;
	}

	/**
	 * Uses the get prefix rather than is; the java.beans introspector also accepts get for boolean
	 * properties, so lagerfort stays a readable property.
	 */
	public boolean getLagerfort()
	{
		return lagerfort;
	}
	
	public String getTekniskbeskrivelse()
	{
		return tekniskbeskrivelse;
	}
	
}
