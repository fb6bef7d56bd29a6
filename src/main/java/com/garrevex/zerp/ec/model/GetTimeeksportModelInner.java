/*
 * Holds one row of a time-export payload as a flat, mutable data object that Gson reads from and
 * writes to JSON, using the keys named in the @SerializedName annotations. The getters carry
 * Swagger @Schema descriptions for API documentation. Each property can be reached three ways: a
 * fluent setter that returns this, a plain void setter, and a getter (is-prefixed for Boolean).
 * All three read or write the same private field with no validation or conversion. Every field
 * starts as null, and equals, hashCode and toString each walk all twenty-seven fields, so a new
 * field has to be added to all three.
 */
package com.garrevex.zerp.ec.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * No constructor is declared, so the implicit no-argument one is the only way to create an
 * instance, whether by callers or by Gson. Instances are mutable and have no synchronization, so
 * sharing one across threads while it is being set needs outside coordination.
 */
public class GetTimeeksportModelInner {
  /**
   * The JSON key comes from the annotation string, not from the Java field name. Renaming the
   * field is harmless, but changing "Id" breaks the wire mapping: JSON {"Id": 42} lands in id only
   * because of this annotation.
   */
  @SerializedName("Id")
  private Integer id = null;
  @SerializedName("AnleggId")
  private String anleggId = null;
  @SerializedName("AnsattId")
  private Integer ansattId = null;
  @SerializedName("AnsattIdentifikator")
  private String ansattIdentifikator = null;
  /**
   * A count held as Integer, so only whole numbers fit. Nothing here rejects negative values.
   */
  @SerializedName("AntallProduserteEnheter")
  private Integer antallProduserteEnheter = null;
  @SerializedName("ArbeidsTypeId")
  private String arbeidsTypeId = null;
  @SerializedName("ArtId")
  private String artId = null;
  @SerializedName("AvdelingId")
  private String avdelingId = null;
  @SerializedName("ProsjektLinjeId")
  private String prosjektLinjeId = null;
  @SerializedName("Bilagsnummer")
  private Integer bilagsnummer = null;
  /**
   * Kept as the raw JSON string with no parsing or format check. Whatever date text the payload
   * carries is stored and returned unchanged, and any ordering by this value would be string
   * ordering, not date ordering.
   */
  @SerializedName("Dato")
  private String dato = null;
  /**
   * Boolean has three states: true, false, or null when the key was absent. This flag is stored
   * independently of eksportert, and nothing in this class keeps the two consistent.
   */
  @SerializedName("Eksport")
  private Boolean eksport = null;
  @SerializedName("Eksportert")
  private Boolean eksportert = null;
  /**
   * Set independently of eksportert, so a record can have eksportert true and this still null, or
   * the reverse; callers should not infer one from the other.
   */
  @SerializedName("EksportertDato")
  private String eksportertDato = null;
  @SerializedName("EksternId")
  private String eksternId = null;
  @SerializedName("Element1Id")
  private String element1Id = null;
  @SerializedName("Element2Id")
  private String element2Id = null;
  @SerializedName("EndretAvId")
  private Integer endretAvId = null;
  @SerializedName("EndretDato")
  private String endretDato = null;
  @SerializedName("OverfortLonn")
  private Boolean overfortLonn = null;
  @SerializedName("OverfortFaktura")
  private Boolean overfortFaktura = null;
  /**
   * Integer, so an hour count like 7 fits but a fractional value such as 7.5 does not. Gson's
   * Integer reading fails on such a number rather than truncating it.
   */
  @SerializedName("FakturaTimeAntall")
  private Integer fakturaTimeAntall = null;
  /**
   * Also a whole-number Integer, so a factor of 1 or 2 can be held but 1.5 cannot.
   */
  @SerializedName("OpptjeningsFaktor")
  private Integer opptjeningsFaktor = null;
  @SerializedName("FakturaordreId")
  private String fakturaordreId = null;
  @SerializedName("ProsjektId")
  private String prosjektId = null;
  @SerializedName("ArbeidstidsParameterId")
  private Integer arbeidstidsParameterId = null;
  
  /**
   * Takes part in equals, hashCode and toString like every other field, even though it is declared
   * after a blank gap.
   */
  @SerializedName("ProduktId")
  private String produktId = null;

