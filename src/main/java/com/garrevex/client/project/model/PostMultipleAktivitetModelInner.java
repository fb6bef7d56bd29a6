/*
 * Holds one record as a mutable data object, with 34 properties that Gson maps to and from JSON
 * keys through the @SerializedName annotations. Each property is a String, Boolean or Integer and
 * starts as null, so a property that is never set or never read from JSON stays null. Each
 * property can be changed by a plain setter or by a same-named fluent method that returns this, so
 * calls can be chained. equals, hashCode and toString all cover the same 34 fields in the same
 * order. Nothing here validates, converts or derives any value.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * There is no explicit constructor, so only the implicit no-argument one exists. It leaves every
 * field at its null initializer, and Gson can use it when building an instance from JSON.
 */
public class PostMultipleAktivitetModelInner {
    /**
     * The JSON key comes from the annotation, not the field name. Here the key is "Id" and the
     * field is id, and the same case difference holds for most fields below.
     */
    @SerializedName("Id")
                    private String id = null;
    @SerializedName("Navn")
                    private String navn = null;
    /**
     * Boolean wrappers have three states: true, false and null. Null means the value was never set
     * or was absent from the JSON, which is different from false.
     */
    @SerializedName("Startet")
                    private Boolean startet = null;
    /**
     * Dates and times are kept as the raw text they arrive with. No parsing or format check
     * happens in this class, so any string round-trips unchanged.
     */
    @SerializedName("StartDato")
                    private String startDato = null;
    @SerializedName("Ferdig")
                    private Boolean ferdig = null;
    @SerializedName("FerdigDato")
                    private String ferdigDato = null;
    @SerializedName("Avsluttet")
                    private Boolean avsluttet = null;
    @SerializedName("AvsluttetDato")
                    private String avsluttetDato = null;
    @SerializedName("StartKl")
                    private String startKl = null;
    @SerializedName("FerdigKl")
                    private String ferdigKl = null;
    /**
     * The Integer fields hold whole numbers only. A JSON value that is fractional, or outside the
     * int range, cannot be read into them by Gson's standard Integer handling.
     */
    @SerializedName("TimeBudsjett")
                    private Integer timeBudsjett = null;
    @SerializedName("TimePris")
                    private Integer timePris = null;
    @SerializedName("Fastpris")
                    private Integer fastpris = null;
    /**
     * sumPris is stored on its own. Nothing in this class computes it from timePris, timeBudsjett
     * or fastpris, so callers must keep them consistent themselves if that matters.
     */
    @SerializedName("SumPris")
                    private Integer sumPris = null;
    @SerializedName("Faktureres")
                    private Boolean faktureres = null;
    @SerializedName("ErFakturert")
                    private Boolean erFakturert = null;
    @SerializedName("Kontaktperson")
                    private String kontaktperson = null;
    @SerializedName("Telefon")
                    private String telefon = null;
    @SerializedName("Epost")
                    private String epost = null;
    @SerializedName("Status")
                    private String status = null;
    @SerializedName("Fremdrift")
                    private String fremdrift = null;
    /**
     * Unlike the other fields, this field name matches its JSON key exactly, upper case included.
     * Its getter, setter and fluent method keep that spelling too.
     */
    @SerializedName("FG")
                    private String FG = null;
    @SerializedName("Notat")
                    private String notat = null;
    /**
     * The keys are "S1" and "S2" while the fields are lowercase. Renaming a field is safe, but
     * changing the annotation string changes the JSON contract.
     */
    @SerializedName("S1")
                    private String s1 = null;
    @SerializedName("S2")
                    private String s2 = null;
    @SerializedName("ProsjektId")
                    private String prosjektId = null;
    @SerializedName("ProsjektLinjeId")
                    private String prosjektLinjeId = null;
    @SerializedName("KundeId")
                    private String kundeId = null;
    @SerializedName("AnsvarligId")
                    private Integer ansvarligId = null;
    @SerializedName("AvdelingId")
                    private String avdelingId = null;
    @SerializedName("ProsessId")
                    private Integer prosessId = null;
    @SerializedName("ProsessTypeId")
                    private Integer prosessTypeId = null;
    @SerializedName("EksternId")
                    private String eksternId = null;
    @SerializedName("VareId")
                    private String vareId = null;

