/*
 * Holds one time-export record as a mutable bag of boxed values that Gson fills from, and writes
 * to, JSON keys named by each @SerializedName. Every field starts as null, so any key missing from
 * the input stays null, and each getter can return null. Values are set through a fluent method
 * that returns the same instance for chaining, or through a plain void setter, and are read
 * through getters whose @Schema text feeds generated API docs. equals, hashCode and toString each
 * walk the full field list in declaration order. Dates and clock times stay raw strings and are
 * never parsed or checked here.
 */
package com.garrevex.client.timelinje.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Represents the Value object for a time export model.
 */
public class GetTimeeksportModel31Value {
    
    @SerializedName("Id")
    private Integer id = null;
    
    /**
     * Kept as a String, unlike the Integer id above, so whatever text the service sends is stored
     * unchanged; no format or length rule is applied.
     */
    @SerializedName("AnleggId")
    private String anleggId = null;
    
    /**
     * Numeric employee key held as an Integer, so the JSON value must be a whole number that fits
     * in a Java int. It is separate from ansattIdentifikator below, and nothing in this class
     * keeps the two consistent.
     */
    @SerializedName("AnsattId")
    private Integer ansattId = null;
    
    /**
     * Textual employee key, stored independently of the numeric ansattId; a record may carry
     * either, both or neither.
     */
    @SerializedName("AnsattIdentifikator")
    private String ansattIdentifikator = null;
    
    /**
     * Boxed Integer, so a null count means the key was absent, while 0 means the service sent
     * zero; callers that unbox without a null check get a NullPointerException.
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
    
    /**
     * Integer voucher number: whole numbers only, bounded by the int range, and null when not
     * supplied.
     */
    @SerializedName("Bilagsnummer")
    private Integer bilagsnummer = null;
    
    /**
     * Stored as raw text; no date parsing happens here, so comparisons in equals are plain string
     * comparisons and two spellings of the same day compare unequal.
     */
    @SerializedName("Dato")
    private String dato = null;
    
    /**
     * A nullable Boolean, so it has three states: true, false, and null for absent. It is
     * independent of eksportert below; this class does not tie the two flags together.
     */
    @SerializedName("Eksport")
    private Boolean eksport = null;
    
    /**
     * Nothing here sets eksportertDato when this flag changes, or the reverse; callers that update
     * one must update the other themselves.
     */
    @SerializedName("Eksportert")
    private Boolean eksportert = null;
    
    /**
     * Text timestamp with no parsing or format rule; it may be non-null while eksportert is false,
     * since the class stores whatever it is given.
     */
    @SerializedName("EksportertDato")
    private String eksportertDato = null;
    
    @SerializedName("EksternId")
    private String eksternId = null;
    
    /**
     * element1Id and element2Id are free-form String keys with no relation enforced between them
     * or to any other field.
     */
    @SerializedName("Element1Id")
    private String element1Id = null;
    
    @SerializedName("Element2Id")
    private String element2Id = null;
    
    /**
     * Integer like ansattId, while the related endretDato below is text; the pair is stored as
     * delivered and never compared or validated.
     */
    @SerializedName("EndretAvId")
    private Integer endretAvId = null;
    
    @SerializedName("EndretDato")
    private String endretDato = null;
    
    /**
     * overfortLonn and overfortFaktura are separate nullable flags, so a record can be marked
     * transferred to one target and not the other.
     */
    @SerializedName("OverfortLonn")
    private Boolean overfortLonn = null;
    
    @SerializedName("OverfortFaktura")
    private Boolean overfortFaktura = null;
    
    /**
     * BigDecimal keeps the decimal value exactly as parsed, for example 7.25 stays 7.25 rather
     * than a binary approximation. Its scale counts in equals, as described there.
     */
    @SerializedName("FakturaTimeAntall")
    private BigDecimal fakturaTimeAntall = null;
    
    /**
     * Stored factor only; nothing in this class multiplies it into any hours or price field.
     */
    @SerializedName("OpptjeningsFaktor")
    private BigDecimal opptjeningsFaktor = null;
    
    @SerializedName("FakturaordreId")
    private String fakturaordreId = null;
    
    @SerializedName("ProsjektId")
    private String prosjektId = null;
    
    /**
     * Integer parameter key; null when absent, and it is not checked against any other field.
     */
    @SerializedName("ArbeidstidsParameterId")
    private Integer arbeidstidsParameterId = null;
    
    @SerializedName("ProduktId")
    private String produktId = null;
    
    /**
     * faktureres and godkjent are independent nullable flags; setting one never changes the other.
     */
    @SerializedName("Faktureres")
    private Boolean faktureres = null;
    
    @SerializedName("Godkjent")
    private Boolean godkjent = null;
    
    @SerializedName("FakturaNotat")
    private String fakturaNotat = null;
    
    @SerializedName("AktivitetId")
    private String aktivitetId = null;
    
    @SerializedName("KontoId")
    private String kontoId = null;
    
    /**
     * kostpris and salgspris are stored side by side with no computed margin or relation; either
     * may be null on its own.
     */
    @SerializedName("Kostpris")
    private BigDecimal kostpris = null;
    
    @SerializedName("KundeId")
    private String kundeId = null;
    
    /**
     * Exact decimal hours. No link to fraKlokken/tilKlokken or sumPauser is computed here, so a
     * value that disagrees with those times is kept as given.
     */
    @SerializedName("AntallTimer")
    private BigDecimal antallTimer = null;
    
    @SerializedName("Notat")
    private String notat = null;
    
    @SerializedName("OpprettetAvId")
    private Integer opprettetAvId = null;
    
    @SerializedName("OpprettetDato")
    private String opprettetDato = null;
    
    /**
     * The planned start and end, planFraKlokken and planTilKlokken, sit on either side of
     * bemanningsPlanId in declaration order, which is also the order used by equals, hashCode and
     * toString.
     */
    @SerializedName("PlanFraKlokken")
    private String planFraKlokken = null;
    
    @SerializedName("BemanningsPlanId")
    private String bemanningsPlanId = null;
    
    @SerializedName("PlanTilKlokken")
    private String planTilKlokken = null;
    
    @SerializedName("Produktiv")
    private Boolean produktiv = null;
    
