/*
 * Holds one record as plain mutable fields that Gson fills from JSON, and writes back to JSON,
 * using the key named in each @SerializedName annotation. Each field has three accessors: a
 * getter, a void setter, and a fluent method that sets the field and returns this, so values can
 * be chained as in new GetMultipleVareModelValue().id("a").navn("b"). No method checks, converts
 * or defaults any value, so each field keeps whatever was stored last, null included. equals,
 * hashCode and toString each walk the same thirty-three fields, so a field added to the class has
 * to be added to all three to keep them consistent.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * Every field uses a wrapper type (String, Integer or Boolean) rather than a primitive, so an
 * absent or null JSON value stays null instead of collapsing into 0 or false, and callers must
 * tell null apart from a real value.
 */
public class GetMultipleVareModelValue {

    /**
     * Gson matches the JSON key in the annotation, not the Java field name, so renaming a field
     * leaves the wire format unchanged, while editing the annotation string changes which key is
     * read and written.
     */
    @SerializedName("Id")
    private String id = null;
    
    /**
     * PostId is kept as an Integer, so it can hold any 32-bit whole number or null, and a JSON
     * number outside that range cannot be stored here.
     */
    @SerializedName("PostId")
    private Integer postId = null;

    @SerializedName("Navn")
    private String navn = null;

    
    @SerializedName("Varenavn2")
    private String varenavn2 = null;

    
    @SerializedName("Varenavn3")
    private String varenavn3 = null;

    
    @SerializedName("Enhet")
    private String enhet = null;

    
    /**
     * AntallPrEnhet, VektPrEnhet and Volum are whole-number Integers, so a value with a fractional
     * part has no place in these fields.
     */
    @SerializedName("AntallPrEnhet")
    private Integer antallPrEnhet = null;

    
    @SerializedName("VektPrEnhet")
    private Integer vektPrEnhet = null;

    
    @SerializedName("Volum")
    private Integer volum = null;

    
    /**
     * KostPris, InnkjopsPris, SalgsPris and Mva are also plain Integers, and no rounding, scaling
     * or arithmetic on them happens anywhere in this class, so any such handling belongs to the
     * code that produces or reads them.
     */
    @SerializedName("KostPris")
    private Integer kostPris = null;

    
    @SerializedName("InnkjopsPris")
    private Integer innkjopsPris = null;

    
    @SerializedName("SalgsPris")
    private Integer salgsPris = null;

    
    @SerializedName("Mva")
    private Integer mva = null;

    
    @SerializedName("Notat")
    private String notat = null;

    
    @SerializedName("PrimaerLeverandoer")
    private String primaerLeverandoer = null;

    
    @SerializedName("SekundaerLeverandoer")
    private String sekundaerLeverandoer = null;

    
    /**
     * Hylle is a String while the neighbouring Lokasjon and Reol are Integers, so the three cannot
     * be compared or combined without a conversion done by the caller.
     */
    @SerializedName("Hylle")
    private String hylle = null;

    
    @SerializedName("Lokasjon")
    private Integer lokasjon = null;

    
    @SerializedName("Reol")
    private Integer reol = null;

    
    /**
     * The Boolean fields have three states: true, false, and null when the key was missing or
     * explicitly null in the JSON.
     */
    @SerializedName("Faktureres")
    private Boolean faktureres = null;

    
    @SerializedName("LagerVare")
    private Boolean lagerVare = null;

    
    @SerializedName("Tjeneste")
    private Boolean tjeneste = null;

    
    @SerializedName("BildeLink")
    private String bildeLink = null;

    
    @SerializedName("StrekKode")
    private String strekKode = null;

    
    @SerializedName("Offentlig")
    private Boolean offentlig = null;

    
    /**
     * VareKategoriId, VareGruppeId, VareTypeId and EksternId are Strings, unlike the Integer
     * OpprettetAvId and SistEndretAvId, so matching on them is a text comparison and "7" differs
     * from "07".
     */
    @SerializedName("VareKategoriId")
    private String vareKategoriId = null;

    
    @SerializedName("VareGruppeId")
    private String vareGruppeId = null;

    
    @SerializedName("VareTypeId")
    private String vareTypeId = null;

    
    @SerializedName("EksternId")
    private String eksternId = null;

    
    /**
     * OpprettetDato and SistEndretDato hold raw text; nothing here parses or checks their format,
     * so a malformed value is stored and returned unchanged.
     */
    @SerializedName("OpprettetDato")
    private String opprettetDato = null;

    
    @SerializedName("OpprettetAvId")
    private Integer opprettetAvId = null;

    
    @SerializedName("SistEndretDato")
    private String sistEndretDato = null;

    
    @SerializedName("SistEndretAvId")
    private Integer sistEndretAvId = null;