  /**
   * Fluent setter: it assigns the field and returns this same instance, not a copy, so calls
   * chain. For example, new GetTimeeksportModelInner().id(1).ansattId(7) yields one object with id
   * 1 and ansattId 7 and every other field null.
   */
  public GetTimeeksportModelInner id(Integer id) {
    this.id = id;
    return this;
  }

  /**
   * Unique identifier for the record
   * @return id
   **/
  @Schema(description = "Unique identifier for the record.")
  public Integer getId() {
    return id;
  }

  /**
   * Same assignment as id(Integer) but returns void, matching the JavaBean setter shape that
   * bean-style tools look for. Passing null clears the value.
   */
  public void setId(Integer id) {
    this.id = id;
  }

  public GetTimeeksportModelInner anleggId(String anleggId) {
    this.anleggId = anleggId;
    return this;
  }

  /**
   * Identifier for the facility or site (Anlegg) associated with the record.
   * @return anleggId
   **/
  @Schema(description = "Identifier for the facility or site (Anlegg) associated with the record.")
  public String getAnleggId() {
    return anleggId;
  }

  public void setAnleggId(String anleggId) {
    this.anleggId = anleggId;
  }

  public GetTimeeksportModelInner ansattId(Integer ansattId) {
    this.ansattId = ansattId;
    return this;
  }

  /**
   * Identifier for the employee (Ansatt) associated with the record.
   * @return ansattId
   **/
  @Schema(description = "Identifier for the employee (Ansatt) associated with the record.")
  public Integer getAnsattId() {
    return ansattId;
  }

  public void setAnsattId(Integer ansattId) {
    this.ansattId = ansattId;
  }

  public GetTimeeksportModelInner ansattIdentifikator(String ansattIdentifikator) {
    this.ansattIdentifikator = ansattIdentifikator;
    return this;
  }

  /**
   * Unique identifier for the employee in the system.
   * @return ansattIdentifikator
   **/
  @Schema(description = "Unique identifier for the employee in the system.")
  public String getAnsattIdentifikator() {
    return ansattIdentifikator;
  }

  public void setAnsattIdentifikator(String ansattIdentifikator) {
    this.ansattIdentifikator = ansattIdentifikator;
  }

  public GetTimeeksportModelInner antallProduserteEnheter(Integer antallProduserteEnheter) {
    this.antallProduserteEnheter = antallProduserteEnheter;
    return this;
  }

  /**
   * Number of produced units associated with the record.
   * @return antallProduserteEnheter
   **/
  @Schema(description = "Number of produced units associated with the record.")
  public Integer getAntallProduserteEnheter() {
    return antallProduserteEnheter;
  }

  public void setAntallProduserteEnheter(Integer antallProduserteEnheter) {
    this.antallProduserteEnheter = antallProduserteEnheter;
  }

  public GetTimeeksportModelInner arbeidsTypeId(String arbeidsTypeId) {
    this.arbeidsTypeId = arbeidsTypeId;
    return this;
  }

  /**
   * Identifier for the type of work performed (Arbeidstype).
   * @return arbeidsTypeId
   **/
  @Schema(description = "Identifier for the type of work performed (Arbeidstype).")
  public String getArbeidsTypeId() {
    return arbeidsTypeId;
  }

  public void setArbeidsTypeId(String arbeidsTypeId) {
    this.arbeidsTypeId = arbeidsTypeId;
  }

  public GetTimeeksportModelInner artId(String artId) {
    this.artId = artId;
    return this;
  }

  /**
   * Identifier for the category or type of work (Art).
   * @return artId
   **/
  @Schema(description = "Identifier for the category or type of work (Art).")
  public String getArtId() {
    return artId;
  }

  public void setArtId(String artId) {
    this.artId = artId;
  }

  public GetTimeeksportModelInner avdelingId(String avdelingId) {
    this.avdelingId = avdelingId;
    return this;
  }

  /**
   * Identifier for the department (Avdeling) associated with the record.
   * @return avdelingId
   **/
  @Schema(description = "Identifier for the department (Avdeling) associated with the record.")
  public String getAvdelingId() {
    return avdelingId;
  }

  public void setAvdelingId(String avdelingId) {
    this.avdelingId = avdelingId;
  }

  public GetTimeeksportModelInner prosjektLinjeId(String prosjektLinjeId) {
    this.prosjektLinjeId = prosjektLinjeId;
    return this;
  }

