/*
 * Holds one entry of a transaction post as a plain mutable bean that Gson reads from and writes to
 * JSON. Each @SerializedName maps a Java field to its capitalized JSON key, for example dato to
 * "Dato". Every field is a boxed type that starts at null, so an unset value stays distinct from
 * zero or false. Each field has a fluent method that sets it and returns this for chaining, plus a
 * getter and a void setter, and none of them check their input. The @Schema annotations only
 * describe the model for OpenAPI, and equals, hashCode and toString all cover the same 33 fields.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * Instances are built with the implicit no-argument constructor and then filled field by field,
 * either by Gson during parsing or by the caller through the fluent methods, so a new object has
 * every field null until it is set.
 */
public class PostTransaksjonModelInner {

    /**
     * Kept as a raw String with no parsing, so the date text in the JSON is exactly what the
     * caller passed; the same holds for leveringsDato, fraKlokken and tilKlokken.
     */
    @SerializedName("Dato")
    private String dato = null;

    @SerializedName("LeveringsDato")
    private String leveringsDato = null;

    /**
     * fraKlokken is marked required in the schema while tilKlokken is not, and nothing here
     * compares the two or checks that one comes before the other.
     */
    @SerializedName("FraKlokken")
    private String fraKlokken = null;

    @SerializedName("TilKlokken")
    private String tilKlokken = null;

    /**
     * Integer rather than int so that a missing quantity stays null; Gson by default leaves null
     * fields out of the JSON it writes, so an unset antall is not sent as 0.
     */
    @SerializedName("Antall")
    private Integer antall = null;

    @SerializedName("Enhet")
    private String enhet = null;

    /**
     * enhetPris, salgsPris and kostPris hold whole numbers only; Gson cannot read a JSON value
     * with a fractional part such as 12.5 into an Integer and fails the whole parse instead.
     */
    @SerializedName("EnhetPris")
    private Integer enhetPris = null;

    /**
     * No price is derived here from another, so salgsPris is never computed from enhetPris and
     * antall; each one is stored exactly as set.
     */
    @SerializedName("SalgsPris")
    private Integer salgsPris = null;

    @SerializedName("InnkjopsMetode")
    private String innkjopsMetode = null;

    /**
     * A three-state flag that is true, false or null when never set; the same holds for
     * erFakturert, godkjent and opsjon, and no rule here ties faktureres to erFakturert.
     */
    @SerializedName("Faktureres")
    private Boolean faktureres = null;

    @SerializedName("ErFakturert")
    private Boolean erFakturert = null;

    @SerializedName("EksterntOrdreNummer")
    private String eksterntOrdreNummer = null;

    @SerializedName("SertifikatNummer")
    private String sertifikatNummer = null;

    /**
     * uttakAntall and leveresAntall are kept apart from antall, and nothing checks that either
     * stays within it or is non-negative.
     */
    @SerializedName("UttakAntall")
    private Integer uttakAntall = null;

    @SerializedName("LeveresAntall")
    private Integer leveresAntall = null;

    /**
     * Stored alongside vareId with no lookup between the two, so the name and the id are only as
     * consistent as the caller makes them.
     */
    @SerializedName("VareNavn")
    private String vareNavn = null;

    @SerializedName("KostPris")
    private Integer kostPris = null;

    /**
     * mva and rabattProsent take any int value; no range is checked, so negative numbers or very
     * large ones are stored and serialized unchanged.
     */
    @SerializedName("Mva")
    private Integer mva = null;

    @SerializedName("RabattProsent")
    private Integer rabattProsent = null;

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

    @SerializedName("AvdelingId")
    private String avdelingId = null;

    /**
     * ansattId is the only id field typed as Integer; every other id field, such as kundeId or
     * vareId, is a String, so a non-integral JSON number for ansattId fails to parse.
     */
    @SerializedName("AnsattId")
    private Integer ansattId = null;

    @SerializedName("AktivitetId")
    private String aktivitetId = null;

    @SerializedName("KundeId")
    private String kundeId = null;

    @SerializedName("ProsjektId")
    private String prosjektId = null;

