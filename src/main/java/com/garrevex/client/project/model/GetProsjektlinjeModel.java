/*
 * Holds one record as Gson reads it from or writes it to JSON. Each private field is bound to a
 * capitalized JSON key through @SerializedName, and every field starts as null, so a key missing
 * from the input leaves the field null rather than zero or false. Each field has three accessors
 * that share the same slot: a fluent method that assigns and returns this, a plain setter, and a
 * getter, named is... for Boolean fields. equals and hashCode both cover every field, and toString
 * prints them in declaration order through toIndentedString. No method checks or converts values,
 * so whatever Gson or a caller stores is kept as given.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * GetProsjektlinjeModel
 *
 **/
public class GetProsjektlinjeModel {
	
	@SerializedName("ProsjektLinjeId")
	private String prosjektLinjeId = null;

	/**
	 * Integer rather than int, so a missing key stays null instead of becoming 0. A caller that
	 * unboxes it, for example in arithmetic or when assigning it to an int, gets a
	 * NullPointerException when the key was absent.
	 */
	@SerializedName("PostId")
	private Integer postId = null;

	@SerializedName("Navn")
	private String navn = null;

	@SerializedName("Notat")
	private String notat = null;

	/**
	 * Kept as a whole Integer. For an Integer field Gson rejects a JSON number with a fractional
	 * part, such as 12.5, or one beyond the int range, rather than rounding it, so such input
	 * fails the whole parse.
	 */
	@SerializedName("SalgsPris")
	private Integer salgsPris = null;

	/**
	 * Same nullable Integer rules as the amount fields: null when absent, and unboxing null
	 * throws.
	 */
	@SerializedName("Antall")
	private Integer antall = null;

	@SerializedName("KostPris")
	private Integer kostPris = null;

	@SerializedName("Rabatt")
	private Integer rabatt = null;

	/**
	 * The Boolean wrapper gives three states: true, false, and null for an absent key. The is...
	 * getter returns the wrapper, so writing if (model.isInternt()) throws NullPointerException
	 * when it is null, while Boolean.TRUE.equals(model.isInternt()) treats null as false.
	 */
	@SerializedName("Internt")
	private Boolean internt = null;

	@SerializedName("Fastpris")
	private Boolean fastpris = null;

	@SerializedName("Faktureres")
	private Boolean faktureres = null;

	@SerializedName("ErOverfortFaktura")
	private Boolean erOverfortFaktura = null;

	@SerializedName("Startet")
	private Boolean startet = null;

	/**
	 * Dates are held as unparsed text, and nothing in this class checks their format. equals
	 * compares them character by character, so two spellings of the same moment make two objects
	 * unequal.
	 */
	@SerializedName("StartDato")
	private String startDato = null;

	@SerializedName("VirkeligStartDato")
	private String virkeligStartDato = null;

	@SerializedName("Ferdig")
	private Boolean ferdig = null;

	@SerializedName("FerdigDato")
	private String ferdigDato = null;

	@SerializedName("VirkeligFerdigDato")
	private String virkeligFerdigDato = null;

	@SerializedName("Avsluttet")
	private Boolean avsluttet = null;

	@SerializedName("AvsluttetDato")
	private String avsluttetDato = null;

	/**
	 * Integer identifier, while prosjektId, avdelingId and vareId below are Strings. Keep each
	 * type as declared, because Gson maps by field type and a mismatch with the JSON fails the
	 * parse.
	 */
	@SerializedName("AnsvarligId")
	private Integer ansvarligId = null;

	@SerializedName("ProsjektId")
	private String prosjektId = null;

	@SerializedName("AvdelingId")
	private String avdelingId = null;

	@SerializedName("VareId")
	private String vareId = null;

	@SerializedName("Element1Id")
	private String element1Id = null;

	@SerializedName("Element2Id")
	private String element2Id = null;

