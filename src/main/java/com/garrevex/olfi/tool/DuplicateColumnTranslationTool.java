/*
 * Offline helper for checking column translations. getAllTranslatedColumnNamesFromObject turns
 * each public getter of an object into a "translation : property" line through
 * TableColumnDefaultTranslator. detectDuplicateTransalations prints the translation of each column
 * name in a list and flags any translation already seen. main runs that duplicate check over a
 * fixed set of project column names and writes the results to standard output.
 */
package com.garrevex.olfi.tool;

import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.table.api.TableColumnDefaultTranslator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DuplicateColumnTranslationTool {

    /**
     * Returns a sorted list of translated column names and their field names from an object.
     * @param object object to extract field names from
     * @return entries of the form "translated name \t:\t field name"
     */
    public static List<String> getAllTranslatedColumnNamesFromObject(Object object) {

        // Every public method whose name starts with "get" becomes one entry, inherited ones
        // included. For example, getClass from Object yields the property "Class", and overloaded
        // getters give repeated entries.
        List<String> translatedNames = new ArrayList<String>();

        Method[] methods = object.getClass().getMethods();
        for (Method m : methods) {

            if (m.getName().startsWith("get")) {

                // ensure we treat key categories correctly.
                String table = ((object instanceof ObjectDataKey)
                                ? ((ObjectDataKey) object).getTable()
                                : object.getClass().getSimpleName());
                // The table is the ObjectDataKey's own table when the object is one, and otherwise
                // the simple class name. For example, getKundenavn on a class named Foo is
                // translated as column "Kundenavn" of table "Foo", and the text after "get" is
                // kept as the field name.
                String translatedName = TableColumnDefaultTranslator.getTranslatedName(table, m.getName().substring(3));
                translatedNames.add(translatedName + "\t:\t" + m.getName().substring(3));
            }
        }

        // Each entry starts with its translated text, so sorting orders the entries by
        // translation. Equal translations end up next to each other, where duplicates are easy to
        // spot.
        Collections.sort(translatedNames);
        return translatedNames;

    }

    /**
     * an offline method that reports if duplicate translations are found.
     * if any duplicates are found they will be shown in the system.out
     * @param tableName name of table
     * @param columnName name of columns to check
     */
    private static void detectDuplicateTransalations(String tableName, String... columnName) {

        // HashSet.add returns false for a translation that is already present. The first column
        // with a given translation is printed normally; each later column with that translation is
        // printed again with a Duplicate marker that names only the later column.
        Set<String> translations = new HashSet<String>();

        for (String s : columnName) {
            String translatedName = TableColumnDefaultTranslator.getTranslatedName(tableName, s);
            // Every column is printed with its translation before the duplicate test, so the
            // output shows the full mapping and not just the clashes.
            System.out.println(s + ":" + translatedName);
            if (!translations.add(translatedName)) {
                System.out.println("\tDuplicate!: " + s + " : " + translatedName);
            }
        }
    }

    public static void main(String[] args) {

        // Passes null as the table name. The columns are checked in the order listed, so when a
        // translation repeats, the column further down this list is the one flagged.
        detectDuplicateTransalations(null,
                "prosjektid",
                "navn",
                "prosjektgruppenavn",
                "kundeid",
                "kundenavn",
                "innestaaende",
                "maxinnestaaende",
                "kontraktstypenavn",
                "prosjektleder",
                "adresse1",
                "adresse2",
                "adresse3",
                "ansvarlig",
                "ikkeaksepterttilbud",
                "bud_kost_sub_level",
                "bud_salg_div_timer",
                "bud_salg_total",
                "bud_salg_sub_level_tillegg",
                "bud_salg_sub_level",
                "bud_salg_materiell",
                "db_kr",
                "db_prosent",
                "db_prosent_tillegg",
                "asset_use_dimensjon",
                "email",
                "ekstern_beskrivelse",
                "eksternt",
                "endretav",
                "endretdato",
                "telefax",
                "fakturateller",
                "garantiutloper",
                "parentprosjektid",
                "kontaktpersid",
                "kontoid",
                "kontraktstype",
                "bud_kost_div_materiell",
                "bud_kost_div_timer",
                "bud_kost_materiell",
                "bud_kost_total",
                "laastpris",
                "laastpris_tillegg",
                "materiell",
                "mobil",
                "oppdragsgiver",
                "org_bud_kost_materiell",
                "org_bud_kost_total",
                "org_bud_kost_sub_level",
                "org_bud_kost_div_materiell",
                "org_bud_kost_div_timer",
                "opprettetav",
                "opprettetdato",
                "ordrenr",
                "org_bud_salg_div_matriell",
                "org_bud_salg_div_timer",
                "org_bud_salg_total",
                "org_bud_salg_sub_level",
                "org_bud_salg_materiell",
                "passiv",
                "postnrid",
                "poststed",
                "prosjektbelop_tillegg",
                "prosjektbelop",
                "prosjektgruppeid",
                "prosjektledernavn",
                "prosjekttypenavn",
                "prosjekttypeid",
                "ssb_formaal",
                "ssb_gruppering_1",
                "ssb_gruppering_2",
                "ssb_gruppering_3",
                "skjul_undernivaa",
                "sluttdato",
                "startdato",
                "synkes",
                "synket",
                "telefon",
                "tilbud",
                "bud_kost_sub_level_tillegg",
                "timer",
                "tilbudutlopsdato",
                "version",
                "web_id",
                "bud_salg_div_matriell",
                "bud_timer_antall",
                "bud_timer_antall_sub_level",
                "bud_timer_antall_sub_level_tillegg",
                "org_bud_timer_antall",
                "org_bud_timer_antall_sub_level"
        );
    }
}
