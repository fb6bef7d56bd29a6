/*
 * Holds one record of flat fields that Gson maps to and from JSON, using the capitalised keys
 * named in each @SerializedName. Every field has three accessors: a getter, a void setter, and a
 * fluent method that sets the value and returns this so calls can be chained. Nothing is checked
 * or converted on the way in or out. equals, hashCode and toString all cover the same 25 fields,
 * so a field added to the class has to be added to all three.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Every field is a boxed type or String that starts as null, so a value that was never set stays
 * null rather than becoming 0 or false. Callers must check for null before unboxing any of them.
 */
public class GetVareModel {
    @SerializedName("Id")
    private String id = null;

    @SerializedName("PostId")
    private Integer postId = null;

    @SerializedName("Navn")
    private String navn = null;

    @SerializedName("Varenavn2")
    private String varenavn2 = null;

    @SerializedName("Varenavn3")
    private String varenavn3 = null;

    @SerializedName("Enhet")
    private String enhet = null;

    /**
     * Cost is held as an Integer, so it only holds whole numbers. Gson's Integer parsing rejects a
     * JSON value with a fractional part such as 12.5 and fails the whole parse.
     */
    @SerializedName("KostPris")
    private Integer kostPris = null;

    /**
     * Like kostPris, this is a whole-number Integer, unlike salgsPris below, which keeps decimals.
     */
    @SerializedName("InnkjopsPris")
    private Integer innkjopsPris = null;

    /**
     * BigDecimal keeps the scale it was parsed with. equals below therefore treats 10.0 and 10.00
     * as different, because BigDecimal.equals compares scale as well as numeric value.
     */
    @SerializedName("SalgsPris")
    private BigDecimal salgsPris = null;

    @SerializedName("Notat")
    private String notat = null;

    @SerializedName("PrimaerLeverandoer")
    private String primaerLeverandoer = null;

    @SerializedName("SekundaerLeverandoer")
    private String sekundaerLeverandoer = null;

    /**
     * These three flags are boxed Booleans and their getters use the is prefix. isFaktureres() can
     * still return null, and assigning that result to a primitive boolean throws
     * NullPointerException.
     */
    @SerializedName("Faktureres")
    private Boolean faktureres = null;

    @SerializedName("LagerVare")
    private Boolean lagerVare = null;

    @SerializedName("Tjeneste")
    private Boolean tjeneste = null;

    @SerializedName("BildeLink")
    private String bildeLink = null;

    @SerializedName("StrekKode")
    private String strekKode = null;

    @SerializedName("VareKategoriId")
    private String vareKategoriId = null;

    @SerializedName("VareGruppeId")
    private String vareGruppeId = null;

    @SerializedName("VareTypeId")
    private String vareTypeId = null;

    @SerializedName("EksternId")
    private String eksternId = null;

    /**
     * The timestamps are kept as raw strings and never parsed. Comparing or sorting them is text
     * comparison, so the same moment written in two formats counts as different.
     */
    @SerializedName("OpprettetDato")
    private String opprettetDato = null;

    /**
     * The creator and last-editor ids are Integers, while the other id fields here are Strings.
     */
    @SerializedName("OpprettetAvId")
    private Integer opprettetAvId = null;

    @SerializedName("SistEndretDato")
    private String sistEndretDato = null;

    @SerializedName("SistEndretAvId")
    private Integer sistEndretAvId = null;

    @Schema(description = "")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The fluent form writes the field exactly as the setter does and then returns this. For
     * example, new GetVareModel().id("x").navn("y") builds a record with two fields set and the
     * rest still null.
     */
    public GetVareModel id(String id) {
        this.id = id;
        return this;
    }

    @Schema(description = "")
    public Integer getPostId() {
        return postId;
    }

    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    public GetVareModel postId(Integer postId) {
        this.postId = postId;
        return this;
    }

