/*
 * Configures a PartOfTableTemplate named Rapportutvalg that copies vedlegg rows with MIMETYPE
 * 'Report' and REGISTGER 'selectReport' into target databases, emptying the target table first.
 */
package com.garrevex.olfi.modules.agency.services.template.customtemplates;

import com.garrevex.olfi.modules.agency.services.template.PartOfTableTemplate;

public class ReportSelectionsTemplate extends PartOfTableTemplate {

    private static class SingletonHolder {

        private static final ReportSelectionsTemplate INSTANCE = new ReportSelectionsTemplate();
    }

    public static ReportSelectionsTemplate getInstance() {
        return ReportSelectionsTemplate.SingletonHolder.INSTANCE;
    }

    private static final String[] fieldsToUpdate = {"FILNAVN", "BESKRIVELSE", "MIMETYPE", "REGISTER", "ID", "DATA"};

    private static final String table = "vedlegg";
    private static final String customWhere;

    static {
        // Yields "\nvedlegg.MIMETYPE = 'Report'\nAND vedlegg.REGISTGER = 'selectReport'", which
        // the base class appends after WHERE.
        StringBuilder where = new StringBuilder();
        where.append("\n").append("vedlegg").append(".").append("MIMETYPE = 'Report'");
        where.append("\nAND ").append("vedlegg").append(".").append("REGISTGER").append(" = 'selectReport'");
        customWhere = where.toString();
    }

    /**
     * Allowed after creation, minimum database version 7962, no column list, and
     * clearBeforeInstall set.
     */
    private ReportSelectionsTemplate() {
        super("Rapportutvalg", true, 7962, table, null, customWhere, true);
    }

}
