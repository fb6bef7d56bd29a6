/*
 * Configures a PartOfTableTemplate that copies the vedlegg rows marked as report groups and
 * empties the target table before each install.
 */
package com.garrevex.olfi.modules.agency.services.template.customtemplates;

import com.garrevex.olfi.modules.agency.services.template.PartOfTableTemplate;

public class GroupReportTemplate extends PartOfTableTemplate {

    /**
     * Because the holder loads lazily, the static block below has already set customWhere when the
     * constructor reads it.
     */
    private static class SingletonHolder {

        private static final GroupReportTemplate INSTANCE = new GroupReportTemplate();
    }

    public static GroupReportTemplate getInstance() {
        return GroupReportTemplate.SingletonHolder.INSTANCE;
    }

    private static final String[] fieldsToUpdate = {"FILNAVN", "BESKRIVELSE", "MIMETYPE", "REGISTER", "ID", "DATA"};

    private static final String table = "vedlegg";
    private static final String customWhere;

    static {
        // Builds three ANDed conditions, each requiring 'REPORTGROUP': in BESKRIVELSE, MIMETYPE
        // and REGISTGER.
        StringBuilder where = new StringBuilder();
        where.append("\n").append("vedlegg").append(".").append("BESKRIVELSE").append(" = '").append("REPORTGROUP").append("'");
        where.append("\nAND ").append("vedlegg").append(".").append("MIMETYPE").append(" = '").append("REPORTGROUP").append("'");
        where.append("\nAND ").append("vedlegg").append(".").append("REGISTGER").append(" = '").append("REPORTGROUP").append("'");
        customWhere = where.toString();
    }

    /**
     * Name vedlegg, allowed after creation, minimum database version 7962, no column list, clear
     * before install.
     */
    private GroupReportTemplate() {
        super("vedlegg", true, 7962, table, null, customWhere, true);
    }

}