    /**
     * Gets or Sets id
     */

    
    @Schema(required = true, description = "")
    public String getId() {
        // The schema annotation marks id as required, but that is only metadata. This getter
        // returns null until setId, id(...) or deserialization supplies a value.
        return id;
    }
    /**
     * Any value is accepted, including null, because setters here perform no checks.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gets or Sets navn
     */

    
    @Schema(description = "")
    public String getNavn() {
        return navn;
    }
    public void setNavn(String navn) {
        this.navn = navn;
    }

    /**
     * Gets or Sets startet
     */

    
    @Schema(description = "")
    public Boolean isStartet() {
        // Returns the wrapper, which may be null. Writing `if (m.isStartet())` unboxes it and
        // throws NullPointerException when unset, whereas Boolean.TRUE.equals(m.isStartet())
        // treats null as false. The same holds for the other four Boolean getters.
        return startet;
    }
    public void setStartet(Boolean startet) {
        this.startet = startet;
    }

    /**
     * Gets or Sets startDato
     */

    
    @Schema(description = "")
    public String getStartDato() {
        return startDato;
    }
    public void setStartDato(String startDato) {
        this.startDato = startDato;
    }

    /**
     * Gets or Sets ferdig
     */

    
    @Schema(description = "")
    public Boolean isFerdig() {
        return ferdig;
    }
    public void setFerdig(Boolean ferdig) {
        this.ferdig = ferdig;
    }

    /**
     * Gets or Sets ferdigDato
     */

    
    @Schema(description = "")
    public String getFerdigDato() {
        return ferdigDato;
    }
    public void setFerdigDato(String ferdigDato) {
        this.ferdigDato = ferdigDato;
    }

    /**
     * Gets or Sets avsluttet
     */

    
    @Schema(description = "")
    public Boolean isAvsluttet() {
        return avsluttet;
    }
    public void setAvsluttet(Boolean avsluttet) {
        this.avsluttet = avsluttet;
    }

    /**
     * Gets or Sets avsluttetDato
     */

    
    @Schema(description = "")
    public String getAvsluttetDato() {
        return avsluttetDato;
    }
    public void setAvsluttetDato(String avsluttetDato) {
        this.avsluttetDato = avsluttetDato;
    }

    /**
     * Gets or Sets startKl
     */

    
    @Schema(description = "")
    public String getStartKl() {
        return startKl;
    }
    public void setStartKl(String startKl) {
        this.startKl = startKl;
    }

    /**
     * Gets or Sets ferdigKl
     */

    
    @Schema(description = "")
    public String getFerdigKl() {
        return ferdigKl;
    }
    public void setFerdigKl(String ferdigKl) {
        this.ferdigKl = ferdigKl;
    }

    /**
     * Gets or Sets timeBudsjett
     */

    
    @Schema(description = "")
    public Integer getTimeBudsjett() {
        // Null means no value, while 0 is a real value. equals treats them as different, so a
        // record with timeBudsjett 0 never equals one where it is unset.
        return timeBudsjett;
    }
    public void setTimeBudsjett(Integer timeBudsjett) {
        this.timeBudsjett = timeBudsjett;
    }

    /**
     * Gets or Sets timePris
     */

    
    @Schema(description = "")
    public Integer getTimePris() {
        return timePris;
    }
    public void setTimePris(Integer timePris) {
        this.timePris = timePris;
    }

    /**
     * Gets or Sets fastpris
     */

    
    @Schema(description = "")
    public Integer getFastpris() {
        return fastpris;
    }
    public void setFastpris(Integer fastpris) {
        this.fastpris = fastpris;
    }

    /**
     * Gets or Sets sumPris
     */

    
    @Schema(description = "")
    public Integer getSumPris() {
        return sumPris;
    }
    public void setSumPris(Integer sumPris) {
        this.sumPris = sumPris;
    }

    /**
     * Gets or Sets faktureres
     */

    
    @Schema(description = "")
    public Boolean isFaktureres() {
        return faktureres;
    }
    public void setFaktureres(Boolean faktureres) {
        this.faktureres = faktureres;
    }

    /**
     * Gets or Sets erFakturert
     */

    
    @Schema(description = "")
    public Boolean isErFakturert() {
        // erFakturert and faktureres are independent fields. No rule here ties one to the other,
        // so any combination, including nulls, can be stored.
        return erFakturert;
    }
    public void setErFakturert(Boolean erFakturert) {
        this.erFakturert = erFakturert;
    }