	/**
	 * Nullable Integer like the other numeric ids; null means the key was absent, not zero.
	 */
	@SerializedName("ProsessId")
	private Integer prosessId = null;

	@SerializedName("ProsessTypeId")
	private Integer prosessTypeId = null;

	@SerializedName("EksternId")
	private String eksternId = null;

	@SerializedName("EksternReferanse")
	private String eksternReferanse = null;

	@SerializedName("Outsourced")
	private Boolean outsourced = null;

	/**
	 * Integer, unlike the String prosjektId, so the two ids are not interchangeable when linking
	 * records.
	 */
	@SerializedName("ForelderId")
	private Integer forelderId = null;

	/**
	 * Timestamp text, stored as received like the other date fields.
	 */
	@SerializedName("OpprettetDato")
	private String opprettetDato = null;

	@SerializedName("OpprettetAvId")
	private Integer opprettetAvId = null;

	@SerializedName("SistEndretDato")
	private String sistEndretDato = null;

	@SerializedName("SistEndretAvId")
	private Integer sistEndretAvId = null;

	/**
	 * Fluent form of the setter. It assigns the same field as setProsjektLinjeId and returns this
	 * instance, not a copy, so calls chain: new
	 * GetProsjektlinjeModel().prosjektLinjeId("7").navn("A") leaves both fields set on one object.
	 * Passing null clears the field.
	 */
	public GetProsjektlinjeModel prosjektLinjeId(String prosjektLinjeId) {
		this.prosjektLinjeId = prosjektLinjeId;
		return this;
	}

	/**
	 * Prosjektlinje number visible in GUI
	 * 
	 * @return prosjektLinjeId
	 **/
	@Schema(description = "Prosjektlinje number visible in GUI")
	public String getProsjektLinjeId() {
		// Returns the stored value as is, which is null when the key was absent or never set.
		return prosjektLinjeId;
	}

	/**
	 * Writes the same field as the fluent method and differs only in returning nothing, so either
	 * can be used with the same effect.
	 */
	public void setProsjektLinjeId(String prosjektLinjeId) {
		this.prosjektLinjeId = prosjektLinjeId;
	}

	/**
	 * Chains like the other fluent methods. The argument is an Integer, so passing null is allowed
	 * and resets the field.
	 */
	public GetProsjektlinjeModel postId(Integer postId) {
		this.postId = postId;
		return this;
	}

	/**
	 * Uniqe id
	 * 
	 * @return postId
	 **/
	@Schema(description = "Uniqe id")
	public Integer getPostId() {
		return postId;
	}

	public void setPostId(Integer postId) {
		this.postId = postId;
	}

	/**
	 * Stores the argument without trimming or length checks; an empty string stays empty and is
	 * not turned into null.
	 */
	public GetProsjektlinjeModel navn(String navn) {
		this.navn = navn;
		return this;
	}

	/**
	 * Prosjektlinje name
	 * 
	 * @return navn
	 **/
	@Schema(description = "Prosjektlinje name")
	public String getNavn() {
		return navn;
	}

	public void setNavn(String navn) {
		this.navn = navn;
	}

	public GetProsjektlinjeModel notat(String notat) {
		this.notat = notat;
		return this;
	}

	/**
	 * 
	 * 
	 * @return notat
	 **/
	@Schema(description = "")
	public String getNotat() {
		return notat;
	}

	public void setNotat(String notat) {
		this.notat = notat;
	}

	/**
	 * Stores the value without any range check, so negative numbers are kept as given.
	 */
	public GetProsjektlinjeModel salgsPris(Integer salgsPris) {
		this.salgsPris = salgsPris;
		return this;
	}

	/**
	 * 
	 * 
	 * @return salgsPris
	 **/
	@Schema(description = "")
	public Integer getSalgsPris() {
		return salgsPris;
	}

	public void setSalgsPris(Integer salgsPris) {
		this.salgsPris = salgsPris;
	}