    @SerializedName("Salgspris")
    private BigDecimal salgspris = null;
    
    /**
     * A stored total, not derived from the pause1/pause2 times below; changing a pause time leaves
     * this value untouched.
     */
    @SerializedName("SumPauser")
    private BigDecimal sumPauser = null;
    
    /**
     * Exact decimal expected hours for the day, stored without any comparison to antallTimer.
     */
    @SerializedName("ForventetArbeidstidForDag")
    private BigDecimal forventetArbeidstidForDag = null;
    
    /**
     * Four text fields hold the start and end of up to two breaks; any may be null independently,
     * and no ordering of from before to is checked.
     */
    @SerializedName("Pause1FraKlokken")
    private String pause1FraKlokken = null;
    
    @SerializedName("Pause1TilKlokken")
    private String pause1TilKlokken = null;
    
    @SerializedName("Pause2FraKlokken")
    private String pause2FraKlokken = null;
    
    @SerializedName("Pause2TilKlokken")
    private String pause2TilKlokken = null;
    
    /**
     * Text key for the related time registration; stored as supplied.
     */
    @SerializedName("TimeregistreringId")
    private String timeregistreringId = null;
    
    /**
     * fraKlokken and tilKlokken are kept as text alongside the virkelig pair below, so a record
     * can carry two different time ranges at once with no rule between them.
     */
    @SerializedName("FraKlokken")
    private String fraKlokken = null;
    
    @SerializedName("TilKlokken")
    private String tilKlokken = null;
    
    /**
     * Second start/end pair, stored separately from fraKlokken/tilKlokken; neither pair is derived
     * from the other.
     */
    @SerializedName("VirkeligFraKlokken")
    private String virkeligFraKlokken = null;
    
    @SerializedName("VirkeligTilKlokken")
    private String virkeligTilKlokken = null;
    
    /**
     * Two text fields carrying the project line's external id and reference, separate from
     * prosjektLinjeId and from eksternId on the record itself.
     */
    @SerializedName("ProsjektLinjeEksternId")
    private String prosjektLinjeEksternId = null;
    
    @SerializedName("ProsjektLinjeEksternReferanse")
    private String prosjektLinjeEksternReferanse = null;

    /**
     * Fluent form: assigns the field and returns this same instance, so calls chain, for example
     * new GetTimeeksportModel31Value().id(5).ansattId(12). No copy is made and no validation runs;
     * null is accepted and clears the field.
     */
    public GetTimeeksportModel31Value id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Unique identifier for the record.
     * @return id
     */
    @Schema(description = "Unique identifier for the record.")
    public Integer getId() {
        // Returns the stored reference directly; null means the value was never set or the JSON
        // key was missing.
        return id;
    }

    /**
     * Bean-style setter that performs the same assignment as the fluent id(...) method but returns
     * nothing, so it cannot be chained.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Like every fluent method here, this overwrites any earlier value with no check, so the last
     * call in a chain wins.
     */
    public GetTimeeksportModel31Value anleggId(String anleggId) {
        this.anleggId = anleggId;
        return this;
    }

    /**
     * Identifier for the facility or site (Anlegg) associated with the record.
     * @return anleggId
     */
    @Schema(description = "Identifier for the facility or site (Anlegg) associated with the record.")
    public String getAnleggId() {
        return anleggId;
    }

    public void setAnleggId(String anleggId) {
        this.anleggId = anleggId;
    }

    public GetTimeeksportModel31Value ansattId(Integer ansattId) {
        this.ansattId = ansattId;
        return this;
    }

    /**
     * Identifier for the employee (Ansatt) associated with the record.
     * @return ansattId
     */
    @Schema(description = "Identifier for the employee (Ansatt) associated with the record.")
    public Integer getAnsattId() {
        return ansattId;
    }

    public void setAnsattId(Integer ansattId) {
        this.ansattId = ansattId;
    }

    public GetTimeeksportModel31Value ansattIdentifikator(String ansattIdentifikator) {
        this.ansattIdentifikator = ansattIdentifikator;
        return this;
    }

    /**
     * Unique identifier for the employee in the system.
     * @return ansattIdentifikator
     */
    @Schema(description = "Unique identifier for the employee in the system.")
    public String getAnsattIdentifikator() {
        return ansattIdentifikator;
    }

    public void setAnsattIdentifikator(String ansattIdentifikator) {
        this.ansattIdentifikator = ansattIdentifikator;
    }

    public GetTimeeksportModel31Value antallProduserteEnheter(Integer antallProduserteEnheter) {
        this.antallProduserteEnheter = antallProduserteEnheter;
        return this;
    }

    /**
     * Number of produced units associated with the record.
     * @return antallProduserteEnheter
     */
    @Schema(description = "Number of produced units associated with the record.")
    public Integer getAntallProduserteEnheter() {
        return antallProduserteEnheter;
    }

    public void setAntallProduserteEnheter(Integer antallProduserteEnheter) {
        this.antallProduserteEnheter = antallProduserteEnheter;
    }

    public GetTimeeksportModel31Value arbeidsTypeId(String arbeidsTypeId) {
        this.arbeidsTypeId = arbeidsTypeId;
        return this;
    }

    /**
     * Identifier for the type of work performed (Arbeidstype).
     * @return arbeidsTypeId
     */
    @Schema(description = "Identifier for the type of work performed (Arbeidstype).")
    public String getArbeidsTypeId() {
        return arbeidsTypeId;
    }

    public void setArbeidsTypeId(String arbeidsTypeId) {
        this.arbeidsTypeId = arbeidsTypeId;
    }

    public GetTimeeksportModel31Value artId(String artId) {
        this.artId = artId;
        return this;
    }

