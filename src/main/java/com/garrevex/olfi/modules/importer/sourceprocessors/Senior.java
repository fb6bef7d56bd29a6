/*
 * Parses a fixed-width flat file in which every three physical lines form one package record, and
 * turns each record into a PackageDataWrapper around a new or stored PackageData.
 * importTdNetFlatFile overrides the TDNet entry point and only groups lines. importSeniorFileLine
 * cuts the 70-character data part into fields, builds the product number from several of them and
 * reads the length matrix that follows. A corrupt record throws ProcessingException, which ends
 * the whole file.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDataWrapper;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Senior extends TDNet {
	
	@Override
	public PackageDataWrapper[] importTdNetFlatFile(String importSource, String elementId, Date importTime, String jobId, ImportStorage storage, ImportJob job) throws ProcessingException {
		List<PackageDataWrapper> importedLines = new ArrayList<PackageDataWrapper>();
		LineNumberReader lineNumberReader = null;
		try {
			lineNumberReader = new LineNumberReader(new StringReader(importSource)); //TODO burde hatt importSource lagret som StringWriter
			String line = null;
			StringBuffer lineBuffer = new StringBuffer(300);
			
			// Each record spans three physical lines
			int linesRead = 0;
			// Lines are appended without separators, so a record is its three lines run together;
			// a trailing group of one or two lines is never parsed.
			while ((line = lineNumberReader.readLine()) != null) {
				lineBuffer.append(line);
				linesRead++;
				
				if (linesRead % 3 == 0) {
					importedLines.add(importSeniorFileLine(lineBuffer.toString(), elementId));
					lineBuffer = new StringBuffer(300);
				}
			}
		} catch (IOException ex) {
			// An IOException is only printed, and the records parsed so far are still returned.
			ex.printStackTrace();
		} finally {
			try {
				if (lineNumberReader != null) {
					lineNumberReader.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		
		return importedLines.toArray(new PackageDataWrapper[importedLines.size()]);
	}
	
	private PackageDataWrapper importSeniorFileLine(String lineText, String elementId) throws ProcessingException {
		try {
			String matrix = lineText.substring(70);
			// Spaces in the data part become zeros so that blank numeric fields parse as zero; the
			// matrix part keeps its spaces because they separate its entries.
			String dataPart = lineText.substring(0,70).replaceAll(" ", "0");
			
			String pakkelinje = dataPart.substring(0,2); //1-2
			String pakkeNummer = dataPart.substring(2,8); //3-8
			String dato = dataPart.substring(8,14); //9-14 - yyMMdd
			String nomTykkelse = dataPart.substring(14,17); //15-17
			String nomBredde = dataPart.substring(17,20); //18-20
			String aktTykkelse = dataPart.substring(20,23); //21-23
			String aktBredde = dataPart.substring(23,26); //24-26
			String vareGr = dataPart.substring(26,29); //27-29
			String kvalitet = dataPart.substring(29,31); //30-31
			String treslag = dataPart.substring(31,32); //32
			String etterbehandling = dataPart.substring(32,34); //33-34
			// Joined as treslag, vareGr, aktTykkelse, aktBredde, kvalitet and etterbehandling,
			// 1+3+3+3+2+2 = 14 characters, and used with the package number to find the stored
			// package.
			String vareNr = treslag+vareGr+aktTykkelse+aktBredde+kvalitet+etterbehandling;
			String antall = dataPart.substring(34,38); //35-38
			String lopemeter = dataPart.substring(38,44); //39-44
			String nomVolum = dataPart.substring(44,48); //45-48
			String aktVolum = dataPart.substring(48,52); //49-52 
			
			PackageData data = TrelastPackageUtil.getPackage(pakkeNummer, vareNr);
			
			boolean newPackage = data == null;
			// A stored package keeps its object but loses its old length matrix; the wrapper
			// records whether the package is new.
			if (newPackage) {
				data = new PackageData();
				
			} else {
				data.getLengdefordeling().clear();
			}
			PackageDataWrapper pdw = new PackageDataWrapper(data);
			pdw.setNewPackage(newPackage);
			
			data.setLinje(pakkelinje);
			data.setPakkeNr(pakkeNummer);
			try {
				// A date that does not parse as yyMMdd is stored as null instead of failing the
				// record.
				data.setDato(new SimpleDateFormat("yyMMdd").parse(dato));
			} catch (ParseException ex) {
				data.setDato(null);
			}
			data.setNominellTykkeles(new BigDecimal(nomTykkelse));
			data.setNominellBredde(new BigDecimal(nomBredde));
			data.setAktuellTykkelse(new BigDecimal(aktTykkelse));
			data.setAktuellBredde(new BigDecimal(aktBredde));
			data.setKvalitet(kvalitet);
			data.setTreslag(treslag);
			data.setBehandling(etterbehandling);
			data.setProduktNr(vareNr);
			
			BigDecimal oldMeters = data.getLopeMeter();
			// Metres are given in tenths, so "001234" becomes 123.4; the volumes below are in
			// hundredths, so "1234" becomes 12.34.
			data.setLopeMeter(new BigDecimal(lopemeter).divide(new BigDecimal("10")));
			
			if (!newPackage) {
				// As in TDNet, the change sent to adjustPackage is new minus old metres.
				pdw.setChangedMeters(data.getLopeMeter().subtract(oldMeters));
			}
			
			data.setAntall(Integer.parseInt(antall));
			data.setNomineltVolum(new BigDecimal(nomVolum).divide(new BigDecimal("100")));
			data.setAktueltVolum(new BigDecimal(aktVolum).divide(new BigDecimal("100")));
			
			int plankLength = 18;
			// The regex splits on one or two spaces, so three spaces between counts leave an empty
			// token, which is recorded as a zero count. For example "3   7" gives length 18 = 3,
			// 19 = 0 and 20 = 7. Lengths rise by one per token from 18, and empty tokens stop
			// adding entries once the length reaches 62.
			for (String element: matrix.split("  ?")) {
				if (element.length()>0) {
					PackageDistanceData pdd;
					data.addLengdefordeling(pdd = new PackageDistanceData());
					// Each entry's parent id is the package number parsed as an integer.
					pdd.setParentId(Integer.parseInt(data.getPakkeNr()));
					pdd.setLengdeType(new BigDecimal(Integer.toString(plankLength++)));
					pdd.setAntall(new BigDecimal(element.trim()));
				} else if (plankLength<62) {
					PackageDistanceData pdd;
					data.addLengdefordeling(pdd = new PackageDistanceData());
					pdd.setParentId(Integer.parseInt(data.getPakkeNr()));
					pdd.setLengdeType(new BigDecimal(Integer.toString(plankLength++)));
					pdd.setAntall(BigDecimal.ZERO);
				}
			}
			
			return pdw;
		} catch (Exception e) {
			throw new ProcessingException(elementId, "Linjen '"+lineText+"' er korrupt: "+e.getMessage());
		}
	}
}
