/*
 * One row of a result report, holding an id and name, its parent level, the period and year it
 * covers, department, project, seven BigDecimal amounts and isnull, with the amounts and isnull
 * starting at zero. Setters fire property changes so that bound views refresh. setresultatObject
 * links the row to a selection resultatObject: it copies periodefra, periodetil and aarfra at once
 * and registers the inner resultatListener. From then on that listener mirrors those three values
 * plus avdeling and prosjekt into the row, and turns a HENT event on the selection into an OK
 * event on the row.
 */
package com.garrevex.customObjects;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class resultatregnskapObject extends Model implements ObjectDataKey,Cloneable  {
    public static final String PROPERTYNAME_isnull = "isnull";
    public static final String PROPERTYNAME_parent = "parent";
    public static final String PROPERTYNAME_periodefra = "periodefra";
    public static final String PROPERTYNAME_periodetil = "periodetil";
    public static final String PROPERTYNAME_aarfra = "aarfra";
    public static final String PROPERTYNAME_id = "id";
    public static final String PROPERTYNAME_navn = "navn";
    public static final String PROPERTYNAME_saldoiperiode = "saldoiperiode";
    public static final String PROPERTYNAME_avdeling = "avdeling";
    public static final String PROPERTYNAME_prosjekt = "prosjekt";
    public static final String PROPERTYNAME_budsjettiperiode = "budsjettiperiode";
    public static final String PROPERTYNAME_saldoiperiodefjor = "saldoiperiodefjor";
    public static final String PROPERTYNAME_saldo = "saldo";
    public static final String PROPERTYNAME_budsjett = "budsjett";
    public static final String PROPERTYNAME_saldofjor = "saldofjor";
    public static final String PROPERTYNAME_budsjettiaar = "budsjettiaar";
    public static final String PROPERTYNAME_dbkey = "dbkey";
    /**
     * Static, so getTable and getKey return these values for every row; the key is ID.
     */
    public static final String table = "resultatregnskap";
    public static final String key = "ID";
    /**
     * Starts null, unlike the default in resultatObject; resultatregnskapData sets it to the
     * kontosort id or, for the SUM row, to the gruppering1 value.
     */
    public String dbkey = null;
    private int id;
    private BigDecimal isnull = new BigDecimal("0");
    private int periodefra = 0;
    /**
     * periodefra starts at 0 here but is overwritten from the selection in setresultatObject.
     */
    private int periodetil = 12;
    private int aarfra = 0;
    private String avdeling = "";
    private String prosjekt = "";
    private String navn = "";
    private BigDecimal saldoiperiode = new BigDecimal("0");
    private BigDecimal budsjettiperiode = new BigDecimal("0");
    private BigDecimal saldoiperiodefjor = new BigDecimal("0");
    private BigDecimal saldo = new BigDecimal("0");
    private BigDecimal budsjett = new BigDecimal("0");
    private BigDecimal saldofjor = new BigDecimal("0");
    private BigDecimal budsjettiaar = new BigDecimal("0");
    private int parent = 0;

    public void setIsnull(BigDecimal isnull) {
        BigDecimal OldValue = this.isnull;
        this.isnull = isnull;
        firePropertyChange(PROPERTYNAME_isnull, OldValue, isnull);
    }

    /**
     * Exposes firePropertyChange publicly, so listeners in other packages can raise any named
     * event on the row.
     */
    public void fireChange(String f,Object i,Object u) {
        firePropertyChange(f,i,u);
    }


    public String getTable() {
        return table;
    }

    public String getKey() {
        return key;
    }

    public BigDecimal getIsnull() {
        return isnull;
    }


    /**
     * resultatregnskapData sets this to the level the row was loaded under; 0 marks top-level
     * rows, including SUM.
     */
    public void setParent(int parent) {
        int OldValue = this.parent;
        this.parent = parent;
        firePropertyChange(PROPERTYNAME_parent, OldValue, parent);
    }

    public int getParent() {
        return parent;
    }


    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public String getDbkey() {
        return dbkey;
    }

    public void setId(int id) {
        int OldValue = this.id;
        this.id = id;
        firePropertyChange(PROPERTYNAME_id, OldValue, id);
    }


    public void setAarfra(int aarfra) {
        int OldValue = this.aarfra;
        this.aarfra = aarfra;
        firePropertyChange(PROPERTYNAME_aarfra, OldValue, aarfra);
    }

    public int getAarfra() {
        return aarfra;
    }

    public void setAvdeling(String avdeling) {
        String OldValue = this.avdeling;
        this.avdeling = avdeling;
        firePropertyChange(PROPERTYNAME_avdeling, OldValue, avdeling);
    }

    public String getAvdeling() {
        return avdeling;
    }

    public void setProsjekt(String prosjekt) {
        String OldValue = this.prosjekt;
        this.prosjekt = prosjekt;
        firePropertyChange(PROPERTYNAME_prosjekt, OldValue, prosjekt);
    }

    public String getProsjekt() {
        return prosjekt;
    }



    public void setPeriodetil(int periodetil) {
        int OldValue = this.periodetil;
        this.periodetil = periodetil;
        firePropertyChange(PROPERTYNAME_periodetil, OldValue, periodetil);
    }

    public int getPeriodetil() {
        return periodetil;
    }


    public void setPeriodefra(int periodefra) {
        int OldValue = this.periodefra;
        this.periodefra = periodefra;
        firePropertyChange(PROPERTYNAME_periodefra, OldValue, periodefra);
    }

    public int getPeriodefra() {
        return periodefra;
    }

    public int getId() {
        return id;
    }



    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange(PROPERTYNAME_navn, OldValue, navn);
    }

    public String getNavn() {
        return navn;
    }



    /**
     * Amount setters accept any BigDecimal and fire an event; nothing in this class recomputes
     * other amounts when one changes.
     */
    public void setSaldoiperiode(BigDecimal saldoiperiode) {
        BigDecimal OldValue = this.saldoiperiode;
        this.saldoiperiode = saldoiperiode;
        firePropertyChange(PROPERTYNAME_saldoiperiode, OldValue, saldoiperiode);
    }

    public BigDecimal getSaldoiperiode() {
        return saldoiperiode;
    }


    public void setBudsjettiperiode(BigDecimal budsjettiperiode) {
        BigDecimal OldValue = this.budsjettiperiode;
        this.budsjettiperiode = budsjettiperiode;
        firePropertyChange(PROPERTYNAME_budsjettiperiode, OldValue, budsjettiperiode);
    }

    public BigDecimal getBudsjettiperiode() {
        return budsjettiperiode;
    }


    public void setSaldoiperiodefjor(BigDecimal saldoiperiodefjor) {
        BigDecimal OldValue = this.saldoiperiodefjor;
        this.saldoiperiodefjor = saldoiperiodefjor;
        firePropertyChange(PROPERTYNAME_saldoiperiodefjor, OldValue, saldoiperiodefjor);
    }

    public BigDecimal getSaldoiperiodefjor() {
        return saldoiperiodefjor;
    }


    public void setSaldo(BigDecimal saldo) {
        BigDecimal OldValue = this.saldo;
        this.saldo = saldo;
        firePropertyChange(PROPERTYNAME_saldo, OldValue, saldo);
    }

    public BigDecimal getSaldo() {
        return saldo;
    }


    public void setBudsjett(BigDecimal budsjett) {
        BigDecimal OldValue = this.budsjett;
        this.budsjett = budsjett;
        firePropertyChange(PROPERTYNAME_budsjett, OldValue, budsjett);
    }

    public BigDecimal getBudsjett() {
        return budsjett;
    }


    public void setSaldofjor(BigDecimal saldofjor) {
        BigDecimal OldValue = this.saldofjor;
        this.saldofjor = saldofjor;
        firePropertyChange(PROPERTYNAME_saldofjor, OldValue, saldofjor);
    }

    public BigDecimal getSaldofjor() {
        return saldofjor;
    }


    public void setBudsjettiaar(BigDecimal budsjettiaar) {
        BigDecimal OldValue = this.budsjettiaar;
        this.budsjettiaar = budsjettiaar;
        firePropertyChange(PROPERTYNAME_budsjettiaar, OldValue, budsjettiaar);
    }

    public BigDecimal getBudsjettiaar() {
        return budsjettiaar;
    }

    /**
     * Object.clone copies each field, so the copy shares the linked selection b and the immutable
     * BigDecimal values, but no listener on b refers to the copy.
     */
    public resultatregnskapObject copy() {
        try {
            return (resultatregnskapObject) this.clone();
        } catch (java.lang.CloneNotSupportedException cnse) {
            return null;
        }
    }
    /**
     * Selection this row follows; it is set only through setresultatObject.
     */
    resultatObject b;
    public void setresultatObject(resultatObject b) {
        this.b=b;
         // Copying now matters because the listener added below reacts only to later changes.
         setPeriodefra(b.getPeriodefra());
         setPeriodetil(b.getPeriodetil());
         setAarfra(b.getAarfra());
         // Each call adds another listener to the selection, and this class removes none, so
         // linking the same row twice mirrors every change twice; inside this file,
         // resultatListener means the inner class, not the one in changeListeners.
         b.addPropertyChangeListener(new resultatListener(this));
    }
    /**
     * As an inner class, its unqualified setter calls act on the enclosing row, which is the same
     * object passed in as b.
     */
    public class resultatListener implements PropertyChangeListener {
        resultatregnskapObject b;

        public resultatListener(resultatregnskapObject b) {
            this.b = b;
        }

        public void propertyChange(PropertyChangeEvent evt) {
            // With null old and new values the event still fires, because java.beans skips only
            // equal non-null values, so listeners on the row receive OK.
            if (evt.getPropertyName().equals("HENT")) {
                b.firePropertyChange("OK", null, null);
            }
            // The name checks are independent ifs, and each event name matches at most one of
            // them.
            if (evt.getPropertyName().equals(PROPERTYNAME_periodefra)) {

                // The cast expects the Integer that resultatObject's int setter boxes; a null
                // value fails on unboxing, and any other type fails the cast.
                setPeriodefra((Integer) evt.getNewValue());
            }

            if (evt.getPropertyName().equals(PROPERTYNAME_avdeling)) {

                // toString needs a non-null new value, so the selection's department must not be
                // set to null.
                setAvdeling(evt.getNewValue().toString());
            }
            if (evt.getPropertyName().equals(PROPERTYNAME_prosjekt)) {

                setProsjekt(evt.getNewValue().toString());
            }
            if (evt.getPropertyName().equals(PROPERTYNAME_periodetil)) {

                setPeriodetil((Integer) evt.getNewValue());
            }
            if (evt.getPropertyName().equals(PROPERTYNAME_aarfra)) {

                setAarfra((Integer) evt.getNewValue());
            }
        }

    }
}