  /**
   * Identifier for the specific project line or job (Prosjektlinje/Jobb) item.
   * @return prosjektLinjeId
   **/
  @Schema(description = "Identifier for the specific project line or job (Prosjektlinje/Jobb) item.")
  public String getProsjektLinjeId() {
    return prosjektLinjeId;
  }

  public void setProsjektLinjeId(String prosjektLinjeId) {
    this.prosjektLinjeId = prosjektLinjeId;
  }

  /**
   * Bilagsnummer is an Integer, so a value beyond the int range cannot be represented here.
   */
  public GetTimeeksportModelInner bilagsnummer(Integer bilagsnummer) {
    this.bilagsnummer = bilagsnummer;
    return this;
  }

  /**
   * Voucher number associated with the record.
   * @return bilagsnummer
   **/
  @Schema(description = "Voucher number associated with the record.")
  public Integer getBilagsnummer() {
    return bilagsnummer;
  }

  public void setBilagsnummer(Integer bilagsnummer) {
    this.bilagsnummer = bilagsnummer;
  }

  public GetTimeeksportModelInner dato(String dato) {
    this.dato = dato;
    return this;
  }

  /**
   * Date when the record was created.
   * @return dato
   **/
  @Schema(description = "Date when the record was created.")
  public String getDato() {
    return dato;
  }

  public void setDato(String dato) {
    this.dato = dato;
  }

  public GetTimeeksportModelInner eksport(Boolean eksport) {
    this.eksport = eksport;
    return this;
  }

  /**
   * Indicates whether the record is marked for export.
   * @return eksport
   **/
  @Schema(description = "Indicates whether the record is marked for export.")
  public Boolean isEksport() {
    return eksport;
  }

  public void setEksport(Boolean eksport) {
    this.eksport = eksport;
  }

  public GetTimeeksportModelInner eksportert(Boolean eksportert) {
    this.eksportert = eksportert;
    return this;
  }

  /**
   * Indicates whether the record has been exported.
   * @return eksportert
   **/
  @Schema(description = "Indicates whether the record has been exported.")
  public Boolean isEksportert() {
    // Same null caveat as isEksport: an unset flag comes back as null, not false.
    return eksportert;
  }

  public void setEksportert(Boolean eksportert) {
    this.eksportert = eksportert;
  }

  public GetTimeeksportModelInner eksportertDato(String eksportertDato) {
    this.eksportertDato = eksportertDato;
    return this;
  }

  /**
   * Date when the record was exported.
   * @return eksportertDato
   **/
  @Schema(description = "Date when the record was exported.")
  public String getEksportertDato() {
    return eksportertDato;
  }

  public void setEksportertDato(String eksportertDato) {
    this.eksportertDato = eksportertDato;
  }

  public GetTimeeksportModelInner eksternId(String eksternId) {
    this.eksternId = eksternId;
    return this;
  }

  /**
   * External system identifier for the record.
   * @return eksternId
   **/
  @Schema(description = "External system identifier for the record.")
  public String getEksternId() {
    return eksternId;
  }

  public void setEksternId(String eksternId) {
    this.eksternId = eksternId;
  }

  public GetTimeeksportModelInner element1Id(String element1Id) {
    this.element1Id = element1Id;
    return this;
  }

  /**
   * Element 1 identifier associated with the record.
   * @return element1Id
   **/
  @Schema(description = "Element 1 identifier associated with the record.")
  public String getElement1Id() {
    return element1Id;
  }

  public void setElement1Id(String element1Id) {
    this.element1Id = element1Id;
  }

  public GetTimeeksportModelInner element2Id(String element2Id) {
    this.element2Id = element2Id;
    return this;
  }

  /**
   * Element 2 identifier associated with the record.
   * @return element2Id
   **/
  @Schema(description = "Element 2 identifier associated with the record.")
  public String getElement2Id() {
    return element2Id;
  }

  public void setElement2Id(String element2Id) {
    this.element2Id = element2Id;
  }

  public GetTimeeksportModelInner endretAvId(Integer endretAvId) {
    this.endretAvId = endretAvId;
    return this;
  }

  /**
   * Identifier for the employee who last modified the record.
   * @return endretAvId
   **/
  @Schema(description = "Identifier for the employee who last modified the record.")
  public Integer getEndretAvId() {
    return endretAvId;
  }

