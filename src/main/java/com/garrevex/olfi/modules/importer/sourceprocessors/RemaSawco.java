/*
 * Imports fixed-width package records: each non-blank line of the decoded source is cut into
 * fields at fixed character offsets and turned into a PackageData, either a fresh one or a stored
 * package found by its number. A field that fails to parse is added to a problem list for that
 * line, which marks the package ukurant rather than stopping the import. A stored ukurant package
 * is replaced by a new object, and its old id is queued for deletion. Only after the whole file is
 * read are new packages imported into the configured storage and location, ukurant ids deleted,
 * and changed packages saved and adjusted against their old product number and metres. The single
 * returned wrapper carries the decoded text, not the packages.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.util.Pair;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class RemaSawco implements SourceProcessor {
	private static final String ENCODING_PARAM = "encoding";
	
	/**
	 * Parameter names looked up through ImportJobUtil under FORMATID; lager and lokasjon must
	 * parse as integers to set the import target, and anleggsmiddel is copied as asset id onto
	 * every package the file touches.
	 */
	private static final String LAGER_PARAM = "lager";
	private static final String LOCATION_PARAM = "lokasjon";
	private static final String ASSET_PARAM = "anleggsmiddel";

	private static final String FORMATID = "remaSawco";
	
	// Parser details, to be encapsulated in class
	private static final Pair<Integer, Integer> p_correctionFlag = new Pair<Integer, Integer>(0, 1);
	/**
	 * Each pair is a half-open start/end range passed to substring, counted from the first
	 * character of the raw line; for example p_pakkenr takes the ten characters at indexes 1 to
	 * 10.
	 */
	private static final Pair<Integer, Integer> p_pakkenr = new Pair<Integer, Integer>(1, 11);
	private static final Pair<Integer, Integer> p_date_crated = new Pair<Integer, Integer>(11, 36);
	private static final Pair<Integer, Integer> p_lopemeter = new Pair<Integer, Integer>(56, 66);
	private static final Pair<Integer, Integer> p_volum = new Pair<Integer, Integer>(66, 76); //gir volum i dm3 (liter) som med / 1000 gir m3
	private static final Pair<Integer, Integer> p_snitt = new Pair<Integer, Integer>(76, 86); //gir snitt?
	
	private static final Pair<Integer, Integer> p_embalagetype = new Pair<Integer, Integer>(366, 371);
	private static final Pair<Integer, Integer> p_ant_grade1 = new Pair<Integer, Integer>(386, 391);
	
	private static final Pair<Integer, Integer> p_vareid = new Pair<Integer, Integer>(776, 796);
	private static final Pair<Integer, Integer> p_varetext = new Pair<Integer, Integer>(796, 846); //varetxt
	private static final Pair<Integer, Integer> p_profil = new Pair<Integer, Integer>(901, 911); //profil
	private static final Pair<Integer, Integer> p_kvalitet1 = new Pair<Integer, Integer>(911, 921); //hovedsort
	private static final Pair<Integer, Integer> p_kvalitet2 = new Pair<Integer, Integer>(921, 931); //underside
	private static final Pair<Integer, Integer> p_nom_height = new Pair<Integer, Integer>(931, 936); //nomheight
	private static final Pair<Integer, Integer> p_nom_width = new Pair<Integer, Integer>(936, 941); //nomwidth
	private static final Pair<Integer, Integer> p_fukt1 = new Pair<Integer, Integer>(976, 981); //Fuktighet
	private static final Pair<Integer, Integer> p_fukt2 = new Pair<Integer, Integer>(981, 986); //Fuktighet
	private static final Pair<Integer, Integer> p_akt_height = new Pair<Integer, Integer>(991, 996); //H_mm
	private static final Pair<Integer, Integer> p_akt_width = new Pair<Integer, Integer>(996, 1001); //W_mm
	
	/**
	 * The length matrix is a run of five-character counts from index 526 up to but not including
	 * 741, which gives 43 entries; entry n stands for length (180 + 10n) / 10, so entry 0 is 18.00
	 * and entry 42 is 60.00.
	 */
	private static final int matrixStart = 526;
	private static final int matrixEnd = 741;
	private static final int matrixEntryLength = 5;
	private static final int matrixEntryCmIncrease = 10;
	
	//Parser details end
	
	private static final BigDecimal TEN = new BigDecimal("10");
	private static final BigDecimal THOUSAND = new BigDecimal("1000");
	
	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
		String lager = ImportJobUtil.getParameterValue(job.getFormat(), storage, LAGER_PARAM, FORMATID);
		String lokasjon = ImportJobUtil.getParameterValue(job.getFormat(), storage, LOCATION_PARAM, FORMATID);
		String anleggsmiddel = ImportJobUtil.getParameterValue(job.getFormat(), storage, ASSET_PARAM, FORMATID);
		
		// A missing encoding parameter falls back to UTF-8; an encoding name the JVM does not know
		// throws ProcessingException before any line is read.
		String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID) == null ? "UTF-8" : ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID);
		
		Date importTime = new Date();
		String importSource;
		try {
			importSource = new String(source, encoding);
		} catch (UnsupportedEncodingException ex) {
			throw new ProcessingException(elementId, "Ukjent enkoding '" + encoding + "' " + ex.toString());
		}
		StringReader read = new StringReader(importSource);
		BufferedReader reader = new BufferedReader(read);
		
		// newPackages holds fresh objects to insert and changedPackages holds stored ones to save;
		// the maps are keyed by those stored objects and keep each one's product number and metres
		// from before this file changed them, plus the metre difference.
		ArrayList<PackageData> newPackages = new ArrayList<PackageData>();
		ArrayList<Integer> ukurantPakkeIds = new ArrayList<Integer>();
		ArrayList<PackageData> changedPackages = new ArrayList<PackageData>();
		
		Map<PackageData, BigDecimal> changedMeters = new HashMap<PackageData, BigDecimal>();
		
		Map<PackageData, String> oldMerchandiseId = new HashMap<PackageData, String>();
		Map<PackageData, BigDecimal> oldLength = new HashMap<PackageData, BigDecimal>();
		
		// Counts blank lines too, so the number in the date error message is the physical line in
		// the file.
		int lineCounter = 0;
		
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			
			String line;
			while ((line = reader.readLine()) != null) {
				// The line is not trimmed before fields are cut out, so every offset counts from the
				// first character of the line.
				
				lineCounter++;
				
				if (line.trim().isEmpty()) {
					continue;
				}
				
				ArrayList<String> problems = new ArrayList<String>();
				// A line too short for a field read outside a try (the moisture fields reach index
				// 986) makes substring throw, and the outer catch then aborts the whole file;
				// fields read inside a try only add a problem.
				String packageNumberFromFile = getValue(line , p_pakkenr);
				
				PackageData packageData = TrelastPackageUtil.getPackage(packageNumberFromFile , null); //TODO usikker på null blir korrekt verdi
				
				
				boolean newPackage = packageData == null || packageData.isUkurant(); //hvis pakken er ukuratn skal det ikke tas hensyn til data fra inneværende pakkeimport
				
				
				// A stored package that is not ukurant is updated in place: its old length matrix
				// is dropped, its old product number and metres are remembered, and any earlier
				// entry with the same package number in changedPackages is replaced, so each
				// number is saved once.
				if (!newPackage) {
					packageData.getLengdefordeling().clear();
					
					oldMerchandiseId.put(packageData, packageData.getProduktNr());
					oldLength.put(packageData, packageData.getLopeMeter());
					
					for (int i = 0 ; i < changedPackages.size() ; i++) {	//TODO .. IS this really the best solution!?!!
						if (changedPackages.get(i).getPakkeNr().equals(packageData.getPakkeNr())) {
							changedPackages.remove(i);
							break;
						}
					}
					changedPackages.add(packageData);
					
					
					
					
					} else {		//Create a new package data element
					
					if (packageData != null) {			//If this is a ukurant package, clean up the sql tables to prevent rubish
						int pakkeid = packageData.getPakkeid();
						if (pakkeid != 0) {
							ukurantPakkeIds.add(pakkeid);
						}
					}
					//TODO Foreslår at hele logikken kun benytter modifiserbare pakke-objekter. Vil gi bedre logisk struktur. Det vil gi *litt* utfordringer for matrisen fordi vi ikke kan skrive til den foreløpig.
					Iterator<PackageData> it = newPackages.iterator();
					while (it.hasNext()) {
						PackageData p = it.next();
						String pakkeNr = p.getPakkeNr();
						if (pakkeNr != null && packageNumberFromFile != null && pakkeNr.equals(packageNumberFromFile)) {
							it.remove();
						}
					}
					
					packageData = new PackageData();
					newPackages.add(packageData);
				}
				
				
				// The product number keeps its leading zeros, unlike the fields read with
				// getValue.
				packageData.setProduktNr(getStringValueNotStrippedLeadingZero(line, p_vareid));
				packageData.setAssetId(anleggsmiddel);
				packageData.setAvdeling(AssetUtils.getAvdelingFromAssetId(anleggsmiddel));
				
				
				
				packageData.setPakkeNr(getValue(line, p_pakkenr));
				try {
					// The date field is zero-stripped and then parsed; a bad date is only logged
					// and does not mark the package ukurant.
					packageData.setDato(simpleDateFormat.parse(getValue(line, p_date_crated)));
				} catch (Exception e) {
					System.err.println("Kunne ikke lese dato-tid fra linje " + lineCounter);
				}
				packageData.setKvalitet(getValue(line, p_kvalitet1));
				packageData.setSorterer(getValue(line, p_kvalitet2));
				packageData.setProfil(getValue(line, p_profil));
				
				packageData.setEmbalasje1(getValue(line, p_embalagetype));
				
				packageData.setFuktighet1(getValue(line, p_fukt1));
				packageData.setFuktighet2(getValue(line, p_fukt2));
				
				try {
					// Actual sizes are divided by ten at scale 2, half-up; for example a field
					// "00452" becomes 452 and then 45.20, while the nominal sizes below are kept
					// as read.
					packageData.setAktuellBredde(new BigDecimal(getValue(line, p_akt_width)).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));
				} catch (Exception e) {
					problems.add("setAktuellBredde");
				}
				try {
					packageData.setAktuellTykkelse(new BigDecimal(getValue(line, p_akt_height)).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));
				} catch (Exception e) {
					problems.add("setAktuellTykkelse");
				}
				
				try {
					packageData.setNominellTykkeles(new BigDecimal(getValue(line, p_nom_height)));
				} catch (Exception e) {
					problems.add("setNominellTykkeles");
				}
				
				try {
					packageData.setNominellBredde(new BigDecimal(getValue(line, p_nom_width)));
				} catch (Exception e) {
					problems.add("setNominellBredde");
				}
				packageData.setFuktighet2(getValue(line, p_fukt2));
				
				try {
					packageData.setAntall(Integer.parseInt(getValue(line, p_ant_grade1)));
				} catch (Exception e) {
					problems.add("Antall");
				}
				
				
				
				try {
					// For a stored package the recorded change is new minus old metres; for
					// example stored 12.50 and a field "0000015000" (15000 / 1000 = 15.00) record
					// 2.50. A new package gets no entry.
					BigDecimal meterDiff = null;
					if (!newPackage) {
						meterDiff = packageData.getLopeMeter();
					}
					packageData.setLopeMeter(new BigDecimal(getValue(line, p_lopemeter)).divide(THOUSAND, 2, BigDecimal.ROUND_HALF_UP));
					
					if (!newPackage) {
						meterDiff = packageData.getLopeMeter().subtract(meterDiff);
						changedMeters.put(packageData, meterDiff);
					}
				} catch (Exception e) {
					problems.add("Lopemeter");
				}
				
				try {
					packageData.setAktueltVolum(new BigDecimal(getValue(line, p_volum)).divide(THOUSAND, 2, BigDecimal.ROUND_HALF_UP));
				} catch (Exception e) {
					problems.add("AktueltVolum");
				}
				
				
				int counter = 0;
				int currentRead = matrixStart;
				boolean distanceProblem = false;
				
				if (!newPackage) {
					packageData.getLengdefordeling().clear();
				}
				
				//The matrix
				while (line.length() > currentRead && currentRead < matrixEnd) {
					Pair<Integer, Integer> pair = new Pair<Integer, Integer>(currentRead, currentRead + matrixEntryLength);
					String value = getStringValueNotStrippedLeadingZero(line, pair);
					
					try {
						int parseInt = Integer.parseInt(value);
						// For example counter 3 gives (180 + 30) / 10 = 21.00.
						BigDecimal lengdetype = new BigDecimal(180 + (counter * matrixEntryCmIncrease)).divide(TEN, 2, BigDecimal.ROUND_HALF_UP);
						if (parseInt > 0) {
							PackageDistanceData lengthMatrix = new PackageDistanceData();
							lengthMatrix.setLengdeType(lengdetype);
							lengthMatrix.setAntall(new BigDecimal(parseInt));
							packageData.addLengdefordeling(lengthMatrix);
						}
					} catch (Exception e) {
						distanceProblem = true;
						System.err.println("Kunne ikke lese inn matrise innlegg " + counter + " (" + pair.getFirst() + "," + pair.getSecond() + ") verdi: " + value);
					}
					
					counter++;
					currentRead = currentRead+matrixEntryLength;
				}
				if (distanceProblem) {
					problems.add("Lengdefordeling"); //TODO: Burde kun være problem hvis totalantallet fra lopemeter != hvis summen av matrisens antall
				}
				
				// A product number that the existence check does not find in varer is also a
				// problem.
				if (!ExistUtils.doRecordExist(packageData.getProduktNr() , "varer")) {
					problems.add("Vareid");
				}
				
				// Any problem marks the package ukurant with the bracketed list of failed fields,
				// cut to 40 characters, such as "[Antall, Lopemeter]"; the next import of that
				// package number then builds a fresh package.
				if (!problems.isEmpty()) {
					packageData.setUkurant(true);
					String toString = Arrays.toString(problems.toArray());
					if (toString.length() > 40) {
						toString = toString.substring(0 , 40);
					}
					packageData.setUkurant_txt(toString);
				}
				
				// Every package this file touches is stamped with the job uid and the one import
				// time taken before parsing began.
				packageData.setPackageSource(job.getUid());
				packageData.setImportTime(importTime);
				
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new ProcessingException(elementId, "Det oppstod en ukjent feil ved import av filen: " + ex.toString() + ", pakken er ikke importert");
		}
		
		
		
		// Both ids start at 0; if lager parses but lokasjon does not, storageId keeps its parsed
		// value and locationId stays 0.
		int storageId = 0;
		int locationId = 0;
		try {
			storageId = Integer.parseInt(lager);
			locationId = Integer.parseInt(lokasjon);
		} catch (Exception e) {
			//nothing

		}
		try {
			// New packages are inserted before the replaced ukurant packages are deleted; a
			// failure in either step throws before any changed package is saved.
			TrelastPackageUtil.importPackageDataFromExternalSource(newPackages, storageId , locationId);			//Import all the packages to storage
			for (Integer pakkeid : ukurantPakkeIds) {
				TrelastPackageUtil.deletePakke(pakkeid);
			}
		} catch (Exception e) {
			throw new ProcessingException(elementId, "Det oppstod en kritisk feil ved importering av pakker fra kilden: " + elementId + " jobid: " + job.getUid() + " tid: " + importTime + ". Det kan ha skjedd noe feil ved lagerbeholdning. For å rette opp i dette kontakt forhandler.");
		}
		
		// Each changed package is saved and then adjusted; a failed adjustment is only printed, so
		// the remaining packages are still handled.
		for (PackageData p : changedPackages) {
			TrelastPackageUtil.savePackageData(p);
			
			try {
				String get = oldMerchandiseId.get(p);
				// An old product number is stored for every changed package, so the
				// metre-difference call runs only when that stored number was null.
				if (get != null) {
					TrelastUtil.adjustPackage(p.getPakkeNr(), p.getProduktNr(), get, p.getLopeMeter(), oldLength.get(p));
				} else {
					TrelastUtil.adjustPackage(p.getPakkeNr(), changedMeters.get(p));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		ImportResultWrapper imr = new ImportResultWrapper();
		try {
			// Only the value "true", ignoring case, selects further user processing; any other
			// value, or a failing lookup, gives HISTORY.
			if (Boolean.parseBoolean(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "requireManualProcessing"))) {
				imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
			} else {
				imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
			}
		} catch (Exception ex) {
			imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
		}
		imr.setClazz(PackageData.class.getCanonicalName());
		imr.setFormatId(job.getFormat().getId());
		// The result object is the decoded source text, while clazz names PackageData.
		imr.setResultObject(importSource);
		
		return new ImportResultWrapper[] {imr};
	}
	
	/**
	 * Joins the given ranges, strips leading zeros and then trims; for example "00042" gives "42".
	 * Because stripping comes first, a field that starts with spaces keeps its zeros, and an
	 * all-zero field becomes the empty string.
	 */
	private String getValue(String line, Pair<Integer, Integer>...strings) {
		StringBuilder stringBuilder = new StringBuilder();
		for (Pair<Integer, Integer> i: strings) {
			stringBuilder.append(line.substring(i.getFirst(), i.getSecond()));
		}
		
		return StringUtils.stripStart(stringBuilder.toString(), "0").trim();
	}
	
	/**
	 * Works like getValue but only trims, so "00042" stays "00042"; used for product numbers and
	 * matrix entries.
	 */
	private String getStringValueNotStrippedLeadingZero(String line, Pair<Integer, Integer>...strings) {
		StringBuilder stringBuilder = new StringBuilder();
		for (Pair<Integer, Integer> i: strings) {
			stringBuilder.append(line.substring(i.getFirst(), i.getSecond()));
		}
		
		String txt = stringBuilder.toString();
		
		return txt.trim();
	}
	
	private String getIntValue(String line, Pair<Integer, Integer>...strings) {
		StringBuilder stringBuilder = new StringBuilder();
		for (Pair<Integer, Integer> i: strings) {
			stringBuilder.append(line.substring(i.getFirst(), i.getSecond()));
		}
		
		return stringBuilder.toString().trim();
	}
	
	
	
	public static void main(String[] args) {
		System.out.println(Integer.parseInt("000000"));
	}
}
