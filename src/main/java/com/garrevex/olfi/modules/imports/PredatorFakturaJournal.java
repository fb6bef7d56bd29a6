/*
 * Converts voucher objects into journal entries and saves them. importFakturaJournal first
 * translates every voucher through getDagbok, which may create missing customers and validate
 * accounts along the way. It then saves all entries stamped with the current user's id. Numbers
 * from 1000 to 9999 are treated as ledger accounts, and every other non-zero number as a customer.
 */
package com.garrevex.olfi.modules.imports;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.imports.paperless.PaperlessConverter;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.protector.jaxbgenerated.Voucher;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PredatorFakturaJournal
{
	public static void importFakturaJournal(List<Voucher> diaryObjectsFromFile, ProgressRunnable runnable)
	{
		// The maximum is one more than the voucher count, and only the translation step advances
		// progress.
		runnable.setMaximumProgress(diaryObjectsFromFile.size() + 1);

		List<dagbokObject> gr = new ArrayList<dagbokObject>();

		runnable.setProgressText("Oversetter xml til Garrevex format");

		// Til posteringer.
		for (Voucher voucher : diaryObjectsFromFile)
		{
			// A voucher with a bad date throws here, and since saving starts only after all
			// vouchers are translated, no journal entry from the list is saved then.
			gr.add(getDagbok(voucher));

			runnable.addProgress();
		}

		runnable.setProgressText("Lagrer dagb\u00f8ker");
		DBService<dagbokObject> s = new DBService<dagbokObject>(dagbokObject.class);
		for (dagbokObject object : gr)
		{
			object.setLoginid(Workbench.getUser().getSelgerid());
			s.lagre(object);
		}
	}

	private static dagbokObject getDagbok(Voucher f)
	{
		// Customers and accounts are checked before the entry is built; each check uses the credit
		// number first and the debit number only when the credit number does not qualify.
		verifyKunde(f);
		verifyKonto(f);
		dagbokObject d = new dagbokObject();
		d.setBilagsnr(getInt(f.getVoucherNumber()));
		try
		{
			d.setBilagsdato(getDate(f.getVoucherDate()));
			d.setForfallsdato(getDate(f.getVoucherDate()));
		} catch (Exception e)
		{
			e.printStackTrace();
			throw new IllegalArgumentException("Bilagsdato mangler eller er ugyldig for bilag " + d.getBilagsnr(), e);
		}
		d.setArt(getInt(f.getVoucherKind()));
		Calendar c = Calendar.getInstance();
		// A voucher whose date fails to parse stops the import above, so bilagsdato is set here.
		c.setTime(d.getBilagsdato());
		d.setPeriode((c.get(Calendar.MONTH)) + 1);
		d.setAar(c.get(Calendar.YEAR));
		d.setReferansenr(d.getBilagsnr() + "");
		// The amount is stored as an absolute value; which side is debit and which is credit comes
		// from the account numbers.
		d.setBelop(f.getAmount().abs());

		d.setTekst(f.getVoucherText());
		if (d.getTekst() != null && d.getTekst().length() > 50)
		{
			d.setTekst(d.getTekst().substring(0, 50));
		}
		d.setValutabelop(d.getBelop().abs());
		d.setValutaenhettype(true);
		d.setValutakurs(BigDecimal.ONE);
		d.setMotpostnr(d.getReferansenr());
		d.setFakturajournalnr(1);
		d.setGrlsats(0);

		// A zero or missing number leaves that side unset. Example: debit 1920 is an account, so
		// debetkontonr becomes 1920 with type 2. Debit 10001 is a customer, stored as the
		// reskontro number with type 0 and the account from getFirmaKonto(1).
		if (getInt(f.getDebitAccountNumber()) != 0)
		{
			if (isKunde(f.getDebitAccountNumber()))
			{
				d.setDebetreskontronr(getInt(f.getDebitAccountNumber()));
				d.setDebettype(0);

				d.setDebetkontonr(regnskapUtil.getFirmaKonto(1));
			} else
			{
				d.setDebetkontonr(getInt(f.getDebitAccountNumber()));
				d.setDebettype(2);

			}
			d.setDebetmvakode(getInt(f.getTaxCode()));
		}
		if (getInt(f.getCreditAccountNumber()) != 0)
		{
			if (isKunde(f.getCreditAccountNumber()))
			{
				d.setKreditreskontronr(getInt(f.getCreditAccountNumber()));
				d.setKreditkontonr(regnskapUtil.getFirmaKonto(1));
				d.setKredittype(0);

			} else
			{
				d.setKreditkontonr(getInt(f.getCreditAccountNumber()));
				d.setKredittype(2);
			}
			d.setKreditmvakode(getInt(f.getTaxCode()));
		}
		// mvakoder hardkoder
		if (d.getKreditmvakode() == 1)
		{
			// Tax code 1 from the voucher is mapped to 21 on both sides.
			d.setKreditmvakode(21);
		}
		if (d.getDebetmvakode() == 1)
		{
			d.setDebetmvakode(21);
		}
		return d;
	}

	private static void verifyKonto(Voucher f)
	{
		int kontonr = 0;

		if (isKonto(f.getCreditAccountNumber()))
		{
			kontonr = getInt(f.getCreditAccountNumber());
		} else if (isKonto(f.getDebitAccountNumber()))
		{
			kontonr = getInt(f.getDebitAccountNumber());
		}

		if (kontonr == 0)
		{
			return;
		}

		PaperlessConverter.validateAccount(kontonr, "Auto opprettet Predator");

	}

	private static void verifyKunde(Voucher f)
	{
		int kundenr = 0;

		if (isKunde(f.getCreditAccountNumber()))
		{
			kundenr = getInt(f.getCreditAccountNumber());
		} else if (isKunde(f.getDebitAccountNumber()))
		{
			kundenr = getInt(f.getDebitAccountNumber());
		}

		if (kundenr == 0)
		{
			return;
		}
		if (!ExistUtils.doRecordExist(kundenr, "kunde"))
		{
			kundeObject k = new kundeObject();
			k.setKilde("PREDATOR");
			k.setKundeid(kundenr);
			k.setNavn("AUTO OPPRETTET");
			DBService<kundeObject> s = new DBService<kundeObject>(kundeObject.class);
			s.lagre(k);
		}
	}

	private final static SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");

	private static Date getDate(BigInteger ac) throws ParseException
	{
		// The date arrives as an integer in ddMMyyyy form, so a single-digit day loses its leading
		// zero; a seven-digit value gets it back before parsing.
		String date = "" + getInt(ac);

		if (date.length() == 7)
		{
			date = "0" + date;
		}

		return dateFormat.parse(date);
	}

	private static boolean isKunde(BigInteger ac)
	{
		int value = getInt(ac);
		// Zero means no number; values below 1000 or above 9999, including negatives, count as
		// customers.
		if (value == 0)
		{
			return false;
		} else
		{
			// Nummer 1000-9999 er kontoer, alle andre er kunder.
			if (value <= 9999 && value >= 1000)
			{
				return false;
			} else
			{
				return true;
			}
		}
	}

	private static boolean isKonto(BigInteger ac)
	{
		int value = getInt(ac);
		// True only for 1000 to 9999, which makes it the complement of isKunde for non-zero
		// values.
		if (value <= 9999 && value != 0 && value >= 1000)
		{
			return true;
		} else
		{
			return false;
		}
	}

	private static int getInt(BigInteger ac)
	{
		// Null maps to 0, which isKunde, isKonto and the debit and credit checks treat as no
		// number.
		if (ac == null)
		{
			return 0;
		} else
		{
			return ac.intValue();
		}
	}
}
