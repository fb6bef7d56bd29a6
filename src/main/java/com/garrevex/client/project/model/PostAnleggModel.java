/*
 * Holds one record of ten string properties that Gson reads and writes under the capitalized JSON
 * keys named in each @SerializedName, while the Java field names stay lower camel case. Every
 * property has three accessors that share the same private field: a fluent method that assigns and
 * returns this for chaining, a getter carrying an empty Swagger @Schema description, and a void
 * setter. No accessor validates or copies anything, so any string, including null or empty, is
 * stored as given. Equality, hashing and the printed form all cover the same ten fields.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * Declares no constructor, so only the implicit no-argument one exists and every field starts as
 * null until a fluent method, a setter or Gson fills it.
 */
public class PostAnleggModel   {
  /**
   * The JSON key is matched exactly and case-sensitively, so renaming the Java field leaves the
   * wire format alone, but editing the annotation string changes which key is read and written.
   */
  @SerializedName("Id")
  private String id = null;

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
   * Assigns and returns this, so calls chain: new PostAnleggModel().id("7").navn("A") leaves id
   * "7", navn "A" and the other eight fields null.
   */
  public PostAnleggModel id(String id) {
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
   * Same assignment as id(String) without the return value; whichever form runs last wins.
   */
  public void setId(String id) {
    this.id = id;
  }

  public PostAnleggModel navn(String navn) {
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

  public PostAnleggModel url(String url) {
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

  public PostAnleggModel kontaktperson(String kontaktperson) {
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

  public PostAnleggModel anleggsadresse(String anleggsadresse) {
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

  public PostAnleggModel postnr(String postnr) {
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

  public PostAnleggModel poststed(String poststed) {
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

  public PostAnleggModel notat(String notat) {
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

  public PostAnleggModel fakturaKundeId(String fakturaKundeId) {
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

  public PostAnleggModel kundeId(String kundeId) {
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


  /**
   * Uses getClass rather than instanceof, so an instance of a subclass is never equal to a plain
   * PostAnleggModel even with identical fields.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PostAnleggModel postAnleggModel = (PostAnleggModel) o;
    // Objects.equals treats two nulls as equal, so two freshly built instances compare equal; the
    // && chain stops at the first differing field.
    return Objects.equals(this.id, postAnleggModel.id) &&
        Objects.equals(this.navn, postAnleggModel.navn) &&
        Objects.equals(this.url, postAnleggModel.url) &&
        Objects.equals(this.kontaktperson, postAnleggModel.kontaktperson) &&
        Objects.equals(this.anleggsadresse, postAnleggModel.anleggsadresse) &&
        Objects.equals(this.postnr, postAnleggModel.postnr) &&
        Objects.equals(this.poststed, postAnleggModel.poststed) &&
        Objects.equals(this.notat, postAnleggModel.notat) &&
        Objects.equals(this.fakturaKundeId, postAnleggModel.fakturaKundeId) &&
        Objects.equals(this.kundeId, postAnleggModel.kundeId);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields compared in equals; a field added to one must be added to the
    // other, or equal objects could hash differently.
    return Objects.hash(id, navn, url, kontaktperson, anleggsadresse, postnr, poststed, notat, fakturaKundeId, kundeId);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // With only navn set to "A", the output starts "class PostAnleggModel {", then "    id: null",
    // "    navn: A" and so on for each field, ending with "}".
    sb.append("class PostAnleggModel {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    navn: ").append(toIndentedString(navn)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    kontaktperson: ").append(toIndentedString(kontaktperson)).append("\n");
    sb.append("    anleggsadresse: ").append(toIndentedString(anleggsadresse)).append("\n");
    sb.append("    postnr: ").append(toIndentedString(postnr)).append("\n");
    sb.append("    poststed: ").append(toIndentedString(poststed)).append("\n");
    sb.append("    notat: ").append(toIndentedString(notat)).append("\n");
    sb.append("    fakturaKundeId: ").append(toIndentedString(fakturaKundeId)).append("\n");
    sb.append("    kundeId: ").append(toIndentedString(kundeId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null instead of throwing from calling toString on it.
    if (o == null) {
      return "null";
    }
    // A notat of "a\nb" comes back as "a", a newline and "    b", so continuation lines stay under
    // the field's own indentation inside the braces.
    return o.toString().replace("\n", "\n    ");
  }
}
