/*
 * Holds one record as a plain data object that Gson fills from JSON and client code reads back
 * through getters. Each private field is tied to a JSON key by @SerializedName and starts as null.
 * Each field has three accessors: a getter, a void setter, and a fluent setter with the field's
 * own name that returns this for chaining. equals, hashCode and toString each walk the same field
 * list, so all three must change together whenever a field is added, renamed or removed. Nothing
 * here validates or converts values: whatever Gson or a caller stores comes back unchanged.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * No constructor is declared, so Java supplies a public no-argument one and every field begins at
 * its null initializer. Gson uses that constructor and then sets fields by reflection. No field is
 * final and no method synchronizes, so a write made on one thread is not guaranteed visible to
 * another thread without outside synchronization.
 */
public class GetTransaksjonModel {
    /**
     * Only this JSON key is lowercase; every key below starts with a capital. Gson matches keys
     * exactly, so a payload spelling it "Id" leaves this field null. It is a separate field from
     * transaksjonId, and equals compares both.
     */
    @SerializedName("id")
    private Integer id = null;

    /**
     * Kept as the raw JSON string and never parsed or format-checked here, so equals compares it
     * character by character. Any difference in spelling makes two instances unequal.
     */
    @SerializedName("Dato")
    private String dato = null;

    @SerializedName("LeveringsDato")
    private String leveringsDato = null;

    /**
     * FraKlokken and TilKlokken are independent strings; no code here checks that either is set or
     * how one relates to the other.
     */
    @SerializedName("FraKlokken")
    private String fraKlokken = null;

    @SerializedName("TilKlokken")
    private String tilKlokken = null;

    /**
     * Quantities are boxed, so a missing or JSON-null "Antall" leaves null here. Writing int n =
     * m.getAntall() then throws NullPointerException on unboxing. Gson's Integer handling also
     * rejects a fractional value such as 2.5 and fails the whole parse with a JsonSyntaxException.
     */
    @SerializedName("Antall")
    private Integer antall = null;

    @SerializedName("Enhet")
    private String enhet = null;

    /**
     * The price fields are unrelated Integers, and nothing here derives one from another. Setting
     * antall 3 and enhetPris 100 leaves salgsPris at whatever was stored, not 300.
     */
    @SerializedName("EnhetPris")
    private Integer enhetPris = null;

    @SerializedName("SalgsPris")
    private Integer salgsPris = null;

    @SerializedName("Merk")
    private String merk = null;

    @SerializedName("VareType2")
    private String vareType2 = null;

    /**
     * Boolean flags have three states: true, false, or null when the key is absent. if
     * (m.isFaktureres()) therefore throws NullPointerException on null, while
     * Boolean.TRUE.equals(m.isFaktureres()) treats null as false.
     */
    @SerializedName("Faktureres")
    private Boolean faktureres = null;

    @SerializedName("EksterntOrdreNummer")
    private String eksterntOrdreNummer = null;

    @SerializedName("SertifikatNummer")
    private String sertifikatNummer = null;

    /**
     * UttakAntall and LeveresAntall are stored apart from Antall; no sum or limit ties the three
     * together.
     */
    @SerializedName("UttakAntall")
    private Integer uttakAntall = null;

    @SerializedName("LeveresAntall")
    private Integer leveresAntall = null;

    @SerializedName("VareNavn")
    private String vareNavn = null;

    @SerializedName("KostPris")
    private Integer kostPris = null;

    @SerializedName("Mva")
    private Integer mva = null;

    /**
     * Stored as a whole number and never applied here. A rabattProsent of 10 on a salgsPris of 200
     * still returns 200 from getSalgsPris, and mva is likewise never added.
     */
    @SerializedName("RabattProsent")
    private Integer rabattProsent = null;

    @SerializedName("InnkjopsId")
    private Integer innkjopsId = null;

    /**
     * Same three-state rule as the other Boolean fields: an absent key gives null, not false.
     */
    @SerializedName("Godkjent")
    private Boolean godkjent = null;

    @SerializedName("Batch")
    private String batch = null;

    @SerializedName("EksternTxt")
    private String eksternTxt = null;

    @SerializedName("HylleKode")
    private String hylleKode = null;

    @SerializedName("LagerId")
    private String lagerId = null;