    @Schema(description = "")
    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        this.navn = navn;
    }

    public GetVareModel navn(String navn) {
        this.navn = navn;
        return this;
    }

    @Schema(description = "")
    public String getVarenavn2() {
        return varenavn2;
    }

    public void setVarenavn2(String varenavn2) {
        this.varenavn2 = varenavn2;
    }

    public GetVareModel varenavn2(String varenavn2) {
        this.varenavn2 = varenavn2;
        return this;
    }

    @Schema(description = "")
    public String getVarenavn3() {
        return varenavn3;
    }

    public void setVarenavn3(String varenavn3) {
        this.varenavn3 = varenavn3;
    }

    public GetVareModel varenavn3(String varenavn3) {
        this.varenavn3 = varenavn3;
        return this;
    }

    @Schema(description = "")
    public String getEnhet() {
        return enhet;
    }

    public void setEnhet(String enhet) {
        this.enhet = enhet;
    }

    public GetVareModel enhet(String enhet) {
        this.enhet = enhet;
        return this;
    }

    @Schema(description = "")
    public Integer getKostPris() {
        return kostPris;
    }

    public void setKostPris(Integer kostPris) {
        this.kostPris = kostPris;
    }

    public GetVareModel kostPris(Integer kostPris) {
        this.kostPris = kostPris;
        return this;
    }

    @Schema(description = "")
    public Integer getInnkjopsPris() {
        return innkjopsPris;
    }

    public void setInnkjopsPris(Integer innkjopsPris) {
        this.innkjopsPris = innkjopsPris;
    }

    public GetVareModel innkjopsPris(Integer innkjopsPris) {
        this.innkjopsPris = innkjopsPris;
        return this;
    }

    @Schema(description = "")
    public BigDecimal getSalgsPris() {
        return salgsPris;
    }

    public void setSalgsPris(BigDecimal salgsPris) {
        this.salgsPris = salgsPris;
    }

    public GetVareModel salgsPris(BigDecimal salgsPris) {
        this.salgsPris = salgsPris;
        return this;
    }

    @Schema(description = "")
    public String getNotat() {
        return notat;
    }

    public void setNotat(String notat) {
        this.notat = notat;
    }

    public GetVareModel notat(String notat) {
        this.notat = notat;
        return this;
    }

    @Schema(description = "")
    public String getPrimaerLeverandoer() {
        return primaerLeverandoer;
    }

    public void setPrimaerLeverandoer(String primaerLeverandoer) {
        this.primaerLeverandoer = primaerLeverandoer;
    }

    public GetVareModel primaerLeverandoer(String primaerLeverandoer) {
        this.primaerLeverandoer = primaerLeverandoer;
        return this;
    }

    @Schema(description = "")
    public String getSekundaerLeverandoer() {
        return sekundaerLeverandoer;
    }

    public void setSekundaerLeverandoer(String sekundaerLeverandoer) {
        this.sekundaerLeverandoer = sekundaerLeverandoer;
    }

    public GetVareModel sekundaerLeverandoer(String sekundaerLeverandoer) {
        this.sekundaerLeverandoer = sekundaerLeverandoer;
        return this;
    }

    @Schema(description = "")
    public Boolean isFaktureres() {
        return faktureres;
    }

    public void setFaktureres(Boolean faktureres) {
        this.faktureres = faktureres;
    }

    public GetVareModel faktureres(Boolean faktureres) {
        this.faktureres = faktureres;
        return this;
    }

    @Schema(description = "")
    public Boolean isLagerVare() {
        return lagerVare;
    }

    public void setLagerVare(Boolean lagerVare) {
        this.lagerVare = lagerVare;
    }

    public GetVareModel lagerVare(Boolean lagerVare) {
        this.lagerVare = lagerVare;
        return this;
    }

    @Schema(description = "")
    public Boolean isTjeneste() {
        return tjeneste;
    }

    public void setTjeneste(Boolean tjeneste) {
        this.tjeneste = tjeneste;
    }

    public GetVareModel tjeneste(Boolean tjeneste) {
        this.tjeneste = tjeneste;
        return this;
    }

    @Schema(description = "")
    public String getBildeLink() {
        return bildeLink;
    }

    public void setBildeLink(String bildeLink) {
        this.bildeLink = bildeLink;
    }

    public GetVareModel bildeLink(String bildeLink) {
        this.bildeLink = bildeLink;
        return this;
    }

    @Schema(description = "")
    public String getStrekKode() {
        return strekKode;
    }

    public void setStrekKode(String strekKode) {
        this.strekKode = strekKode;
    }

    public GetVareModel strekKode(String strekKode) {
        this.strekKode = strekKode;
        return this;
    }

    @Schema(description = "")
    public String getVareKategoriId() {
        return vareKategoriId;
    }

    public void setVareKategoriId(String vareKategoriId) {
        this.vareKategoriId = vareKategoriId;
    }

    public GetVareModel vareKategoriId(String vareKategoriId) {
        this.vareKategoriId = vareKategoriId;
        return this;
    }

    @Schema(description = "")
    public String getVareGruppeId() {
        return vareGruppeId;
    }

    public void setVareGruppeId(String vareGruppeId) {
        this.vareGruppeId = vareGruppeId;
    }

    public GetVareModel vareGruppeId(String vareGruppeId) {
        this.vareGruppeId = vareGruppeId;
        return this;
    }

    @Schema(description = "")
    public String getVareTypeId() {
        return vareTypeId;
    }

    public void setVareTypeId(String vareTypeId) {
        this.vareTypeId = vareTypeId;
    }

    public GetVareModel vareTypeId(String vareTypeId) {
        this.vareTypeId = vareTypeId;
        return this;
    }

    @Schema(description = "")
    public String getEksternId() {
        return eksternId;
    }

    public void setEksternId(String eksternId) {
        this.eksternId = eksternId;
    }

    public GetVareModel eksternId(String eksternId) {
        this.eksternId = eksternId;
        return this;
    }

    @Schema(description = "")
    public String getOpprettetDato() {
        return opprettetDato;
    }

    public void setOpprettetDato(String opprettetDato) {
        this.opprettetDato = opprettetDato;
    }

    public GetVareModel opprettetDato(String opprettetDato) {
        this.opprettetDato = opprettetDato;
        return this;
    }

    @Schema(description = "")
    public Integer getOpprettetAvId() {
        return opprettetAvId;
    }

    public void setOpprettetAvId(Integer opprettetAvId) {
        this.opprettetAvId = opprettetAvId;
    }

    public GetVareModel opprettetAvId(Integer opprettetAvId) {
        this.opprettetAvId = opprettetAvId;
        return this;
    }

    @Schema(description = "")
    public String getSistEndretDato() {
        return sistEndretDato;
    }

    public void setSistEndretDato(String sistEndretDato) {
        this.sistEndretDato = sistEndretDato;
    }

    public GetVareModel sistEndretDato(String sistEndretDato) {
        this.sistEndretDato = sistEndretDato;
        return this;
    }

    @Schema(description = "")
    public Integer getSistEndretAvId() {
        return sistEndretAvId;
    }

    public void setSistEndretAvId(Integer sistEndretAvId) {
        this.sistEndretAvId = sistEndretAvId;
    }

    public GetVareModel sistEndretAvId(Integer sistEndretAvId) {
        this.sistEndretAvId = sistEndretAvId;
        return this;
    }