    /**
     * Identifier for the category or type of work (Art).
     * @return artId
     */
    @Schema(description = "Identifier for the category or type of work (Art).")
    public String getArtId() {
        return artId;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public GetTimeeksportModel31Value avdelingId(String avdelingId) {
        this.avdelingId = avdelingId;
        return this;
    }

    /**
     * Identifier for the department (Avdeling) associated with the record.
     * @return avdelingId
     */
    @Schema(description = "Identifier for the department (Avdeling) associated with the record.")
    public String getAvdelingId() {
        return avdelingId;
    }

    public void setAvdelingId(String avdelingId) {
        this.avdelingId = avdelingId;
    }

    public GetTimeeksportModel31Value prosjektLinjeId(String prosjektLinjeId) {
        this.prosjektLinjeId = prosjektLinjeId;
        return this;
    }

    /**
     * Identifier for the specific project line or job (Prosjektlinje/Jobb) item.
     * @return prosjektLinjeId
     */
    @Schema(description = "Identifier for the specific project line or job (Prosjektlinje/Jobb) item.")
    public String getProsjektLinjeId() {
        return prosjektLinjeId;
    }

    public void setProsjektLinjeId(String prosjektLinjeId) {
        this.prosjektLinjeId = prosjektLinjeId;
    }

    public GetTimeeksportModel31Value bilagsnummer(Integer bilagsnummer) {
        this.bilagsnummer = bilagsnummer;
        return this;
    }

    /**
     * Voucher number associated with the record.
     * @return bilagsnummer
     */
    @Schema(description = "Voucher number associated with the record.")
    public Integer getBilagsnummer() {
        return bilagsnummer;
    }

    public void setBilagsnummer(Integer bilagsnummer) {
        this.bilagsnummer = bilagsnummer;
    }

    /**
     * Takes the text as is; passing a differently formatted date string is accepted and only shows
     * up later as an inequality in equals.
     */
    public GetTimeeksportModel31Value dato(String dato) {
        this.dato = dato;
        return this;
    }

    /**
     * Date when the record was created.
     * @return dato
     */
    @Schema(description = "Date when the record was created.")
    public String getDato() {
        return dato;
    }

    public void setDato(String dato) {
        this.dato = dato;
    }

    /**
     * Accepts null as well as true and false, so it can restore the absent state after a value was
     * set.
     */
    public GetTimeeksportModel31Value eksport(Boolean eksport) {
        this.eksport = eksport;
        return this;
    }

    /**
     * Indicates whether the record is marked for export.
     * @return eksport
     */
    @Schema(description = "Indicates whether the record is marked for export.")
    public Boolean isEksport() {
        // Returns the boxed Boolean, not a primitive, so the result is null whenever eksport was
        // never set; using it directly in an if unboxes it and throws NullPointerException, while
        // Boolean.TRUE.equals(...) treats null as false.
        return eksport;
    }

    public void setEksport(Boolean eksport) {
        this.eksport = eksport;
    }

    public GetTimeeksportModel31Value eksportert(Boolean eksportert) {
        this.eksportert = eksportert;
        return this;
    }

    /**
     * Indicates whether the record has been exported.
     * @return eksportert
     */
    @Schema(description = "Indicates whether the record has been exported.")
    public Boolean isEksportert() {
        // Same three-state result as isEksport: true, false or null.
        return eksportert;
    }

    public void setEksportert(Boolean eksportert) {
        this.eksportert = eksportert;
    }

    public GetTimeeksportModel31Value eksportertDato(String eksportertDato) {
        this.eksportertDato = eksportertDato;
        return this;
    }

    /**
     * Date when the record was exported.
     * @return eksportertDato
     */
    @Schema(description = "Date when the record was exported.")
    public String getEksportertDato() {
        return eksportertDato;
    }

    public void setEksportertDato(String eksportertDato) {
        this.eksportertDato = eksportertDato;
    }

    public GetTimeeksportModel31Value eksternId(String eksternId) {
        this.eksternId = eksternId;
        return this;
    }

    /**
     * External system identifier for the record.
     * @return eksternId
     */
    @Schema(description = "External system identifier for the record.")
    public String getEksternId() {
        return eksternId;
    }

    public void setEksternId(String eksternId) {
        this.eksternId = eksternId;
    }

    public GetTimeeksportModel31Value element1Id(String element1Id) {
        this.element1Id = element1Id;
        return this;
    }

    /**
     * Element 1 identifier associated with the record.
     * @return element1Id
     */
    @Schema(description = "Element 1 identifier associated with the record.")
    public String getElement1Id() {
        return element1Id;
    }

    public void setElement1Id(String element1Id) {
        this.element1Id = element1Id;
    }

    public GetTimeeksportModel31Value element2Id(String element2Id) {
        this.element2Id = element2Id;
        return this;
    }

    /**
     * Element 2 identifier associated with the record.
     * @return element2Id
     */
    @Schema(description = "Element 2 identifier associated with the record.")
    public String getElement2Id() {
        return element2Id;
    }

    public void setElement2Id(String element2Id) {
        this.element2Id = element2Id;
    }

    public GetTimeeksportModel31Value endretAvId(Integer endretAvId) {
        this.endretAvId = endretAvId;
        return this;
    }

    /**
     * Identifier for the employee who last modified the record.
     * @return endretAvId
     */
    @Schema(description = "Identifier for the employee who last modified the record.")
    public Integer getEndretAvId() {
        return endretAvId;
    }

    public void setEndretAvId(Integer endretAvId) {
        this.endretAvId = endretAvId;
    }

    public GetTimeeksportModel31Value endretDato(String endretDato) {
        this.endretDato = endretDato;
        return this;
    }

    /**
     * Timestamp of the last modification of the record.
     * @return endretDato
     */
    @Schema(description = "Timestamp of the last modification of the record.")
    public String getEndretDato() {
        return endretDato;
    }

    public void setEndretDato(String endretDato) {
        this.endretDato = endretDato;
    }

    public GetTimeeksportModel31Value overfortLonn(Boolean overfortLonn) {
        this.overfortLonn = overfortLonn;
        return this;
    }

    /**
     * Indicates whether the record has been transferred to payroll.
     * @return overfortLonn
     */
    @Schema(description = "Indicates whether the record has been transferred to payroll.")
    public Boolean isOverfortLonn() {
        // Nullable result; a null here means the transfer state was not supplied, which is
        // distinct from false.
        return overfortLonn;
    }

    public void setOverfortLonn(Boolean overfortLonn) {
        this.overfortLonn = overfortLonn;
    }

    public GetTimeeksportModel31Value overfortFaktura(Boolean overfortFaktura) {
        this.overfortFaktura = overfortFaktura;
        return this;
    }

    /**
     * Indicates whether the record has been transferred for invoicing.
     * @return overfortFaktura
     */
    @Schema(description = "Indicates whether the record has been transferred for invoicing.")
    public Boolean isOverfortFaktura() {
        return overfortFaktura;
    }

    public void setOverfortFaktura(Boolean overfortFaktura) {
        this.overfortFaktura = overfortFaktura;
    }

    /**
     * Stores the caller's BigDecimal reference itself; because BigDecimal is immutable, sharing
     * the reference cannot let the caller change the value afterwards.
     */
    public GetTimeeksportModel31Value fakturaTimeAntall(BigDecimal fakturaTimeAntall) {
        this.fakturaTimeAntall = fakturaTimeAntall;
        return this;
    }

    /**
     * Number of invoiced hours associated with the record.
     * @return fakturaTimeAntall
     */
    @Schema(description = "Number of invoiced hours associated with the record.")
    public BigDecimal getFakturaTimeAntall() {
        // Returns the exact stored BigDecimal with its scale, so 7.5 and 7.50 come back as sent
        // and print differently.
        return fakturaTimeAntall;
    }

    public void setFakturaTimeAntall(BigDecimal fakturaTimeAntall) {
        this.fakturaTimeAntall = fakturaTimeAntall;
    }

    public GetTimeeksportModel31Value opptjeningsFaktor(BigDecimal opptjeningsFaktor) {
        this.opptjeningsFaktor = opptjeningsFaktor;
        return this;
    }

    /**
     * Earning factor applied to the recorded work.
     * @return opptjeningsFaktor
     */
    @Schema(description = "Earning factor applied to the recorded work.")
    public BigDecimal getOpptjeningsFaktor() {
        return opptjeningsFaktor;
    }

    public void setOpptjeningsFaktor(BigDecimal opptjeningsFaktor) {
        this.opptjeningsFaktor = opptjeningsFaktor;
    }

    public GetTimeeksportModel31Value fakturaordreId(String fakturaordreId) {
        this.fakturaordreId = fakturaordreId;
        return this;
    }

    /**
     * Identifier for the invoice order associated with the record.
     * @return fakturaordreId
     */
    @Schema(description = "Identifier for the invoice order associated with the record.")
    public String getFakturaordreId() {
        return fakturaordreId;
    }

    public void setFakturaordreId(String fakturaordreId) {
        this.fakturaordreId = fakturaordreId;
    }

    public GetTimeeksportModel31Value prosjektId(String prosjektId) {
        this.prosjektId = prosjektId;
        return this;
    }

    /**
     * Identifier for the project (Prosjekt) associated with the record.
     * @return prosjektId
     */
    @Schema(description = "Identifier for the project (Prosjekt) associated with the record.")
    public String getProsjektId() {
        return prosjektId;
    }

    public void setProsjektId(String prosjektId) {
        this.prosjektId = prosjektId;
    }

    public GetTimeeksportModel31Value arbeidstidsParameterId(Integer arbeidstidsParameterId) {
        this.arbeidstidsParameterId = arbeidstidsParameterId;
        return this;
    }

    /**
     * Identifier for work time parameters (Arbeidstidsparameter) used.
     * @return arbeidstidsParameterId
     */
    @Schema(description = "Identifier for work time parameters (Arbeidstidsparameter) used.")
    public Integer getArbeidstidsParameterId() {
        return arbeidstidsParameterId;
    }

    public void setArbeidstidsParameterId(Integer arbeidstidsParameterId) {
        this.arbeidstidsParameterId = arbeidstidsParameterId;
    }

    public GetTimeeksportModel31Value produktId(String produktId) {
        this.produktId = produktId;
        return this;
    }

    /**
     * Identifier for the product specified on the salary type.
     * @return produktId
     */
    @Schema(description = "Identifier for the product specified on the salary type.")
    public String getProduktId() {
        return produktId;
    }

    public void setProduktId(String produktId) {
        this.produktId = produktId;
    }

    public GetTimeeksportModel31Value faktureres(Boolean faktureres) {
        this.faktureres = faktureres;
        return this;
    }

    /**
     * Indicates whether the recorded time should be invoiced.
     * @return faktureres
     */
    @Schema(description = "Indicates whether the recorded time should be invoiced.")
    public Boolean isFaktureres() {
        // Nullable Boolean result, so callers that need a definite answer must decide how to treat
        // null.
        return faktureres;
    }

    public void setFaktureres(Boolean faktureres) {
        this.faktureres = faktureres;
    }

    public GetTimeeksportModel31Value godkjent(Boolean godkjent) {
        this.godkjent = godkjent;
        return this;
    }

    /**
     * Indicates whether the record has been approved.
     * @return godkjent
     */
    @Schema(description = "Indicates whether the record has been approved.")
    public Boolean isGodkjent() {
        // Three-state result like the other flags; null means the approval state was not supplied.
        return godkjent;
    }

    public void setGodkjent(Boolean godkjent) {
        this.godkjent = godkjent;
    }

    public GetTimeeksportModel31Value fakturaNotat(String fakturaNotat) {
        this.fakturaNotat = fakturaNotat;
        return this;
    }

    /**
     * Additional notes related to the invoicing of the record.
     * @return fakturaNotat
     */
    @Schema(description = "Additional notes related to the invoicing of the record.")
    public String getFakturaNotat() {
        return fakturaNotat;
    }

    public void setFakturaNotat(String fakturaNotat) {
        this.fakturaNotat = fakturaNotat;
    }

    public GetTimeeksportModel31Value aktivitetId(String aktivitetId) {
        this.aktivitetId = aktivitetId;
        return this;
    }

    /**
     * Identifier for the Aktivitet associated with the record.
     * @return aktivitetId
     */
    @Schema(description = "Identifier for the Aktivitet associated with the record.")
    public String getAktivitetId() {
        return aktivitetId;
    }

    public void setAktivitetId(String aktivitetId) {
        this.aktivitetId = aktivitetId;
    }

    public GetTimeeksportModel31Value kontoId(String kontoId) {
        this.kontoId = kontoId;
        return this;
    }

    /**
     * Identifier for the KontoId associated with the record.
     * @return kontoId
     */
    @Schema(description = "Identifier for the KontoId associated with the record.")
    public String getKontoId() {
        return kontoId;
    }

    public void setKontoId(String kontoId) {
        this.kontoId = kontoId;
    }

    public GetTimeeksportModel31Value kostpris(BigDecimal kostpris) {
        this.kostpris = kostpris;
        return this;
    }

    /**
     * Cost price related to the recorded time or product.
     * @return kostpris
     */
    @Schema(description = "Cost price related to the recorded time or product.")
    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        this.kostpris = kostpris;
    }

