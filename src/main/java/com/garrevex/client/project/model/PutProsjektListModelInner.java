/*
 * Holds one project record as a flat set of 27 nullable fields that Gson maps to and from the JSON
 * keys named in each @SerializedName. Values come in through the fluent methods, which return the
 * same instance so calls can be chained, or through the void setters, and go out through the
 * getters. No method checks, converts or cross-checks any value. Every field starts as null, so a
 * field that was never set stays distinct from zero, false or an empty string. equals and hashCode
 * both cover all 27 fields, and toString prints them in declaration order through
 * toIndentedString.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * The class is mutable and has no synchronization, so one instance shared between threads needs
 * outside locking. It declares no constructor, so Gson and callers both use the implicit
 * no-argument one, and every field keeps its null initializer until something assigns it.
 */
public class PutProsjektListModelInner {
  /**
   * The JSON key differs from the Java name in case (Id versus id). Renaming the Java field leaves
   * the JSON unchanged, but editing the annotation string changes which key is read and written.
   */
  @SerializedName("Id")
  private String id = null;

  @SerializedName("Navn")
  private String navn = null;

  @SerializedName("Notat")
  private String notat = null;

  @SerializedName("Status")
  private String status = null;

  /**
   * This is an Integer rather than an int so that an absent key stays null instead of defaulting
   * to 0, which the schema text gives a meaning of its own.
   */
  @SerializedName("PostType")
  private Integer postType = null;

  @SerializedName("KundensBestillingsnummer")
  private String kundensBestillingsnummer = null;

  /**
   * No range is enforced, so any Integer, including a negative one, is stored as given.
   */
  @SerializedName("FerdigGrad")
  private Integer ferdigGrad = null;

  /**
   * This is a Boolean rather than a boolean so it can hold three states: true, false and not
   * provided (null).
   */
  @SerializedName("InterntProsjekt")
  private Boolean interntProsjekt = null;

  @SerializedName("AvdelingId")
  private String avdelingId = null;

  /**
   * avdelingId and kundeId are Strings while ansvarligId and selgerId are Integers, so the two
   * kinds of key take different JSON types. Gson fails to parse a non-numeric string sent for one
   * of the Integer keys.
   */
  @SerializedName("AnsvarligId")
  private Integer ansvarligId = null;

  @SerializedName("KundeId")
  private String kundeId = null;

  @SerializedName("EksternId")
  private String eksternId = null;

  @SerializedName("Element1Id")
  private String element1Id = null;

  @SerializedName("Element2Id")
  private String element2Id = null;

  @SerializedName("FakturaKundeId")
  private String fakturaKundeId = null;

  @SerializedName("AnleggId")
  private String anleggId = null;

  @SerializedName("SelgerId")
  private Integer selgerId = null;

  /**
   * Dates are kept as plain strings. Nothing here parses or checks their format, so whatever text
   * arrives in the JSON is stored and written back unchanged.
   */
  @SerializedName("BestillingsDato")
  private String bestillingsDato = null;

  /**
   * startet, ferdig and avsluttet are independent flags, and nothing keeps them consistent with
   * each other or with their date fields. For example, ferdig set to true with ferdigDato left
   * null is accepted.
   */
  @SerializedName("Startet")
  private Boolean startet = null;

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

  @SerializedName("ProsjektGruppeId")
  private Integer prosjektGruppeId = null;

  @SerializedName("Kontaktperson")
  private String kontaktperson = null;

  @SerializedName("MerkesMed")
  private String merkesMed = null;

  /**
   * This is the fluent form of setId: it assigns the value and returns this, so calls can be
   * chained. For example, new PutProsjektListModelInner().id("1").navn("A") gives one object with
   * both fields set. Every fluent method below follows the same pattern.
   */
  public PutProsjektListModelInner id(String id) {
    this.id = id;
    return this;
  }

   /**
   * Prosjektnummer (primærnøkkel)
   * 
   * @return id
   **/
  @Schema(description = "Prosjektnummer (primærnøkkel)")
  public String getId() {
    // Returns the stored reference itself. null means the field was never set or was set to null.
    return id;
  }

  /**
   * Does the same assignment as id(String) but returns nothing. Passing null clears the field.
   */
  public void setId(String id) {
    this.id = id;
  }

  public PutProsjektListModelInner navn(String navn) {
    this.navn = navn;
    return this;
  }

