/*
 * Holds one timeline row as a mutable bean that Gson fills from JSON and writes back to JSON, with
 * each private field bound to a capitalized JSON key through @SerializedName. Each property can be
 * reached three ways, all touching the same field: a fluent method that assigns it and returns
 * this so calls can chain, a plain setter, and a getter carrying an OpenAPI @Schema annotation. No
 * method validates, parses or converts anything, so dates and clock times stay as the strings
 * received. equals, hashCode and toString all cover the same thirty-nine fields in declaration
 * order.
 */
package com.garrevex.client.timelinje.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Objects;

public class GetTimelinjeModelValue  {
  /**
   * Gson reads and writes this field under the key "Id", not the Java name, so renaming the Java
   * field leaves the JSON unchanged while editing the annotation string changes the wire format.
   * Every field starts as null, so a key missing from incoming JSON leaves its field null rather
   * than zero, false or empty.
   */
  @SerializedName("Id")
  private Integer id = null;

  /**
   * An Integer rather than an int, so an absent value is null; code that unboxes it into an int
   * throws NullPointerException when the key was missing.
   */
  @SerializedName("AnsattId")
  private Integer ansattId = null;

  /**
   * The date is kept as raw text, so equals compares the exact characters and sorting by it sorts
   * by string order, not by calendar order.
   */
  @SerializedName("Dato")
  private String dato = null;

  /**
   * Clock times are plain strings with no parsing, so "8:00" and "08:00" are different values to
   * equals and hashCode even if they mean the same moment.
   */
  @SerializedName("FraKlokken")
  private String fraKlokken = null;

  @SerializedName("TilKlokken")
  private String tilKlokken = null;

  /**
   * A second from/to pair stored independently of fraKlokken and tilKlokken; no method here
   * relates the two pairs or checks their order.
   */
  @SerializedName("VirkeligFraKlokken")
  private String virkeligFraKlokken = null;

  @SerializedName("VirkeligTilKlokken")
  private String virkeligTilKlokken = null;

  /**
   * Two pause intervals are each held as a pair of strings. sumPauser is stored on its own, and
   * nothing in this class recomputes it from these four fields.
   */
  @SerializedName("Pause1FraKlokken")
  private String pause1FraKlokken = null;

  @SerializedName("Pause1TilKlokken")
  private String pause1TilKlokken = null;

  @SerializedName("Pause2FraKlokken")
  private String pause2FraKlokken = null;

  @SerializedName("Pause2TilKlokken")
  private String pause2TilKlokken = null;

  @SerializedName("ArtId")
  private String artId = null;

  /**
   * Hours are a BigDecimal, so equals is scale-sensitive: 7.5 and 7.50 make two objects unequal
   * even though the numbers match.
   */
  @SerializedName("AntallTimer")
  private BigDecimal antallTimer = null;

  /**
   * Both prices are whole-number Integers, unlike the hour fields which are BigDecimal.
   */
  @SerializedName("Kostpris")
  private Integer kostpris = null;

  @SerializedName("Salgspris")
  private Integer salgspris = null;

  @SerializedName("AvdelingId")
  private String avdelingId = null;

  @SerializedName("ProsjektId")
  private String prosjektId = null;

  @SerializedName("ProsjektLinjeId")
  private String prosjektLinjeId = null;

  @SerializedName("AktivitetId")
  private String aktivitetId = null;

  @SerializedName("Notat")
  private String notat = null;

  @SerializedName("KontoId")
  private String kontoId = null;

  @SerializedName("ArbeidsTypeId")
  private String arbeidsTypeId = null;

  @SerializedName("SumPauser")
  private BigDecimal sumPauser = null;

  /**
   * A Boolean with three states: true, false, or null when the key was absent or explicitly null.
   */
  @SerializedName("Faktureres")
  private Boolean faktureres = null;

  @SerializedName("FakturaTimeAntall")
  private BigDecimal fakturaTimeAntall = null;

  @SerializedName("FakturaNotat")
  private String fakturaNotat = null;

  @SerializedName("Element1Id")
  private String element1Id = null;

  @SerializedName("Element2Id")
  private String element2Id = null;

  @SerializedName("ProduktId")
  private String produktId = null;

