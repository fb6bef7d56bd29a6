/*
 * Holds one record's 29 values as a mutable object that Gson can map to and from JSON. Each
 * private field is bound to a capitalized JSON key by @SerializedName, so the Java name and the
 * wire name can differ only in case. Every field has three accessors: a fluent setter that returns
 * this for chaining, a getter carrying a Swagger @Schema annotation, and a void setter. equals,
 * hashCode and toString each walk the same 29 fields, so two instances compare, hash and print
 * alike exactly when all their values match.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * No constructor is declared, so the implicit no-argument one runs and every field keeps its null
 * initializer until a setter or deserialization fills it; a JSON key that is absent leaves its
 * field null.
 */
public class GetKundeModel {
  /**
   * Written and read under the JSON key "Id"; renaming the Java field is harmless, but changing
   * the annotation string changes the wire format.
   */
  @SerializedName("Id")
  private String id = null;

  /**
   * Boxed Integer rather than int, so "not supplied" (null) stays distinct from an explicit 0.
   */
  @SerializedName("PostId")
  private Integer postId = null;

  @SerializedName("Navn")
  private String navn = null;

  @SerializedName("Kontaktperson")
  private String kontaktperson = null;

  @SerializedName("Gateadresse")
  private String gateadresse = null;

  @SerializedName("Postadresse")
  private String postadresse = null;

  @SerializedName("Postnr")
  private String postnr = null;

  @SerializedName("Poststed")
  private String poststed = null;

  @SerializedName("Telefon")
  private String telefon = null;

  @SerializedName("Mobil")
  private String mobil = null;

  @SerializedName("Epost")
  private String epost = null;

  @SerializedName("Url")
  private String url = null;

  /**
   * Boxed Boolean gives three states (null, true, false), so a missing key is not silently read as
   * false.
   */
  @SerializedName("ErKunde")
  private Boolean erKunde = null;

  @SerializedName("ErLeverandor")
  private Boolean erLeverandor = null;

  @SerializedName("Leveringsadresse")
  private String leveringsadresse = null;

  @SerializedName("Leveringsadresse2")
  private String leveringsadresse2 = null;

  @SerializedName("LevPoststed")
  private String levPoststed = null;

  @SerializedName("LevPostNr")
  private String levPostNr = null;

  @SerializedName("Notat")
  private String notat = null;

  @SerializedName("Intern")
  private Boolean intern = null;

  @SerializedName("Organisasjonsnummer")
  private String organisasjonsnummer = null;

  @SerializedName("EksternId")
  private String eksternId = null;

  @SerializedName("Partner")
  private Boolean partner = null;

  @SerializedName("Inaktiv")
  private Boolean inaktiv = null;

  @SerializedName("NavnAlias")
  private String navnAlias = null;

  /**
   * Kept as a raw String with no date parsing, so equals compares the text exactly; two strings
   * for the same instant in different formats are unequal.
   */
  @SerializedName("OpprettetDato")
  private String opprettetDato = null;

  /**
   * Boxed like postId, so null means the key was absent, not zero.
   */
  @SerializedName("OpprettetAvId")
  private Integer opprettetAvId = null;

  @SerializedName("SistEndretDato")
  private String sistEndretDato = null;

  @SerializedName("SistEndretAvId")
  private Integer sistEndretAvId = null;

  /**
   * Fluent setter: it assigns and returns this, so calls chain, e.g. new
   * GetKundeModel().id("a").navn("b") yields one object with both fields set.
   */
  public GetKundeModel id(String id) {
    this.id = id;
    return this;
  }

  @Schema(description = "")
  public String getId() {
    return id;
  }

  /**
   * Plain bean-style setter with the same effect as the fluent id(...) but returning void; no
   * validation or trimming is done, so null and empty strings are stored as given.
   */
  public void setId(String id) {
    this.id = id;
  }

  public GetKundeModel postId(Integer postId) {
    this.postId = postId;
    return this;
  }

  @Schema(description = "")
  public Integer getPostId() {
    return postId;
  }

