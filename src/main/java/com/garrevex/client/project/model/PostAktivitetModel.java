/*
 * Holds one activity record as a mutable bean that Gson can write to or read from JSON, with each
 * of its 34 fields bound to a capitalized JSON key through @SerializedName. Every field starts as
 * null and is filled either by a void setter or by a fluent method that returns this, so calls can
 * be chained before the object is handed to a serializer. Gson reads and writes the fields
 * directly, so the getters, setters and @Schema annotations play no part in the JSON mapping.
 * equals, hashCode and toString all walk the same field list in the same order, which keeps value
 * comparison, hashing and debug output in step.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null, and Gson
 * can create instances the same way when it deserializes. Instances are mutable and
 * unsynchronized, so one object should not be filled from several threads at once.
 */
public class PostAktivitetModel {

  @SerializedName("Id")
  private String id = null;

  @SerializedName("Navn")
  private String navn = null;

  @SerializedName("Startet")
  private Boolean startet = null;

  /**
   * Dates are held as raw strings and are never parsed or checked in this class, so whatever text
   * a caller sets is written to JSON unchanged.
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

  /**
   * The two time-of-day values are also plain strings, kept apart from the date strings. Nothing
   * here joins or compares a date with its time.
   */
  @SerializedName("StartKl")
  private String startKl = null;

  @SerializedName("FerdigKl")
  private String ferdigKl = null;

  /**
   * The numeric amounts are boxed Integer, so an unset value stays null instead of turning into 0.
   * A Gson instance left at its defaults omits null fields when it serializes. These fields cannot
   * hold an amount with a fractional part.
   */
  @SerializedName("TimeBudsjett")
  private Integer timeBudsjett = null;

  @SerializedName("TimePris")
  private Integer timePris = null;

  @SerializedName("Fastpris")
  private Integer fastpris = null;

  /**
   * sumPris is only ever assigned through its two setters. The class never derives it from
   * timeBudsjett, timePris or fastpris, so keeping it consistent with them is up to the caller.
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
   * The JSON key is the same all-caps text as the field name, and the fluent method, getter and
   * setter below follow that spelling.
   */
  @SerializedName("FG")
  private String FG = null;

  @SerializedName("Notat")
  private String notat = null;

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

