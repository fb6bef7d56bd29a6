/*
 * Holds the fields of one project record as nullable boxed values that Gson maps to and from the
 * JSON keys given by each @SerializedName, so the Java names and the capitalised wire names can
 * differ. Callers fill an instance through the chainable methods named after each field, which set
 * the field and return the same object, or through the plain setters. Both kinds write the same
 * private field, so the last call wins. Getters return the stored value unchanged, and the Boolean
 * ones use an "is" prefix. equals, hashCode and toString each cover all 27 fields in declared
 * order, so a new field must be added to all three to keep them consistent.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * No constructor is declared, so the implicit no-argument one yields an instance with every field
 * null. Gson fills the private fields by reflection rather than through the setters, so logic
 * placed in a setter would not run on deserialised objects.
 */
public class PostProsjektModel {
  /**
   * The annotation value, not the Java field name, is the JSON key. Renaming the field leaves the
   * wire format alone, but changing the string changes what is sent and read.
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
   * Boxed so that an unset value stays null and, under Gson's default settings, is left out of the
   * JSON. As a primitive it would be sent as 0, which the schema description gives a meaning.
   */
  @SerializedName("PostType")
  private Integer postType = null;

  @SerializedName("KundensBestillingsnummer")
  private String kundensBestillingsnummer = null;

  /**
   * Any Integer is accepted and no range is checked here, so a value such as -5 or 150 is stored
   * and serialised as given.
   */
  @SerializedName("FerdigGrad")
  private Integer ferdigGrad = null;

  /**
   * Like the other Boolean fields, this one has three states: true, false, and null when never
   * set.
   */
  @SerializedName("InterntProsjekt")
  private Boolean interntProsjekt = null;

  /**
   * Identifier fields such as this one are Strings, while ansvarligId, selgerId and
   * prosjektGruppeId are Integers, so the compiler keeps the two kinds apart.
   */
  @SerializedName("AvdelingId")
  private String avdelingId = null;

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
   * Dates are held as plain strings and are neither parsed nor checked in this class, so the text
   * set here is written to JSON unchanged.
   */
  @SerializedName("BestillingsDato")
  private String bestillingsDato = null;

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
   * Sets id and returns this same instance, so calls can chain. For example, new
   * PostProsjektModel().navn("A").postType(1) yields one object whose JSON under default Gson
   * settings is {"Navn":"A","PostType":1}, with the null fields omitted.
   */
  public PostProsjektModel id(String id) {
    this.id = id;
    return this;
  }

   /**
   * Prosjektnummer (primærnøkkel)
   * @return id
  **/
  @Schema(description = "Prosjektnummer (primærnøkkel)")
  public String getId() {
    return id;
  }

  /**
   * Writes the same field as id(String) but returns void, so it cannot be chained.
   */
  public void setId(String id) {
    this.id = id;
  }

  public PostProsjektModel navn(String navn) {
    this.navn = navn;
    return this;
  }

   /**
   * Prosjektnavn
   * @return navn
  **/
  @Schema(description = "Prosjektnavn")
  public String getNavn() {
    return navn;
  }

  public void setNavn(String navn) {
    this.navn = navn;
  }