  public void setEndretAvId(Integer endretAvId) {
    this.endretAvId = endretAvId;
  }

  public GetTimeeksportModelInner endretDato(String endretDato) {
    this.endretDato = endretDato;
    return this;
  }

  /**
   * Timestamp of the last modification of the record.
   * @return endretDato
   **/
  @Schema(description = "Timestamp of the last modification of the record.")
  public String getEndretDato() {
    return endretDato;
  }

  public void setEndretDato(String endretDato) {
    this.endretDato = endretDato;
  }

  public GetTimeeksportModelInner overfortLonn(Boolean overfortLonn) {
    this.overfortLonn = overfortLonn;
    return this;
  }

  /**
   * Indicates whether the record has been transferred to payroll.
   * @return overfortLonn
   **/
  @Schema(description = "Indicates whether the record has been transferred to payroll.")
  public Boolean isOverfortLonn() {
    // Returns null when the payroll-transfer flag was never set; unbox only after a null check.
    return overfortLonn;
  }

  public void setOverfortLonn(Boolean overfortLonn) {
    this.overfortLonn = overfortLonn;
  }

  public GetTimeeksportModelInner overfortFaktura(Boolean overfortFaktura) {
    this.overfortFaktura = overfortFaktura;
    return this;
  }

  /**
   * Indicates whether the record has been transferred for invoicing.
   * @return overfortFaktura
   **/
  @Schema(description = "Indicates whether the record has been transferred for invoicing.")
  public Boolean isOverfortFaktura() {
    // Same three-state Boolean as the other flags, with null meaning the key was not present.
    return overfortFaktura;
  }

  public void setOverfortFaktura(Boolean overfortFaktura) {
    this.overfortFaktura = overfortFaktura;
  }

  public GetTimeeksportModelInner fakturaTimeAntall(Integer fakturaTimeAntall) {
    this.fakturaTimeAntall = fakturaTimeAntall;
    return this;
  }

  /**
   * Number of invoiced hours associated with the record.
   * @return fakturaTimeAntall
   **/
  @Schema(description = "Number of invoiced hours associated with the record.")
  public Integer getFakturaTimeAntall() {
    return fakturaTimeAntall;
  }

  public void setFakturaTimeAntall(Integer fakturaTimeAntall) {
    this.fakturaTimeAntall = fakturaTimeAntall;
  }

  public GetTimeeksportModelInner opptjeningsFaktor(Integer opptjeningsFaktor) {
    this.opptjeningsFaktor = opptjeningsFaktor;
    return this;
  }

  /**
   * Earning factor applied to the recorded work.
   * @return opptjeningsFaktor
   **/
  @Schema(description = "Earning factor applied to the recorded work.")
  public Integer getOpptjeningsFaktor() {
    return opptjeningsFaktor;
  }

  public void setOpptjeningsFaktor(Integer opptjeningsFaktor) {
    this.opptjeningsFaktor = opptjeningsFaktor;
  }

  public GetTimeeksportModelInner fakturaordreId(String fakturaordreId) {
    this.fakturaordreId = fakturaordreId;
    return this;
  }

  /**
   * Identifier for the invoice order associated with the record.
   * @return fakturaordreId
   **/
  @Schema(description = "Identifier for the invoice order associated with the record.")
  public String getFakturaordreId() {
    return fakturaordreId;
  }

  public void setFakturaordreId(String fakturaordreId) {
    this.fakturaordreId = fakturaordreId;
  }

  public GetTimeeksportModelInner prosjektId(String prosjektId) {
    this.prosjektId = prosjektId;
    return this;
  }

  /**
   * Identifier for the project (Prosjekt) associated with the record.
   * @return prosjektId
   **/
  @Schema(description = "Identifier for the project (Prosjekt) associated with the record.")
  public String getProsjektId() {
    return prosjektId;
  }

  public void setProsjektId(String prosjektId) {
    this.prosjektId = prosjektId;
  }

  public GetTimeeksportModelInner arbeidstidsParameterId(Integer arbeidstidsParameterId) {
    this.arbeidstidsParameterId = arbeidstidsParameterId;
    return this;
  }

  /**
   * Identifier for work time parameters (Arbeidstidsparameter) used.
   * @return arbeidstidsParameterId
   **/
  @Schema(description = "Identifier for work time parameters (Arbeidstidsparameter) used.")
  public Integer getArbeidstidsParameterId() {
    return arbeidstidsParameterId;
  }

