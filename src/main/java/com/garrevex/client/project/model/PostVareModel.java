/*
 * Holds one record of twenty fields for JSON exchange. Gson maps each field to the capitalized key
 * in its @SerializedName, and Swagger @Schema marks each getter for API docs. The fields can be
 * filled in two ways: chained calls that return the same instance, or plain void setters. equals,
 * hashCode and toString all read the same twenty fields, so a field added here must be added to
 * all three to keep them consistent.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * PostVareModel
 */
public class PostVareModel {

    /**
     * Gson reads and writes this field under the key "Id", not "id". Like every field here it
     * starts as null, so a record built from JSON without that key keeps null. If the Gson
     * instance is not set to serialize nulls, the key is left out on output.
     */
    @SerializedName("Id")
    private String id = null;

    @SerializedName("Navn")
    private String navn = null;

    /**
     * The Java name is lower case while the JSON key starts with an upper-case V; renaming the
     * field alone does not change the wire format, because the annotation decides the key.
     */
    @SerializedName("Varenavn2")
    private String varenavn2 = null;

    @SerializedName("Varenavn3")
    private String varenavn3 = null;

    @SerializedName("Enhet")
    private String enhet = null;

    /**
     * This and the next two fields are boxed Integer, so null (never set) stays distinct from 0.
     * They hold whole numbers only, so a fractional JSON value such as 12.5 cannot be read into
     * them.
     */
    @SerializedName("KostPris")
    private Integer kostPris = null;

    @SerializedName("InnkjopsPris")
    private Integer innkjopsPris = null;

    @SerializedName("SalgsPris")
    private Integer salgsPris = null;

    @SerializedName("Notat")
    private String notat = null;

    @SerializedName("PrimaerLeverandoer")
    private String primaerLeverandoer = null;

    @SerializedName("SekundaerLeverandoer")
    private String sekundaerLeverandoer = null;

    /**
     * This and the next two fields are boxed Boolean, giving three states: true, false, or null
     * when the JSON lacked the key.
     */
    @SerializedName("Faktureres")
    private Boolean faktureres = null;

    @SerializedName("LagerVare")
    private Boolean lagerVare = null;

    @SerializedName("Tjeneste")
    private Boolean tjeneste = null;

    /**
     * Stored as a plain String; nothing here checks its form.
     */
    @SerializedName("BildeLink")
    private String bildeLink = null;

    @SerializedName("StrekKode")
    private String strekKode = null;

    /**
     * This and the next two id fields are plain Strings; the class does not look up or check what
     * they refer to.
     */
    @SerializedName("VareKategoriId")
    private String vareKategoriId = null;

    @SerializedName("VareGruppeId")
    private String vareGruppeId = null;

    @SerializedName("VareTypeId")
    private String vareTypeId = null;

    @SerializedName("EksternId")
    private String eksternId = null;

    /**
     * Sets the field and returns this same instance, so calls chain, e.g. new
     * PostVareModel().id("A").navn("B") leaves id "A" and navn "B". It has the same effect as
     * setId, and null is accepted and stored.
     */
    public PostVareModel id(String id) {
        this.id = id;
        return this;
    }

    /**
     * Get id
     * @return id
     **/
    @Schema(description = "")
    public String getId() {
        // Returns the stored reference as is; null until something sets it.
        return id;
    }

