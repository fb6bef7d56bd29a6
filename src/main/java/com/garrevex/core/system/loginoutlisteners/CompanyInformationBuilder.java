/*
 * Keeps the company information in SystemProperties in step with the session: login copies the
 * name and contact details from Workbench.getFirma() into a fresh bean and publishes it, and
 * logoff replaces it with an empty bean.
 */
package com.garrevex.core.system.loginoutlisteners;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.client.CompanyInformation;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

/**
 * Builds the CompanyInformation bean on login and resets it on logoff.
 */
public class CompanyInformationBuilder implements LogListener {

    @Override
    public void loginStarted(LogEvent e, ProgressRunnable loginRunnable) {
    }

    @Override
    public void loggedIn(LogEvent e) {
        CompanyInformation companyInfo = build();

        // Stored before the debug alert, so the published value does not depend on the XML dump
        // succeeding.
        SystemProperties.setCompanyInformation(companyInfo);

        AlertHandler.showDebug("CompanyInformation", new CleanXMLBeanMapper().writeXML(companyInfo));
    }

    @Override
    public void logOffStarted(LogEvent e) {
    }

    @Override
    public void loggedOff(LogEvent e) {
        // A new instance rather than null is stored, so the value held after logoff is never null.
        SystemProperties.setCompanyInformation(new CompanyInformation());
    }

    private CompanyInformation build() {
        CompanyInformation companyInformation = new CompanyInformation();

        // Workbench.getFirma() is called again for each field rather than kept in a local, so each
        // value comes from whatever that call returns at that moment.
        companyInformation.setName(Workbench.getFirma().getNavn());
        companyInformation.setEmail(Workbench.getFirma().getEmail());
        companyInformation.setFax(Workbench.getFirma().getTelefax());
        companyInformation.setOrganizationNumber(Workbench.getFirma().getOrgnr());
        companyInformation.setPhone(Workbench.getFirma().getTelefon());
        companyInformation.setWebAddress(Workbench.getFirma().getWebadresse());

        return companyInformation;
    }

}