  public void setArbeidstidsParameterId(Integer arbeidstidsParameterId) {
    this.arbeidstidsParameterId = arbeidstidsParameterId;
  }

  public GetTimeeksportModelInner produktId(String produktId) {
    this.produktId = produktId;
    return this;
  }

  /**
   * Identifier for the product spesified on the salary type
   * @return produktId
   **/
  @Schema(description = "Identifier for the product spesified on the salary type")
  public String getProduktId() {
	// Plain getter with no fallback, so it returns null unless produktId was set or present in the
	// JSON.
	return produktId;
  }

  public void setProduktId(String produktId) {
	this.produktId = produktId;
  }

/**
 * Value equality over all twenty-seven fields. Two rows are equal only if every field matches,
 * including nulls and the two date strings compared as text.
 */
@Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut: the same reference is always equal to itself without comparing fields.
    if (this == o) {
      return true;
    }
    // The getClass comparison, rather than instanceof, means a subclass instance never equals a
    // plain instance, even with identical fields. Null is never equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast is safe here because the getClass check just confirmed o has exactly this class.
    GetTimeeksportModelInner getTimeeksportModelInner = (GetTimeeksportModelInner) o;
    // Objects.equals treats two nulls as equal and a null against a value as unequal. For example,
    // rows whose only difference is eksport null versus false are not equal. The && chain stops at
    // the first mismatching field.
    return Objects.equals(id, getTimeeksportModelInner.id)
        && Objects.equals(anleggId, getTimeeksportModelInner.anleggId)
        && Objects.equals(ansattId, getTimeeksportModelInner.ansattId)
        && Objects.equals(ansattIdentifikator, getTimeeksportModelInner.ansattIdentifikator)
        && Objects.equals(antallProduserteEnheter, getTimeeksportModelInner.antallProduserteEnheter)
        && Objects.equals(arbeidsTypeId, getTimeeksportModelInner.arbeidsTypeId)
        && Objects.equals(artId, getTimeeksportModelInner.artId)
        && Objects.equals(avdelingId, getTimeeksportModelInner.avdelingId)
        && Objects.equals(prosjektLinjeId, getTimeeksportModelInner.prosjektLinjeId)
        && Objects.equals(bilagsnummer, getTimeeksportModelInner.bilagsnummer)
        && Objects.equals(dato, getTimeeksportModelInner.dato)
        && Objects.equals(eksport, getTimeeksportModelInner.eksport)
        && Objects.equals(eksportert, getTimeeksportModelInner.eksportert)
        && Objects.equals(eksportertDato, getTimeeksportModelInner.eksportertDato)
        && Objects.equals(eksternId, getTimeeksportModelInner.eksternId)
        && Objects.equals(element1Id, getTimeeksportModelInner.element1Id)
        && Objects.equals(element2Id, getTimeeksportModelInner.element2Id)
        && Objects.equals(endretAvId, getTimeeksportModelInner.endretAvId)
        && Objects.equals(endretDato, getTimeeksportModelInner.endretDato)
        && Objects.equals(overfortLonn, getTimeeksportModelInner.overfortLonn)
        && Objects.equals(overfortFaktura, getTimeeksportModelInner.overfortFaktura)
        && Objects.equals(fakturaTimeAntall, getTimeeksportModelInner.fakturaTimeAntall)
        && Objects.equals(opptjeningsFaktor, getTimeeksportModelInner.opptjeningsFaktor)
        && Objects.equals(fakturaordreId, getTimeeksportModelInner.fakturaordreId)
        && Objects.equals(prosjektId, getTimeeksportModelInner.prosjektId)
        && Objects.equals(arbeidstidsParameterId, getTimeeksportModelInner.arbeidstidsParameterId)
		&& Objects.equals(produktId, getTimeeksportModelInner.produktId);
  }

  /**
   * Uses the same field set as equals, which keeps the contract that equal rows produce equal hash
   * codes. Adding a field to one method but not the other would break HashMap and HashSet lookups.
   */
  @Override
  public int hashCode() {
    // Objects.hash combines the values in argument order and maps a null field to 0, so an
    // all-null row still hashes without error. Because the fields are mutable, changing one after
    // the row is stored in a HashSet or used as a HashMap key changes its hash and leaves that
    // entry hard to find.
    return Objects.hash(
    id,
    anleggId,
    ansattId,
    ansattIdentifikator,
    antallProduserteEnheter,
    arbeidsTypeId,
    artId,
    avdelingId,
    prosjektLinjeId,
    bilagsnummer,
    dato,
    eksport,
    eksportert,
    eksportertDato,
    eksternId,
    element1Id,
    element2Id,
    endretAvId,
    endretDato,
    overfortLonn,
    overfortFaktura,
    fakturaTimeAntall,
        opptjeningsFaktor,
    fakturaordreId,
    prosjektId,
        arbeidstidsParameterId,
    		produktId);
  }

  /**
   * Builds a multi-line, human-readable dump with one "name: value" line per field in declaration
   * order. Unset fields print as null, for example "    ansattId: null".
   */
  @Override
  public String toString() {
    // A single StringBuilder avoids creating intermediate strings across the twenty-eight appends.
    StringBuilder sb = new StringBuilder();
    // The header uses the simple class name as a literal, so renaming the class does not change
    // this text.
    sb.append("class GetTimeeksportModelInner {\n");
    
    // Each value goes through toIndentedString so that null prints as the word null and multi-line
    // values stay indented under this field.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    anleggId: ").append(toIndentedString(anleggId)).append("\n");
    sb.append("    ansattId: ").append(toIndentedString(ansattId)).append("\n");
    sb.append("    ansattIdentifikator: ").append(toIndentedString(ansattIdentifikator)).append("\n");
    sb.append("    antallProduserteEnheter: ").append(toIndentedString(antallProduserteEnheter)).append("\n");
    sb.append("    arbeidsTypeId: ").append(toIndentedString(arbeidsTypeId)).append("\n");
    sb.append("    artId: ").append(toIndentedString(artId)).append("\n");
    sb.append("    avdelingId: ").append(toIndentedString(avdelingId)).append("\n");
    sb.append("    prosjektLinjeId: ").append(toIndentedString(prosjektLinjeId)).append("\n");
    sb.append("    bilagsnummer: ").append(toIndentedString(bilagsnummer)).append("\n");
    sb.append("    dato: ").append(toIndentedString(dato)).append("\n");
    sb.append("    eksport: ").append(toIndentedString(eksport)).append("\n");
    sb.append("    eksportert: ").append(toIndentedString(eksportert)).append("\n");
    sb.append("    eksportertDato: ").append(toIndentedString(eksportertDato)).append("\n");
    sb.append("    eksternId: ").append(toIndentedString(eksternId)).append("\n");
    sb.append("    element1Id: ").append(toIndentedString(element1Id)).append("\n");
    sb.append("    element2Id: ").append(toIndentedString(element2Id)).append("\n");
    sb.append("    endretAvId: ").append(toIndentedString(endretAvId)).append("\n");
    sb.append("    endretDato: ").append(toIndentedString(endretDato)).append("\n");
    sb.append("    overfortLonn: ").append(toIndentedString(overfortLonn)).append("\n");
    sb.append("    overfortFaktura: ").append(toIndentedString(overfortFaktura)).append("\n");
    sb.append("    fakturaTimeAntall: ").append(toIndentedString(fakturaTimeAntall)).append("\n");
    sb.append("    opptjeningsFaktor: ").append(toIndentedString(opptjeningsFaktor)).append("\n");
    sb.append("    fakturaordreId: ").append(toIndentedString(fakturaordreId)).append("\n");
    sb.append("    prosjektId: ").append(toIndentedString(prosjektId)).append("\n");
    sb.append("    arbeidstidsParameterId: ").append(toIndentedString(arbeidstidsParameterId)).append("\n");
    // produktId is printed last, matching its place in the declaration, equals and hashCode.
    sb.append("    produktId: ").append(toIndentedString(produktId)).append("\n");   
    // Closing brace on its own line with no trailing newline, so the caller decides what follows
    // the dump.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Turns a null field into the literal text "null" instead of throwing, so toString never fails
    // on unset fields.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces. For example, a string value "a\nb"
    // becomes "a\n    b", so a multi-line value stays aligned under its field label. Among this
    // class's field types, only a String can actually contain a newline.
    return o.toString().replace("\n", "\n    ");
  }
}
