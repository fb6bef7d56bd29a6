/*
 * Holds the optional fields of a project patch request as a mutable bean that Gson maps to and
 * from JSON under the capitalised keys given by each @SerializedName. Every field starts as null,
 * and a caller fills only the ones to change, through either a setter or the same-named fluent
 * method, which returns this so calls chain. With Gson's default settings null fields are left out
 * when writing JSON, so an untouched field does not appear in the request body. The equals,
 * hashCode and toString methods all walk the same 24 fields, so a new field has to be added to
 * each of them too.
 */
package com.garrevex.client.project.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * Only the implicit no-argument constructor exists, so a fresh instance has all 24 fields null,
 * and two fresh instances are equal under equals.
 */
public class PatchProsjektModel {

    @SerializedName("Navn")
    private String navn = null;

    @SerializedName("Notat")
    private String notat = null;

    @SerializedName("Status")
    private String status = null;

    /**
     * Integer rather than int, so "not given" can be told apart from 0, which the schema
     * description gives as prosjekt, with 1 as tilbud.
     */
    @SerializedName("PostType")
    private Integer postType = null;

    /**
     * Kept as a String, so leading zeros or letters in the order number survive unchanged into the
     * JSON.
     */
    @SerializedName("KundensBestillingsnummer")
    private String kundensBestillingsnummer = null;

    /**
     * No range is enforced; any Integer, including a negative one, is stored and sent as given.
     */
    @SerializedName("FerdigGrad")
    private Integer ferdigGrad = null;

    /**
     * The boxed Boolean has three states, null for not set plus true and false, so a patch can set
     * the flag to false explicitly instead of leaving it out.
     */
    @SerializedName("InterntProsjekt")
    private Boolean interntProsjekt = null;

    /**
     * Id types are mixed: AvdelingId, KundeId, EksternId, the element ids, FakturaKundeId and
     * AnleggId are Strings, while AnsvarligId, SelgerId and ProsjektGruppeId are Integers, so the
     * JSON carries them as strings and numbers respectively.
     */
    @SerializedName("AvdelingId")
    private String avdelingId = null;

    @SerializedName("AnsvarligId")
    private Integer ansvarligId = null;

    @SerializedName("KundeId")
    private String kundeId = null;

    @SerializedName("EksternId")
    private String eksternId = null;

    @SerializedName("Element1Id")
    private String element1Id = null;

    @SerializedName("Element2Id")
    private String element2Id = null;

    @SerializedName("FakturaKundeId")
    private String fakturaKundeId = null;

    @SerializedName("AnleggId")
    private String anleggId = null;

    @SerializedName("SelgerId")
    private Integer selgerId = null;

    /**
     * Dates are plain Strings; this class does no parsing or format checking, so whatever text is
     * set passes through to the JSON as is.
     */
    @SerializedName("BestillingsDato")
    private String bestillingsDato = null;

    /**
     * Startet, Ferdig and Avsluttet are flags independent of their date fields; nothing here keeps
     * a flag and its date consistent, so for example ferdig true with FerdigDato null is accepted.
     */
    @SerializedName("Startet")
    private Boolean startet = null;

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

    @SerializedName("ProsjektGruppeId")
    private Integer prosjektGruppeId = null;

    /**
     * Fluent counterpart of setNavn: it assigns the field and returns this, so a patch can be
     * built in one expression such as new PatchProsjektModel().navn("X").ferdig(true), which
     * leaves every other field null.
     */
    public PatchProsjektModel navn(String navn) {
        this.navn = navn;
        return this;
    }

    /**
     * Prosjektnavn
     * @return navn
     **/
    @Schema(description = "Prosjektnavn")
    public String getNavn() {
        return navn;
    }

    /**
     * Plain bean setter returning void; passing null puts the field back into the not-set state.
     */
    public void setNavn(String navn) {
        this.navn = navn;
    }