    @SerializedName("Opsjon")
    private Boolean opsjon = null;

    /**
     * A separate key and field from "id"; the two can hold different values, and equals and
     * hashCode include both.
     */
    @SerializedName("TransaksjonId")
    private Integer transaksjonId = null;

    /**
     * AvdelingId and lagerId, along with the ids from AktivitetId to EksternId, are Strings. id,
     * InnkjopsId, TransaksjonId, AnsattId, OpprettetAvId and SistEndretAvId are Integers, so
     * comparing across the two groups needs an explicit conversion. Gson keeps a JSON number given
     * for a String field as its text, so 42 is stored as "42".
     */
    @SerializedName("AvdelingId")
    private String avdelingId = null;

    @SerializedName("AnsattId")
    private Integer ansattId = null;

    @SerializedName("AktivitetId")
    private String aktivitetId = null;

    @SerializedName("FakturaId")
    private String fakturaId = null;

    @SerializedName("KundeId")
    private String kundeId = null;

    @SerializedName("ProsjektId")
    private String prosjektId = null;

    @SerializedName("ProsjektLinjeId")
    private String prosjektLinjeId = null;

    @SerializedName("VareId")
    private String vareId = null;

    @SerializedName("EksternId")
    private String eksternId = null;

    /**
     * The OpprettetAv and SistEndret pairs are plain stored values; no setter here updates them,
     * so they change only when a caller or Gson writes them.
     */
    @SerializedName("OpprettetAvId")
    private Integer opprettetAvId = null;

    @SerializedName("OpprettetDato")
    private String opprettetDato = null;

    @SerializedName("SistEndretAvId")
    private Integer sistEndretAvId = null;

    @SerializedName("SistEndretDato")
    private String sistEndretDato = null;

    /**
     * Assigns the field and returns the same instance, so calls chain. new
     * GetTransaksjonModel().id(7).antall(3) yields one object with id 7 and antall 3. The effect
     * is the same as setId, and a null argument clears the field.
     */
    public GetTransaksjonModel id(Integer id) {
        this.id = id;
        return this;
    }


    @Schema(description = "")
    public Integer getId() {
        return id;
    }

    /**
     * This JavaBean-style void setter overwrites the field with no checks, so negative or null
     * values are kept exactly as given.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public GetTransaksjonModel dato(String dato) {
        this.dato = dato;
        return this;
    }


    @Schema(description = "")
    public String getDato() {
        return dato;
    }

    public void setDato(String dato) {
        this.dato = dato;
    }

    public GetTransaksjonModel leveringsDato(String leveringsDato) {
        this.leveringsDato = leveringsDato;
        return this;
    }


    @Schema(description = "")
    public String getLeveringsDato() {
        return leveringsDato;
    }

    public void setLeveringsDato(String leveringsDato) {
        this.leveringsDato = leveringsDato;
    }

    public GetTransaksjonModel fraKlokken(String fraKlokken) {
        this.fraKlokken = fraKlokken;
        return this;
    }


    @Schema(description = "")
    public String getFraKlokken() {
        return fraKlokken;
    }

    public void setFraKlokken(String fraKlokken) {
        this.fraKlokken = fraKlokken;
    }

    public GetTransaksjonModel tilKlokken(String tilKlokken) {
        this.tilKlokken = tilKlokken;
        return this;
    }


    @Schema(description = "")
    public String getTilKlokken() {
        return tilKlokken;
    }

    public void setTilKlokken(String tilKlokken) {
        this.tilKlokken = tilKlokken;
    }

    public GetTransaksjonModel antall(Integer antall) {
        this.antall = antall;
        return this;
    }


    @Schema(description = "")
    public Integer getAntall() {
        return antall;
    }

    public void setAntall(Integer antall) {
        this.antall = antall;
    }

    public GetTransaksjonModel enhet(String enhet) {
        this.enhet = enhet;
        return this;
    }


    @Schema(description = "")
    public String getEnhet() {
        return enhet;
    }

    public void setEnhet(String enhet) {
        this.enhet = enhet;
    }

    public GetTransaksjonModel enhetPris(Integer enhetPris) {
        this.enhetPris = enhetPris;
        return this;
    }


    @Schema(description = "")
    public Integer getEnhetPris() {
        return enhetPris;
    }

    public void setEnhetPris(Integer enhetPris) {
        this.enhetPris = enhetPris;
    }

    public GetTransaksjonModel salgsPris(Integer salgsPris) {
        this.salgsPris = salgsPris;
        return this;
    }


    @Schema(description = "")
    public Integer getSalgsPris() {
        return salgsPris;
    }

    public void setSalgsPris(Integer salgsPris) {
        this.salgsPris = salgsPris;
    }

    public GetTransaksjonModel merk(String merk) {
        this.merk = merk;
        return this;
    }


    @Schema(description = "")
    public String getMerk() {
        return merk;
    }

    public void setMerk(String merk) {
        this.merk = merk;
    }

    public GetTransaksjonModel vareType2(String vareType2) {
        this.vareType2 = vareType2;
        return this;
    }


    @Schema(description = "")
    public String getVareType2() {
        return vareType2;
    }

    public void setVareType2(String vareType2) {
        this.vareType2 = vareType2;
    }

    /**
     * Accepts the boxed Boolean, so passing null resets the flag to its unset state rather than to
     * false.
     */
    public GetTransaksjonModel faktureres(Boolean faktureres) {
        this.faktureres = faktureres;
        return this;
    }


