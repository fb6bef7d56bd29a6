/*
 * Holds one kontokode row as a GarrevexModel, keyed by the String column kontokodeid rather than
 * an int. Its columns mix int fields, String fields, two BigDecimal fields that start at
 * BigDecimal.ZERO and one Timestamp. Each column setter captures the old value, assigns the new
 * one and then hands the column name with both values to the inherited firePropertyChange.
 * getTable, getKey and the dbkey accessors return or store values without any event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One row of the table kontokode, keyed by kontokodeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class kontokodeObject extends GarrevexModel {

    private static final String table = "kontokode";
    private static final String key = "kontokodeid";

    /**
     * Kept apart from the column properties; setDbkey changes it without notifying listeners.
     */
    private String dbkey = null;

    /**
     * The key is a String here, so a fresh object has a null key, not 0 as in classes with int
     * keys.
     */
    private String kontokodeid;
    /**
     * The int columns kjopintern, kjoppliktig, salgintern, salgfritt and salgpliktig start at 0,
     * which cannot be told apart from a stored 0.
     */
    private int kjopintern;
    private int kjoppliktig;
    private int salgintern;
    private int salgfritt;
    private int salgpliktig;
    private String navn;
    /**
     * salgpliktigeu, salgpliktigandre, salgfritteu and salgfrittandre are Strings, while
     * salgpliktig and salgfritt are ints; they are separate columns with separate events.
     */
    private String salgpliktigeu;
    private String salgpliktigandre;
    private String salgfritteu;
    private String salgfrittandre;
    private int salgbeholdningsendr;
    /**
     * salgrabattpliktig and salgrabattfritt start at BigDecimal.ZERO so their getters return
     * non-null on a fresh object; their setters still accept null.
     */
    private BigDecimal salgrabattpliktig = BigDecimal.ZERO;
    private BigDecimal salgrabattfritt = BigDecimal.ZERO;
    private String kjoppliktigeu;
    private String kjopfritt;
    private String kjopfritteu;
    private int kjopvarer;
    private int salgvareforbruk;
    private int prisavvik;
    private int preregvarer;
    private int varejustering;
    private Timestamp endretdato;
    /**
     * The six columns ending in kont are Strings and are not derived from the int or String
     * columns of similar name.
     */
    private String salgfrittandrekont;
    private String salgfritteukont;
    private String salgfrittkont;
    private String salgpliktigandrekont;
    private String salgpliktigeukont;
    private String salgpliktigkont;
    /**
     * The only column name with underscores; its property name below keeps the underscores
     * exactly.
     */
    private int saft_article_group_code_id;

    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public String getKontokodeid() {
        return kontokodeid;
    }

    public void setKontokodeid(String kontokodeid) {
        // For a String key the old value on a fresh object is null, so setKontokodeid("A") fires
        // ("kontokodeid", null, "A").
        String OldValue = this.kontokodeid;
        this.kontokodeid = kontokodeid;
        firePropertyChange("kontokodeid", OldValue, kontokodeid);
    }

    public int getKjopintern() {
        return kjopintern;
    }

    public void setKjopintern(int kjopintern) {
        // The old value is read before the assignment; reversing these two lines would make both
        // event values the new one.
        int OldValue = this.kjopintern;
        this.kjopintern = kjopintern;
        firePropertyChange("kjopintern", OldValue, kjopintern);
    }

    public int getKjoppliktig() {
        return kjoppliktig;
    }

    public void setKjoppliktig(int kjoppliktig) {
        // setKjoppliktig(25) on a fresh object fires ("kjoppliktig", 0, 25); no range check is
        // made.
        int OldValue = this.kjoppliktig;
        this.kjoppliktig = kjoppliktig;
        firePropertyChange("kjoppliktig", OldValue, kjoppliktig);
    }

    public int getSalgintern() {
        return salgintern;
    }

    public void setSalgintern(int salgintern) {
        int OldValue = this.salgintern;
        this.salgintern = salgintern;
        firePropertyChange("salgintern", OldValue, salgintern);
    }

    public int getSalgfritt() {
        return salgfritt;
    }

    public void setSalgfritt(int salgfritt) {
        // salgfritt is an int while salgfrittkont and salgfritteu are Strings; each has its own
        // setter and event.
        int OldValue = this.salgfritt;
        this.salgfritt = salgfritt;
        firePropertyChange("salgfritt", OldValue, salgfritt);
    }

    public int getSalgpliktig() {
        return salgpliktig;
    }

    public void setSalgpliktig(int salgpliktig) {
        int OldValue = this.salgpliktig;
        this.salgpliktig = salgpliktig;
        firePropertyChange("salgpliktig", OldValue, salgpliktig);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        // navn may be null or any string; the setter stores it and passes it on unchanged.
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public String getSalgpliktigeu() {
        return salgpliktigeu;
    }

    public void setSalgpliktigeu(String salgpliktigeu) {
        String OldValue = this.salgpliktigeu;
        this.salgpliktigeu = salgpliktigeu;
        firePropertyChange("salgpliktigeu", OldValue, salgpliktigeu);
    }

    public String getSalgpliktigandre() {
        return salgpliktigandre;
    }

    public void setSalgpliktigandre(String salgpliktigandre) {
        // setSalgpliktigandre does not touch salgpliktigandrekont; the two are kept in step only
        // by callers.
        String OldValue = this.salgpliktigandre;
        this.salgpliktigandre = salgpliktigandre;
        firePropertyChange("salgpliktigandre", OldValue, salgpliktigandre);
    }

    public String getSalgfritteu() {
        return salgfritteu;
    }

    public void setSalgfritteu(String salgfritteu) {
        String OldValue = this.salgfritteu;
        this.salgfritteu = salgfritteu;
        firePropertyChange("salgfritteu", OldValue, salgfritteu);
    }

    public String getSalgfrittandre() {
        return salgfrittandre;
    }

    public void setSalgfrittandre(String salgfrittandre) {
        String OldValue = this.salgfrittandre;
        this.salgfrittandre = salgfrittandre;
        firePropertyChange("salgfrittandre", OldValue, salgfrittandre);
    }

    public int getSalgbeholdningsendr() {
        return salgbeholdningsendr;
    }

    public void setSalgbeholdningsendr(int salgbeholdningsendr) {
        // An int column; passing 0 returns it to its fresh state, since it cannot be null.
        int OldValue = this.salgbeholdningsendr;
        this.salgbeholdningsendr = salgbeholdningsendr;
        firePropertyChange("salgbeholdningsendr", OldValue, salgbeholdningsendr);
    }

    public BigDecimal getSalgrabattpliktig() {
        return salgrabattpliktig;
    }

    public void setSalgrabattpliktig(BigDecimal salgrabattpliktig) {
        // setSalgrabattpliktig(new BigDecimal("10.5")) on a fresh object fires
        // ("salgrabattpliktig", 0, 10.5); the scale is not normalised here.
        BigDecimal OldValue = this.salgrabattpliktig;
        this.salgrabattpliktig = salgrabattpliktig;
        firePropertyChange("salgrabattpliktig", OldValue, salgrabattpliktig);
    }

    public BigDecimal getSalgrabattfritt() {
        return salgrabattfritt;
    }

    public void setSalgrabattfritt(BigDecimal salgrabattfritt) {
        // Passing null here makes getSalgrabattfritt return null afterwards, despite the ZERO
        // start value.
        BigDecimal OldValue = this.salgrabattfritt;
        this.salgrabattfritt = salgrabattfritt;
        firePropertyChange("salgrabattfritt", OldValue, salgrabattfritt);
    }

    public String getKjoppliktigeu() {
        return kjoppliktigeu;
    }

    public void setKjoppliktigeu(String kjoppliktigeu) {
        String OldValue = this.kjoppliktigeu;
        this.kjoppliktigeu = kjoppliktigeu;
        firePropertyChange("kjoppliktigeu", OldValue, kjoppliktigeu);
    }

    public String getKjopfritt() {
        return kjopfritt;
    }

    public void setKjopfritt(String kjopfritt) {
        // kjopfritt is a String, unlike the int column kjoppliktig.
        String OldValue = this.kjopfritt;
        this.kjopfritt = kjopfritt;
        firePropertyChange("kjopfritt", OldValue, kjopfritt);
    }

    public String getKjopfritteu() {
        return kjopfritteu;
    }

    public void setKjopfritteu(String kjopfritteu) {
        String OldValue = this.kjopfritteu;
        this.kjopfritteu = kjopfritteu;
        firePropertyChange("kjopfritteu", OldValue, kjopfritteu);
    }

    public int getKjopvarer() {
        return kjopvarer;
    }

    public void setKjopvarer(int kjopvarer) {
        // kjopvarer, salgvareforbruk, prisavvik, preregvarer and varejustering are ints like the
        // other numeric columns, each with its own event.
        int OldValue = this.kjopvarer;
        this.kjopvarer = kjopvarer;
        firePropertyChange("kjopvarer", OldValue, kjopvarer);
    }

    public int getSalgvareforbruk() {
        return salgvareforbruk;
    }

    public void setSalgvareforbruk(int salgvareforbruk) {
        int OldValue = this.salgvareforbruk;
        this.salgvareforbruk = salgvareforbruk;
        firePropertyChange("salgvareforbruk", OldValue, salgvareforbruk);
    }

    public int getPrisavvik() {
        return prisavvik;
    }

    public void setPrisavvik(int prisavvik) {
        // setPrisavvik(-3) is stored as given; the class places no sign or range limit on int
        // columns.
        int OldValue = this.prisavvik;
        this.prisavvik = prisavvik;
        firePropertyChange("prisavvik", OldValue, prisavvik);
    }

    public int getPreregvarer() {
        return preregvarer;
    }

    public void setPreregvarer(int preregvarer) {
        int OldValue = this.preregvarer;
        this.preregvarer = preregvarer;
        firePropertyChange("preregvarer", OldValue, preregvarer);
    }

    public int getVarejustering() {
        return varejustering;
    }

    public void setVarejustering(int varejustering) {
        int OldValue = this.varejustering;
        this.varejustering = varejustering;
        firePropertyChange("varejustering", OldValue, varejustering);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        // Not updated by any other setter in the class; it changes only through this call.
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public String getSalgfrittandrekont() {
        return salgfrittandrekont;
    }

    public void setSalgfrittandrekont(String salgfrittandrekont) {
        // Each kont setter fires under its full lower-cased column name, so listeners must use
        // salgfrittandrekont, not salgfrittandre.
        String OldValue = this.salgfrittandrekont;
        this.salgfrittandrekont = salgfrittandrekont;
        firePropertyChange("salgfrittandrekont", OldValue, salgfrittandrekont);
    }

    public String getSalgfritteukont() {
        return salgfritteukont;
    }

    public void setSalgfritteukont(String salgfritteukont) {
        String OldValue = this.salgfritteukont;
        this.salgfritteukont = salgfritteukont;
        firePropertyChange("salgfritteukont", OldValue, salgfritteukont);
    }

    public String getSalgfrittkont() {
        return salgfrittkont;
    }

    public void setSalgfrittkont(String salgfrittkont) {
        String OldValue = this.salgfrittkont;
        this.salgfrittkont = salgfrittkont;
        firePropertyChange("salgfrittkont", OldValue, salgfrittkont);
    }

    public String getSalgpliktigandrekont() {
        return salgpliktigandrekont;
    }

    public void setSalgpliktigandrekont(String salgpliktigandrekont) {
        String OldValue = this.salgpliktigandrekont;
        this.salgpliktigandrekont = salgpliktigandrekont;
        firePropertyChange("salgpliktigandrekont", OldValue, salgpliktigandrekont);
    }

    public String getSalgpliktigeukont() {
        return salgpliktigeukont;
    }

    public void setSalgpliktigeukont(String salgpliktigeukont) {
        // The literal here must keep matching the field name when either is edited; nothing
        // derives one from the other.
        String OldValue = this.salgpliktigeukont;
        this.salgpliktigeukont = salgpliktigeukont;
        firePropertyChange("salgpliktigeukont", OldValue, salgpliktigeukont);
    }

    public String getSalgpliktigkont() {
        return salgpliktigkont;
    }

    public void setSalgpliktigkont(String salgpliktigkont) {
        String OldValue = this.salgpliktigkont;
        this.salgpliktigkont = salgpliktigkont;
        firePropertyChange("salgpliktigkont", OldValue, salgpliktigkont);
    }

    public int getSaft_article_group_code_id() {
        return saft_article_group_code_id;
    }

    public void setSaft_article_group_code_id(int saft_article_group_code_id) {
        // The property name keeps the underscores of the column, so a listener keyed on
        // saft_article_group_code_id must use exactly this string.
        int OldValue = this.saft_article_group_code_id;
        this.saft_article_group_code_id = saft_article_group_code_id;
        firePropertyChange("saft_article_group_code_id", OldValue, saft_article_group_code_id);
    }
}
