/*
 * Bean holding the selection for a result report: period range, year range, account range, two
 * kontosort ranges, three grouping levels, department, project and three flags. Each setter stores
 * the value and fires a PropertyChangeEvent named by the matching PROPERTYNAME_ constant, carrying
 * the old and new values. A PresentationModel-bound form learns about edits this way, and so do
 * the report rows linked through resultatregnskapObject.setresultatObject. dbkey is the only field
 * set without an event, and copy() returns a field-by-field clone.
 */
package com.garrevex.customObjects;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;

public class resultatObject extends Model implements ObjectDataKey,Cloneable  {
    /**
     * These names must match the getter and setter names so that bean introspection and
     * PresentationModel can find each property. resultatregnskapObject's listener also compares
     * against the periodefra, periodetil, aarfra, avdeling and prosjekt strings, so renaming them
     * stops propagation to report rows.
     */
    public static final String PROPERTYNAME_periodefra = "periodefra";
    public static final String PROPERTYNAME_periodetil = "periodetil";
    public static final String PROPERTYNAME_aarfra = "aarfra";
    public static final String PROPERTYNAME_aartil = "aartil";
    public static final String PROPERTYNAME_kontofra = "kontofra";
    public static final String PROPERTYNAME_kontotil = "kontotil";
    public static final String PROPERTYNAME_kontosort1fra = "kontosort1fra";
    public static final String PROPERTYNAME_kontosort1til = "kontosort1til";
    public static final String PROPERTYNAME_kontosort2fra = "kontosort2fra";
    public static final String PROPERTYNAME_kontosort2til = "kontosort2til";
    public static final String PROPERTYNAME_gruppering1 = "gruppering1";
    public static final String PROPERTYNAME_gruppering2 = "gruppering2";
    public static final String PROPERTYNAME_gruppering3 = "gruppering3";
    public static final String PROPERTYNAME_avdeling = "avdeling";
    public static final String PROPERTYNAME_prosjekt = "prosjekt";
    public static final String PROPERTYNAME_kontomnull = "kontomnull";
    public static final String PROPERTYNAME_kontomnullhvisendr = "kontomnullhvisendr";
    public static final String PROPERTYNAME_snufortegn = "snufortegn";
    public static final String PROPERTYNAME_dbkey = "dbkey";
    /**
     * Static, so getTable and getKey, and any access through an instance, yield these values for
     * every bean; the key names the periodefra property.
     */
    public static final String table = "form_resultat";
    public static final String key = "periodefra";
    /**
     * Public and changed without any event, so bound views are not told when it changes.
     */
    public String dbkey = "";
    /**
     * The defaults cover months 1 to 12; linked report rows copy these two values when they are
     * attached.
     */
    private int periodefra = 1;
    private int periodetil = 12;
    private int aarfra = 0;
    private int aartil = 0;
    private int kontofra = 0;
    private int kontotil = 0;
    private int kontosort1fra = 0;
    private int kontosort1til = 0;
    /**
     * Department and project start empty and should stay non-null, because linked rows call
     * toString on the new value of each change.
     */
    private String avdeling = "";
    private String prosjekt = "";
    private int kontosort2fra = 0;
    private int kontosort2til = 0;
    /**
     * gruppering1 also serves as the kontosort type filter and as the SUM row's dbkey when report
     * rows are loaded.
     */
    private int gruppering1 = 0;
    private int gruppering2 = 0;
    private int gruppering3 = 0;
    private boolean kontomnull = false;
    private boolean kontomnullhvisendr = false;
    private boolean snufortegn = false;


    /**
     * Every setter follows this pattern: keep the old value, assign the new one, then fire with
     * both values so listeners can compare them.
     */
    public void setSnufortegn(boolean snufortegn) {
        boolean OldValue = this.snufortegn;
        this.snufortegn = snufortegn;
        firePropertyChange(PROPERTYNAME_snufortegn, OldValue, snufortegn);
    }

    public void fireChange(String f,Object i,Object u) {

    }

    /**
     * Boolean properties use the get prefix; JavaBeans introspection accepts that for booleans, so
     * binding still works.
     */
    public boolean getSnufortegn() {

        return snufortegn;
    }


    public String getTable() {
        return table;
    }

    public String getKey() {
        return key;
    }


    /**
     * Each change here is copied into the avdeling of every linked report row.
     */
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


    public void setKontomnullhvisendr(boolean kontomnullhvisendr) {
        boolean OldValue = this.kontomnullhvisendr;
        this.kontomnullhvisendr = kontomnullhvisendr;
        firePropertyChange(PROPERTYNAME_kontomnullhvisendr, OldValue, kontomnullhvisendr);
    }

    public boolean getKontomnullhvisendr() {
        return kontomnullhvisendr;
    }


