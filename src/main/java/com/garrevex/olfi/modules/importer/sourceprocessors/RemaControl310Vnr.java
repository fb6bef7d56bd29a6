/*
 * Imports a fixed-width text file of timber packages: processSource decodes the bytes, reads one
 * record per non-empty line, cuts fields out by character position with getValue and the
 * zero-stripping helpers, and fills one PackageData per record. A record whose package number
 * matches an existing usable package updates that package in place; any other record builds a
 * fresh package, and an ukurant stored package with the same number is queued for deletion. A
 * field that fails to parse marks the package ukurant with a short list of failing fields instead
 * of stopping the import. After all lines are read, new packages are imported, queued packages
 * deleted, changed packages saved and adjusted, and one result wrapper holding the decoded text is
 * returned.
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

public class RemaControl310Vnr implements SourceProcessor {
	
	/**
	 * Parameter names for ImportJobUtil lookups; lager and lokasjon must hold integers for the
	 * stock import further down.
	 */
	private static final String ENCODING_PARAM = "encoding";
	private static final String LAGER_PARAM = "lager";
	private static final String LOCATION_PARAM = "lokasjon";
	private static final String ASSET_PARAM = "anleggsmiddel";
	
	
	/**
	 * Format id passed with every parameter lookup.
	 */
	private static final String FORMATID = "RemaControl310Vnr";

	/**
	 * Brukes for å finne vareid, satt sammen av flere felt.
	 */
	private static final Pair<Integer, Integer>[] varenrFields = new Pair[] { new Pair<Integer, Integer>(78, 79),
			new Pair<Integer, Integer>(23, 24), new Pair<Integer, Integer>(31, 33),
			new Pair<Integer, Integer>(37, 40), new Pair<Integer, Integer>(79, 81),
			new Pair<Integer, Integer>(25, 27), new Pair<Integer, Integer>(27, 29) };
	
	/**
	 * Start- og sluttposisjon for hvert felt
	 */
	private static final Pair<Integer, Integer>[] fields = new Pair[] { 
			//0
			new Pair<Integer, Integer>(0,0),
			// 1 - Status
			new Pair<Integer, Integer>(0,3),
			// 2 - Vareslag
			new Pair<Integer, Integer>(3,6),
			// 3 - Dato
			new Pair<Integer, Integer>(6,12),
			// 4 - Klokke
			new Pair<Integer, Integer>(12,16),
			// Pakkenr
			new Pair<Integer, Integer>(16,22),
			// Treslag
			new Pair<Integer, Integer>(22,24),
			new Pair<Integer, Integer>(24,25),
			// Kvalitet
			new Pair<Integer, Integer>(25,27),
			new Pair<Integer, Integer>(27,29),
			// Kappelengdeundertype
			new Pair<Integer, Integer>(29,30),
			// Aktuell tykkelse
			new Pair<Integer, Integer>(30,33),
			new Pair<Integer, Integer>(33,36),
			// Kapp mm
			new Pair<Integer, Integer>(36,37),
			// Aktuell brede
			new Pair<Integer, Integer>(37,40),
			// Nominell tykkelse
			new Pair<Integer, Integer>(40,43),
			// Nominell brede
			new Pair<Integer, Integer>(43,46),
			// Kapp dm
			new Pair<Integer, Integer>(46,48),
			// Kappelengde standard
			new Pair<Integer, Integer>(48,54),
			// Kapptype
			new Pair<Integer, Integer>(54,55),
			// Behandling/fuktighet
			new Pair<Integer, Integer>(55,57),
			// Embalasje
			new Pair<Integer, Integer>(57,59),
			// Pakketype
			new Pair<Integer, Integer>(59,61),
			new Pair<Integer, Integer>(61,64),
			new Pair<Integer, Integer>(64,67),
			// Serienr
			new Pair<Integer, Integer>(67,73),
			// Volummåleenhet
			new Pair<Integer, Integer>(73,74),
			new Pair<Integer, Integer>(74,78),
			// Varenr
			new Pair<Integer, Integer>(78,81),
			// Antall
			new Pair<Integer, Integer>(81,87),
			// Lopemeter
			new Pair<Integer, Integer>(87,93),
			// Volum
			new Pair<Integer, Integer>(93,99),
			new Pair<Integer, Integer>(99,105),
			new Pair<Integer, Integer>(105,111),
			new Pair<Integer, Integer>(111,117),
			new Pair<Integer, Integer>(117,121),
			// Grouptype
			new Pair<Integer, Integer>(121,124),
			// Lengdegruppe
			new Pair<Integer, Integer>(124,130),
			
	};
	
	/**
	 * Posisjon for matrise
	 */
	private static final int matrixStart = 130;
	/**
	 * Matrix entries are 4 characters each, from position 130 to the end of the line; entry n
	 * counts pieces of length 18 + n, so entry 0 is 18.00 and entry 3 is 21.00.
	 */
	private static final int matrixEntryLength = 4;
	/**
	 * Multiplied by 18 + entry index and then divided by TEN, so this factor cancels and each
	 * entry is exactly 1.00 longer than the one before.
	 */
	private static final int matrixEntryCmIncrease = 10;
	
	/**
	 * Divisors for implied decimals: Lopemeter has one ("000123" gives 12.30), Volum has three
	 * ("004265" gives 4.27 after HALF_UP rounding to two places).
	 */
	private static final BigDecimal TEN = new BigDecimal("10");
	private static final BigDecimal THOUSAND = new BigDecimal("1000");
	

	/**
	 * Every line is parsed before any import, delete, save or adjust call below runs, so a line
	 * that aborts parsing throws before those calls are reached.
	 */
	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage)
			throws ProcessingException {

		String lager = ImportJobUtil.getParameterValue(job.getFormat(), storage, LAGER_PARAM, FORMATID);
		String lokasjon = ImportJobUtil.getParameterValue(job.getFormat(), storage, LOCATION_PARAM, FORMATID);
		String anleggsmiddel = ImportJobUtil.getParameterValue(job.getFormat(), storage, ASSET_PARAM, FORMATID);
		// The encoding parameter is looked up twice; when it is null the bytes are decoded as
		// UTF-8.
		String encoding = (ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID) == null) ? "UTF-8"
				: ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID);

		// One timestamp shared by every package of this run.
		Date importTime = new Date();

		// Kilden er alltid rene bytes, her gjøres det om til en streng
		String importSource;
		try {
			// An unknown charset name becomes a ProcessingException naming the encoding.
			importSource = new String(source, encoding);
		} catch (UnsupportedEncodingException ex) {
			throw new ProcessingException(elementId, "Ukjent enkoding '" + encoding + "' " + ex.toString());
		}
		StringReader read = new StringReader(importSource);
		BufferedReader reader = new BufferedReader(read);

		// Within each list a package number appears at most once, because a later line with the
		// same number replaces the earlier entry; ukurantPakkeIds holds stored ids to delete after
		// the new packages are imported.
		ArrayList<PackageData> newPackages = new ArrayList<PackageData>();
		ArrayList<Integer> ukurantPakkeIds = new ArrayList<Integer>();
		ArrayList<PackageData> changedPackages = new ArrayList<PackageData>();

		// Keyed by the PackageData objects in changedPackages: the Lopemeter change, and the
		// product number and Lopemeter the package had before this run changed it.
		Map<PackageData, BigDecimal> changedMeters = new HashMap<PackageData, BigDecimal>();
		Map<PackageData, String> oldMerchandiseId = new HashMap<PackageData, String>();		
		Map<PackageData, BigDecimal> oldLength = new HashMap<PackageData, BigDecimal>();

		String line;
		int lineCounter = 0;

		try {
			// Parses the 6-digit date field and the 4-digit clock field joined into one string.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmm");

			while ((line = reader.readLine()) != null) {
			
				// Positions are counted after trimming, so leading whitespace would shift every
				// field.
				line = line.trim();
				
				// Counted before the blank check, so lineCounter matches the file line number
				// shown in the date error.
				lineCounter++;
				if (line.trim().isEmpty()) {
					continue;
				}
				
				// Names of fields that failed on this line; any entry makes the package ukurant.
				ArrayList<String> problems = new ArrayList<String>();
				
				// The product id is 13 characters joined in the order of varenrFields, then
				// stripped of leading zeros as one string; a line shorter than 81 characters makes
				// substring throw here, outside any per-field try, which aborts the whole source.
				String vareid = removeLeadingZeroes(getValue(line, varenrFields[0],
						varenrFields[1],varenrFields[2], varenrFields[3], varenrFields[4], varenrFields[5],varenrFields[6]));
							
				System.out.println("VAREID: " + vareid);
				
				// Package number from positions 16 to 22 without leading zeros, e.g. 000347 gives
				// 347 and 000000 gives 0; it is the lookup key for stored packages.
				String packageNumberFromFile = getValueWithoutLeadingZeros(line, fields[5]);
				
				System.out.println("PAKKEID: " + packageNumberFromFile);
				
				PackageData packageData = TrelastPackageUtil.getPackage(packageNumberFromFile, null);
				
				// A package missing from storage or already ukurant is rebuilt from scratch; only
				// a usable stored package is updated in place.
				boolean newPackage = (packageData == null) || packageData.isUkurant();
				
				
				if(!newPackage) {
					// Sjekker om pakken finnes og i så fall tilpasser pakkeopplysningene og beholdningen i matrikkina
					packageData.getLengdefordeling().clear();
					
					// Values from before this line overwrites them, used after the loop to adjust
					// stock.
					oldMerchandiseId.put(packageData, packageData.getProduktNr());
					oldLength.put(packageData, packageData.getLopeMeter());
									
					// Remove any old occurence of the package from changedPackages
					for (int i = 0; i < changedPackages.size(); i++) {
						// Drop an earlier entry with the same number so the package is saved once,
						// with the data of its last line.
						if (changedPackages.get(i).getPakkeNr().equals(packageData.getPakkeNr())) {
							changedPackages.remove(i);
							break;
						}
					}
					
					changedPackages.add(packageData);
				}
				else {
					
					// Vi skal lage en helt ny pakke. Dette gjøres ved å slette pakken og dens lengdeinformasjon etter importen. Dernest resettes packageData til å være en helt ny packageData.
					
					
					if (packageData != null) {
						// An id of 0 is not queued for deletion.
						int pakkeid = packageData.getPakkeid();
						if (pakkeid != 0) {
							ukurantPakkeIds.add(pakkeid);
						}
					}
					
					// Make sure this package is not already newly added
					Iterator<PackageData> it = newPackages.iterator();
					// Removes earlier new packages with this number, so the last line for a number
					// wins.
					while (it.hasNext()) {
						PackageData p = it.next();
						String pakkeNr = p.getPakkeNr();
						if(pakkeNr != null && packageNumberFromFile != null && pakkeNr.equals( packageNumberFromFile )) {
							it.remove();	
						}
					}
					
					// A blank PackageData replaces the looked-up one; the stored row is only
					// removed through ukurantPakkeIds after the new packages are imported.
					packageData = new PackageData();
					newPackages.add(packageData);
				}

				// The line is at least 81 characters long here, so the unguarded reads below,
				// which end by position 61, cannot run past its end.
				packageData.setProduktNr(vareid);
				packageData.setAssetId(anleggsmiddel);
				packageData.setAvdeling(AssetUtils.getAvdelingFromAssetId(anleggsmiddel));
				packageData.setPakkeNr(packageNumberFromFile);
				try {
					// A bad date or time only prints a message and adds no problem, so the package
					// keeps whatever date it had.
					packageData.setDato(simpleDateFormat.parse(getValue(line, fields[3], fields[4])));
					System.out.println("KLOKKE: " + getValue(line, fields[3], fields[4]));
				} catch (Exception e) {
					System.err.println("Kunne ikke lese dato-tid fra linje " + lineCounter);
				}
				packageData.setKvalitet(getValue(line, fields[8]));
				packageData.setTreslag(getValueWithoutLeadingZeros(line, fields[6]));
				packageData.setEmbalasje1(getValue(line, fields[21]));
				packageData.setPakkeType(getValue(line, fields[22]));
				packageData.setBehandling(getValue(line, fields[20]));
				// Behandling and fuktighet are both taken from the same field at positions 55 to
				// 57.
				packageData.setFuktighet1(getValue(line, fields[20]));

				try {
					// Count from positions 81 to 87; a blank or non-numeric value, or a line
					// ending before 87, records Antall.
					packageData.setAntall(Integer.parseInt(getValue(line, fields[29])));
				} catch (Exception e) {
					problems.add("Antall");
				}

				// meterDiff first holds the old Lopemeter, then new minus old, e.g. old 12.30 and
				// new 15.00 give 2.70; new packages get no entry in changedMeters.
				try {
					BigDecimal meterDiff = null;
					if (!newPackage) {
						meterDiff = packageData.getLopeMeter();
					}
					packageData.setLopeMeter(new BigDecimal(getValue(line, fields[30])).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));
					if (!newPackage) {
						meterDiff = packageData.getLopeMeter().subtract(meterDiff);
						changedMeters.put(packageData, meterDiff);
					}
				} catch (Exception e) {
					problems.add("Lopemeter");
				}
				
				// Tar inn Volum fra 31. Forventer alltid m3. Kontrollerer ikke for at det er noe annet
				try {
					// Actual and nominal volume come from the same field, both read as
					// thousandths.
					packageData.setAktueltVolum(new BigDecimal(getValue(line, fields[31])).divide(THOUSAND, 2, BigDecimal.ROUND_HALF_UP));
					packageData.setNomineltVolum(new BigDecimal(getValue(line, fields[31])).divide(THOUSAND, 2, BigDecimal.ROUND_HALF_UP));
				} catch (Exception e) {
					problems.add("AktueltVolum");
				}
				
				try {
					// Width and thickness are stored as read, without scaling.
					packageData.setAktuellBredde(new BigDecimal(getValue(line, fields[14])));
				} catch (Exception e) {
					problems.add("AktuellBredde");
				}
				
				try {
					packageData.setAktuellTykkelse(new BigDecimal(getValue(line, fields[11])));
				} catch (Exception e) {
					problems.add("AktuellTykkelse");
				}
				
				try {
					packageData.setSerieNr(Integer.parseInt(getValue(line, fields[25])));
				} catch (Exception e) {
					problems.add("serienr");
				}

				packageData.setKappType(getValue(line, fields[19]));
								
				int counter = 0;
				// currentRead walks the matrix 4 characters at a time; counter is the entry index
				// that sets the length.
				int currentRead = matrixStart;

				boolean distanceProblem = false;
				
				// Cleared again so new packages also start with an empty length distribution.
				packageData.getLengdefordeling().clear();

				// The matrix runs to the end of the line. A trailing entry shorter than 4
				// characters makes substring throw. That error is logged and marks a length
				// problem like any other unreadable entry.
				while (line.length() > currentRead) {
					Pair pair = new Pair<Integer, Integer>(currentRead, currentRead + matrixEntryLength);

					try {
						String value = getValue(line, pair);
						// Zero counts are skipped, so only lengths with pieces are stored; e.g. a
						// fourth entry of 0005 adds length 21.00 with count 5.
						int parseInt = Integer.parseInt(value);
						
						// Vi tar bare med verdier som ikke er 0
						if (parseInt != 0) {
							PackageDistanceData lengthMatrix = new PackageDistanceData();
							lengthMatrix.setLengdeType(
									new BigDecimal(matrixEntryCmIncrease * (18 + counter) + 00).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));
							lengthMatrix.setAntall(new BigDecimal(parseInt));
							packageData.addLengdefordeling(lengthMatrix);
						}
					} catch (Exception e) {
						System.err.println("Kunne ikke lese inn matrise innlegg " + counter + " (" + pair.getFirst() + "," + pair.getSecond() + ")");
						distanceProblem = true;
					}
					counter++;
					currentRead += matrixEntryLength;
				}
				// Any number of bad entries give one Lengdefordeling problem; readable entries are
				// still kept.
				if (distanceProblem) {
					problems.add("Lengdefordeling");
				}
				
				//Sjekk om varenummeret finnes i databasen
				if (!ExistUtils.doRecordExist(packageData.getProduktNr(), "varer")) {
					// The package is also ukurant when doRecordExist finds no varer record for the
					// product id.
					problems.add("Vareid");
				}

				
				if (!problems.isEmpty()) {
					// Pakka er ukurant hvis det er funnet problemer
					packageData.setUkurant(true);

					// Problem names are joined as in [Antall, serienr] and cut to 40 characters
					// before storing.
					String toString = Arrays.toString(problems.toArray());
					if (toString.length() > 40) {
						toString = toString.substring(0, 40);
					}
					packageData.setUkurant_txt(toString);
				}
				// Every package of this run gets the job uid and the shared import time, with or
				// without problems.
				packageData.setPackageSource(job.getUid());
				packageData.setImportTime(importTime);
			}

		} catch (Exception ex) {
			// Any exception not caught by a per-field try ends the whole source as a
			// ProcessingException.
			ex.printStackTrace();
			throw new ProcessingException(elementId, "Det oppstod en " + ex + " feil ved import av filen");
		}

		int storageId = 0;
		int locationId = 0;

		// lager is parsed first, so if it fails both ids stay 0; if only lokasjon fails, the
		// storage id is kept.
		try {
			storageId = Integer.parseInt(lager);
			locationId = Integer.parseInt(lokasjon);
		} catch (Exception e) {
		}

		try {
			// Deletes run only after the import returns, so an import failure leaves the queued
			// packages in place; either failure becomes a ProcessingException.
			TrelastPackageUtil.importPackageDataFromExternalSource(newPackages, storageId, locationId);
			for (Integer pakkeid : ukurantPakkeIds) {
				TrelastPackageUtil.deletePakke(pakkeid);
			}
		} catch (Exception e) {
			throw new ProcessingException(elementId,
					"Det oppstod en kritisk feil ved importering av nye pakker fra kilden: " + elementId
							+ " jobid: " + job.getUid() + " tid: " + importTime
							+ ". Det kan ha skjedd noe feil ved lagerbeholdning. For å rette opp i dette kontakt forhandler.");
		}

		// savePackageData is outside the try block, so an exception from it is not caught here.
		for (PackageData p : changedPackages) {
			TrelastPackageUtil.savePackageData(p);
			
			// Quantity and/or merchandise has changed, we need to adjust the package afterwards
			try {
				// A recorded old product number selects the adjustment that gets new and old
				// product and new and old Lopemeter; otherwise only the meter change is passed.
				// Adjustment errors are printed and the loop goes on.
				String get = oldMerchandiseId.get(p);
				if (get != null) {
					TrelastUtil.adjustPackage(p.getPakkeNr(), p.getProduktNr(), get, p.getLopeMeter(),
							oldLength.get(p));
				}
				else {
					TrelastUtil.adjustPackage(p.getPakkeNr(), changedMeters.get(p));
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			

		}

		ImportResultWrapper imr = new ImportResultWrapper();
		
		
		try {
			// Boolean.parseBoolean accepts only "true" in any case, sending the result to further
			// user processing; any other value, a null, or a lookup error sends it to history.
			if (!Boolean.parseBoolean(
					ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "requireManualProcessing"))) {
				imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
			} else {
				imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
			}
		} catch (Exception ex) {
			imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
		}
		
		imr.setClazz(PackageData.class.getCanonicalName());
		imr.setFormatId(job.getFormat().getId());
		// The result object is the decoded source text, not the parsed packages.
		imr.setResultObject(importSource);

		return new ImportResultWrapper[] { imr };
	}

	/**
	 * Fisker ut bykstaver på angitte posisjoner.
	 * 
	 * @param line
	 *            en linje
	 * @param fields
	 *            en eller flere felt
	 * @return resultatet satt sammen
	 */
	private static String getValue(String line, Pair<Integer, Integer>... fields) {
		// Joins the substring for each range in the order given; a range past the end of the line
		// makes substring throw StringIndexOutOfBoundsException.
		StringBuilder stringBuilder = new StringBuilder();
		for (Pair<Integer, Integer> i : fields) {
			stringBuilder.append(line.substring(i.getFirst(), i.getSecond()));
		}
		return stringBuilder.toString();
	}

	/**
	 * Fjerner ledende nuller, men beholder siste tegn.
	 * 
	 * @param input
	 *            input
	 * @return input uten ledende nuller
	 */
	private static String removeLeadingZeroes(String input) {
		// The lookahead keeps the last character when the input is all zeros: 01234 gives 1234,
		// 0000000 gives 0, 0000009 gives 9 and 000000.z gives .z.
		return input.replaceFirst("^0+(?!$)", "");
	}
	
	/**
	 * Strips zeros from each field separately before joining, so fields 007 and 050 give 750,
	 * unlike removeLeadingZeroes applied to the joined string.
	 */
	private String getValueWithoutLeadingZeros(String line, Pair<Integer, Integer>... fields) {
		StringBuilder stringBuilder = new StringBuilder();
		for(Pair<Integer, Integer> i : fields) {
			String substring = line.substring(i.getFirst(), i.getSecond());
			stringBuilder.append(removeLeadingZeroes(substring));
		}
		return stringBuilder.toString();
	}
	
	/**
	 * Prints the zero-stripping result for sample inputs and the product id cut from one sample
	 * record, for checking by hand.
	 */
	public static void main(String[] args) {
		String[] in = {"01234", "0001234a", "101234", "000002829839000", "0", "0000000", "0000009", "000000z", "000000.z"};
		for(String s : in) {
			System.out.println("[" + removeLeadingZeroes(s) + "]");
		}
		
		String s = "0002551812130834403579060410000380000200000001000000000180001000000000000000002110001300056110042650000000000000000000000432000000000000000000000000000000000000000000000000000008000300030003000100060004000400040002000800020007000500050005000800020009000500050010000500030007000300010000000200000000000000000000";
		
		String vareid = removeLeadingZeroes(getValue(s, varenrFields[0],
				varenrFields[1],varenrFields[2], varenrFields[3], varenrFields[4], varenrFields[5],varenrFields[6]));
		System.out.println(vareid);
	}

}
