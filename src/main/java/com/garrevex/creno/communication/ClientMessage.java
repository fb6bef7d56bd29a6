/*
 * Bean that carries the client's license descriptor and a Creno file as text. CrenoCommunicator
 * fills it and serializes it to XML with CleanXMLBeanMapper before posting.
 */
package com.garrevex.creno.communication;

import com.garrevex.core.client.LicenseDescriptor;

public class ClientMessage {
    private LicenseDescriptor license = null;
    private String crenoFile = null;

    public String getCrenoFile()
    {
        return crenoFile;
    }

    public void setCrenoFile(String crenoFile)
    {
        this.crenoFile = crenoFile;
    }

    public LicenseDescriptor getLicense()
    {
        return license;
    }

    public void setLicense(LicenseDescriptor license)
    {
        this.license = license;
    }
}