  public void setPostId(Integer postId) {
    this.postId = postId;
  }

  public GetKundeModel navn(String navn) {
    this.navn = navn;
    return this;
  }

  @Schema(description = "")
  public String getNavn() {
    return navn;
  }

  public void setNavn(String navn) {
    this.navn = navn;
  }

  public GetKundeModel kontaktperson(String kontaktperson) {
    this.kontaktperson = kontaktperson;
    return this;
  }

  @Schema(description = "")
  public String getKontaktperson() {
    return kontaktperson;
  }

  public void setKontaktperson(String kontaktperson) {
    this.kontaktperson = kontaktperson;
  }

  public GetKundeModel gateadresse(String gateadresse) {
    this.gateadresse = gateadresse;
    return this;
  }

  @Schema(description = "")
  public String getGateadresse() {
    return gateadresse;
  }

  public void setGateadresse(String gateadresse) {
    this.gateadresse = gateadresse;
  }

  public GetKundeModel postadresse(String postadresse) {
    this.postadresse = postadresse;
    return this;
  }

  @Schema(description = "")
  public String getPostadresse() {
    return postadresse;
  }

  public void setPostadresse(String postadresse) {
    this.postadresse = postadresse;
  }

  public GetKundeModel postnr(String postnr) {
    this.postnr = postnr;
    return this;
  }

  @Schema(description = "")
  public String getPostnr() {
    return postnr;
  }

  public void setPostnr(String postnr) {
    this.postnr = postnr;
  }

  public GetKundeModel poststed(String poststed) {
    this.poststed = poststed;
    return this;
  }

  @Schema(description = "")
  public String getPoststed() {
    return poststed;
  }

  public void setPoststed(String poststed) {
    this.poststed = poststed;
  }

  public GetKundeModel telefon(String telefon) {
    this.telefon = telefon;
    return this;
  }

  @Schema(description = "")
  public String getTelefon() {
    return telefon;
  }

  public void setTelefon(String telefon) {
    this.telefon = telefon;
  }

  public GetKundeModel mobil(String mobil) {
    this.mobil = mobil;
    return this;
  }

  @Schema(description = "")
  public String getMobil() {
    return mobil;
  }

  public void setMobil(String mobil) {
    this.mobil = mobil;
  }

  public GetKundeModel epost(String epost) {
    this.epost = epost;
    return this;
  }

  @Schema(description = "")
  public String getEpost() {
    return epost;
  }

  public void setEpost(String epost) {
    this.epost = epost;
  }

  public GetKundeModel url(String url) {
    this.url = url;
    return this;
  }

  @Schema(description = "")
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Accepts null as well as true or false, and stores it unchanged.
   */
  public GetKundeModel erKunde(Boolean erKunde) {
    this.erKunde = erKunde;
    return this;
  }

  /**
   * The Boolean getters use the "is" prefix while the String and Integer ones use "get"; callers
   * that unbox the result into a primitive boolean throw NullPointerException when the field is
   * null.
   */
  @Schema(description = "")
  public Boolean isErKunde() {
    return erKunde;
  }

  public void setErKunde(Boolean erKunde) {
    this.erKunde = erKunde;
  }

  public GetKundeModel erLeverandor(Boolean erLeverandor) {
    this.erLeverandor = erLeverandor;
    return this;
  }

  @Schema(description = "")
  public Boolean isErLeverandor() {
    return erLeverandor;
  }

  public void setErLeverandor(Boolean erLeverandor) {
    this.erLeverandor = erLeverandor;
  }

  public GetKundeModel leveringsadresse(String leveringsadresse) {
    this.leveringsadresse = leveringsadresse;
    return this;
  }

  @Schema(description = "")
  public String getLeveringsadresse() {
    return leveringsadresse;
  }

  public void setLeveringsadresse(String leveringsadresse) {
    this.leveringsadresse = leveringsadresse;
  }

  public GetKundeModel leveringsadresse2(String leveringsadresse2) {
    this.leveringsadresse2 = leveringsadresse2;
    return this;
  }

