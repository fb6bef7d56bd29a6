/*
 * Holds one row of a JSON list response, with Gson mapping each @SerializedName key to one of
 * fifteen fields and leaving absent keys null. Fields are filled by deserialization, by chainable
 * methods that set a value and return this instance, or by void setters, and they are read back
 * through getters with no checking or conversion. equals and hashCode both cover all fifteen
 * fields, and toString lists them one per line via toIndentedString. Every field has a concrete
 * type, so Gson converts or rejects each JSON value while reading rather than passing it through
 * untyped.
 */
package com.garrevex.client.timelinje.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Objects;

public class GetLonnslinjeListModelInner   {

  /**
   * Boxed Integer so a missing or JSON-null key stays null rather than becoming 0; ansattId works
   * the same way.
   */
  @SerializedName("TimelinjeId")
  private Integer timelinjeId = null;

  @SerializedName("Aktivitet")
  private String aktivitet = null;

  @SerializedName("AnsattId")
  private Integer ansattId = null;

  @SerializedName("ArbeidsTypeId")
  private String  arbeidsTypeId = null;

  @SerializedName("Art")
  private String art = null;

  @SerializedName("AvdelingId")
  private String avdelingId = null;

  /**
   * Read as a String; Gson accepts a JSON number under this key and keeps its text, so 42 becomes
   * "42" and 42.0 becomes "42.0", and those two strings are not equal.
   */
  @SerializedName("ProsjektLinjeId")
  private String prosjektLinjeId = null;

  @SerializedName("Dato")
  private String dato = null;

  @SerializedName("Element1Id")
  private String element1Id = null;

  @SerializedName("Element2Id")
  private String element2Id = null;

  @SerializedName("Hovedavdeling")
  private String hovedavdeling = null;

  /**
   * BigDecimal keeps the exact decimal from the JSON, so 12.50 is held with scale 2, and no binary
   * rounding happens as it would with a double.
   */
  @SerializedName("Kostpris")
  private BigDecimal kostpris = null;

  /**
   * Also a BigDecimal, so text that cannot be parsed as a number makes deserialization fail. This
   * class does no arithmetic or rounding on either amount.
   */
  @SerializedName("AntallTimer")
  private BigDecimal antallTimer = null;

  @SerializedName("ProsjektId")
  private String prosjektId = null;

  @SerializedName("Identifikator")
  private String identifikator = null;

  /**
   * Stores the value and returns this same instance, so fields can be set in a chain; passing null
   * clears the field.
   */
  public GetLonnslinjeListModelInner timelinjeId(Integer timelinjeId) {
    this.timelinjeId = timelinjeId;
    return this;
  }

   /**
   * Get timelinjeId
   * @return timelinjeId
  **/
  @Schema(required = true, description = "")
  public Integer getTimelinjeId() {
    // The required flag on the schema annotation is not enforced here or by Gson, so this is null
    // whenever the key was absent.
    return timelinjeId;
  }

  public void setTimelinjeId(Integer timelinjeId) {
    this.timelinjeId = timelinjeId;
  }

  public GetLonnslinjeListModelInner aktivitet(String aktivitet) {
    this.aktivitet = aktivitet;
    return this;
  }

   /**
   * Get aktivitet
   * @return aktivitet
  **/
  @Schema(required = true, description = "")
  public String getAktivitet() {
    return aktivitet;
  }

  public void setAktivitet(String aktivitet) {
    this.aktivitet = aktivitet;
  }

  public GetLonnslinjeListModelInner ansattId(Integer ansattId) {
    this.ansattId = ansattId;
    return this;
  }

   /**
   * Get ansattId
   * @return ansattId
  **/
  @Schema(required = true, description = "")
  public Integer getAnsattId() {
    return ansattId;
  }

  public void setAnsattId(Integer ansattId) {
    this.ansattId = ansattId;
  }

  public GetLonnslinjeListModelInner arbeidsTypeId(String  arbeidsTypeId) {
    this.arbeidsTypeId = arbeidsTypeId;
    return this;
  }

   /**
   * Get arbeidsTypeId
   * @return arbeidsTypeId
  **/
  @Schema(required = true, description = "")
  public String  getArbeidsTypeId() {
    return arbeidsTypeId;
  }

  public void setArbeidsTypeId(String  arbeidsTypeId) {
    this.arbeidsTypeId = arbeidsTypeId;
  }

