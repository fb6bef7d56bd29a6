/*
 * Resolves, for a report type and form code, which form (blankett), printer and copy count to use,
 * and stores them in fields read through the getters. A printer is looked up only when not running
 * as server, and a matching free text is copied into the given parameters. The form record's
 * report list is then parsed into per-report form and count maps. Callers run getBlankettId first,
 * then read getBlankett, getPrinter and getAntall.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.dataObjects.blankettObject;
import com.garrevex.dataObjects.vedleggObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.utvalg.parameters;

import java.util.Hashtable;

public class BlankettDispatcher {

	private String blankett = null;
	private String printer = null;
	private int antall=0;

	public void getBlankettId(String rapptype,parameters p){
		getBlankettId(rapptype, 1, p);
	}
	
	/**
	 * Code 0 is treated as 1. A failed printer lookup is only logged, so the form lookup still
	 * runs.
	 */
	public void getBlankettId(String rapptype, int blankettKode,parameters p) {
		
		try {
			if (blankettKode == 0)	blankettKode = 1;
			if(!Workbench.isServer())
				setPrinter(Workbench.getPrinter(blankettKode,rapptype));
					
		} catch (Exception e) {
			System.err.println("Gikk feil i henting av printer... ");
		}
		try{
			DBService d =new DBService(vedleggObject.class);
			d.addPersistentWhere("register", "FRITEXT", "=");
			d.addPersistentWhere("filnavn", ""+rapptype, "=");
			d.addPersistentWhere("id", ""+blankettKode, "=");
			// The free text is copied only when a record matched and p is not null.
			d.hente(0, "0");
			if(d.getDbkey()!=null)
				if(p!=null)
					p.setFritext(((vedleggObject) d.getModel()).getBeskrivelse());
		}catch (Exception e) {
			e.printStackTrace();
		}
		Hashtable verdier = new Hashtable();
		// This local map shadows the field and holds the copy counts per report type as strings.
		Hashtable antall = new Hashtable();
		DBService d = new DBService(blankettObject.class);
		d.hente(4, blankettKode+"");
		// Entries are separated by ';', each as rapporttype:blankett[:antall]
		String rapporter= ((blankettObject) d.getModel()).getRapporter();
		if(rapporter==null)	rapporter="";
		// Example: "Faktura:FAK1:2;Purring:0" gives form FAK1 with count 2 for Faktura. Purring
		// gets no form because its form is "0", though a third part would still record a count.
		// Any exception, such as an entry without ':', ends parsing and keeps the entries already
		// read.
		String[] rapportDeler = rapporter.split(";");
		int antallRapporter = rapportDeler.length;

		int teller = 0;
		if (antallRapporter != 0) {
			try {
				do {
					String key = rapportDeler[teller];
					String[] felt = key.split(":");
					if (felt[1] != null && !felt[1].equalsIgnoreCase("0")){
						if(felt[0]!=null && felt[0].equalsIgnoreCase("Purrrebrev xml") && (felt[1]==null || felt[1].length()==0)){
							verdier.put(felt[0], "purrebrev_xml");
						}else if(felt[0]!=null && felt[0].equalsIgnoreCase("Purrreliste xml") && (felt[1]==null || felt[1].length()==0)){
							verdier.put(felt[0], "purreliste_xml");
						}else verdier.put(felt[0], felt[1]);
					}
					
					if(felt.length>2){
						String antx = felt[2];
						int extractInt = NumberUtil.extractInt(antx);
						// A count that yields 0 becomes 1.
						if(extractInt==0)extractInt=1;
						antall.put(felt[0], Integer.toString(extractInt));
					}
					teller++;
				} while (antallRapporter != teller);
			} catch (Exception e) {
			}
		}

		if (verdier.containsKey(rapptype)) {
			setBlankett((String) verdier.get(rapptype));
			
			// A missing count becomes the string "null", whose parse fails silently, so antall
			// keeps its previous value.
			String ant=""+antall.get(rapptype);
			ant=ant.trim();
			if(ant!=null || !ant.equalsIgnoreCase("null"))
			try{
				this.setAntall(Integer.parseInt(ant.trim()));
			}catch (NumberFormatException e) {
			}
			
		} else if (blankettKode != 1){
			getBlankettId(rapptype, 1,p);
		}
	}
	

	public void setBlankett(String blankett) {
		this.blankett = blankett;
	}

	public void setPrinter(String printer) {
		this.printer = printer;
	}
	public void setAntall(int antall){
		this.antall=antall;
	}

	public String getBlankett() {
		return blankett;
	}

	public String getPrinter() {
		return printer;
	}

	public int getAntall() {
		return antall;
	}

}