    /**
     * Optional in the schema, unlike prosjektId, and the class does not check that this line id
     * belongs to the given project.
     */
    @SerializedName("ProsjektLinjeId")
    private String prosjektLinjeId = null;

    @SerializedName("VareId")
    private String vareId = null;

    @SerializedName("EksternId")
    private String eksternId = null;

    /**
     * Fluent form of setDato that assigns the field and returns this, so calls can be chained, as
     * in new PostTransaksjonModelInner().dato(d).antall(3).vareId(v). Every other fluent method
     * here follows the same pattern and, like setDato, accepts null.
     */
    public PostTransaksjonModelInner dato(String dato) {
        this.dato = dato;
        return this;
    }

    /**
     * required = true only marks the property in the generated OpenAPI schema; no code in this
     * class rejects a null dato, so a caller has to set it before the object is sent.
     */
    @Schema(required = true, description = "")
    public String getDato() {
        return dato;
    }

    /**
     * Bean-style counterpart of the fluent dato method for code that expects a setter. It
     * overwrites the previous value just the same but returns nothing to chain.
     */
    public void setDato(String dato) {
        this.dato = dato;
    }

    public PostTransaksjonModelInner leveringsDato(String leveringsDato) {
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

    public PostTransaksjonModelInner fraKlokken(String fraKlokken) {
        this.fraKlokken = fraKlokken;
        return this;
    }

    @Schema(required = true, description = "")
    public String getFraKlokken() {
        return fraKlokken;
    }

    public void setFraKlokken(String fraKlokken) {
        this.fraKlokken = fraKlokken;
    }

    public PostTransaksjonModelInner tilKlokken(String tilKlokken) {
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

    public PostTransaksjonModelInner antall(Integer antall) {
        this.antall = antall;
        return this;
    }

    /**
     * Antall av denne varen
     *
     * @return antall
     **/

    @Schema(required = true, description = "")
    public Integer getAntall() {
        // Returns the boxed value, which is null until set; unboxing it into an int at the call
        // site throws NullPointerException in that case.
        return antall;
    }

    public void setAntall(Integer antall) {
        this.antall = antall;
    }

    public PostTransaksjonModelInner enhet(String enhet) {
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

    public PostTransaksjonModelInner enhetPris(Integer enhetPris) {
        this.enhetPris = enhetPris;
        return this;
    }

    /**
     * Enhetens pris
     *
     * @return enhetPris
     **/

    @Schema(description = "")
    public Integer getEnhetPris() {
        return enhetPris;
    }

    public void setEnhetPris(Integer enhetPris) {
        this.enhetPris = enhetPris;
    }

    public PostTransaksjonModelInner salgsPris(Integer salgsPris) {
        this.salgsPris = salgsPris;
        return this;
    }

    /**
     * Salgs pris
     *
     * @return salgsPris
     **/

    @Schema(description = "")
    public Integer getSalgsPris() {
        return salgsPris;
    }

    public void setSalgsPris(Integer salgsPris) {
        this.salgsPris = salgsPris;
    }

    public PostTransaksjonModelInner innkjopsMetode(String innkjopsMetode) {
        this.innkjopsMetode = innkjopsMetode;
        return this;
    }

    @Schema(description = "")
    public String getInnkjopsMetode() {
        return innkjopsMetode;
    }

    public void setInnkjopsMetode(String innkjopsMetode) {
        this.innkjopsMetode = innkjopsMetode;
    }

    public PostTransaksjonModelInner faktureres(Boolean faktureres) {
        this.faktureres = faktureres;
        return this;
    }

    /**
     * Er posten fakturerbar
     *
     * @return faktureres
     **/

    @Schema(description = "")
    public Boolean isFaktureres() {
        // Boolean getters use the is prefix but return a boxed Boolean, so if
        // (model.isFaktureres()) throws NullPointerException when the flag was never set, while
        // Boolean.TRUE.equals(model.isFaktureres()) treats null as false.
        return faktureres;
    }

    public void setFaktureres(Boolean faktureres) {
        this.faktureres = faktureres;
    }

    public PostTransaksjonModelInner erFakturert(Boolean erFakturert) {
        this.erFakturert = erFakturert;
        return this;
    }

    /**
     * Er posten fakturert
     *
     * @return erFakturert
     **/

    @Schema(description = "")
    public Boolean isErFakturert() {
        return erFakturert;
    }

    public void setErFakturert(Boolean erFakturert) {
        this.erFakturert = erFakturert;
    }

    public PostTransaksjonModelInner eksterntOrdreNummer(String eksterntOrdreNummer) {
        this.eksterntOrdreNummer = eksterntOrdreNummer;
        return this;
    }

    /**
     * Eksternt ordrenummer
     *
     * @return eksterntOrdreNummer
     **/

    @Schema(description = "")
    public String getEksterntOrdreNummer() {
        return eksterntOrdreNummer;
    }

    public void setEksterntOrdreNummer(String eksterntOrdreNummer) {
        this.eksterntOrdreNummer = eksterntOrdreNummer;
    }

    public PostTransaksjonModelInner sertifikatNummer(String sertifikatNummer) {
        this.sertifikatNummer = sertifikatNummer;
        return this;
    }

    /**
     * Sertifikatnr
     *
     * @return sertifikatNummer
     **/

    @Schema(description = "")
    public String getSertifikatNummer() {
        return sertifikatNummer;
    }

    public void setSertifikatNummer(String sertifikatNummer) {
        this.sertifikatNummer = sertifikatNummer;
    }

    public PostTransaksjonModelInner uttakAntall(Integer uttakAntall) {
        this.uttakAntall = uttakAntall;
        return this;
    }

    /**
     * Antal hentet ut
     *
     * @return uttakAntall
     **/

    @Schema(description = "")
    public Integer getUttakAntall() {
        return uttakAntall;
    }

    public void setUttakAntall(Integer uttakAntall) {
        this.uttakAntall = uttakAntall;
    }

    public PostTransaksjonModelInner leveresAntall(Integer leveresAntall) {
        this.leveresAntall = leveresAntall;
        return this;
    }

    /**
     * Antall levert
     *
     * @return leveresAntall
     **/

    @Schema(description = "")
    public Integer getLeveresAntall() {
        return leveresAntall;
    }

    public void setLeveresAntall(Integer leveresAntall) {
        this.leveresAntall = leveresAntall;
    }

    public PostTransaksjonModelInner vareNavn(String vareNavn) {
        this.vareNavn = vareNavn;
        return this;
    }

    /**
     * Varenavn
     *
     * @return vareNavn
     **/

    @Schema(description = "")
    public String getVareNavn() {
        return vareNavn;
    }

    public void setVareNavn(String vareNavn) {
        this.vareNavn = vareNavn;
    }

    public PostTransaksjonModelInner kostPris(Integer kostPris) {
        this.kostPris = kostPris;
        return this;
    }

    /**
     * Varens kost pris.
     *
     * @return kostPris
     **/

    @Schema(description = "")
    public Integer getKostPris() {
        return kostPris;
    }

    public void setKostPris(Integer kostPris) {
        this.kostPris = kostPris;
    }

    public PostTransaksjonModelInner mva(Integer mva) {
        this.mva = mva;
        return this;
    }

    /**
     * Mva prosent
     *
     * @return mva
     **/

    @Schema(description = "")
    public Integer getMva() {
        return mva;
    }

    public void setMva(Integer mva) {
        this.mva = mva;
    }

    public PostTransaksjonModelInner rabattProsent(Integer rabattProsent) {
        this.rabattProsent = rabattProsent;
        return this;
    }

    /**
     * Rabatt prosent
     *
     * @return rabattProsent
     **/

    @Schema(description = "")
    public Integer getRabattProsent() {
        return rabattProsent;
    }

    public void setRabattProsent(Integer rabattProsent) {
        this.rabattProsent = rabattProsent;
    }

    public PostTransaksjonModelInner godkjent(Boolean godkjent) {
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

    public PostTransaksjonModelInner batch(String batch) {
        this.batch = batch;
        return this;
    }

    /**
     * Batch
     *
     * @return batch
     **/

    @Schema(description = "")
    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public PostTransaksjonModelInner eksternTxt(String eksternTxt) {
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

    public PostTransaksjonModelInner hylleKode(String hylleKode) {
        this.hylleKode = hylleKode;
        return this;
    }

    /**
     * Posisjon på lager
     *
     * @return hylleKode
     **/

    @Schema(description = "")
    public String getHylleKode() {
        return hylleKode;
    }

    public void setHylleKode(String hylleKode) {
        this.hylleKode = hylleKode;
    }

    /**
     * lagerId and hylleKode are stored independently, and the class does not check that a
     * hylleKode belongs to the given lagerId.
     */
    public PostTransaksjonModelInner lagerId(String lagerId) {
        this.lagerId = lagerId;
        return this;
    }

    /**
     * Lager id
     *
     * @return lagerId
     **/

    @Schema(description = "")
    public String getLagerId() {
        return lagerId;
    }

    public void setLagerId(String lagerId) {
        this.lagerId = lagerId;
    }

    public PostTransaksjonModelInner opsjon(Boolean opsjon) {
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

    public PostTransaksjonModelInner avdelingId(String avdelingId) {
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

    public PostTransaksjonModelInner ansattId(Integer ansattId) {
        this.ansattId = ansattId;
        return this;
    }

    /**
     * Ansatt som utførte arbeidet
     *
     * @return ansattId
     **/

    @Schema(required = true, description = "")
    public Integer getAnsattId() {
        return ansattId;
    }

    public void setAnsattId(Integer ansattId) {
        this.ansattId = ansattId;
    }

    public PostTransaksjonModelInner aktivitetId(String aktivitetId) {
        this.aktivitetId = aktivitetId;
        return this;
    }

    /**
     * AktivitetsId
     *
     * @return aktivitetId
     **/

    @Schema(description = "")
    public String getAktivitetId() {
        return aktivitetId;
    }

    public void setAktivitetId(String aktivitetId) {
        this.aktivitetId = aktivitetId;
    }

    public PostTransaksjonModelInner kundeId(String kundeId) {
        this.kundeId = kundeId;
        return this;
    }

    /**
     * Kundeid
     *
     * @return kundeId
     **/

    @Schema(description = "")
    public String getKundeId() {
        return kundeId;
    }

    public void setKundeId(String kundeId) {
        this.kundeId = kundeId;
    }

    public PostTransaksjonModelInner prosjektId(String prosjektId) {
        this.prosjektId = prosjektId;
        return this;
    }

    /**
     * Together with dato, fraKlokken, antall, ansattId and vareId, this is one of the six getters
     * the schema marks required, yet none of them is enforced here.
     */
    @Schema(required = true, description = "")
    public String getProsjektId() {
        return prosjektId;
    }

    public void setProsjektId(String prosjektId) {
        this.prosjektId = prosjektId;
    }

    public PostTransaksjonModelInner prosjektLinjeId(String prosjektLinjeId) {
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

    public PostTransaksjonModelInner vareId(String vareId) {
        this.vareId = vareId;
        return this;
    }

    /**
     * Varens id
     *
     * @return vareId
     **/

    @Schema(required = true, description = "")
    public String getVareId() {
        return vareId;
    }

    public void setVareId(String vareId) {
        this.vareId = vareId;
    }

    public PostTransaksjonModelInner eksternId(String eksternId) {
        this.eksternId = eksternId;
        return this;
    }

    /**
     * EksternID
     *
     * @return eksternId
     **/

    @Schema(description = "")
    public String getEksternId() {
        return eksternId;
    }

    public void setEksternId(String eksternId) {
        this.eksternId = eksternId;
    }


    /**
     * Two instances are equal only when they have exactly the same runtime class and all 33 fields
     * match pair by pair.
     */
    @Override
    public boolean equals(Object o) {
        // The identity shortcut skips the field-by-field comparison when an object is compared
        // with itself.
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class, even with identical field values, which keeps equals
        // symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PostTransaksjonModelInner postTransaksjonModelInner = (PostTransaksjonModelInner) o;
        // Objects.equals treats two nulls as equal and a null against a value as unequal, so two
        // freshly created objects compare equal. Integer and Boolean fields compare by value, not
        // identity. A field left out of this chain would make objects that differ only in that
        // field compare equal.
        return Objects.equals(this.dato, postTransaksjonModelInner.dato) &&
                Objects.equals(this.leveringsDato, postTransaksjonModelInner.leveringsDato) &&
                Objects.equals(this.fraKlokken, postTransaksjonModelInner.fraKlokken) &&
                Objects.equals(this.tilKlokken, postTransaksjonModelInner.tilKlokken) &&
                Objects.equals(this.antall, postTransaksjonModelInner.antall) &&
                Objects.equals(this.enhet, postTransaksjonModelInner.enhet) &&
                Objects.equals(this.enhetPris, postTransaksjonModelInner.enhetPris) &&
                Objects.equals(this.salgsPris, postTransaksjonModelInner.salgsPris) &&
                Objects.equals(this.innkjopsMetode, postTransaksjonModelInner.innkjopsMetode) &&
                Objects.equals(this.faktureres, postTransaksjonModelInner.faktureres) &&
                Objects.equals(this.erFakturert, postTransaksjonModelInner.erFakturert) &&
                Objects.equals(this.eksterntOrdreNummer, postTransaksjonModelInner.eksterntOrdreNummer) &&
                Objects.equals(this.sertifikatNummer, postTransaksjonModelInner.sertifikatNummer) &&
                Objects.equals(this.uttakAntall, postTransaksjonModelInner.uttakAntall) &&
                Objects.equals(this.leveresAntall, postTransaksjonModelInner.leveresAntall) &&
                Objects.equals(this.vareNavn, postTransaksjonModelInner.vareNavn) &&
                Objects.equals(this.kostPris, postTransaksjonModelInner.kostPris) &&
                Objects.equals(this.mva, postTransaksjonModelInner.mva) &&
                Objects.equals(this.rabattProsent, postTransaksjonModelInner.rabattProsent) &&
                Objects.equals(this.godkjent, postTransaksjonModelInner.godkjent) &&
                Objects.equals(this.batch, postTransaksjonModelInner.batch) &&
                Objects.equals(this.eksternTxt, postTransaksjonModelInner.eksternTxt) &&
                Objects.equals(this.hylleKode, postTransaksjonModelInner.hylleKode) &&
                Objects.equals(this.lagerId, postTransaksjonModelInner.lagerId) &&
                Objects.equals(this.opsjon, postTransaksjonModelInner.opsjon) &&
                Objects.equals(this.avdelingId, postTransaksjonModelInner.avdelingId) &&
                Objects.equals(this.ansattId, postTransaksjonModelInner.ansattId) &&
                Objects.equals(this.aktivitetId, postTransaksjonModelInner.aktivitetId) &&
                Objects.equals(this.kundeId, postTransaksjonModelInner.kundeId) &&
                Objects.equals(this.prosjektId, postTransaksjonModelInner.prosjektId) &&
                Objects.equals(this.prosjektLinjeId, postTransaksjonModelInner.prosjektLinjeId) &&
                Objects.equals(this.vareId, postTransaksjonModelInner.vareId) &&
                Objects.equals(this.eksternId, postTransaksjonModelInner.eksternId);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, so equal objects get equal hash codes, and any field
        // added to equals has to be added here too. Because every setter mutates these fields,
        // changing an object after it goes into a HashSet or becomes a HashMap key leaves it under
        // its old hash, where lookups no longer find it.
        return Objects.hash(dato, leveringsDato, fraKlokken, tilKlokken, antall, enhet, enhetPris, salgsPris, innkjopsMetode, faktureres, erFakturert, eksterntOrdreNummer, sertifikatNummer, uttakAntall, leveresAntall, vareNavn, kostPris, mva, rabattProsent, godkjent, batch, eksternTxt, hylleKode, lagerId, opsjon, avdelingId, ansattId, aktivitetId, kundeId, prosjektId, prosjektLinjeId, vareId, eksternId);
    }


    @Override
    public String toString() {

        // Builds a multi-line dump with one "name: value" line per field in declaration order,
        // each indented four spaces inside a "class PostTransaksjonModelInner { ... }" block.
        StringBuilder sb = new StringBuilder();
        sb.append("class PostTransaksjonModelInner {\n");

        // Each value passes through toIndentedString, so a null prints as the text null and a
        // value whose own toString spans several lines keeps its nested block aligned.
        sb.append("    dato: ").append(toIndentedString(dato)).append("\n");
        sb.append("    leveringsDato: ").append(toIndentedString(leveringsDato)).append("\n");
        sb.append("    fraKlokken: ").append(toIndentedString(fraKlokken)).append("\n");
        sb.append("    tilKlokken: ").append(toIndentedString(tilKlokken)).append("\n");
        sb.append("    antall: ").append(toIndentedString(antall)).append("\n");
        sb.append("    enhet: ").append(toIndentedString(enhet)).append("\n");
        sb.append("    enhetPris: ").append(toIndentedString(enhetPris)).append("\n");
        sb.append("    salgsPris: ").append(toIndentedString(salgsPris)).append("\n");
        sb.append("    innkjopsMetode: ").append(toIndentedString(innkjopsMetode)).append("\n");
        sb.append("    faktureres: ").append(toIndentedString(faktureres)).append("\n");
        sb.append("    erFakturert: ").append(toIndentedString(erFakturert)).append("\n");
        sb.append("    eksterntOrdreNummer: ").append(toIndentedString(eksterntOrdreNummer)).append("\n");
        sb.append("    sertifikatNummer: ").append(toIndentedString(sertifikatNummer)).append("\n");
        sb.append("    uttakAntall: ").append(toIndentedString(uttakAntall)).append("\n");
        sb.append("    leveresAntall: ").append(toIndentedString(leveresAntall)).append("\n");
        sb.append("    vareNavn: ").append(toIndentedString(vareNavn)).append("\n");
        sb.append("    kostPris: ").append(toIndentedString(kostPris)).append("\n");
        sb.append("    mva: ").append(toIndentedString(mva)).append("\n");
        sb.append("    rabattProsent: ").append(toIndentedString(rabattProsent)).append("\n");
        sb.append("    godkjent: ").append(toIndentedString(godkjent)).append("\n");
        sb.append("    batch: ").append(toIndentedString(batch)).append("\n");
        sb.append("    eksternTxt: ").append(toIndentedString(eksternTxt)).append("\n");
        sb.append("    hylleKode: ").append(toIndentedString(hylleKode)).append("\n");
        sb.append("    lagerId: ").append(toIndentedString(lagerId)).append("\n");
        sb.append("    opsjon: ").append(toIndentedString(opsjon)).append("\n");
        sb.append("    avdelingId: ").append(toIndentedString(avdelingId)).append("\n");
        sb.append("    ansattId: ").append(toIndentedString(ansattId)).append("\n");
        sb.append("    aktivitetId: ").append(toIndentedString(aktivitetId)).append("\n");
        sb.append("    kundeId: ").append(toIndentedString(kundeId)).append("\n");
        sb.append("    prosjektId: ").append(toIndentedString(prosjektId)).append("\n");
        sb.append("    prosjektLinjeId: ").append(toIndentedString(prosjektLinjeId)).append("\n");
        sb.append("    vareId: ").append(toIndentedString(vareId)).append("\n");
        sb.append("    eksternId: ").append(toIndentedString(eksternId)).append("\n");
        // The closing brace has no trailing newline, so the result can be embedded in an outer
        // toString whose own indenting then shifts each following line.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field yields the text null rather than throwing, since calling o.toString() on
        // null would fail.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four more spaces, because the first line already
        // follows its label. For example, a value whose toString is "a\nb" becomes "a\n    b", so
        // when it is printed after "    batch: " the second line lines up beneath the field
        // labels.
        return o.toString().replace("\n", "\n    ");
    }

}