    public GetTimeeksportModel31Value kundeId(String kundeId) {
        this.kundeId = kundeId;
        return this;
    }

    /**
     * Identifier for the customer associated with the record.
     * @return kundeId
     */
    @Schema(description = "Identifier for the customer associated with the record.")
    public String getKundeId() {
        return kundeId;
    }

    public void setKundeId(String kundeId) {
        this.kundeId = kundeId;
    }

    /**
     * Stores the hours without rounding or scale change; the chosen scale matters later in equals
     * and hashCode.
     */
    public GetTimeeksportModel31Value antallTimer(BigDecimal antallTimer) {
        this.antallTimer = antallTimer;
        return this;
    }

    /**
     * Number of hours worked recorded in the entry.
     * @return antallTimer
     */
    @Schema(description = "Number of hours worked recorded in the entry.")
    public BigDecimal getAntallTimer() {
        // May be null; arithmetic such as getAntallTimer().add(...) throws NullPointerException
        // when the value was not set.
        return antallTimer;
    }

    public void setAntallTimer(BigDecimal antallTimer) {
        this.antallTimer = antallTimer;
    }

    public GetTimeeksportModel31Value notat(String notat) {
        this.notat = notat;
        return this;
    }

    /**
     * General note or comment related to the record.
     * @return notat
     */
    @Schema(description = "General note or comment related to the record.")
    public String getNotat() {
        return notat;
    }

