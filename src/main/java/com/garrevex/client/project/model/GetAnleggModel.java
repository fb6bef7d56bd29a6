/*
 * Holds one record's fifteen values as plain fields that Gson fills from, and writes to, the JSON
 * keys named in each @SerializedName. Every field starts as null, so a key missing from the JSON
 * leaves its field null. Each field has three accessors: a chaining setter that returns this, a
 * getter carrying an empty @Schema description, and a void setter. equals and hashCode both
 * compare all fifteen fields, and toString prints each one through toIndentedString.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * Every field is a reference type, including the three Integer ones, so "not present" shows up as
 * null rather than 0 or an empty string.
 */
public class GetAnleggModel {
  /**
   * Gson takes the JSON key from the annotation, so "Id" maps to id. Renaming the Java field
   * leaves the wire format alone, but editing the annotation string changes it.
   */
  @SerializedName("Id")
  private String id = null;

  /**
   * postId is boxed and may be null; code that unboxes getPostId() into an int throws
   * NullPointerException when the JSON had no PostId.
   */
  @SerializedName("PostId")
  private Integer postId = null;

  @SerializedName("Navn")
  private String navn = null;

  @SerializedName("Url")
  private String url = null;

  @SerializedName("Kontaktperson")
  private String kontaktperson = null;

  @SerializedName("Anleggsadresse")
  private String anleggsadresse = null;

  @SerializedName("Postnr")
  private String postnr = null;

  @SerializedName("Poststed")
  private String poststed = null;

  @SerializedName("Notat")
  private String notat = null;

  @SerializedName("FakturaKundeId")
  private String fakturaKundeId = null;

  @SerializedName("KundeId")
  private String kundeId = null;

  /**
   * The date is kept as raw text with no parsing here, so its format is whatever the JSON sent,
   * and equals compares it character by character.
   */
  @SerializedName("OpprettetDato")
  private String opprettetDato = null;

  /**
   * Like postId, opprettetAvId and sistEndretAvId are nullable Integers, so the same unboxing
   * caution applies to them.
   */
  @SerializedName("OpprettetAvId")
  private Integer opprettetAvId = null;

  @SerializedName("SistEndretDato")
  private String sistEndretDato = null;

  @SerializedName("SistEndretAvId")
  private Integer sistEndretAvId = null;

