/*
 * Holds one JSON record that Gson fills by matching each @SerializedName key to one of twenty
 * fields, leaving any absent key as null. Values come in through deserialization, through the
 * chainable methods that set a field and return the same instance, or through the void setters,
 * and they go out through the getters. No method checks or converts a value. equals and hashCode
 * both cover all twenty fields, so two records match only when every field matches. toString
 * prints each field on its own line and uses toIndentedString to keep nested values aligned.
 */
package com.garrevex.client.timelinje.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class GetInnstempletValue   {

  /**
   * The JSON key is capitalised while the Java name is not, so renaming the field changes nothing
   * on the wire, but changing the annotation value changes which key is read and written.
   */
  @SerializedName("Id")
  private Integer id = null;

  /**
   * Kept as the raw string from the JSON; nothing in this class parses it as a time, so its format
   * is whatever the server sends.
   */
  @SerializedName("FraKlokken")
  private String fraKlokken = null;

  @SerializedName("AnsattId")
  private Integer ansattId = null;

  @SerializedName("AvdelingId")
  private String avdelingId = null;

  /**
   * Declared as Object, so Gson picks the Java type from the JSON token. With default settings a
   * number arrives as a Double, text as a String and a nested object as a map, so callers must
   * check the type before casting; the same applies to the other Object fields.
   */
  @SerializedName("AnleggId")
  private Object anleggId = null;

  @SerializedName("ProsjektId")
  private Object prosjektId = null;

  @SerializedName("ProsjektLinjeId")
  private Object prosjektLinjeId = null;

  @SerializedName("AktivitetId")
  private Object aktivitetId = null;

  @SerializedName("ArbeidsTypeId")
  private String arbeidsTypeId = null;

  @SerializedName("Element1Id")
  private Object element1Id = null;

  @SerializedName("Element2Id")
  private Object element2Id = null;

  @SerializedName("Notat")
  private Object notat = null;

  @SerializedName("ArbeidstidsParameterId")
  private Integer arbeidstidsParameterId = null;

  /**
   * A coordinate sent as a JSON number comes back as a Double by default, while the same value
   * sent as a quoted string comes back as a String, and the two never compare equal in equals.
   */
  @SerializedName("GeoInnLng")
  private Object geoInnLng = null;

  @SerializedName("GeoInnLat")
  private Object geoInnLat = null;

  @SerializedName("GeoInnAcc")
  private Object geoInnAcc = null;

  /**
   * This date and the two dates at the end are plain strings, so sorting or comparing them is text
   * comparison unless the caller parses them first.
   */
  @SerializedName("Dato")
  private String dato = null;

  @SerializedName("SistEndretAvAnsattId")
  private Integer sistEndretAvAnsattId = null;

  @SerializedName("SistEndretDato")
  private String sistEndretDato = null;

  @SerializedName("OpprettetDato")
  private String opprettetDato = null;

  /**
   * Stores the value and returns this same instance, so a call such as new
   * GetInnstempletValue().id(5).ansattId(7) builds a record in one expression; null is accepted
   * and clears the field.
   */
  public GetInnstempletValue id(Integer id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @Schema(required = true, description = "")
  public Integer getId() {
    // The required flag in the annotation above is schema metadata only and is not read by Gson,
    // so this can still return null when the key was missing from the JSON.
    return id;
  }

  /**
   * Void, bean-style counterpart of id(Integer); both write the same field and neither rejects
   * null.
   */
  public void setId(Integer id) {
    this.id = id;
  }

  public GetInnstempletValue fraKlokken(String fraKlokken) {
    this.fraKlokken = fraKlokken;
    return this;
  }

   /**
   * Get fraKlokken
   * @return fraKlokken
  **/
  @Schema(required = true, description = "")
  public String getFraKlokken() {
    return fraKlokken;
  }

  public void setFraKlokken(String fraKlokken) {
    this.fraKlokken = fraKlokken;
  }

  public GetInnstempletValue ansattId(Integer ansattId) {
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

  public GetInnstempletValue avdelingId(String avdelingId) {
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

  public GetInnstempletValue anleggId(Object anleggId) {
    this.anleggId = anleggId;
    return this;
  }

   /**
   * Get anleggId
   * @return anleggId
  **/
  @Schema(required = true, description = "")
  public Object getAnleggId() {
    // Returns the stored reference itself without copying, so changing a mutable value obtained
    // here also changes this record and its hash code.
    return anleggId;
  }

  public void setAnleggId(Object anleggId) {
    this.anleggId = anleggId;
  }

  public GetInnstempletValue prosjektId(Object prosjektId) {
    this.prosjektId = prosjektId;
    return this;
  }

   /**
   * Get prosjektId
   * @return prosjektId
  **/
  @Schema(required = true, description = "")
  public Object getProsjektId() {
    return prosjektId;
  }

  public void setProsjektId(Object prosjektId) {
    this.prosjektId = prosjektId;
  }

  public GetInnstempletValue prosjektLinjeId(Object prosjektLinjeId) {
    this.prosjektLinjeId = prosjektLinjeId;
    return this;
  }

   /**
   * Get prosjektLinjeId
   * @return prosjektLinjeId
  **/
  @Schema(required = true, description = "")
  public Object getProsjektLinjeId() {
    return prosjektLinjeId;
  }

  public void setProsjektLinjeId(Object prosjektLinjeId) {
    this.prosjektLinjeId = prosjektLinjeId;
  }

  public GetInnstempletValue aktivitetId(Object aktivitetId) {
    this.aktivitetId = aktivitetId;
    return this;
  }

   /**
   * Get aktivitetId
   * @return aktivitetId
  **/
  @Schema(required = true, description = "")
  public Object getAktivitetId() {
    return aktivitetId;
  }

  public void setAktivitetId(Object aktivitetId) {
    this.aktivitetId = aktivitetId;
  }

  public GetInnstempletValue arbeidsTypeId(String arbeidsTypeId) {
    this.arbeidsTypeId = arbeidsTypeId;
    return this;
  }

   /**
   * Get arbeidsTypeId
   * @return arbeidsTypeId
  **/
  @Schema(required = true, description = "")
  public String getArbeidsTypeId() {
    return arbeidsTypeId;
  }

  public void setArbeidsTypeId(String arbeidsTypeId) {
    this.arbeidsTypeId = arbeidsTypeId;
  }

  public GetInnstempletValue element1Id(Object element1Id) {
    this.element1Id = element1Id;
    return this;
  }

   /**
   * Get element1Id
   * @return element1Id
  **/
  @Schema(required = true, description = "")
  public Object getElement1Id() {
    return element1Id;
  }

  public void setElement1Id(Object element1Id) {
    this.element1Id = element1Id;
  }

  public GetInnstempletValue element2Id(Object element2Id) {
    this.element2Id = element2Id;
    return this;
  }

   /**
   * Get element2Id
   * @return element2Id
  **/
  @Schema(required = true, description = "")
  public Object getElement2Id() {
    return element2Id;
  }

  public void setElement2Id(Object element2Id) {
    this.element2Id = element2Id;
  }

  public GetInnstempletValue notat(Object notat) {
    this.notat = notat;
    return this;
  }

   /**
   * Get notat
   * @return notat
  **/
  @Schema(required = true, description = "")
  public Object getNotat() {
    return notat;
  }

  public void setNotat(Object notat) {
    this.notat = notat;
  }

  public GetInnstempletValue arbeidstidsParameterId(Integer arbeidstidsParameterId) {
    this.arbeidstidsParameterId = arbeidstidsParameterId;
    return this;
  }

   /**
   * Get arbeidstidsParameterId
   * @return arbeidstidsParameterId
  **/
  @Schema(required = true, description = "")
  public Integer getArbeidstidsParameterId() {
    return arbeidstidsParameterId;
  }

  public void setArbeidstidsParameterId(Integer arbeidstidsParameterId) {
    this.arbeidstidsParameterId = arbeidstidsParameterId;
  }

  public GetInnstempletValue geoInnLng(Object geoInnLng) {
    this.geoInnLng = geoInnLng;
    return this;
  }

   /**
   * Get geoInnLng
   * @return geoInnLng
  **/
  @Schema(required = true, description = "")
  public Object getGeoInnLng() {
    return geoInnLng;
  }

  public void setGeoInnLng(Object geoInnLng) {
    this.geoInnLng = geoInnLng;
  }

  public GetInnstempletValue geoInnLat(Object geoInnLat) {
    this.geoInnLat = geoInnLat;
    return this;
  }

   /**
   * Get geoInnLat
   * @return geoInnLat
  **/
  @Schema(required = true, description = "")
  public Object getGeoInnLat() {
    return geoInnLat;
  }

  public void setGeoInnLat(Object geoInnLat) {
    this.geoInnLat = geoInnLat;
  }

  public GetInnstempletValue geoInnAcc(Object geoInnAcc) {
    this.geoInnAcc = geoInnAcc;
    return this;
  }

   /**
   * Get geoInnAcc
   * @return geoInnAcc
  **/
  @Schema(required = true, description = "")
  public Object getGeoInnAcc() {
    return geoInnAcc;
  }

  public void setGeoInnAcc(Object geoInnAcc) {
    this.geoInnAcc = geoInnAcc;
  }

  public GetInnstempletValue dato(String dato) {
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

  public GetInnstempletValue sistEndretAvAnsattId(Integer sistEndretAvAnsattId) {
    this.sistEndretAvAnsattId = sistEndretAvAnsattId;
    return this;
  }

   /**
   * Get sistEndretAvAnsattId
   * @return sistEndretAvAnsattId
  **/
  @Schema(required = true, description = "")
  public Integer getSistEndretAvAnsattId() {
    return sistEndretAvAnsattId;
  }

  public void setSistEndretAvAnsattId(Integer sistEndretAvAnsattId) {
    this.sistEndretAvAnsattId = sistEndretAvAnsattId;
  }

  public GetInnstempletValue sistEndretDato(String sistEndretDato) {
    this.sistEndretDato = sistEndretDato;
    return this;
  }

   /**
   * Get sistEndretDato
   * @return sistEndretDato
  **/
  @Schema(required = true, description = "")
  public String getSistEndretDato() {
    return sistEndretDato;
  }

  public void setSistEndretDato(String sistEndretDato) {
    this.sistEndretDato = sistEndretDato;
  }

  public GetInnstempletValue opprettetDato(String opprettetDato) {
    this.opprettetDato = opprettetDato;
    return this;
  }

   /**
   * Get opprettetDato
   * @return opprettetDato
  **/
  @Schema(required = true, description = "")
  public String getOpprettetDato() {
    return opprettetDato;
  }

  public void setOpprettetDato(String opprettetDato) {
    this.opprettetDato = opprettetDato;
  }


  /**
   * Checks identity first, then compares with getClass rather than instanceof, so an instance of a
   * subclass is never equal to a plain GetInnstempletValue, even with identical fields.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetInnstempletValue getInnstempletValue = (GetInnstempletValue) o;
    // Objects.equals treats two nulls as equal and never calls equals on a null, so records with
    // missing fields compare without a NullPointerException. The Object-typed fields defer to
    // their runtime type, so Double 1.0 in one record and Integer 1 in the other make the records
    // unequal.
    return Objects.equals(this.id, getInnstempletValue.id) &&
        Objects.equals(this.fraKlokken, getInnstempletValue.fraKlokken) &&
        Objects.equals(this.ansattId, getInnstempletValue.ansattId) &&
        Objects.equals(this.avdelingId, getInnstempletValue.avdelingId) &&
        Objects.equals(this.anleggId, getInnstempletValue.anleggId) &&
        Objects.equals(this.prosjektId, getInnstempletValue.prosjektId) &&
        Objects.equals(this.prosjektLinjeId, getInnstempletValue.prosjektLinjeId) &&
        Objects.equals(this.aktivitetId, getInnstempletValue.aktivitetId) &&
        Objects.equals(this.arbeidsTypeId, getInnstempletValue.arbeidsTypeId) &&
        Objects.equals(this.element1Id, getInnstempletValue.element1Id) &&
        Objects.equals(this.element2Id, getInnstempletValue.element2Id) &&
        Objects.equals(this.notat, getInnstempletValue.notat) &&
        Objects.equals(this.arbeidstidsParameterId, getInnstempletValue.arbeidstidsParameterId) &&
        Objects.equals(this.geoInnLng, getInnstempletValue.geoInnLng) &&
        Objects.equals(this.geoInnLat, getInnstempletValue.geoInnLat) &&
        Objects.equals(this.geoInnAcc, getInnstempletValue.geoInnAcc) &&
        Objects.equals(this.dato, getInnstempletValue.dato) &&
        Objects.equals(this.sistEndretAvAnsattId, getInnstempletValue.sistEndretAvAnsattId) &&
        Objects.equals(this.sistEndretDato, getInnstempletValue.sistEndretDato) &&
        Objects.equals(this.opprettetDato, getInnstempletValue.opprettetDato);
  }

  /**
   * Hashes the same twenty fields that equals compares, so equal records share a hash, and
   * Objects.hash counts each null as 0. Every field is mutable, so changing one after the record
   * is used as a HashMap key or stored in a HashSet leaves it filed under the old hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, fraKlokken, ansattId, avdelingId, anleggId, prosjektId, prosjektLinjeId, aktivitetId, arbeidsTypeId, element1Id, element2Id, notat, arbeidstidsParameterId, geoInnLng, geoInnLat, geoInnAcc, dato, sistEndretAvAnsattId, sistEndretDato, opprettetDato);
  }

  /**
   * Builds a block that opens with the class name, has one indented name: value line per field in
   * declaration order, and ends with a closing brace.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetInnstempletValue {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    fraKlokken: ").append(toIndentedString(fraKlokken)).append("\n");
    sb.append("    ansattId: ").append(toIndentedString(ansattId)).append("\n");
    sb.append("    avdelingId: ").append(toIndentedString(avdelingId)).append("\n");
    sb.append("    anleggId: ").append(toIndentedString(anleggId)).append("\n");
    sb.append("    prosjektId: ").append(toIndentedString(prosjektId)).append("\n");
    sb.append("    prosjektLinjeId: ").append(toIndentedString(prosjektLinjeId)).append("\n");
    sb.append("    aktivitetId: ").append(toIndentedString(aktivitetId)).append("\n");
    sb.append("    arbeidsTypeId: ").append(toIndentedString(arbeidsTypeId)).append("\n");
    sb.append("    element1Id: ").append(toIndentedString(element1Id)).append("\n");
    sb.append("    element2Id: ").append(toIndentedString(element2Id)).append("\n");
    sb.append("    notat: ").append(toIndentedString(notat)).append("\n");
    sb.append("    arbeidstidsParameterId: ").append(toIndentedString(arbeidstidsParameterId)).append("\n");
    sb.append("    geoInnLng: ").append(toIndentedString(geoInnLng)).append("\n");
    sb.append("    geoInnLat: ").append(toIndentedString(geoInnLat)).append("\n");
    sb.append("    geoInnAcc: ").append(toIndentedString(geoInnAcc)).append("\n");
    sb.append("    dato: ").append(toIndentedString(dato)).append("\n");
    sb.append("    sistEndretAvAnsattId: ").append(toIndentedString(sistEndretAvAnsattId)).append("\n");
    sb.append("    sistEndretDato: ").append(toIndentedString(sistEndretDato)).append("\n");
    sb.append("    opprettetDato: ").append(toIndentedString(opprettetDato)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null, so toString is never called on a null reference.
    if (o == null) {
      return "null";
    }
    // Every newline in the value's own text gets four spaces after it, so a value whose toString
    // spans lines stays aligned under its label; for example "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