    public void setNotat(String notat) {
        this.notat = notat;
    }

    public GetTimeeksportModel31Value opprettetAvId(Integer opprettetAvId) {
        this.opprettetAvId = opprettetAvId;
        return this;
    }

    /**
     * Identifier for the employee who created the record.
     * @return opprettetAvId
     */
    @Schema(description = "Identifier for the employee who created the record.")
    public Integer getOpprettetAvId() {
        return opprettetAvId;
    }

    public void setOpprettetAvId(Integer opprettetAvId) {
        this.opprettetAvId = opprettetAvId;
    }

    public GetTimeeksportModel31Value opprettetDato(String opprettetDato) {
        this.opprettetDato = opprettetDato;
        return this;
    }

    /**
     * Timestamp when the record was created.
     * @return opprettetDato
     */
    @Schema(description = "Timestamp when the record was created.")
    public String getOpprettetDato() {
        return opprettetDato;
    }

    public void setOpprettetDato(String opprettetDato) {
        this.opprettetDato = opprettetDato;
    }

    public GetTimeeksportModel31Value planFraKlokken(String planFraKlokken) {
        this.planFraKlokken = planFraKlokken;
        return this;
    }

    /**
     * Planned start time for the work.
     * @return planFraKlokken
     */
    @Schema(description = "Planned start time for the work.")
    public String getPlanFraKlokken() {
        return planFraKlokken;
    }

    public void setPlanFraKlokken(String planFraKlokken) {
        this.planFraKlokken = planFraKlokken;
    }

    public GetTimeeksportModel31Value bemanningsPlanId(String bemanningsPlanId) {
        this.bemanningsPlanId = bemanningsPlanId;
        return this;
    }

    /**
     * Identifier for the planned shift associated with the record.
     * @return bemanningsPlanId
     */
    @Schema(description = "Identifier for the planned shift associated with the record.")
    public String getBemanningsPlanId() {
        return bemanningsPlanId;
    }

    public void setBemanningsPlanId(String bemanningsPlanId) {
        this.bemanningsPlanId = bemanningsPlanId;
    }

    public GetTimeeksportModel31Value planTilKlokken(String planTilKlokken) {
        this.planTilKlokken = planTilKlokken;
        return this;
    }

    /**
     * Planned end time for the work.
     * @return planTilKlokken
     */
    @Schema(description = "Planned end time for the work.")
    public String getPlanTilKlokken() {
        return planTilKlokken;
    }

    public void setPlanTilKlokken(String planTilKlokken) {
        this.planTilKlokken = planTilKlokken;
    }

    public GetTimeeksportModel31Value produktiv(Boolean produktiv) {
        this.produktiv = produktiv;
        return this;
    }

    /**
     * Indicates whether the recorded time is considered productive.
     * @return produktiv
     */
    @Schema(description = "Indicates whether the recorded time is considered productive.")
    public Boolean isProduktiv() {
        // Boxed result that is null when the key was absent.
        return produktiv;
    }

    public void setProduktiv(Boolean produktiv) {
        this.produktiv = produktiv;
    }

    public GetTimeeksportModel31Value salgspris(BigDecimal salgspris) {
        this.salgspris = salgspris;
        return this;
    }

    /**
     * Sale price associated with the recorded.
     * @return salgspris
     */
    @Schema(description = "Sale price associated with the recorded.")
    public BigDecimal getSalgspris() {
        return salgspris;
    }

    public void setSalgspris(BigDecimal salgspris) {
        this.salgspris = salgspris;
    }

    /**
     * Only this field changes; the pause time fields are not read or updated, so the total and the
     * individual pauses can drift apart.
     */
    public GetTimeeksportModel31Value sumPauser(BigDecimal sumPauser) {
        this.sumPauser = sumPauser;
        return this;
    }

    /**
     * Total hours of breaks taken during the recorded work.
     * @return sumPauser
     */
    @Schema(description = "Total hours of breaks taken during the recorded work.")
    public BigDecimal getSumPauser() {
        return sumPauser;
    }

    public void setSumPauser(BigDecimal sumPauser) {
        this.sumPauser = sumPauser;
    }

    public GetTimeeksportModel31Value forventetArbeidstidForDag(BigDecimal forventetArbeidstidForDag) {
        this.forventetArbeidstidForDag = forventetArbeidstidForDag;
        return this;
    }

    /**
     * Expected working hours for the day.
     * @return forventetArbeidstidForDag
     */
    @Schema(description = "Expected working hours for the day.")
    public BigDecimal getForventetArbeidstidForDag() {
        return forventetArbeidstidForDag;
    }