    /**
     * Named with the is prefix yet returns the boxed Boolean, so an unset flag comes back as null.
     */
    @Schema(description = "")
    public Boolean isFaktureres() {
        return faktureres;
    }

    public void setFaktureres(Boolean faktureres) {
        this.faktureres = faktureres;
    }

    public GetTransaksjonModel eksterntOrdreNummer(String eksterntOrdreNummer) {
        this.eksterntOrdreNummer = eksterntOrdreNummer;
        return this;
    }


    @Schema(description = "")
    public String getEksterntOrdreNummer() {
        return eksterntOrdreNummer;
    }

    public void setEksterntOrdreNummer(String eksterntOrdreNummer) {
        this.eksterntOrdreNummer = eksterntOrdreNummer;
    }

    public GetTransaksjonModel sertifikatNummer(String sertifikatNummer) {
        this.sertifikatNummer = sertifikatNummer;
        return this;
    }


    @Schema(description = "")
    public String getSertifikatNummer() {
        return sertifikatNummer;
    }

    public void setSertifikatNummer(String sertifikatNummer) {
        this.sertifikatNummer = sertifikatNummer;
    }

    public GetTransaksjonModel uttakAntall(Integer uttakAntall) {
        this.uttakAntall = uttakAntall;
        return this;
    }


    @Schema(description = "")
    public Integer getUttakAntall() {
        return uttakAntall;
    }

    public void setUttakAntall(Integer uttakAntall) {
        this.uttakAntall = uttakAntall;
    }

    public GetTransaksjonModel leveresAntall(Integer leveresAntall) {
        this.leveresAntall = leveresAntall;
        return this;
    }


    @Schema(description = "")
    public Integer getLeveresAntall() {
        return leveresAntall;
    }

    public void setLeveresAntall(Integer leveresAntall) {
        this.leveresAntall = leveresAntall;
    }

    public GetTransaksjonModel vareNavn(String vareNavn) {
        this.vareNavn = vareNavn;
        return this;
    }


    @Schema(description = "")
    public String getVareNavn() {
        return vareNavn;
    }

    public void setVareNavn(String vareNavn) {
        this.vareNavn = vareNavn;
    }

    public GetTransaksjonModel kostPris(Integer kostPris) {
        this.kostPris = kostPris;
        return this;
    }


    @Schema(description = "")
    public Integer getKostPris() {
        return kostPris;
    }

    public void setKostPris(Integer kostPris) {
        this.kostPris = kostPris;
    }

    public GetTransaksjonModel mva(Integer mva) {
        this.mva = mva;
        return this;
    }


    @Schema(description = "")
    public Integer getMva() {
        return mva;
    }

    public void setMva(Integer mva) {
        this.mva = mva;
    }

    public GetTransaksjonModel rabattProsent(Integer rabattProsent) {
        this.rabattProsent = rabattProsent;
        return this;
    }


    @Schema(description = "")
    public Integer getRabattProsent() {
        return rabattProsent;
    }

    public void setRabattProsent(Integer rabattProsent) {
        this.rabattProsent = rabattProsent;
    }

