/*
 * Holds one project record that is read from or written to JSON through Gson, with 32 nullable
 * fields whose JSON keys come from the @SerializedName annotations rather than the Java names.
 * Callers fill it through either the fluent methods, which assign and return the same instance so
 * calls can be chained, or the void setters. Both write the same field without any check. Gson
 * fills the fields directly by reflection, so neither path runs while a record is parsed. equals,
 * hashCode and toString each walk the same field list and have to be kept in step whenever a field
 * is added or removed.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * The only constructor is the implicit no-argument one, so every field starts null and stays null
 * until it is set. A key missing from parsed JSON leaves its field null in the same way.
 */
public class GetProsjektModel {
  /**
   * The JSON key is capitalised and differs from the field name. Renaming the Java field does no
   * harm, but changing the annotation value stops the field from matching the JSON, because Gson
   * matches keys case-sensitively and "id" would not fill it.
   */
  @SerializedName("Id")
  private String id = null;
  /**
   * Integer rather than int, so an absent value stays null instead of turning into 0. A JSON value
   * that Gson can't read as an integer makes parsing of the whole object fail.
   */
  @SerializedName("PostId")
  private Integer postId = null;
  @SerializedName("Navn")
  private String navn = null;
  @SerializedName("Notat")
  private String notat = null;
  /**
   * Free text, with no set of allowed values checked here.
   */
  @SerializedName("Status")
  private String status = null;
  /**
   * The getter's description documents two codes, but any Integer, including null or an
   * undocumented number, is accepted and stored unchanged.
   */
  @SerializedName("PostType")
  private Integer postType = null;
  @SerializedName("KundensBestillingsnummer")
  private String kundensBestillingsnummer = null;
  /**
   * No range is enforced, so whatever number arrives or is set is kept as it is.
   */
  @SerializedName("FerdigGrad")
  private Integer ferdigGrad = null;
  /**
   * Boolean wrapper with three states: null, true and false. Code that unboxes it, as in if
   * (model.isInterntProsjekt()), throws NullPointerException when the value is null.
   */
  @SerializedName("InterntProsjekt")
  private Boolean interntProsjekt = null;
  /**
   * Identifiers are typed per field: this one and the customer and element ids are String, while
   * the employee-style ids further down are Integer. A String value is kept verbatim, so leading
   * zeros survive.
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
  /**
   * Stored and compared independently of kundeId, and nothing here fills one from the other.
   */
  @SerializedName("FakturaKundeId")
  private String fakturaKundeId = null;
  @SerializedName("AnleggId")
  private String anleggId = null;
  @SerializedName("SelgerId")
  private Integer selgerId = null;
  /**
   * Dates are carried as plain strings with no parsing or validation, so the format is whatever
   * the JSON supplies. Comparing two dates needs parsing first, because string order matches time
   * order only for fixed-width formats.
   */
  @SerializedName("BestillingsDato")
  private String bestillingsDato = null;
  /**
   * Nothing ties this flag to startDato, so a true flag with a null date, or the reverse, is
   * stored as given.
   */
  @SerializedName("Startet")
  private Boolean startet = null;
  @SerializedName("StartDato")
  private String startDato = null;
  /**
   * Independent of ferdigDato and of ferdigGrad; no consistency between them is checked.
   */
  @SerializedName("Ferdig")
  private Boolean ferdig = null;
  @SerializedName("FerdigDato")
  private String ferdigDato = null;
  /**
   * Like startet and ferdig, this flag is never derived from the other flags or dates.
   */
  @SerializedName("Avsluttet")
  private Boolean avsluttet = null;
  @SerializedName("AvsluttetDato")
  private String avsluttetDato = null;
  @SerializedName("OpprettetDato")
  private String opprettetDato = null;
  /**
   * Changing one of these Integer fields to int would turn a missing value into 0, making it
   * impossible to tell "unset" from an actual 0.
   */
  @SerializedName("OpprettetAvId")
  private Integer opprettetAvId = null;
  @SerializedName("SistEndretAvId")
  private Integer sistEndretAvId = null;
  @SerializedName("SistEndretDato")
  private String sistEndretDato = null;
  @SerializedName("ProsjektGruppeId")
  private Integer prosjektGruppeId = null;
  @SerializedName("Kontaktperson")
  private String kontaktperson = null;
  @SerializedName("MerkesMed")
  private String merkesMed = null;