    public PatchProsjektModel notat(String notat) {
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

    public PatchProsjektModel status(String status) {
        this.status = status;
        return this;
    }

    /**
     * Get status
     * @return status
     **/
    @Schema(description = "")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * There is no check that the value is 0 or 1; postType(2) is stored and serialized as 2.
     */
    public PatchProsjektModel postType(Integer postType) {
        this.postType = postType;
        return this;
    }

    /**
     * 0 &#x3D; prosjekt, 1 &#x3D; tilbud
     * @return postType
     **/
    @Schema(description = "0 = prosjekt, 1 = tilbud")
    public Integer getPostType() {
        return postType;
    }

    public void setPostType(Integer postType) {
        this.postType = postType;
    }

    public PatchProsjektModel kundensBestillingsnummer(String kundensBestillingsnummer) {
        this.kundensBestillingsnummer = kundensBestillingsnummer;
        return this;
    }

    /**
     * Get kundensBestillingsnummer
     * @return kundensBestillingsnummer
     **/
    @Schema(description = "")
    public String getKundensBestillingsnummer() {
        return kundensBestillingsnummer;
    }

    public void setKundensBestillingsnummer(String kundensBestillingsnummer) {
        this.kundensBestillingsnummer = kundensBestillingsnummer;
    }

    public PatchProsjektModel ferdigGrad(Integer ferdigGrad) {
        this.ferdigGrad = ferdigGrad;
        return this;
    }

    /**
     * Get ferdigGrad
     * @return ferdigGrad
     **/
    @Schema(description = "")
    public Integer getFerdigGrad() {
        return ferdigGrad;
    }

    public void setFerdigGrad(Integer ferdigGrad) {
        this.ferdigGrad = ferdigGrad;
    }

    /**
     * Like every fluent method here it mutates the receiver rather than making a copy, so chaining
     * on a shared instance changes it for every holder.
     */
    public PatchProsjektModel interntProsjekt(Boolean interntProsjekt) {
        this.interntProsjekt = interntProsjekt;
        return this;
    }

    /**
     * Hvorvidt prosjektet er internt eller ikke
     * @return interntProsjekt
     **/
    @Schema(description = "Hvorvidt prosjektet er internt eller ikke")
    public Boolean isInterntProsjekt() {
        // Boolean getters use the is prefix but return the boxed value, so using the result
        // directly in an if condition throws NullPointerException when the field was never set.
        return interntProsjekt;
    }

    public void setInterntProsjekt(Boolean interntProsjekt) {
        this.interntProsjekt = interntProsjekt;
    }

    public PatchProsjektModel avdelingId(String avdelingId) {
        this.avdelingId = avdelingId;
        return this;
    }

    /**
     * Avdelingsnummeret på utførende avdeling
     * @return avdelingId
     **/
    @Schema(description = "Avdelingsnummeret på utførende avdeling")
    public String getAvdelingId() {
        return avdelingId;
    }

    public void setAvdelingId(String avdelingId) {
        this.avdelingId = avdelingId;
    }

    public PatchProsjektModel ansvarligId(Integer ansvarligId) {
        this.ansvarligId = ansvarligId;
        return this;
    }

    /**
     * Ansattnummer til prosjektleder/ansvarlig
     * @return ansvarligId
     **/
    @Schema(description = "Ansattnummer til prosjektleder/ansvarlig")
    public Integer getAnsvarligId() {
        return ansvarligId;
    }

    public void setAnsvarligId(Integer ansvarligId) {
        this.ansvarligId = ansvarligId;
    }

    public PatchProsjektModel kundeId(String kundeId) {
        this.kundeId = kundeId;
        return this;
    }

    /**
     * Kundenummeret prosjektet eventuelt er knyttet til
     * @return kundeId
     **/
    @Schema(description = "Kundenummeret prosjektet eventuelt er knyttet til")
    public String getKundeId() {
        return kundeId;
    }

    public void setKundeId(String kundeId) {
        this.kundeId = kundeId;
    }

    public PatchProsjektModel eksternId(String eksternId) {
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

    public PatchProsjektModel element1Id(String element1Id) {
        this.element1Id = element1Id;
        return this;
    }

    /**
     * Element 1-nummeret prosjektet eventuelt er knyttet til
     * @return element1Id
     **/
    @Schema(description = "Element 1-nummeret prosjektet eventuelt er knyttet til")
    public String getElement1Id() {
        return element1Id;
    }

    public void setElement1Id(String element1Id) {
        this.element1Id = element1Id;
    }

    public PatchProsjektModel element2Id(String element2Id) {
        this.element2Id = element2Id;
        return this;
    }

    /**
     * Element 2-nummeret prosjektet eventuelt er knyttet til
     * @return element2Id
     **/
    @Schema(description = "Element 2-nummeret prosjektet eventuelt er knyttet til")
    public String getElement2Id() {
        return element2Id;
    }

    public void setElement2Id(String element2Id) {
        this.element2Id = element2Id;
    }

    public PatchProsjektModel fakturaKundeId(String fakturaKundeId) {
        this.fakturaKundeId = fakturaKundeId;
        return this;
    }

    /**
     * Get fakturaKundeId
     * @return fakturaKundeId
     **/
    @Schema(description = "")
    public String getFakturaKundeId() {
        return fakturaKundeId;
    }

    public void setFakturaKundeId(String fakturaKundeId) {
        this.fakturaKundeId = fakturaKundeId;
    }

    public PatchProsjektModel anleggId(String anleggId) {
        this.anleggId = anleggId;
        return this;
    }

    /**
     * Anleggsnummeret prosjektet eventuelt er knyttet til
     * @return anleggId
     **/
    @Schema(description = "Anleggsnummeret prosjektet eventuelt er knyttet til")
    public String getAnleggId() {
        return anleggId;
    }

    public void setAnleggId(String anleggId) {
        this.anleggId = anleggId;
    }

    public PatchProsjektModel selgerId(Integer selgerId) {
        this.selgerId = selgerId;
        return this;
    }

    /**
     * Get selgerId
     * @return selgerId
     **/
    @Schema(description = "")
    public Integer getSelgerId() {
        return selgerId;
    }

    public void setSelgerId(Integer selgerId) {
        this.selgerId = selgerId;
    }

    public PatchProsjektModel bestillingsDato(String bestillingsDato) {
        this.bestillingsDato = bestillingsDato;
        return this;
    }

    /**
     * Get bestillingsDato
     * @return bestillingsDato
     **/
    @Schema(description = "")
    public String getBestillingsDato() {
        return bestillingsDato;
    }

    public void setBestillingsDato(String bestillingsDato) {
        this.bestillingsDato = bestillingsDato;
    }

    public PatchProsjektModel startet(Boolean startet) {
        this.startet = startet;
        return this;
    }

    /**
     * Hvorvidt prosjektet er startet
     * @return startet
     **/
    @Schema(description = "Hvorvidt prosjektet er startet")
    public Boolean isStartet() {
        return startet;
    }

    public void setStartet(Boolean startet) {
        this.startet = startet;
    }

    public PatchProsjektModel startDato(String startDato) {
        this.startDato = startDato;
        return this;
    }

    /**
     * Planlagt/virkelig startet
     * @return startDato
     **/
    @Schema(description = "Planlagt/virkelig startet")
    public String getStartDato() {
        return startDato;
    }

    public void setStartDato(String startDato) {
        this.startDato = startDato;
    }

    public PatchProsjektModel ferdig(Boolean ferdig) {
        this.ferdig = ferdig;
        return this;
    }

    /**
     * Hvorvidt prosjektet er ferdig
     * @return ferdig
     **/
    @Schema(description = "Hvorvidt prosjektet er ferdig")
    public Boolean isFerdig() {
        return ferdig;
    }

    public void setFerdig(Boolean ferdig) {
        this.ferdig = ferdig;
    }

    public PatchProsjektModel ferdigDato(String ferdigDato) {
        this.ferdigDato = ferdigDato;
        return this;
    }

    /**
     * Planlagt/virkelig ferdigdato
     * @return ferdigDato
     **/
    @Schema(description = "Planlagt/virkelig ferdigdato")
    public String getFerdigDato() {
        return ferdigDato;
    }

    public void setFerdigDato(String ferdigDato) {
        this.ferdigDato = ferdigDato;
    }

    public PatchProsjektModel avsluttet(Boolean avsluttet) {
        this.avsluttet = avsluttet;
        return this;
    }

    /**
     * Hvorvidt prosjektet er avsluttet/ikke åpent
     * @return avsluttet
     **/
    @Schema(description = "Hvorvidt prosjektet er avsluttet/ikke åpent")
    public Boolean isAvsluttet() {
        return avsluttet;
    }

    public void setAvsluttet(Boolean avsluttet) {
        this.avsluttet = avsluttet;
    }

    public PatchProsjektModel avsluttetDato(String avsluttetDato) {
        this.avsluttetDato = avsluttetDato;
        return this;
    }

    /**
     * Planlagt/virkelig avsluttetdato
     * @return avsluttetDato
     **/
    @Schema(description = "Planlagt/virkelig avsluttetdato")
    public String getAvsluttetDato() {
        return avsluttetDato;
    }

    public void setAvsluttetDato(String avsluttetDato) {
        this.avsluttetDato = avsluttetDato;
    }

    /**
     * Fluent setter for the last field; passing null removes ProsjektGruppeId from the patch body
     * under Gson's default settings.
     */
    public PatchProsjektModel prosjektGruppeId(Integer prosjektGruppeId) {
        this.prosjektGruppeId = prosjektGruppeId;
        return this;
    }

    /**
     * Get prosjektGruppeId
     * @return prosjektGruppeId
     **/
    @Schema(description = "")
    public Integer getProsjektGruppeId() {
        return prosjektGruppeId;
    }

    public void setProsjektGruppeId(Integer prosjektGruppeId) {
        this.prosjektGruppeId = prosjektGruppeId;
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut: the same instance is equal to itself without comparing any field.
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means an instance of a subclass never
        // equals a PatchProsjektModel even with identical fields, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PatchProsjektModel patchProsjektModel = (PatchProsjektModel) o;
        // Compares all 24 fields with Objects.equals, where two nulls count as equal; so two
        // models that set the same fields to the same values are equal, while one with navn null
        // differs from one with navn "".
        return Objects.equals(this.navn, patchProsjektModel.navn) &&
                Objects.equals(this.notat, patchProsjektModel.notat) &&
                Objects.equals(this.status, patchProsjektModel.status) &&
                Objects.equals(this.postType, patchProsjektModel.postType) &&
                Objects.equals(this.kundensBestillingsnummer, patchProsjektModel.kundensBestillingsnummer) &&
                Objects.equals(this.ferdigGrad, patchProsjektModel.ferdigGrad) &&
                Objects.equals(this.interntProsjekt, patchProsjektModel.interntProsjekt) &&
                Objects.equals(this.avdelingId, patchProsjektModel.avdelingId) &&
                Objects.equals(this.ansvarligId, patchProsjektModel.ansvarligId) &&
                Objects.equals(this.kundeId, patchProsjektModel.kundeId) &&
                Objects.equals(this.eksternId, patchProsjektModel.eksternId) &&
                Objects.equals(this.element1Id, patchProsjektModel.element1Id) &&
                Objects.equals(this.element2Id, patchProsjektModel.element2Id) &&
                Objects.equals(this.fakturaKundeId, patchProsjektModel.fakturaKundeId) &&
                Objects.equals(this.anleggId, patchProsjektModel.anleggId) &&
                Objects.equals(this.selgerId, patchProsjektModel.selgerId) &&
                Objects.equals(this.bestillingsDato, patchProsjektModel.bestillingsDato) &&
                Objects.equals(this.startet, patchProsjektModel.startet) &&
                Objects.equals(this.startDato, patchProsjektModel.startDato) &&
                Objects.equals(this.ferdig, patchProsjektModel.ferdig) &&
                Objects.equals(this.ferdigDato, patchProsjektModel.ferdigDato) &&
                Objects.equals(this.avsluttet, patchProsjektModel.avsluttet) &&
                Objects.equals(this.avsluttetDato, patchProsjektModel.avsluttetDato) &&
                Objects.equals(this.prosjektGruppeId, patchProsjektModel.prosjektGruppeId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects get equal hash codes;
        // because every field is mutable, changing one after the object is used as a HashSet
        // element or HashMap key leaves it in the wrong bucket.
        return Objects.hash(navn, notat, status, postType, kundensBestillingsnummer, ferdigGrad, interntProsjekt, avdelingId, ansvarligId, kundeId, eksternId, element1Id, element2Id, fakturaKundeId, anleggId, selgerId, bestillingsDato, startet, startDato, ferdig, ferdigDato, avsluttet, avsluttetDato, prosjektGruppeId);
    }

    @Override
    public String toString() {
        // Builds a multi-line listing: a header line, one line per field indented by four spaces
        // in declaration order, and a closing brace.
        StringBuilder sb = new StringBuilder();
        sb.append("class PatchProsjektModel {\n");

        // Each value goes through toIndentedString, so unset fields print as the text null instead
        // of being skipped as they are in the JSON.
        sb.append("    navn: ").append(toIndentedString(navn)).append("\n");
        sb.append("    notat: ").append(toIndentedString(notat)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    postType: ").append(toIndentedString(postType)).append("\n");
        sb.append("    kundensBestillingsnummer: ").append(toIndentedString(kundensBestillingsnummer)).append("\n");
        sb.append("    ferdigGrad: ").append(toIndentedString(ferdigGrad)).append("\n");
        sb.append("    interntProsjekt: ").append(toIndentedString(interntProsjekt)).append("\n");
        sb.append("    avdelingId: ").append(toIndentedString(avdelingId)).append("\n");
        sb.append("    ansvarligId: ").append(toIndentedString(ansvarligId)).append("\n");
        sb.append("    kundeId: ").append(toIndentedString(kundeId)).append("\n");
        sb.append("    eksternId: ").append(toIndentedString(eksternId)).append("\n");
        sb.append("    element1Id: ").append(toIndentedString(element1Id)).append("\n");
        sb.append("    element2Id: ").append(toIndentedString(element2Id)).append("\n");
        sb.append("    fakturaKundeId: ").append(toIndentedString(fakturaKundeId)).append("\n");
        sb.append("    anleggId: ").append(toIndentedString(anleggId)).append("\n");
        sb.append("    selgerId: ").append(toIndentedString(selgerId)).append("\n");
        sb.append("    bestillingsDato: ").append(toIndentedString(bestillingsDato)).append("\n");
        sb.append("    startet: ").append(toIndentedString(startet)).append("\n");
        sb.append("    startDato: ").append(toIndentedString(startDato)).append("\n");
        sb.append("    ferdig: ").append(toIndentedString(ferdig)).append("\n");
        sb.append("    ferdigDato: ").append(toIndentedString(ferdigDato)).append("\n");
        sb.append("    avsluttet: ").append(toIndentedString(avsluttet)).append("\n");
        sb.append("    avsluttetDato: ").append(toIndentedString(avsluttetDato)).append("\n");
        // The last field line; its trailing newline puts the closing brace on a line of its own.
        sb.append("    prosjektGruppeId: ").append(toIndentedString(prosjektGruppeId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts one field value to text for toString, giving the literal "null" for a null value
     * instead of throwing.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents every embedded line break by four spaces so a multi-line value stays under its
        // label; a notat of "a\nb" prints as "    notat: a" followed by a line "    b".
        return o.toString().replace("\n", "\n    ");
    }
}
