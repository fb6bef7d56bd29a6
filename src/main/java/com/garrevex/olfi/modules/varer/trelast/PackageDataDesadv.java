/*
 * Holds four strings about one package, a package number, two originator identifiers and a content
 * string. All four are set at construction and can each be replaced later through a setter.
 */
package com.garrevex.olfi.modules.varer.trelast;

public class PackageDataDesadv {
    private String pakkenr;
    private String orginatorId;
    private String orginatorItemId;
    private String packageDataContent;

    /**
     * Stores the four arguments exactly as given, with no checks. Any of them may be null, and the
     * getters then return null.
     */
    public PackageDataDesadv(String pakkenr, String orginatorId, String orginatorItemId, String packageDataContent) {
        this.pakkenr = pakkenr;
        this.orginatorId = orginatorId;
        this.orginatorItemId = orginatorItemId;
        this.packageDataContent = packageDataContent;
    }

    public String getOrginatorId() {
        return orginatorId;
    }

    public void setOrginatorId(String orginatorId) {
        this.orginatorId = orginatorId;
    }

    public String getOrginatorItemId() {
        return orginatorItemId;
    }

    public void setOrginatorItemId(String orginatorItemId) {
        this.orginatorItemId = orginatorItemId;
    }

    public String getPakkenr() {
        return pakkenr;
    }

    public void setPakkenr(String pakkenr) {
        this.pakkenr = pakkenr;
    }

    public String getPackageDataContent() {
        return packageDataContent;
    }

    public void setPackageDataContent(String packageDataContent) {
        this.packageDataContent = packageDataContent;
    }

}