    /**
     * Gets or Sets kontaktperson
     */

    
    @Schema(description = "")
    public String getKontaktperson() {
        return kontaktperson;
    }
    public void setKontaktperson(String kontaktperson) {
        this.kontaktperson = kontaktperson;
    }

    /**
     * Gets or Sets telefon
     */

    
    @Schema(description = "")
    public String getTelefon() {
        return telefon;
    }
    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    /**
     * Gets or Sets epost
     */

    
    @Schema(description = "")
    public String getEpost() {
        return epost;
    }
    public void setEpost(String epost) {
        this.epost = epost;
    }

    /**
     * Gets or Sets status
     */

    
    @Schema(description = "")
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Gets or Sets fremdrift
     */

    
    @Schema(description = "")
    public String getFremdrift() {
        return fremdrift;
    }
    public void setFremdrift(String fremdrift) {
        this.fremdrift = fremdrift;
    }

    /**
     * Gets or Sets FG
     */

    
    @Schema(description = "")
    public String getFG() {
        // Returns the raw string for the "FG" key, or null if none was set.
        return FG;
    }
    public void setFG(String FG) {
        this.FG = FG;
    }

    /**
     * Gets or Sets notat
     */

    
    @Schema(description = "")
    public String getNotat() {
        return notat;
    }
    public void setNotat(String notat) {
        this.notat = notat;
    }

    /**
     * Gets or Sets s1
     */

    
    @Schema(description = "")
    public String getS1() {
        return s1;
    }
    public void setS1(String s1) {
        this.s1 = s1;
    }

    /**
     * Gets or Sets s2
     */

    
    @Schema(description = "")
    public String getS2() {
        return s2;
    }
    public void setS2(String s2) {
        this.s2 = s2;
    }

    /**
     * Gets or Sets prosjektId
     */

    
    @Schema(description = "")
    public String getProsjektId() {
        return prosjektId;
    }
    public void setProsjektId(String prosjektId) {
        this.prosjektId = prosjektId;
    }

    /**
     * Gets or Sets prosjektLinjeId
     */

    
    @Schema(description = "")
    public String getProsjektLinjeId() {
        return prosjektLinjeId;
    }
    public void setProsjektLinjeId(String prosjektLinjeId) {
        this.prosjektLinjeId = prosjektLinjeId;
    }

    /**
     * Gets or Sets kundeId
     */

    
    @Schema(description = "")
    public String getKundeId() {
        return kundeId;
    }
    public void setKundeId(String kundeId) {
        this.kundeId = kundeId;
    }

    /**
     * Gets or Sets ansvarligId
     */

    
    @Schema(description = "")
    public Integer getAnsvarligId() {
        return ansvarligId;
    }
    public void setAnsvarligId(Integer ansvarligId) {
        this.ansvarligId = ansvarligId;
    }

    /**
     * Gets or Sets avdelingId
     */

    
    @Schema(description = "")
    public String getAvdelingId() {
        return avdelingId;
    }
    public void setAvdelingId(String avdelingId) {
        this.avdelingId = avdelingId;
    }

    /**
     * Gets or Sets prosessId
     */

    
    @Schema(description = "")
    public Integer getProsessId() {
        return prosessId;
    }
    public void setProsessId(Integer prosessId) {
        this.prosessId = prosessId;
    }

    /**
     * Gets or Sets prosessTypeId
     */

    
    @Schema(description = "")
    public Integer getProsessTypeId() {
        return prosessTypeId;
    }
    public void setProsessTypeId(Integer prosessTypeId) {
        this.prosessTypeId = prosessTypeId;
    }

    /**
     * Gets or Sets eksternId
     */

    
    @Schema(description = "")
    public String getEksternId() {
        return eksternId;
    }
    public void setEksternId(String eksternId) {
        this.eksternId = eksternId;
    }

    /**
     * Gets or Sets vareId
     */

    
    @Schema(description = "")
    public String getVareId() {
        return vareId;
    }
    public void setVareId(String vareId) {
        this.vareId = vareId;
    }