	public GetProsjektlinjeModel antall(Integer antall) {
		this.antall = antall;
		return this;
	}

	/**
	 * 
	 * 
	 * @return antall
	 **/
	@Schema(description = "")
	public Integer getAntall() {
		return antall;
	}

	public void setAntall(Integer antall) {
		this.antall = antall;
	}

	public GetProsjektlinjeModel kostPris(Integer kostPris) {
		this.kostPris = kostPris;
		return this;
	}

	/**
	 * 
	 * 
	 * @return kostPris
	 **/
	@Schema(description = "")
	public Integer getKostPris() {
		return kostPris;
	}

	public void setKostPris(Integer kostPris) {
		this.kostPris = kostPris;
	}

	/**
	 * Nothing here ties this value to salgsPris or kostPris; each field is set on its own.
	 */
	public GetProsjektlinjeModel rabatt(Integer rabatt) {
		this.rabatt = rabatt;
		return this;
	}

	/**
	 * 
	 * 
	 * @return rabatt
	 **/
	@Schema(description = "")
	public Integer getRabatt() {
		return rabatt;
	}

	public void setRabatt(Integer rabatt) {
		this.rabatt = rabatt;
	}

	public GetProsjektlinjeModel internt(Boolean internt) {
		this.internt = internt;
		return this;
	}

	/**
	 * 
	 * 
	 * @return internt
	 **/
	@Schema(description = "")
	public Boolean isInternt() {
		// May return null, as described at the field, so callers must not unbox the result
		// directly.
		return internt;
	}

	public void setInternt(Boolean internt) {
		this.internt = internt;
	}

	public GetProsjektlinjeModel fastpris(Boolean fastpris) {
		this.fastpris = fastpris;
		return this;
	}

	/**
	 * 
	 * 
	 * @return fastpris
	 **/
	@Schema(description = "")
	public Boolean isFastpris() {
		return fastpris;
	}

	public void setFastpris(Boolean fastpris) {
		this.fastpris = fastpris;
	}

	public GetProsjektlinjeModel faktureres(Boolean faktureres) {
		this.faktureres = faktureres;
		return this;
	}

	/**
	 * 
	 * 
	 * @return faktureres
	 **/
	@Schema(description = "")
	public Boolean isFaktureres() {
		return faktureres;
	}

	public void setFaktureres(Boolean faktureres) {
		this.faktureres = faktureres;
	}

	public GetProsjektlinjeModel erOverfortFaktura(Boolean erOverfortFaktura) {
		this.erOverfortFaktura = erOverfortFaktura;
		return this;
	}

	/**
	 * 
	 * 
	 * @return erOverfortFaktura
	 **/
	@Schema(description = "")
	public Boolean isErOverfortFaktura() {
		// Returns the raw Boolean, so true, false and null all reach the caller unchanged.
		return erOverfortFaktura;
	}

	public void setErOverfortFaktura(Boolean erOverfortFaktura) {
		this.erOverfortFaktura = erOverfortFaktura;
	}

	public GetProsjektlinjeModel startet(Boolean startet) {
		this.startet = startet;
		return this;
	}

	/**
	 * Whether the Prosjektlinje have been started
	 * 
	 * @return startet
	 **/
	@Schema(description = "Whether the Prosjektlinje have been started")
	public Boolean isStartet() {
		// null here means the key was absent, which is not the same as false; test with
		// Boolean.TRUE.equals(...) if null should count as false.
		return startet;
	}

	public void setStartet(Boolean startet) {
		this.startet = startet;
	}

	public GetProsjektlinjeModel startDato(String startDato) {
		this.startDato = startDato;
		return this;
	}

	/**
	 * Planned start date
	 * 
	 * @return startDato
	 **/
	@Schema(description = "Planned start date")
	public String getStartDato() {
		return startDato;
	}

	public void setStartDato(String startDato) {
		this.startDato = startDato;
	}