    public void setForventetArbeidstidForDag(BigDecimal forventetArbeidstidForDag) {
        this.forventetArbeidstidForDag = forventetArbeidstidForDag;
    }

    public GetTimeeksportModel31Value pause1FraKlokken(String pause1FraKlokken) {
        this.pause1FraKlokken = pause1FraKlokken;
        return this;
    }

    /**
     * Start time of the first break.
     * @return pause1FraKlokken
     */
    @Schema(description = "Start time of the first break.")
    public String getPause1FraKlokken() {
        return pause1FraKlokken;
    }

    public void setPause1FraKlokken(String pause1FraKlokken) {
        this.pause1FraKlokken = pause1FraKlokken;
    }

    public GetTimeeksportModel31Value pause1TilKlokken(String pause1TilKlokken) {
        this.pause1TilKlokken = pause1TilKlokken;
        return this;
    }

    /**
     * End time of the first break.
     * @return pause1TilKlokken
     */
    @Schema(description = "End time of the first break.")
    public String getPause1TilKlokken() {
        return pause1TilKlokken;
    }

    public void setPause1TilKlokken(String pause1TilKlokken) {
        this.pause1TilKlokken = pause1TilKlokken;
    }

    public GetTimeeksportModel31Value pause2FraKlokken(String pause2FraKlokken) {
        this.pause2FraKlokken = pause2FraKlokken;
        return this;
    }

    /**
     * Start time of the second break (if any).
     * @return pause2FraKlokken
     */
    @Schema(description = "Start time of the second break (if any).")
    public String getPause2FraKlokken() {
        return pause2FraKlokken;
    }

    public void setPause2FraKlokken(String pause2FraKlokken) {
        this.pause2FraKlokken = pause2FraKlokken;
    }

    public GetTimeeksportModel31Value pause2TilKlokken(String pause2TilKlokken) {
        this.pause2TilKlokken = pause2TilKlokken;
        return this;
    }

    /**
     * End time of the second break (if any).
     * @return pause2TilKlokken
     */
    @Schema(description = "End time of the second break (if any).")
    public String getPause2TilKlokken() {
        return pause2TilKlokken;
    }

    public void setPause2TilKlokken(String pause2TilKlokken) {
        this.pause2TilKlokken = pause2TilKlokken;
    }

    public GetTimeeksportModel31Value timeregistreringId(String timeregistreringId) {
        this.timeregistreringId = timeregistreringId;
        return this;
    }

    /**
     * Identifier for the associated time registration record.
     * @return timeregistreringId
     */
    @Schema(description = "Identifier for the associated time registration record.")
    public String getTimeregistreringId() {
        return timeregistreringId;
    }

    public void setTimeregistreringId(String timeregistreringId) {
        this.timeregistreringId = timeregistreringId;
    }

    public GetTimeeksportModel31Value fraKlokken(String fraKlokken) {
        this.fraKlokken = fraKlokken;
        return this;
    }

    /**
     * Actual start time of the work.
     * @return fraKlokken
     */
    @Schema(description = "Actual start time of the work.")
    public String getFraKlokken() {
        return fraKlokken;
    }

    public void setFraKlokken(String fraKlokken) {
        this.fraKlokken = fraKlokken;
    }

    public GetTimeeksportModel31Value tilKlokken(String tilKlokken) {
        this.tilKlokken = tilKlokken;
        return this;
    }

    /**
     * Actual end time of the work.
     * @return tilKlokken
     */
    @Schema(description = "Actual end time of the work.")
    public String getTilKlokken() {
        return tilKlokken;
    }

    public void setTilKlokken(String tilKlokken) {
        this.tilKlokken = tilKlokken;
    }

    public GetTimeeksportModel31Value virkeligFraKlokken(String virkeligFraKlokken) {
        this.virkeligFraKlokken = virkeligFraKlokken;
        return this;
    }

    /**
     * Real clock-in time recorded.
     * @return virkeligFraKlokken
     */
    @Schema(description = "Real clock-in time recorded.")
    public String getVirkeligFraKlokken() {
        return virkeligFraKlokken;
    }

    public void setVirkeligFraKlokken(String virkeligFraKlokken) {
        this.virkeligFraKlokken = virkeligFraKlokken;
    }

    public GetTimeeksportModel31Value virkeligTilKlokken(String virkeligTilKlokken) {
        this.virkeligTilKlokken = virkeligTilKlokken;
        return this;
    }

    /**
     * Real clock-out time recorded.
     * @return virkeligTilKlokken
     */
    @Schema(description = "Real clock-out time recorded.")
    public String getVirkeligTilKlokken() {
        return virkeligTilKlokken;
    }

    public void setVirkeligTilKlokken(String virkeligTilKlokken) {
        this.virkeligTilKlokken = virkeligTilKlokken;
    }

    public GetTimeeksportModel31Value prosjektLinjeEksternId(String prosjektLinjeEksternId) {
        this.prosjektLinjeEksternId = prosjektLinjeEksternId;
        return this;
    }

    /**
     * External identifier for the project line associated with the record.
     * @return prosjektLinjeEksternId
     */
    @Schema(description = "External identifier for the project line associated with the record.")
    public String getProsjektLinjeEksternId() {
        return prosjektLinjeEksternId;
    }

    public void setProsjektLinjeEksternId(String prosjektLinjeEksternId) {
        this.prosjektLinjeEksternId = prosjektLinjeEksternId;
    }

    public GetTimeeksportModel31Value prosjektLinjeEksternReferanse(String prosjektLinjeEksternReferanse) {
        this.prosjektLinjeEksternReferanse = prosjektLinjeEksternReferanse;
        return this;
    }

    /**
     * External reference for the project line associated with the record.
     * @return prosjektLinjeEksternReferanse
     */
    @Schema(description = "External reference for the project line associated with the record.")
    public String getProsjektLinjeEksternReferanse() {
        return prosjektLinjeEksternReferanse;
    }

    public void setProsjektLinjeEksternReferanse(String prosjektLinjeEksternReferanse) {
        this.prosjektLinjeEksternReferanse = prosjektLinjeEksternReferanse;
    }