/**
 * equals compares all 25 fields pairwise with Objects.equals, which treats two nulls as equal.
 */
@Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
        return true;
        }
        // getClass() is used instead of instanceof, so an instance of a subclass is never equal to
        // a plain GetVareModel, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
        return false;
        }
        GetVareModel getVareModel = (GetVareModel) o;
        // The && chain stops at the first field that differs. Two records that differ only in
        // sistEndretDato are unequal, so an edit timestamp alone makes otherwise identical records
        // differ.
        return Objects.equals(this.id, getVareModel.id) &&
        Objects.equals(this.postId, getVareModel.postId) &&
        Objects.equals(this.navn, getVareModel.navn) &&
        Objects.equals(this.varenavn2, getVareModel.varenavn2) &&
        Objects.equals(this.varenavn3, getVareModel.varenavn3) &&
        Objects.equals(this.enhet, getVareModel.enhet) &&
        Objects.equals(this.kostPris, getVareModel.kostPris) &&
        Objects.equals(this.innkjopsPris, getVareModel.innkjopsPris) &&
        Objects.equals(this.salgsPris, getVareModel.salgsPris) &&
        Objects.equals(this.notat, getVareModel.notat) &&
        Objects.equals(this.primaerLeverandoer, getVareModel.primaerLeverandoer) &&
        Objects.equals(this.sekundaerLeverandoer, getVareModel.sekundaerLeverandoer) &&
        Objects.equals(this.faktureres, getVareModel.faktureres) &&
        Objects.equals(this.lagerVare, getVareModel.lagerVare) &&
        Objects.equals(this.tjeneste, getVareModel.tjeneste) &&
        Objects.equals(this.bildeLink, getVareModel.bildeLink) &&
        Objects.equals(this.strekKode, getVareModel.strekKode) &&
        Objects.equals(this.vareKategoriId, getVareModel.vareKategoriId) &&
        Objects.equals(this.vareGruppeId, getVareModel.vareGruppeId) &&
        Objects.equals(this.vareTypeId, getVareModel.vareTypeId) &&
        Objects.equals(this.eksternId, getVareModel.eksternId) &&
        Objects.equals(this.opprettetDato, getVareModel.opprettetDato) &&
        Objects.equals(this.opprettetAvId, getVareModel.opprettetAvId) &&
        Objects.equals(this.sistEndretDato, getVareModel.sistEndretDato) &&
        Objects.equals(this.sistEndretAvId, getVareModel.sistEndretAvId);
        }