	public GetProsjektlinjeModel virkeligStartDato(String virkeligStartDato) {
		this.virkeligStartDato = virkeligStartDato;
		return this;
	}

	/**
	 * Actual start date when set to production
	 * 
	 * @return virkeligStartDato
	 **/
	@Schema(description = "Actual start date when set to production")
	public String getVirkeligStartDato() {
		return virkeligStartDato;
	}

	public void setVirkeligStartDato(String virkeligStartDato) {
		this.virkeligStartDato = virkeligStartDato;
	}

	public GetProsjektlinjeModel ferdig(Boolean ferdig) {
		this.ferdig = ferdig;
		return this;
	}

	/**
	 * Whether the Prosjektlinje is finish
	 * 
	 * @return ferdig
	 **/
	@Schema(description = "Whether the Prosjektlinje is finish")
	public Boolean isFerdig() {
		// Nothing keeps this flag consistent with the date fields; a true value with a null date
		// is stored as is.
		return ferdig;
	}

	public void setFerdig(Boolean ferdig) {
		this.ferdig = ferdig;
	}

	public GetProsjektlinjeModel ferdigDato(String ferdigDato) {
		this.ferdigDato = ferdigDato;
		return this;
	}

	/**
	 * Planned finish date
	 * 
	 * @return ferdigDato
	 **/
	@Schema(description = "Planned finish date")
	public String getFerdigDato() {
		return ferdigDato;
	}

	public void setFerdigDato(String ferdigDato) {
		this.ferdigDato = ferdigDato;
	}

	public GetProsjektlinjeModel virkeligFerdigDato(String virkeligFerdigDato) {
		this.virkeligFerdigDato = virkeligFerdigDato;
		return this;
	}

	/**
	 * Actual date when set to finish
	 * 
	 * @return virkeligFerdigDato
	 **/
	@Schema(description = "Actual date when set to finish")
	public String getVirkeligFerdigDato() {
		return virkeligFerdigDato;
	}

	public void setVirkeligFerdigDato(String virkeligFerdigDato) {
		this.virkeligFerdigDato = virkeligFerdigDato;
	}

	public GetProsjektlinjeModel avsluttet(Boolean avsluttet) {
		this.avsluttet = avsluttet;
		return this;
	}

	/**
	 * Whether the Prosjektlinje is done
	 * 
	 * @return avsluttet
	 **/
	@Schema(description = "Whether the Prosjektlinje is done")
	public Boolean isAvsluttet() {
		// Returns the wrapper as is, so callers handle null themselves.
		return avsluttet;
	}

	public void setAvsluttet(Boolean avsluttet) {
		this.avsluttet = avsluttet;
	}

	public GetProsjektlinjeModel avsluttetDato(String avsluttetDato) {
		this.avsluttetDato = avsluttetDato;
		return this;
	}

	/**
	 * Planned/actual done date
	 * 
	 * @return avsluttetDato
	 **/
	@Schema(description = "Planned/actual done date")
	public String getAvsluttetDato() {
		return avsluttetDato;
	}

	public void setAvsluttetDato(String avsluttetDato) {
		this.avsluttetDato = avsluttetDato;
	}

	public GetProsjektlinjeModel ansvarligId(Integer ansvarligId) {
		this.ansvarligId = ansvarligId;
		return this;
	}

	/**
	 * 
	 * 
	 * @return ansvarligId
	 **/
	@Schema(description = "")
	public Integer getAnsvarligId() {
		return ansvarligId;
	}

	public void setAnsvarligId(Integer ansvarligId) {
		this.ansvarligId = ansvarligId;
	}

	public GetProsjektlinjeModel prosjektId(String prosjektId) {
		this.prosjektId = prosjektId;
		return this;
	}

	/**
	 * 
	 * 
	 * @return prosjektId
	 **/
	@Schema(description = "")
	public String getProsjektId() {
		return prosjektId;
	}

	public void setProsjektId(String prosjektId) {
		this.prosjektId = prosjektId;
	}