    /**
     * Value equality over every field. Two instances are equal only when each field pair passes
     * Objects.equals, which treats two nulls as equal and a null against a non-null as unequal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        // Identity shortcut: the same reference is always equal without comparing any field.
        if (this == o) {
            return true;
        }
        // getClass comparison rather than instanceof, so an instance of any subclass never equals
        // an instance of this class, even with identical field values; null input returns false
        // here.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The cast cannot fail, because the class check above has already confirmed the exact
        // runtime type.
        GetTimeeksportModel31Value getTimeeksportModel31Value = (GetTimeeksportModel31Value) o;
        // The && chain stops at the first differing field. BigDecimal fields use
        // BigDecimal.equals, which counts scale: antallTimer 7.5 against 7.50 makes the objects
        // unequal, even though compareTo would return 0. String date and time fields compare
        // character by character.
        return Objects.equals(this.id, getTimeeksportModel31Value.id) &&
                Objects.equals(this.anleggId, getTimeeksportModel31Value.anleggId) &&
                Objects.equals(this.ansattId, getTimeeksportModel31Value.ansattId) &&
                Objects.equals(this.ansattIdentifikator, getTimeeksportModel31Value.ansattIdentifikator) &&
                Objects.equals(this.antallProduserteEnheter, getTimeeksportModel31Value.antallProduserteEnheter) &&
                Objects.equals(this.arbeidsTypeId, getTimeeksportModel31Value.arbeidsTypeId) &&
                Objects.equals(this.artId, getTimeeksportModel31Value.artId) &&
                Objects.equals(this.avdelingId, getTimeeksportModel31Value.avdelingId) &&
                Objects.equals(this.prosjektLinjeId, getTimeeksportModel31Value.prosjektLinjeId) &&
                Objects.equals(this.bilagsnummer, getTimeeksportModel31Value.bilagsnummer) &&
                Objects.equals(this.dato, getTimeeksportModel31Value.dato) &&
                Objects.equals(this.eksport, getTimeeksportModel31Value.eksport) &&
                Objects.equals(this.eksportert, getTimeeksportModel31Value.eksportert) &&
                Objects.equals(this.eksportertDato, getTimeeksportModel31Value.eksportertDato) &&
                Objects.equals(this.eksternId, getTimeeksportModel31Value.eksternId) &&
                Objects.equals(this.element1Id, getTimeeksportModel31Value.element1Id) &&
                Objects.equals(this.element2Id, getTimeeksportModel31Value.element2Id) &&
                Objects.equals(this.endretAvId, getTimeeksportModel31Value.endretAvId) &&
                Objects.equals(this.endretDato, getTimeeksportModel31Value.endretDato) &&
                Objects.equals(this.overfortLonn, getTimeeksportModel31Value.overfortLonn) &&
                Objects.equals(this.overfortFaktura, getTimeeksportModel31Value.overfortFaktura) &&
                Objects.equals(this.fakturaTimeAntall, getTimeeksportModel31Value.fakturaTimeAntall) &&
                Objects.equals(this.opptjeningsFaktor, getTimeeksportModel31Value.opptjeningsFaktor) &&
                Objects.equals(this.fakturaordreId, getTimeeksportModel31Value.fakturaordreId) &&
                Objects.equals(this.prosjektId, getTimeeksportModel31Value.prosjektId) &&
                Objects.equals(this.arbeidstidsParameterId, getTimeeksportModel31Value.arbeidstidsParameterId) &&
                Objects.equals(this.produktId, getTimeeksportModel31Value.produktId) &&
                Objects.equals(this.faktureres, getTimeeksportModel31Value.faktureres) &&
                Objects.equals(this.godkjent, getTimeeksportModel31Value.godkjent) &&
                Objects.equals(this.fakturaNotat, getTimeeksportModel31Value.fakturaNotat) &&
                Objects.equals(this.aktivitetId, getTimeeksportModel31Value.aktivitetId) &&
                Objects.equals(this.kontoId, getTimeeksportModel31Value.kontoId) &&
                Objects.equals(this.kostpris, getTimeeksportModel31Value.kostpris) &&
                Objects.equals(this.kundeId, getTimeeksportModel31Value.kundeId) &&
                Objects.equals(this.antallTimer, getTimeeksportModel31Value.antallTimer) &&
                Objects.equals(this.notat, getTimeeksportModel31Value.notat) &&
                Objects.equals(this.opprettetAvId, getTimeeksportModel31Value.opprettetAvId) &&
                Objects.equals(this.opprettetDato, getTimeeksportModel31Value.opprettetDato) &&
                Objects.equals(this.planFraKlokken, getTimeeksportModel31Value.planFraKlokken) &&
                Objects.equals(this.bemanningsPlanId, getTimeeksportModel31Value.bemanningsPlanId) &&
                Objects.equals(this.planTilKlokken, getTimeeksportModel31Value.planTilKlokken) &&
                Objects.equals(this.produktiv, getTimeeksportModel31Value.produktiv) &&
                Objects.equals(this.salgspris, getTimeeksportModel31Value.salgspris) &&
                Objects.equals(this.sumPauser, getTimeeksportModel31Value.sumPauser) &&
                Objects.equals(this.forventetArbeidstidForDag, getTimeeksportModel31Value.forventetArbeidstidForDag) &&
                Objects.equals(this.pause1FraKlokken, getTimeeksportModel31Value.pause1FraKlokken) &&
                Objects.equals(this.pause1TilKlokken, getTimeeksportModel31Value.pause1TilKlokken) &&
                Objects.equals(this.pause2FraKlokken, getTimeeksportModel31Value.pause2FraKlokken) &&
                Objects.equals(this.pause2TilKlokken, getTimeeksportModel31Value.pause2TilKlokken) &&
                Objects.equals(this.timeregistreringId, getTimeeksportModel31Value.timeregistreringId) &&
                Objects.equals(this.fraKlokken, getTimeeksportModel31Value.fraKlokken) &&
                Objects.equals(this.tilKlokken, getTimeeksportModel31Value.tilKlokken) &&
                Objects.equals(this.virkeligFraKlokken, getTimeeksportModel31Value.virkeligFraKlokken) &&
                Objects.equals(this.virkeligTilKlokken, getTimeeksportModel31Value.virkeligTilKlokken) &&
                Objects.equals(this.prosjektLinjeEksternId, getTimeeksportModel31Value.prosjektLinjeEksternId) &&
                Objects.equals(this.prosjektLinjeEksternReferanse, getTimeeksportModel31Value.prosjektLinjeEksternReferanse);
    }

    /**
     * Combines the same fields, in the same order, that equals compares, which keeps the
     * equals/hashCode contract: equal objects give equal hashes. Because every field is mutable,
     * an instance changed after being put into a HashSet or used as a HashMap key hashes
     * differently and is no longer found there.
     */
    @Override
    public int hashCode() {
        // Objects.hash packs the fields into an array and starts at 1, then repeats result = 31 *
        // result + element hash. A null element adds 0, so two leading nulls give 31 * (31 * 1 +
        // 0) + 0 = 961 before the third field. BigDecimal hashes depend on scale, matching equals,
        // so 7.5 and 7.50 normally hash differently. Int overflow wraps silently, which is
        // expected.
        return Objects.hash(id, anleggId, ansattId, ansattIdentifikator, antallProduserteEnheter, arbeidsTypeId, artId, avdelingId, prosjektLinjeId, bilagsnummer, dato, eksport, eksportert, eksportertDato, eksternId, element1Id, element2Id, endretAvId, endretDato, overfortLonn, overfortFaktura, fakturaTimeAntall, opptjeningsFaktor, fakturaordreId, prosjektId, arbeidstidsParameterId, produktId, faktureres, godkjent, fakturaNotat, aktivitetId, kontoId, kostpris, kundeId, antallTimer, notat, opprettetAvId, opprettetDato, planFraKlokken, bemanningsPlanId, planTilKlokken, produktiv, salgspris, sumPauser, forventetArbeidstidForDag, pause1FraKlokken, pause1TilKlokken, pause2FraKlokken, pause2TilKlokken, timeregistreringId, fraKlokken, tilKlokken, virkeligFraKlokken, virkeligTilKlokken, prosjektLinjeEksternId, prosjektLinjeEksternReferanse);
    }