    public GetTransaksjonModel innkjopsId(Integer innkjopsId) {
        this.innkjopsId = innkjopsId;
        return this;
    }


    @Schema(description = "")
    public Integer getInnkjopsId() {
        return innkjopsId;
    }

    public void setInnkjopsId(Integer innkjopsId) {
        this.innkjopsId = innkjopsId;
    }

    public GetTransaksjonModel godkjent(Boolean godkjent) {
        this.godkjent = godkjent;
        return this;
    }


    @Schema(description = "")
    public Boolean isGodkjent() {
        return godkjent;
    }

    public void setGodkjent(Boolean godkjent) {
        this.godkjent = godkjent;
    }

    public GetTransaksjonModel batch(String batch) {
        this.batch = batch;
        return this;
    }


    @Schema(description = "")
    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public GetTransaksjonModel eksternTxt(String eksternTxt) {
        this.eksternTxt = eksternTxt;
        return this;
    }


    @Schema(description = "")
    public String getEksternTxt() {
        return eksternTxt;
    }

    public void setEksternTxt(String eksternTxt) {
        this.eksternTxt = eksternTxt;
    }

    public GetTransaksjonModel hylleKode(String hylleKode) {
        this.hylleKode = hylleKode;
        return this;
    }


    @Schema(description = "")
    public String getHylleKode() {
        return hylleKode;
    }

    public void setHylleKode(String hylleKode) {
        this.hylleKode = hylleKode;
    }

    public GetTransaksjonModel lagerId(String lagerId) {
        this.lagerId = lagerId;
        return this;
    }


    @Schema(description = "")
    public String getLagerId() {
        return lagerId;
    }

    public void setLagerId(String lagerId) {
        this.lagerId = lagerId;
    }

    public GetTransaksjonModel opsjon(Boolean opsjon) {
        this.opsjon = opsjon;
        return this;
    }


    @Schema(description = "")
    public Boolean isOpsjon() {
        return opsjon;
    }

    public void setOpsjon(Boolean opsjon) {
        this.opsjon = opsjon;
    }

    /**
     * Like every fluent method here, it mutates this instance rather than returning a copy.
     */
    public GetTransaksjonModel transaksjonId(Integer transaksjonId) {
        this.transaksjonId = transaksjonId;
        return this;
    }


    @Schema(description = "")
    public Integer getTransaksjonId() {
        return transaksjonId;
    }

    public void setTransaksjonId(Integer transaksjonId) {
        this.transaksjonId = transaksjonId;
    }

    public GetTransaksjonModel avdelingId(String avdelingId) {
        this.avdelingId = avdelingId;
        return this;
    }


    @Schema(description = "")
    public String getAvdelingId() {
        return avdelingId;
    }

    public void setAvdelingId(String avdelingId) {
        this.avdelingId = avdelingId;
    }

    public GetTransaksjonModel ansattId(Integer ansattId) {
        this.ansattId = ansattId;
        return this;
    }


    @Schema(description = "")
    public Integer getAnsattId() {
        return ansattId;
    }

    public void setAnsattId(Integer ansattId) {
        this.ansattId = ansattId;
    }

    public GetTransaksjonModel aktivitetId(String aktivitetId) {
        this.aktivitetId = aktivitetId;
        return this;
    }


    @Schema(description = "")
    public String getAktivitetId() {
        return aktivitetId;
    }

    public void setAktivitetId(String aktivitetId) {
        this.aktivitetId = aktivitetId;
    }

    public GetTransaksjonModel fakturaId(String fakturaId) {
        this.fakturaId = fakturaId;
        return this;
    }


    @Schema(description = "")
    public String getFakturaId() {
        return fakturaId;
    }

    public void setFakturaId(String fakturaId) {
        this.fakturaId = fakturaId;
    }

    public GetTransaksjonModel kundeId(String kundeId) {
        this.kundeId = kundeId;
        return this;
    }


    @Schema(description = "")
    public String getKundeId() {
        return kundeId;
    }

    public void setKundeId(String kundeId) {
        this.kundeId = kundeId;
    }

    public GetTransaksjonModel prosjektId(String prosjektId) {
        this.prosjektId = prosjektId;
        return this;
    }