  /**
   * Fluent form of setId: it assigns and returns this, so new
   * GetProsjektModel().id("P1").navn("X") builds one object. No copy is made, so every chained
   * call mutates that same instance.
   */
  public GetProsjektModel id(String id) {
    this.id = id;
    return this;
  }

   /**
   * Prosjektnummer (primærnøkkel)
   * @return id
  **/
  @Schema(description = "Prosjektnummer (primærnøkkel)")
  public String getId() {
    // The @Schema annotation only supplies OpenAPI documentation metadata and Gson ignores it. The
    // getter returns the field as stored, with no defaulting.
    return id;
  }

  /**
   * Same effect as id(String) but returns nothing. Passing null clears the field.
   */
  public void setId(String id) {
    this.id = id;
  }

  public GetProsjektModel postId(Integer postId) {
    this.postId = postId;
    return this;
  }

   /**
   * Intern id i Tidsbanken
   * @return postId
  **/
  @Schema(description = "Intern id i Tidsbanken")
  public Integer getPostId() {
    return postId;
  }

  public void setPostId(Integer postId) {
    this.postId = postId;
  }

  public GetProsjektModel navn(String navn) {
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

  public GetProsjektModel notat(String notat) {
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

  public GetProsjektModel status(String status) {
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
   * Same unchecked assignment as setPostType, so an out-of-range code set here is kept.
   */
  public GetProsjektModel postType(Integer postType) {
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

  public GetProsjektModel kundensBestillingsnummer(String kundensBestillingsnummer) {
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

  /**
   * Any Integer, including a negative one, is stored as passed.
   */
  public GetProsjektModel ferdigGrad(Integer ferdigGrad) {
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

  public GetProsjektModel interntProsjekt(Boolean interntProsjekt) {
    this.interntProsjekt = interntProsjekt;
    return this;
  }

   /**
   * Hvorvidt prosjektet er internt eller ikke
   * @return interntProsjekt
  **/
  @Schema(description = "Hvorvidt prosjektet er internt eller ikke")
  public Boolean isInterntProsjekt() {
    // Returns the wrapper itself, possibly null. Boolean.TRUE.equals(model.isInterntProsjekt())
    // treats null as false without unboxing.
    return interntProsjekt;
  }

  public void setInterntProsjekt(Boolean interntProsjekt) {
    this.interntProsjekt = interntProsjekt;
  }

  public GetProsjektModel avdelingId(String avdelingId) {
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

  public GetProsjektModel ansvarligId(Integer ansvarligId) {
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

  public GetProsjektModel kundeId(String kundeId) {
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

  public GetProsjektModel eksternId(String eksternId) {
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

  public GetProsjektModel element1Id(String element1Id) {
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

  public GetProsjektModel element2Id(String element2Id) {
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

  public GetProsjektModel fakturaKundeId(String fakturaKundeId) {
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

  public GetProsjektModel anleggId(String anleggId) {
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

  public GetProsjektModel selgerId(Integer selgerId) {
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

  public GetProsjektModel bestillingsDato(String bestillingsDato) {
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

  public GetProsjektModel startet(Boolean startet) {
    this.startet = startet;
    return this;
  }

   /**
   * Hvorvidt prosjektet er startet
   * @return startet
  **/
  @Schema(description = "Hvorvidt prosjektet er startet")
  public Boolean isStartet() {
    // May return null when the JSON had no Startet key, so unboxing needs the same care as the
    // other Boolean getters.
    return startet;
  }

  public void setStartet(Boolean startet) {
    this.startet = startet;
  }

  public GetProsjektModel startDato(String startDato) {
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

  public GetProsjektModel ferdig(Boolean ferdig) {
    this.ferdig = ferdig;
    return this;
  }

   /**
   * Hvorvidt prosjektet er ferdig
   * @return ferdig
  **/
  @Schema(description = "Hvorvidt prosjektet er ferdig")
  public Boolean isFerdig() {
    // null here means the value was never supplied, which is distinct from false.
    return ferdig;
  }

  public void setFerdig(Boolean ferdig) {
    this.ferdig = ferdig;
  }

  public GetProsjektModel ferdigDato(String ferdigDato) {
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

  public GetProsjektModel avsluttet(Boolean avsluttet) {
    this.avsluttet = avsluttet;
    return this;
  }

   /**
   * Hvorvidt prosjektet er avsluttet/ikke åpent
   * @return avsluttet
  **/
  @Schema(description = "Hvorvidt prosjektet er avsluttet/ikke åpent")
  public Boolean isAvsluttet() {
    // Three-state like the other flags; false and null compare unequal in equals.
    return avsluttet;
  }

  public void setAvsluttet(Boolean avsluttet) {
    this.avsluttet = avsluttet;
  }

  public GetProsjektModel avsluttetDato(String avsluttetDato) {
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

  public GetProsjektModel opprettetDato(String opprettetDato) {
    this.opprettetDato = opprettetDato;
    return this;
  }

   /**
   * Get opprettetDato
   * @return opprettetDato
  **/
  @Schema(description = "")
  public String getOpprettetDato() {
    return opprettetDato;
  }

  public void setOpprettetDato(String opprettetDato) {
    this.opprettetDato = opprettetDato;
  }

  public GetProsjektModel opprettetAvId(Integer opprettetAvId) {
    this.opprettetAvId = opprettetAvId;
    return this;
  }

   /**
   * Get opprettetAvId
   * @return opprettetAvId
  **/
  @Schema(description = "")
  public Integer getOpprettetAvId() {
    return opprettetAvId;
  }

  public void setOpprettetAvId(Integer opprettetAvId) {
    this.opprettetAvId = opprettetAvId;
  }

  public GetProsjektModel sistEndretAvId(Integer sistEndretAvId) {
    this.sistEndretAvId = sistEndretAvId;
    return this;
  }

   /**
   * Get sistEndretAvId
   * @return sistEndretAvId
  **/
  @Schema(description = "")
  public Integer getSistEndretAvId() {
    return sistEndretAvId;
  }

  public void setSistEndretAvId(Integer sistEndretAvId) {
    this.sistEndretAvId = sistEndretAvId;
  }

  public GetProsjektModel sistEndretDato(String sistEndretDato) {
    this.sistEndretDato = sistEndretDato;
    return this;
  }

   /**
   * Get sistEndretDato
   * @return sistEndretDato
  **/
  @Schema(description = "")
  public String getSistEndretDato() {
    return sistEndretDato;
  }

  public void setSistEndretDato(String sistEndretDato) {
    this.sistEndretDato = sistEndretDato;
  }

  public GetProsjektModel prosjektGruppeId(Integer prosjektGruppeId) {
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

  public GetProsjektModel kontaktperson(String kontaktperson) {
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

  public GetProsjektModel merkesMed(String merkesMed) {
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
   * Two models are equal only when they are the same runtime class and all 32 fields match
   * pairwise.
   */
  @Override
  public boolean equals(Object o) {
    // Short-circuits for the same reference, keeping x.equals(x) true without comparing any field.
    if (this == o) {
      return true;
    }
    // getClass() is used rather than instanceof, so an instance of a subclass is never equal to a
    // plain GetProsjektModel and equality stays symmetric. A null argument yields false, as the
    // Object contract requires.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast can't fail, because the class check above has passed.
    GetProsjektModel getProsjektModel = (GetProsjektModel) o;
    // Objects.equals treats two nulls as equal and a null against a value as unequal, so an unset
    // field matches only another unset field. The && chain stops at the first differing field.
    return Objects.equals(this.id, getProsjektModel.id) &&
        Objects.equals(this.postId, getProsjektModel.postId) &&
        Objects.equals(this.navn, getProsjektModel.navn) &&
        Objects.equals(this.notat, getProsjektModel.notat) &&
        Objects.equals(this.status, getProsjektModel.status) &&
        Objects.equals(this.postType, getProsjektModel.postType) &&
        Objects.equals(this.kundensBestillingsnummer, getProsjektModel.kundensBestillingsnummer) &&
        Objects.equals(this.ferdigGrad, getProsjektModel.ferdigGrad) &&
        Objects.equals(this.interntProsjekt, getProsjektModel.interntProsjekt) &&
        Objects.equals(this.avdelingId, getProsjektModel.avdelingId) &&
        Objects.equals(this.ansvarligId, getProsjektModel.ansvarligId) &&
        Objects.equals(this.kundeId, getProsjektModel.kundeId) &&
        Objects.equals(this.eksternId, getProsjektModel.eksternId) &&
        Objects.equals(this.element1Id, getProsjektModel.element1Id) &&
        Objects.equals(this.element2Id, getProsjektModel.element2Id) &&
        Objects.equals(this.fakturaKundeId, getProsjektModel.fakturaKundeId) &&
        Objects.equals(this.anleggId, getProsjektModel.anleggId) &&
        Objects.equals(this.selgerId, getProsjektModel.selgerId) &&
        Objects.equals(this.bestillingsDato, getProsjektModel.bestillingsDato) &&
        Objects.equals(this.startet, getProsjektModel.startet) &&
        Objects.equals(this.startDato, getProsjektModel.startDato) &&
        Objects.equals(this.ferdig, getProsjektModel.ferdig) &&
        Objects.equals(this.ferdigDato, getProsjektModel.ferdigDato) &&
        Objects.equals(this.avsluttet, getProsjektModel.avsluttet) &&
        Objects.equals(this.avsluttetDato, getProsjektModel.avsluttetDato) &&
        Objects.equals(this.opprettetDato, getProsjektModel.opprettetDato) &&
        Objects.equals(this.opprettetAvId, getProsjektModel.opprettetAvId) &&
        Objects.equals(this.sistEndretAvId, getProsjektModel.sistEndretAvId) &&
        Objects.equals(this.sistEndretDato, getProsjektModel.sistEndretDato) &&
        Objects.equals(this.prosjektGruppeId, getProsjektModel.prosjektGruppeId) &&
        Objects.equals(this.kontaktperson, getProsjektModel.kontaktperson) &&
        Objects.equals(this.merkesMed, getProsjektModel.merkesMed);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal models give equal hashes. All
    // fields are mutable, so changing one after the object is used as a HashMap key or HashSet
    // element leaves it in a bucket where lookups no longer find it. Objects.hash builds a fresh
    // 32-element array on every call.
    return Objects.hash(id, postId, navn, notat, status, postType, kundensBestillingsnummer, ferdigGrad, interntProsjekt, avdelingId, ansvarligId, kundeId, eksternId, element1Id, element2Id, fakturaKundeId, anleggId, selgerId, bestillingsDato, startet, startDato, ferdig, ferdigDato, avsluttet, avsluttetDato, opprettetDato, opprettetAvId, sistEndretAvId, sistEndretDato, prosjektGruppeId, kontaktperson, merkesMed);
  }


  @Override
  public String toString() {
    // The output opens with the class name, lists one field per line in declaration order with a
    // four-space indent, and ends with a closing brace on its own line.
    StringBuilder sb = new StringBuilder();
    sb.append("class GetProsjektModel {\n");
    
    // Each value goes through toIndentedString, so null prints as the word null and multi-line
    // values keep the block's indentation.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    postId: ").append(toIndentedString(postId)).append("\n");
    sb.append("    navn: ").append(toIndentedString(navn)).append("\n");
    // For example, notat set to "a\nb" renders as the two lines "    notat: a" and "    b",
    // because the embedded newline gains four spaces.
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
    sb.append("    opprettetDato: ").append(toIndentedString(opprettetDato)).append("\n");
    sb.append("    opprettetAvId: ").append(toIndentedString(opprettetAvId)).append("\n");
    sb.append("    sistEndretAvId: ").append(toIndentedString(sistEndretAvId)).append("\n");
    sb.append("    sistEndretDato: ").append(toIndentedString(sistEndretDato)).append("\n");
    sb.append("    prosjektGruppeId: ").append(toIndentedString(prosjektGruppeId)).append("\n");
    sb.append("    kontaktperson: ").append(toIndentedString(kontaktperson)).append("\n");
    // Each line ends with its own newline, so the closing brace below starts on a fresh line.
    sb.append("    merkesMed: ").append(toIndentedString(merkesMed)).append("\n");
    sb.append("}");
    // The builder is local to this call, so concurrent toString calls don't share state, though
    // field values may change while it runs.
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // null is rendered as the text null, so a field holding the string "null" prints the same as
    // an unset one.
    if (o == null) {
      return "null";
    }
    // Only \n is replaced, so in a \r\n pair the \r stays before the added indent. The first line
    // gets no indent because the caller has already written the label before it.
    return o.toString().replace("\n", "\n    ");
  }

}