   /**
   * Prosjektnavn
   * 
   * @return navn
   **/
  @Schema(description = "Prosjektnavn")
  public String getNavn() {
    return navn;
  }

  public void setNavn(String navn) {
    this.navn = navn;
  }

  public PutProsjektListModelInner notat(String notat) {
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

  public PutProsjektListModelInner status(String status) {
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

  /**
   * Accepts any Integer. Values other than the two that the schema text describes are not
   * rejected.
   */
  public PutProsjektListModelInner postType(Integer postType) {
    this.postType = postType;
    return this;
  }

   /**
   * 0 &#x3D; prosjekt, 1 &#x3D; tilbud
   * @return postType
   **/
  @Schema(description = "0 = prosjekt, 1 = tilbud")
  public Integer getPostType() {
    return postType;
  }

  public void setPostType(Integer postType) {
    this.postType = postType;
  }

  public PutProsjektListModelInner kundensBestillingsnummer(String kundensBestillingsnummer) {
    this.kundensBestillingsnummer = kundensBestillingsnummer;
    return this;
  }

   /**
   * Get kundensBestillingsnummer
   * @return kundensBestillingsnummer
   **/
  @Schema(description = "")
  public String getKundensBestillingsnummer() {
    return kundensBestillingsnummer;
  }

  public void setKundensBestillingsnummer(String kundensBestillingsnummer) {
    this.kundensBestillingsnummer = kundensBestillingsnummer;
  }

  public PutProsjektListModelInner ferdigGrad(Integer ferdigGrad) {
    this.ferdigGrad = ferdigGrad;
    return this;
  }

   /**
   * Get ferdigGrad
   * @return ferdigGrad
   **/
  @Schema(description = "")
  public Integer getFerdigGrad() {
    return ferdigGrad;
  }

  public void setFerdigGrad(Integer ferdigGrad) {
    this.ferdigGrad = ferdigGrad;
  }

  public PutProsjektListModelInner interntProsjekt(Boolean interntProsjekt) {
    this.interntProsjekt = interntProsjekt;
    return this;
  }

   /**
   * Hvorvidt prosjektet er internt eller ikke
   * @return interntProsjekt
   **/
  @Schema(description = "Hvorvidt prosjektet er internt eller ikke")
  public Boolean isInterntProsjekt() {
    // Returns the wrapper type, so a caller writing if (m.isInterntProsjekt()) gets a
    // NullPointerException from unboxing when the field is null. The other is-getters behave the
    // same way.
    return interntProsjekt;
  }

  public void setInterntProsjekt(Boolean interntProsjekt) {
    this.interntProsjekt = interntProsjekt;
  }

  public PutProsjektListModelInner avdelingId(String avdelingId) {
    this.avdelingId = avdelingId;
    return this;
  }

   /**
   * Avdelingsnummeret på utførende avdeling
   * @return avdelingId
   **/
  @Schema(description = "Avdelingsnummeret på utførende avdeling")
  public String getAvdelingId() {
    return avdelingId;
  }

  public void setAvdelingId(String avdelingId) {
    this.avdelingId = avdelingId;
  }

  public PutProsjektListModelInner ansvarligId(Integer ansvarligId) {
    this.ansvarligId = ansvarligId;
    return this;
  }

   /**
   * Ansattnummer til prosjektleder/ansvarlig
   * @return ansvarligId
   **/
  @Schema(description = "Ansattnummer til prosjektleder/ansvarlig")
  public Integer getAnsvarligId() {
    // Assigning the result to an int unboxes it, which throws a NullPointerException when the
    // field is unset.
    return ansvarligId;
  }

  public void setAnsvarligId(Integer ansvarligId) {
    this.ansvarligId = ansvarligId;
  }

  public PutProsjektListModelInner kundeId(String kundeId) {
    this.kundeId = kundeId;
    return this;
  }

   /**
   * Kundenummeret prosjektet eventuelt er knyttet til
   * @return kundeId
   **/
  @Schema(description = "Kundenummeret prosjektet eventuelt er knyttet til")
  public String getKundeId() {
    return kundeId;
  }

  public void setKundeId(String kundeId) {
    this.kundeId = kundeId;
  }

  public PutProsjektListModelInner eksternId(String eksternId) {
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

  public PutProsjektListModelInner element1Id(String element1Id) {
    this.element1Id = element1Id;
    return this;
  }

   /**
   * Element 1-nummeret prosjektet eventuelt er knyttet til
   * @return element1Id
   **/
  @Schema(description = "Element 1-nummeret prosjektet eventuelt er knyttet til")
  public String getElement1Id() {
    return element1Id;
  }

  public void setElement1Id(String element1Id) {
    this.element1Id = element1Id;
  }

  public PutProsjektListModelInner element2Id(String element2Id) {
    this.element2Id = element2Id;
    return this;
  }

   /**
   * Element 2-nummeret prosjektet eventuelt er knyttet til
   * @return element2Id
   **/
  @Schema(description = "Element 2-nummeret prosjektet eventuelt er knyttet til")
  public String getElement2Id() {
    return element2Id;
  }

  public void setElement2Id(String element2Id) {
    this.element2Id = element2Id;
  }

  public PutProsjektListModelInner fakturaKundeId(String fakturaKundeId) {
    this.fakturaKundeId = fakturaKundeId;
    return this;
  }

   /**
   * Get fakturaKundeId
   * @return fakturaKundeId
   **/
  @Schema(description = "")
  public String getFakturaKundeId() {
    return fakturaKundeId;
  }

  public void setFakturaKundeId(String fakturaKundeId) {
    this.fakturaKundeId = fakturaKundeId;
  }

  public PutProsjektListModelInner anleggId(String anleggId) {
    this.anleggId = anleggId;
    return this;
  }

   /**
   * Anleggsnummeret prosjektet eventuelt er knyttet til
   * @return anleggId
   **/
  @Schema(description = "Anleggsnummeret prosjektet eventuelt er knyttet til")
  public String getAnleggId() {
    return anleggId;
  }

  public void setAnleggId(String anleggId) {
    this.anleggId = anleggId;
  }

  public PutProsjektListModelInner selgerId(Integer selgerId) {
    this.selgerId = selgerId;
    return this;
  }

   /**
   * Get selgerId
   * @return selgerId
   **/
  @Schema(description = "")
  public Integer getSelgerId() {
    return selgerId;
  }

  public void setSelgerId(Integer selgerId) {
    this.selgerId = selgerId;
  }

  /**
   * The string is stored exactly as given. An empty string and null are kept as different values
   * and compare unequal in equals.
   */
  public PutProsjektListModelInner bestillingsDato(String bestillingsDato) {
    this.bestillingsDato = bestillingsDato;
    return this;
  }

   /**
   * Get bestillingsDato
   * @return bestillingsDato
   **/
  @Schema(description = "")
  public String getBestillingsDato() {
    return bestillingsDato;
  }

  public void setBestillingsDato(String bestillingsDato) {
    this.bestillingsDato = bestillingsDato;
  }

  public PutProsjektListModelInner startet(Boolean startet) {
    this.startet = startet;
    return this;
  }

   /**
   * Hvorvidt prosjektet er startet
   * @return startet
   **/
  @Schema(description = "Hvorvidt prosjektet er startet")
  public Boolean isStartet() {
    return startet;
  }

  public void setStartet(Boolean startet) {
    this.startet = startet;
  }

  public PutProsjektListModelInner startDato(String startDato) {
    this.startDato = startDato;
    return this;
  }

   /**
   * Planlagt/virkelig startet
   * @return startDato
   **/
  @Schema(description = "Planlagt/virkelig startet")
  public String getStartDato() {
    return startDato;
  }

  public void setStartDato(String startDato) {
    this.startDato = startDato;
  }

  public PutProsjektListModelInner ferdig(Boolean ferdig) {
    this.ferdig = ferdig;
    return this;
  }

   /**
   * Hvorvidt prosjektet er ferdig
   * @return ferdig
   **/
  @Schema(description = "Hvorvidt prosjektet er ferdig")
  public Boolean isFerdig() {
    return ferdig;
  }

  public void setFerdig(Boolean ferdig) {
    this.ferdig = ferdig;
  }

  public PutProsjektListModelInner ferdigDato(String ferdigDato) {
    this.ferdigDato = ferdigDato;
    return this;
  }

   /**
   * Planlagt/virkelig ferdigdato
   * @return ferdigDato
   **/
  @Schema(description = "Planlagt/virkelig ferdigdato")
  public String getFerdigDato() {
    return ferdigDato;
  }

  public void setFerdigDato(String ferdigDato) {
    this.ferdigDato = ferdigDato;
  }

  public PutProsjektListModelInner avsluttet(Boolean avsluttet) {
    this.avsluttet = avsluttet;
    return this;
  }

   /**
   * Hvorvidt prosjektet er avsluttet/ikke åpent
   * @return avsluttet
   **/
  @Schema(description = "Hvorvidt prosjektet er avsluttet/ikke åpent")
  public Boolean isAvsluttet() {
    return avsluttet;
  }

  public void setAvsluttet(Boolean avsluttet) {
    this.avsluttet = avsluttet;
  }

  public PutProsjektListModelInner avsluttetDato(String avsluttetDato) {
    this.avsluttetDato = avsluttetDato;
    return this;
  }

   /**
   * Planlagt/virkelig avsluttetdato
   * @return avsluttetDato
   **/
  @Schema(description = "Planlagt/virkelig avsluttetdato")
  public String getAvsluttetDato() {
    return avsluttetDato;
  }

  public void setAvsluttetDato(String avsluttetDato) {
    this.avsluttetDato = avsluttetDato;
  }

  public PutProsjektListModelInner prosjektGruppeId(Integer prosjektGruppeId) {
    this.prosjektGruppeId = prosjektGruppeId;
    return this;
  }

   /**
   * Get prosjektGruppeId
   * @return prosjektGruppeId
   **/
  @Schema(description = "")
  public Integer getProsjektGruppeId() {
    return prosjektGruppeId;
  }

  public void setProsjektGruppeId(Integer prosjektGruppeId) {
    this.prosjektGruppeId = prosjektGruppeId;
  }

  public PutProsjektListModelInner kontaktperson(String kontaktperson) {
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

  public PutProsjektListModelInner merkesMed(String merkesMed) {
    this.merkesMed = merkesMed;
    return this;
  }

   /**
   * Get merkesMed
   * @return merkesMed
   **/
  @Schema(description = "")
  public String getMerkesMed() {
    return merkesMed;
  }

  public void setMerkesMed(String merkesMed) {
    this.merkesMed = merkesMed;
  }


  /**
   * Compares the two objects field by field across all 27 fields. Any single difference, including
   * null against a value, makes the result false.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // When both references point to the same object, this returns early and skips the field
    // comparisons.
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass is never
    // equal to an instance of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PutProsjektListModelInner putProsjektListModelInner = (PutProsjektListModelInner) o;
    // Objects.equals treats two nulls as equal and never dereferences null, so partly filled
    // objects compare without exceptions. The && chain stops at the first field that differs.
    return Objects.equals(this.id, putProsjektListModelInner.id) &&
        Objects.equals(this.navn, putProsjektListModelInner.navn) &&
        Objects.equals(this.notat, putProsjektListModelInner.notat) &&
        Objects.equals(this.status, putProsjektListModelInner.status) &&
        Objects.equals(this.postType, putProsjektListModelInner.postType) &&
        Objects.equals(this.kundensBestillingsnummer, putProsjektListModelInner.kundensBestillingsnummer) &&
        Objects.equals(this.ferdigGrad, putProsjektListModelInner.ferdigGrad) &&
        Objects.equals(this.interntProsjekt, putProsjektListModelInner.interntProsjekt) &&
        Objects.equals(this.avdelingId, putProsjektListModelInner.avdelingId) &&
        Objects.equals(this.ansvarligId, putProsjektListModelInner.ansvarligId) &&
        Objects.equals(this.kundeId, putProsjektListModelInner.kundeId) &&
        Objects.equals(this.eksternId, putProsjektListModelInner.eksternId) &&
        Objects.equals(this.element1Id, putProsjektListModelInner.element1Id) &&
        Objects.equals(this.element2Id, putProsjektListModelInner.element2Id) &&
        Objects.equals(this.fakturaKundeId, putProsjektListModelInner.fakturaKundeId) &&
        Objects.equals(this.anleggId, putProsjektListModelInner.anleggId) &&
        Objects.equals(this.selgerId, putProsjektListModelInner.selgerId) &&
        Objects.equals(this.bestillingsDato, putProsjektListModelInner.bestillingsDato) &&
        Objects.equals(this.startet, putProsjektListModelInner.startet) &&
        Objects.equals(this.startDato, putProsjektListModelInner.startDato) &&
        Objects.equals(this.ferdig, putProsjektListModelInner.ferdig) &&
        Objects.equals(this.ferdigDato, putProsjektListModelInner.ferdigDato) &&
        Objects.equals(this.avsluttet, putProsjektListModelInner.avsluttet) &&
        Objects.equals(this.avsluttetDato, putProsjektListModelInner.avsluttetDato) &&
        Objects.equals(this.prosjektGruppeId, putProsjektListModelInner.prosjektGruppeId) &&
        Objects.equals(this.kontaktperson, putProsjektListModelInner.kontaktperson) &&
        Objects.equals(this.merkesMed, putProsjektListModelInner.merkesMed);
  }

  /**
   * Hashes the same 27 fields that equals compares, so equal objects get equal hash codes. Because
   * every field is mutable, changing one after the object is put in a HashSet or used as a HashMap
   * key changes its hash, and the entry can no longer be found.
   */
  @Override
  public int hashCode() {
    // Objects.hash puts the arguments into an array, and a null element contributes 0 to the
    // combined hash.
    return Objects.hash(id, navn, notat, status, postType, kundensBestillingsnummer, ferdigGrad, interntProsjekt, avdelingId, ansvarligId, kundeId, eksternId, element1Id, element2Id, fakturaKundeId, anleggId, selgerId, bestillingsDato, startet, startDato, ferdig, ferdigDato, avsluttet, avsluttetDato, prosjektGruppeId, kontaktperson, merkesMed);
  }


  /**
   * Builds a multi-line text dump for debugging, not JSON, in which each unset field prints as
   * null. For example, with only id set to "P1", the output is the header line, then "    id: P1",
   * then 26 lines ending in null, then a closing brace.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The class name is written literally, so a subclass would still print this name.
    sb.append("class PutProsjektListModelInner {\n");
    
    // Each value goes through toIndentedString so that a value containing newlines keeps its
    // continuation lines under the four-space field indent.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    navn: ").append(toIndentedString(navn)).append("\n");
    sb.append("    notat: ").append(toIndentedString(notat)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    postType: ").append(toIndentedString(postType)).append("\n");
    sb.append("    kundensBestillingsnummer: ").append(toIndentedString(kundensBestillingsnummer)).append("\n");
    sb.append("    ferdigGrad: ").append(toIndentedString(ferdigGrad)).append("\n");
    sb.append("    interntProsjekt: ").append(toIndentedString(interntProsjekt)).append("\n");
    sb.append("    avdelingId: ").append(toIndentedString(avdelingId)).append("\n");
    sb.append("    ansvarligId: ").append(toIndentedString(ansvarligId)).append("\n");
    sb.append("    kundeId: ").append(toIndentedString(kundeId)).append("\n");
    sb.append("    eksternId: ").append(toIndentedString(eksternId)).append("\n");
    sb.append("    element1Id: ").append(toIndentedString(element1Id)).append("\n");
    sb.append("    element2Id: ").append(toIndentedString(element2Id)).append("\n");
    sb.append("    fakturaKundeId: ").append(toIndentedString(fakturaKundeId)).append("\n");
    sb.append("    anleggId: ").append(toIndentedString(anleggId)).append("\n");
    sb.append("    selgerId: ").append(toIndentedString(selgerId)).append("\n");
    sb.append("    bestillingsDato: ").append(toIndentedString(bestillingsDato)).append("\n");
    sb.append("    startet: ").append(toIndentedString(startet)).append("\n");
    sb.append("    startDato: ").append(toIndentedString(startDato)).append("\n");
    sb.append("    ferdig: ").append(toIndentedString(ferdig)).append("\n");
    sb.append("    ferdigDato: ").append(toIndentedString(ferdigDato)).append("\n");
    sb.append("    avsluttet: ").append(toIndentedString(avsluttet)).append("\n");
    sb.append("    avsluttetDato: ").append(toIndentedString(avsluttetDato)).append("\n");
    sb.append("    prosjektGruppeId: ").append(toIndentedString(prosjektGruppeId)).append("\n");
    sb.append("    kontaktperson: ").append(toIndentedString(kontaktperson)).append("\n");
    sb.append("    merkesMed: ").append(toIndentedString(merkesMed)).append("\n");
    // No newline follows the closing brace, so the text ends at "}".
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value prints as the four letters null instead of throwing on o.toString().
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after every newline, so "a\nb" becomes "a\n    b". The first line gets
    // no extra indent because the caller has already written the field prefix before it.
    return o.toString().replace("\n", "\n    ");
  }
}
