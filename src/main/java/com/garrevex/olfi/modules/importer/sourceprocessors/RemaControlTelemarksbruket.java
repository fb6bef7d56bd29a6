/*
 * Reads a fixed-width text file of timber packages, one package per non-blank line, and imports
 * those packages into the package store. processSource decodes the bytes with the configured
 * encoding and cuts each line into fields at fixed columns. A line whose package is already stored
 * and not ukurant updates that package, which goes to changedPackages along with its old product
 * number and running metres. Any other line builds a new PackageData for newPackages, and the id
 * of an existing ukurant package is queued for deletion. Fields that fail to parse mark the
 * package ukurant, and after the loop the new packages are imported, the queued ids deleted and
 * the changed packages saved and adjusted.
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

/** en formatklasse for behandling av enkelte filformater. Disse klassene blir implementert dersom det trengs
 * spesiell håndtering av innkommende data
 *
 */
public class RemaControlTelemarksbruket implements SourceProcessor {
	
	/**
	 * Parameter names, looked up for this format under FORMATID through ImportJobUtil.
	 */
	private static final String ENCODING_PARAM = "encoding";
	private static final String LAGER_PARAM = "lager";
	private static final String LOCATION_PARAM = "lokasjon";
	private static final String ASSET_PARAM = "anleggsmiddel";
	private static final String FORMATID = "RemaControlTelemarksbruket";
	
	/**
	 * Column ranges as start inclusive and end exclusive, as getValue passes them to substring;
	 * main concatenates them in this order to build a product number.
	 */
	private static final Pair<Integer,Integer>[] varenrFields = new Pair[] { 
		new Pair<Integer, Integer>(Integer.valueOf(82),Integer.valueOf(83)), 
		new Pair<Integer, Integer>(Integer.valueOf(83),Integer.valueOf(84)),
		new Pair<Integer, Integer>(Integer.valueOf(25),Integer.valueOf(27)),		
		new Pair<Integer, Integer>(Integer.valueOf(86),Integer.valueOf(89)), 
		new Pair<Integer, Integer>(Integer.valueOf(91),Integer.valueOf(93)), 
		new Pair<Integer, Integer>(Integer.valueOf(89),Integer.valueOf(91)), 
		new Pair<Integer, Integer>(Integer.valueOf(93),Integer.valueOf(95)), };

	private static final Pair<Integer,Integer>[] fieldsx = new Pair[] { 
		new Pair<Integer, Integer>(Integer.valueOf(0),Integer.valueOf(0)), 
		new Pair<Integer, Integer>(Integer.valueOf(0),Integer.valueOf(3)), 
		new Pair<Integer, Integer>(Integer.valueOf(3),Integer.valueOf(3)),
		new Pair<Integer, Integer>(Integer.valueOf(11),Integer.valueOf(16)), 
		new Pair<Integer, Integer>(Integer.valueOf(12),Integer.valueOf(16)), 
		new Pair<Integer, Integer>(Integer.valueOf(16),Integer.valueOf(22)), 
		new Pair<Integer, Integer>(Integer.valueOf(22),Integer.valueOf(24)), 
		new Pair<Integer, Integer>(Integer.valueOf(24),Integer.valueOf(25)),
		new Pair<Integer, Integer>(Integer.valueOf(25),Integer.valueOf(27)), 
		new Pair<Integer, Integer>(Integer.valueOf(27),Integer.valueOf(29)), 
		new Pair<Integer, Integer>(Integer.valueOf(29),Integer.valueOf(30)), 
		new Pair<Integer, Integer>(Integer.valueOf(30),Integer.valueOf(33)), 
		new Pair<Integer, Integer>(Integer.valueOf(33),Integer.valueOf(36)), 
		new Pair<Integer, Integer>(Integer.valueOf(36),Integer.valueOf(37)), 
		new Pair<Integer, Integer>(Integer.valueOf(37),Integer.valueOf(40)), 
		new Pair<Integer, Integer>(Integer.valueOf(40),Integer.valueOf(43)), 
		new Pair<Integer, Integer>(Integer.valueOf(43),Integer.valueOf(46)), 
		new Pair<Integer, Integer>(Integer.valueOf(46),Integer.valueOf(48)), 
		new Pair<Integer, Integer>(Integer.valueOf(48),Integer.valueOf(54)), 
		new Pair<Integer, Integer>(Integer.valueOf(54),Integer.valueOf(55)), 
		new Pair<Integer, Integer>(Integer.valueOf(55),Integer.valueOf(57)),
		new Pair<Integer, Integer>(Integer.valueOf(57),Integer.valueOf(59)),
		new Pair<Integer, Integer>(Integer.valueOf(59),Integer.valueOf(61)), 
		new Pair<Integer, Integer>(Integer.valueOf(61),Integer.valueOf(64)), 
		new Pair<Integer, Integer>(Integer.valueOf(64),Integer.valueOf(67)),
		new Pair<Integer, Integer>(Integer.valueOf(67),Integer.valueOf(73)), 
		new Pair<Integer, Integer>(Integer.valueOf(73),Integer.valueOf(74)), 
		new Pair<Integer, Integer>(Integer.valueOf(74),Integer.valueOf(78)), 
		new Pair<Integer, Integer>(Integer.valueOf(78),Integer.valueOf(81)), 
		new Pair<Integer, Integer>(Integer.valueOf(81),Integer.valueOf(87)), 
		new Pair<Integer, Integer>(Integer.valueOf(87),Integer.valueOf(93)), 
		new Pair<Integer, Integer>(Integer.valueOf(93),Integer.valueOf(99)), 
		new Pair<Integer, Integer>(Integer.valueOf(99),Integer.valueOf(105)),
		new Pair<Integer, Integer>(Integer.valueOf(105),Integer.valueOf(111)), 
		new Pair<Integer, Integer>(Integer.valueOf(111),Integer.valueOf(117)), 
		new Pair<Integer, Integer>(Integer.valueOf(117),Integer.valueOf(121)), 
		new Pair<Integer, Integer>(Integer.valueOf(121),Integer.valueOf(124)), 
		new Pair<Integer, Integer>(Integer.valueOf(124),Integer.valueOf(130)) 
	};
	
