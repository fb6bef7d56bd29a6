/*
 * Defines the shared "Brukere" template. The constructor gives FullTableTemplate the string
 * "selger", the long field list below, true and 7962, and getInstance hands out one lazily created
 * object.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class SelgerRegisterTemplate extends FullTableTemplate {

    /**
     * INSTANCE sits in a separate holder so the outer class, including fieldsToUpdate, finishes
     * static initialization before the constructor reads the array. If INSTANCE were declared
     * above the array in this class, Arrays.asList would receive null and throw.
     */
    private static class SingletonHolder {
        private static final SelgerRegisterTemplate INSTANCE = new SelgerRegisterTemplate();
    }

    public static SelgerRegisterTemplate getInstance() {
        return SelgerRegisterTemplate.SingletonHolder.INSTANCE;
    }

    /**
     * Sixty-four field names, among them PASSORD and ALTINNSYSTEMPASS. Adding or removing a name
     * here directly changes the list the superclass is given.
     */
    private static final String[] fieldsToUpdate = {
            "SELGERID",
            "NAVN",
            "LAGERID",
            "PASSORD",
            "BRUKERNAVN",
            "ADRESSE1",
            "ADRESSE2",
            "ADRESSE3",
            "POSTNRID",
            "POSTSTED",
            "ENDRETDATO",
            "ENDRETAV",
            "OPPRETTETDATO",
            "OPPRETTETAV",
            "TELEFON",
            "MOBIL",
            "TELEFAX",
            "EMAIL",
            "MERKNADER",
            "SELGER",
            "SYSTEMBRUKER",
            "AVDELINGID",
            "PROSJEKTID",
            "DIMENSJON1ID",
            "DIMENSJON2ID",
            "INNKJOPER",
            "ANSATT",
            "ATTESTASJON",
            "SYNKES",
            "SYNKET",
            "PDASYNK",
            "PDAADMIN",
            "PDABRUKER",
            "PDALAGERSTYRING",
            "STILLINGID",
            "PDALAGERENDRING",
            "ORDREINKMVA",
            "ANTDAGBOKFORINGER",
            "SMTPSERVER",
            "STILLING",
            "VAREKATALOGID",
            "ALTINNUSE",
            "ALTINNFINALIZE",
            "ALTINNSYSTEMID",
            "ALTINNSYSTEMPASS",
            "GYLDIGFRA",
            "GYLDIGTIL",
            "KASSEPROFIL",
            "KASSEBRUKER",
            "KASSESPERRET",
            "RESETKASSEPASSORD",
            "ONLINE_APPROVAL",
            "GARREVEX_APPROVAL",
            "ANDROIDTIMELISTEBRUKER",
            "ZAINNKJOP",
            "ZALAGERPLUKK",
            "ZAPROSJEKT",
            "ZAPINKODE",
            "INNLEID",
            "GARREVEX_WEB_BRUKER",
            "GARREVEX_WEB_INVITATION",
            "GARREVEX_WEB_BRUKERID",
            "VERSION_UPGRADE",
            "ANSATTNR"
    };

    /**
     * Every template in this package passes true and 7962; only the name, the lowercase string and
     * the field list differ, plus a trailing flag in two of them.
     */
    public SelgerRegisterTemplate() {
        super("Brukere", true, 7962, "selger", Arrays.asList(fieldsToUpdate));
    }

}
