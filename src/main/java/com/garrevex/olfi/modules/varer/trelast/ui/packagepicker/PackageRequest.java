package com.garrevex.olfi.modules.varer.trelast.ui.packagepicker;

/**
 * The common input needed for query a package
 */
public class PackageRequest
{
    private String vareid;
    private String pakkenummer;

    /**
     * Gets the article number
     *
     * @return the article number
     */
    public String getVareid()
    {
        return vareid;
    }

    /**
     * Sets the article number
     *
     * @param vareid the new article number to set
     */
    public void setVareid(String vareid)
    {
        this.vareid = vareid;
    }

    /**
     * Gets the package number
     *
     * @return the package number
     */
    public String getPakkenummer()
    {
        return pakkenummer;
    }

    /**
     * Sets the package number
     *
     * @param pakkenummer the new package number to set
     */
    public void setPakkenummer(String pakkenummer)
    {
        this.pakkenummer = pakkenummer;
    }
}
