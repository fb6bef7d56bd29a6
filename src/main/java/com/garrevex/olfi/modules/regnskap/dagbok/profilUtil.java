/*
 * Loads journal profiles and field definitions from XML, taken either from bundled resources under
 * resources/dagbok or from rows in the vedlegg table. It also builds comma-separated row
 * specification strings from a loaded profile.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.jData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class profilUtil {

    public static DagbokProfil getMalProfil() {
        return getProfilFromJar("dagbokalleprofiler.xml");
    }

    public static DagbokProfil getDefaultProfil() {
        return getProfilFromJar("defaultprofil.xml");
    }

    /**
     * Any read or parse failure returns null, so callers must handle a missing field.
     */
    public static DagbokFelt getFeltFromJar(String type) {
        try {
            String xml = ResourceManager.readTextFromFile("resources/dagbok/felter/" + type);
            return (DagbokFelt) DagbokXmlUtil.getObject(xml, DagbokFelt.class);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any read or parse failure returns null instead of a profile.
     */
    private static DagbokProfil getProfilFromJar(String type) {
        try {
            String xml = ResourceManager.readTextFromFile("resources/dagbok/" + type);
            return DagbokXmlUtil.getBilagsArtConfig(xml);

        } catch (Exception e) {
            return null;
        }
    }

    public static String getRowString(DagbokProfil profil) {
        // Two rows, a 1 pixel spacer and then one of the profile's height: height 20 gives
        // "CENTER:1PX:NONE,CENTER:20PX:NONE".
        return "CENTER:1PX:NONE,CENTER:" + profil.getHeight() + "PX:NONE";
    }

    /**
     * One default-height spec per row counted by getRowCount, joined by commas. Two rows give
     * "CENTER:DEFAULT:NONE,CENTER:DEFAULT:NONE".
     */
    public static String getRowConfigMaster(DagbokProfil profil) {
        String rowspec = "CENTER:DEFAULT:NONE";
        String row = "";
        for (int i = 0; i < getRowCount(profil); i++) {
            if (row.length() == 0) {
                row = rowspec;
            } else {
                row = row + "," + rowspec;
            }
        }
        return row;
    }

    /**
     * Starts at 1 and adds one for each field marked as a line break, so three fields with one
     * break give 2. A failing element is printed and not counted.
     */
    public static int getRowCount(DagbokProfil profil) {
        int retur = 1;
        for (int i = 0; i < profil.getDagbokFeltList().size(); i++) {
            try {
                if (((DagbokFelt) profil.getDagbokFeltList().toArray()[i]).isLinjeskift()) {
                    retur++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retur;
    }

    /**
     * Returns null when no vedlegg row matches the name or the query fails. The stored bytes are
     * decoded with the platform default charset.
     */
    public static DagbokProfil getProfil(String profilid) {
        DagbokProfil masterprofil = null;
        jData jdata = new jData();
        try {
            ResultSet rs = jdata.queryPreparedStatment("SELECT data, filnavn from vedlegg where register='dagbokprofil' and filnavn=?", new Object[]{profilid});
            if (rs.first()) {
                String retur = new String(rs.getBytes("data"));
                masterprofil = DagbokXmlUtil.getBilagsArtConfig(retur);
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        } finally {
            jdata.close();
        }
        return masterprofil;
    }
}