	public GetProsjektlinjeModel avdelingId(String avdelingId) {
		this.avdelingId = avdelingId;
		return this;
	}

	/**
	 * 
	 * 
	 * @return avdelingId
	 **/
	@Schema(description = "")
	public String getAvdelingId() {
		return avdelingId;
	}

	public void setAvdelingId(String avdelingId) {
		this.avdelingId = avdelingId;
	}

	public GetProsjektlinjeModel vareId(String vareId) {
		this.vareId = vareId;
		return this;
	}

	/**
	 * 
	 * 
	 * @return vareId
	 **/
	@Schema(description = "")
	public String getVareId() {
		return vareId;
	}

	public void setVareId(String vareId) {
		this.vareId = vareId;
	}

	public GetProsjektlinjeModel element1Id(String element1Id) {
		this.element1Id = element1Id;
		return this;
	}

	/**
	 * 
	 * 
	 * @return element1Id
	 **/
	@Schema(description = "")
	public String getElement1Id() {
		return element1Id;
	}

	public void setElement1Id(String element1Id) {
		this.element1Id = element1Id;
	}

	public GetProsjektlinjeModel element2Id(String element2Id) {
		this.element2Id = element2Id;
		return this;
	}

	/**
	 * 
	 * 
	 * @return element2Id
	 **/
	@Schema(description = "")
	public String getElement2Id() {
		return element2Id;
	}

	public void setElement2Id(String element2Id) {
		this.element2Id = element2Id;
	}

	public GetProsjektlinjeModel prosessId(Integer prosessId) {
		this.prosessId = prosessId;
		return this;
	}

	/**
	 * 
	 * 
	 * @return prosessId
	 **/
	@Schema(description = "")
	public Integer getProsessId() {
		return prosessId;
	}

	public void setProsessId(Integer prosessId) {
		this.prosessId = prosessId;
	}

	public GetProsjektlinjeModel prosessTypeId(Integer prosessTypeId) {
		this.prosessTypeId = prosessTypeId;
		return this;
	}

	/**
	 * 
	 * 
	 * @return prosessTypeId
	 **/
	@Schema(description = "")
	public Integer getProsessTypeId() {
		return prosessTypeId;
	}

	public void setProsessTypeId(Integer prosessTypeId) {
		this.prosessTypeId = prosessTypeId;
	}

	public GetProsjektlinjeModel eksternId(String eksternId) {
		this.eksternId = eksternId;
		return this;
	}

	/**
	 * ID from external system
	 * 
	 * @return eksternId
	 **/
	@Schema(description = "ID from external system")
	public String getEksternId() {
		return eksternId;
	}

	public void setEksternId(String eksternId) {
		this.eksternId = eksternId;
	}

	public GetProsjektlinjeModel eksternReferanse(String eksternReferanse) {
		this.eksternReferanse = eksternReferanse;
		return this;
	}

	/**
	 * Reference to ID in external system
	 * 
	 * @return eksternReferanse
	 **/
	@Schema(description = "Reference to ID in external system")
	public String getEksternReferanse() {
		return eksternReferanse;
	}

	public void setEksternReferanse(String eksternReferanse) {
		this.eksternReferanse = eksternReferanse;
	}

	public GetProsjektlinjeModel outsourced(Boolean outsourced) {
		this.outsourced = outsourced;
		return this;
	}

	/**
	 * Whether the job is outsourced or not
	 * 
	 * @return outsourced
	 **/
	@Schema(description = "Whether the job is outsourced or not")
	public Boolean isOutsourced() {
		// Same three-state Boolean as the other flags; only the equals comparison treats two nulls
		// as matching.
		return outsourced;
	}

	public void setOutsourced(Boolean outsourced) {
		this.outsourced = outsourced;
	}

	public GetProsjektlinjeModel forelderId(Integer forelderId) {
		this.forelderId = forelderId;
		return this;
	}