    @Schema(description = "")
    public String getProsjektId() {
        return prosjektId;
    }

    public void setProsjektId(String prosjektId) {
        this.prosjektId = prosjektId;
    }

    public GetTransaksjonModel prosjektLinjeId(String prosjektLinjeId) {
        this.prosjektLinjeId = prosjektLinjeId;
        return this;
    }


    @Schema(description = "")
    public String getProsjektLinjeId() {
        return prosjektLinjeId;
    }

    public void setProsjektLinjeId(String prosjektLinjeId) {
        this.prosjektLinjeId = prosjektLinjeId;
    }

    public GetTransaksjonModel vareId(String vareId) {
        this.vareId = vareId;
        return this;
    }


    @Schema(description = "")
    public String getVareId() {
        return vareId;
    }

    public void setVareId(String vareId) {
        this.vareId = vareId;
    }

    public GetTransaksjonModel eksternId(String eksternId) {
        this.eksternId = eksternId;
        return this;
    }


    @Schema(description = "")
    public String getEksternId() {
        return eksternId;
    }

    public void setEksternId(String eksternId) {
        this.eksternId = eksternId;
    }

    public GetTransaksjonModel opprettetAvId(Integer opprettetAvId) {
        this.opprettetAvId = opprettetAvId;
        return this;
    }


    @Schema(description = "")
    public Integer getOpprettetAvId() {
        return opprettetAvId;
    }

    public void setOpprettetAvId(Integer opprettetAvId) {
        this.opprettetAvId = opprettetAvId;
    }

    public GetTransaksjonModel opprettetDato(String opprettetDato) {
        this.opprettetDato = opprettetDato;
        return this;
    }


    @Schema(description = "")
    public String getOpprettetDato() {
        return opprettetDato;
    }

    public void setOpprettetDato(String opprettetDato) {
        this.opprettetDato = opprettetDato;
    }

    /**
     * Returns this after assigning, matching the other fluent methods, so it can end a chain of
     * calls.
     */
    public GetTransaksjonModel sistEndretAvId(Integer sistEndretAvId) {
        this.sistEndretAvId = sistEndretAvId;
        return this;
    }


    @Schema(description = "")
    public Integer getSistEndretAvId() {
        return sistEndretAvId;
    }

    public void setSistEndretAvId(Integer sistEndretAvId) {
        this.sistEndretAvId = sistEndretAvId;
    }

    public GetTransaksjonModel sistEndretDato(String sistEndretDato) {
        this.sistEndretDato = sistEndretDato;
        return this;
    }


    /**
     * Returns the stored string as is; no default is substituted when it was never set.
     */
    @Schema(description = "")
    public String getSistEndretDato() {
        return sistEndretDato;
    }

    public void setSistEndretDato(String sistEndretDato) {
        this.sistEndretDato = sistEndretDato;
    }

