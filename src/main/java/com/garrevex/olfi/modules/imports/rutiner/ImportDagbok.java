/*
 * Turns one row of a parsed journal file into a new dagbokObject per insertNewRecord call and
 * saves it through DBService. Each of the debet and kredit sides is either a reskontro posting,
 * for which saveReskontro first makes sure the customer or supplier exists, or a konto posting
 * with its four dimensions. The three flags fixed at construction steer every row, and blank cells
 * become null, 0 or BigDecimal.ZERO through the readers at the end.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;

/**
 * Importerer dagbokslinjer fra en journalfil som er gjort om til csv (se FileImporter sin header):
 * bilag, datoer, debet- og kreditside, beløp og tekst. Reskontronumrene er kunder eller
 * leverandører; navn og adresse fra filen legges på dem.
 */
public class ImportDagbok extends Import {

	private final boolean customer;
	private final boolean netto;
	private final boolean update;
	/**
	 * Takes over supplier reskontro numbers when customer is false, receiving the row, the number
	 * and the update flag.
	 */
	private final ImportDagbokLeverandor leverandorImport = new ImportDagbokLeverandor();

	/**
	 * @param customer reskontronumrene er kunder, ellers leverandører
	 * @param netto beløpene er uten mva; mva etter mvakoden legges til
	 * @param update kunder og leverandører som finnes får navn og adresse fra filen
	 */
	public ImportDagbok(boolean customer, boolean netto, boolean update)
	{
		this.customer = customer;
		this.netto = netto;
		this.update = update;
	}