	/**
	 * 
	 * 
	 * @return forelderId
	 **/
	@Schema(description = "")
	public Integer getForelderId() {
		// Returns the Integer as stored. No check links it to another record's postId.
		return forelderId;
	}

	public void setForelderId(Integer forelderId) {
		this.forelderId = forelderId;
	}

	public GetProsjektlinjeModel opprettetDato(String opprettetDato) {
		this.opprettetDato = opprettetDato;
		return this;
	}

	/**
	 * 
	 * 
	 * @return opprettetDato
	 **/
	@Schema(description = "")
	public String getOpprettetDato() {
		return opprettetDato;
	}

	public void setOpprettetDato(String opprettetDato) {
		this.opprettetDato = opprettetDato;
	}

	public GetProsjektlinjeModel opprettetAvId(Integer opprettetAvId) {
		this.opprettetAvId = opprettetAvId;
		return this;
	}

	/**
	 * 
	 * 
	 * @return opprettetAvId
	 **/
	@Schema(description = "")
	public Integer getOpprettetAvId() {
		return opprettetAvId;
	}

	public void setOpprettetAvId(Integer opprettetAvId) {
		this.opprettetAvId = opprettetAvId;
	}

	public GetProsjektlinjeModel sistEndretDato(String sistEndretDato) {
		this.sistEndretDato = sistEndretDato;
		return this;
	}

	/**
	 * 
	 * 
	 * @return sistEndretDato
	 **/
	@Schema(description = "")
	public String getSistEndretDato() {
		return sistEndretDato;
	}

	public void setSistEndretDato(String sistEndretDato) {
		this.sistEndretDato = sistEndretDato;
	}

	public GetProsjektlinjeModel sistEndretAvId(Integer sistEndretAvId) {
		this.sistEndretAvId = sistEndretAvId;
		return this;
	}

	/**
	 * 
	 * 
	 * @return sistEndretAvId
	 **/
	@Schema(description = "")
	public Integer getSistEndretAvId() {
		// Last of the accessor groups; like the rest, it returns the stored value and may return
		// null.
		return sistEndretAvId;
	}

	public void setSistEndretAvId(Integer sistEndretAvId) {
		this.sistEndretAvId = sistEndretAvId;
	}

