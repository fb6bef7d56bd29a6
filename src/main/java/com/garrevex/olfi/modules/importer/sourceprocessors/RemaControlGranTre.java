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

/**
 * Parses fixed-width package records, one per line, into PackageData objects. New or unsellable
 * ("ukurant") packages are imported in bulk. Existing ones are saved and adjusted one by one
 * afterwards.
 */
public class RemaControlGranTre implements SourceProcessor {

	private static final String	ENCODING_PARAM			= "encoding";
	private static final String	LAGER_PARAM				= "lager";
	private static final String LOCATION_PARAM			= "lokasjon";
	private static final String	ASSET_PARAM				= "anleggsmiddel";
	/**
	 * Format id under which every job parameter above is looked up in
	 * ImportJobUtil.getParameterValue.
	 */
	private static final String	FORMATID				= "RemaControlGranTre";

	/** Feltposisjoner (start, slutt) i linja **/
	private static final Pair<Integer, Integer> fields[] = new Pair[38];
	static {
		fields[0] = new Pair<Integer, Integer>(0, 0);
		fields[1] = new Pair<Integer, Integer>(0, 3);
		fields[2] = new Pair<Integer, Integer>(3, 6);
		fields[3] = new Pair<Integer, Integer>(6, 12);	// Produksjonsdato
		fields[4] = new Pair<Integer, Integer>(12, 16);	// Produksjonstid
		fields[5] = new Pair<Integer, Integer>(16, 22);	// Pakkenr.
		fields[6] = new Pair<Integer, Integer>(22, 24);	// Treslag
		fields[7] = new Pair<Integer, Integer>(24, 25);
		fields[8] = new Pair<Integer, Integer>(25, 27);	// Kvalitet
		fields[9] = new Pair<Integer, Integer>(27, 29);
		fields[10] = new Pair<Integer, Integer>(29, 30);
		fields[11] = new Pair<Integer, Integer>(30, 33);	// Tykkelse
		fields[12] = new Pair<Integer, Integer>(33, 36);
		fields[13] = new Pair<Integer, Integer>(36, 37);
		fields[14] = new Pair<Integer, Integer>(37, 40);	// Bredde
		fields[15] = new Pair<Integer, Integer>(40, 43);
		fields[16] = new Pair<Integer, Integer>(43, 46);
		fields[17] = new Pair<Integer, Integer>(46, 48);
		fields[18] = new Pair<Integer, Integer>(48, 54);
		fields[19] = new Pair<Integer, Integer>(54, 55);	// Kappetype
		fields[20] = new Pair<Integer, Integer>(55, 57);	// Behandling
		fields[21] = new Pair<Integer, Integer>(57, 59);	// Embalasje
		fields[22] = new Pair<Integer, Integer>(59, 61);	// Pakke type
		fields[23] = new Pair<Integer, Integer>(61, 64);
		fields[24] = new Pair<Integer, Integer>(64, 67);
		fields[25] = new Pair<Integer, Integer>(67, 73);	// Serienr.
		fields[26] = new Pair<Integer, Integer>(73, 74);
		fields[27] = new Pair<Integer, Integer>(74, 78);
		fields[28] = new Pair<Integer, Integer>(78, 81);	// Vareid
		fields[29] = new Pair<Integer, Integer>(81, 87);	// Antall
		fields[30] = new Pair<Integer, Integer>(87, 93);	// Lopemeter
		fields[31] = new Pair<Integer, Integer>(93, 99);	// Volum
		fields[32] = new Pair<Integer, Integer>(99, 105);
		fields[33] = new Pair<Integer, Integer>(105, 111);
		fields[34] = new Pair<Integer, Integer>(111, 117);
		fields[35] = new Pair<Integer, Integer>(117, 121);
		fields[36] = new Pair<Integer, Integer>(121, 124);
		fields[37] = new Pair<Integer, Integer>(124, 130);
	}

	/**
	 * The length matrix begins after the last fixed field, which ends at 130, and runs in
	 * 4-character count entries to the end of the line.
	 */
	private static final int	matrixStart				= 130;
	private static final int	matrixEntryLength		= 4;
	private static final int	matrixEntryCmIncrease	= 10;

	/**
	 * TEN scales running meters and matrix lengths; THOUSAND scales volume.
	 */
	private static final BigDecimal TEN = new BigDecimal("10");
	private static final BigDecimal THOUSAND = new BigDecimal("1000");