    /**
     * Two instances are equal only when the other object has exactly this runtime class and every
     * field matches. Because the check uses getClass rather than instanceof, a subclass instance
     * never equals a plain one, even with identical fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Returning false here for null or another class comes before the cast below, so the cast
        // cannot throw ClassCastException.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Safe after the class check above; the cast only gives typed access to the other object's
        // private fields.
        GetTransaksjonModel getTransaksjonModel = (GetTransaksjonModel) o;
        // Objects.equals is null-safe: two nulls match, while null against a value does not. The
        // && chain stops at the first mismatch. Two fresh instances with id set to 5 on both are
        // equal, but setting merk to "x" on one makes them unequal.
        return Objects.equals(this.id, getTransaksjonModel.id) &&
                Objects.equals(this.dato, getTransaksjonModel.dato) &&
                Objects.equals(this.leveringsDato, getTransaksjonModel.leveringsDato) &&
                Objects.equals(this.fraKlokken, getTransaksjonModel.fraKlokken) &&
                Objects.equals(this.tilKlokken, getTransaksjonModel.tilKlokken) &&
                Objects.equals(this.antall, getTransaksjonModel.antall) &&
                Objects.equals(this.enhet, getTransaksjonModel.enhet) &&
                Objects.equals(this.enhetPris, getTransaksjonModel.enhetPris) &&
                Objects.equals(this.salgsPris, getTransaksjonModel.salgsPris) &&
                Objects.equals(this.merk, getTransaksjonModel.merk) &&
                Objects.equals(this.vareType2, getTransaksjonModel.vareType2) &&
                Objects.equals(this.faktureres, getTransaksjonModel.faktureres) &&
                Objects.equals(this.eksterntOrdreNummer, getTransaksjonModel.eksterntOrdreNummer) &&
                Objects.equals(this.sertifikatNummer, getTransaksjonModel.sertifikatNummer) &&
                Objects.equals(this.uttakAntall, getTransaksjonModel.uttakAntall) &&
                Objects.equals(this.leveresAntall, getTransaksjonModel.leveresAntall) &&
                Objects.equals(this.vareNavn, getTransaksjonModel.vareNavn) &&
                Objects.equals(this.kostPris, getTransaksjonModel.kostPris) &&
                Objects.equals(this.mva, getTransaksjonModel.mva) &&
                Objects.equals(this.rabattProsent, getTransaksjonModel.rabattProsent) &&
                Objects.equals(this.innkjopsId, getTransaksjonModel.innkjopsId) &&
                Objects.equals(this.godkjent, getTransaksjonModel.godkjent) &&
                Objects.equals(this.batch, getTransaksjonModel.batch) &&
                Objects.equals(this.eksternTxt, getTransaksjonModel.eksternTxt) &&
                Objects.equals(this.hylleKode, getTransaksjonModel.hylleKode) &&
                Objects.equals(this.lagerId, getTransaksjonModel.lagerId) &&
                Objects.equals(this.opsjon, getTransaksjonModel.opsjon) &&
                Objects.equals(this.transaksjonId, getTransaksjonModel.transaksjonId) &&
                Objects.equals(this.avdelingId, getTransaksjonModel.avdelingId) &&
                Objects.equals(this.ansattId, getTransaksjonModel.ansattId) &&
                Objects.equals(this.aktivitetId, getTransaksjonModel.aktivitetId) &&
                Objects.equals(this.fakturaId, getTransaksjonModel.fakturaId) &&
                Objects.equals(this.kundeId, getTransaksjonModel.kundeId) &&
                Objects.equals(this.prosjektId, getTransaksjonModel.prosjektId) &&
                Objects.equals(this.prosjektLinjeId, getTransaksjonModel.prosjektLinjeId) &&
                Objects.equals(this.vareId, getTransaksjonModel.vareId) &&
                Objects.equals(this.eksternId, getTransaksjonModel.eksternId) &&
                Objects.equals(this.opprettetAvId, getTransaksjonModel.opprettetAvId) &&
                Objects.equals(this.opprettetDato, getTransaksjonModel.opprettetDato) &&
                Objects.equals(this.sistEndretAvId, getTransaksjonModel.sistEndretAvId) &&
                Objects.equals(this.sistEndretDato, getTransaksjonModel.sistEndretDato);
    }

    /**
     * Must stay consistent with equals. Changing any field through a setter after the instance is
     * used as a HashMap key or HashSet member changes this hash, and the collection may then fail
     * to find it.
     */
    @Override
    public int hashCode() {
        // Objects.hash packs the fields into an array and combines them in order, with null
        // counting as zero, so instances that are equal under equals give equal hashes. This list
        // must name the same fields as equals, or equal objects could hash differently.
        return Objects.hash(id, dato, leveringsDato, fraKlokken, tilKlokken, antall, enhet, enhetPris, salgsPris, merk, vareType2, faktureres, eksterntOrdreNummer, sertifikatNummer, uttakAntall, leveresAntall, vareNavn, kostPris, mva, rabattProsent, innkjopsId, godkjent, batch, eksternTxt, hylleKode, lagerId, opsjon, transaksjonId, avdelingId, ansattId, aktivitetId, fakturaId, kundeId, prosjektId, prosjektLinjeId, vareId, eksternId, opprettetAvId, opprettetDato, sistEndretAvId, sistEndretDato);
    }