    /**
     * Does the same assignment as setId but returns this, so several properties can be set in one
     * expression. For example, new PostMultipleAktivitetModelInner().id("a").navn("b") yields an
     * object with id "a", navn "b" and every other field null.
     */
    public PostMultipleAktivitetModelInner id(String id){
        this.id=id;
        return this;
    }
    /**
     * Like every fluent method below, this overwrites the field, including with null, and returns
     * the same instance rather than a copy.
     */
    public  PostMultipleAktivitetModelInner navn(String navn){
        this.navn=navn;
        return this;
    }
    public  PostMultipleAktivitetModelInner startet(Boolean startet){
        this.startet=startet;
        return this;
    }
    public  PostMultipleAktivitetModelInner startDato(String startDato){
        this.startDato=startDato;
        return this;
    }
    public  PostMultipleAktivitetModelInner ferdig(Boolean ferdig){
        this.ferdig=ferdig;
        return this;
    }
    public  PostMultipleAktivitetModelInner ferdigDato(String ferdigDato){
        this.ferdigDato=ferdigDato;
        return this;
    }
    public  PostMultipleAktivitetModelInner avsluttet(Boolean avsluttet){
        this.avsluttet=avsluttet;
        return this;
    }
    public  PostMultipleAktivitetModelInner avsluttetDato(String avsluttetDato){
        this.avsluttetDato=avsluttetDato;
        return this;
    }
    public  PostMultipleAktivitetModelInner startKl(String startKl){
        this.startKl=startKl;
        return this;
    }
    public  PostMultipleAktivitetModelInner ferdigKl(String ferdigKl){
        this.ferdigKl=ferdigKl;
        return this;
    }
    public  PostMultipleAktivitetModelInner timeBudsjett(Integer timeBudsjett){
        this.timeBudsjett=timeBudsjett;
        return this;
    }
    public  PostMultipleAktivitetModelInner timePris(Integer timePris){
        this.timePris=timePris;
        return this;
    }
    public  PostMultipleAktivitetModelInner fastpris(Integer fastpris){
        this.fastpris=fastpris;
        return this;
    }
    public  PostMultipleAktivitetModelInner sumPris(Integer sumPris){
        this.sumPris=sumPris;
        return this;
    }
    public  PostMultipleAktivitetModelInner faktureres(Boolean faktureres){
        this.faktureres=faktureres;
        return this;
    }
    public  PostMultipleAktivitetModelInner erFakturert(Boolean erFakturert){
        this.erFakturert=erFakturert;
        return this;
    }
    public  PostMultipleAktivitetModelInner kontaktperson(String kontaktperson){
        this.kontaktperson=kontaktperson;
        return this;
    }
    public  PostMultipleAktivitetModelInner telefon(String telefon){
        this.telefon=telefon;
        return this;
    }
    public  PostMultipleAktivitetModelInner epost(String epost){
        this.epost=epost;
        return this;
    }
    public  PostMultipleAktivitetModelInner status(String status){
        this.status=status;
        return this;
    }
    public  PostMultipleAktivitetModelInner fremdrift(String fremdrift){
        this.fremdrift=fremdrift;
        return this;
    }
    /**
     * Shares its name with the field and the getter suffix, matching the uppercase JSON key.
     */
    public  PostMultipleAktivitetModelInner FG(String FG){
        this.FG=FG;
        return this;
    }
    public  PostMultipleAktivitetModelInner notat(String notat){
        this.notat=notat;
        return this;
    }
    public  PostMultipleAktivitetModelInner s1(String s1){
        this.s1=s1;
        return this;
    }
    public  PostMultipleAktivitetModelInner s2(String s2){
        this.s2=s2;
        return this;
    }
    public  PostMultipleAktivitetModelInner prosjektId(String prosjektId){
        this.prosjektId=prosjektId;
        return this;
    }
    public  PostMultipleAktivitetModelInner prosjektLinjeId(String prosjektLinjeId){
        this.prosjektLinjeId=prosjektLinjeId;
        return this;
    }
    public  PostMultipleAktivitetModelInner kundeId(String kundeId){
        this.kundeId=kundeId;
        return this;
    }
    public  PostMultipleAktivitetModelInner ansvarligId(Integer ansvarligId){
        this.ansvarligId=ansvarligId;
        return this;
    }
    public  PostMultipleAktivitetModelInner avdelingId(String avdelingId){
        this.avdelingId=avdelingId;
        return this;
    }
    public  PostMultipleAktivitetModelInner prosessId(Integer prosessId){
        this.prosessId=prosessId;
        return this;
    }
    public  PostMultipleAktivitetModelInner prosessTypeId(Integer prosessTypeId){
        this.prosessTypeId=prosessTypeId;
        return this;
    }
    public  PostMultipleAktivitetModelInner eksternId(String eksternId){
        this.eksternId=eksternId;
        return this;
    }
    /**
     * Last of the chainable setters; every field has exactly one such method.
     */
    public  PostMultipleAktivitetModelInner vareId(String vareId){
        this.vareId=vareId;
        return this;
    }