	@Override
	public ImportResultWrapper[] processSource(
			final byte[] source,
			final ImportJob job,
			final String elementId,
			final ImportStorage storage
			) throws ProcessingException {
		final String lager = ImportJobUtil.getParameterValue(job.getFormat(), storage, LAGER_PARAM, FORMATID);
		final String lokasjon = ImportJobUtil.getParameterValue(job.getFormat(), storage, LOCATION_PARAM, FORMATID);
		final String anleggsmiddel = ImportJobUtil.getParameterValue(job.getFormat(), storage, ASSET_PARAM, FORMATID);
		// Falls back to UTF-8 only when no encoding parameter is configured. An unknown name fails
		// at the decode below.
		final String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID) == null ? "UTF-8" : ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID);
		// One timestamp is shared by every package from this file, so they can be matched to this
		// import.
		final Date importTime = new Date();
		
		final String importSource;
		try {
			importSource = new String(source, encoding);
		} catch (final UnsupportedEncodingException ex) {
			throw new ProcessingException(elementId, "Ukjent enkoding '" + encoding + "' "+ex.toString());
		}
		
		final StringReader read = new StringReader(importSource);
		final BufferedReader reader = new BufferedReader(read);

		// New packages are collected here and stored together after all lines are read.
		// ukurantPakkeIds holds ids of stored unsellable packages, to delete once the import
		// succeeds.
		final ArrayList<PackageData> newPackages = new ArrayList();
		ArrayList<Integer> ukurantPakkeIds = new ArrayList<Integer>();
		final ArrayList<PackageData> changedPackages = new ArrayList();

		// These maps are keyed by the PackageData instance and read back when changed packages are
		// adjusted after the import.
		final Map<PackageData,BigDecimal> changedMeters = new HashMap();
		final Map<PackageData,String> oldMerchandiseId = new HashMap();
		final Map<PackageData,BigDecimal> oldLength = new HashMap();
		
		String line;
		int lineCounter = 0;

		try {
			final SimpleDateFormat dd = new SimpleDateFormat("yyMMddHHmm");
			while ((line = reader.readLine()) != null) {
				// Field positions count from the trimmed line, so leading whitespace in the file
				// would shift every field.
				line = line.trim();
				lineCounter++;

				if (line.trim().isEmpty())
					continue;
				
				final ArrayList<String> problems = new ArrayList();

				// The product id joins fields 6, 28, 11, 14, 8 and 20 (15 characters) and strips
				// zeros only from the front of the whole string. Example:
				// "01","123","048","098","12","00" gives "11230480981200". This call runs outside
				// any inner try, so a line shorter than 81 characters throws and aborts the whole
				// file.
				final String vareid = removeLeadingZeroes(getValue(line, new Pair[] {fields[6], fields[28], fields[11], fields[14], fields[8], fields[20]}));

				final String packageNumberFromFile = getValueWithoutLeadingZeros(line, fields[5]);
				PackageData packageData = TrelastPackageUtil.getPackage(packageNumberFromFile, null);
				// An existing package marked unsellable is handled like a new one: a fresh
				// PackageData replaces it, and the old row is deleted after the import.
				final boolean newPackage = packageData == null || packageData.isUkurant();
				if (newPackage) {
					if (packageData != null) {
						// Ukurant pakker kommer til å bli slettet, slett linja fra trelast_pakke og fra trelast_pakke_lengder
						final int pakkeid = packageData.getPakkeid();
						if (pakkeid != 0) {
							ukurantPakkeIds.add(pakkeid);
						}
					}
					// Slett pakken fra importsettet
					for (Iterator<PackageData> it = newPackages.iterator(); it.hasNext();) {
						PackageData p = it.next();
						final String pakkeNr = p.getPakkeNr();
						if (pakkeNr == null || packageNumberFromFile == null) {
							continue;
						}
						if (pakkeNr.equals(packageNumberFromFile))
							it.remove();
					}
					packageData = new PackageData();
					newPackages.add(packageData);
				} else {
					// Pakken finnes fra før...
					packageData.getLengdefordeling().clear();
					
					oldMerchandiseId.put(packageData, packageData.getProduktNr());
					oldLength.put(packageData, packageData.getLopeMeter());
					
					// Any earlier entry with the same package number is replaced, so each number
					// is saved and adjusted once.
					for (int i=0; i<changedPackages.size(); i++)
						if (changedPackages.get(i).getPakkeNr().equals(packageData.getPakkeNr())) {
							changedPackages.remove(i);
							break;
						}
					changedPackages.add(packageData);

				}
				packageData.setProduktNr(vareid);
				packageData.setAssetId(anleggsmiddel);
				packageData.setAvdeling(AssetUtils.getAvdelingFromAssetId(anleggsmiddel));
				packageData.setPakkeNr(packageNumberFromFile);

				try {
					// Fields 3 and 4 join into a 10-character yyMMddHHmm string. A bad date is
					// only logged; it does not mark the package unsellable.
					packageData.setDato(dd.parse(getValue(line, fields[3], fields[4])));
				} catch (final Exception e) {
					System.err.println("Kunne ikke lese dato-tid fra linje "+lineCounter);
				}

				packageData.setKvalitet(getValue(line, fields[8]));
				packageData.setTreslag(getValueWithoutLeadingZeros(line, fields[6]));
				packageData.setEmbalasje1(getValue(line, fields[21]));
				packageData.setPakkeType(getValue(line, fields[22]));
				packageData.setBehandling(getValue(line, fields[20]));

				try {
					packageData.setAntall(Integer.parseInt(getValue(line, fields[29])));
				} catch (final Exception e) {
					problems.add("Antall");
				}

				// For an existing package the stored meters are read before being overwritten. The
				// difference is new minus old, e.g. 123.40 - 120.00 = 3.40.
				try {
					BigDecimal meterDiff = null;
					if (!newPackage) {
						meterDiff = packageData.getLopeMeter();
					}
					// The six-digit field is in tenths and becomes two decimals, e.g. "001234"
					// gives 123.40.
					packageData.setLopeMeter(new BigDecimal(getValue(line, fields[30])).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));
					if (!newPackage) {
						meterDiff = packageData.getLopeMeter().subtract(meterDiff);
						changedMeters.put(packageData, meterDiff);
					}
					
				} catch (final Exception e) {
					problems.add("Lopemeter");
				}

				try {
					// Both actual and nominal volume come from the same field divided by 1000,
					// rounded half up. For example, "012345" gives 12.35.
					packageData.setAktueltVolum(new BigDecimal(getValue(line, fields[31])).divide(THOUSAND, 2, BigDecimal.ROUND_HALF_UP));
					packageData.setNomineltVolum(new BigDecimal(getValue(line, fields[31])).divide(THOUSAND, 2, BigDecimal.ROUND_HALF_UP));
				} catch (final Exception e) {
					problems.add("AktueltVolum");
				}

				try {
					packageData.setAktuellBredde(new BigDecimal(getValue(line, fields[14])));
				} catch (final Exception e) {
					problems.add("AktuellBredde");
				}

				try {
					packageData.setAktuellTykkelse(new BigDecimal(getValue(line, fields[11])));
				} catch (final Exception e) {
					problems.add("AktuellTykkelse");
				}

				try {
					packageData.setSerieNr(Integer.parseInt(getValue(line, fields[25])));
				} catch (final Exception e) {
					problems.add("serienr");
				}
				
				packageData.setKappType(getValue(line, fields[19]));

				// counter numbers each matrix entry from 0. It sets the length value whether or
				// not the entry is zero.
				int counter = 0;
				int currentRead = matrixStart;

				boolean distanceProblem = false;
				// Clearing here covers new packages too, so the distribution always holds only
				// this line's matrix.
				packageData.getLengdefordeling().clear();
				// Entries start at 130, 134, 138, and so on. With a line of length 142 the loop
				// reads three entries and stops.
				while (line.length() > currentRead) {
					// A trailing entry shorter than 4 characters makes substring throw; it is
					// logged and marks a length problem.
					final Pair should = new Pair(currentRead, currentRead+matrixEntryLength);
					try {
						final String value = getValue(line, should);
						final int parseInt = Integer.parseInt(value);
						if (parseInt != 0) {
							final PackageDistanceData lengthMatrix = new PackageDistanceData();
							// Entry k gets length (180 + 10k) / 10, so entry 0 is 18.00 and entry
							// 3 is 21.00. Zero counts are skipped, not stored.
							lengthMatrix.setLengdeType(new BigDecimal(180 + counter * matrixEntryCmIncrease).divide(TEN, 2, BigDecimal.ROUND_HALF_UP));
							lengthMatrix.setAntall(new BigDecimal(parseInt));
							packageData.addLengdefordeling(lengthMatrix);
						}
					} catch (final Exception e) {
						System.err.println("Kunne ikke lese inn matrise innlegg "+counter+" ("+should.getFirst()+","+should.getSecond()+")");
						distanceProblem = true;
					}
					counter++;
					currentRead = currentRead + matrixEntryLength;
				}
				if (distanceProblem) {
					problems.add("Lengdefordeling");
				}

				// A product id not found in the "varer" table marks the package as a problem, like
				// a failed parse.
				if (!ExistUtils.doRecordExist(packageData.getProduktNr(), "varer")) {
					problems.add("Vareid");
				}

				// Any problem flags the package unsellable, with the problem names as its text,
				// cut to 40 characters. Example: "[Antall, Lopemeter]".
				if (!problems.isEmpty()) {
					packageData.setUkurant(true);
					String toString = Arrays.toString(problems.toArray());
					if (toString.length() > 40)
						toString = toString.substring(0, 40);
					packageData.setUkurant_txt(toString);
				}

				packageData.setPackageSource(job.getUid());
				packageData.setImportTime(importTime);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new ProcessingException(elementId, "Det oppstod en "+ ex + " feil ved import av filen");
		}
		int storageId = 0;
		int locationId = 0;
		// If the storage id parses but the location fails, the storage id is kept and the location
		// stays 0. If the storage id fails, both stay 0.
		try {
			storageId = Integer.parseInt(lager);
			locationId = Integer.parseInt(lokasjon);
		} catch (final Exception e) {
			/* IGNORE */
		}
		
		
		try {
			// Deletion of the old unsellable rows runs only after the new packages are imported,
			// so a failed import leaves them in place.
			TrelastPackageUtil.importPackageDataFromExternalSource(newPackages, storageId, locationId);
			for (Integer pakkeid : ukurantPakkeIds) {
				TrelastPackageUtil.deletePakke(pakkeid);
			}
		} catch (final Exception e) {
			throw new ProcessingException(elementId, "Det oppstod en kritisk feil ved importering av nye pakker fra kilden: "+elementId+" jobid: "+job.getUid()+" tid: "+importTime+". Det kan ha skjedd noe feil ved lagerbeholdning. For å rette opp i dette kontakt forhandler.");
		}
		
		// Changed packages are saved one at a time. A failed adjustment is printed and the loop
		// continues with the next package.
		for (final PackageData p : changedPackages) {
			TrelastPackageUtil.savePackageData(p);
			try {
				final String get = oldMerchandiseId.get(p);
				// The old product id was recorded for every changed package, so it is null only
				// when the stored package had none. Only then is the meter difference used on its
				// own.
				if (get != null) {
					TrelastUtil.adjustPackage(p.getPakkeNr(), p.getProduktNr(), get, p.getLopeMeter(), oldLength.get(p));
				} else {
					TrelastUtil.adjustPackage(p.getPakkeNr(), changedMeters.get(p));
				}
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
		}
		
		
		final ImportResultWrapper imr = new ImportResultWrapper();
		try {
			// A missing or non-"true" requireManualProcessing value, or any lookup error, sends
			// the result to history.
			if (Boolean.parseBoolean(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "requireManualProcessing")))
				imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
			else
				imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
		} catch (final Exception ex) {
			imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
		}
		imr.setClazz(PackageData.class.getCanonicalName());
		imr.setFormatId(job.getFormat().getId());
		// The result object is the decoded file text, not the parsed packages.
		imr.setResultObject(importSource);
		return new ImportResultWrapper[]{imr};
	}

	/**
	 * Concatenates the substrings for the given fields in argument order. Bounds beyond the line
	 * length throw StringIndexOutOfBoundsException.
	 */
	private String getValue(final String line, final Pair<Integer, Integer>... fields) {
		final StringBuilder stringBuilder = new StringBuilder();

		for (final Pair<Integer, Integer> i : fields)
			stringBuilder.append(line.substring(i.getFirst(), i.getSecond()));

		return stringBuilder.toString();
	}

	private static String removeLeadingZeroes(final String input) {
		// The lookahead keeps the last character, so an all-zero input keeps one zero. "0000000"
		// becomes "0", "0000009" becomes "9", and "101234" is unchanged.
		return input.replaceFirst("^0+(?!$)", "");
	}

	/**
	 * Unlike removeLeadingZeroes on a joined value, this strips zeros from each field separately
	 * before joining.
	 */
	private String getValueWithoutLeadingZeros(final String line, final Pair<Integer, Integer>... fields) {
		final StringBuilder stringBuilder = new StringBuilder();

		for (final Pair<Integer, Integer> i : fields) {
			final String substring = line.substring(i.getFirst(), i.getSecond());
			stringBuilder.append(removeLeadingZeroes(substring));
		}
		return stringBuilder.toString();
	}

	/**
	 * Prints each sample after stripping, e.g. "[1234]" for "01234" and "[0]" for "0".
	 */
	public static void main(final String[] args) {
		final String[] in = new String[]{"01234", "0001234a", "101234", "000002829839000", "0", "0000000", "0000009", "000000z", "000000.z"};

		for (final String s : in)
			System.out.println("["+removeLeadingZeroes(s)+"]");
	}

}