  @SerializedName("AnleggId")
  private String anleggId = null;

  @SerializedName("Godkjent")
  private Boolean godkjent = null;

  @SerializedName("PlanFraKlokken")
  private String planFraKlokken = null;

  @SerializedName("PlanTilKlokken")
  private String planTilKlokken = null;

  /**
   * Stored as received and never compared with antallTimer or sumPauser by this class.
   */
  @SerializedName("ForventetArbeidstidForDag")
  private BigDecimal forventetArbeidstidForDag = null;

  @SerializedName("Produktiv")
  private Boolean produktiv = null;

  @SerializedName("OpprettetDato")
  private String opprettetDato = null;

  @SerializedName("OpprettetAvId")
  private Integer opprettetAvId = null;

  @SerializedName("EndretDato")
  private String endretDato = null;

  /**
   * Last field in declaration order, which is also the last entry in equals, hashCode and
   * toString; a new field must be added to all three to take part in comparison and printing.
   */
  @SerializedName("EndretAvId")
  private Integer endretAvId = null;

  /**
   * Assigns and returns this so a caller can chain. For example, new
   * GetTimelinjeModelValue().id(7).ansattId(3) yields an object with id 7, ansattId 3 and the
   * other thirty-seven fields null.
   */
  public GetTimelinjeModelValue id(Integer id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @Schema(required = true, description = "")
  public Integer getId() {
    // Returns the stored value as is. The required = true on the annotation only describes the API
    // contract; this getter still returns null when the field was never set.
    return id;
  }

  /**
   * Same effect as the fluent id method but returns nothing, matching the setX naming that
   * bean-style tools look for.
   */
  public void setId(Integer id) {
    this.id = id;
  }

  public GetTimelinjeModelValue ansattId(Integer ansattId) {
    this.ansattId = ansattId;
    return this;
  }

   /**
   * Ansatt id
   * @return ansattId
  **/
  @Schema(required = true, description = "")
  public Integer getAnsattId() {
    return ansattId;
  }

  public void setAnsattId(Integer ansattId) {
    this.ansattId = ansattId;
  }

  /**
   * Accepts any string, including an empty one or null, with no format check.
   */
  public GetTimelinjeModelValue dato(String dato) {
    this.dato = dato;
    return this;
  }

   /**
   * Dato
   * @return dato
  **/
  @Schema(required = true, description = "")
  public String getDato() {
    return dato;
  }

  public void setDato(String dato) {
    this.dato = dato;
  }

  /**
   * Neither this method nor tilKlokken checks that the start precedes the end.
   */
  public GetTimelinjeModelValue fraKlokken(String fraKlokken) {
    this.fraKlokken = fraKlokken;
    return this;
  }

   /**
   * Fra klokka
   * @return fraKlokken
  **/
  @Schema(required = true, description = "")
  public String getFraKlokken() {
    return fraKlokken;
  }

  public void setFraKlokken(String fraKlokken) {
    this.fraKlokken = fraKlokken;
  }

  public GetTimelinjeModelValue tilKlokken(String tilKlokken) {
    this.tilKlokken = tilKlokken;
    return this;
  }

   /**
   * Til klokka
   * @return tilKlokken
  **/
  @Schema(required = true, description = "")
  public String getTilKlokken() {
    return tilKlokken;
  }

  public void setTilKlokken(String tilKlokken) {
    this.tilKlokken = tilKlokken;
  }

  public GetTimelinjeModelValue virkeligFraKlokken(String virkeligFraKlokken) {
    this.virkeligFraKlokken = virkeligFraKlokken;
    return this;
  }

   /**
   * Virkelig fra klokka
   * @return virkeligFraKlokken
  **/
  @Schema(required = true, description = "")
  public String getVirkeligFraKlokken() {
    return virkeligFraKlokken;
  }

  public void setVirkeligFraKlokken(String virkeligFraKlokken) {
    this.virkeligFraKlokken = virkeligFraKlokken;
  }

  public GetTimelinjeModelValue virkeligTilKlokken(String virkeligTilKlokken) {
    this.virkeligTilKlokken = virkeligTilKlokken;
    return this;
  }

   /**
   * Virkelig til klokka
   * @return virkeligTilKlokken
  **/
  @Schema(required = true, description = "")
  public String getVirkeligTilKlokken() {
    return virkeligTilKlokken;
  }

  public void setVirkeligTilKlokken(String virkeligTilKlokken) {
    this.virkeligTilKlokken = virkeligTilKlokken;
  }

  public GetTimelinjeModelValue pause1FraKlokken(String pause1FraKlokken) {
    this.pause1FraKlokken = pause1FraKlokken;
    return this;
  }

   /**
   * Pause 1 fra klokka
   * @return pause1FraKlokken
  **/
  @Schema(required = true, description = "")
  public String getPause1FraKlokken() {
    return pause1FraKlokken;
  }

  public void setPause1FraKlokken(String pause1FraKlokken) {
    this.pause1FraKlokken = pause1FraKlokken;
  }

  public GetTimelinjeModelValue pause1TilKlokken(String pause1TilKlokken) {
    this.pause1TilKlokken = pause1TilKlokken;
    return this;
  }

   /**
   * Pause 1 til klokka
   * @return pause1TilKlokken
  **/
  @Schema(required = true, description = "")
  public String getPause1TilKlokken() {
    return pause1TilKlokken;
  }

  public void setPause1TilKlokken(String pause1TilKlokken) {
    this.pause1TilKlokken = pause1TilKlokken;
  }

  public GetTimelinjeModelValue pause2FraKlokken(String pause2FraKlokken) {
    this.pause2FraKlokken = pause2FraKlokken;
    return this;
  }

   /**
   * Pause 2 fra klokka
   * @return pause2FraKlokken
  **/
  @Schema(required = true, description = "")
  public String getPause2FraKlokken() {
    return pause2FraKlokken;
  }

  public void setPause2FraKlokken(String pause2FraKlokken) {
    this.pause2FraKlokken = pause2FraKlokken;
  }

  public GetTimelinjeModelValue pause2TilKlokken(String pause2TilKlokken) {
    this.pause2TilKlokken = pause2TilKlokken;
    return this;
  }

   /**
   * Pause 2 til klokka
   * @return pause2TilKlokken
  **/
  @Schema(required = true, description = "")
  public String getPause2TilKlokken() {
    return pause2TilKlokken;
  }

  public void setPause2TilKlokken(String pause2TilKlokken) {
    this.pause2TilKlokken = pause2TilKlokken;
  }

  public GetTimelinjeModelValue artId(String artId) {
    this.artId = artId;
    return this;
  }

   /**
   * Art
   * @return artId
  **/
  @Schema(required = true, description = "")
  public String getArtId() {
    return artId;
  }

  public void setArtId(String artId) {
    this.artId = artId;
  }

  /**
   * BigDecimal is immutable, so storing the caller's reference shares no state that could change
   * afterwards.
   */
  public GetTimelinjeModelValue antallTimer(BigDecimal antallTimer) {
    this.antallTimer = antallTimer;
    return this;
  }

   /**
   * Antall timer
   * @return antallTimer
  **/
  @Schema(required = true, description = "")
  public BigDecimal getAntallTimer() {
    return antallTimer;
  }

  public void setAntallTimer(BigDecimal antallTimer) {
    this.antallTimer = antallTimer;
  }

  /**
   * A null argument clears the price back to the unset state.
   */
  public GetTimelinjeModelValue kostpris(Integer kostpris) {
    this.kostpris = kostpris;
    return this;
  }

   /**
   * Kostprisen
   * @return kostpris
  **/
  @Schema(required = true, description = "")
  public Integer getKostpris() {
    return kostpris;
  }

  public void setKostpris(Integer kostpris) {
    this.kostpris = kostpris;
  }

  public GetTimelinjeModelValue salgspris(Integer salgspris) {
    this.salgspris = salgspris;
    return this;
  }

   /**
   * Salgsprisen
   * @return salgspris
  **/
  @Schema(required = true, description = "")
  public Integer getSalgspris() {
    return salgspris;
  }

  public void setSalgspris(Integer salgspris) {
    this.salgspris = salgspris;
  }

  public GetTimelinjeModelValue avdelingId(String avdelingId) {
    this.avdelingId = avdelingId;
    return this;
  }

   /**
   * Avdeling
   * @return avdelingId
  **/
  @Schema(required = true, description = "")
  public String getAvdelingId() {
    return avdelingId;
  }

  public void setAvdelingId(String avdelingId) {
    this.avdelingId = avdelingId;
  }

  public GetTimelinjeModelValue prosjektId(String prosjektId) {
    this.prosjektId = prosjektId;
    return this;
  }

   /**
   * Prosjekt
   * @return prosjektId
  **/
  @Schema(required = true, description = "")
  public String getProsjektId() {
    return prosjektId;
  }

  public void setProsjektId(String prosjektId) {
    this.prosjektId = prosjektId;
  }

  public GetTimelinjeModelValue prosjektLinjeId(String prosjektLinjeId) {
    this.prosjektLinjeId = prosjektLinjeId;
    return this;
  }

   /**
   * Prosjektlinje
   * @return prosjektLinjeId
  **/
  @Schema(required = true, description = "")
  public String getProsjektLinjeId() {
    return prosjektLinjeId;
  }

  public void setProsjektLinjeId(String prosjektLinjeId) {
    this.prosjektLinjeId = prosjektLinjeId;
  }

  public GetTimelinjeModelValue aktivitetId(String aktivitetId) {
    this.aktivitetId = aktivitetId;
    return this;
  }

   /**
   * Aktivitet
   * @return aktivitetId
  **/
  @Schema(required = true, description = "")
  public String getAktivitetId() {
    return aktivitetId;
  }

  public void setAktivitetId(String aktivitetId) {
    this.aktivitetId = aktivitetId;
  }

  /**
   * Free text is stored untouched, including line breaks; toString later indents any continuation
   * lines.
   */
  public GetTimelinjeModelValue notat(String notat) {
    this.notat = notat;
    return this;
  }

   /**
   * Notat
   * @return notat
  **/
  @Schema(required = true, description = "")
  public String getNotat() {
    return notat;
  }

  public void setNotat(String notat) {
    this.notat = notat;
  }

  public GetTimelinjeModelValue kontoId(String kontoId) {
    this.kontoId = kontoId;
    return this;
  }

   /**
   * Konto
   * @return kontoId
  **/
  @Schema(required = true, description = "")
  public String getKontoId() {
    return kontoId;
  }

  public void setKontoId(String kontoId) {
    this.kontoId = kontoId;
  }

  public GetTimelinjeModelValue arbeidsTypeId(String arbeidsTypeId) {
    this.arbeidsTypeId = arbeidsTypeId;
    return this;
  }

   /**
   * Arbeids type
   * @return arbeidsTypeId
  **/
  @Schema(required = true, description = "")
  public String getArbeidsTypeId() {
    return arbeidsTypeId;
  }

  public void setArbeidsTypeId(String arbeidsTypeId) {
    this.arbeidsTypeId = arbeidsTypeId;
  }

  /**
   * Sets only the stored total; the pause time fields are not touched or consulted.
   */
  public GetTimelinjeModelValue sumPauser(BigDecimal sumPauser) {
    this.sumPauser = sumPauser;
    return this;
  }

   /**
   * Sum pauser
   * @return sumPauser
  **/
  @Schema(required = true, description = "")
  public BigDecimal getSumPauser() {
    return sumPauser;
  }

  public void setSumPauser(BigDecimal sumPauser) {
    this.sumPauser = sumPauser;
  }

  /**
   * Passing null here makes isFaktureres return null rather than false.
   */
  public GetTimelinjeModelValue faktureres(Boolean faktureres) {
    this.faktureres = faktureres;
    return this;
  }

   /**
   * Faktureres
   * @return faktureres
  **/
  @Schema(required = true, description = "")
  public Boolean isFaktureres() {
    // Returns a Boolean, not a boolean, so writing if (row.isFaktureres()) throws
    // NullPointerException when the value is null; compare with Boolean.TRUE.equals(...) to treat
    // null as false.
    return faktureres;
  }

  public void setFaktureres(Boolean faktureres) {
    this.faktureres = faktureres;
  }

  public GetTimelinjeModelValue fakturaTimeAntall(BigDecimal fakturaTimeAntall) {
    this.fakturaTimeAntall = fakturaTimeAntall;
    return this;
  }

   /**
   * Faktura antall
   * @return fakturaTimeAntall
  **/
  @Schema(required = true, description = "")
  public BigDecimal getFakturaTimeAntall() {
    return fakturaTimeAntall;
  }

  public void setFakturaTimeAntall(BigDecimal fakturaTimeAntall) {
    this.fakturaTimeAntall = fakturaTimeAntall;
  }

  /**
   * This field may legitimately stay null according to its schema, but the class treats it exactly
   * like the others.
   */
  public GetTimelinjeModelValue fakturaNotat(String fakturaNotat) {
    this.fakturaNotat = fakturaNotat;
    return this;
  }

   /**
   * Faktura notat
   * @return fakturaNotat
  **/
  @Schema(description = "")
  public String getFakturaNotat() {
    return fakturaNotat;
  }

  public void setFakturaNotat(String fakturaNotat) {
    this.fakturaNotat = fakturaNotat;
  }

  public GetTimelinjeModelValue element1Id(String element1Id) {
    this.element1Id = element1Id;
    return this;
  }

   /**
   * Element 1
   * @return element1Id
  **/
  @Schema(required = true, description = "")
  public String getElement1Id() {
    return element1Id;
  }

  public void setElement1Id(String element1Id) {
    this.element1Id = element1Id;
  }

  public GetTimelinjeModelValue element2Id(String element2Id) {
    this.element2Id = element2Id;
    return this;
  }

   /**
   * Element 2
   * @return element2Id
  **/
  @Schema(required = true, description = "")
  public String getElement2Id() {
    return element2Id;
  }

  public void setElement2Id(String element2Id) {
    this.element2Id = element2Id;
  }

  public GetTimelinjeModelValue produktId(String produktId) {
    this.produktId = produktId;
    return this;
  }

   /**
   * Produkt
   * @return produktId
  **/
  @Schema(required = true, description = "")
  public String getProduktId() {
    return produktId;
  }

  public void setProduktId(String produktId) {
    this.produktId = produktId;
  }

  public GetTimelinjeModelValue anleggId(String anleggId) {
    this.anleggId = anleggId;
    return this;
  }

   /**
   * Anlegg
   * @return anleggId
  **/
  @Schema(required = true, description = "")
  public String getAnleggId() {
    return anleggId;
  }

  public void setAnleggId(String anleggId) {
    this.anleggId = anleggId;
  }

  public GetTimelinjeModelValue godkjent(Boolean godkjent) {
    this.godkjent = godkjent;
    return this;
  }

   /**
   * Godkjent
   * @return godkjent
  **/
  @Schema(required = true, description = "")
  public Boolean isGodkjent() {
    // Same three-state rule as isFaktureres: a direct boolean test throws when the value is null.
    return godkjent;
  }

  public void setGodkjent(Boolean godkjent) {
    this.godkjent = godkjent;
  }

  public GetTimelinjeModelValue planFraKlokken(String planFraKlokken) {
    this.planFraKlokken = planFraKlokken;
    return this;
  }

   /**
   * Plan fra klokka
   * @return planFraKlokken
  **/
  @Schema(required = true, description = "")
  public String getPlanFraKlokken() {
    return planFraKlokken;
  }

  public void setPlanFraKlokken(String planFraKlokken) {
    this.planFraKlokken = planFraKlokken;
  }

  public GetTimelinjeModelValue planTilKlokken(String planTilKlokken) {
    this.planTilKlokken = planTilKlokken;
    return this;
  }

   /**
   * Plan til klokka
   * @return planTilKlokken
  **/
  @Schema(required = true, description = "")
  public String getPlanTilKlokken() {
    return planTilKlokken;
  }

  public void setPlanTilKlokken(String planTilKlokken) {
    this.planTilKlokken = planTilKlokken;
  }

  /**
   * As with antallTimer, a value of 8 and a value of 8.0 compare unequal in equals.
   */
  public GetTimelinjeModelValue forventetArbeidstidForDag(BigDecimal forventetArbeidstidForDag) {
    this.forventetArbeidstidForDag = forventetArbeidstidForDag;
    return this;
  }

   /**
   * Forventet arbeidstid for dag
   * @return forventetArbeidstidForDag
  **/
  @Schema(required = true, description = "")
  public BigDecimal getForventetArbeidstidForDag() {
    return forventetArbeidstidForDag;
  }

  public void setForventetArbeidstidForDag(BigDecimal forventetArbeidstidForDag) {
    this.forventetArbeidstidForDag = forventetArbeidstidForDag;
  }

  public GetTimelinjeModelValue produktiv(Boolean produktiv) {
    this.produktiv = produktiv;
    return this;
  }

   /**
   * Er produktiv
   * @return produktiv
  **/
  @Schema(required = true, description = "")
  public Boolean isProduktiv() {
    // Returns the stored Boolean; null is possible and unboxing it throws.
    return produktiv;
  }

  public void setProduktiv(Boolean produktiv) {
    this.produktiv = produktiv;
  }

  /**
   * The creation timestamp is kept as a string and, like every other field, can be overwritten
   * freely through this method or the setter.
   */
  public GetTimelinjeModelValue opprettetDato(String opprettetDato) {
    this.opprettetDato = opprettetDato;
    return this;
  }

   /**
   * Opprettet dato
   * @return opprettetDato
  **/
  @Schema(required = true, description = "")
  public String getOpprettetDato() {
    return opprettetDato;
  }

  public void setOpprettetDato(String opprettetDato) {
    this.opprettetDato = opprettetDato;
  }

  public GetTimelinjeModelValue opprettetAvId(Integer opprettetAvId) {
    this.opprettetAvId = opprettetAvId;
    return this;
  }

   /**
   * Opprettet av
   * @return opprettetAvId
  **/
  @Schema(required = true, description = "")
  public Integer getOpprettetAvId() {
    return opprettetAvId;
  }

  public void setOpprettetAvId(Integer opprettetAvId) {
    this.opprettetAvId = opprettetAvId;
  }

  public GetTimelinjeModelValue endretDato(String endretDato) {
    this.endretDato = endretDato;
    return this;
  }

   /**
   * Endret dato
   * @return endretDato
  **/
  @Schema(required = true, description = "")
  public String getEndretDato() {
    return endretDato;
  }

  public void setEndretDato(String endretDato) {
    this.endretDato = endretDato;
  }

  /**
   * Final fluent method; any newly added field should get the same trio of fluent method, getter
   * and setter to match the rest of the class.
   */
  public GetTimelinjeModelValue endretAvId(Integer endretAvId) {
    this.endretAvId = endretAvId;
    return this;
  }

   /**
   * Endret av
   * @return endretAvId
  **/
  @Schema(required = true, description = "")
  public Integer getEndretAvId() {
    return endretAvId;
  }

  public void setEndretAvId(Integer endretAvId) {
    this.endretAvId = endretAvId;
  }


  /**
   * Value equality over every field, so two rows with the same id but any other differing field
   * are unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means an instance of a subclass is never
    // equal to an instance of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast cannot fail here because the class check above has already passed.
    GetTimelinjeModelValue getTimelinjeModelValue = (GetTimelinjeModelValue) o;
    // Objects.equals treats two nulls as equal and a null against a non-null as unequal.
    // BigDecimal fields compare by value and scale, so antallTimer 1.5 against 1.50 makes the
    // whole result false.
    return Objects.equals(this.id, getTimelinjeModelValue.id) &&
        Objects.equals(this.ansattId, getTimelinjeModelValue.ansattId) &&
        Objects.equals(this.dato, getTimelinjeModelValue.dato) &&
        Objects.equals(this.fraKlokken, getTimelinjeModelValue.fraKlokken) &&
        Objects.equals(this.tilKlokken, getTimelinjeModelValue.tilKlokken) &&
        Objects.equals(this.virkeligFraKlokken, getTimelinjeModelValue.virkeligFraKlokken) &&
        Objects.equals(this.virkeligTilKlokken, getTimelinjeModelValue.virkeligTilKlokken) &&
        Objects.equals(this.pause1FraKlokken, getTimelinjeModelValue.pause1FraKlokken) &&
        Objects.equals(this.pause1TilKlokken, getTimelinjeModelValue.pause1TilKlokken) &&
        Objects.equals(this.pause2FraKlokken, getTimelinjeModelValue.pause2FraKlokken) &&
        Objects.equals(this.pause2TilKlokken, getTimelinjeModelValue.pause2TilKlokken) &&
        Objects.equals(this.artId, getTimelinjeModelValue.artId) &&
        Objects.equals(this.antallTimer, getTimelinjeModelValue.antallTimer) &&
        Objects.equals(this.kostpris, getTimelinjeModelValue.kostpris) &&
        Objects.equals(this.salgspris, getTimelinjeModelValue.salgspris) &&
        Objects.equals(this.avdelingId, getTimelinjeModelValue.avdelingId) &&
        Objects.equals(this.prosjektId, getTimelinjeModelValue.prosjektId) &&
        Objects.equals(this.prosjektLinjeId, getTimelinjeModelValue.prosjektLinjeId) &&
        Objects.equals(this.aktivitetId, getTimelinjeModelValue.aktivitetId) &&
        Objects.equals(this.notat, getTimelinjeModelValue.notat) &&
        Objects.equals(this.kontoId, getTimelinjeModelValue.kontoId) &&
        Objects.equals(this.arbeidsTypeId, getTimelinjeModelValue.arbeidsTypeId) &&
        Objects.equals(this.sumPauser, getTimelinjeModelValue.sumPauser) &&
        Objects.equals(this.faktureres, getTimelinjeModelValue.faktureres) &&
        Objects.equals(this.fakturaTimeAntall, getTimelinjeModelValue.fakturaTimeAntall) &&
        Objects.equals(this.fakturaNotat, getTimelinjeModelValue.fakturaNotat) &&
        Objects.equals(this.element1Id, getTimelinjeModelValue.element1Id) &&
        Objects.equals(this.element2Id, getTimelinjeModelValue.element2Id) &&
        Objects.equals(this.produktId, getTimelinjeModelValue.produktId) &&
        Objects.equals(this.anleggId, getTimelinjeModelValue.anleggId) &&
        Objects.equals(this.godkjent, getTimelinjeModelValue.godkjent) &&
        Objects.equals(this.planFraKlokken, getTimelinjeModelValue.planFraKlokken) &&
        Objects.equals(this.planTilKlokken, getTimelinjeModelValue.planTilKlokken) &&
        Objects.equals(this.forventetArbeidstidForDag, getTimelinjeModelValue.forventetArbeidstidForDag) &&
        Objects.equals(this.produktiv, getTimelinjeModelValue.produktiv) &&
        Objects.equals(this.opprettetDato, getTimelinjeModelValue.opprettetDato) &&
        Objects.equals(this.opprettetAvId, getTimelinjeModelValue.opprettetAvId) &&
        Objects.equals(this.endretDato, getTimelinjeModelValue.endretDato) &&
        Objects.equals(this.endretAvId, getTimelinjeModelValue.endretAvId);
  }

  /**
   * Built from the same fields as equals, so equal objects always produce equal hashes. Because
   * every field is mutable, changing one after the object is put into a HashSet or used as a
   * HashMap key changes its hash, and the entry can no longer be found.
   */
  @Override
  public int hashCode() {
    // Objects.hash puts the values into an array and combines them in order; a null field
    // contributes zero. Swapping two fields' values therefore usually changes the hash.
    return Objects.hash(id, ansattId, dato, fraKlokken, tilKlokken, virkeligFraKlokken, virkeligTilKlokken, pause1FraKlokken, pause1TilKlokken, pause2FraKlokken, pause2TilKlokken, artId, antallTimer, kostpris, salgspris, avdelingId, prosjektId, prosjektLinjeId, aktivitetId, notat, kontoId, arbeidsTypeId, sumPauser, faktureres, fakturaTimeAntall, fakturaNotat, element1Id, element2Id, produktId, anleggId, godkjent, planFraKlokken, planTilKlokken, forventetArbeidstidForDag, produktiv, opprettetDato, opprettetAvId, endretDato, endretAvId);
  }

  /**
   * Produces a multi-line debug form with one "name: value" line per field, using the Java field
   * names rather than the JSON keys.
   */
  @Override
  public String toString() {
    // A single builder collects all the lines before the string is built once at the end.
    StringBuilder sb = new StringBuilder();
    sb.append("class GetTimelinjeModelValue {\n");
    
    // Each value goes through toIndentedString, so nulls print as the word null and any embedded
    // line breaks stay aligned under the field's indentation.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    ansattId: ").append(toIndentedString(ansattId)).append("\n");
    sb.append("    dato: ").append(toIndentedString(dato)).append("\n");
    sb.append("    fraKlokken: ").append(toIndentedString(fraKlokken)).append("\n");
    sb.append("    tilKlokken: ").append(toIndentedString(tilKlokken)).append("\n");
    sb.append("    virkeligFraKlokken: ").append(toIndentedString(virkeligFraKlokken)).append("\n");
    sb.append("    virkeligTilKlokken: ").append(toIndentedString(virkeligTilKlokken)).append("\n");
    sb.append("    pause1FraKlokken: ").append(toIndentedString(pause1FraKlokken)).append("\n");
    sb.append("    pause1TilKlokken: ").append(toIndentedString(pause1TilKlokken)).append("\n");
    sb.append("    pause2FraKlokken: ").append(toIndentedString(pause2FraKlokken)).append("\n");
    sb.append("    pause2TilKlokken: ").append(toIndentedString(pause2TilKlokken)).append("\n");
    sb.append("    artId: ").append(toIndentedString(artId)).append("\n");
    sb.append("    antallTimer: ").append(toIndentedString(antallTimer)).append("\n");
    sb.append("    kostpris: ").append(toIndentedString(kostpris)).append("\n");
    sb.append("    salgspris: ").append(toIndentedString(salgspris)).append("\n");
    sb.append("    avdelingId: ").append(toIndentedString(avdelingId)).append("\n");
    sb.append("    prosjektId: ").append(toIndentedString(prosjektId)).append("\n");
    sb.append("    prosjektLinjeId: ").append(toIndentedString(prosjektLinjeId)).append("\n");
    sb.append("    aktivitetId: ").append(toIndentedString(aktivitetId)).append("\n");
    sb.append("    notat: ").append(toIndentedString(notat)).append("\n");
    sb.append("    kontoId: ").append(toIndentedString(kontoId)).append("\n");
    sb.append("    arbeidsTypeId: ").append(toIndentedString(arbeidsTypeId)).append("\n");
    sb.append("    sumPauser: ").append(toIndentedString(sumPauser)).append("\n");
    sb.append("    faktureres: ").append(toIndentedString(faktureres)).append("\n");
    sb.append("    fakturaTimeAntall: ").append(toIndentedString(fakturaTimeAntall)).append("\n");
    sb.append("    fakturaNotat: ").append(toIndentedString(fakturaNotat)).append("\n");
    sb.append("    element1Id: ").append(toIndentedString(element1Id)).append("\n");
    sb.append("    element2Id: ").append(toIndentedString(element2Id)).append("\n");
    sb.append("    produktId: ").append(toIndentedString(produktId)).append("\n");
    sb.append("    anleggId: ").append(toIndentedString(anleggId)).append("\n");
    sb.append("    godkjent: ").append(toIndentedString(godkjent)).append("\n");
    sb.append("    planFraKlokken: ").append(toIndentedString(planFraKlokken)).append("\n");
    sb.append("    planTilKlokken: ").append(toIndentedString(planTilKlokken)).append("\n");
    sb.append("    forventetArbeidstidForDag: ").append(toIndentedString(forventetArbeidstidForDag)).append("\n");
    sb.append("    produktiv: ").append(toIndentedString(produktiv)).append("\n");
    sb.append("    opprettetDato: ").append(toIndentedString(opprettetDato)).append("\n");
    sb.append("    opprettetAvId: ").append(toIndentedString(opprettetAvId)).append("\n");
    sb.append("    endretDato: ").append(toIndentedString(endretDato)).append("\n");
    sb.append("    endretAvId: ").append(toIndentedString(endretAvId)).append("\n");
    // The closing brace goes on its own line with no trailing newline.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Handled here so that a null field prints as "null" instead of throwing when toString is
    // called on it.
    if (o == null) {
      return "null";
    }
    // Every newline inside the value gets four spaces after it, so the first line stays inline
    // after the label. For example, "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
