/*
 * Fills a HelpComponentBuilder with help content: one database information block and three hotkey
 * tables. Each public static method takes the builder, builds its content in local variables and
 * passes it on in a single add call, so the methods share no state and can be called in any order
 * or on their own. Only the database method touches the database. The hotkey methods just assemble
 * fixed rows of label, key and, for some rows, what the action applies to.
 */
package com.garrevex.cms;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.HelpComponentBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HelpComponentHelper {

    /**
     * Builds the text in a buffer and adds it as one block titled "Database". Both branches add
     * that block, so every call adds exactly one block.
     */
    public static void addDatabaseInfo(HelpComponentBuilder helpComponentBuilder) {
        // Outside cloud mode, the live connection's metadata and server variables are read. In
        // cloud mode a fixed label is used and no database handle is opened.
        if (Workbench.isCloud()==false) {
            StringBuffer sb=new StringBuffer(500);
            jData db=new jData();
            try {
                // Both metadata calls go through the same connection. If either throws, whatever
                // was appended before it, at least the prefix, stays in the buffer, and the method
                // still goes on to the packet-size query.
                sb.append("DB versjon: ").append(db.conn.getMetaData().getDatabaseProductName()).append(", ").append(db.conn.getMetaData().getDatabaseProductVersion());
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases this first handle whether or not the metadata calls
                // succeeded.
                db.close();
            }
            // A second, separate handle runs the variable query. Any exception from query or
            // reading the row is not caught here and reaches the caller, but the finally below
            // still closes the handle.
            jData sql=new jData();
            try {
                sql.query("SHOW GLOBAL VARIABLES LIKE 'max_allowed_packet'");
                // If the query yields no row, the size sentences are skipped and the block holds
                // only the version line.
                if (sql.gotoFirst()) {
                    sb.append("\n\nArkivet kan maks lagre filer på ");
                    // Reads the value at position 2 of the row as an int and lets FileUtil turn
                    // that byte count into a readable size string.
                    sb.append(FileUtil.getSizeRendered(sql.getPropertyint(2)));
                    sb.append("\nDette kan stilles fra DB administrator ved å endre feltet 'max_allowed_packet' til ønsket størrelse.");
                }
            } finally {
                sql.close();
            }
            helpComponentBuilder.addInformationBlock("Database", sb.toString());
        } else {
            StringBuffer sb=new StringBuffer(500);
            sb.append("DB versjon: Fjordal ERP Cloud ");
            helpComponentBuilder.addInformationBlock("Database", sb.toString());
        }
    }

    /**
     * Each row is built from an action label, a key and an optional third argument naming what the
     * action applies to. The list keeps the order in which rows are added.
     */
    public static void addCmsTreeNavigationHotkeyInfo(HelpComponentBuilder helpComponentBuilder) {
        List<HelpComponentBuilder.HotKeyTableObject> hotKeys=new ArrayList<>();
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Oppfrisk tabell", "F5", "Tabellen"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Eksporter til disk","Ctrl+e", "Merkede filer"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Send på epost","Ctrl+m", "Sist merkede fil"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Slå sammen bilder","Ctrl+u", "Merkede filer"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Splitt sider","Ctrl+l", "Merkede fil"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Godkjenn bilag","Ctrl+g", "Merkede filer"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Send til attestasjon","Ctrl+d", "Merkede fil"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Arkiver til regnskap","Ctrl+k", "Merkede filer"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Sett bilagsart","Ctrl+r", "Merkede filer"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Kjør tolking","Ctrl+t", "Merkede filer"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Endre notat","Ctrl+o", "Merkede filer"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Endre navn","F2", "Merkede fil"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Slett","Delete", "Merkede filer"));
        // Uses the two-argument constructor, so unlike the rows around it, this one passes no
        // applies-to value.
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Vis neste dokument","Ctrl+n"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("PDF til Tiff","Ctrl+p", "Merkede filer"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Hent eposter","Alt+e", "-"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Hent ut vedlegg","Alt+u", "-"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Vis bilagsdata","F3 (denne kan bli endret)", "Merkede fil"));
        // Hands over a title, a sentence describing where the shortcuts apply, and the finished
        // list, all in one call.
        helpComponentBuilder.addHotkeyHelp("Arkivhurtigtaster", "Disse snarveiene gjelder når fokus er satt i trestrukturen.", hotKeys);
    }

    /**
     * Follows the same pattern as the tree hotkeys, but every row here uses only a label and a
     * key.
     */
    public static void addDocumentViewerHotkeyInfo(HelpComponentBuilder helpComponentBuilder) {
        List<HelpComponentBuilder.HotKeyTableObject> hotKeys=new ArrayList<>();
        // The leading asterisk is part of the label text exactly as passed to the builder; no code
        // here strips or reads it.
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("*Bla oppover", "Page up"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("*Bla nedover", "Page down"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("En side bakover", "Ctrl + page up"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("En side fremover", "Ctrl + page down"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Roter til venstre", "Ctrl + numpad *"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Roter til høyre", "Ctrl + numpad /"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Forstørr", "Ctrl + numpad +"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Forminsk", "Ctrl + numpad -"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Tilpass høyde", "Ctrl + h"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Tilpass bredde", "Ctrl + b"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Første side", "Ctrl + home"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Siste side", "Ctrl + end"));
        helpComponentBuilder.addHotkeyHelp("Visningshurtigtaster", "Disse snarveiene gjelder for bildevisning", hotKeys);
    }

    /**
     * Builds a fresh list on each call, so nothing is kept or reused between calls.
     */
    public static void addViewerFunctionHotkeyInfo(HelpComponentBuilder helpComponentBuilder) {
        List<HelpComponentBuilder.HotKeyTableObject> hotKeys=new ArrayList<>();
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Flyt / dokk dokument", "Ctrl + 0"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Notat", "Ctrl + w"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Send på epost", "Ctrl + m"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("*Skriv ut", "Ctrl + p"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Til fil", "Ctrl + e"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("*Til PDF", "Ctrl + e"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Vis relasjoner", "Ctrl + ."));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("Åpne eksternt", "Ctrl + å"));
        hotKeys.add(new HelpComponentBuilder.HotKeyTableObject("*Endre fil eksternt", "Ctrl + æ"));
        // Adds these rows under their own title and description, separate from the viewer
        // navigation table.
        helpComponentBuilder.addHotkeyHelp("Funsjonshurtigtaster", "Disse snarveiene gjelder for dokumentvisning når dokumentet har fokus", hotKeys);
    }
}