/**
 * Hashes exactly the fields that equals compares, which keeps equal objects at equal hash codes.
 * Because every field has a setter, changing one after the object is stored in a HashSet or used
 * as a HashMap key leaves it filed under its old hash, where lookups will miss it.
 */
@Override
    public int hashCode() {
        // Objects.hash places the values in an array and hashes them in order, so nulls are
        // allowed and the order of the arguments affects the result.
        return Objects.hash(id, postId, navn, varenavn2, varenavn3, enhet, kostPris, innkjopsPris, salgsPris, notat, primaerLeverandoer, sekundaerLeverandoer, faktureres, lagerVare, tjeneste, bildeLink, strekKode, vareKategoriId, vareGruppeId, vareTypeId, eksternId, opprettetDato, opprettetAvId, sistEndretDato, sistEndretAvId);
        }

/**
 * Builds a multi-line dump with a header line, one indented "name: value" line per field, and a
 * closing brace. The labels are the Java field names, not the JSON keys.
 */
@Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GetVareModel {\n");

        // Each value goes through toIndentedString, so null fields print as the word null and
        // multi-line values stay under their own label.
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    postId: ").append(toIndentedString(postId)).append("\n");
        sb.append("    navn: ").append(toIndentedString(navn)).append("\n");
        sb.append("    varenavn2: ").append(toIndentedString(varenavn2)).append("\n");
        sb.append("    varenavn3: ").append(toIndentedString(varenavn3)).append("\n");
        sb.append("    enhet: ").append(toIndentedString(enhet)).append("\n");
        sb.append("    kostPris: ").append(toIndentedString(kostPris)).append("\n");
        sb.append("    innkjopsPris: ").append(toIndentedString(innkjopsPris)).append("\n");
        sb.append("    salgsPris: ").append(toIndentedString(salgsPris)).append("\n");
        sb.append("    notat: ").append(toIndentedString(notat)).append("\n");
        sb.append("    primaerLeverandoer: ").append(toIndentedString(primaerLeverandoer)).append("\n");
        sb.append("    sekundaerLeverandoer: ").append(toIndentedString(sekundaerLeverandoer)).append("\n");
        sb.append("    faktureres: ").append(toIndentedString(faktureres)).append("\n");
        sb.append("    lagerVare: ").append(toIndentedString(lagerVare)).append("\n");
        sb.append("    tjeneste: ").append(toIndentedString(tjeneste)).append("\n");
        sb.append("    bildeLink: ").append(toIndentedString(bildeLink)).append("\n");
        sb.append("    strekKode: ").append(toIndentedString(strekKode)).append("\n");
        sb.append("    vareKategoriId: ").append(toIndentedString(vareKategoriId)).append("\n");
        sb.append("    vareGruppeId: ").append(toIndentedString(vareGruppeId)).append("\n");
        sb.append("    vareTypeId: ").append(toIndentedString(vareTypeId)).append("\n");
        sb.append("    eksternId: ").append(toIndentedString(eksternId)).append("\n");
        sb.append("    opprettetDato: ").append(toIndentedString(opprettetDato)).append("\n");
        sb.append("    opprettetAvId: ").append(toIndentedString(opprettetAvId)).append("\n");
        sb.append("    sistEndretDato: ").append(toIndentedString(sistEndretDato)).append("\n");
        sb.append("    sistEndretAvId: ").append(toIndentedString(sistEndretAvId)).append("\n");
        // No newline follows the closing brace, so the output can be embedded inside a larger dump
        // without a trailing blank line.
        sb.append("}");
        return sb.toString();
        }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field is rendered as the literal text "null" instead of throwing
        // NullPointerException from o.toString().
        if (o == null) {
        return "null";
        }
        // Every newline inside the value gets four spaces after it, so a nested dump lines up one
        // level deeper. For example, "a\nb" becomes "a\n    b". The first line is not indented
        // because the caller has already written the label and indent before it.
        return o.toString().replace("\n", "\n    ");
        }
        }
