/*
 * Fills a help panel builder with sections: a database block, plus hotkey tables for the archive
 * tree, image viewing and document functions. Each hotkey method builds a list of
 * HotKeyTableObject rows (label, key, and optionally what the key acts on) and passes it with a
 * title and description to addHotkeyHelp. The database method queries a live connection; the
 * others use only fixed text.
 */
package com.garrevex.cms;

import com.garrevex.core.util.FileUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.HelpComponentBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HelpComponentHelper {

    public static void addDatabaseInfo(HelpComponentBuilder helpComponentBuilder){
    	// The capacity of 500 is only a sizing hint; the buffer grows as needed.
    	StringBuffer sb = new StringBuffer(500);

		/* Finn ut mer om databasen dokumentene ligger i */
    	jData d = new jData();
		try {
			// If the metadata lookup fails, only the version line is missing; the packet-size
			// query below still runs.
			sb.append("MySQL versjon: ").
			append(d.conn.getMetaData().getDatabaseProductName()).
			append(", ").
			append(d.conn.getMetaData().getDatabaseProductVersion());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			d.close();
		}

    	//Hent ut maks-lagrings grensen i mysql
    	jData sql = new jData();
		try {
			sql.query("SHOW GLOBAL VARIABLES LIKE 'max_allowed_packet'");
			// With no result row the block holds just the version text, and if both steps fail it
			// is added with empty text.
			if (sql.gotoFirst()){
				// getSizeRendered formats the number read by getPropertyint(2) as a size for
				// display.
				sb.append("\n\nArkivet kan maks lagre filer på ").
				append(FileUtil.getSizeRendered(sql.getPropertyint(2))).
				append("\nDette kan stilles fra MySQL administrator ved å endre feltet 'max_allowed_packet' til ønsket størrelse.");
			}
		} finally {
			// There is no catch here, so an exception from the query propagates after closing, and
			// the Database block is not added.
			sql.close();
		}


		/*	 Legg til i HelpComponent	*/
    	helpComponentBuilder.addInformationBlock("Database", sb.toString());
	
    }
    public static void addCmsTreeNavigationHotkeyInfo(HelpComponentBuilder helpComponentBuilder){

        
        
		// The third argument names what the key acts on; "-" marks actions not tied to a
		// selection.
		List<HelpComponentBuilder.HotKeyTableObject> arrayList = new ArrayList<HelpComponentBuilder.HotKeyTableObject>();
		
		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Oppfrisk tabell",
			"F5","Tabellen"));

		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Eksporter til disk",
			"Ctrl+e", "Merkede filer"));

		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Send på epost",
			"Ctrl+m", "Sist merkede fil"));

		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Slå sammen bilder",
			"Ctrl+u", "Merkede filer"));

		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Splitt sider",
			"Ctrl+l", "Merkede fil"));

		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Godkjenn bilag",
			"Ctrl+g", "Merkede filer"));

		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Send til attestasjon",
			"Ctrl+d", "Merkede fil"));
		
		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Arkiver til regnskap",
			"Ctrl+k", "Merkede filer"));

		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Sett bilagsart",
			"Ctrl+r", "Merkede filer"));

		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Kjør tolking",
			"Ctrl+t", "Merkede filer"));

		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Endre notat",
			"Ctrl+o", "Merkede filer"));

		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Endre navn",
			"F2", "Merkede fil"));

		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Slett",
			"Delete", "Merkede filer"));
		
		// The two-argument row leaves the target column unset.
		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Vis neste dokument",
			"Ctrl+n"));
		
		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"PDF til Tiff",
			"Ctrl+p", "Merkede filer"));
		
		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Hent eposter",
			"Alt+e", "-"));
		
		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Hent ut vedlegg",
			"Alt+u", "-"));
		
		// The key text itself warns users that this binding may change.
		arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
			"Vis bilagsdata",
			"F3 (denne kan bli endret)", "Merkede fil"));

		helpComponentBuilder.addHotkeyHelp("Arkivhurtigtaster",
			"Disse snarveiene gjelder når fokus er satt i trestrukturen.",
			arrayList);

    }

    public static void addDocumentViewerHotkeyInfo(HelpComponentBuilder helpComponentBuilder){
        // All rows here use the two-argument form, without a target column.
        List<HelpComponentBuilder.HotKeyTableObject> arrayList = new ArrayList<HelpComponentBuilder.HotKeyTableObject>();

        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "*Bla oppover",
            "Page up"));

        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "*Bla nedover",
            "Page down"));

        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "En side bakover",
            "Ctrl + page up"));

        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "En side fremover",
            "Ctrl + page down"));

        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "Roter til venstre",
            "Ctrl + numpad *"));

        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "Roter til høyre",
            "Ctrl + numpad /"));

        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "Forstørr",
            "Ctrl + numpad +"));

        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "Forminsk",
            "Ctrl + numpad -"));

        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "Tilpass høyde",
            "Ctrl + h"));

        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "Tilpass bredde",
            "Ctrl + b"));

        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "Første side",
            "Ctrl + home"));

        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "Siste side",
            "Ctrl + end"));

        helpComponentBuilder.addHotkeyHelp("Visningshurtigtaster",
            "Disse snarveiene gjelder for bildevisning",
            arrayList);

    }


    public static void addViewerFunctionHotkeyInfo(HelpComponentBuilder helpComponentBuilder){
        // Same pattern as the viewer table, for actions available while a document has focus.
        List<HelpComponentBuilder.HotKeyTableObject> arrayList = new ArrayList<HelpComponentBuilder.HotKeyTableObject>();

        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "Flyt / dokk dokument",
            "Ctrl + 0"));

        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "Notat",
            "Ctrl + w"));
        
        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "Send på epost",
            "Ctrl + m"));
        
        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "*Skriv ut",
            "Ctrl + p"));
        
        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "Til fil",
            "Ctrl + e"));

        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "*Til PDF",
            "Ctrl + e"));
        
        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "Vis relasjoner",
            "Ctrl + ."));
        
        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "Åpne eksternt",
            "Ctrl + å"));
        
        arrayList.add(new HelpComponentBuilder.HotKeyTableObject(
            "*Endre fil eksternt",
            "Ctrl + æ"));
        
        // The description limits these keys to when the document has focus.
        helpComponentBuilder.addHotkeyHelp("Funsjonshurtigtaster",
            "Disse snarveiene gjelder for dokumentvisning når dokumentet har fokus",
            arrayList);

    }
}