    public void setKontomnull(boolean kontomnull) {
        boolean OldValue = this.kontomnull;
        this.kontomnull = kontomnull;
        firePropertyChange(PROPERTYNAME_kontomnull, OldValue, kontomnull);
    }

    public boolean getKontomnull() {
        return kontomnull;
    }

    /**
     * Only aarfra, not aartil, is mirrored into linked report rows.
     */
    public void setAartil(int aartil) {
        int OldValue = this.aartil;
        this.aartil = aartil;
        firePropertyChange(PROPERTYNAME_aartil, OldValue, aartil);
    }

    public int getAartil() {
        return aartil;
    }


    public void setAarfra(int aarfra) {
        int OldValue = this.aarfra;
        this.aarfra = aarfra;
        firePropertyChange(PROPERTYNAME_aarfra, OldValue, aarfra);
    }

    public int getAarfra() {
        return aarfra;
    }

    public void setGruppering3(int gruppering3) {
        int OldValue = this.gruppering3;
        this.gruppering3 = gruppering3;
        firePropertyChange(PROPERTYNAME_gruppering3, OldValue, gruppering3);
    }

    public int getGruppering3() {
        return gruppering3;
    }

    public void setGruppering2(int gruppering2) {
        int OldValue = this.gruppering2;
        this.gruppering2 = gruppering2;
        firePropertyChange(PROPERTYNAME_gruppering2, OldValue, gruppering2);
    }

    public int getGruppering2() {
        return gruppering2;
    }


    public void setGruppering1(int gruppering1) {
        int OldValue = this.gruppering1;
        this.gruppering1 = gruppering1;
        firePropertyChange(PROPERTYNAME_gruppering1, OldValue, gruppering1);
    }

    public int getGruppering1() {
        return gruppering1;
    }


    public void setKontosort2til(int kontosort2til) {
        int OldValue = this.kontosort2til;
        this.kontosort2til = kontosort2til;
        firePropertyChange(PROPERTYNAME_kontosort2til, OldValue, kontosort2til);
    }

    public int getKontosort2til() {
        return kontosort2til;
    }


    public void setKontosort2fra(int kontosort2fra) {
        int OldValue = this.kontosort2fra;
        this.kontosort2fra = kontosort2fra;
        firePropertyChange(PROPERTYNAME_kontosort2fra, OldValue, kontosort2fra);
    }

    public int getKontosort2fra() {
        return kontosort2fra;
    }

    public void setKontosort1til(int kontosort1til) {
        int OldValue = this.kontosort1til;
        this.kontosort1til = kontosort1til;
        firePropertyChange(PROPERTYNAME_kontosort1til, OldValue, kontosort1til);
    }

    public int getKontosort1til() {
        return kontosort1til;
    }


    public void setKontosort1fra(int kontosort1fra) {
        int OldValue = this.kontosort1fra;
        this.kontosort1fra = kontosort1fra;
        firePropertyChange(PROPERTYNAME_kontosort1fra, OldValue, kontosort1fra);
    }

    public int getKontosort1fra() {
        return kontosort1fra;
    }


    public void setKontotil(int kontotil) {
        int OldValue = this.kontotil;
        this.kontotil = kontotil;
        firePropertyChange(PROPERTYNAME_kontotil, OldValue, kontotil);
    }

    public int getKontotil() {
        return kontotil;
    }


    public void setKontofra(int kontofra) {
        int OldValue = this.kontofra;
        this.kontofra = kontofra;
        firePropertyChange(PROPERTYNAME_kontofra, OldValue, kontofra);
    }

    public int getKontofra() {
        return kontofra;
    }


    /**
     * Fired values are autoboxed Integers, which the row listener casts back with (Integer).
     */
    public void setPeriodetil(int periodetil) {
        int OldValue = this.periodetil;
        this.periodetil = periodetil;
        firePropertyChange(PROPERTYNAME_periodetil, OldValue, periodetil);
    }

    public int getPeriodetil() {
        return periodetil;
    }


    /**
     * periodefra is also this class's key, as returned by getKey.
     */
    public void setPeriodefra(int periodefra) {
        int OldValue = this.periodefra;
        this.periodefra = periodefra;
        firePropertyChange(PROPERTYNAME_periodefra, OldValue, periodefra);
    }

    public int getPeriodefra() {
        return periodefra;
    }

    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public String getDbkey() {
        return dbkey;
    }

    /**
     * Object.clone copies each field, so the copy holds the same values and shares the String
     * references; because Cloneable is implemented, the null fallback only satisfies the checked
     * exception.
     */
    public resultatObject copy() {
        try {
            return (resultatObject) this.clone();
        } catch (java.lang.CloneNotSupportedException cnse) {
            return null;
        }
    }

}