	@Override
	public boolean insertNewRecord(ResultSet resultSet)
	{
		try
		{
			// A new DBService per row, with ny() called before getModel(), so each row fills its
			// own model.
			DBService dagbokDao = new DBService<>(dagbokObject.class);
			dagbokDao.ny();
			dagbokObject d = (dagbokObject) dagbokDao.getModel();

			d.setBilagsnr(getInt(resultSet, "bilagsnummer"));
			d.setBilagsdato(getDate(resultSet, "bilagsdato"));
			Date forfall = getDate(resultSet, "forfallsdato");
			// A blank forfallsdato falls back to bilagsdato, which may itself be null.
			d.setForfallsdato(forfall != null ? forfall : d.getBilagsdato());

			// År og periode fra filen; mangler de, brukes bilagsdatoen.
			Calendar c = Calendar.getInstance();
			// Without a bilagsdato the calendar keeps the current time, so a missing aar or
			// periode is then taken from today.
			if (d.getBilagsdato() != null)
				c.setTime(d.getBilagsdato());
			int aar = getInt(resultSet, "aar");
			int periode = getInt(resultSet, "periode");
			// 0 means blank here, since getInt returns 0 for empty cells; a March bilagsdato with
			// no periode gives 3, because Calendar months count from 0.
			d.setAar(aar != 0 ? aar : c.get(Calendar.YEAR));
			d.setPeriode(periode != 0 ? periode : c.get(Calendar.MONTH) + 1);

			int debetreskontro = getInt(resultSet, "debetreskontro");
			// A non-zero reskontro makes this side a reskontro posting, typed 0 for customers and
			// 1 for suppliers, leaving konto and dimensions unset; otherwise it is a konto posting
			// of type 2.
			if (debetreskontro != 0)
			{
				d.setDebetreskontronr(saveReskontro(resultSet, debetreskontro));
				d.setDebettype(customer ? 0 : 1);
			}
			else
			{
				d.setDebetkontonr(getInt(resultSet, "debetkonto"));
				d.setDebettype(2);
				d.setDebetavdeling(getString(resultSet, "debetavdeling"));
				d.setDebetprosjekt(getString(resultSet, "debetprosjekt"));
				d.setDebetdimensjon1(getString(resultSet, "debetobjekt"));
				d.setDebetdimensjon2(getString(resultSet, "debetaktivitet"));
			}
			d.setDebetmvakode(getInt(resultSet, "debetmvakode"));

			int kreditreskontro = getInt(resultSet, "kreditreskontro");
			if (kreditreskontro != 0)
			{
				d.setKreditreskontronr(saveReskontro(resultSet, kreditreskontro));
				d.setKredittype(customer ? 0 : 1);
			}
			else
			{
				d.setKreditkontonr(getInt(resultSet, "kreditkonto"));
				d.setKredittype(2);
				d.setKreditavdeling(getString(resultSet, "kreditavdeling"));
				d.setKreditprosjekt(getString(resultSet, "kreditprosjekt"));
				d.setKreditdimensjon1(getString(resultSet, "kreditobjekt"));
				d.setKreditdimensjon2(getString(resultSet, "kreditaktivitet"));
			}
			d.setKreditmvakode(getInt(resultSet, "kreditmvakode"));

			d.setArt(getInt(resultSet, "art"));
			String tekst = getString(resultSet, "tekst");
			if (tekst != null && tekst.length() > 50)
				tekst = tekst.substring(0, 50);
			d.setTekst(tekst);

			BigDecimal belop = getBigDecimal(resultSet, "belop");
			if (netto)
			{
				// The debet mvakode wins when non-zero; the kredit one is used only when the debet
				// side has none.
				int mvakode = d.getDebetmvakode() != 0 ? d.getDebetmvakode() : d.getKreditmvakode();
				BigDecimal prosent = mvakode != 0 ? MvaUtil.getVatPercent(mvakode) : null;
				// A missing or zero percentage leaves belop as is; otherwise the percentage share,
				// rounded half-up to 2 decimals, is added: 100.00 at 25 becomes 125.00, and 10.01
				// at 15 gains 1.50 from 1.5015.
				if (prosent != null && prosent.signum() != 0)
					belop = belop.add(belop.multiply(prosent).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP));
			}
			d.setBelop(belop);
			d.setMengde(getBigDecimal(resultSet, "mengde"));

			String valutakode = getString(resultSet, "valutakode");
			BigDecimal valutabelop = getBigDecimal(resultSet, "valutabelop");
			// valutakode is kept only with a non-zero valutabelop; otherwise valutabelop copies
			// belop, after any netto addition.
			if (valutakode != null && valutabelop.signum() != 0)
			{
				d.setValutakode(valutakode);
				d.setValutabelop(valutabelop);
			}
			else
			{
				d.setValutabelop(belop);
			}

			d.setKid(getString(resultSet, "kidnummer"));
			d.setReferansenr(getString(resultSet, "journalnummer"));
			d.setLoginid(Workbench.getUser().getSelgerid());

			dagbokDao.getPresentation().resetChanged();
			boolean success = dagbokDao.lagre(d);
			// A failed save is reported on stderr and returned as false; parse errors, such as a
			// non-numeric cell, also end as false in the catch below.
			if (!success)
				System.err.println("Gikk feil under lagring!");
			return success;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Sørger for at kunden eller leverandøren finnes, med navn og adresse fra filen.
	 */
	private int saveReskontro(ResultSet resultSet, int reskontro) throws Exception
	{
		// Suppliers go entirely to leverandorImport; the number is returned unchanged in every
		// branch.
		if (!customer)
		{
			leverandorImport.insertNameAndAddress(resultSet, reskontro, update);
			return reskontro;
		}

		boolean finnes = exists(reskontro, "kundeid", "kunde");
		// An existing customer is left alone unless update is set; a missing one is created with
		// the file's name and address.
		if (finnes && !update)
			return reskontro;

		DBService kundeDao = new DBService<>(kundeObject.class);
		kundeObject kunde;
		// An existing customer is loaded and overwritten field by field, so blank cells set those
		// fields to null.
		if (finnes)
		{
			kundeDao.hente(ModelObject.DATA_EQUAL, reskontro);
			kunde = (kundeObject) kundeDao.getModel();
		}
		else
		{
			kundeDao.ny();
			kunde = (kundeObject) kundeDao.getModel();
			kunde.setKundeid(reskontro);
		}
		kunde.setNavn(getString(resultSet, "kundenavn"));
		kunde.setAdresse1(getString(resultSet, "kundeadresse1"));
		kunde.setAdresse2(getString(resultSet, "kundeadresse2"));
		kunde.setAdresse3(getString(resultSet, "kundeadresse3"));
		kunde.setPostnrid(getString(resultSet, "postnrkunde"));
		kunde.setPoststed(getString(resultSet, "poststedkunde"));
		kundeDao.getPresentation().resetChanged();
		kundeDao.lagre(kunde);
		return reskontro;
	}

	/**
	 * Blank and whitespace-only cells become null and other values are trimmed, so every reader
	 * below treats empty the same way.
	 */
	private static String getString(ResultSet resultSet, String name) throws Exception
	{
		String s = resultSet.getString(name);
		if (s == null || s.trim().length() == 0)
			return null;
		return s.trim();
	}

	/**
	 * A blank cell gives 0; a non-numeric one throws NumberFormatException, which insertNewRecord
	 * catches.
	 */
	private static int getInt(ResultSet resultSet, String name) throws Exception
	{
		String s = getString(resultSet, name);
		return s == null ? 0 : Integer.parseInt(s);
	}

	/**
	 * Never null: blank gives BigDecimal.ZERO, and a decimal comma is accepted, so "1234,50"
	 * becomes 1234.50.
	 */
	private static BigDecimal getBigDecimal(ResultSet resultSet, String name) throws Exception
	{
		String s = getString(resultSet, name);
		return s == null ? BigDecimal.ZERO : new BigDecimal(s.replace(',', '.'));
	}

	/**
	 * Blank gives null; other text must match yyyyMMdd, or DateFormatter throws
	 * IllegalArgumentException and the row ends as false.
	 */
	private static Date getDate(ResultSet resultSet, String name) throws Exception
	{
		String s = getString(resultSet, name);
		return s == null ? null : DateFormatter.format(s);
	}
}
