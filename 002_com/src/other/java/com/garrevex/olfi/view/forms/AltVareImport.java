/*
 * Imports links between a main item and an alternative item from a text file with one
 * "main;alternative" pair per line, inserting each accepted pair into rep_zindex with type
 * SYSTEM_ALTVARE. A pair is accepted only when both numbers resolve to a non-empty name through
 * RecordNameUtil and the two numbers differ ignoring case. The returned report starts with three
 * counts: inserted pairs, inserts that changed no row, and rejected pairs. One message line per
 * problem follows the counts.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.db.jData;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class AltVareImport {

    public static String importAltVare(File f){
		jData jdata = new jData();
		String retur = "";
		int antall = 0;
		int antallE = 0;
		int antallFeil = 0;
		try{
			BufferedReader reader = new BufferedReader(new FileReader(f));
		    String line = null;
		    while((line = reader.readLine()) != null){
		    	String[] parts = line.split(";");
		    	// Lines without exactly two fields, blank lines included, add a message but are
		    	// not counted as errors.
		    	if(parts.length==2){
			    	String mainvarenr = parts[0];
			    	String altVare = parts[1];
			    	String mainvareNavn = RecordNameUtil.getVareNavn(mainvarenr);
			    	String altVareNavn = RecordNameUtil.getVareNavn(altVare);
			    	if(mainvareNavn.length()!=0 && altVareNavn.length()!=0 && !mainvarenr.equalsIgnoreCase(altVare)){
						// Quotes are doubled so that values from the file cannot break out of the SQL literals
						int updated = jdata.queryUpdateIntNoWarning("INSERT INTO rep_zindex (NODE_ID,TYPE,ID) VALUES ('"+mainvarenr.replace("'", "''")+"','SYSTEM_ALTVARE','"+altVare.replace("'", "''")+"')");
						if(updated==0)
							antallE++;
						else
							antall++;
			    	}else{
			    		antallFeil++;
			    		if(mainvareNavn.length()==0)
			    			retur += "Hovedvare, "+mainvarenr+", eksisterer ikke"+"\n";
			    		if(altVareNavn.length()==0)
			    			retur += "Alternativ vare, "+altVare+", eksisterer ikke"+"\n";
			    	}
		    	}else{
		    		retur += "Record har feil format,\n "+line+"\n";
		    	}
		    }
	    }catch(Exception e){
	    	e.printStackTrace();
	    }finally{
	    	jdata.close();
	    }
		retur = "Antall importerte alternative varer: "+antall+"\n" +
				"Antall alternative varer som eksisterte fra før: "+antallE+"\n" +
				"Antall feil: "+antallFeil+"\n" +
				"\n"+retur;
		return retur;
	}
}