  public GetLonnslinjeListModelInner art(String art) {
    this.art = art;
    return this;
  }

   /**
   * Get art
   * @return art
  **/
  @Schema(required = true, description = "")
  public String getArt() {
    return art;
  }

  public void setArt(String art) {
    this.art = art;
  }

  public GetLonnslinjeListModelInner avdelingId(String avdelingId) {
    this.avdelingId = avdelingId;
    return this;
  }

   /**
   * Get avdelingId
   * @return avdelingId
  **/
  @Schema(required = true, description = "")
  public String getAvdelingId() {
    return avdelingId;
  }

  public void setAvdelingId(String avdelingId) {
    this.avdelingId = avdelingId;
  }

  public GetLonnslinjeListModelInner prosjektLinjeId(String prosjektLinjeId) {
    this.prosjektLinjeId = prosjektLinjeId;
    return this;
  }

   /**
   * Get prosjektLinjeId
   * @return prosjektLinjeId
  **/
  @Schema(required = true, description = "")
  public String getProsjektLinjeId() {
    return prosjektLinjeId;
  }

  public void setProsjektLinjeId(String prosjektLinjeId) {
    this.prosjektLinjeId = prosjektLinjeId;
  }

  public GetLonnslinjeListModelInner dato(String dato) {
    this.dato = dato;
    return this;
  }

   /**
   * Get dato
   * @return dato
  **/
  @Schema(required = true, description = "")
  public String getDato() {
    return dato;
  }

  public void setDato(String dato) {
    this.dato = dato;
  }

  public GetLonnslinjeListModelInner element1Id(String element1Id) {
    this.element1Id = element1Id;
    return this;
  }

   /**
   * Get element1Id
   * @return element1Id
  **/
  @Schema(required = true, description = "")
  public String getElement1Id() {
    return element1Id;
  }

  public void setElement1Id(String element1Id) {
    this.element1Id = element1Id;
  }

  public GetLonnslinjeListModelInner element2Id(String element2Id) {
    this.element2Id = element2Id;
    return this;
  }

   /**
   * Get element2Id
   * @return element2Id
  **/
  @Schema(required = true, description = "")
  public String getElement2Id() {
    return element2Id;
  }

  public void setElement2Id(String element2Id) {
    this.element2Id = element2Id;
  }

  public GetLonnslinjeListModelInner hovedavdeling(String hovedavdeling) {
    this.hovedavdeling = hovedavdeling;
    return this;
  }

   /**
   * Get hovedavdeling
   * @return hovedavdeling
  **/
  @Schema(required = true, description = "")
  public String getHovedavdeling() {
    return hovedavdeling;
  }

  public void setHovedavdeling(String hovedavdeling) {
    this.hovedavdeling = hovedavdeling;
  }

  public GetLonnslinjeListModelInner kostpris(BigDecimal kostpris) {
    this.kostpris = kostpris;
    return this;
  }

   /**
   * Get kostpris
   * @return kostpris
  **/
  @Schema(required = true, description = "")
  public BigDecimal getKostpris() {
    return kostpris;
  }

  public void setKostpris(BigDecimal kostpris) {
    this.kostpris = kostpris;
  }

  /**
   * Stores the reference as given; BigDecimal is immutable, so sharing it with the caller cannot
   * change this row.
   */
  public GetLonnslinjeListModelInner antallTimer(BigDecimal antallTimer) {
    this.antallTimer = antallTimer;
    return this;
  }

   /**
   * Get antallTimer
   * @return antallTimer
  **/
  @Schema(required = true, description = "")
  public BigDecimal getAntallTimer() {
    return antallTimer;
  }

  public void setAntallTimer(BigDecimal antallTimer) {
    this.antallTimer = antallTimer;
  }

  public GetLonnslinjeListModelInner prosjektId(String prosjektId) {
    this.prosjektId = prosjektId;
    return this;
  }

   /**
   * Get prosjektId
   * @return prosjektId
  **/
  @Schema(required = true, description = "")
  public String getProsjektId() {
    return prosjektId;
  }

  public void setProsjektId(String prosjektId) {
    this.prosjektId = prosjektId;
  }

  public GetLonnslinjeListModelInner identifikator(String identifikator) {
    this.identifikator = identifikator;
    return this;
  }