	/**
	 * Two objects are equal when every field matches. A field added to the class must also be
	 * added here and in hashCode, or equal objects could hash differently.
	 */
	@Override
	public boolean equals(java.lang.Object o) {
		// Identity shortcut: comparing an object with itself returns true without visiting any
		// field.
		if (this == o) {
			return true;
		}
		// getClass rather than instanceof, so an instance of a subclass never equals an instance
		// of this class. The null check comes first so that o.getClass() cannot throw.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		GetProsjektlinjeModel getProsjektlinjeModel = (GetProsjektlinjeModel) o;
		// Objects.equals counts two nulls as equal and one null as unequal, so two freshly built
		// instances with every field null are equal. The && chain stops at the first field that
		// differs.
		return Objects.equals(this.prosjektLinjeId, getProsjektlinjeModel.prosjektLinjeId)
				&& Objects.equals(this.postId, getProsjektlinjeModel.postId)
				&& Objects.equals(this.navn, getProsjektlinjeModel.navn)
				&& Objects.equals(this.notat, getProsjektlinjeModel.notat)
				&& Objects.equals(this.salgsPris, getProsjektlinjeModel.salgsPris)
				&& Objects.equals(this.antall, getProsjektlinjeModel.antall)
				&& Objects.equals(this.kostPris, getProsjektlinjeModel.kostPris)
				&& Objects.equals(this.rabatt, getProsjektlinjeModel.rabatt)
				&& Objects.equals(this.internt, getProsjektlinjeModel.internt)
				&& Objects.equals(this.fastpris, getProsjektlinjeModel.fastpris)
				&& Objects.equals(this.faktureres, getProsjektlinjeModel.faktureres)
				&& Objects.equals(this.erOverfortFaktura, getProsjektlinjeModel.erOverfortFaktura)
				&& Objects.equals(this.startet, getProsjektlinjeModel.startet)
				&& Objects.equals(this.startDato, getProsjektlinjeModel.startDato)
				&& Objects.equals(this.virkeligStartDato, getProsjektlinjeModel.virkeligStartDato)
				&& Objects.equals(this.ferdig, getProsjektlinjeModel.ferdig)
				&& Objects.equals(this.ferdigDato, getProsjektlinjeModel.ferdigDato)
				&& Objects.equals(this.virkeligFerdigDato, getProsjektlinjeModel.virkeligFerdigDato)
				&& Objects.equals(this.avsluttet, getProsjektlinjeModel.avsluttet)
				&& Objects.equals(this.avsluttetDato, getProsjektlinjeModel.avsluttetDato)
				&& Objects.equals(this.ansvarligId, getProsjektlinjeModel.ansvarligId)
				&& Objects.equals(this.prosjektId, getProsjektlinjeModel.prosjektId)
				&& Objects.equals(this.avdelingId, getProsjektlinjeModel.avdelingId)
				&& Objects.equals(this.vareId, getProsjektlinjeModel.vareId)
				&& Objects.equals(this.element1Id, getProsjektlinjeModel.element1Id)
				&& Objects.equals(this.element2Id, getProsjektlinjeModel.element2Id)
				&& Objects.equals(this.prosessId, getProsjektlinjeModel.prosessId)
				&& Objects.equals(this.prosessTypeId, getProsjektlinjeModel.prosessTypeId)
				&& Objects.equals(this.eksternId, getProsjektlinjeModel.eksternId)
				&& Objects.equals(this.eksternReferanse, getProsjektlinjeModel.eksternReferanse)
				&& Objects.equals(this.outsourced, getProsjektlinjeModel.outsourced)
				&& Objects.equals(this.forelderId, getProsjektlinjeModel.forelderId)
				&& Objects.equals(this.opprettetDato, getProsjektlinjeModel.opprettetDato)
				&& Objects.equals(this.opprettetAvId, getProsjektlinjeModel.opprettetAvId)
				&& Objects.equals(this.sistEndretDato, getProsjektlinjeModel.sistEndretDato)
				&& Objects.equals(this.sistEndretAvId, getProsjektlinjeModel.sistEndretAvId);
	}

	/**
	 * Hashes the same fields as equals, which keeps equal objects on equal hash codes. Because
	 * every field is mutable, changing one after the object is stored in a HashSet or used as a
	 * HashMap key changes its hash, and lookups then miss it.
	 */
	@Override
	public int hashCode() {
		// Objects.hash wraps the fields in an array and combines them in this order, with null
		// contributing 0. Reordering the arguments changes the resulting values but not their
		// agreement with equals.
		return Objects.hash(prosjektLinjeId, postId, navn, notat, salgsPris, antall, kostPris, rabatt, internt,
				fastpris, faktureres, erOverfortFaktura, startet, startDato, virkeligStartDato, ferdig, ferdigDato,
				virkeligFerdigDato, avsluttet, avsluttetDato, ansvarligId, prosjektId, avdelingId, vareId, element1Id,
				element2Id, prosessId, prosessTypeId, eksternId, eksternReferanse, outsourced, forelderId,
				opprettetDato, opprettetAvId, sistEndretDato, sistEndretAvId);
	}