  @Schema(description = "")
  public String getLeveringsadresse2() {
    return leveringsadresse2;
  }

  public void setLeveringsadresse2(String leveringsadresse2) {
    this.leveringsadresse2 = leveringsadresse2;
  }

  public GetKundeModel levPoststed(String levPoststed) {
    this.levPoststed = levPoststed;
    return this;
  }

  @Schema(description = "")
  public String getLevPoststed() {
    return levPoststed;
  }

  public void setLevPoststed(String levPoststed) {
    this.levPoststed = levPoststed;
  }

  /**
   * Name spelling differs from levPoststed's pattern but both map to their own distinct JSON keys
   * as annotated.
   */
  public GetKundeModel levPostNr(String levPostNr) {
    this.levPostNr = levPostNr;
    return this;
  }

  @Schema(description = "")
  public String getLevPostNr() {
    return levPostNr;
  }

  public void setLevPostNr(String levPostNr) {
    this.levPostNr = levPostNr;
  }

  public GetKundeModel notat(String notat) {
    this.notat = notat;
    return this;
  }

  @Schema(description = "")
  public String getNotat() {
    return notat;
  }

  public void setNotat(String notat) {
    this.notat = notat;
  }

  /**
   * Same three-state Boolean handling as erKunde: null is kept, not converted to false.
   */
  public GetKundeModel intern(Boolean intern) {
    this.intern = intern;
    return this;
  }

  @Schema(description = "")
  public Boolean isIntern() {
    return intern;
  }

  public void setIntern(Boolean intern) {
    this.intern = intern;
  }

  public GetKundeModel organisasjonsnummer(String organisasjonsnummer) {
    this.organisasjonsnummer = organisasjonsnummer;
    return this;
  }

  @Schema(description = "")
  public String getOrganisasjonsnummer() {
    return organisasjonsnummer;
  }

  public void setOrganisasjonsnummer(String organisasjonsnummer) {
    this.organisasjonsnummer = organisasjonsnummer;
  }

  public GetKundeModel eksternId(String eksternId) {
    this.eksternId = eksternId;
    return this;
  }

  @Schema(description = "")
  public String getEksternId() {
    return eksternId;
  }

  public void setEksternId(String eksternId) {
    this.eksternId = eksternId;
  }

  /**
   * Fluent setter for the Boolean partner; chaining order does not matter since each call writes
   * only its own field.
   */
  public GetKundeModel partner(Boolean partner) {
    this.partner = partner;
    return this;
  }

  @Schema(description = "")
  public Boolean isPartner() {
    return partner;
  }

  public void setPartner(Boolean partner) {
    this.partner = partner;
  }

  /**
   * Returns this like the other fluent setters, so a chain can end with any of them.
   */
  public GetKundeModel inaktiv(Boolean inaktiv) {
    this.inaktiv = inaktiv;
    return this;
  }

  @Schema(description = "")
  public Boolean isInaktiv() {
    return inaktiv;
  }

  public void setInaktiv(Boolean inaktiv) {
    this.inaktiv = inaktiv;
  }

  public GetKundeModel navnAlias(String navnAlias) {
    this.navnAlias = navnAlias;
    return this;
  }

  @Schema(description = "")
  public String getNavnAlias() {
    return navnAlias;
  }

  public void setNavnAlias(String navnAlias) {
    this.navnAlias = navnAlias;
  }

  public GetKundeModel opprettetDato(String opprettetDato) {
    this.opprettetDato = opprettetDato;
    return this;
  }

  @Schema(description = "")
  public String getOpprettetDato() {
    return opprettetDato;
  }

  public void setOpprettetDato(String opprettetDato) {
    this.opprettetDato = opprettetDato;
  }

  /**
   * Integer setter: passing null clears the value rather than setting zero.
   */
  public GetKundeModel opprettetAvId(Integer opprettetAvId) {
    this.opprettetAvId = opprettetAvId;
    return this;
  }

  @Schema(description = "")
  public Integer getOpprettetAvId() {
    return opprettetAvId;
  }