   /**
   * Get identifikator
   * @return identifikator
  **/
  @Schema(required = true, description = "")
  public String getIdentifikator() {
    return identifikator;
  }

  public void setIdentifikator(String identifikator) {
    this.identifikator = identifikator;
  }


  /**
   * The getClass comparison means only exact GetLonnslinjeListModelInner instances can be equal,
   * never a subclass.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetLonnslinjeListModelInner getLonnslinjeListModelInner = (GetLonnslinjeListModelInner) o;
    // BigDecimal.equals also compares scale, so rows whose kostpris is 1.5 and 1.50, or whose
    // antallTimer is 8 and 8.0, are not equal even though the amounts match numerically.
    // Objects.equals lets a null field match a null field.
    return Objects.equals(this.timelinjeId, getLonnslinjeListModelInner.timelinjeId) &&
        Objects.equals(this.aktivitet, getLonnslinjeListModelInner.aktivitet) &&
        Objects.equals(this.ansattId, getLonnslinjeListModelInner.ansattId) &&
        Objects.equals(this.arbeidsTypeId, getLonnslinjeListModelInner.arbeidsTypeId) &&
        Objects.equals(this.art, getLonnslinjeListModelInner.art) &&
        Objects.equals(this.avdelingId, getLonnslinjeListModelInner.avdelingId) &&
        Objects.equals(this.prosjektLinjeId, getLonnslinjeListModelInner.prosjektLinjeId) &&
        Objects.equals(this.dato, getLonnslinjeListModelInner.dato) &&
        Objects.equals(this.element1Id, getLonnslinjeListModelInner.element1Id) &&
        Objects.equals(this.element2Id, getLonnslinjeListModelInner.element2Id) &&
        Objects.equals(this.hovedavdeling, getLonnslinjeListModelInner.hovedavdeling) &&
        Objects.equals(this.kostpris, getLonnslinjeListModelInner.kostpris) &&
        Objects.equals(this.antallTimer, getLonnslinjeListModelInner.antallTimer) &&
        Objects.equals(this.prosjektId, getLonnslinjeListModelInner.prosjektId) &&
        Objects.equals(this.identifikator, getLonnslinjeListModelInner.identifikator);
  }

  /**
   * Uses the same fifteen fields as equals. BigDecimal hashes include scale too, so 1.5 and 1.50
   * hash differently, which keeps the two methods consistent. Changing a field after the row is
   * stored in a hash-based collection changes its hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(timelinjeId, aktivitet, ansattId, arbeidsTypeId, art, avdelingId, prosjektLinjeId, dato, element1Id, element2Id, hovedavdeling, kostpris, antallTimer, prosjektId, identifikator);
  }

  /**
   * Prints the BigDecimal fields through their own toString, which can use exponent notation, so
   * new BigDecimal("1E+3") appears as 1E+3 rather than 1000.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetLonnslinjeListModelInner {\n");
    
    sb.append("    timelinjeId: ").append(toIndentedString(timelinjeId)).append("\n");
    sb.append("    aktivitet: ").append(toIndentedString(aktivitet)).append("\n");
    sb.append("    ansattId: ").append(toIndentedString(ansattId)).append("\n");
    sb.append("    arbeidsTypeId: ").append(toIndentedString(arbeidsTypeId)).append("\n");
    sb.append("    art: ").append(toIndentedString(art)).append("\n");
    sb.append("    avdelingId: ").append(toIndentedString(avdelingId)).append("\n");
    sb.append("    prosjektLinjeId: ").append(toIndentedString(prosjektLinjeId)).append("\n");
    sb.append("    dato: ").append(toIndentedString(dato)).append("\n");
    sb.append("    element1Id: ").append(toIndentedString(element1Id)).append("\n");
    sb.append("    element2Id: ").append(toIndentedString(element2Id)).append("\n");
    sb.append("    hovedavdeling: ").append(toIndentedString(hovedavdeling)).append("\n");
    sb.append("    kostpris: ").append(toIndentedString(kostpris)).append("\n");
    sb.append("    antallTimer: ").append(toIndentedString(antallTimer)).append("\n");
    sb.append("    prosjektId: ").append(toIndentedString(prosjektId)).append("\n");
    sb.append("    identifikator: ").append(toIndentedString(identifikator)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null without calling toString on it.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline, so a multi-line value stays under its label; a value
    // with no newline is returned unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
