/*
 * Holds one record as Gson maps it to and from JSON, each of its 34 fields bound to a capitalised
 * JSON key by @SerializedName. Gson reads and writes the private fields directly by reflection, so
 * the getters and setters are not on the parsing path; they serve code that reads a parsed result
 * or builds an object by hand. Every field starts null, which is also what an absent or JSON-null
 * key leaves behind. The chaining methods, the plain setters and the getters all act on the same
 * fields, and equals, hashCode and toString each walk the full field set in one fixed order.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * There is no explicit constructor, so the implicit no-argument one is what Gson and callers use,
 * and it leaves every field null until something sets it.
 */
public class GetAktivitetModel {
  /**
   * The annotation string, not the Java field name, is the JSON key: renaming the field changes
   * nothing on the wire, but changing "Id" changes which key is read and written.
   */
  @SerializedName("Id")
  private String id = null;

  /**
   * Boxed Integer rather than int, so a missing PostId stays null instead of becoming 0; Gson
   * rejects a JSON number with a nonzero fractional part for this field.
   */
  @SerializedName("PostId")
  private Integer postId = null;

  @SerializedName("Navn")
  private String navn = null;

  /**
   * Boxed Boolean, so callers can see three states: true, false, and null when the key was absent
   * or null in the JSON.
   */
  @SerializedName("Startet")
  private Boolean startet = null;

  /**
   * Kept as the raw JSON string with no parsing or format check, so any comparison or date
   * arithmetic must parse it first; the other date fields below work the same way.
   */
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

  /**
   * Whole numbers only, as with the other Integer fields; a missing key leaves null rather than 0,
   * so arithmetic on it needs a null check before unboxing.
   */
  @SerializedName("TimeBudsjett")
  private Integer timeBudsjett = null;

  @SerializedName("TimePris")
  private Integer timePris = null;

  @SerializedName("Fastpris")
  private Integer fastpris = null;

  /**
   * Stored exactly as received; nothing in this class derives it from timePris, timeBudsjett or
   * fastpris, so those values and this one can disagree.
   */
  @SerializedName("SumPris")
  private Integer sumPris = null;

  @SerializedName("Faktureres")
  private Boolean faktureres = null;

  /**
   * Independent of faktureres: no code here keeps the two flags consistent with each other.
   */
  @SerializedName("ErFakturert")
  private Boolean erFakturert = null;

  @SerializedName("Kontaktperson")
  private String kontaktperson = null;

  @SerializedName("Telefon")
  private String telefon = null;

  @SerializedName("Epost")
  private String epost = null;

  @SerializedName("Notat")
  private String notat = null;

  @SerializedName("S1")
  private String s1 = null;

  @SerializedName("S2")
  private String s2 = null;

  @SerializedName("ProduktId")
  private String produktId = null;

  @SerializedName("AktivitetId")
  private String aktivitetId = null;

  @SerializedName("ProsjektId")
  private String prosjektId = null;

  @SerializedName("ProsjektLinjeId")
  private String prosjektLinjeId = null;

  @SerializedName("KundeId")
  private String kundeId = null;

  /**
   * An Integer, unlike the String-typed id fields around it such as kundeId and avdelingId, so
   * comparing or mixing these ids needs a conversion first.
   */
  @SerializedName("AnsvarligId")
  private Integer ansvarligId = null;

  @SerializedName("AvdelingId")
  private String avdelingId = null;

  @SerializedName("EksternId")
  private String eksternId = null;

  @SerializedName("VareId")
  private String vareId = null;

