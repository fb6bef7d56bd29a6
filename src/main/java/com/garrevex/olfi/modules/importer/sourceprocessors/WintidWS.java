/*
 * Turns semicolon-separated time-registration lines into timerObject records, one per line, with
 * fields read by column position. processSource parses every line through parseLine, then checks
 * each record's wage type and seller, and any non-zero customer, order and VAT code, against the
 * database, gathering every problem before deciding. Any problem ends the import with one
 * ProcessingException that lists them all, before anything is stored. Otherwise each record passes
 * through TimerUtil.setTimeTo and is saved through one DBService.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WintidWS extends AbstractSourceProcessor {

	/**
	 * Date pattern for the registration date column; the one below, with hours, minutes and
	 * seconds, is used for the from and to times.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
	private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	

	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String id, ImportStorage storage) 
			throws ProcessingException {
		String tmplineData;
		String importSource = convertByteSourceToString(source, job, id, storage);
		LineNumberReader lineNumberReader;
		lineNumberReader = new LineNumberReader(new StringReader(importSource));
		tmplineData = null;
		List<timerObject> timer = new ArrayList<timerObject>();
		try {
			// Every line, blank ones included, becomes a record: a blank line splits into one
			// empty field, so its wage type is "" and validation reports it as missing.
			while ((tmplineData = lineNumberReader.readLine()) != null) {
				timer.add(parseLine(tmplineData, id));
			}
		} catch (IOException ex) {
			// A read error ends the import before any validation or saving.
			throw new ProcessingException(id, "kunne ikke lese data: " + ex.getMessage());
		}
		// Problems are collected rather than thrown at once, so one error message can name every
		// bad record.
		List<Exception> exceptions = new ArrayList();
		for(timerObject time : timer){
			if( time.getLonnsartid() == null ||
				time.getLonnsartid().length() <= 0) {
				exceptions.add(new Exception("Lønnsartid mangler i import data"));
			} else if(!ExistUtils.doLonnsartExist(time.getLonnsartid())) {
				exceptions.add(new Exception("Lønnsartid '"+time.getLonnsartid()+"' eksisterer ikke"));
			}
			
			if( time.getSelgerid() == null ||
				time.getSelgerid().length() <= 0) {
				exceptions.add(new Exception("Selgerid mangler i import data"));
			} else if(!ExistUtils.doSelgerExist(time.getSelgerid())) {
				exceptions.add(new Exception("Selger '"+time.getSelgerid()+"' eksisterer ikke"));
			}
			
			// A customer id of zero is taken as not given and is not checked.
			if( time.getKundeid() != 0) {				
				if(!ExistUtils.doKundeExist(time.getKundeid())) {
					exceptions.add(new Exception("kunde '"+time.getKundeid()+"' eksisterer ikke"));
				}
			}
			
			if( time.getOrdrenr() != 0) {				
				if(!OrdreUtils.ordreExists(time.getOrdrenr())) {
					exceptions.add(new Exception("ordre '"+time.getOrdrenr()+"' eksisterer ikke"));
				} else {					
					try {
						// The order's head id is copied onto the record; if it cannot be found the
						// stack trace is printed and the record is kept without it.
						time.setHodeid(OrdreUtils.getHodeIdFromOrdrenr(time.getOrdrenr()));
					} catch (NotFoundException ex) {
						ex.printStackTrace();
					}
				}
			}
			
			if( time.getMvakodeid() != 0) {				
				if(!ExistUtils.doMvakodeExist(time.getMvakodeid())) {
					exceptions.add(new Exception("Momskode '"+time.getMvakodeid()+"' eksisterer ikke"));
				}
			}			
		}
		if(exceptions.size() > 0) {
			// Initial capacity assumes about 150 characters per message.
			StringBuffer buffer = new StringBuffer(exceptions.size() * 150);
			buffer.append("\n");
			for(Exception pe : exceptions) {
				buffer.append(pe.getMessage() + "\n");
			}
			throw new ProcessingException(id, buffer.toString());
		}
		
		for(timerObject time : timer){
			// Runs on every record only after all have passed validation.
			TimerUtil.setTimeTo(time);
		}
		
		DBService db = new DBService(timerObject.class);
		for(timerObject time : timer){
			db.lagre(time);
		}
		return createImportResultWrapper(timer, job, timerObject.class.getCanonicalName());
	}

	/**
	 * A fresh model from DBService.ny is filled column by column; columns past the twentieth are
	 * ignored, and columns a short line lacks keep the values ny gave them.
	 */
	private timerObject parseLine(String line, String id) 
			throws ProcessingException {
		DBService dbs = new DBService(timerObject.class);
		dbs.ny();
		timerObject timer = (timerObject)dbs.getModel();
		String[] lineElements = line.split(";");
		int elementCounter = 0;
		for (String element : lineElements) {
			try {
				// The counter is incremented before the case runs, so the error message below
				// shows a 1-based column, e.g. a bad customer id in the third column reports
				// element 3.
				switch(elementCounter++){
					case 0: //Lønnsartid
						timer.setLonnsartid(element);
						break;
					case 1: //Selgerid
						timer.setSelgerid(element);
						break;
					case 2: //Kundeid
						// Empty numeric columns are skipped, so the field keeps its value from ny.
						if(element != null && element.length() > 0){
							timer.setKundeid(Integer.parseInt(element.trim()));
						}
						break;
					case 3: //Ordrenummer
						if(element != null && element.length() > 0){
							timer.setOrdrenr(Integer.parseInt(element.trim()));
						}
						break;
					case 4: //Mvakodeid
						if(element != null && element.length() > 0){
							timer.setMvakodeid(Integer.parseInt(element.trim()));
						}
						break;
					case 5: //Kostpris
						if(element != null && element.length() > 0){
							// Decimal commas are accepted: "12,5" becomes 12.5.
							timer.setKostpris(new BigDecimal(element.trim().replace(",", ".")));
						}
						break;
					case 6: //Salgspris
						if(element != null && element.length() > 0){
							timer.setSalgspris(new BigDecimal(element.trim().replace(",", ".")));
						}
						break;
					case 7: //Rabattprosent
						if(element != null && element.length() > 0){
							timer.setRabattprosent(new BigDecimal(element.trim().replace(",", ".")));
						}
						break;
					case 8: //Avdeling
						timer.setAvdelingid(element);
						break;
					case 9: //Prosjekt
						timer.setProsjektid(element);
						break;
					case 10: //Dim1
						timer.setDimensjon1id(element);
						break;
					case 11: //Dim2
						timer.setDimensjon2id(element);
						break;
					case 12: //Regdato
						// A ParseException from the date helpers is caught below and rethrown as a
						// ProcessingException naming the line and column.
						timer.setRegdato(parseDate(element));
						break;
					case 13: //Fradato
						timer.setTidfra(parseTimestamp(element));
						break;
					case 14: //Tildato
						timer.setTidtil(parseTimestamp(element));
						break;
					case 15: //Antall
						if(element != null && element.length() > 0){
							timer.setAntall(new BigDecimal(element.trim().replace(",", ".")));
						}
						break;
					case 16: //Tidbrukt
						if(element != null && element.length() > 0){
							timer.setTidbrukt(new BigDecimal(element.trim().replace(",", ".")));
						}
						break;
					case 17: //Tidfakturert
						if(element != null && element.length() > 0){
							timer.setTidfakturert(new BigDecimal(element.trim().replace(",", ".")));
						}
						break;
					case 18: //Info
						timer.setInfo(element);
						break;
					case 19: //Fremmedref
						if(element != null && element.length() > 0){
							timer.setFremmedref(Integer.parseInt(element.trim()));
						}
						break;							
					default:
						break;
				}
			} catch (Exception e) {
				// Any failure in one column stops the whole import, because parseLine is called
				// for every line before any validation or saving.
				throw new ProcessingException(id, "Kunne ikke tolke data fra linje: '" + line + "' element: " + elementCounter + "(" + element + ")\n"+e.toString());
			}
		}
		return timer;
	}

	private Date parseDate(String element) throws ParseException {
		// Empty text gives null instead of a date; otherwise the trimmed text must match the day,
		// month and year pattern.
		if(element != null && element.length() > 0) {
		    return dateFormat.parse(element.trim());
		}
		return null;
	}
	
	private Timestamp parseTimestamp(String element) throws ParseException {
		if(element != null && element.length() > 0) {
		    return new Timestamp(dateTimeFormat.parse(element.trim()).getTime());
		}
		return null;
	}
}