    /**
     * The void form of the chained method above, for code that expects plain setter methods.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Like every chained method here, it overwrites any earlier value. Calling navn("X").navn("Y")
     * leaves "Y".
     */
    public PostVareModel navn(String navn) {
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

    public PostVareModel varenavn2(String varenavn2) {
        this.varenavn2 = varenavn2;
        return this;
    }

    /**
     * Get varenavn2
     * @return varenavn2
     **/
    @Schema(description = "")
    public String getVarenavn2() {
        return varenavn2;
    }

    public void setVarenavn2(String varenavn2) {
        this.varenavn2 = varenavn2;
    }

    public PostVareModel varenavn3(String varenavn3) {
        this.varenavn3 = varenavn3;
        return this;
    }

    /**
     * Get varenavn3
     * @return varenavn3
     **/
    @Schema(description = "")
    public String getVarenavn3() {
        return varenavn3;
    }

    public void setVarenavn3(String varenavn3) {
        this.varenavn3 = varenavn3;
    }

    public PostVareModel enhet(String enhet) {
        this.enhet = enhet;
        return this;
    }

    /**
     * Get enhet
     * @return enhet
     **/

    @Schema(description = "")
    public String getEnhet() {
        return enhet;
    }

    public void setEnhet(String enhet) {
        this.enhet = enhet;
    }

    /**
     * Passing null clears the value back to the unset state rather than to 0.
     */
    public PostVareModel kostPris(Integer kostPris) {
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

    public PostVareModel innkjopsPris(Integer innkjopsPris) {
        this.innkjopsPris = innkjopsPris;
        return this;
    }

    /**
     * Get innkjopsPris
     * @return innkjopsPris
     **/
    @Schema(description = "")
    public Integer getInnkjopsPris() {
        return innkjopsPris;
    }

    public void setInnkjopsPris(Integer innkjopsPris) {
        this.innkjopsPris = innkjopsPris;
    }

    public PostVareModel salgsPris(Integer salgsPris) {
        this.salgsPris = salgsPris;
        return this;
    }

    /**
     * Get salgsPris
     * @return salgsPris
     **/

    @Schema(description = "")
    public Integer getSalgsPris() {
        return salgsPris;
    }

    public void setSalgsPris(Integer salgsPris) {
        this.salgsPris = salgsPris;
    }

    /**
     * Values may contain line breaks; toString indents them, see toIndentedString.
     */
    public PostVareModel notat(String notat) {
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
     * Stored as a String with no check of its content.
     */
    public PostVareModel primaerLeverandoer(String primaerLeverandoer) {
        this.primaerLeverandoer = primaerLeverandoer;
        return this;
    }

    /**
     * Get primaerLeverandoer
     * @return primaerLeverandoer
     **/
    @Schema(description = "")
    public String getPrimaerLeverandoer() {
        return primaerLeverandoer;
    }

    public void setPrimaerLeverandoer(String primaerLeverandoer) {
        this.primaerLeverandoer = primaerLeverandoer;
    }

    public PostVareModel sekundaerLeverandoer(String sekundaerLeverandoer) {
        this.sekundaerLeverandoer = sekundaerLeverandoer;
        return this;
    }

    /**
     * Get sekundaerLeverandoer
     * @return sekundaerLeverandoer
     **/
    @Schema(description = "")
    public String getSekundaerLeverandoer() {
        return sekundaerLeverandoer;
    }

    public void setSekundaerLeverandoer(String sekundaerLeverandoer) {
        this.sekundaerLeverandoer = sekundaerLeverandoer;
    }

    public PostVareModel faktureres(Boolean faktureres) {
        this.faktureres = faktureres;
        return this;
    }

    /**
     * Get faktureres
     * @return faktureres
     **/
    @Schema(description = "")
    public Boolean isFaktureres() {
        // Returns Boolean, not boolean. Assigning the result to a boolean when the field is unset
        // unboxes null and throws NullPointerException.
        return faktureres;
    }

    public void setFaktureres(Boolean faktureres) {
        this.faktureres = faktureres;
    }

    public PostVareModel lagerVare(Boolean lagerVare) {
        this.lagerVare = lagerVare;
        return this;
    }

    /**
     * Get lagerVare
     * @return lagerVare
     **/
    @Schema(description = "")
    public Boolean isLagerVare() {
        return lagerVare;
    }

    public void setLagerVare(Boolean lagerVare) {
        this.lagerVare = lagerVare;
    }

    public PostVareModel tjeneste(Boolean tjeneste) {
        this.tjeneste = tjeneste;
        return this;
    }

    /**
     * Get tjeneste
     * @return tjeneste
     **/
    @Schema(description = "")
    public Boolean isTjeneste() {
        return tjeneste;
    }

    public void setTjeneste(Boolean tjeneste) {
        this.tjeneste = tjeneste;
    }

    public PostVareModel bildeLink(String bildeLink) {
        this.bildeLink = bildeLink;
        return this;
    }

    /**
     * Get bildeLink
     * @return bildeLink
     **/

    @Schema(description = "")
    public String getBildeLink() {
        return bildeLink;
    }

    public void setBildeLink(String bildeLink) {
        this.bildeLink = bildeLink;
    }

    public PostVareModel strekKode(String strekKode) {
        this.strekKode = strekKode;
        return this;
    }

    /**
     * Get strekKode
     * @return strekKode
     **/

    @Schema(description = "")
    public String getStrekKode() {
        return strekKode;
    }

    public void setStrekKode(String strekKode) {
        this.strekKode = strekKode;
    }

    public PostVareModel vareKategoriId(String vareKategoriId) {
        this.vareKategoriId = vareKategoriId;
        return this;
    }

    /**
     * Get vareKategoriId
     * @return vareKategoriId
     **/
    @Schema(description = "")
    public String getVareKategoriId() {
        return vareKategoriId;
    }

    public void setVareKategoriId(String vareKategoriId) {
        this.vareKategoriId = vareKategoriId;
    }

    public PostVareModel vareGruppeId(String vareGruppeId) {
        this.vareGruppeId = vareGruppeId;
        return this;
    }

    /**
     * Get vareGruppeId
     * @return vareGruppeId
     **/
    @Schema(description = "")
    public String getVareGruppeId() {
        return vareGruppeId;
    }

    public void setVareGruppeId(String vareGruppeId) {
        this.vareGruppeId = vareGruppeId;
    }

    public PostVareModel vareTypeId(String vareTypeId) {
        this.vareTypeId = vareTypeId;
        return this;
    }

    /**
     * Get vareTypeId
     * @return vareTypeId
     **/
    @Schema(description = "")
    public String getVareTypeId() {
        return vareTypeId;
    }

    public void setVareTypeId(String vareTypeId) {
        this.vareTypeId = vareTypeId;
    }

    public PostVareModel eksternId(String eksternId) {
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


    @Override
    public boolean equals(Object o) {
        // Same reference means equal, which skips the twenty field comparisons.
        if (this == o) {
            return true;
        }
        // Exact class comparison: an instance of a subclass is never equal to a PostVareModel even
        // if all fields match, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PostVareModel postVareModel = (PostVareModel) o;
        // All twenty fields must match. Objects.equals treats two nulls as equal and compares
        // boxed numbers by value, so kostPris 5 on both sides matches. String comparison is case
        // sensitive, so navn "a" and "A" differ.
        return Objects.equals(this.id, postVareModel.id) &&
                Objects.equals(this.navn, postVareModel.navn) &&
                Objects.equals(this.varenavn2, postVareModel.varenavn2) &&
                Objects.equals(this.varenavn3, postVareModel.varenavn3) &&
                Objects.equals(this.enhet, postVareModel.enhet) &&
                Objects.equals(this.kostPris, postVareModel.kostPris) &&
                Objects.equals(this.innkjopsPris, postVareModel.innkjopsPris) &&
                Objects.equals(this.salgsPris, postVareModel.salgsPris) &&
                Objects.equals(this.notat, postVareModel.notat) &&
                Objects.equals(this.primaerLeverandoer, postVareModel.primaerLeverandoer) &&
                Objects.equals(this.sekundaerLeverandoer, postVareModel.sekundaerLeverandoer) &&
                Objects.equals(this.faktureres, postVareModel.faktureres) &&
                Objects.equals(this.lagerVare, postVareModel.lagerVare) &&
                Objects.equals(this.tjeneste, postVareModel.tjeneste) &&
                Objects.equals(this.bildeLink, postVareModel.bildeLink) &&
                Objects.equals(this.strekKode, postVareModel.strekKode) &&
                Objects.equals(this.vareKategoriId, postVareModel.vareKategoriId) &&
                Objects.equals(this.vareGruppeId, postVareModel.vareGruppeId) &&
                Objects.equals(this.vareTypeId, postVareModel.vareTypeId) &&
                Objects.equals(this.eksternId, postVareModel.eksternId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects get equal hashes. Changing
        // any field after storing the object in a HashSet or as a HashMap key changes its hash and
        // leaves it in the wrong bucket.
        return Objects.hash(id, navn, varenavn2, varenavn3, enhet, kostPris, innkjopsPris, salgsPris, notat, primaerLeverandoer, sekundaerLeverandoer, faktureres, lagerVare, tjeneste, bildeLink, strekKode, vareKategoriId, vareGruppeId, vareTypeId, eksternId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The result looks like "class PostVareModel {\n    id: A\n    navn: null\n ... }", with
        // one line per field.
        sb.append("class PostVareModel {\n");

        // Labels use the Java field names, not the JSON keys from @SerializedName.
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    navn: ").append(toIndentedString(navn)).append("\n");
        sb.append("    varenavn2: ").append(toIndentedString(varenavn2)).append("\n");
        sb.append("    varenavn3: ").append(toIndentedString(varenavn3)).append("\n");
        sb.append("    enhet: ").append(toIndentedString(enhet)).append("\n");
        // Numbers are printed through their own toString, so an unset price shows as null and a
        // set one shows its digits.
        sb.append("    kostPris: ").append(toIndentedString(kostPris)).append("\n");
        sb.append("    innkjopsPris: ").append(toIndentedString(innkjopsPris)).append("\n");
        sb.append("    salgsPris: ").append(toIndentedString(salgsPris)).append("\n");
        sb.append("    notat: ").append(toIndentedString(notat)).append("\n");
        sb.append("    primaerLeverandoer: ").append(toIndentedString(primaerLeverandoer)).append("\n");
        sb.append("    sekundaerLeverandoer: ").append(toIndentedString(sekundaerLeverandoer)).append("\n");
        // A Boolean prints as true, false, or null when unset.
        sb.append("    faktureres: ").append(toIndentedString(faktureres)).append("\n");
        sb.append("    lagerVare: ").append(toIndentedString(lagerVare)).append("\n");
        sb.append("    tjeneste: ").append(toIndentedString(tjeneste)).append("\n");
        sb.append("    bildeLink: ").append(toIndentedString(bildeLink)).append("\n");
        sb.append("    strekKode: ").append(toIndentedString(strekKode)).append("\n");
        sb.append("    vareKategoriId: ").append(toIndentedString(vareKategoriId)).append("\n");
        sb.append("    vareGruppeId: ").append(toIndentedString(vareGruppeId)).append("\n");
        sb.append("    vareTypeId: ").append(toIndentedString(vareTypeId)).append("\n");
        sb.append("    eksternId: ").append(toIndentedString(eksternId)).append("\n");
        // The closing brace is added without a trailing newline, so callers can append directly.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Returns the four-letter text "null", so in the output an unset String field cannot be
        // told apart from one holding the text "null".
        if (o == null) {
            return "null";
        }
        // Each line break in the value is followed by four spaces, so later lines line up under
        // the field label. For example, a notat of "a\nb" prints as "a\n    b". The first line is
        // left as is because the caller has already added the label and indent.
        return o.toString().replace("\n", "\n    ");
    }
}