  public PostProsjektModel notat(String notat) {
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

  public PostProsjektModel status(String status) {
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
   * Accepts any Integer, including values other than the two the schema describes; nothing here
   * rejects them.
   */
  public PostProsjektModel postType(Integer postType) {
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

  public PostProsjektModel kundensBestillingsnummer(String kundensBestillingsnummer) {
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

  public PostProsjektModel ferdigGrad(Integer ferdigGrad) {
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

  public PostProsjektModel interntProsjekt(Boolean interntProsjekt) {
    this.interntProsjekt = interntProsjekt;
    return this;
  }

   /**
   * Hvorvidt prosjektet er internt eller ikke
   * @return interntProsjekt
  **/
  @Schema(description = "Hvorvidt prosjektet er internt eller ikke")
  public Boolean isInterntProsjekt() {
    // Returns the boxed Boolean as stored. A caller that unboxes it, as in if
    // (m.isInterntProsjekt()), gets a NullPointerException while the field is still null.
    return interntProsjekt;
  }

  public void setInterntProsjekt(Boolean interntProsjekt) {
    this.interntProsjekt = interntProsjekt;
  }

  public PostProsjektModel avdelingId(String avdelingId) {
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

  public PostProsjektModel ansvarligId(Integer ansvarligId) {
    this.ansvarligId = ansvarligId;
    return this;
  }

   /**
   * Ansattnummer til prosjektleder/ansvarlig
   * @return ansvarligId
  **/
  @Schema(description = "Ansattnummer til prosjektleder/ansvarlig")
  public Integer getAnsvarligId() {
    return ansvarligId;
  }

  public void setAnsvarligId(Integer ansvarligId) {
    this.ansvarligId = ansvarligId;
  }

  public PostProsjektModel kundeId(String kundeId) {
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

  public PostProsjektModel eksternId(String eksternId) {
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

  public PostProsjektModel element1Id(String element1Id) {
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

  public PostProsjektModel element2Id(String element2Id) {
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

  /**
   * fakturaKundeId and kundeId are separate fields; setting one never fills the other.
   */
  public PostProsjektModel fakturaKundeId(String fakturaKundeId) {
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

  public PostProsjektModel anleggId(String anleggId) {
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

  public PostProsjektModel selgerId(Integer selgerId) {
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

  public PostProsjektModel bestillingsDato(String bestillingsDato) {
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

  /**
   * Setting startet does not touch startDato. The flag and the date are independent fields, and
   * nothing in this class keeps them consistent.
   */
  public PostProsjektModel startet(Boolean startet) {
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

  public PostProsjektModel startDato(String startDato) {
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

  public PostProsjektModel ferdig(Boolean ferdig) {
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

  public PostProsjektModel ferdigDato(String ferdigDato) {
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

  /**
   * avsluttet is likewise unlinked from the ferdig pair: marking the record avsluttet leaves
   * ferdig and ferdigDato as they were.
   */
  public PostProsjektModel avsluttet(Boolean avsluttet) {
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

  public PostProsjektModel avsluttetDato(String avsluttetDato) {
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

  public PostProsjektModel prosjektGruppeId(Integer prosjektGruppeId) {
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

  /**
   * Held as free text, unlike the numeric ansvarligId and selgerId.
   */
  public PostProsjektModel kontaktperson(String kontaktperson) {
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

  /**
   * Last field in declared order; equals, hashCode and toString also end with it.
   */
  public PostProsjektModel merkesMed(String merkesMed) {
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
   * Two objects are equal only when they are of exactly this class and each of the 27 fields
   * matches by Objects.equals. Under that comparison two nulls count as equal, and null never
   * equals a set value.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // The same reference skips the 27 comparisons.
    if (this == o) {
      return true;
    }
    // getClass() rather than instanceof means a subclass instance never equals an instance of this
    // class, which keeps equals symmetric across the two.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PostProsjektModel postProsjektModel = (PostProsjektModel) o;
    // The && chain stops at the first differing field; two objects that differ only in merkesMed
    // pass 26 checks before returning false. Boolean.FALSE and null differ, so an explicit false
    // is not equal to an unset flag.
    return Objects.equals(this.id, postProsjektModel.id) &&
        Objects.equals(this.navn, postProsjektModel.navn) &&
        Objects.equals(this.notat, postProsjektModel.notat) &&
        Objects.equals(this.status, postProsjektModel.status) &&
        Objects.equals(this.postType, postProsjektModel.postType) &&
        Objects.equals(this.kundensBestillingsnummer, postProsjektModel.kundensBestillingsnummer) &&
        Objects.equals(this.ferdigGrad, postProsjektModel.ferdigGrad) &&
        Objects.equals(this.interntProsjekt, postProsjektModel.interntProsjekt) &&
        Objects.equals(this.avdelingId, postProsjektModel.avdelingId) &&
        Objects.equals(this.ansvarligId, postProsjektModel.ansvarligId) &&
        Objects.equals(this.kundeId, postProsjektModel.kundeId) &&
        Objects.equals(this.eksternId, postProsjektModel.eksternId) &&
        Objects.equals(this.element1Id, postProsjektModel.element1Id) &&
        Objects.equals(this.element2Id, postProsjektModel.element2Id) &&
        Objects.equals(this.fakturaKundeId, postProsjektModel.fakturaKundeId) &&
        Objects.equals(this.anleggId, postProsjektModel.anleggId) &&
        Objects.equals(this.selgerId, postProsjektModel.selgerId) &&
        Objects.equals(this.bestillingsDato, postProsjektModel.bestillingsDato) &&
        Objects.equals(this.startet, postProsjektModel.startet) &&
        Objects.equals(this.startDato, postProsjektModel.startDato) &&
        Objects.equals(this.ferdig, postProsjektModel.ferdig) &&
        Objects.equals(this.ferdigDato, postProsjektModel.ferdigDato) &&
        Objects.equals(this.avsluttet, postProsjektModel.avsluttet) &&
        Objects.equals(this.avsluttetDato, postProsjektModel.avsluttetDato) &&
        Objects.equals(this.prosjektGruppeId, postProsjektModel.prosjektGruppeId) &&
        Objects.equals(this.kontaktperson, postProsjektModel.kontaktperson) &&
        Objects.equals(this.merkesMed, postProsjektModel.merkesMed);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal objects get equal hash codes; two new
    // instances with every field null are equal and hash alike. Because every field is mutable,
    // changing one after the object is put in a HashSet or used as a HashMap key leaves it filed
    // under the old hash.
    return Objects.hash(id, navn, notat, status, postType, kundensBestillingsnummer, ferdigGrad, interntProsjekt, avdelingId, ansvarligId, kundeId, eksternId, element1Id, element2Id, fakturaKundeId, anleggId, selgerId, bestillingsDato, startet, startDato, ferdig, ferdigDato, avsluttet, avsluttetDato, prosjektGruppeId, kontaktperson, merkesMed);
  }


  /**
   * Builds a multi-line dump with one indented line per field and prints null for unset ones. For
   * example, a model with only navn set to A shows "navn: A" on its line and null on the other 26.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PostProsjektModel {\n");
    
    // Each value goes through toIndentedString, so a value containing newlines keeps its
    // continuation lines inside the field block rather than at column zero.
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
    // The closing brace sits at column zero. When this text is passed through a toIndentedString
    // like the one below, each inner line, including this brace, shifts right by four spaces.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null is rendered as the literal text null instead of reaching o.toString(), which would
    // throw.
    if (o == null) {
      return "null";
    }
    // Only line feeds are indented: notat "a\nb" prints as a, then a line of four spaces followed
    // by b. A carriage return is left as it is, and the first line gets no indent because the
    // caller has already written the field label before it.
    return o.toString().replace("\n", "\n    ");
  }

}
