/*
 * Holds one line of the balance listing: id, navn, type, period bounds and six BigDecimal amounts.
 * Every setter except setDbkey fires a property change with the old and new value, so bound views
 * update. The PROPERTYNAME constants give the names those events use. The table and key constants
 * answer the ObjectDataKey lookups, and copy returns a clone, or null if cloning is refused.
 */
package com.garrevex.customObjects;

import com.garrevex.dataObjects.utils.ObjectDataKey;

public class saldoregnskapObject extends com.jgoodies.binding.beans.Model implements ObjectDataKey,Cloneable {

    // Properties
    public static final String PROPERTYNAME_isnull = "isnull";
    public static final String PROPERTYNAME_type = "type";
    public static final String PROPERTYNAME_periodefra = "periodefra";
    public static final String PROPERTYNAME_periodetil = "periodetil";
    public static final String PROPERTYNAME_aarfra = "aarfra";

    public static final String PROPERTYNAME_id = "id";
    public static final String PROPERTYNAME_navn = "navn";
    public static final String PROPERTYNAME_kredit = "kredit";
    public static final String PROPERTYNAME_debet = "debet";
    public static final String PROPERTYNAME_saldo = "saldo";
    public static final String PROPERTYNAME_ib = "ib";
    public static final String PROPERTYNAME_utgaaende = "utgaaende";
    public static final String PROPERTYNAME_inngaaende = "inngaaende";

    public static final String PROPERTYNAME_dbkey = "dbkey";

    /**
     * Match what saldoregnskapData returns from getTable and getKey.
     */
    public static final String table = "saldobalanseregnskap";
    public static final String key = "ID";


    /**
     * dbkey is set without firing a change event, unlike the other properties.
     */
    public String dbkey = "00";

    @Override
	public String getTable()
    {
        return table;
    }

    /**
     * Lets code holding only the ObjectDataKey interface raise change events on this bean.
     */
    @Override
	public void fireChange(String field,Object value1,Object value2)
    {
        firePropertyChange(field,  value1,  value2);
    }

    private int id = 0;

    private int type = 0;
    private java.math.BigDecimal isnull = new java.math.BigDecimal("0.00");
    private int periodefra = 0;
    /**
     * The period range defaults to 0..12 until saldoregnskapData sets it from setPeriod.
     */
    private int periodetil = 12;
    private int aarfra = 0;
    private String navn = "";

    /**
     * All amounts start at 0.00, so a row's sums and the Sum row's additions work for rows that
     * got no ledger data.
     */
    private java.math.BigDecimal kredit = new java.math.BigDecimal("0.00");
    private java.math.BigDecimal saldo = new java.math.BigDecimal("0.00");
    private java.math.BigDecimal debet = new java.math.BigDecimal("0.00");

    private java.math.BigDecimal ib = new java.math.BigDecimal("0.00");
    private java.math.BigDecimal utgaaende = new java.math.BigDecimal("0.00");
    private java.math.BigDecimal inngaaende = new java.math.BigDecimal("0.00");


    public void setIsnull(java.math.BigDecimal isnull)
    {
        // The old value is captured before assignment so listeners get both. BigDecimal equality
        // includes scale, so replacing 0.00 with 0 still counts as a change.
        java.math.BigDecimal OldValue = this.isnull;
        this.isnull = isnull;
        firePropertyChange("isnull", OldValue, isnull);
    }

    public java.math.BigDecimal getIsnull()
    {
        return this.isnull;
    }

    @Override
	public String getKey()
    {
        return key;
    }

    /**
     * saldoregnskapData stores the konto resultatbalanse value here.
     */
    public void setType(int type)
    {
        int OldValue = this.type;
        this.type = type;
        firePropertyChange("type", OldValue, type);
    }

    public int getType()
    {
        return this.type;
    }

     @Override
     public void setDbkey(String dbkey)
    {
        this.dbkey = dbkey;

    }

     @Override
	public String getDbkey()
     {
         return this.dbkey;
     }

    public void setAarfra(int aarfra)
    {
        int OldValue = this.aarfra;
        this.aarfra = aarfra;
        firePropertyChange("aarfra", OldValue, aarfra);
    }

    public int getAarfra()
    {
        return this.aarfra;
    }

    public void setPeriodetil(int periodetil)
    {
        int OldValue = this.periodetil;
        this.periodetil = periodetil;
        firePropertyChange("periodetil", OldValue, periodetil);
    }

    public int getPeriodetil()
    {
        return this.periodetil;
    }

    public void setPeriodefra(int periodefra)
    {
        int OldValue = this.periodefra;
        this.periodefra = periodefra;
        firePropertyChange("periodefra", OldValue, periodefra);
    }

    public int getPeriodefra()
    {
        return this.periodefra;
    }


    /**
     * saldoregnskapData looks up each row's sums by the string form of this id.
     */
    public void setId(int id)
    {
        int OldValue = this.id;
        this.id = id;
        firePropertyChange("id", OldValue, id);
    }

    public int getId()
    {
        return this.id;
    }

    public void setNavn(String navn)
    {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getNavn()
    {
        return this.navn;
    }

    public void setKredit(java.math.BigDecimal kredit)
    {
        java.math.BigDecimal OldValue = this.kredit;
        this.kredit = kredit;
        firePropertyChange("kredit", OldValue, kredit);
    }

    public void setSaldo(java.math.BigDecimal saldo)
    {
        java.math.BigDecimal OldValue = this.saldo;
        this.saldo = saldo;
        firePropertyChange("saldo", OldValue, saldo);
    }

    public java.math.BigDecimal getKredit()
    {
        return this.kredit;
    }

    public java.math.BigDecimal getSaldo()
    {
        return this.saldo;
    }

    public void setDebet(java.math.BigDecimal debet)
    {
        java.math.BigDecimal OldValue = this.debet;
        this.debet = debet;
        firePropertyChange("debet", OldValue, debet);
    }

    public java.math.BigDecimal getDebet()
    {
        return this.debet;
    }

    public void setIb(java.math.BigDecimal ib)
    {
        java.math.BigDecimal OldValue = this.ib;
        this.ib = ib;
        firePropertyChange("ib", OldValue, ib);
    }

    public java.math.BigDecimal getIb()
    {
        return this.ib;
    }

    public void setUtgaaende(java.math.BigDecimal utgaaende)
    {
        java.math.BigDecimal OldValue = this.utgaaende;
        this.utgaaende = utgaaende;
        firePropertyChange("utgaaende", OldValue, utgaaende);
    }

    public java.math.BigDecimal getUtgaaende()
    {
        return this.utgaaende;
    }

    public void setInngaaende(java.math.BigDecimal inngaaende)
    {
        java.math.BigDecimal OldValue = this.inngaaende;
        this.inngaaende = inngaaende;
        firePropertyChange("inngaaende", OldValue, inngaaende);
    }

    public java.math.BigDecimal getInngaaende()
    {
        return this.inngaaende;
    }
   
    /**
     * The clone comes from Object.clone through Cloneable; a CloneNotSupportedException is turned
     * into a null return.
     */
    public saldoregnskapObject copy()
    {
        try
        {
            return (saldoregnskapObject) this.clone();
        }
        catch (CloneNotSupportedException cnse)
        {
            return null;
        }
    }
}
