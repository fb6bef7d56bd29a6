/*
 * Exports one invoice journal as a comma-separated text file, one record per journal entry,
 * without separate VAT lines. convert accepts exactly one job whose source is a
 * BasicJournalExport, sets the publisher file name from the journal number and delegates to the
 * static builder. The builder loads the journal entries, removes those booked on a fixed set of
 * company accounts read from the database, and looks up the customer of each entry. It writes
 * every field in a fixed order through the null-tolerant appender and encodes the result with the
 * requested charset, or the platform default.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.BasicJournalExport;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.ordre.FakturaJournalUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TorrinexRubiconNoHandling extends Converter {
	/**
	 * Treats a missing VAT amount as zero so that the sum in the builder never meets a null.
	 */
	private static BigDecimal notNull(BigDecimal s) {
		if (s==null) {
			return BigDecimal.ZERO;
		}
		return s;
	}

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse,
								 JobWrapper... j) throws Exception {
		// No jobs gives null; more than one job is rejected with an Error, because a delivery
		// holds exactly one journal.
		if (j == null || j.length == 0) {
			return null;
		}
		if (j.length > 1) {
			throw new Error(
					"TorrinexRubiconNoHandling can not handle multiple sources for one delivery");
		}
		int fakturaJournal = 0;
		JobWrapper job = j[0];
		job.getJob().getConverter().getFormatParameters();
		// The encoding comes from the recipe passed in, not from the job's converter.
		String encoding = JobUtil.getEncoding(converterRecipeToUse);

		BasicJournalExport bje = (BasicJournalExport) job.getSource();
		fakturaJournal = bje.getJournalNumber();

		// The publisher file name uses the journal number as the generic-name argument, while the
		// returned ConvertedData is named with a null argument and carries no encoding.
		job.getJob().getPublisher()
				.setFilename(
						FileNameUtil.getGenericFileName(
								converterRecipeToUse,
								job, Integer.toString(bje
										.getJournalNumber())));

		return new ConvertedData(
				getTorrinexRubiconFakturajournalFileWithoutVatHandling(
						fakturaJournal, encoding),
				null,
				FileNameUtil.getGenericFileName(
						converterRecipeToUse, j[0], null));
	}


    public static byte[] getTorrinexRubiconFakturajournalFileWithoutVatHandling(int journalnumber, String encoding){

        // The buffer is created with a capacity of five million characters so that large journals
        // rarely make it grow.
        StringBuffer outputBuffer = new StringBuffer(5000000);
        FakturaJournalUtil.NullAppendFixer appender = new FakturaJournalUtil.NullAppendFixer(outputBuffer);

		List<dagbokObject> journals = FakturaJournalUtil.getDagbokForFaktjournal(journalnumber, false);

		SimpleDateFormat rubiconDateFormat = new SimpleDateFormat("ddMMyy");
		Date currentDate = new Date();

		DBService<kundeObject> db = new DBService<>(kundeObject.class);

		List<Integer> vatAccountsToIgnoreInExport = new ArrayList<>();

        StringBuilder stringBuilder = new StringBuilder();

        // These firmakontoid values select the company accounts whose kontonr values are collected
        // below; entries booked on them are left out of the file.
        stringBuilder.append("20,21,22,23,61,62,63,71,72,73");
        try (jData sql = new jData()) {
			sql.query("select kontonr from firmakonto where firmakontoid in (" + stringBuilder + ")");
			System.out.println("select kontonr from konto where firmakontoid in (" + stringBuilder + ")");
			if (sql.gotoFirst()) {
				do {
					vatAccountsToIgnoreInExport.add(sql.getPropertyint("kontonr"));
					System.out.println("konto: " + sql.getPropertyint("kontonr"));
				} while (sql.gotoNext());
			}

        }


        
		for (dagbokObject diaryObject : journals) {
			if (diaryObject == null) {
				continue;
			}
			// The debit account is used when it is set (non-zero) and the credit account
			// otherwise; the same choice picks the customer number further down.
			int account = diaryObject.getDebetkontonr() != 0?diaryObject.getDebetkontonr(): diaryObject.getKreditkontonr();

			if (vatAccountsToIgnoreInExport.contains(account)) {
				continue;
			}
			// The exported amount is the base amount plus both VAT amounts, with null counting as
			// zero, for example 100 + 25 + null gives 125.
			BigDecimal amount = diaryObject.getBelop().add(notNull(diaryObject.getUtgmvabelop())).add(notNull(diaryObject.getIngmvabelop()));
			System.out.println(account + " - " + amount
					+ " (" + (amount.compareTo(BigDecimal.ZERO) >= 0? diaryObject.getDebetmvakode(): diaryObject.getKreditmvakode()) + ")" );


			int customerId = diaryObject.getDebetreskontronr() != 0?diaryObject.getDebetreskontronr():diaryObject.getKreditreskontronr();
			String navn = "";
			String adresse1 = "";
			String adresse2 = "";
			String postnrid = "";
			String poststed = "";
			String telefon = "";
			String telefax = "";
			// The customer fields stay empty unless the lookup succeeds and the id is positive;
			// hente still runs when the id is 0 because it is evaluated first.
			if (db.hente(ModelObject.DATA_EQUAL, customerId) && customerId > 0) {
				navn = db.getModel().getNavn();
				adresse1 = db.getModel().getAdresse1();
				adresse2 = db.getModel().getAdresse2();
				postnrid = db.getModel().getPostnrid();
				poststed = db.getModel().getPoststed();
				telefon = db.getModel().getTelefon();
				telefax = db.getModel().getTelefax();
			}

			//LINJE-TYPE       N  2
			appender.append("97");
			appender.append(",");
			//DATUMFORDAGDATO     N  6
			appender.append(rubiconDateFormat.format(currentDate));
			appender.append(",");
			//BILAGSNR      N  7
			appender.append(diaryObject.getBilagsnr());
			appender.append(",");
			//BILAGSDATO     N  6
			appender.append(rubiconDateFormat.format(diaryObject.getBilagsdato()));
			appender.append(",");
			//BILAGSTYPE      N  2
			appender.append(diaryObject.getBelop().compareTo(BigDecimal.ZERO) >= 0?1:2);
			appender.append(",");
			//TEKST      X  30
			appender.append(diaryObject.getTekst().replaceAll(",", ""), 30);
			appender.append(",");
			//AVDELING      N  5
			if (diaryObject.getDebetavdeling() != null && diaryObject.getDebetavdeling().length() !=0) {
				appender.append(diaryObject.getDebetavdeling());
			} else if (diaryObject.getKreditavdeling() != null && diaryObject.getKreditavdeling().length() !=0) {
				appender.append(diaryObject.getKreditavdeling());
			} else {
				appender.append(0);
			}
			appender.append(",");
			//PROSJEKT      N  5
			appender.append(0);
			appender.append(",");
            //DEBET       N  7
			if (diaryObject.getDebetreskontronr() == 0) {
				appender.append(diaryObject.getDebetkontonr());
			} else {
				appender.append(diaryObject.getDebetreskontronr());
			}
			appender.append(",");

			//KREDIT      N  7
			if (diaryObject.getKreditreskontronr() == 0) {
				appender.append(diaryObject.getKreditkontonr());
			} else {
				appender.append(diaryObject.getKreditreskontronr());
			}
			appender.append(",");
			//MVA-KODE      N  2
			appender.append(amount.compareTo(BigDecimal.ZERO) >= 0 ? diaryObject
					.getDebetmvakode() : diaryObject.getKreditmvakode());
			appender.append(",");
			//VALUTAKODE      N  3
			if (diaryObject.getValutakode() != null && diaryObject.getValutakode().length() != 0) {
				// Codes that are not in the list below keep "0", and the check ignores case, so
				// "nok" also gives "578".
				String valutakode = "0";
				try {
					String tmpKode = diaryObject.getValutakode();
					if (tmpKode.equalsIgnoreCase("NOK")) {
						valutakode = "578";
					} else if(tmpKode.equalsIgnoreCase("DKK")) {
						valutakode = "208";
					} else if (tmpKode.equalsIgnoreCase("SEK")) {
						valutakode = "752";
					} else if (tmpKode.equalsIgnoreCase("EUR")) {
						valutakode = "999";
					} else if (tmpKode.equalsIgnoreCase("USD")) {
						valutakode = "940";
					} else if (tmpKode.equalsIgnoreCase("GBP")) {
						valutakode = "826";
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				appender.append(valutakode);
				appender.append(",");

				//VALUTAKURS N  13, 6
				appender.append(diaryObject.getValutakurs().setScale(6, BigDecimal.ROUND_HALF_UP));
				appender.append(",");
				//VALUTA-BELØP N  16, 2
				appender.append(diaryObject.getValutabelop().setScale(2, BigDecimal.ROUND_HALF_UP));
			} else {
				appender.append(0);
				appender.append(",");
				appender.append(0);
				appender.append(",");
				appender.append(0);
			}

            appender.append(",");
			//BELØP       N  12, 2
			appender.append(amount.setScale(2, BigDecimal.ROUND_HALF_UP));
			appender.append(",");
			//REF             X  10
			appender.append(diaryObject.getReferansenr());
			appender.append(",");
			//JOBBET-FOR-DATO N  6
            appender.append(rubiconDateFormat.format(diaryObject.getForfallsdato()));
			appender.append(",");
			//DVH             N  2
			appender.append(0);
			appender.append(",");
			//RABATTBELØP     N  12, 2
			appender.append(0);
			appender.append(",");
			//KID             X  25
			appender.append(diaryObject.getKid(), 25);
			appender.append(",");
			//KUNDENR         N  7
			appender.append(customerId);
			appender.append(",");
			//ORDRENR         N  7
			appender.append(0);
			appender.append(",");
			//KUNDE-NAVN      X  30
			appender.append(navn, 30);
			appender.append(",");
			//ADRESSE-LINJE-1 X  30
			appender.append(adresse1, 30);
			appender.append(",");
			//ADRESSE-LINJE-2 X  30
			appender.append(adresse2, 30);
			appender.append(",");
			//POSTNR          X  6
			appender.append(postnrid, 6);
			appender.append(",");
			//POSTADRESSE     X  25
			appender.append(poststed, 25);
			appender.append(",");
			//INTERN-KOMMENTAR  X  30
			appender.append(diaryObject.getReferansenr(), 30);
			appender.append(",");
			//TLF             X  15
			appender.append(telefon, 15);
			appender.append(",");
			//TLF-FAX         X  15
			appender.append(telefax, 15);
			appender.append(",");
			//LAND            X  5
			appender.append("", 5);
            appender.append(",");
			//ORGANISASJONSNR X  15
			appender.append("", 15);
            appender.append(",");
			//VAREMERKE       X  15
			appender.append("", 15);
            appender.append(",");
			//REST-BELOP                      N  12, 2
			appender.append(0);
            appender.append(",");
			//LEVERING-NAVN                           X  30
			appender.append("", 30);
            appender.append(",");
			//LEVERING-ADRESSE-LINJE-1        X  30
			appender.append("", 30);
            appender.append(",");
			//LEVERING-ADRESSE-LINJE-2        X  30
			appender.append("", 30);
            appender.append(",");
			//LEVERING-POSTNR                         X  6
			appender.append("", 6);
            appender.append(",");
			//LEVERING-POSTADRESSE            X  25
			appender.append("", 25);
            appender.append(",");
			//AVVIK-BEGRUNNELSE-EKSTERN X  15
			appender.append("");
            appender.append(",");
			//MANUELL-TILBAKEFØRING N  9, 2
			appender.append(0);
            appender.append(",");
			//TILTAK-NUMMER           N 6
			appender.append(0);
            appender.append(",");
			//BELOEP-Mot-KID          N  12, 2
			appender.append(0);
            appender.append(",");
			//TILBAKEFOERING          N 9,2
			appender.append(0);
            appender.append(",");
			//ANTALL-DAGER            N 5
			appender.append(0);
            appender.append(",");
			//LEVERAND./OPPDRAGSNUMMER              N 10
			appender.append(0);

            // The line break is written straight to the buffer, so every record, including the
            // last, ends with CRLF.
            outputBuffer.append("\r\n"); //for next line
        }

        String outValue = outputBuffer.toString();
        // If the charset name is not supported, the exception is ignored and the bytes fall back
        // to the platform default encoding.
        if (encoding != null) {
            try {
                return outValue.getBytes(encoding);
            } catch (UnsupportedEncodingException e) {
                ; //case no support for encoding...
            }
        }
        return outValue.getBytes(); //handle with standard encoding

    }




}
