/*
 * Builds a new Company from a firmaObject by copying its name, three address lines, bank account,
 * EAN, EDI and phone, fax and web fields one at a time.
 */
package com.garrevex.olfi.modules.importer.datawrappers;

import com.garrevex.dataObjects.firmaObject;

public class DataUtil {

    /**
     * firma is dereferenced at once, so a null argument throws NullPointerException before any
     * Company is returned.
     */
    public static Company translateFirmaToCompany(firmaObject firma) {
        // IBAN, SWIFT, location and company information are not copied.
        Company company = new Company();
        company.setNavn(firma.getNavn());
        company.setAdresse1(firma.getAdresse1());
        company.setAdresse2(firma.getAdresse2());
        company.setAdresse3(firma.getAdresse3());
        company.setBankkontonr(firma.getBankkontonr());
        company.setEannr(firma.getEannr());
        company.setEdilokasjon(firma.getEdiorganisasjon());
        company.setEditype(firma.getEditype());
        company.setTelefon(firma.getTelefon());
        company.setTelefax(firma.getTelefax());
        company.setWebadresse(firma.getWebadresse());

        return company;
    }
}