  /**
   * Chaining form of setId: it stores the value and returns the same instance, so calls can be
   * strung together, e.g. new GetAnleggModel().id("a").navn("b") sets both fields on one object.
   */
  public GetAnleggModel id(String id) {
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
   * Bean-style setter with the same effect as id(...) but no return value, for callers that expect
   * get/set pairs.
   */
  public void setId(String id) {
    this.id = id;
  }

  public GetAnleggModel postId(Integer postId) {
    this.postId = postId;
    return this;
  }

   /**
   * Get postId
   * @return postId
  **/
  @Schema(description = "")
  public Integer getPostId() {
    return postId;
  }

  public void setPostId(Integer postId) {
    this.postId = postId;
  }

  public GetAnleggModel navn(String navn) {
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

  public GetAnleggModel url(String url) {
    this.url = url;
    return this;
  }

   /**
   * Get url
   * @return url
  **/
  @Schema(description = "")
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public GetAnleggModel kontaktperson(String kontaktperson) {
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

  public GetAnleggModel anleggsadresse(String anleggsadresse) {
    this.anleggsadresse = anleggsadresse;
    return this;
  }

   /**
   * Get anleggsadresse
   * @return anleggsadresse
  **/
  @Schema(description = "")
  public String getAnleggsadresse() {
    return anleggsadresse;
  }

  public void setAnleggsadresse(String anleggsadresse) {
    this.anleggsadresse = anleggsadresse;
  }

  public GetAnleggModel postnr(String postnr) {
    this.postnr = postnr;
    return this;
  }

   /**
   * Get postnr
   * @return postnr
  **/
  @Schema(description = "")
  public String getPostnr() {
    return postnr;
  }

  public void setPostnr(String postnr) {
    this.postnr = postnr;
  }

  public GetAnleggModel poststed(String poststed) {
    this.poststed = poststed;
    return this;
  }

   /**
   * Get poststed
   * @return poststed
  **/
  @Schema(description = "")
  public String getPoststed() {
    return poststed;
  }

  public void setPoststed(String poststed) {
    this.poststed = poststed;
  }

  public GetAnleggModel notat(String notat) {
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

  public GetAnleggModel fakturaKundeId(String fakturaKundeId) {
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

  public GetAnleggModel kundeId(String kundeId) {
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

  public GetAnleggModel opprettetDato(String opprettetDato) {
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

  public GetAnleggModel opprettetAvId(Integer opprettetAvId) {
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

  public GetAnleggModel sistEndretDato(String sistEndretDato) {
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

  public GetAnleggModel sistEndretAvId(Integer sistEndretAvId) {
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


  /**
   * Value equality over all fifteen fields, so two separately deserialized copies of the same
   * record compare equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass() rather than instanceof, so an instance of any subclass never equals a
    // GetAnleggModel; this keeps the relation symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetAnleggModel getAnleggModel = (GetAnleggModel) o;
    // Objects.equals counts two nulls as equal, so two freshly constructed, all-null instances are
    // equal. The && chain stops at the first field that differs.
    return Objects.equals(this.id, getAnleggModel.id) &&
        Objects.equals(this.postId, getAnleggModel.postId) &&
        Objects.equals(this.navn, getAnleggModel.navn) &&
        Objects.equals(this.url, getAnleggModel.url) &&
        Objects.equals(this.kontaktperson, getAnleggModel.kontaktperson) &&
        Objects.equals(this.anleggsadresse, getAnleggModel.anleggsadresse) &&
        Objects.equals(this.postnr, getAnleggModel.postnr) &&
        Objects.equals(this.poststed, getAnleggModel.poststed) &&
        Objects.equals(this.notat, getAnleggModel.notat) &&
        Objects.equals(this.fakturaKundeId, getAnleggModel.fakturaKundeId) &&
        Objects.equals(this.kundeId, getAnleggModel.kundeId) &&
        Objects.equals(this.opprettetDato, getAnleggModel.opprettetDato) &&
        Objects.equals(this.opprettetAvId, getAnleggModel.opprettetAvId) &&
        Objects.equals(this.sistEndretDato, getAnleggModel.sistEndretDato) &&
        Objects.equals(this.sistEndretAvId, getAnleggModel.sistEndretAvId);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the same fields that equals compares, which keeps equal objects at equal hash
    // codes. A field added to one of the two methods must be added to the other. A null field adds
    // 0 to the hash, as Arrays.hashCode does.
    return Objects.hash(id, postId, navn, url, kontaktperson, anleggsadresse, postnr, poststed, notat, fakturaKundeId, kundeId, opprettetDato, opprettetAvId, sistEndretDato, sistEndretAvId);
  }


  @Override
  public String toString() {
    // Builds a multi-line dump with a header line, one "    name: value" line per field in
    // declaration order, and a closing brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class GetAnleggModel {\n");
    
    // Each value goes through toIndentedString, so nulls print as "null" and values that span
    // several lines stay inside the block.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    postId: ").append(toIndentedString(postId)).append("\n");
    sb.append("    navn: ").append(toIndentedString(navn)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    kontaktperson: ").append(toIndentedString(kontaktperson)).append("\n");
    sb.append("    anleggsadresse: ").append(toIndentedString(anleggsadresse)).append("\n");
    sb.append("    postnr: ").append(toIndentedString(postnr)).append("\n");
    sb.append("    poststed: ").append(toIndentedString(poststed)).append("\n");
    sb.append("    notat: ").append(toIndentedString(notat)).append("\n");
    sb.append("    fakturaKundeId: ").append(toIndentedString(fakturaKundeId)).append("\n");
    sb.append("    kundeId: ").append(toIndentedString(kundeId)).append("\n");
    sb.append("    opprettetDato: ").append(toIndentedString(opprettetDato)).append("\n");
    sb.append("    opprettetAvId: ").append(toIndentedString(opprettetAvId)).append("\n");
    sb.append("    sistEndretDato: ").append(toIndentedString(sistEndretDato)).append("\n");
    sb.append("    sistEndretAvId: ").append(toIndentedString(sistEndretAvId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Handled first so that o.toString() below is never called on null; a missing field prints as
    // the literal text null.
    if (o == null) {
      return "null";
    }
    // Every newline in the value gets four spaces after it. For example, a notat of "a\nb" prints
    // as "a", then "    b", so the continuation line is indented inside the dump. The first line
    // gets no extra indent because the caller has already written the field label.
    return o.toString().replace("\n", "\n    ");
  }
}