  /**
   * ansvarligId, prosessId and prosessTypeId are Integer, so Gson writes them as JSON numbers. The
   * other id fields are String and are written as JSON strings.
   */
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
   * Assigns the field and returns this same instance, not a copy. A chain such as new
   * PostAktivitetModel().id("a").navn("b") therefore sets both values on one object, and each step
   * has the same effect as the matching void setter. Every fluent method in the class follows this
   * pattern.
   */
  public PostAktivitetModel id(String id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @Schema(description = "")
  public String getId() {
    return id;
  }

  /**
   * Null is accepted and clears the field back to its initial unset state, which a default Gson
   * then leaves out of the output.
   */
  public void setId(String id) {
    this.id = id;
  }

  public PostAktivitetModel navn(String navn) {
    this.navn = navn;
    return this;
  }

   /**
   * Get navn
   * @return navn
  **/
  @Schema(description = "")
  public String getNavn() {
    return navn;
  }

  public void setNavn(String navn) {
    this.navn = navn;
  }

  /**
   * Boolean flags accept null as well as true and false. That gives three states, with null
   * meaning the flag was never set.
   */
  public PostAktivitetModel startet(Boolean startet) {
    this.startet = startet;
    return this;
  }

   /**
   * Get startet
   * @return startet
  **/
  @Schema(description = "")
  public Boolean isStartet() {
    // Returns the Boolean wrapper, which is null until a value is set. Unboxing it straight into a
    // primitive boolean throws NullPointerException, so a test such as
    // Boolean.TRUE.equals(isStartet()) is needed when the flag may be unset. The same holds for
    // the other four flag getters.
    return startet;
  }

  public void setStartet(Boolean startet) {
    this.startet = startet;
  }

  public PostAktivitetModel startDato(String startDato) {
    this.startDato = startDato;
    return this;
  }

   /**
   * Get startDato
   * @return startDato
  **/
  @Schema(description = "")
  public String getStartDato() {
    return startDato;
  }

  public void setStartDato(String startDato) {
    this.startDato = startDato;
  }

  public PostAktivitetModel ferdig(Boolean ferdig) {
    this.ferdig = ferdig;
    return this;
  }

   /**
   * Get ferdig
   * @return ferdig
  **/
  @Schema(description = "")
  public Boolean isFerdig() {
    return ferdig;
  }

  public void setFerdig(Boolean ferdig) {
    this.ferdig = ferdig;
  }

  public PostAktivitetModel ferdigDato(String ferdigDato) {
    this.ferdigDato = ferdigDato;
    return this;
  }

   /**
   * Get ferdigDato
   * @return ferdigDato
  **/
  @Schema(description = "")
  public String getFerdigDato() {
    return ferdigDato;
  }

  public void setFerdigDato(String ferdigDato) {
    this.ferdigDato = ferdigDato;
  }

  public PostAktivitetModel avsluttet(Boolean avsluttet) {
    this.avsluttet = avsluttet;
    return this;
  }

   /**
   * Get avsluttet
   * @return avsluttet
  **/
  @Schema(description = "")
  public Boolean isAvsluttet() {
    return avsluttet;
  }

  public void setAvsluttet(Boolean avsluttet) {
    this.avsluttet = avsluttet;
  }

  public PostAktivitetModel avsluttetDato(String avsluttetDato) {
    this.avsluttetDato = avsluttetDato;
    return this;
  }

   /**
   * Get avsluttetDato
   * @return avsluttetDato
  **/
  @Schema(description = "")
  public String getAvsluttetDato() {
    return avsluttetDato;
  }

  public void setAvsluttetDato(String avsluttetDato) {
    this.avsluttetDato = avsluttetDato;
  }

  public PostAktivitetModel startKl(String startKl) {
    this.startKl = startKl;
    return this;
  }

   /**
   * Get startKl
   * @return startKl
  **/
  @Schema(description = "")
  public String getStartKl() {
    return startKl;
  }

  public void setStartKl(String startKl) {
    this.startKl = startKl;
  }

  public PostAktivitetModel ferdigKl(String ferdigKl) {
    this.ferdigKl = ferdigKl;
    return this;
  }

   /**
   * Get ferdigKl
   * @return ferdigKl
  **/
  @Schema(description = "")
  public String getFerdigKl() {
    return ferdigKl;
  }

  public void setFerdigKl(String ferdigKl) {
    this.ferdigKl = ferdigKl;
  }

  public PostAktivitetModel timeBudsjett(Integer timeBudsjett) {
    this.timeBudsjett = timeBudsjett;
    return this;
  }

   /**
   * Get timeBudsjett
   * @return timeBudsjett
  **/
  @Schema(description = "")
  public Integer getTimeBudsjett() {
    return timeBudsjett;
  }

  public void setTimeBudsjett(Integer timeBudsjett) {
    this.timeBudsjett = timeBudsjett;
  }

  public PostAktivitetModel timePris(Integer timePris) {
    this.timePris = timePris;
    return this;
  }

   /**
   * Get timePris
   * @return timePris
  **/
  @Schema(description = "")
  public Integer getTimePris() {
    return timePris;
  }

  public void setTimePris(Integer timePris) {
    this.timePris = timePris;
  }

  public PostAktivitetModel fastpris(Integer fastpris) {
    this.fastpris = fastpris;
    return this;
  }

   /**
   * Get fastpris
   * @return fastpris
  **/
  @Schema(description = "")
  public Integer getFastpris() {
    return fastpris;
  }

  public void setFastpris(Integer fastpris) {
    this.fastpris = fastpris;
  }

  public PostAktivitetModel sumPris(Integer sumPris) {
    this.sumPris = sumPris;
    return this;
  }

   /**
   * Get sumPris
   * @return sumPris
  **/
  @Schema(description = "")
  public Integer getSumPris() {
    return sumPris;
  }

  public void setSumPris(Integer sumPris) {
    this.sumPris = sumPris;
  }

  public PostAktivitetModel faktureres(Boolean faktureres) {
    this.faktureres = faktureres;
    return this;
  }

   /**
   * Get faktureres
   * @return faktureres
  **/
  @Schema(description = "")
  public Boolean isFaktureres() {
    return faktureres;
  }

  public void setFaktureres(Boolean faktureres) {
    this.faktureres = faktureres;
  }

  /**
   * erFakturert is independent of faktureres. Setting either one never changes the other, so any
   * rule that ties the two together has to be kept outside this class.
   */
  public PostAktivitetModel erFakturert(Boolean erFakturert) {
    this.erFakturert = erFakturert;
    return this;
  }

   /**
   * Get erFakturert
   * @return erFakturert
  **/
  @Schema(description = "")
  public Boolean isErFakturert() {
    return erFakturert;
  }

  public void setErFakturert(Boolean erFakturert) {
    this.erFakturert = erFakturert;
  }

  public PostAktivitetModel kontaktperson(String kontaktperson) {
    this.kontaktperson = kontaktperson;
    return this;
  }

   /**
   * Get kontaktperson
   * @return kontaktperson
  **/
  @Schema(description = "")
  public String getKontaktperson() {
    return kontaktperson;
  }

  public void setKontaktperson(String kontaktperson) {
    this.kontaktperson = kontaktperson;
  }

  public PostAktivitetModel telefon(String telefon) {
    this.telefon = telefon;
    return this;
  }

   /**
   * Get telefon
   * @return telefon
  **/
  @Schema(description = "")
  public String getTelefon() {
    return telefon;
  }

  public void setTelefon(String telefon) {
    this.telefon = telefon;
  }

  public PostAktivitetModel epost(String epost) {
    this.epost = epost;
    return this;
  }

   /**
   * Get epost
   * @return epost
  **/
  @Schema(description = "")
  public String getEpost() {
    return epost;
  }

  public void setEpost(String epost) {
    this.epost = epost;
  }

  public PostAktivitetModel status(String status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @Schema(description = "")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public PostAktivitetModel fremdrift(String fremdrift) {
    this.fremdrift = fremdrift;
    return this;
  }

   /**
   * Get fremdrift
   * @return fremdrift
  **/
  @Schema(description = "")
  public String getFremdrift() {
    return fremdrift;
  }

  public void setFremdrift(String fremdrift) {
    this.fremdrift = fremdrift;
  }

  /**
   * The method name is uppercase to match the field, unlike the lowercase names of the other
   * fluent methods.
   */
  public PostAktivitetModel FG(String FG) {
    this.FG = FG;
    return this;
  }

   /**
   * Get FG
   * @return FG
  **/
  @Schema(description = "")
  public String getFG() {
    return FG;
  }

  public void setFG(String FG) {
    this.FG = FG;
  }

  public PostAktivitetModel notat(String notat) {
    this.notat = notat;
    return this;
  }

   /**
   * Get notat
   * @return notat
  **/
  @Schema(description = "")
  public String getNotat() {
    return notat;
  }

  public void setNotat(String notat) {
    this.notat = notat;
  }

  public PostAktivitetModel s1(String s1) {
    this.s1 = s1;
    return this;
  }

   /**
   * Get s1
   * @return s1
  **/
  @Schema(description = "")
  public String getS1() {
    return s1;
  }

  public void setS1(String s1) {
    this.s1 = s1;
  }

  public PostAktivitetModel s2(String s2) {
    this.s2 = s2;
    return this;
  }

   /**
   * Get s2
   * @return s2
  **/
  @Schema(description = "")
  public String getS2() {
    return s2;
  }

  public void setS2(String s2) {
    this.s2 = s2;
  }

  public PostAktivitetModel prosjektId(String prosjektId) {
    this.prosjektId = prosjektId;
    return this;
  }

   /**
   * Get prosjektId
   * @return prosjektId
  **/
  @Schema(description = "")
  public String getProsjektId() {
    return prosjektId;
  }

  public void setProsjektId(String prosjektId) {
    this.prosjektId = prosjektId;
  }

  public PostAktivitetModel prosjektLinjeId(String prosjektLinjeId) {
    this.prosjektLinjeId = prosjektLinjeId;
    return this;
  }

   /**
   * Get prosjektLinjeId
   * @return prosjektLinjeId
  **/
  @Schema(description = "")
  public String getProsjektLinjeId() {
    return prosjektLinjeId;
  }

  public void setProsjektLinjeId(String prosjektLinjeId) {
    this.prosjektLinjeId = prosjektLinjeId;
  }

  public PostAktivitetModel kundeId(String kundeId) {
    this.kundeId = kundeId;
    return this;
  }

   /**
   * Get kundeId
   * @return kundeId
  **/
  @Schema(description = "")
  public String getKundeId() {
    return kundeId;
  }

  public void setKundeId(String kundeId) {
    this.kundeId = kundeId;
  }

  public PostAktivitetModel ansvarligId(Integer ansvarligId) {
    this.ansvarligId = ansvarligId;
    return this;
  }

   /**
   * Get ansvarligId
   * @return ansvarligId
  **/
  @Schema(description = "")
  public Integer getAnsvarligId() {
    return ansvarligId;
  }

  public void setAnsvarligId(Integer ansvarligId) {
    this.ansvarligId = ansvarligId;
  }

  public PostAktivitetModel avdelingId(String avdelingId) {
    this.avdelingId = avdelingId;
    return this;
  }

   /**
   * Get avdelingId
   * @return avdelingId
  **/
  @Schema(description = "")
  public String getAvdelingId() {
    return avdelingId;
  }

  public void setAvdelingId(String avdelingId) {
    this.avdelingId = avdelingId;
  }

  public PostAktivitetModel prosessId(Integer prosessId) {
    this.prosessId = prosessId;
    return this;
  }

   /**
   * Get prosessId
   * @return prosessId
  **/
  @Schema(description = "")
  public Integer getProsessId() {
    return prosessId;
  }

  public void setProsessId(Integer prosessId) {
    this.prosessId = prosessId;
  }

  public PostAktivitetModel prosessTypeId(Integer prosessTypeId) {
    this.prosessTypeId = prosessTypeId;
    return this;
  }

   /**
   * Get prosessTypeId
   * @return prosessTypeId
  **/
  @Schema(description = "")
  public Integer getProsessTypeId() {
    return prosessTypeId;
  }

  public void setProsessTypeId(Integer prosessTypeId) {
    this.prosessTypeId = prosessTypeId;
  }

  public PostAktivitetModel eksternId(String eksternId) {
    this.eksternId = eksternId;
    return this;
  }

   /**
   * Get eksternId
   * @return eksternId
  **/
  @Schema(description = "")
  public String getEksternId() {
    return eksternId;
  }

  public void setEksternId(String eksternId) {
    this.eksternId = eksternId;
  }

  public PostAktivitetModel vareId(String vareId) {
    this.vareId = vareId;
    return this;
  }

   /**
   * Get vareId
   * @return vareId
  **/
  @Schema(description = "")
  public String getVareId() {
    return vareId;
  }

  public void setVareId(String vareId) {
    this.vareId = vareId;
  }


  /**
   * Value equality over every one of the 34 fields. Two instances are equal only when each pair of
   * corresponding fields is equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // The identity check returns early for the same reference, which also covers comparing an
    // object with itself.
    if (this == o) {
      return true;
    }
    // The getClass comparison, rather than instanceof, means a subclass instance is never equal to
    // a PostAktivitetModel, even with identical field values. Passing null returns false instead
    // of throwing.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast cannot fail here because the class check above has already passed.
    PostAktivitetModel postAktivitetModel = (PostAktivitetModel) o;
    // Objects.equals treats two nulls as equal and a null against a value as unequal, so two
    // freshly built instances compare equal. Integer and Boolean are compared by value, so two
    // separately boxed 100 values still match. Strings compare case-sensitively, so "Aktiv"
    // differs from "aktiv". The && chain stops at the first field that differs.
    return Objects.equals(this.id, postAktivitetModel.id) &&
        Objects.equals(this.navn, postAktivitetModel.navn) &&
        Objects.equals(this.startet, postAktivitetModel.startet) &&
        Objects.equals(this.startDato, postAktivitetModel.startDato) &&
        Objects.equals(this.ferdig, postAktivitetModel.ferdig) &&
        Objects.equals(this.ferdigDato, postAktivitetModel.ferdigDato) &&
        Objects.equals(this.avsluttet, postAktivitetModel.avsluttet) &&
        Objects.equals(this.avsluttetDato, postAktivitetModel.avsluttetDato) &&
        Objects.equals(this.startKl, postAktivitetModel.startKl) &&
        Objects.equals(this.ferdigKl, postAktivitetModel.ferdigKl) &&
        Objects.equals(this.timeBudsjett, postAktivitetModel.timeBudsjett) &&
        Objects.equals(this.timePris, postAktivitetModel.timePris) &&
        Objects.equals(this.fastpris, postAktivitetModel.fastpris) &&
        Objects.equals(this.sumPris, postAktivitetModel.sumPris) &&
        Objects.equals(this.faktureres, postAktivitetModel.faktureres) &&
        Objects.equals(this.erFakturert, postAktivitetModel.erFakturert) &&
        Objects.equals(this.kontaktperson, postAktivitetModel.kontaktperson) &&
        Objects.equals(this.telefon, postAktivitetModel.telefon) &&
        Objects.equals(this.epost, postAktivitetModel.epost) &&
        Objects.equals(this.status, postAktivitetModel.status) &&
        Objects.equals(this.fremdrift, postAktivitetModel.fremdrift) &&
        Objects.equals(this.FG, postAktivitetModel.FG) &&
        Objects.equals(this.notat, postAktivitetModel.notat) &&
        Objects.equals(this.s1, postAktivitetModel.s1) &&
        Objects.equals(this.s2, postAktivitetModel.s2) &&
        Objects.equals(this.prosjektId, postAktivitetModel.prosjektId) &&
        Objects.equals(this.prosjektLinjeId, postAktivitetModel.prosjektLinjeId) &&
        Objects.equals(this.kundeId, postAktivitetModel.kundeId) &&
        Objects.equals(this.ansvarligId, postAktivitetModel.ansvarligId) &&
        Objects.equals(this.avdelingId, postAktivitetModel.avdelingId) &&
        Objects.equals(this.prosessId, postAktivitetModel.prosessId) &&
        Objects.equals(this.prosessTypeId, postAktivitetModel.prosessTypeId) &&
        Objects.equals(this.eksternId, postAktivitetModel.eksternId) &&
        Objects.equals(this.vareId, postAktivitetModel.vareId);
  }

  /**
   * Hashes the same 34 fields that equals compares, so equal objects always produce equal hash
   * codes.
   */
  @Override
  public int hashCode() {
    // Objects.hash folds the values in listed order, and a null field contributes 0. Because every
    // field is mutable, changing any of them after the object is placed in a HashSet or used as a
    // HashMap key changes its hash and stops lookups from finding it.
    return Objects.hash(id, navn, startet, startDato, ferdig, ferdigDato, avsluttet, avsluttetDato, startKl, ferdigKl, timeBudsjett, timePris, fastpris, sumPris, faktureres, erFakturert, kontaktperson, telefon, epost, status, fremdrift, FG, notat, s1, s2, prosjektId, prosjektLinjeId, kundeId, ansvarligId, avdelingId, prosessId, prosessTypeId, eksternId, vareId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The header uses the class name as literal text, so a subclass instance still prints as
    // PostAktivitetModel.
    sb.append("class PostAktivitetModel {\n");
    
    // Each field gets its own line of four spaces, the Java field name, a colon and the value from
    // toIndentedString. An unset id prints as "    id: null".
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
    sb.append("    vareId: ").append(toIndentedString(vareId)).append("\n");
    // The closing brace is appended with no trailing newline, so the result can be embedded in
    // other text without an extra blank line.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Turns one field value into text for toString. Continuation lines are indented so that a
   * multi-line value stays visually under its key.
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value becomes the literal text "null", so in the dump an unset field and a field
    // holding the string "null" look the same.
    if (o == null) {
      return "null";
    }
    // Every newline gets four spaces after it. For example, a notat of "a\nb" prints as "
    // notat: a" followed by a line "    b", so the second line lines up with the field entries
    // instead of starting at column zero.
    return o.toString().replace("\n", "\n    ");
  }

}