    /**
     * Builds a multi-line readable dump. Each field gets its own line with a four-space indent and
     * its Java field name, not the JSON key, followed by its value rendered through
     * toIndentedString.
     */
    @Override
    public String toString() {
        // StringBuilder collects every line before a single toString at the end.
        StringBuilder sb = new StringBuilder();
        // The header uses the literal class name, so it does not change for a subclass or after a
        // rename.
        sb.append("class GetTimeeksportModel31Value {\n");
        // Each line has the shape "    name: value"; an unset id prints as "    id: null" because
        // toIndentedString turns null into the text null.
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
        sb.append("    produktId: ").append(toIndentedString(produktId)).append("\n");
        sb.append("    faktureres: ").append(toIndentedString(faktureres)).append("\n");
        sb.append("    godkjent: ").append(toIndentedString(godkjent)).append("\n");
        sb.append("    fakturaNotat: ").append(toIndentedString(fakturaNotat)).append("\n");
        sb.append("    aktivitetId: ").append(toIndentedString(aktivitetId)).append("\n");
        sb.append("    kontoId: ").append(toIndentedString(kontoId)).append("\n");
        sb.append("    kostpris: ").append(toIndentedString(kostpris)).append("\n");
        sb.append("    kundeId: ").append(toIndentedString(kundeId)).append("\n");
        sb.append("    antallTimer: ").append(toIndentedString(antallTimer)).append("\n");
        // Free-text notes can contain line breaks; toIndentedString indents their later lines so
        // the block stays aligned under this field.
        sb.append("    notat: ").append(toIndentedString(notat)).append("\n");
        sb.append("    opprettetAvId: ").append(toIndentedString(opprettetAvId)).append("\n");
        sb.append("    opprettetDato: ").append(toIndentedString(opprettetDato)).append("\n");
        sb.append("    planFraKlokken: ").append(toIndentedString(planFraKlokken)).append("\n");
        sb.append("    bemanningsPlanId: ").append(toIndentedString(bemanningsPlanId)).append("\n");
        sb.append("    planTilKlokken: ").append(toIndentedString(planTilKlokken)).append("\n");
        sb.append("    produktiv: ").append(toIndentedString(produktiv)).append("\n");
        sb.append("    salgspris: ").append(toIndentedString(salgspris)).append("\n");
        sb.append("    sumPauser: ").append(toIndentedString(sumPauser)).append("\n");
        sb.append("    forventetArbeidstidForDag: ").append(toIndentedString(forventetArbeidstidForDag)).append("\n");
        sb.append("    pause1FraKlokken: ").append(toIndentedString(pause1FraKlokken)).append("\n");
        sb.append("    pause1TilKlokken: ").append(toIndentedString(pause1TilKlokken)).append("\n");
        sb.append("    pause2FraKlokken: ").append(toIndentedString(pause2FraKlokken)).append("\n");
        sb.append("    pause2TilKlokken: ").append(toIndentedString(pause2TilKlokken)).append("\n");
        sb.append("    timeregistreringId: ").append(toIndentedString(timeregistreringId)).append("\n");
        sb.append("    fraKlokken: ").append(toIndentedString(fraKlokken)).append("\n");
        sb.append("    tilKlokken: ").append(toIndentedString(tilKlokken)).append("\n");
        sb.append("    virkeligFraKlokken: ").append(toIndentedString(virkeligFraKlokken)).append("\n");
        sb.append("    virkeligTilKlokken: ").append(toIndentedString(virkeligTilKlokken)).append("\n");
        sb.append("    prosjektLinjeEksternId: ").append(toIndentedString(prosjektLinjeEksternId)).append("\n");
        sb.append("    prosjektLinjeEksternReferanse: ").append(toIndentedString(prosjektLinjeEksternReferanse)).append("\n");
        // The closing brace has no trailing newline, so the result ends exactly at "}".
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Null becomes the four-character text null rather than throwing, which lets toString
        // print unset fields.
        if (o == null) {
            return "null";
        }
        // Every newline inside the value is followed by four spaces, so the first line keeps the
        // indent written by toString and the following lines get the same indent. For example, a
        // notat of "a\nb" renders as "    notat: a" followed by "    b". Objects without newlines
        // pass through unchanged.
        return o.toString().replace("\n", "\n    ");
    }

}