    /**
     * Builds a multi-line, indented dump that names every field in declaration order and prints
     * null as the word null. The output is not JSON, and Gson cannot read it back.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GetTransaksjonModel {\n");

        // Each line is four spaces, the Java field name (dato, not the JSON key Dato), a colon,
        // and the text from toIndentedString.
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    dato: ").append(toIndentedString(dato)).append("\n");
        sb.append("    leveringsDato: ").append(toIndentedString(leveringsDato)).append("\n");
        sb.append("    fraKlokken: ").append(toIndentedString(fraKlokken)).append("\n");
        sb.append("    tilKlokken: ").append(toIndentedString(tilKlokken)).append("\n");
        sb.append("    antall: ").append(toIndentedString(antall)).append("\n");
        sb.append("    enhet: ").append(toIndentedString(enhet)).append("\n");
        sb.append("    enhetPris: ").append(toIndentedString(enhetPris)).append("\n");
        sb.append("    salgsPris: ").append(toIndentedString(salgsPris)).append("\n");
        sb.append("    merk: ").append(toIndentedString(merk)).append("\n");
        sb.append("    vareType2: ").append(toIndentedString(vareType2)).append("\n");
        sb.append("    faktureres: ").append(toIndentedString(faktureres)).append("\n");
        sb.append("    eksterntOrdreNummer: ").append(toIndentedString(eksterntOrdreNummer)).append("\n");
        sb.append("    sertifikatNummer: ").append(toIndentedString(sertifikatNummer)).append("\n");
        sb.append("    uttakAntall: ").append(toIndentedString(uttakAntall)).append("\n");
        sb.append("    leveresAntall: ").append(toIndentedString(leveresAntall)).append("\n");
        sb.append("    vareNavn: ").append(toIndentedString(vareNavn)).append("\n");
        sb.append("    kostPris: ").append(toIndentedString(kostPris)).append("\n");
        sb.append("    mva: ").append(toIndentedString(mva)).append("\n");
        sb.append("    rabattProsent: ").append(toIndentedString(rabattProsent)).append("\n");
        sb.append("    innkjopsId: ").append(toIndentedString(innkjopsId)).append("\n");
        sb.append("    godkjent: ").append(toIndentedString(godkjent)).append("\n");
        sb.append("    batch: ").append(toIndentedString(batch)).append("\n");
        sb.append("    eksternTxt: ").append(toIndentedString(eksternTxt)).append("\n");
        sb.append("    hylleKode: ").append(toIndentedString(hylleKode)).append("\n");
        sb.append("    lagerId: ").append(toIndentedString(lagerId)).append("\n");
        sb.append("    opsjon: ").append(toIndentedString(opsjon)).append("\n");
        sb.append("    transaksjonId: ").append(toIndentedString(transaksjonId)).append("\n");
        sb.append("    avdelingId: ").append(toIndentedString(avdelingId)).append("\n");
        sb.append("    ansattId: ").append(toIndentedString(ansattId)).append("\n");
        sb.append("    aktivitetId: ").append(toIndentedString(aktivitetId)).append("\n");
        sb.append("    fakturaId: ").append(toIndentedString(fakturaId)).append("\n");
        sb.append("    kundeId: ").append(toIndentedString(kundeId)).append("\n");
        sb.append("    prosjektId: ").append(toIndentedString(prosjektId)).append("\n");
        sb.append("    prosjektLinjeId: ").append(toIndentedString(prosjektLinjeId)).append("\n");
        sb.append("    vareId: ").append(toIndentedString(vareId)).append("\n");
        sb.append("    eksternId: ").append(toIndentedString(eksternId)).append("\n");
        sb.append("    opprettetAvId: ").append(toIndentedString(opprettetAvId)).append("\n");
        sb.append("    opprettetDato: ").append(toIndentedString(opprettetDato)).append("\n");
        sb.append("    sistEndretAvId: ").append(toIndentedString(sistEndretAvId)).append("\n");
        sb.append("    sistEndretDato: ").append(toIndentedString(sistEndretDato)).append("\n");
        // The closing brace has no trailing newline, so a caller appending more text continues on
        // the same line.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Turns any field value into text for toString, handling both null and values that span
     * several lines.
     */
    private String toIndentedString(Object o) {
        // Needed because calling o.toString() on null would throw NullPointerException; the word
        // null is printed instead.
        if (o == null) {
            return "null";
        }
        // Every newline inside a value gets four spaces after it. A merk of "a\nb" prints as "
        // merk: a" followed by "    b", which keeps continuation lines indented inside the block.
        return o.toString().replace("\n", "\n    ");
    }
}
