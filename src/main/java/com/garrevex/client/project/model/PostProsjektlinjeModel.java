/*
 * Holds one project-line record as a mutable bean for JSON exchange, with Gson mapping each field
 * to the capitalised key in its @SerializedName annotation and Swagger @Schema annotations
 * describing the getters. Each value can be assigned through a void setter or through a fluent
 * method that assigns and returns the same instance, so calls can be chained while building a
 * request. All 29 fields start as null, so anything never assigned stays absent rather than
 * defaulting to zero or false. equals and hashCode compare all 29 fields by value, and toString
 * renders them as an indented block; no call order is required.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * No validation happens here: any method accepts any value, including null, and stores it as
 * given, so checks on required fields, ranges or date formats must happen before or after this
 * object.
 */
public class PostProsjektlinjeModel {
  /**
   * The JSON key comes from the annotation string, not from the Java name, so renaming the field
   * leaves the wire format unchanged while editing the string changes the key Gson reads and
   * writes.
   */
  @SerializedName("ProsjektLinjeId")
  private String prosjektLinjeId = null;

  /**
   * Boxed Integer rather than int, so null (never set or missing in the JSON) stays distinct from
   * 0.
   */
  @SerializedName("PostId")
  private Integer postId = null;

  @SerializedName("Navn")
  private String navn = null;

  @SerializedName("Notat")
  private String notat = null;

  /**
   * Prices, quantity and discount are whole-number Integers, so fractional amounts cannot be held
   * in these fields.
   */
  @SerializedName("SalgsPris")
  private Integer salgsPris = null;

  @SerializedName("Antall")
  private Integer antall = null;

  @SerializedName("KostPris")
  private Integer kostPris = null;

  @SerializedName("Rabatt")
  private Integer rabatt = null;

  /**
   * Boxed Boolean gives three states (true, false, null), and null is the starting value for every
   * flag below.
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
   * Dates are stored as plain strings with no parsing, so equals compares them as text: the same
   * day written in two formats makes two objects unequal.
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

  @SerializedName("AnsvarligId")
  private Integer ansvarligId = null;

  /**
   * Project, department and item ids are strings, unlike postId, prosessId and prosessTypeId,
   * which are Integers.
   */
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

  @SerializedName("ProsessId")
  private Integer prosessId = null;

  @SerializedName("ProsessTypeId")
  private Integer prosessTypeId = null;

  @SerializedName("Outsourced")
  private Boolean outsourced = null;

  /**
   * Assigns and returns this same object, not a copy, so a chain like new
   * PostProsjektlinjeModel().navn("x").antall(2) fills one instance, and the chain's result is
   * that instance.
   */
  public PostProsjektlinjeModel prosjektLinjeId(String prosjektLinjeId) {
    this.prosjektLinjeId = prosjektLinjeId;
    return this;
  }

   /**
   * Prosjektlinje number visible in GUI
   * @return prosjektLinjeId
  **/
  @Schema(description = "Prosjektlinje number visible in GUI")
  public String getProsjektLinjeId() {
    // Returns the stored value unchanged, which is null until it is set through either the fluent
    // method or the setter.
    return prosjektLinjeId;
  }

  /**
   * Performs the same assignment as the fluent method above but returns nothing, for code that
   * expects standard bean setters.
   */
  public void setProsjektLinjeId(String prosjektLinjeId) {
    this.prosjektLinjeId = prosjektLinjeId;
  }

  public PostProsjektlinjeModel postId(Integer postId) {
    this.postId = postId;
    return this;
  }

   /**
   * Uniqe id
   * @return postId
  **/
  @Schema(description = "Uniqe id")
  public Integer getPostId() {
    // Null when the id was never set, so unboxing this result straight into an int throws a
    // NullPointerException.
    return postId;
  }

  public void setPostId(Integer postId) {
    this.postId = postId;
  }

  public PostProsjektlinjeModel navn(String navn) {
    this.navn = navn;
    return this;
  }

   /**
   * Prosjektlinje name
   * @return navn
  **/
  @Schema(description = "Prosjektlinje name")
  public String getNavn() {
    return navn;
  }

  public void setNavn(String navn) {
    this.navn = navn;
  }

