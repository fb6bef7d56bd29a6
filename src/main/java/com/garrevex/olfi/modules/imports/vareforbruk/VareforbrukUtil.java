/*
 * Parses semicolon-separated consumption lines into VareforbrukImport objects, reads whole files
 * of them, and posts a list row by row, returning the rows that failed. Parsing rejects a line by
 * leaving or setting varenr to null: this happens when there are too few fields, the item is
 * unknown, or the quantity is bad. Missing store and seller values fall back to the company store
 * and the user's seller.
 */
package com.garrevex.olfi.modules.imports.vareforbruk;

import com.garrevex.core.Workbench;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.UpdateforbrukToRegnskap;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VareforbrukUtil {
	public static void convertStringToVareforbruk(String buffer,VareforbrukImport vare){
		int defaultLager = Workbench.getFirma().getLagerid();
		String defaultSelger = Workbench.getUser().getSelgerid();
		
		convertStringToVareforbruk(buffer, vare, defaultLager, defaultSelger);
	}
	public static void convertStringToVareforbruk(String buffer,VareforbrukImport vare,int defaultlager,String defaultselger){
		if(buffer == null)
			return;
		
		String[] felt = buffer.split(";");
		
		// String.split drops trailing empty fields, so "100;STK;250;;;;;;;" yields three fields
		// and is rejected here with varenr still null.
		if(felt.length > 9){
			String verdi = felt[0];
			
			//Varenr må være satt
			if(verdi == null || verdi.length() == 0)
				return;
			
			// An unknown item returns before varenr is set, which rejects the row.
			if(!vareUtil.doItemExist(verdi.trim()))
				return;
			vare.setVarenr(verdi.trim());
			vare.setVarenavn(vareUtil.getVarenavn(verdi.trim()));
			
			verdi = felt[1];
			if(verdi != null && verdi.length() != 0) {
				verdi = verdi.trim();
				// Units are cut to five characters, e.g. "STYKK1" becomes "STYKK".
				if(verdi.length() > 5){
					verdi = verdi.substring(0,5);
				}
				vare.setEnhet(verdi);

			}
			
			verdi = felt[2];
			if(verdi != null && verdi.length() != 0) {
				try{
					BigDecimal ant = new BigDecimal(verdi);
					
					// A quantity of zero or less clears varenr, rejecting the row; an empty
					// quantity field instead keeps antall at zero and the row.
					if(ant.compareTo(BigDecimal.ZERO) != 1){
						//Må være større enn 0
						vare.setVarenr(null);
						return;
					}
					
					// The field holds hundredths, e.g. "250" becomes 2.50 and "1" becomes 0.01,
					// rounded half up to two decimals.
					vare.setAntall(ant.divide(new BigDecimal(100),2,BigDecimal.ROUND_HALF_UP));
				}catch(Exception e){
					System.err.println("Klarer ikke å parse antall: " + verdi);
					vare.setVarenr(null);
					return;
				}
			}
			
			verdi = felt[3];
			// Non-numeric text falls back to the default store. A numeric id that doLagerExist
			// rejects leaves lagerid unchanged, which is 0 unless the value was "-1".
			if(verdi != null && verdi.length() != 0){
				if(verdi.equalsIgnoreCase("-1"))
					vare.setLagerid(defaultlager);
				
				try{
					if(LagerUtil.doLagerExist(new Integer(verdi))){
						vare.setLagerid(new Integer(verdi));
					}
				}catch(Exception ex){
					vare.setLagerid(defaultlager);
				}
			}else{
				vare.setLagerid(defaultlager);
			}
			
			verdi = felt[4];
			// An empty seller falls back to the default seller.
			if(verdi != null && verdi.length() != 0){
				vare.setSelgerid(verdi);
			}else{
				vare.setSelgerid(defaultselger);
			}
			
			verdi = felt[5];
			if(verdi != null && verdi.length() != 0){
				//TODO: Sjekk at den finnes
				vare.setAvdelingid(verdi);
			}
			
			verdi = felt[6];
			if(verdi != null && verdi.length() != 0){
				//TODO: Sjekk at den finnes
				vare.setProsjektid(verdi);
			}
			
			verdi = felt[7];
			if(verdi != null && verdi.length() != 0){
				//TODO: Sjekk at den finnes
				vare.setDimensjon1id(verdi);
			}
			
			verdi = felt[8];
			if(verdi != null && verdi.length() != 0){
				//TODO: Sjekk at den finnes
				vare.setDimensjon2id(verdi);
			}
			
			verdi = felt[9];
			if(verdi != null && verdi.length() != 0){
				try{
					// The date is read as ddMMyyyy; on failure the error is printed and the row
					// keeps its creation time.
					SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy");
					Date dato = formatter.parse(verdi);
					vare.setDato(dato);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	public static List<VareforbrukImport> ReadFile(File f) throws Exception{
		List<VareforbrukImport> liste = new ArrayList<VareforbrukImport>();
		BufferedReader reader = null;
		try {
			// create a reader instance
			reader = new BufferedReader(new FileReader(f));
			String line = null;
			// Read file line by line and keep the lines with a valid item
			while ((line = reader.readLine()) != null) {
				// Each accepted line is parsed twice, once for the check and again for the stored
				// object, so item lookups run twice per kept row.
				VareforbrukImport vare = new VareforbrukImport(line);
				
				if(vare != null && vare.getVarenr() != null){
					liste.add(new VareforbrukImport(line));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return liste;
	}
	
	public static List<VareforbrukImport> importVareforbruk(List<VareforbrukImport> liste){
		List<VareforbrukImport> retur = new ArrayList<VareforbrukImport>();
		
		// Rows are posted in list order, and each failure is collected without stopping the rest.
		for(int i =0; i< liste.size();i++){
			VareforbrukImport v = liste.get(i);
			
			if(importTempus(v) == false){
				retur.add(v);
			}
		}
		return retur;
	}
	/**
	 * Returns false both when posting reports failure and when it throws, so either case keeps the
	 * row for retry.
	 */
	public static boolean importTempus(VareforbrukImport t){
		try{
			return UpdateforbrukToRegnskap.doUpdateVareforbrukImport(t);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return false;

	}
}