  /**
   * No validation or parsing happens here; whatever string the JSON holds is what getOpprettetDato
   * returns.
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
   * Sets the field and returns this same instance, not a copy, so calls chain, for example new
   * GetAktivitetModel().id("a").navn("b"); every chaining method below follows this pattern.
   */
  public GetAktivitetModel id(String id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @Schema(description = "")
  public String getId() {
    // Returns the stored reference as is, null when it was never set or the key was missing from
    // the JSON.
    return id;
  }

  /**
   * Same effect as id(String) but returns nothing, for code that expects JavaBean-style setters;
   * each field has both forms.
   */
  public void setId(String id) {
    this.id = id;
  }

  public GetAktivitetModel postId(Integer postId) {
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

  public GetAktivitetModel navn(String navn) {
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

  /**
   * Accepts null as well as true or false; passing null puts the field back into its unset state.
   */
  public GetAktivitetModel startet(Boolean startet) {
    this.startet = startet;
    return this;
  }

   /**
   * Get startet
   * @return startet
  **/
  @Schema(description = "")
  public Boolean isStartet() {
    // Bean naming gives this an is- prefix, but the return is a boxed Boolean that can be null, so
    // if (model.isStartet()) throws NullPointerException when the key was missing;
    // Boolean.TRUE.equals(model.isStartet()) avoids that.
    return startet;
  }

  public void setStartet(Boolean startet) {
    this.startet = startet;
  }

  public GetAktivitetModel startDato(String startDato) {
    this.startDato = startDato;
    return this;
  }

   /**
   * Get startDato
   * @return startDato
  **/
  @Schema(description = "")
  public String getStartDato() {
    return startDato;
  }

  public void setStartDato(String startDato) {
    this.startDato = startDato;
  }

  public GetAktivitetModel ferdig(Boolean ferdig) {
    this.ferdig = ferdig;
    return this;
  }

   /**
   * Get ferdig
   * @return ferdig
  **/
  @Schema(description = "")
  public Boolean isFerdig() {
    // Same null caveat as isStartet: unboxing a missing value throws NullPointerException.
    return ferdig;
  }

  public void setFerdig(Boolean ferdig) {
    this.ferdig = ferdig;
  }

  public GetAktivitetModel ferdigDato(String ferdigDato) {
    this.ferdigDato = ferdigDato;
    return this;
  }

   /**
   * Get ferdigDato
   * @return ferdigDato
  **/
  @Schema(description = "")
  public String getFerdigDato() {
    return ferdigDato;
  }

  public void setFerdigDato(String ferdigDato) {
    this.ferdigDato = ferdigDato;
  }

  public GetAktivitetModel avsluttet(Boolean avsluttet) {
    this.avsluttet = avsluttet;
    return this;
  }

   /**
   * Get avsluttet
   * @return avsluttet
  **/
  @Schema(description = "")
  public Boolean isAvsluttet() {
    return avsluttet;
  }

  public void setAvsluttet(Boolean avsluttet) {
    this.avsluttet = avsluttet;
  }

  public GetAktivitetModel avsluttetDato(String avsluttetDato) {
    this.avsluttetDato = avsluttetDato;
    return this;
  }

   /**
   * Get avsluttetDato
   * @return avsluttetDato
  **/
  @Schema(description = "")
  public String getAvsluttetDato() {
    return avsluttetDato;
  }

  public void setAvsluttetDato(String avsluttetDato) {
    this.avsluttetDato = avsluttetDato;
  }

  /**
   * Passing null clears the value; by default Gson then leaves the key out when serializing,
   * unless the Gson instance was built with serializeNulls.
   */
  public GetAktivitetModel timeBudsjett(Integer timeBudsjett) {
    this.timeBudsjett = timeBudsjett;
    return this;
  }

   /**
   * Get timeBudsjett
   * @return timeBudsjett
  **/
  @Schema(description = "")
  public Integer getTimeBudsjett() {
    return timeBudsjett;
  }

  public void setTimeBudsjett(Integer timeBudsjett) {
    this.timeBudsjett = timeBudsjett;
  }

  public GetAktivitetModel timePris(Integer timePris) {
    this.timePris = timePris;
    return this;
  }

   /**
   * Get timePris
   * @return timePris
  **/
  @Schema(description = "")
  public Integer getTimePris() {
    return timePris;
  }

  public void setTimePris(Integer timePris) {
    this.timePris = timePris;
  }

  public GetAktivitetModel fastpris(Integer fastpris) {
    this.fastpris = fastpris;
    return this;
  }

   /**
   * Get fastpris
   * @return fastpris
  **/
  @Schema(description = "")
  public Integer getFastpris() {
    return fastpris;
  }

  public void setFastpris(Integer fastpris) {
    this.fastpris = fastpris;
  }

  /**
   * Does no recalculation; it only overwrites the stored number, whatever the other price fields
   * hold.
   */
  public GetAktivitetModel sumPris(Integer sumPris) {
    this.sumPris = sumPris;
    return this;
  }

   /**
   * Get sumPris
   * @return sumPris
  **/
  @Schema(description = "")
  public Integer getSumPris() {
    return sumPris;
  }

  public void setSumPris(Integer sumPris) {
    this.sumPris = sumPris;
  }

  public GetAktivitetModel faktureres(Boolean faktureres) {
    this.faktureres = faktureres;
    return this;
  }

   /**
   * Get faktureres
   * @return faktureres
  **/
  @Schema(description = "")
  public Boolean isFaktureres() {
    return faktureres;
  }

  public void setFaktureres(Boolean faktureres) {
    this.faktureres = faktureres;
  }

  public GetAktivitetModel erFakturert(Boolean erFakturert) {
    this.erFakturert = erFakturert;
    return this;
  }

   /**
   * Get erFakturert
   * @return erFakturert
  **/
  @Schema(description = "")
  public Boolean isErFakturert() {
    // Can return null like the other Boolean getters, so treat null as its own case rather than as
    // false.
    return erFakturert;
  }

  public void setErFakturert(Boolean erFakturert) {
    this.erFakturert = erFakturert;
  }

  public GetAktivitetModel kontaktperson(String kontaktperson) {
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

  public GetAktivitetModel telefon(String telefon) {
    this.telefon = telefon;
    return this;
  }

   /**
   * Get telefon
   * @return telefon
  **/
  @Schema(description = "")
  public String getTelefon() {
    return telefon;
  }

  public void setTelefon(String telefon) {
    this.telefon = telefon;
  }

  public GetAktivitetModel epost(String epost) {
    this.epost = epost;
    return this;
  }

   /**
   * Get epost
   * @return epost
  **/
  @Schema(description = "")
  public String getEpost() {
    return epost;
  }

  public void setEpost(String epost) {
    this.epost = epost;
  }

  public GetAktivitetModel notat(String notat) {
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

  public GetAktivitetModel s1(String s1) {
    this.s1 = s1;
    return this;
  }

   /**
   * Get s1
   * @return s1
  **/
  @Schema(description = "")
  public String getS1() {
    return s1;
  }

  public void setS1(String s1) {
    this.s1 = s1;
  }

  public GetAktivitetModel s2(String s2) {
    this.s2 = s2;
    return this;
  }

   /**
   * Get s2
   * @return s2
  **/
  @Schema(description = "")
  public String getS2() {
    return s2;
  }

  public void setS2(String s2) {
    this.s2 = s2;
  }

  public GetAktivitetModel produktId(String produktId) {
    this.produktId = produktId;
    return this;
  }

   /**
   * Get produktId
   * @return produktId
  **/
  @Schema(description = "")
  public String getProduktId() {
    return produktId;
  }

  public void setProduktId(String produktId) {
    this.produktId = produktId;
  }

  public GetAktivitetModel aktivitetId(String aktivitetId) {
    this.aktivitetId = aktivitetId;
    return this;
  }

   /**
   * Get aktivitetId
   * @return aktivitetId
  **/
  @Schema(description = "")
  public String getAktivitetId() {
    return aktivitetId;
  }

  public void setAktivitetId(String aktivitetId) {
    this.aktivitetId = aktivitetId;
  }

  public GetAktivitetModel prosjektId(String prosjektId) {
    this.prosjektId = prosjektId;
    return this;
  }

   /**
   * Get prosjektId
   * @return prosjektId
  **/
  @Schema(description = "")
  public String getProsjektId() {
    return prosjektId;
  }

  public void setProsjektId(String prosjektId) {
    this.prosjektId = prosjektId;
  }

  public GetAktivitetModel prosjektLinjeId(String prosjektLinjeId) {
    this.prosjektLinjeId = prosjektLinjeId;
    return this;
  }

   /**
   * Get prosjektLinjeId
   * @return prosjektLinjeId
  **/
  @Schema(description = "")
  public String getProsjektLinjeId() {
    return prosjektLinjeId;
  }

  public void setProsjektLinjeId(String prosjektLinjeId) {
    this.prosjektLinjeId = prosjektLinjeId;
  }

  public GetAktivitetModel kundeId(String kundeId) {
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

  public GetAktivitetModel ansvarligId(Integer ansvarligId) {
    this.ansvarligId = ansvarligId;
    return this;
  }

   /**
   * Get ansvarligId
   * @return ansvarligId
  **/
  @Schema(description = "")
  public Integer getAnsvarligId() {
    return ansvarligId;
  }

  public void setAnsvarligId(Integer ansvarligId) {
    this.ansvarligId = ansvarligId;
  }

  public GetAktivitetModel avdelingId(String avdelingId) {
    this.avdelingId = avdelingId;
    return this;
  }

   /**
   * Get avdelingId
   * @return avdelingId
  **/
  @Schema(description = "")
  public String getAvdelingId() {
    return avdelingId;
  }

  public void setAvdelingId(String avdelingId) {
    this.avdelingId = avdelingId;
  }

  public GetAktivitetModel eksternId(String eksternId) {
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

  public GetAktivitetModel vareId(String vareId) {
    this.vareId = vareId;
    return this;
  }

   /**
   * Get vareId
   * @return vareId
  **/
  @Schema(description = "")
  public String getVareId() {
    return vareId;
  }

  public void setVareId(String vareId) {
    this.vareId = vareId;
  }

  public GetAktivitetModel opprettetDato(String opprettetDato) {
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

  public GetAktivitetModel opprettetAvId(Integer opprettetAvId) {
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

  /**
   * Stores any string without checking its form; an unparseable value is only discovered by
   * whoever later parses it.
   */
  public GetAktivitetModel sistEndretDato(String sistEndretDato) {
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

  public GetAktivitetModel sistEndretAvId(Integer sistEndretAvId) {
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
   * Value equality over all 34 fields, so two instances parsed from the same JSON compare equal
   * even though they are different objects.
   */
  @Override
  public boolean equals(Object o) {
    // Fast path: the same reference is always equal to itself, skipping the field-by-field
    // comparison.
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof, so a subclass instance is never equal to a plain
    // GetAktivitetModel even with identical fields, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetAktivitetModel getAktivitetModel = (GetAktivitetModel) o;
    // Objects.equals treats two nulls as equal, so two freshly constructed instances are equal,
    // and && stops at the first differing field; a new field must be added here, in hashCode and
    // in toString to keep the three consistent.
    return Objects.equals(this.id, getAktivitetModel.id) &&
        Objects.equals(this.postId, getAktivitetModel.postId) &&
        Objects.equals(this.navn, getAktivitetModel.navn) &&
        Objects.equals(this.startet, getAktivitetModel.startet) &&
        Objects.equals(this.startDato, getAktivitetModel.startDato) &&
        Objects.equals(this.ferdig, getAktivitetModel.ferdig) &&
        Objects.equals(this.ferdigDato, getAktivitetModel.ferdigDato) &&
        Objects.equals(this.avsluttet, getAktivitetModel.avsluttet) &&
        Objects.equals(this.avsluttetDato, getAktivitetModel.avsluttetDato) &&
        Objects.equals(this.timeBudsjett, getAktivitetModel.timeBudsjett) &&
        Objects.equals(this.timePris, getAktivitetModel.timePris) &&
        Objects.equals(this.fastpris, getAktivitetModel.fastpris) &&
        Objects.equals(this.sumPris, getAktivitetModel.sumPris) &&
        Objects.equals(this.faktureres, getAktivitetModel.faktureres) &&
        Objects.equals(this.erFakturert, getAktivitetModel.erFakturert) &&
        Objects.equals(this.kontaktperson, getAktivitetModel.kontaktperson) &&
        Objects.equals(this.telefon, getAktivitetModel.telefon) &&
        Objects.equals(this.epost, getAktivitetModel.epost) &&
        Objects.equals(this.notat, getAktivitetModel.notat) &&
        Objects.equals(this.s1, getAktivitetModel.s1) &&
        Objects.equals(this.s2, getAktivitetModel.s2) &&
        Objects.equals(this.produktId, getAktivitetModel.produktId) &&
        Objects.equals(this.aktivitetId, getAktivitetModel.aktivitetId) &&
        Objects.equals(this.prosjektId, getAktivitetModel.prosjektId) &&
        Objects.equals(this.prosjektLinjeId, getAktivitetModel.prosjektLinjeId) &&
        Objects.equals(this.kundeId, getAktivitetModel.kundeId) &&
        Objects.equals(this.ansvarligId, getAktivitetModel.ansvarligId) &&
        Objects.equals(this.avdelingId, getAktivitetModel.avdelingId) &&
        Objects.equals(this.eksternId, getAktivitetModel.eksternId) &&
        Objects.equals(this.vareId, getAktivitetModel.vareId) &&
        Objects.equals(this.opprettetDato, getAktivitetModel.opprettetDato) &&
        Objects.equals(this.opprettetAvId, getAktivitetModel.opprettetAvId) &&
        Objects.equals(this.sistEndretDato, getAktivitetModel.sistEndretDato) &&
        Objects.equals(this.sistEndretAvId, getAktivitetModel.sistEndretAvId);
  }

  /**
   * Hashes exactly the fields equals compares, so equal instances get equal hash codes, as HashMap
   * and HashSet require; each null field contributes 0 to the combined hash.
   */
  @Override
  public int hashCode() {
    // Computed on every call and not cached, so changing a field after putting the instance into a
    // HashSet or using it as a HashMap key leaves it in the wrong bucket and lookups miss it.
    return Objects.hash(id, postId, navn, startet, startDato, ferdig, ferdigDato, avsluttet, avsluttetDato, timeBudsjett, timePris, fastpris, sumPris, faktureres, erFakturert, kontaktperson, telefon, epost, notat, s1, s2, produktId, aktivitetId, prosjektId, prosjektLinjeId, kundeId, ansvarligId, avdelingId, eksternId, vareId, opprettetDato, opprettetAvId, sistEndretDato, sistEndretAvId);
  }

  /**
   * Builds a multi-line dump with one line per field, each indented by four spaces, in declaration
   * order and wrapped in a class header and a closing brace.
   */
  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class GetAktivitetModel {\n");

    // Example: with only id set to "x", this line reads "    id: x" and every other field line
    // shows null.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    postId: ").append(toIndentedString(postId)).append("\n");
    sb.append("    navn: ").append(toIndentedString(navn)).append("\n");
    sb.append("    startet: ").append(toIndentedString(startet)).append("\n");
    sb.append("    startDato: ").append(toIndentedString(startDato)).append("\n");
    sb.append("    ferdig: ").append(toIndentedString(ferdig)).append("\n");
    sb.append("    ferdigDato: ").append(toIndentedString(ferdigDato)).append("\n");
    sb.append("    avsluttet: ").append(toIndentedString(avsluttet)).append("\n");
    sb.append("    avsluttetDato: ").append(toIndentedString(avsluttetDato)).append("\n");
    sb.append("    timeBudsjett: ").append(toIndentedString(timeBudsjett)).append("\n");
    sb.append("    timePris: ").append(toIndentedString(timePris)).append("\n");
    sb.append("    fastpris: ").append(toIndentedString(fastpris)).append("\n");
    sb.append("    sumPris: ").append(toIndentedString(sumPris)).append("\n");
    sb.append("    faktureres: ").append(toIndentedString(faktureres)).append("\n");
    sb.append("    erFakturert: ").append(toIndentedString(erFakturert)).append("\n");
    // Every value prints in full, including kontaktperson, telefon and epost, so logging this
    // string writes those values into the log as well.
    sb.append("    kontaktperson: ").append(toIndentedString(kontaktperson)).append("\n");
    sb.append("    telefon: ").append(toIndentedString(telefon)).append("\n");
    sb.append("    epost: ").append(toIndentedString(epost)).append("\n");
    // A multi-line notat is re-indented by toIndentedString: "a\nb" prints as "    notat: a"
    // followed by a line "    b", keeping the continuation inside the block.
    sb.append("    notat: ").append(toIndentedString(notat)).append("\n");
    sb.append("    s1: ").append(toIndentedString(s1)).append("\n");
    sb.append("    s2: ").append(toIndentedString(s2)).append("\n");
    sb.append("    produktId: ").append(toIndentedString(produktId)).append("\n");
    sb.append("    aktivitetId: ").append(toIndentedString(aktivitetId)).append("\n");
    sb.append("    prosjektId: ").append(toIndentedString(prosjektId)).append("\n");
    sb.append("    prosjektLinjeId: ").append(toIndentedString(prosjektLinjeId)).append("\n");
    sb.append("    kundeId: ").append(toIndentedString(kundeId)).append("\n");
    sb.append("    ansvarligId: ").append(toIndentedString(ansvarligId)).append("\n");
    sb.append("    avdelingId: ").append(toIndentedString(avdelingId)).append("\n");
    sb.append("    eksternId: ").append(toIndentedString(eksternId)).append("\n");
    sb.append("    vareId: ").append(toIndentedString(vareId)).append("\n");
    sb.append("    opprettetDato: ").append(toIndentedString(opprettetDato)).append("\n");
    sb.append("    opprettetAvId: ").append(toIndentedString(opprettetAvId)).append("\n");
    sb.append("    sistEndretDato: ").append(toIndentedString(sistEndretDato)).append("\n");
    sb.append("    sistEndretAvId: ").append(toIndentedString(sistEndretAvId)).append("\n");
    // The closing brace has no trailing newline, so a caller that logs the result adds its own
    // line end.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the literal text null instead of causing a NullPointerException from
    // calling toString on it.
    if (o == null) {
      return "null";
    }
    // The first line gets no indent because the caller has already written the label and spaces;
    // only \n is matched, so a \r\n break keeps its \r just before the inserted spaces.
    return o.toString().replace("\n", "\n    ");
  }
}