    /**
     * Two instances are equal only when all 34 fields match pairwise. Null counts as equal to
     * null.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        // Identity short-cut: an object always equals itself, without comparing any fields.
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes rather than using instanceof, so an instance of a
        // subclass never equals an instance of this class, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The cast is safe at this point because the class check above returned early for any
        // other type.
        PostMultipleAktivitetModelInner postMultipleAktivitetModelInner = (PostMultipleAktivitetModelInner) o;
        // Objects.equals handles nulls on either side. For example, id null vs null is equal, but
        // id null vs "x" is not. Two freshly constructed instances are equal because every field
        // is null in both.
        return Objects.equals(this.id, postMultipleAktivitetModelInner.id) &&
                Objects.equals(this.navn, postMultipleAktivitetModelInner.navn) &&
                Objects.equals(this.startet, postMultipleAktivitetModelInner.startet) &&
                Objects.equals(this.startDato, postMultipleAktivitetModelInner.startDato) &&
                Objects.equals(this.ferdig, postMultipleAktivitetModelInner.ferdig) &&
                Objects.equals(this.ferdigDato, postMultipleAktivitetModelInner.ferdigDato) &&
                Objects.equals(this.avsluttet, postMultipleAktivitetModelInner.avsluttet) &&
                Objects.equals(this.avsluttetDato, postMultipleAktivitetModelInner.avsluttetDato) &&
                Objects.equals(this.startKl, postMultipleAktivitetModelInner.startKl) &&
                Objects.equals(this.ferdigKl, postMultipleAktivitetModelInner.ferdigKl) &&
                Objects.equals(this.timeBudsjett, postMultipleAktivitetModelInner.timeBudsjett) &&
                Objects.equals(this.timePris, postMultipleAktivitetModelInner.timePris) &&
                Objects.equals(this.fastpris, postMultipleAktivitetModelInner.fastpris) &&
                Objects.equals(this.sumPris, postMultipleAktivitetModelInner.sumPris) &&
                Objects.equals(this.faktureres, postMultipleAktivitetModelInner.faktureres) &&
                Objects.equals(this.erFakturert, postMultipleAktivitetModelInner.erFakturert) &&
                Objects.equals(this.kontaktperson, postMultipleAktivitetModelInner.kontaktperson) &&
                Objects.equals(this.telefon, postMultipleAktivitetModelInner.telefon) &&
                Objects.equals(this.epost, postMultipleAktivitetModelInner.epost) &&
                Objects.equals(this.status, postMultipleAktivitetModelInner.status) &&
                Objects.equals(this.fremdrift, postMultipleAktivitetModelInner.fremdrift) &&
                Objects.equals(this.FG, postMultipleAktivitetModelInner.FG) &&
                Objects.equals(this.notat, postMultipleAktivitetModelInner.notat) &&
                Objects.equals(this.s1, postMultipleAktivitetModelInner.s1) &&
                Objects.equals(this.s2, postMultipleAktivitetModelInner.s2) &&
                Objects.equals(this.prosjektId, postMultipleAktivitetModelInner.prosjektId) &&
                Objects.equals(this.prosjektLinjeId, postMultipleAktivitetModelInner.prosjektLinjeId) &&
                Objects.equals(this.kundeId, postMultipleAktivitetModelInner.kundeId) &&
                Objects.equals(this.ansvarligId, postMultipleAktivitetModelInner.ansvarligId) &&
                Objects.equals(this.avdelingId, postMultipleAktivitetModelInner.avdelingId) &&
                Objects.equals(this.prosessId, postMultipleAktivitetModelInner.prosessId) &&
                Objects.equals(this.prosessTypeId, postMultipleAktivitetModelInner.prosessTypeId) &&
                Objects.equals(this.eksternId, postMultipleAktivitetModelInner.eksternId) &&
                Objects.equals(this.vareId, postMultipleAktivitetModelInner.vareId);
    }

    /**
     * Built from the same fields that equals compares, so equal objects always produce equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        // Objects.hash accepts nulls and depends on argument order. Since every field is mutable,
        // changing one after the object is stored in a HashSet or used as a HashMap key changes
        // its hash, and later lookups will not find it.
        return Objects.hash(id, navn, startet, startDato, ferdig, ferdigDato, avsluttet, avsluttetDato, startKl, ferdigKl, timeBudsjett, timePris, fastpris, sumPris, faktureres, erFakturert, kontaktperson, telefon, epost, status, fremdrift, FG, notat, s1, s2, prosjektId, prosjektLinjeId, kundeId, ansvarligId, avdelingId, prosessId, prosessTypeId, eksternId, vareId);
    }


    /**
     * Produces a readable multi-line dump of every field. It is meant for logs and debugging, not
     * for JSON.
     */
    @Override
    public String toString()  {
        // A single builder collects all lines, so the result is created once at the end.
        StringBuilder sb = new StringBuilder();
        // The header uses the Java class name. The field labels below use Java field names, not
        // the JSON keys, so id prints as "id" rather than "Id".
        sb.append("class PostMultipleAktivitetModelInner {\n");

        // Each field line starts with four spaces. The value goes through toIndentedString so that
        // a multi-line value keeps that indent on its later lines.
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    navn: ").append(toIndentedString(navn)).append("\n");
        sb.append("    startet: ").append(toIndentedString(startet)).append("\n");
        sb.append("    startDato: ").append(toIndentedString(startDato)).append("\n");
        sb.append("    ferdig: ").append(toIndentedString(ferdig)).append("\n");
        sb.append("    ferdigDato: ").append(toIndentedString(ferdigDato)).append("\n");
        sb.append("    avsluttet: ").append(toIndentedString(avsluttet)).append("\n");
        sb.append("    avsluttetDato: ").append(toIndentedString(avsluttetDato)).append("\n");
        sb.append("    startKl: ").append(toIndentedString(startKl)).append("\n");
        sb.append("    ferdigKl: ").append(toIndentedString(ferdigKl)).append("\n");
        sb.append("    timeBudsjett: ").append(toIndentedString(timeBudsjett)).append("\n");
        sb.append("    timePris: ").append(toIndentedString(timePris)).append("\n");
        sb.append("    fastpris: ").append(toIndentedString(fastpris)).append("\n");
        sb.append("    sumPris: ").append(toIndentedString(sumPris)).append("\n");
        sb.append("    faktureres: ").append(toIndentedString(faktureres)).append("\n");
        sb.append("    erFakturert: ").append(toIndentedString(erFakturert)).append("\n");
        sb.append("    kontaktperson: ").append(toIndentedString(kontaktperson)).append("\n");
        sb.append("    telefon: ").append(toIndentedString(telefon)).append("\n");
        sb.append("    epost: ").append(toIndentedString(epost)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    fremdrift: ").append(toIndentedString(fremdrift)).append("\n");
        // The label is "FG", matching this field's uppercase name.
        sb.append("    FG: ").append(toIndentedString(FG)).append("\n");
        sb.append("    notat: ").append(toIndentedString(notat)).append("\n");
        sb.append("    s1: ").append(toIndentedString(s1)).append("\n");
        sb.append("    s2: ").append(toIndentedString(s2)).append("\n");
        sb.append("    prosjektId: ").append(toIndentedString(prosjektId)).append("\n");
        sb.append("    prosjektLinjeId: ").append(toIndentedString(prosjektLinjeId)).append("\n");
        sb.append("    kundeId: ").append(toIndentedString(kundeId)).append("\n");
        sb.append("    ansvarligId: ").append(toIndentedString(ansvarligId)).append("\n");
        sb.append("    avdelingId: ").append(toIndentedString(avdelingId)).append("\n");
        sb.append("    prosessId: ").append(toIndentedString(prosessId)).append("\n");
        sb.append("    prosessTypeId: ").append(toIndentedString(prosessTypeId)).append("\n");
        sb.append("    eksternId: ").append(toIndentedString(eksternId)).append("\n");
        // Every line, including this last field, ends in a newline before the closing brace.
        sb.append("    vareId: ").append(toIndentedString(vareId)).append("\n");
        // The closing brace gets no trailing newline, so the result ends exactly at "}".
        sb.append("}");
        // The output always lists all 34 fields. An unset field appears as the text null rather
        // than being skipped.
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private java.lang.String toIndentedString(java.lang.Object o) {
        // Returns the four-letter text "null" for a null value, so callers can append the result
        // without their own null check.
        if (o == null) {
            return "null";
        }
        // Puts four spaces after every newline. For example, notat "a\nb" prints as "    notat: a"
        // followed by "    b". A value without newlines is returned unchanged from its toString.
        return o.toString().replace("\n", "\n    ");
    }

}
