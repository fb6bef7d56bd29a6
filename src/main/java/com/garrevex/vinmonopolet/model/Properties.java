/*
 * Maps one product's property labels and yes/no flags to and from JSON through Gson. Each field is
 * tied to its JSON key by @SerializedName, and @Expose keeps it included when Gson is built to
 * skip fields without that annotation. Flags use Boolean rather than boolean, so a key missing
 * from the JSON leaves the field null instead of false. The class is Serializable with a fixed
 * serialVersionUID, so instances can also go through Java serialization.
 */
package com.garrevex.vinmonopolet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Properties implements Serializable
{

    /**
     * Labels come in pairs: an id field and a matching text field, here ecoLabellingId with
     * ecoLabelling and, below, storagePotentialId with storagePotential, each read from its own
     * JSON key.
     */
    @SerializedName("ecoLabellingId")
    @Expose
    private String ecoLabellingId;
    @SerializedName("ecoLabelling")
    @Expose
    private String ecoLabelling;
    @SerializedName("storagePotentialId")
    @Expose
    private String storagePotentialId;
    @SerializedName("storagePotential")
    @Expose
    private String storagePotential;
    /**
     * This Boolean stays null when the JSON omits the key, so unboxing a getter result straight
     * into a boolean throws NullPointerException; the same holds for every flag below.
     */
    @SerializedName("organic")
    @Expose
    private Boolean organic;
    @SerializedName("biodynamic")
    @Expose
    private Boolean biodynamic;
    @SerializedName("ethicallyCertified")
    @Expose
    private Boolean ethicallyCertified;
    @SerializedName("vintageControlled")
    @Expose
    private Boolean vintageControlled;
    @SerializedName("sweetWine")
    @Expose
    private Boolean sweetWine;
    @SerializedName("freeOrLowOnGluten")
    @Expose
    private Boolean freeOrLowOnGluten;
    @SerializedName("kosher")
    @Expose
    private Boolean kosher;
    @SerializedName("locallyProduced")
    @Expose
    private Boolean locallyProduced;
    @SerializedName("noAddedSulphur")
    @Expose
    private Boolean noAddedSulphur;
    @SerializedName("environmentallySmart")
    @Expose
    private Boolean environmentallySmart;
    /**
     * Plain string taken as sent, with no parsing or id counterpart.
     */
    @SerializedName("productionMethodStorage")
    @Expose
    private String productionMethodStorage;
    /**
     * Static, so Gson skips it; it only pins the Java serialization version, and changing it makes
     * previously serialized instances fail to load with InvalidClassException.
     */
    private final static long serialVersionUID = -3101953196586355584L;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Properties() {
    }

    /**
     * Arguments are assigned in the same order as the fields are declared, with no checks, so
     * nulls are kept and any mix of flags is accepted.
     */
    public Properties(String ecoLabellingId, String ecoLabelling, String storagePotentialId, String storagePotential, Boolean organic, Boolean biodynamic, Boolean ethicallyCertified, Boolean vintageControlled, Boolean sweetWine, Boolean freeOrLowOnGluten, Boolean kosher, Boolean locallyProduced, Boolean noAddedSulphur, Boolean environmentallySmart, String productionMethodStorage) {
        this.ecoLabellingId = ecoLabellingId;
        this.ecoLabelling = ecoLabelling;
        this.storagePotentialId = storagePotentialId;
        this.storagePotential = storagePotential;
        this.organic = organic;
        this.biodynamic = biodynamic;
        this.ethicallyCertified = ethicallyCertified;
        this.vintageControlled = vintageControlled;
        this.sweetWine = sweetWine;
        this.freeOrLowOnGluten = freeOrLowOnGluten;
        this.kosher = kosher;
        this.locallyProduced = locallyProduced;
        this.noAddedSulphur = noAddedSulphur;
        this.environmentallySmart = environmentallySmart;
        this.productionMethodStorage = productionMethodStorage;
    }

    public String getEcoLabellingId() {
        return ecoLabellingId;
    }

    public void setEcoLabellingId(String ecoLabellingId) {
        this.ecoLabellingId = ecoLabellingId;
    }

    public String getEcoLabelling() {
        return ecoLabelling;
    }

    public void setEcoLabelling(String ecoLabelling) {
        this.ecoLabelling = ecoLabelling;
    }

    public String getStoragePotentialId() {
        return storagePotentialId;
    }

    public void setStoragePotentialId(String storagePotentialId) {
        this.storagePotentialId = storagePotentialId;
    }

    public String getStoragePotential() {
        return storagePotential;
    }

    public void setStoragePotential(String storagePotential) {
        this.storagePotential = storagePotential;
    }

    /**
     * Returns the stored Boolean as is, which is null when never set or absent from the JSON.
     */
    public Boolean getOrganic() {
        return organic;
    }

    public void setOrganic(Boolean organic) {
        this.organic = organic;
    }

    public Boolean getBiodynamic() {
        return biodynamic;
    }

    public void setBiodynamic(Boolean biodynamic) {
        this.biodynamic = biodynamic;
    }

    public Boolean getEthicallyCertified() {
        return ethicallyCertified;
    }

    public void setEthicallyCertified(Boolean ethicallyCertified) {
        this.ethicallyCertified = ethicallyCertified;
    }

    public Boolean getVintageControlled() {
        return vintageControlled;
    }

    public void setVintageControlled(Boolean vintageControlled) {
        this.vintageControlled = vintageControlled;
    }

    public Boolean getSweetWine() {
        return sweetWine;
    }

    public void setSweetWine(Boolean sweetWine) {
        this.sweetWine = sweetWine;
    }

    public Boolean getFreeOrLowOnGluten() {
        return freeOrLowOnGluten;
    }

    public void setFreeOrLowOnGluten(Boolean freeOrLowOnGluten) {
        this.freeOrLowOnGluten = freeOrLowOnGluten;
    }

    public Boolean getKosher() {
        return kosher;
    }

    public void setKosher(Boolean kosher) {
        this.kosher = kosher;
    }

    public Boolean getLocallyProduced() {
        return locallyProduced;
    }

    public void setLocallyProduced(Boolean locallyProduced) {
        this.locallyProduced = locallyProduced;
    }

    public Boolean getNoAddedSulphur() {
        return noAddedSulphur;
    }

    public void setNoAddedSulphur(Boolean noAddedSulphur) {
        this.noAddedSulphur = noAddedSulphur;
    }

    public Boolean getEnvironmentallySmart() {
        return environmentallySmart;
    }

    public void setEnvironmentallySmart(Boolean environmentallySmart) {
        this.environmentallySmart = environmentallySmart;
    }

    public String getProductionMethodStorage() {
        return productionMethodStorage;
    }

    public void setProductionMethodStorage(String productionMethodStorage) {
        this.productionMethodStorage = productionMethodStorage;
    }

}