	/**
	 * The length matrix is a run of four-character counts from column 178 to the end of the line.
	 * Entry n covers columns 178+4n to 182+4n and stands for length 180+10n divided by ten.
	 */
	private static final int matrixStart = 178;
	private static final int matrixEntryLength = 4;
	private static final int matrixEntryCmIncrease = 10;
	
	/**
	 * TEN scales running metres and matrix lengths, and THOUSAND scales volume, each to two
	 * decimals rounded half up.
	 */
	private static final BigDecimal TEN = new BigDecimal("10");
	private static final BigDecimal THOUSAND = new BigDecimal("1000");
	
	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
		
		// Storage and location arrive as strings and are parsed to ints only after all lines have
		// been read.
		String lager = ImportJobUtil.getParameterValue(job.getFormat(), storage, LAGER_PARAM, FORMATID);
		String lokasjon = ImportJobUtil.getParameterValue(job.getFormat(), storage, LOCATION_PARAM, FORMATID);
		String anleggsmiddel = ImportJobUtil.getParameterValue(job.getFormat(), storage, ASSET_PARAM, FORMATID);
		// Falls back to UTF-8 when no encoding parameter is set.
		String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID) == null ? "UTF-8" : ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID);
		
		Date importTime = new Date();
		
		String importSource = null;
		
		try {
			// The whole file is decoded before it is split into lines, and an unknown charset name
			// becomes a ProcessingException.
			importSource = new String(source, encoding);
		} catch (UnsupportedEncodingException ex) {
			throw new ProcessingException(elementId, "Ukjent enkoding '" + encoding + "' " + ex.toString());
		}
		
		StringReader read = new StringReader(importSource);
		BufferedReader reader = new BufferedReader(read);

		// vi samler opp alle pakkene som skal importeres
		ArrayList<PackageData> newPackages = new ArrayList<PackageData>();
		// Ids of stored ukurant packages that a line replaces. They are deleted only after the new
		// packages have been imported.
		ArrayList<Integer> ukurantPakkeIds = new ArrayList<Integer>();
		ArrayList<PackageData> changedPackages = new ArrayList<PackageData>();
		
		// These maps are keyed by PackageData instance. changedMeters holds the new running metres
		// minus the old, and the other two keep values from before they are overwritten.
		Map<PackageData, BigDecimal> changedMeters = new HashMap<PackageData, BigDecimal>();
		Map<PackageData, String> oldMerchandiseId = new HashMap<PackageData, String>();
		Map<PackageData, BigDecimal> oldLength = new HashMap<PackageData, BigDecimal>();

		String line = null;
		int lineCounter = 0;
		
		try {
			// Matches the six-character date at columns 61 to 67, for example "240131".
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd");
			while ((line = reader.readLine()) != null) {
				// Column offsets below count from the trimmed line, so leading whitespace in the
				// file would not shift the fields.
				line = line.trim();
				lineCounter++;
				
				 // vi ignorerer tomme linjer
				if (line.trim().isEmpty()) {
					continue;
				}
				
				// Collects the names of fields that failed for this line. A non-empty list makes
				// the package ukurant.
				ArrayList<String> problems = new ArrayList<String>();
				
				// Product number from columns 82 to 95 with leading zeros stripped.
				String vareid = removeLeadingZeroes(line.substring(82, 95));
				
				System.out.println("VAREID: " + vareid);
				
				// Package number from columns 9 to 15, which is also the key used to find
				// duplicates.
				String packageNumberFromFile = removeLeadingZeroes(line.substring(9, 15));
				
				System.out.println("PAKKEID: " + packageNumberFromFile);
				
				PackageData packageData = TrelastPackageUtil.getPackage(packageNumberFromFile, null);
				
				// vi henter pakken dersom den finnes fra før for å oppdatere
				// + vi sjekker at pakken ikke er ukurant
				boolean newPackage = packageData == null || packageData.isUkurant();
				
				// An existing usable package is updated in place, so its old product number and
				// running metres are saved before the setters below overwrite them.
				if (!newPackage) {
					packageData.getLengdefordeling().clear();
					
					oldMerchandiseId.put(packageData, packageData.getProduktNr());
					oldLength.put(packageData, packageData.getLopeMeter());
					
					// When an earlier line in the same file named this package number, that entry
					// is dropped, so each number appears once and the later line's data is what
					// gets saved.
					for (int i = 0; i < changedPackages.size(); i++) {
						if (changedPackages.get(i).getPakkeNr().equals(packageData.getPakkeNr())) {
							changedPackages.remove(i);

							break;
						}
					}
					
					changedPackages.add(packageData);
					
				} else {
					// vi sletter pakken etter importen og legger den til i importlisten hvis den ikke allerede finnes
					if (packageData != null) {
						// An id of 0 is not queued for deletion.
						int pakkeid = packageData.getPakkeid();
						
						if (pakkeid != 0) {
							ukurantPakkeIds.add(pakkeid);
						}
					}
										
					// Drops a new package from an earlier line with the same number, so the last
					// line for a package number is the one imported.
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

				// These fields are set for both new and existing packages. The department is
				// derived from the asset parameter.
				packageData.setProduktNr(vareid);
				packageData.setAssetId(anleggsmiddel);
				packageData.setAvdeling(AssetUtils.getAvdelingFromAssetId(anleggsmiddel));
				packageData.setPakkeNr(packageNumberFromFile);
				
				try {
					// A bad date is only logged. It adds no problem entry, and the package keeps
					// whatever date it had before.
					String pakkeDato = line.substring(61, 67);
					packageData.setDato(simpleDateFormat.parse(pakkeDato));

					System.out.println("KLOKKE: " + pakkeDato);
				} catch (Exception e) {
					System.err.println("Kunne ikke lese dato-tid fra linje " +  lineCounter);
				}
				
				// These substrings have no per-field catch, so a line shorter than 163 characters
				// throws out of the loop and aborts the whole file. The profile joins column 82,
				// the first character of the product number, with columns 91 to 93.
				packageData.setKvalitet(line.substring(89, 91));
				packageData.setProfil(line.substring(82, 83) + line.substring(91, 93));
				packageData.setTreslag(removeLeadingZeroes(line.substring(83, 84)));
				packageData.setPakkeType(line.substring(145, 147));
				packageData.setBehandling(line.substring(93, 95));

				try {
					// Piece count from columns 39 to 44.
					packageData.setAntall(Integer.parseInt(line.substring(39, 44)));
				} catch (Exception e) {
					problems.add("Antall");
				}
				
				try {
					// For an existing package the old running metres are captured first so that
					// the difference can be computed after the new value is set.
					BigDecimal meterDiff = null;
					
					if (!newPackage) {
						meterDiff = packageData.getLopeMeter();
					}
					
					// Columns 44 to 51 hold tenths of a metre, so "0001234" becomes 123.40.
					packageData.setLopeMeter(new BigDecimal(line.substring(44, 51)).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));

					if (!newPackage) {
						meterDiff = packageData.getLopeMeter().subtract(meterDiff);
						
						changedMeters.put(packageData, meterDiff);
						
					}
				} catch (Exception e) {
					problems.add("Lopemeter");
				}
				
				try {
					// Columns 51 to 56 hold thousandths, so "01500" becomes 1.50. The actual and
					// nominal volume both receive that value.
					String volum = removeLeadingZeroes(line.substring(51, 56));
					BigDecimal v = new BigDecimal(volum).divide(THOUSAND, 2, BigDecimal.ROUND_HALF_UP);
					
					System.out.println("VOLUM : " + v);
					
					packageData.setAktueltVolum(v);
					packageData.setNomineltVolum(new BigDecimal(volum).divide(THOUSAND, 2, BigDecimal.ROUND_HALF_UP));
				} catch (Exception e) {
					problems.add("AktueltVolum");
				}
				
				try {
					// Actual width is read from columns 21 to 24 and actual thickness from 18 to
					// 21. Nominal thickness comes from 24 to 27 and nominal width from 27 to 30,
					// and a blank or non-numeric field is recorded as a problem.
					packageData.setAktuellBredde(new BigDecimal(removeLeadingZeroes(line.substring(21, 24))));
				} catch (Exception e) {
					problems.add("AktuellBredde");
				}

				try {
					packageData.setAktuellTykkelse(new BigDecimal(removeLeadingZeroes(line.substring(18, 21))));
				} catch (Exception e) {
					problems.add("AktuellTykkelse");
				}
				
				try {
					packageData.setNominellBredde(new BigDecimal(removeLeadingZeroes(line.substring(27, 30))));
				} catch (Exception e) {
					problems.add("setNominellBredde");
				}
				
				try {
					packageData.setNominellTykkeles(new BigDecimal(removeLeadingZeroes(line.substring(24, 27))));
				} catch (Exception e) {
					problems.add("setNominellTykkeles");
				}
				
				packageData.setXLog(line.substring(139, 141));
				packageData.setKappType(line.substring(142, 144));
				
				packageData.setEmbalasje1(line.substring(150, 151));
				
				packageData.setKant(line.substring(162, 163));
				
				// counter numbers the matrix entries and fixes each entry's length, whether or not
				// the entry is stored.
				int counter = 0;
				int currentRead = matrixStart;
				
				boolean distanceProblem = false;
				
				// The distribution is cleared again so that a new package also starts empty before
				// the matrix is read.
				packageData.getLengdefordeling().clear();
				
				// lengdematrisen består av faste innlegg fra matrixStart til linjeslutt
				while (line.length() > currentRead) {
					// When fewer than four characters remain, substring throws and the entry is
					// flagged. For example, a line of length 180 attempts 178 to 182 and sets
					// distanceProblem.
					Pair pair = new Pair<Integer, Integer>(Integer.valueOf(currentRead), Integer.valueOf(currentRead + matrixEntryLength));
		                      
                    try {
                    	String value = getValue(line , pair);
                    	// A non-numeric entry is logged and marks a length problem, and the
                    	// counter still advances, so the lengths of the later entries stay aligned.
                    	int antallX = Integer.parseInt(value);
                    	
                    	System.out.println("Pakke antall : " + antallX + " lengde : " + value);
                    	
                    	// Zero counts are skipped, so only lengths that are present get a
                    	// PackageDistanceData.
                    	if (antallX != 0) {
                    		PackageDistanceData lengthMatrix = new PackageDistanceData();
                    		// Entry 0 gives 180/10 = 18.00, and entry 3 gives (180+30)/10 = 21.00.
                    		lengthMatrix.setLengdeType(new BigDecimal(180 + counter * matrixEntryCmIncrease).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));
                    		lengthMatrix.setAntall(new BigDecimal(antallX));
                    		
                    		packageData.addLengdefordeling(lengthMatrix);
                    		
                    	}
                    } catch (Exception e) {
                    	System.err.println("Kunne ikke lese inn matrise innlegg " + counter + " (" + pair.getFirst() + "," + pair.getSecond() + ")");
                    	distanceProblem = true;
                    }
                    
                    counter++;
                    
                    currentRead += matrixEntryLength;
                    
                }
				
				if (distanceProblem) {
					problems.add("Lengdefordeling");
				}
				
				// The product number must exist as a record in "varer", or the package is marked
				// ukurant.
				if (!ExistUtils.doRecordExist(packageData.getProduktNr(), "varer")) {
					problems.add("Vareid");
				}

				if (!problems.isEmpty()) {
					packageData.setUkurant(true);
					
					// Joins the problems as, for example, "[Antall, Vareid]", cut to its first 40
					// characters for the ukurant text.
					String toString = Arrays.toString(problems.toArray());
					
					if (toString.length() > 40) {
						toString = toString.substring(0,  40);
					}
					
					packageData.setUkurant_txt(toString);
					
				}
				
				// Every package from this run, with or without problems, gets the job uid and the
				// one importTime taken before reading.
				packageData.setPackageSource(job.getUid());
				packageData.setImportTime(importTime);
			}
		
		} catch (Exception ex) {
			// Any exception that escapes the per-field catches ends the import before any package
			// is stored.
			ex.printStackTrace();
			throw new ProcessingException(elementId, "Det oppstod en " + ex + " feil ved import av filen");
			
		}
		
		// A non-numeric storage or location leaves that value at 0, and the import goes on with
		// it.
		int storageId = 0;
		int locationId = 0;
		
		try {
			storageId = Integer.parseInt(lager);
			locationId = Integer.parseInt(lokasjon);
		} catch (Exception e) {
			
		}

		try {
			// The deletions run only when the import call returns, so a failed import leaves the
			// old ukurant packages in place.
			TrelastPackageUtil.importPackageDataFromExternalSource(newPackages, storageId, locationId);
			for (Integer pakkeid : ukurantPakkeIds) {
				TrelastPackageUtil.deletePakke(pakkeid);
			}
			
		} catch (Exception e) {
			throw new ProcessingException(elementId, "Det oppstod en kritisk feil ved importering av nye pakker fra kilden: " + elementId + " jobid: " + job.getUid() + " tid: " + importTime + 
					". Det kan ha skjedd noe feil ved lagerbeholdning. For å rette opp i dette kontakt forhandler.");
		}
		
		// vi må også gå gjennom og sjekke de endrede pakkene
		for (PackageData p : changedPackages) {
			// Each changed package is saved first and then adjusted. A failed adjustment is
			// printed and does not stop the remaining packages.
			TrelastPackageUtil.savePackageData(p);
			
			try {
				String get = oldMerchandiseId.get(p);
				
				// With a known old product number, the adjustment gets the new and old product and
				// running metres. Otherwise it gets only the difference in metres.
				if (get != null) {
					TrelastUtil.adjustPackage(p.getPakkeNr(), p.getProduktNr(), get, p.getLopeMeter(), oldLength.get(p));
					
				} else {
					TrelastUtil.adjustPackage(p.getPakkeNr(), changedMeters.get(p));
					
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
		}
		
		// vi önsker at alle resultat skal lagres til historikk her
		ImportResultWrapper imr = new ImportResultWrapper();

		try {
			// The format property "requireManualProcessing" set to "true" routes the result to
			// further user processing. Any other value, or a lookup failure, stores it to history.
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
		// The result carries the whole decoded file text, not the parsed packages.
		imr.setResultObject(importSource);

		return new ImportResultWrapper[] { imr };
	
	}
	
	/**
	 * Concatenates the ranges in the order given. Every range must lie inside the line, or
	 * substring throws StringIndexOutOfBoundsException.
	 */
	private static String getValue(String line, Pair<Integer, Integer>... fields) {
		StringBuilder stringBuilder = new StringBuilder();
		
		for (Pair<Integer, Integer> i : fields) {
			stringBuilder.append(line.substring(i.getFirst(), i.getSecond()));
		}
		
		return stringBuilder.toString();
	}
	
	private static String removeLeadingZeroes(String input) {
		// Strips leading zeros but always keeps the last character, so "0001234" becomes "1234",
		// "0000" becomes "0" and "0001234a" becomes "1234a".
		return input.replaceFirst("^0+(?!$)", "");
	}
	
	/**
	 * Strips zeros from each range before joining, so ranges "0012" and "0034" give "1234", where
	 * getValue followed by removeLeadingZeroes gives "120034".
	 */
	private String getValueWithoutLeadingZeros(String line, Pair<Integer, Integer>... fields) {
		StringBuilder stringBuilder = new StringBuilder();
		
		for (Pair<Integer, Integer> i : fields) {
            String substring = line.substring(i.getFirst(), i.getSecond());
            stringBuilder.append(removeLeadingZeroes(substring));
		}
		
		return stringBuilder.toString();
	}
	
	/**
	 * Prints the zero-stripping results for a set of inputs, then the product number built from
	 * the varenrFields ranges of a sample line.
	 */
	public static void main(String[] args) {
		String[] in = new String[] {
			"01234", "0001234a",  "101234", "000002829839000", "0", "0000000", "0000009", "000000z", "000000.z"
		};
		
		for (String s : in) {
			System.out.println("[" + removeLeadingZeroes(s) + "]");
		}
		
		String s = "0002551812130834403579060410000380000200000001000000000180001000000000000000002110001300056110042650000000000000000000000432000000000000000000000000000000000000000000000000000008000300030003000100060004000400040002000800020007000500050005000800020009000500050010000500030007000300010000000200000000000000000000";
		                            
		String vareid = removeLeadingZeroes(getValue(s, varenrFields[0], varenrFields[1], varenrFields[2], 
				varenrFields[3], varenrFields[4], varenrFields[5], varenrFields[6]));
		
		System.out.println(vareid);
		
	}
	
}