	@Override
	public java.lang.String toString() {
		// Builds a readable multi-line dump, not JSON; serialize with Gson when the wire form is
		// needed.
		java.lang.StringBuilder sb = new java.lang.StringBuilder();
		// Header line; each field follows on its own line, indented by four spaces.
		sb.append("class GetProsjektlinjeModel {\n");
		// Each field goes through toIndentedString, so a null value prints as the word null, and a
		// value containing line breaks stays indented under its label.
		sb.append("    prosjektLinjeId: ").append(toIndentedString(prosjektLinjeId)).append("\n");
		sb.append("    postId: ").append(toIndentedString(postId)).append("\n");
		sb.append("    navn: ").append(toIndentedString(navn)).append("\n");
		sb.append("    notat: ").append(toIndentedString(notat)).append("\n");
		sb.append("    salgsPris: ").append(toIndentedString(salgsPris)).append("\n");
		sb.append("    antall: ").append(toIndentedString(antall)).append("\n");
		sb.append("    kostPris: ").append(toIndentedString(kostPris)).append("\n");
		sb.append("    rabatt: ").append(toIndentedString(rabatt)).append("\n");
		sb.append("    internt: ").append(toIndentedString(internt)).append("\n");
		sb.append("    fastpris: ").append(toIndentedString(fastpris)).append("\n");
		sb.append("    faktureres: ").append(toIndentedString(faktureres)).append("\n");
		sb.append("    erOverfortFaktura: ").append(toIndentedString(erOverfortFaktura)).append("\n");
		sb.append("    startet: ").append(toIndentedString(startet)).append("\n");
		sb.append("    startDato: ").append(toIndentedString(startDato)).append("\n");
		sb.append("    virkeligStartDato: ").append(toIndentedString(virkeligStartDato)).append("\n");
		sb.append("    ferdig: ").append(toIndentedString(ferdig)).append("\n");
		sb.append("    ferdigDato: ").append(toIndentedString(ferdigDato)).append("\n");
		sb.append("    virkeligFerdigDato: ").append(toIndentedString(virkeligFerdigDato)).append("\n");
		sb.append("    avsluttet: ").append(toIndentedString(avsluttet)).append("\n");
		sb.append("    avsluttetDato: ").append(toIndentedString(avsluttetDato)).append("\n");
		sb.append("    ansvarligId: ").append(toIndentedString(ansvarligId)).append("\n");
		sb.append("    prosjektId: ").append(toIndentedString(prosjektId)).append("\n");
		sb.append("    avdelingId: ").append(toIndentedString(avdelingId)).append("\n");
		sb.append("    vareId: ").append(toIndentedString(vareId)).append("\n");
		sb.append("    element1Id: ").append(toIndentedString(element1Id)).append("\n");
		sb.append("    element2Id: ").append(toIndentedString(element2Id)).append("\n");
		sb.append("    prosessId: ").append(toIndentedString(prosessId)).append("\n");
		sb.append("    prosessTypeId: ").append(toIndentedString(prosessTypeId)).append("\n");
		sb.append("    eksternId: ").append(toIndentedString(eksternId)).append("\n");
		sb.append("    eksternReferanse: ").append(toIndentedString(eksternReferanse)).append("\n");
		sb.append("    outsourced: ").append(toIndentedString(outsourced)).append("\n");
		sb.append("    forelderId: ").append(toIndentedString(forelderId)).append("\n");
		sb.append("    opprettetDato: ").append(toIndentedString(opprettetDato)).append("\n");
		sb.append("    opprettetAvId: ").append(toIndentedString(opprettetAvId)).append("\n");
		sb.append("    sistEndretDato: ").append(toIndentedString(sistEndretDato)).append("\n");
		sb.append("    sistEndretAvId: ").append(toIndentedString(sistEndretAvId)).append("\n");
		// The closing brace sits on its own line after the last field's trailing newline.
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(java.lang.Object o) {
		// The explicit null check avoids calling toString on null, which would throw, and prints
		// the literal text null.
		if (o == null) {
			return "null";
		}
		// Every newline inside the value gets four spaces after it, so continuation lines line up
		// under the field label. For example, "a\nb" becomes "a\n    b". The first line gets no
		// extra indent because the label already precedes it.
		return o.toString().replace("\n", "\n    ");
	}
}
