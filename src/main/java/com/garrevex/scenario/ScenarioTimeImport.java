/*
 * Parses a semicolon-separated time-entry export into a list of timerObject records, one for each
 * line after the header. Each field is converted in its own try block, so a bad value is reported
 * on standard error and left unset while the rest of the row is still read.
 */
package com.garrevex.scenario;

import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ScenarioTimeImport {

	public static List<timerObject> getDataFromFile(String content) throws IOException {
		List<timerObject> list = new ArrayList<>();
		BufferedReader br = new BufferedReader(new StringReader(content));
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("yyyyMMddHHmm");
		

		String currentLine;
		DBService<timerObject> bonusRepo = new DBService<>(timerObject.class);
		
		currentLine = br.readLine(); // kill header
		// Rows must split into at least 28 parts, because columns 0, 21 and 27 are read outside
		// any try block and a short row aborts the whole parse.
		while ((currentLine = br.readLine()) != null) {
			// bruker workaround siden split droper de tomme datafeltene på slutten
			currentLine += " ;jallamekkfaen";
			String[] parts = currentLine.split(";");
			
			timerObject timer = bonusRepo.ny();
			// The record joins the list before its fields are filled, so a row with failing fields
			// still produces an entry.
			list.add(timer);
			timer.setSelgerid(parts[0]);
			try {
				timer.setTimerid(Integer.parseInt(parts[1])); 
			} catch (Exception e) {
				System.err.println("Feil på setTimerid: "+e.toString()+"  '"+parts[1]+"'");
			}
			try {
				timer.setRegdato(sdf.parse(parts[2]));
			} catch (Exception e) {
				System.err.println("Feil på setRegdato: "+e.toString()+"  '"+parts[2]+"'");
			}
			try {
				// Start and end times join the date column with hour and minute columns, e.g.
				// 20210315 + 08 + 30 parses as 202103150830, which is 08:30 that day. Both times
				// use the same date, so an end time after midnight lands on the start date.
				timer.setTidfra(new Timestamp(sdfTime.parse(parts[2]+parts[3]+parts[4]).getTime()));
			} catch (Exception e) {
				System.err.println("Feil på setTidfra: "+e.toString()+"  '"+parts[2]+parts[3]+parts[4]+"'");
			}
			try {
				timer.setTidtil(new Timestamp(sdfTime.parse(parts[2]+parts[5]+parts[6]).getTime()));
			} catch (Exception e) {
				System.err.println("Feil på setTidtil: "+e.toString()+"  '"+parts[2]+parts[5]+parts[6]+"'");
			}
			try {
				timer.setOrdrenr(Integer.parseInt(parts[8]));
			} catch (Exception e) {
				System.err.println("Feil på setOrdrenr: "+e.toString()+"  '"+parts[8]+"'");
			}
			try {
				timer.setLonnsartid(parts[10]);
			} catch (Exception e) {
				System.err.println("Feil på setLonnsartid: "+e.toString()+"  '"+parts[10]+"'");
			}
			try {
				timer.setAvdelingid(parts[11]);
			} catch (Exception e) {
				System.err.println("Feil på setAvdelingid: "+e.toString()+"  '"+parts[11]+"'");
			}
			try {
				timer.setProsjektid(parts[12]);
			} catch (Exception e) {
				System.err.println("Feil på setProsjektid: "+e.toString()+"  '"+parts[12]+"'");
			}				
			try {
				timer.setDimensjon1id(parts[13]);
			} catch (Exception e) {
				System.err.println("Feil på setDimensjon1id: "+e.toString()+"  '"+parts[13]+"'");
			}
			try {
				timer.setDimensjon2id(parts[14]);
			} catch (Exception e) {
				System.err.println("Feil på setDimensjon2id: "+e.toString()+"  '"+parts[14]+"'");
			}
			try {
				// Amounts use a decimal comma in the file, e.g. "7,5" becomes 7.5; a blank or bad
				// value leaves the field unset.
				timer.setTidbrukt(new BigDecimal(parts[15].replace(",", "."))); 
			} catch (Exception e) {
				System.err.println("Feil på setAntall: "+e.toString()+"  '"+parts[15]+"'");
			}
			try {
				timer.setTidfakturert(new BigDecimal(parts[16].replace(",", "."))); 
			} catch (Exception e) {
				System.err.println("Feil på setTidfakturert: "+e.toString()+"  '"+parts[16]+"'");
			}	
			try {
				timer.setSalgspris(new BigDecimal(parts[17].replace(",", "."))); 
			} catch (Exception e) {
				System.err.println("Feil på setSalgspris: "+e.toString()+"  '"+parts[17]+"'");
			}			
			try {
				timer.setKostpris(new BigDecimal(parts[18].replace(",", "."))); 
			} catch (Exception e) {
				System.err.println("Feil på setSalgspris: "+e.toString()+"  '"+parts[18]+"'");
			}			
			
			timer.setInfo(parts[21]);
			try {
				timer.setRabattprosent(new BigDecimal(parts[24].replace(",", "."))); 
			} catch (Exception e) {
				System.err.println("Feil på setRabattprosent: "+e.toString()+"  '"+parts[24]+"'");
			}	
			// Only the exact text 1 marks the entry approved; anything else, including "1 " with a
			// trailing space, gives false.
			timer.setGodkjent("1".equals(parts[27]));
		}
		

		return list;
	}
	
	private static boolean hasData(String string) {
		return string !=null && !string.trim().isEmpty(); 
	}

}