  public void setOpprettetAvId(Integer opprettetAvId) {
    this.opprettetAvId = opprettetAvId;
  }

  public GetKundeModel sistEndretDato(String sistEndretDato) {
    this.sistEndretDato = sistEndretDato;
    return this;
  }

  @Schema(description = "")
  public String getSistEndretDato() {
    return sistEndretDato;
  }

  public void setSistEndretDato(String sistEndretDato) {
    this.sistEndretDato = sistEndretDato;
  }

  /**
   * Last fluent setter; its field is also the last term in equals, hashCode and toString.
   */
  public GetKundeModel sistEndretAvId(Integer sistEndretAvId) {
    this.sistEndretAvId = sistEndretAvId;
    return this;
  }

  @Schema(description = "")
  public Integer getSistEndretAvId() {
    return sistEndretAvId;
  }

  public void setSistEndretAvId(Integer sistEndretAvId) {
    this.sistEndretAvId = sistEndretAvId;
  }


  /**
   * Value equality over all 29 fields, replacing the default identity comparison.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut: the same reference is equal without comparing any field.
    if (this == o) {
      return true;
    }
    // getClass comparison rather than instanceof, so a subclass instance is never equal to a plain
    // GetKundeModel even with identical field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetKundeModel getKundeModel = (GetKundeModel) o;
    // Objects.equals is null-safe: two nulls count as equal, and null versus a value as unequal;
    // the chain of && stops at the first differing field.
    return Objects.equals(this.id, getKundeModel.id) &&
        Objects.equals(this.postId, getKundeModel.postId) &&
        Objects.equals(this.navn, getKundeModel.navn) &&
        Objects.equals(this.kontaktperson, getKundeModel.kontaktperson) &&
        Objects.equals(this.gateadresse, getKundeModel.gateadresse) &&
        Objects.equals(this.postadresse, getKundeModel.postadresse) &&
        Objects.equals(this.postnr, getKundeModel.postnr) &&
        Objects.equals(this.poststed, getKundeModel.poststed) &&
        Objects.equals(this.telefon, getKundeModel.telefon) &&
        Objects.equals(this.mobil, getKundeModel.mobil) &&
        Objects.equals(this.epost, getKundeModel.epost) &&
        Objects.equals(this.url, getKundeModel.url) &&
        Objects.equals(this.erKunde, getKundeModel.erKunde) &&
        Objects.equals(this.erLeverandor, getKundeModel.erLeverandor) &&
        Objects.equals(this.leveringsadresse, getKundeModel.leveringsadresse) &&
        Objects.equals(this.leveringsadresse2, getKundeModel.leveringsadresse2) &&
        Objects.equals(this.levPoststed, getKundeModel.levPoststed) &&
        Objects.equals(this.levPostNr, getKundeModel.levPostNr) &&
        Objects.equals(this.notat, getKundeModel.notat) &&
        Objects.equals(this.intern, getKundeModel.intern) &&
        Objects.equals(this.organisasjonsnummer, getKundeModel.organisasjonsnummer) &&
        Objects.equals(this.eksternId, getKundeModel.eksternId) &&
        Objects.equals(this.partner, getKundeModel.partner) &&
        Objects.equals(this.inaktiv, getKundeModel.inaktiv) &&
        Objects.equals(this.navnAlias, getKundeModel.navnAlias) &&
        Objects.equals(this.opprettetDato, getKundeModel.opprettetDato) &&
        Objects.equals(this.opprettetAvId, getKundeModel.opprettetAvId) &&
        Objects.equals(this.sistEndretDato, getKundeModel.sistEndretDato) &&
        Objects.equals(this.sistEndretAvId, getKundeModel.sistEndretAvId);
  }

  /**
   * Must use exactly the same fields as equals so that equal objects always produce equal hash
   * codes; adding a field to one without the other breaks HashMap and HashSet lookups.
   */
  @Override
  public int hashCode() {
    // Objects.hash builds an array and folds it as result = 31 * result + elementHash starting at
    // 1, with null contributing 0, so argument order changes the value and the arithmetic may
    // overflow int silently.
    return Objects.hash(id, postId, navn, kontaktperson, gateadresse, postadresse, postnr, poststed, telefon, mobil, epost, url, erKunde, erLeverandor, leveringsadresse, leveringsadresse2, levPoststed, levPostNr, notat, intern, organisasjonsnummer, eksternId, partner, inaktiv, navnAlias, opprettetDato, opprettetAvId, sistEndretDato, sistEndretAvId);
  }


