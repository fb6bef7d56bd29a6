/*
 * Holds one record of twenty-nine properties, mostly strings plus boxed Integer and Boolean
 * values, that Gson maps to the capitalized JSON keys given in each @SerializedName. Each property
 * has a fluent method that assigns and returns this, a getter with an empty Swagger @Schema
 * description, and a void setter, all acting on the same private field with no checks or
 * conversion. The Boolean getters are named isX and the others getX. Values such as the date
 * fields stay as the raw strings received. Equality, hashing and the printed form each walk all
 * twenty-nine fields in declaration order.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * Has only the implicit no-argument constructor, so every wrapper and string field starts null;
 * nothing here supplies a default such as false or zero.
 */
public class PostKundeModel   {
  /**
   * The Id key holds a String while PostId holds an Integer, so the two identifiers are not
   * interchangeable and each needs its own type when set.
   */
  @SerializedName("Id")
  private String id = null;

  /**
   * Boxed Integer, so null stands for an unset value rather than zero.
   */
  @SerializedName("PostId")
  private Integer postId = null;

  @SerializedName("Navn")
  private String navn = null;

  @SerializedName("Kontaktperson")
  private String kontaktperson = null;

  @SerializedName("Gateadresse")
  private String gateadresse = null;

  /**
   * Postadresse is kept apart from gateadresse; both are independent strings with no link between
   * them.
   */
  @SerializedName("Postadresse")
  private String postadresse = null;

  @SerializedName("Postnr")
  private String postnr = null;

  @SerializedName("Poststed")
  private String poststed = null;

  /**
   * Telefon and Mobil are free strings; nothing checks digits or format, so an empty string is
   * stored and serialized as is.
   */
  @SerializedName("Telefon")
  private String telefon = null;

  @SerializedName("Mobil")
  private String mobil = null;

  @SerializedName("Epost")
  private String epost = null;

  @SerializedName("Url")
  private String url = null;

  /**
   * Boxed Boolean with three states: true, false, or null when the key was absent or never set;
   * code that needs a plain boolean must handle null first.
   */
  @SerializedName("ErKunde")
  private Boolean erKunde = null;

  @SerializedName("ErLeverandor")
  private Boolean erLeverandor = null;

  @SerializedName("Leveringsadresse")
  private String leveringsadresse = null;

  @SerializedName("Leveringsadresse2")
  private String leveringsadresse2 = null;

  /**
   * The keys LevPoststed and LevPostNr capitalize differently from Poststed and Postnr; since
   * matching is case-sensitive, each annotation must keep its exact spelling.
   */
  @SerializedName("LevPoststed")
  private String levPoststed = null;

  @SerializedName("LevPostNr")
  private String levPostNr = null;

  @SerializedName("Notat")
  private String notat = null;

  @SerializedName("Intern")
  private Boolean intern = null;

  /**
   * Stored as a String, so any leading zeros or spacing in the value are kept as received.
   */
  @SerializedName("Organisasjonsnummer")
  private String organisasjonsnummer = null;

  /**
   * EksternId is a String like Id but held separately; the two are compared independently in
   * equals.
   */
  @SerializedName("EksternId")
  private String eksternId = null;

  @SerializedName("Partner")
  private Boolean partner = null;

  @SerializedName("Inaktiv")
  private Boolean inaktiv = null;

  /**
   * NavnAlias is a second name string alongside navn, with no fallback between them when one is
   * null.
   */
  @SerializedName("NavnAlias")
  private String navnAlias = null;

  /**
   * The dates are plain strings with no parsing, so the format is whatever the JSON carried and
   * comparing them is text comparison, not date comparison.
   */
  @SerializedName("OpprettetDato")
  private String opprettetDato = null;

  /**
   * Paired with opprettetDato; like sistEndretAvId it is a boxed Integer that may be null
   * independently of its date.
   */
  @SerializedName("OpprettetAvId")
  private Integer opprettetAvId = null;

  @SerializedName("SistEndretDato")
  private String sistEndretDato = null;

  @SerializedName("SistEndretAvId")
  private Integer sistEndretAvId = null;