  public PostProsjektlinjeModel notat(String notat) {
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

  public PostProsjektlinjeModel salgsPris(Integer salgsPris) {
    this.salgsPris = salgsPris;
    return this;
  }

   /**
   * Get salgsPris
   * @return salgsPris
  **/
  @Schema(description = "")
  public Integer getSalgsPris() {
    // Returns the boxed value, so callers doing arithmetic with antall or kostPris must handle
    // null first to avoid a NullPointerException on unboxing.
    return salgsPris;
  }

  public void setSalgsPris(Integer salgsPris) {
    this.salgsPris = salgsPris;
  }

  public PostProsjektlinjeModel antall(Integer antall) {
    this.antall = antall;
    return this;
  }

   /**
   * Get antall
   * @return antall
  **/
  @Schema(description = "")
  public Integer getAntall() {
    return antall;
  }

  public void setAntall(Integer antall) {
    this.antall = antall;
  }

  public PostProsjektlinjeModel kostPris(Integer kostPris) {
    this.kostPris = kostPris;
    return this;
  }

   /**
   * Get kostPris
   * @return kostPris
  **/
  @Schema(description = "")
  public Integer getKostPris() {
    return kostPris;
  }

  public void setKostPris(Integer kostPris) {
    this.kostPris = kostPris;
  }

  public PostProsjektlinjeModel rabatt(Integer rabatt) {
    this.rabatt = rabatt;
    return this;
  }

   /**
   * Get rabatt
   * @return rabatt
  **/
  @Schema(description = "")
  public Integer getRabatt() {
    return rabatt;
  }

  public void setRabatt(Integer rabatt) {
    this.rabatt = rabatt;
  }

  public PostProsjektlinjeModel internt(Boolean internt) {
    this.internt = internt;
    return this;
  }

   /**
   * Get internt
   * @return internt
  **/
  @Schema(description = "")
  public Boolean isInternt() {
    // Although named with the "is" prefix, this returns a Boolean, so an unset flag yields null
    // and an if-test on it throws a NullPointerException; Boolean.TRUE.equals(...) treats null as
    // false.
    return internt;
  }

  public void setInternt(Boolean internt) {
    this.internt = internt;
  }

  public PostProsjektlinjeModel fastpris(Boolean fastpris) {
    this.fastpris = fastpris;
    return this;
  }

   /**
   * Get fastpris
   * @return fastpris
  **/
  @Schema(description = "")
  public Boolean isFastpris() {
    return fastpris;
  }

  public void setFastpris(Boolean fastpris) {
    this.fastpris = fastpris;
  }

  public PostProsjektlinjeModel faktureres(Boolean faktureres) {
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

  public PostProsjektlinjeModel erOverfortFaktura(Boolean erOverfortFaktura) {
    this.erOverfortFaktura = erOverfortFaktura;
    return this;
  }

   /**
   * Get erOverfortFaktura
   * @return erOverfortFaktura
  **/
  @Schema(description = "")
  public Boolean isErOverfortFaktura() {
    return erOverfortFaktura;
  }

  public void setErOverfortFaktura(Boolean erOverfortFaktura) {
    this.erOverfortFaktura = erOverfortFaktura;
  }

  public PostProsjektlinjeModel startet(Boolean startet) {
    this.startet = startet;
    return this;
  }

   /**
   * Whether the Prosjektlinje have been started
   * @return startet
  **/
  @Schema(description = "Whether the Prosjektlinje have been started")
  public Boolean isStartet() {
    // Only stores the flag; nothing here keeps it consistent with virkeligStartDato or the other
    // state flags, so a started flag with no actual start date is accepted.
    return startet;
  }

  public void setStartet(Boolean startet) {
    this.startet = startet;
  }

  public PostProsjektlinjeModel startDato(String startDato) {
    this.startDato = startDato;
    return this;
  }

   /**
   * Planned start date
   * @return startDato
  **/
  @Schema(description = "Planned start date")
  public String getStartDato() {
    return startDato;
  }

  public void setStartDato(String startDato) {
    this.startDato = startDato;
  }

  public PostProsjektlinjeModel virkeligStartDato(String virkeligStartDato) {
    this.virkeligStartDato = virkeligStartDato;
    return this;
  }

   /**
   * Actual start date when set to production
   * @return virkeligStartDato
  **/
  @Schema(description = "Actual start date when set to production")
  public String getVirkeligStartDato() {
    return virkeligStartDato;
  }

  public void setVirkeligStartDato(String virkeligStartDato) {
    this.virkeligStartDato = virkeligStartDato;
  }

  public PostProsjektlinjeModel ferdig(Boolean ferdig) {
    this.ferdig = ferdig;
    return this;
  }

   /**
   * Whether the Prosjektlinje is finish
   * @return ferdig
  **/
  @Schema(description = "Whether the Prosjektlinje is finish")
  public Boolean isFerdig() {
    // ferdig, startet and avsluttet are independent fields, and no method here enforces any order
    // among them.
    return ferdig;
  }

  public void setFerdig(Boolean ferdig) {
    this.ferdig = ferdig;
  }

  public PostProsjektlinjeModel ferdigDato(String ferdigDato) {
    this.ferdigDato = ferdigDato;
    return this;
  }

   /**
   * Planned finish date
   * @return ferdigDato
  **/
  @Schema(description = "Planned finish date")
  public String getFerdigDato() {
    return ferdigDato;
  }

  public void setFerdigDato(String ferdigDato) {
    this.ferdigDato = ferdigDato;
  }

  public PostProsjektlinjeModel virkeligFerdigDato(String virkeligFerdigDato) {
    this.virkeligFerdigDato = virkeligFerdigDato;
    return this;
  }

   /**
   * Actual date when set to finish
   * @return virkeligFerdigDato
  **/
  @Schema(description = "Actual date when set to finish")
  public String getVirkeligFerdigDato() {
    return virkeligFerdigDato;
  }

  public void setVirkeligFerdigDato(String virkeligFerdigDato) {
    this.virkeligFerdigDato = virkeligFerdigDato;
  }

  public PostProsjektlinjeModel avsluttet(Boolean avsluttet) {
    this.avsluttet = avsluttet;
    return this;
  }

   /**
   * Whether the Prosjektlinje is done
   * @return avsluttet
  **/
  @Schema(description = "Whether the Prosjektlinje is done")
  public Boolean isAvsluttet() {
    return avsluttet;
  }

  public void setAvsluttet(Boolean avsluttet) {
    this.avsluttet = avsluttet;
  }

  public PostProsjektlinjeModel avsluttetDato(String avsluttetDato) {
    this.avsluttetDato = avsluttetDato;
    return this;
  }

   /**
   * Planned/actual done date
   * @return avsluttetDato
  **/
  @Schema(description = "Planned/actual done date")
  public String getAvsluttetDato() {
    // The date is held in one string field whatever it stands for, and nothing here tells one
    // meaning from another.
    return avsluttetDato;
  }

  public void setAvsluttetDato(String avsluttetDato) {
    this.avsluttetDato = avsluttetDato;
  }

  public PostProsjektlinjeModel ansvarligId(Integer ansvarligId) {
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

  public PostProsjektlinjeModel prosjektId(String prosjektId) {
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

  public PostProsjektlinjeModel avdelingId(String avdelingId) {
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

  public PostProsjektlinjeModel vareId(String vareId) {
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

  public PostProsjektlinjeModel element1Id(String element1Id) {
    this.element1Id = element1Id;
    return this;
  }

   /**
   * Get element1Id
   * @return element1Id
  **/
  @Schema(description = "")
  public String getElement1Id() {
    // element1Id and element2Id are independent strings with no link between them in this class.
    return element1Id;
  }

  public void setElement1Id(String element1Id) {
    this.element1Id = element1Id;
  }

  public PostProsjektlinjeModel element2Id(String element2Id) {
    this.element2Id = element2Id;
    return this;
  }

   /**
   * Get element2Id
   * @return element2Id
  **/
  @Schema(description = "")
  public String getElement2Id() {
    return element2Id;
  }

  public void setElement2Id(String element2Id) {
    this.element2Id = element2Id;
  }

  public PostProsjektlinjeModel prosessId(Integer prosessId) {
    this.prosessId = prosessId;
    return this;
  }

   /**
   * Get prosessId
   * @return prosessId
  **/
  @Schema(description = "")
  public Integer getProsessId() {
    return prosessId;
  }

  public void setProsessId(Integer prosessId) {
    this.prosessId = prosessId;
  }

  public PostProsjektlinjeModel prosessTypeId(Integer prosessTypeId) {
    this.prosessTypeId = prosessTypeId;
    return this;
  }

   /**
   * Get prosessTypeId
   * @return prosessTypeId
  **/
  @Schema(description = "")
  public Integer getProsessTypeId() {
    return prosessTypeId;
  }

  public void setProsessTypeId(Integer prosessTypeId) {
    this.prosessTypeId = prosessTypeId;
  }

  public PostProsjektlinjeModel outsourced(Boolean outsourced) {
    this.outsourced = outsourced;
    return this;
  }

   /**
   * Whether the job is outsourced or not
   * @return outsourced
  **/
  @Schema(description = "Whether the job is outsourced or not")
  public Boolean isOutsourced() {
    // Null when not set, so callers must not assume false for a line whose outsourced key was
    // absent from the JSON.
    return outsourced;
  }

  public void setOutsourced(Boolean outsourced) {
    this.outsourced = outsourced;
  }


  /**
   * Compares field by field using Objects.equals, which counts two nulls as equal, so two freshly
   * constructed instances with nothing set are equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof means an instance of a subclass is never equal to a plain
    // instance, even with identical field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PostProsjektlinjeModel postProsjektlinjeModel = (PostProsjektlinjeModel) o;
    // The && chain stops at the first differing field, and it must list the same fields as
    // hashCode so that equal objects always produce equal hashes.
    return Objects.equals(this.prosjektLinjeId, postProsjektlinjeModel.prosjektLinjeId) &&
        Objects.equals(this.postId, postProsjektlinjeModel.postId) &&
        Objects.equals(this.navn, postProsjektlinjeModel.navn) &&
        Objects.equals(this.notat, postProsjektlinjeModel.notat) &&
        Objects.equals(this.salgsPris, postProsjektlinjeModel.salgsPris) &&
        Objects.equals(this.antall, postProsjektlinjeModel.antall) &&
        Objects.equals(this.kostPris, postProsjektlinjeModel.kostPris) &&
        Objects.equals(this.rabatt, postProsjektlinjeModel.rabatt) &&
        Objects.equals(this.internt, postProsjektlinjeModel.internt) &&
        Objects.equals(this.fastpris, postProsjektlinjeModel.fastpris) &&
        Objects.equals(this.faktureres, postProsjektlinjeModel.faktureres) &&
        Objects.equals(this.erOverfortFaktura, postProsjektlinjeModel.erOverfortFaktura) &&
        Objects.equals(this.startet, postProsjektlinjeModel.startet) &&
        Objects.equals(this.startDato, postProsjektlinjeModel.startDato) &&
        Objects.equals(this.virkeligStartDato, postProsjektlinjeModel.virkeligStartDato) &&
        Objects.equals(this.ferdig, postProsjektlinjeModel.ferdig) &&
        Objects.equals(this.ferdigDato, postProsjektlinjeModel.ferdigDato) &&
        Objects.equals(this.virkeligFerdigDato, postProsjektlinjeModel.virkeligFerdigDato) &&
        Objects.equals(this.avsluttet, postProsjektlinjeModel.avsluttet) &&
        Objects.equals(this.avsluttetDato, postProsjektlinjeModel.avsluttetDato) &&
        Objects.equals(this.ansvarligId, postProsjektlinjeModel.ansvarligId) &&
        Objects.equals(this.prosjektId, postProsjektlinjeModel.prosjektId) &&
        Objects.equals(this.avdelingId, postProsjektlinjeModel.avdelingId) &&
        Objects.equals(this.vareId, postProsjektlinjeModel.vareId) &&
        Objects.equals(this.element1Id, postProsjektlinjeModel.element1Id) &&
        Objects.equals(this.element2Id, postProsjektlinjeModel.element2Id) &&
        Objects.equals(this.prosessId, postProsjektlinjeModel.prosessId) &&
        Objects.equals(this.prosessTypeId, postProsjektlinjeModel.prosessTypeId) &&
        Objects.equals(this.outsourced, postProsjektlinjeModel.outsourced);
  }

  @Override
  public int hashCode() {
    // Objects.hash puts the 29 fields into an array and combines them in order, treating null as
    // 0; since every field is mutable, changing any of them after storing the object in a HashSet
    // or HashMap key changes its hash and the object can no longer be found.
    return Objects.hash(prosjektLinjeId, postId, navn, notat, salgsPris, antall, kostPris, rabatt, internt, fastpris, faktureres, erOverfortFaktura, startet, startDato, virkeligStartDato, ferdig, ferdigDato, virkeligFerdigDato, avsluttet, avsluttetDato, ansvarligId, prosjektId, avdelingId, vareId, element1Id, element2Id, prosessId, prosessTypeId, outsourced);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one "name: value" line per field, printing "null" for unset
    // fields, and lists the fields in the same order as hashCode.
    StringBuilder sb = new StringBuilder();
    sb.append("class PostProsjektlinjeModel {\n");
    
    // Each value goes through toIndentedString so that a value with embedded newlines, such as a
    // multi-line note, stays indented under its field instead of breaking the block layout.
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
    sb.append("    outsourced: ").append(toIndentedString(outsourced)).append("\n");
    // The closing brace sits on its own line with no indent, matching the unindented opening line.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the text "null" instead of calling toString on null, so unset fields print without
    // throwing.
    if (o == null) {
      return "null";
    }
    // Every newline gains four spaces after it, but the first line is left alone because the
    // caller has already indented it: for "a\nb" the result is "a\n    b", which prints as "a" and
    // then "    b", lining up under the field line.
    return o.toString().replace("\n", "\n    ");
  }

}