  /**
   * Produces a multi-line, human-readable dump listing every field, including those that are null.
   */
  @Override
  public String toString()  {
    // StringBuilder avoids creating a new String for each of the roughly ninety appends.
    StringBuilder sb = new StringBuilder();
    // The header line is followed by one line per field indented by four spaces, then a closing
    // brace on its own line.
    sb.append("class GetKundeModel {\n");
    
    // Each value passes through toIndentedString so that nulls print as the word null and
    // multi-line values stay indented under their label.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    postId: ").append(toIndentedString(postId)).append("\n");
    sb.append("    navn: ").append(toIndentedString(navn)).append("\n");
    sb.append("    kontaktperson: ").append(toIndentedString(kontaktperson)).append("\n");
    sb.append("    gateadresse: ").append(toIndentedString(gateadresse)).append("\n");
    sb.append("    postadresse: ").append(toIndentedString(postadresse)).append("\n");
    sb.append("    postnr: ").append(toIndentedString(postnr)).append("\n");
    sb.append("    poststed: ").append(toIndentedString(poststed)).append("\n");
    sb.append("    telefon: ").append(toIndentedString(telefon)).append("\n");
    sb.append("    mobil: ").append(toIndentedString(mobil)).append("\n");
    sb.append("    epost: ").append(toIndentedString(epost)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    erKunde: ").append(toIndentedString(erKunde)).append("\n");
    sb.append("    erLeverandor: ").append(toIndentedString(erLeverandor)).append("\n");
    sb.append("    leveringsadresse: ").append(toIndentedString(leveringsadresse)).append("\n");
    sb.append("    leveringsadresse2: ").append(toIndentedString(leveringsadresse2)).append("\n");
    sb.append("    levPoststed: ").append(toIndentedString(levPoststed)).append("\n");
    sb.append("    levPostNr: ").append(toIndentedString(levPostNr)).append("\n");
    // A free-text field like notat is where embedded newlines are most likely, and
    // toIndentedString keeps its continuation lines indented.
    sb.append("    notat: ").append(toIndentedString(notat)).append("\n");
    sb.append("    intern: ").append(toIndentedString(intern)).append("\n");
    sb.append("    organisasjonsnummer: ").append(toIndentedString(organisasjonsnummer)).append("\n");
    sb.append("    eksternId: ").append(toIndentedString(eksternId)).append("\n");
    sb.append("    partner: ").append(toIndentedString(partner)).append("\n");
    sb.append("    inaktiv: ").append(toIndentedString(inaktiv)).append("\n");
    sb.append("    navnAlias: ").append(toIndentedString(navnAlias)).append("\n");
    sb.append("    opprettetDato: ").append(toIndentedString(opprettetDato)).append("\n");
    sb.append("    opprettetAvId: ").append(toIndentedString(opprettetAvId)).append("\n");
    sb.append("    sistEndretDato: ").append(toIndentedString(sistEndretDato)).append("\n");
    sb.append("    sistEndretAvId: ").append(toIndentedString(sistEndretAvId)).append("\n");
    // The closing brace has no trailing newline, so callers embedding this text control what
    // follows.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the four-letter text null instead of calling toString on a null reference, which
    // would throw NullPointerException.
    if (o == null) {
      return "null";
    }
    // Every newline is followed by four extra spaces, so nested output lines up under the field
    // label; e.g. "a\nb" becomes "a\n    b". The first line gets no extra indent because the
    // caller has already written the label and its indent.
    return o.toString().replace("\n", "\n    ");
  }
}