    /**
     * Get id
     *
     * @return id
     */
    @Schema(description = "")
    public String getId() {
        // Returns the stored reference as is, which is null until a setter, a fluent method or
        // Gson has filled it.
        return id;
    }

    /**
     * Assigns without any check, so passing null clears the field and an empty string is stored as
     * given.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Changes this same instance and returns it rather than a copy, so every call in a chain
     * mutates one shared object.
     */
    public GetMultipleVareModelValue id(String id) {
        this.id = id;
        return this;
    }

    /**
     * Get postId
     *
     * @return postId
     */
    @Schema(description = "")
    public Integer getPostId() {
        // Returns the boxed Integer; assigning it to an int when the field is null throws a
        // NullPointerException on unboxing.
        return postId;
    }

    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    /**
     * Chained calls run left to right, so if the same fluent method appears twice in one chain,
     * the later value wins.
     */
    public GetMultipleVareModelValue postId(Integer postId) {
        this.postId = postId;
        return this;
    }

    /**
     * Get navn
     *
     * @return navn
     */
    @Schema(description = "")
    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        this.navn = navn;
    }

    public GetMultipleVareModelValue navn(String navn) {
        this.navn = navn;
        return this;
    }

    /**
     * Get varenavn2
     *
     * @return varenavn2
     */

    @Schema(description = "")

    public String getVarenavn2() {
        // Varenavn2 and Varenavn3 are independent fields, and no method copies or falls back from
        // one name field to another.
        return varenavn2;
    }

    public void setVarenavn2(String varenavn2) {
        this.varenavn2 = varenavn2;
    }

    public GetMultipleVareModelValue varenavn2(String varenavn2) {
        this.varenavn2 = varenavn2;
        return this;
    }

    /**
     * Get varenavn3
     *
     * @return varenavn3
     */

    @Schema(description = "")

    public String getVarenavn3() {
        return varenavn3;
    }

    public void setVarenavn3(String varenavn3) {
        this.varenavn3 = varenavn3;
    }

    public GetMultipleVareModelValue varenavn3(String varenavn3) {
        this.varenavn3 = varenavn3;
        return this;
    }

    /**
     * Get enhet
     *
     * @return enhet
     */

    @Schema(description = "")

    public String getEnhet() {
        // Returns Enhet exactly as received; no normalisation of case or whitespace is applied.
        return enhet;
    }

    public void setEnhet(String enhet) {
        this.enhet = enhet;
    }

    public GetMultipleVareModelValue enhet(String enhet) {
        this.enhet = enhet;
        return this;
    }

    /**
     * Get antallPrEnhet
     *
     * @return antallPrEnhet
     */

    @Schema(description = "")

    public Integer getAntallPrEnhet() {
        // Like the other numeric getters, this may return null, so arithmetic on the result needs
        // a null check first.
        return antallPrEnhet;
    }

    public void setAntallPrEnhet(Integer antallPrEnhet) {
        this.antallPrEnhet = antallPrEnhet;
    }

    public GetMultipleVareModelValue antallPrEnhet(Integer antallPrEnhet) {
        this.antallPrEnhet = antallPrEnhet;
        return this;
    }

    /**
     * Get vektPrEnhet
     *
     * @return vektPrEnhet
     */

    @Schema(description = "")

    public Integer getVektPrEnhet() {
        return vektPrEnhet;
    }

    public void setVektPrEnhet(Integer vektPrEnhet) {
        this.vektPrEnhet = vektPrEnhet;
    }

    public GetMultipleVareModelValue vektPrEnhet(Integer vektPrEnhet) {
        this.vektPrEnhet = vektPrEnhet;
        return this;
    }

    /**
     * Get volum
     *
     * @return volum
     */

    @Schema(description = "")

    public Integer getVolum() {
        return volum;
    }

    public void setVolum(Integer volum) {
        this.volum = volum;
    }

    public GetMultipleVareModelValue volum(Integer volum) {
        this.volum = volum;
        return this;
    }

    /**
     * Get kostPris
     *
     * @return kostPris
     */

    @Schema(description = "")

    public Integer getKostPris() {
        // No relation between the four Integer fields around here is enforced, so any combination
        // of values, including negatives, can be stored.
        return kostPris;
    }

    public void setKostPris(Integer kostPris) {
        this.kostPris = kostPris;
    }

    public GetMultipleVareModelValue kostPris(Integer kostPris) {
        this.kostPris = kostPris;
        return this;
    }

    /**
     * Get innkjopsPris
     *
     * @return innkjopsPris
     */

    @Schema(description = "")

    public Integer getInnkjopsPris() {
        return innkjopsPris;
    }

    public void setInnkjopsPris(Integer innkjopsPris) {
        this.innkjopsPris = innkjopsPris;
    }

    public GetMultipleVareModelValue innkjopsPris(Integer innkjopsPris) {
        this.innkjopsPris = innkjopsPris;
        return this;
    }

    /**
     * Get salgsPris
     *
     * @return salgsPris
     */

    @Schema(description = "")

    public Integer getSalgsPris() {
        return salgsPris;
    }

    public void setSalgsPris(Integer salgsPris) {
        this.salgsPris = salgsPris;
    }

    public GetMultipleVareModelValue salgsPris(Integer salgsPris) {
        this.salgsPris = salgsPris;
        return this;
    }

    /**
     * Get mva
     *
     * @return mva
     */

    @Schema(description = "")

    public Integer getMva() {
        // Mva comes back exactly as stored, and no computation in this class uses it.
        return mva;
    }

    public void setMva(Integer mva) {
        this.mva = mva;
    }

    public GetMultipleVareModelValue mva(Integer mva) {
        this.mva = mva;
        return this;
    }

    /**
     * Get notat
     *
     * @return notat
     */

    @Schema(description = "")

    public String getNotat() {
        // Notat may contain line breaks; toString indents them so the printed block stays aligned.
        return notat;
    }

    public void setNotat(String notat) {
        this.notat = notat;
    }

    public GetMultipleVareModelValue notat(String notat) {
        this.notat = notat;
        return this;
    }

    /**
     * Get primaerLeverandoer
     *
     * @return primaerLeverandoer
     */

    @Schema(description = "")

    public String getPrimaerLeverandoer() {
        return primaerLeverandoer;
    }

    public void setPrimaerLeverandoer(String primaerLeverandoer) {
        this.primaerLeverandoer = primaerLeverandoer;
    }

    public GetMultipleVareModelValue primaerLeverandoer(String primaerLeverandoer) {
        this.primaerLeverandoer = primaerLeverandoer;
        return this;
    }

    /**
     * Get sekundaerLeverandoer
     *
     * @return sekundaerLeverandoer
     */

    @Schema(description = "")

    public String getSekundaerLeverandoer() {
        return sekundaerLeverandoer;
    }

    public void setSekundaerLeverandoer(String sekundaerLeverandoer) {
        this.sekundaerLeverandoer = sekundaerLeverandoer;
    }

    public GetMultipleVareModelValue sekundaerLeverandoer(String sekundaerLeverandoer) {
        this.sekundaerLeverandoer = sekundaerLeverandoer;
        return this;
    }

    /**
     * Get hylle
     *
     * @return hylle
     */

    @Schema(description = "")

    public String getHylle() {
        return hylle;
    }

    public void setHylle(String hylle) {
        this.hylle = hylle;
    }

    public GetMultipleVareModelValue hylle(String hylle) {
        this.hylle = hylle;
        return this;
    }

    /**
     * Get lokasjon
     *
     * @return lokasjon
     */

    @Schema(description = "")

    public Integer getLokasjon() {
        return lokasjon;
    }

    public void setLokasjon(Integer lokasjon) {
        this.lokasjon = lokasjon;
    }

    public GetMultipleVareModelValue lokasjon(Integer lokasjon) {
        this.lokasjon = lokasjon;
        return this;
    }

    /**
     * Get reol
     *
     * @return reol
     */

    @Schema(description = "")

    public Integer getReol() {
        return reol;
    }

    public void setReol(Integer reol) {
        this.reol = reol;
    }

    public GetMultipleVareModelValue reol(Integer reol) {
        this.reol = reol;
        return this;
    }

    /**
     * Get faktureres
     *
     * @return faktureres
     */

    @Schema(description = "")

    public Boolean isFaktureres() {
        // The getter is named isFaktureres but returns a Boolean wrapper, so an if statement or a
        // boolean assignment on the result throws a NullPointerException when the field is unset.
        return faktureres;
    }

    public void setFaktureres(Boolean faktureres) {
        this.faktureres = faktureres;
    }

    public GetMultipleVareModelValue faktureres(Boolean faktureres) {
        this.faktureres = faktureres;
        return this;
    }

    /**
     * Get lagerVare
     *
     * @return lagerVare
     */

    @Schema(description = "")

    public Boolean isLagerVare() {
        // Same three-state rule as the other Boolean getters: use
        // Boolean.TRUE.equals(isLagerVare()) when null should count as false.
        return lagerVare;
    }

    public void setLagerVare(Boolean lagerVare) {
        this.lagerVare = lagerVare;
    }

    public GetMultipleVareModelValue lagerVare(Boolean lagerVare) {
        this.lagerVare = lagerVare;
        return this;
    }

    /**
     * Get tjeneste
     *
     * @return tjeneste
     */

    @Schema(description = "")

    public Boolean isTjeneste() {
        // No check keeps the Boolean fields consistent with one another, so Tjeneste and LagerVare
        // may both be true, both false or both null.
        return tjeneste;
    }

    public void setTjeneste(Boolean tjeneste) {
        this.tjeneste = tjeneste;
    }

    public GetMultipleVareModelValue tjeneste(Boolean tjeneste) {
        this.tjeneste = tjeneste;
        return this;
    }

    /**
     * Get bildeLink
     *
     * @return bildeLink
     */

    @Schema(description = "")

    public String getBildeLink() {
        // BildeLink is returned as stored text, and nothing checks that it is well-formed.
        return bildeLink;
    }

    public void setBildeLink(String bildeLink) {
        this.bildeLink = bildeLink;
    }

    public GetMultipleVareModelValue bildeLink(String bildeLink) {
        this.bildeLink = bildeLink;
        return this;
    }

    /**
     * Get strekKode
     *
     * @return strekKode
     */

    @Schema(description = "")

    public String getStrekKode() {
        // StrekKode is a String, so leading zeros in the value survive, which would not be the
        // case with a numeric type.
        return strekKode;
    }

    public void setStrekKode(String strekKode) {
        this.strekKode = strekKode;
    }

    public GetMultipleVareModelValue strekKode(String strekKode) {
        this.strekKode = strekKode;
        return this;
    }

    /**
     * Get offentlig
     *
     * @return offentlig
     */

    @Schema(description = "")

    public Boolean isOffentlig() {
        // Returns null when Offentlig was never set, which differs from an explicit false.
        return offentlig;
    }

    public void setOffentlig(Boolean offentlig) {
        this.offentlig = offentlig;
    }

    public GetMultipleVareModelValue offentlig(Boolean offentlig) {
        this.offentlig = offentlig;
        return this;
    }

    /**
     * Get vareKategoriId
     *
     * @return vareKategoriId
     */

    @Schema(description = "")

    public String getVareKategoriId() {
        return vareKategoriId;
    }

    public void setVareKategoriId(String vareKategoriId) {
        this.vareKategoriId = vareKategoriId;
    }

    public GetMultipleVareModelValue vareKategoriId(String vareKategoriId) {
        this.vareKategoriId = vareKategoriId;
        return this;
    }

    /**
     * Get vareGruppeId
     *
     * @return vareGruppeId
     */

    @Schema(description = "")

    public String getVareGruppeId() {
        return vareGruppeId;
    }

    public void setVareGruppeId(String vareGruppeId) {
        this.vareGruppeId = vareGruppeId;
    }

    public GetMultipleVareModelValue vareGruppeId(String vareGruppeId) {
        this.vareGruppeId = vareGruppeId;
        return this;
    }

    /**
     * Get vareTypeId
     *
     * @return vareTypeId
     */

    @Schema(description = "")

    public String getVareTypeId() {
        return vareTypeId;
    }

    public void setVareTypeId(String vareTypeId) {
        this.vareTypeId = vareTypeId;
    }

    public GetMultipleVareModelValue vareTypeId(String vareTypeId) {
        this.vareTypeId = vareTypeId;
        return this;
    }

    /**
     * Get eksternId
     *
     * @return eksternId
     */

    @Schema(description = "")

    public String getEksternId() {
        return eksternId;
    }

    public void setEksternId(String eksternId) {
        this.eksternId = eksternId;
    }

    public GetMultipleVareModelValue eksternId(String eksternId) {
        this.eksternId = eksternId;
        return this;
    }

    /**
     * Get opprettetDato
     *
     * @return opprettetDato
     */

    @Schema(description = "")

    public String getOpprettetDato() {
        // The date text is returned untouched; sorting these strings only follows time order if
        // the producer writes them in a sortable layout.
        return opprettetDato;
    }

    public void setOpprettetDato(String opprettetDato) {
        this.opprettetDato = opprettetDato;
    }

    public GetMultipleVareModelValue opprettetDato(String opprettetDato) {
        this.opprettetDato = opprettetDato;
        return this;
    }

    /**
     * Get opprettetAvId
     *
     * @return opprettetAvId
     */

    @Schema(description = "")

    public Integer getOpprettetAvId() {
        // OpprettetAvId and SistEndretAvId are Integers, so the unboxing caution for the numeric
        // getters applies here too.
        return opprettetAvId;
    }

    public void setOpprettetAvId(Integer opprettetAvId) {
        this.opprettetAvId = opprettetAvId;
    }

    public GetMultipleVareModelValue opprettetAvId(Integer opprettetAvId) {
        this.opprettetAvId = opprettetAvId;
        return this;
    }

    /**
     * Get sistEndretDato
     *
     * @return sistEndretDato
     */

    @Schema(description = "")

    public String getSistEndretDato() {
        return sistEndretDato;
    }

    public void setSistEndretDato(String sistEndretDato) {
        this.sistEndretDato = sistEndretDato;
    }

    public GetMultipleVareModelValue sistEndretDato(String sistEndretDato) {
        this.sistEndretDato = sistEndretDato;
        return this;
    }

    /**
     * Get sistEndretAvId
     *
     * @return sistEndretAvId
     */

    @Schema(description = "")

    public Integer getSistEndretAvId() {
        // SistEndretAvId is the last field, and it is also the last one checked in equals, hashed
        // in hashCode and printed in toString.
        return sistEndretAvId;
    }

    public void setSistEndretAvId(Integer sistEndretAvId) {
        this.sistEndretAvId = sistEndretAvId;
    }

    public GetMultipleVareModelValue sistEndretAvId(Integer sistEndretAvId) {
        this.sistEndretAvId = sistEndretAvId;
        return this;
    }


    /**
     * Two instances are equal when all thirty-three fields match under Objects.equals, which
     * treats two nulls as equal, so two fresh empty instances compare equal.
     */
    @Override
    public boolean equals(Object o) {
        // The identity check returns at once when both references point to the same object,
        // without comparing any fields.
        if (this == o) {
            return true;
        }
        // The getClass comparison, rather than instanceof, means an instance of a subclass is
        // never equal to one of this class, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMultipleVareModelValue getMultipleVareModelValue = (GetMultipleVareModelValue) o;
        // The && chain stops at the first field that differs; for example, objects whose id values
        // differ are rejected before postId is read.
        return Objects.equals(this.id, getMultipleVareModelValue.id) &&
                Objects.equals(this.postId, getMultipleVareModelValue.postId) &&
                Objects.equals(this.navn, getMultipleVareModelValue.navn) &&
                Objects.equals(this.varenavn2, getMultipleVareModelValue.varenavn2) &&
                Objects.equals(this.varenavn3, getMultipleVareModelValue.varenavn3) &&
                Objects.equals(this.enhet, getMultipleVareModelValue.enhet) &&
                Objects.equals(this.antallPrEnhet, getMultipleVareModelValue.antallPrEnhet) &&
                Objects.equals(this.vektPrEnhet, getMultipleVareModelValue.vektPrEnhet) &&
                Objects.equals(this.volum, getMultipleVareModelValue.volum) &&
                Objects.equals(this.kostPris, getMultipleVareModelValue.kostPris) &&
                Objects.equals(this.innkjopsPris, getMultipleVareModelValue.innkjopsPris) &&
                Objects.equals(this.salgsPris, getMultipleVareModelValue.salgsPris) &&
                Objects.equals(this.mva, getMultipleVareModelValue.mva) &&
                Objects.equals(this.notat, getMultipleVareModelValue.notat) &&
                Objects.equals(this.primaerLeverandoer, getMultipleVareModelValue.primaerLeverandoer) &&
                Objects.equals(this.sekundaerLeverandoer, getMultipleVareModelValue.sekundaerLeverandoer) &&
                Objects.equals(this.hylle, getMultipleVareModelValue.hylle) &&
                Objects.equals(this.lokasjon, getMultipleVareModelValue.lokasjon) &&
                Objects.equals(this.reol, getMultipleVareModelValue.reol) &&
                Objects.equals(this.faktureres, getMultipleVareModelValue.faktureres) &&
                Objects.equals(this.lagerVare, getMultipleVareModelValue.lagerVare) &&
                Objects.equals(this.tjeneste, getMultipleVareModelValue.tjeneste) &&
                Objects.equals(this.bildeLink, getMultipleVareModelValue.bildeLink) &&
                Objects.equals(this.strekKode, getMultipleVareModelValue.strekKode) &&
                Objects.equals(this.offentlig, getMultipleVareModelValue.offentlig) &&
                Objects.equals(this.vareKategoriId, getMultipleVareModelValue.vareKategoriId) &&
                Objects.equals(this.vareGruppeId, getMultipleVareModelValue.vareGruppeId) &&
                Objects.equals(this.vareTypeId, getMultipleVareModelValue.vareTypeId) &&
                Objects.equals(this.eksternId, getMultipleVareModelValue.eksternId) &&
                Objects.equals(this.opprettetDato, getMultipleVareModelValue.opprettetDato) &&
                Objects.equals(this.opprettetAvId, getMultipleVareModelValue.opprettetAvId) &&
                Objects.equals(this.sistEndretDato, getMultipleVareModelValue.sistEndretDato) &&
                Objects.equals(this.sistEndretAvId, getMultipleVareModelValue.sistEndretAvId);
    }

    /**
     * Built from the same fields as equals, so equal objects always produce equal hash codes, as
     * hash-based collections require.
     */
    @Override
    public int hashCode() {
        // Because the fields are mutable, changing one after the object is stored in a HashSet or
        // used as a HashMap key changes this hash, and later lookups for that entry can miss it.
        return Objects.hash(id, postId, navn, varenavn2, varenavn3, enhet, antallPrEnhet, vektPrEnhet, volum, kostPris, innkjopsPris, salgsPris, mva, notat, primaerLeverandoer, sekundaerLeverandoer, hylle, lokasjon, reol, faktureres, lagerVare, tjeneste, bildeLink, strekKode, offentlig, vareKategoriId, vareGruppeId, vareTypeId, eksternId, opprettetDato, opprettetAvId, sistEndretDato, sistEndretAvId);
    }


    /**
     * Produces a multi-line text with a class header, then one line per field indented four
     * spaces, then a closing brace; null fields print as the word null.
     */
    @Override
    public String toString() {

        // A single StringBuilder collects all the parts, so the text is built in one pass.
        StringBuilder sb = new StringBuilder();
        sb.append("class GetMultipleVareModelValue {\n");

        // Each field passes through toIndentedString, so a value with embedded newlines keeps its
        // later lines indented under the field labels instead of starting at column zero.
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    postId: ").append(toIndentedString(postId)).append("\n");
        sb.append("    navn: ").append(toIndentedString(navn)).append("\n");
        sb.append("    varenavn2: ").append(toIndentedString(varenavn2)).append("\n");
        sb.append("    varenavn3: ").append(toIndentedString(varenavn3)).append("\n");
        sb.append("    enhet: ").append(toIndentedString(enhet)).append("\n");
        sb.append("    antallPrEnhet: ").append(toIndentedString(antallPrEnhet)).append("\n");
        sb.append("    vektPrEnhet: ").append(toIndentedString(vektPrEnhet)).append("\n");
        sb.append("    volum: ").append(toIndentedString(volum)).append("\n");
        sb.append("    kostPris: ").append(toIndentedString(kostPris)).append("\n");
        sb.append("    innkjopsPris: ").append(toIndentedString(innkjopsPris)).append("\n");
        sb.append("    salgsPris: ").append(toIndentedString(salgsPris)).append("\n");
        sb.append("    mva: ").append(toIndentedString(mva)).append("\n");
        sb.append("    notat: ").append(toIndentedString(notat)).append("\n");
        sb.append("    primaerLeverandoer: ").append(toIndentedString(primaerLeverandoer)).append("\n");
        sb.append("    sekundaerLeverandoer: ").append(toIndentedString(sekundaerLeverandoer)).append("\n");
        sb.append("    hylle: ").append(toIndentedString(hylle)).append("\n");
        sb.append("    lokasjon: ").append(toIndentedString(lokasjon)).append("\n");
        sb.append("    reol: ").append(toIndentedString(reol)).append("\n");
        sb.append("    faktureres: ").append(toIndentedString(faktureres)).append("\n");
        sb.append("    lagerVare: ").append(toIndentedString(lagerVare)).append("\n");
        sb.append("    tjeneste: ").append(toIndentedString(tjeneste)).append("\n");
        sb.append("    bildeLink: ").append(toIndentedString(bildeLink)).append("\n");
        sb.append("    strekKode: ").append(toIndentedString(strekKode)).append("\n");
        sb.append("    offentlig: ").append(toIndentedString(offentlig)).append("\n");
        sb.append("    vareKategoriId: ").append(toIndentedString(vareKategoriId)).append("\n");
        sb.append("    vareGruppeId: ").append(toIndentedString(vareGruppeId)).append("\n");
        sb.append("    vareTypeId: ").append(toIndentedString(vareTypeId)).append("\n");
        sb.append("    eksternId: ").append(toIndentedString(eksternId)).append("\n");
        sb.append("    opprettetDato: ").append(toIndentedString(opprettetDato)).append("\n");
        sb.append("    opprettetAvId: ").append(toIndentedString(opprettetAvId)).append("\n");
        sb.append("    sistEndretDato: ").append(toIndentedString(sistEndretDato)).append("\n");
        sb.append("    sistEndretAvId: ").append(toIndentedString(sistEndretAvId)).append("\n");
        // The closing brace has no trailing newline, so output from a nested object ends flush
        // with its last field line.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Inserts four spaces after every newline in the value's own text; for example, notat
        // "a\nb" becomes "a\n    b", so the field prints as "    notat: a" followed by a line "
        // b".
        return o.toString().replace("\n", "\n    ");
    }

}