  /**
   * Assigns and returns this so calls chain: new PostKundeModel().id("5").postId(12).erKunde(true)
   * sets three fields and leaves the other twenty-six null.
   */
  public PostKundeModel id(String id) {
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

  public void setId(String id) {
    this.id = id;
  }

  /**
   * Accepts null as well as any int value; passing a literal such as 12 autoboxes it.
   */
  public PostKundeModel postId(Integer postId) {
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

  /**
   * Same assignment as postId(Integer) without returning this.
   */
  public void setPostId(Integer postId) {
    this.postId = postId;
  }

  public PostKundeModel navn(String navn) {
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

  public PostKundeModel kontaktperson(String kontaktperson) {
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

  public PostKundeModel gateadresse(String gateadresse) {
    this.gateadresse = gateadresse;
    return this;
  }

   /**
   * Get gateadresse
   * @return gateadresse
  **/
  @Schema(description = "")
  public String getGateadresse() {
    return gateadresse;
  }

  public void setGateadresse(String gateadresse) {
    this.gateadresse = gateadresse;
  }

  public PostKundeModel postadresse(String postadresse) {
    this.postadresse = postadresse;
    return this;
  }

   /**
   * Get postadresse
   * @return postadresse
  **/
  @Schema(description = "")
  public String getPostadresse() {
    return postadresse;
  }

  public void setPostadresse(String postadresse) {
    this.postadresse = postadresse;
  }

  public PostKundeModel postnr(String postnr) {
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

  public PostKundeModel poststed(String poststed) {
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

  public PostKundeModel telefon(String telefon) {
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

  public PostKundeModel mobil(String mobil) {
    this.mobil = mobil;
    return this;
  }

   /**
   * Get mobil
   * @return mobil
  **/
  @Schema(description = "")
  public String getMobil() {
    return mobil;
  }

  public void setMobil(String mobil) {
    this.mobil = mobil;
  }

  public PostKundeModel epost(String epost) {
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

  public PostKundeModel url(String url) {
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

  /**
   * True, false and null are all stored as given; a null here later prints as erKunde: null in
   * toString.
   */
  public PostKundeModel erKunde(Boolean erKunde) {
    this.erKunde = erKunde;
    return this;
  }

   /**
   * Get erKunde
   * @return erKunde
  **/
  @Schema(description = "")
  public Boolean isErKunde() {
    // Returns the boxed value unchanged; assigning it to a boolean or using it directly in an if
    // unboxes it and throws NullPointerException when the field is null.
    return erKunde;
  }

  public void setErKunde(Boolean erKunde) {
    this.erKunde = erKunde;
  }

  public PostKundeModel erLeverandor(Boolean erLeverandor) {
    this.erLeverandor = erLeverandor;
    return this;
  }

   /**
   * Get erLeverandor
   * @return erLeverandor
  **/
  @Schema(description = "")
  public Boolean isErLeverandor() {
    return erLeverandor;
  }

  public void setErLeverandor(Boolean erLeverandor) {
    this.erLeverandor = erLeverandor;
  }

  /**
   * leveringsadresse and leveringsadresse2 are separate fields, each set and compared on its own
   * with no combining.
   */
  public PostKundeModel leveringsadresse(String leveringsadresse) {
    this.leveringsadresse = leveringsadresse;
    return this;
  }

   /**
   * Get leveringsadresse
   * @return leveringsadresse
  **/
  @Schema(description = "")
  public String getLeveringsadresse() {
    return leveringsadresse;
  }

  public void setLeveringsadresse(String leveringsadresse) {
    this.leveringsadresse = leveringsadresse;
  }

  public PostKundeModel leveringsadresse2(String leveringsadresse2) {
    this.leveringsadresse2 = leveringsadresse2;
    return this;
  }

   /**
   * Get leveringsadresse2
   * @return leveringsadresse2
  **/
  @Schema(description = "")
  public String getLeveringsadresse2() {
    return leveringsadresse2;
  }

  public void setLeveringsadresse2(String leveringsadresse2) {
    this.leveringsadresse2 = leveringsadresse2;
  }

  public PostKundeModel levPoststed(String levPoststed) {
    this.levPoststed = levPoststed;
    return this;
  }

   /**
   * Get levPoststed
   * @return levPoststed
  **/
  @Schema(description = "")
  public String getLevPoststed() {
    return levPoststed;
  }

  public void setLevPoststed(String levPoststed) {
    this.levPoststed = levPoststed;
  }

  public PostKundeModel levPostNr(String levPostNr) {
    this.levPostNr = levPostNr;
    return this;
  }

   /**
   * Get levPostNr
   * @return levPostNr
  **/
  @Schema(description = "")
  public String getLevPostNr() {
    return levPostNr;
  }

  public void setLevPostNr(String levPostNr) {
    this.levPostNr = levPostNr;
  }

  public PostKundeModel notat(String notat) {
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

  /**
   * Like the other Boolean fluent methods, stores the value without defaulting null to false.
   */
  public PostKundeModel intern(Boolean intern) {
    this.intern = intern;
    return this;
  }

   /**
   * Get intern
   * @return intern
  **/
  @Schema(description = "")
  public Boolean isIntern() {
    return intern;
  }

  public void setIntern(Boolean intern) {
    this.intern = intern;
  }

  /**
   * Stores the number as text without checking length or digits.
   */
  public PostKundeModel organisasjonsnummer(String organisasjonsnummer) {
    this.organisasjonsnummer = organisasjonsnummer;
    return this;
  }

   /**
   * Get organisasjonsnummer
   * @return organisasjonsnummer
  **/
  @Schema(description = "")
  public String getOrganisasjonsnummer() {
    return organisasjonsnummer;
  }

  public void setOrganisasjonsnummer(String organisasjonsnummer) {
    this.organisasjonsnummer = organisasjonsnummer;
  }

  public PostKundeModel eksternId(String eksternId) {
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

  public PostKundeModel partner(Boolean partner) {
    this.partner = partner;
    return this;
  }

   /**
   * Get partner
   * @return partner
  **/
  @Schema(description = "")
  public Boolean isPartner() {
    return partner;
  }

  public void setPartner(Boolean partner) {
    this.partner = partner;
  }

  /**
   * Setting inaktiv has no effect on any other field; the flags erKunde, erLeverandor, intern,
   * partner and inaktiv are independent.
   */
  public PostKundeModel inaktiv(Boolean inaktiv) {
    this.inaktiv = inaktiv;
    return this;
  }

   /**
   * Get inaktiv
   * @return inaktiv
  **/
  @Schema(description = "")
  public Boolean isInaktiv() {
    return inaktiv;
  }

  public void setInaktiv(Boolean inaktiv) {
    this.inaktiv = inaktiv;
  }

  public PostKundeModel navnAlias(String navnAlias) {
    this.navnAlias = navnAlias;
    return this;
  }

   /**
   * Get navnAlias
   * @return navnAlias
  **/
  @Schema(description = "")
  public String getNavnAlias() {
    return navnAlias;
  }

  public void setNavnAlias(String navnAlias) {
    this.navnAlias = navnAlias;
  }

  /**
   * Stores the string as given; no date format is checked here.
   */
  public PostKundeModel opprettetDato(String opprettetDato) {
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

  /**
   * Integer id; null and zero are distinct values here and in equals.
   */
  public PostKundeModel opprettetAvId(Integer opprettetAvId) {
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
   * sistEndretDato is stored as text and not checked against opprettetDato.
   */
  public PostKundeModel sistEndretDato(String sistEndretDato) {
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

  /**
   * The last property; fields added after it must also be added to equals, hashCode and toString
   * to stay covered.
   */
  public PostKundeModel sistEndretAvId(Integer sistEndretAvId) {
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
   * Requires the exact same runtime class via getClass, so a subclass instance is never equal to a
   * PostKundeModel.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PostKundeModel postKundeModel = (PostKundeModel) o;
    // Compares all twenty-nine fields with Objects.equals, where null equals null and
    // Boolean.FALSE differs from null; the first mismatch ends the chain.
    return Objects.equals(this.id, postKundeModel.id) &&
        Objects.equals(this.postId, postKundeModel.postId) &&
        Objects.equals(this.navn, postKundeModel.navn) &&
        Objects.equals(this.kontaktperson, postKundeModel.kontaktperson) &&
        Objects.equals(this.gateadresse, postKundeModel.gateadresse) &&
        Objects.equals(this.postadresse, postKundeModel.postadresse) &&
        Objects.equals(this.postnr, postKundeModel.postnr) &&
        Objects.equals(this.poststed, postKundeModel.poststed) &&
        Objects.equals(this.telefon, postKundeModel.telefon) &&
        Objects.equals(this.mobil, postKundeModel.mobil) &&
        Objects.equals(this.epost, postKundeModel.epost) &&
        Objects.equals(this.url, postKundeModel.url) &&
        Objects.equals(this.erKunde, postKundeModel.erKunde) &&
        Objects.equals(this.erLeverandor, postKundeModel.erLeverandor) &&
        Objects.equals(this.leveringsadresse, postKundeModel.leveringsadresse) &&
        Objects.equals(this.leveringsadresse2, postKundeModel.leveringsadresse2) &&
        Objects.equals(this.levPoststed, postKundeModel.levPoststed) &&
        Objects.equals(this.levPostNr, postKundeModel.levPostNr) &&
        Objects.equals(this.notat, postKundeModel.notat) &&
        Objects.equals(this.intern, postKundeModel.intern) &&
        Objects.equals(this.organisasjonsnummer, postKundeModel.organisasjonsnummer) &&
        Objects.equals(this.eksternId, postKundeModel.eksternId) &&
        Objects.equals(this.partner, postKundeModel.partner) &&
        Objects.equals(this.inaktiv, postKundeModel.inaktiv) &&
        Objects.equals(this.navnAlias, postKundeModel.navnAlias) &&
        Objects.equals(this.opprettetDato, postKundeModel.opprettetDato) &&
        Objects.equals(this.opprettetAvId, postKundeModel.opprettetAvId) &&
        Objects.equals(this.sistEndretDato, postKundeModel.sistEndretDato) &&
        Objects.equals(this.sistEndretAvId, postKundeModel.sistEndretAvId);
  }

  @Override
  public int hashCode() {
    // Objects.hash packs the twenty-nine fields into an array in the same order as equals; objects
    // equal under equals therefore hash the same, and dropping a field from only one of the two
    // methods would break that for hash-based collections.
    return Objects.hash(id, postId, navn, kontaktperson, gateadresse, postadresse, postnr, poststed, telefon, mobil, epost, url, erKunde, erLeverandor, leveringsadresse, leveringsadresse2, levPoststed, levPostNr, notat, intern, organisasjonsnummer, eksternId, partner, inaktiv, navnAlias, opprettetDato, opprettetAvId, sistEndretDato, sistEndretAvId);
  }


  @Override
  public String toString()  {
    // Built with a StringBuilder, one append chain per field, in declaration order so the output
    // lines up with the field list.
    StringBuilder sb = new StringBuilder();
    // Prints the simple class name on the first line, then one four-space-indented name: value
    // line per field, then a closing brace.
    sb.append("class PostKundeModel {\n");
    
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
    // A Boolean prints as true or false, and an unset one as null, so the three states stay
    // distinct in the output.
    sb.append("    erKunde: ").append(toIndentedString(erKunde)).append("\n");
    sb.append("    erLeverandor: ").append(toIndentedString(erLeverandor)).append("\n");
    sb.append("    leveringsadresse: ").append(toIndentedString(leveringsadresse)).append("\n");
    sb.append("    leveringsadresse2: ").append(toIndentedString(leveringsadresse2)).append("\n");
    sb.append("    levPoststed: ").append(toIndentedString(levPoststed)).append("\n");
    sb.append("    levPostNr: ").append(toIndentedString(levPostNr)).append("\n");
    sb.append("    notat: ").append(toIndentedString(notat)).append("\n");
    sb.append("    intern: ").append(toIndentedString(intern)).append("\n");
    sb.append("    organisasjonsnummer: ").append(toIndentedString(organisasjonsnummer)).append("\n");
    sb.append("    eksternId: ").append(toIndentedString(eksternId)).append("\n");
    sb.append("    partner: ").append(toIndentedString(partner)).append("\n");
    sb.append("    inaktiv: ").append(toIndentedString(inaktiv)).append("\n");
    sb.append("    navnAlias: ").append(toIndentedString(navnAlias)).append("\n");
    // Date strings print exactly as stored, with no reformatting.
    sb.append("    opprettetDato: ").append(toIndentedString(opprettetDato)).append("\n");
    sb.append("    opprettetAvId: ").append(toIndentedString(opprettetAvId)).append("\n");
    sb.append("    sistEndretDato: ").append(toIndentedString(sistEndretDato)).append("\n");
    sb.append("    sistEndretAvId: ").append(toIndentedString(sistEndretAvId)).append("\n");
    // The closing brace has no trailing newline, so when this output is nested through
    // toIndentedString it ends on the brace line.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returns the text null for an unset field, avoiding a NullPointerException from calling
    // toString on it.
    if (o == null) {
      return "null";
    }
    // A notat of "x\ny" appends "x", a newline and "    y", so multi-line values stay inside the
    // braces.
    return o.toString().replace("\n", "\n    ");
  }
}
