/*
 * Builds the plukkliste XML for one order head. getPlukklisteXml loads the head, copies the
 * delivery customer's phone and fax onto it, and lets addLinjer turn each top-level line, in
 * linjenr order, into a PlukklisteLinje. Child lines, whose gruppeid equals the parent's
 * strukturid, become sub-rows via fixTrelastPak, fixPrecut and fixSubTxt in that order. Kolli and
 * SSCC rows are appended last; then m3 is summed and the bean is serialized. Type 1 prints the
 * vareid as item number and drops behandling 50 text rows under fremmedref parents; type 2 prefers
 * vareUtil.getNobbNr and keeps them.
 */
package com.garrevex.olfi.modules.report.xmldatasource.plukkliste;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DateObjectStringConverter;
import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.FormatterTool;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.text.NumberFormatter;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.betwixt.io.BeanWriter;

public class PlukklisteXmlFactory
{

	/**
	 * p.getField_value() is the hodeid. The loaded head is used without a null check, so it must
	 * exist. Rows must all be added before the m3 loop runs, since the sum reads x.getLinjer().
	 */
	public static String getPlukklisteXml(parameters p, int type)
	{
		PlukklisteXml x = new PlukklisteXml();
		DBService s = new DBService<>(hodeObject.class);
		hodeObject hode = (hodeObject) s.getObjectbyId(p.getField_value());
		x.setOrdrehode(hode);
		x.setFirma(Workbench.getFirma());
		fixPhone_Fax(x);
		addLinjer(x, hode, type);

		// summer M3
		List<PlukklisteLinje> linjer = x.getLinjer();
		// Text rows add zero, because m3 defaults to zero; for example rows with 0.5 and 1.25 give
		// 1.75.
		for (PlukklisteLinje plukklisteLinje : linjer)
		{
			x.setSum_m3(x.getSum_m3().add(plukklisteLinje.getM3()));
		}
		// Anonymous mapper whose initCustomConverter installs a converter built with the date
		// pattern dd.MM.yyyy and the number pattern #####0.00#. The writeXML override only
		// delegates to the superclass.
		CleanXMLBeanMapper xm = new CleanXMLBeanMapper()
		{
			public void initCustomConverter(BeanWriter b)
			{
				b.getBindingConfiguration().setObjectStringConverter(
						new DateObjectStringConverter("dd.MM.yyyy", "#####0.00#"));
			}

			@Override
			public String writeXML(Object object)
			{
				return super.writeXML(object);
			}
		};
		return xm.writeXML(x);
	}

	/**
	 * A levertkundeid of 0, or an id with no customer, leaves the head's own phone and fax. Only
	 * the in-memory head is changed; nothing here saves it.
	 */
	private static void fixPhone_Fax(PlukklisteXml x)
	{
		hodeObject hode = x.getOrdrehode();
		int levertkundeid = hode.getLevertkundeid();
		if (levertkundeid != 0)
		{
			kundeObject kunde = KundeUtils.getKunde(levertkundeid);
			if (kunde != null)
			{
				hode.setTelefon(kunde.getTelefon());
				hode.setFax(kunde.getTelefax());
			}
		}
	}

	/**
	 * The sorted copy l decides the order of the main rows. The unsorted listFromModel is passed
	 * on so each parent can scan all lines of the head for its children. Kolli and SSCC rows are
	 * added after the loop so they end the list.
	 */
	private static void addLinjer(PlukklisteXml x, hodeObject hode, int type)
	{
		DBService s = new DBService<>(linjeObject.class);
		s.addPersistentWhere("hodeid", hode.getHodeid(), "=");
		Model[] listFromModel = s.getListFromModel();
		List<linjeObject> l = new ArrayList<>();
		for (Model model : listFromModel)
		{
			linjeObject g = (linjeObject) model;
			l.add(g);
		}

		BeanComparator comparator = new BeanComparator("linjenr");
		Collections.sort(l, comparator);

		for (linjeObject object : l)
		{
			addline(x, object, listFromModel, type);
		}
		addTransportackageInfo(x, hode, type);
	}

	private static void addline(PlukklisteXml x, linjeObject l, Model[] listFromModel, int type)
	{
		// An item line has a vareid or a fremmedreflinjenr; anything else goes to the text-line
		// branch below.
		if ((l.getVareid() != null && l.getVareid().length() != 0)
				|| (l.getFremmedreflinjenr() != null && l.getFremmedreflinjenr().length() > 0))
		{
			// Only top-level lines (gruppeid 0) or behandling 99 lines become rows; children
			// appear only as sub-rows of their parent.
			if ((l.getGruppeid() == 0) || l.getBehandling() == 99)
			{
				PlukklisteLinje pl = new PlukklisteLinje();
				pl.setAntallBasisEnhet(l.getAntallbestilt());
				pl.setAntallEnhet(l.getAntall());
				pl.setBasisEnhet(EnhetUtil.getBasisEnhetForVare(l.getVareid()));
				// A fremmedref line without a vareid is marked as a text line.
				pl.setTxtline(l.getVareid() == null || l.getVareid().isEmpty());
				pl.setEnhet(l.getEnhet());
				pl.setLinjenr(l.getLinjenr());
				pl.setM3(l.getAktueltvolum());
				pl.setPakkenr(l.getPakkenr());
				pl.setVarenavn(l.getVarenavn());

				// Type 1 uses the vareid. Otherwise getNobbNr is used, falling back to the vareid
				// when it returns null.
				if (type == 1)
				{
					pl.setVarenummer(l.getVareid());
				}
				else
				{
					String nobbNr = vareUtil.getNobbNr(l.getVareid());
					if (nobbNr != null)
						pl.setVarenummer(nobbNr);
					else
						pl.setVarenummer(l.getVareid());
				}

				pl.setAntall_reservert_basisenhet(l.getAntalllevert());
				pl.setFaktor(l.getEnhetsfaktor());
				pl.setPefc(l.getPefc());
				pl.setPakkenr(l.getPakkenr());
				x.getLinjer().add(pl);

				// fixTrelastPak acts only when behandling is not 45, and fixPrecut only when it is
				// 45, so at most one of them adds rows. Both run before fixSubTxt so that
				// fixSubTxt's text rows come after any package or precut rows.
				fixTrelastPak(x, l, listFromModel, pl);
				fixPrecut(x, l, listFromModel, pl);

				// Captured before fixSubTxt: a plain line with two behandling 50 children gets no
				// rows from the first two calls. fixSubTxt then adds two header rows, and the row
				// is therefore flagged precutlinje.
				boolean empty = pl.getUnderlinjer().isEmpty();
				fixSubTxt(x, l, listFromModel, pl, type);
				if (empty && !pl.getUnderlinjer().isEmpty())
					pl.setPrecutlinje(true);

				// legg til en tom underlinje hvis listen er tom
				if (pl.getUnderlinjer().isEmpty())
				{
					PlukklisteSubLinje emptyLine = new PlukklisteSubLinje();
					emptyLine.setHeader(false);
					emptyLine.setKolonne0(" ");
					emptyLine.setKolonne1(" ");
					emptyLine.setKolonne2(" ");
					emptyLine.setKolonne3(" ");
					pl.getUnderlinjer().add(emptyLine);
				}
			}
		}
		else
		{
			// A pure text line keeps only varenavn and linjenr; all numeric fields stay zero.
			if ((l.getGruppeid() == 0)
					|| l.getBehandling() == 99)
			{
				PlukklisteLinje pl = new PlukklisteLinje();
				pl.setTxtline(true);
				pl.setVarenavn(l.getVarenavn());
				pl.setLinjenr(l.getLinjenr());

				// legg til en tom underlinje hvis listen er tom
				if (pl.getUnderlinjer().isEmpty())
				{
					PlukklisteSubLinje emptyLine = new PlukklisteSubLinje();
					emptyLine.setHeader(false);
					emptyLine.setKolonne0(" ");
					emptyLine.setKolonne1(" ");
					emptyLine.setKolonne2(" ");
					emptyLine.setKolonne3(" ");
					pl.getUnderlinjer().add(emptyLine);
				}

				x.getLinjer().add(pl);
			}
		}
	}

	/**
	 * Nothing is added unless type is 1 or 2 and the head has a non-zero package count.
	 */
	private static void addTransportackageInfo(PlukklisteXml x, hodeObject hode, int type)
	{
		if ((type == 1 || type == 2) && hode.getAntall_pakker() != 0)
		{
			// With 12 rows, the kolli row gets linjenr 1012, size becomes 1013, and each SSCC
			// increments size before use, so the first SSCC row gets 1014.
			int size = x.getLinjer().size() + 1000;
			PlukklisteLinje p = new PlukklisteLinje();
			p.setTxtline(true);
			p.setVarenavn("Ant kolli: " + hode.getAntall_pakker());
			p.setLinjenr(size);
			size++;

			// legg til en tom underlinje hvis listen er tom
			if (p.getUnderlinjer().isEmpty())
			{
				PlukklisteSubLinje emptyLine = new PlukklisteSubLinje();
				emptyLine.setHeader(false);
				emptyLine.setKolonne0(" ");
				emptyLine.setKolonne1(" ");
				emptyLine.setKolonne2(" ");
				emptyLine.setKolonne3(" ");
				p.getUnderlinjer().add(emptyLine);
			}

			x.getLinjer().add(p);

			DBService s = new DBService<>(frakt_ssccObject.class);
			s.addPersistentWhere("hodeid", hode.getHodeid(), "=");
			// SSCC lines come in the order getAll returns; lines with a null or empty sscc are
			// skipped and do not affect the pairing.
			List<frakt_ssccObject> linjer = s.getAll(false).getLinjer();
			int teller = 0;
			PlukklisteLinje pl = new PlukklisteLinje();
			boolean first = true;
			for (frakt_ssccObject object : linjer)
			{

				if (object.getSscc() != null && object.getSscc().length() != 0)
				{
					teller++;
					size++;
					// Pairing trace for A, B, C, D: A opens a row "SSCCnr:  A". B resets teller
					// and opens row "B". C is appended as "B      C". D opens row "D". So the
					// first row holds one code and later rows hold up to two.
					if (teller == 2)
					{
						teller = 0;
						pl = new PlukklisteLinje();
					}
					pl.setTxtline(true);
					// Only a freshly started row is added; when a code is appended, the row object
					// is already in the list.
					boolean nyLinje = pl.getVarenavn() == null || pl.getVarenavn().length() == 0;
					if (pl.getVarenavn() != null && pl.getVarenavn().length() != 0)
					{
						pl.setVarenavn(pl.getVarenavn() + "      " + object.getSscc());
					}
					else
					{
						if (first)
						{
							first = false;
							pl.setVarenavn("SSCCnr:  " + object.getSscc());
						}
						else
						{
							pl.setVarenavn(object.getSscc());
						}
					}

					// Overwritten on each append, so a two-code row ends with the number of its
					// later code.
					pl.setLinjenr(size);

					// legg til en tom underlinje hvis listen er tom
					if (pl.getUnderlinjer().isEmpty())
					{
						PlukklisteSubLinje emptyLine = new PlukklisteSubLinje();
						emptyLine.setHeader(false);
						emptyLine.setKolonne0(" ");
						emptyLine.setKolonne1(" ");
						emptyLine.setKolonne2(" ");
						emptyLine.setKolonne3(" ");
						pl.getUnderlinjer().add(emptyLine);
					}

					if (nyLinje)
						x.getLinjer().add(pl);
				}
			}
		}
	}

	/**
	 * Each behandling 50 child becomes a header sub-row carrying the child's varenavn. For type 1
	 * they are skipped when the parent has a fremmedreflinjenr; type 2 always keeps them. The
	 * fremmedref flag is taken from the parent, not the child.
	 */
	private static void fixSubTxt(PlukklisteXml x, linjeObject l, Model[] listFromModel, PlukklisteLinje pl, int type)
	{
		for (Model model : listFromModel)
		{
			linjeObject ls = (linjeObject) model;
			if (ls.getGruppeid() == l.getStrukturid() && ls.getBehandling() == 50)
			{
				if (type == 2 || l.getFremmedreflinjenr() == null || l.getFremmedreflinjenr().length() == 0)
				{
					PlukklisteSubLinje p = new PlukklisteSubLinje();
					if (l.getFremmedreflinjenr() != null && l.getFremmedreflinjenr().length() != 0)
						p.setFremmedref(true);
					else
						p.setFremmedref(false);
					p.setHeader(true);
					p.setKolonne0(ls.getVarenavn());
					p.setKolonne1(" ");
					p.setKolonne2(" ");
					p.setKolonne3(" ");
					pl.getUnderlinjer().add(p);
				}
			}
		}
	}

	/**
	 * Only lines with a unit and behandling 45 get a column-title row and then one row per child
	 * that is not behandling 50. antall_1 is shown with two decimals through FormatterTool's
	 * formatter; antall_2 and antall use three decimals through getBigDecimalFormatter.
	 */
	private static void fixPrecut(PlukklisteXml x, linjeObject l, Model[] listFromModel, PlukklisteLinje pl)
	{
		if (l.getEnhet() == null)
			return;

		if (l.getBehandling() == 45)
		{
			pl.setPrecutlinje(true);
			PlukklisteSubLinje header = new PlukklisteSubLinje();
			header.setHeader(true);
			header.setKolonne0(" ");
			header.setKolonne1("Antall");
			header.setKolonne2("Fastl.");
			header.setKolonne3("Løpem.");
			if (l.getFremmedreflinjenr() != null && l.getFremmedreflinjenr().length() != 0)
				header.setFremmedref(true);
			else
				header.setFremmedref(false);

			pl.getUnderlinjer().add(header);

			NumberFormatter numberFormatter = FormatterTool.getBigDecimalFormatter();
			NumberFormatter numberFormatter3 = getBigDecimalFormatter();

			for (Model model : listFromModel)
			{
				linjeObject ls = (linjeObject) model;
				if (ls.getGruppeid() == l.getStrukturid() && ls.getBehandling() != 50)
				{
					PlukklisteSubLinje p = new PlukklisteSubLinje();
					if (ls.getFremmedreflinjenr() != null && ls.getFremmedreflinjenr().length() != 0)
						p.setFremmedref(true);
					else
						p.setFremmedref(false);

					p.setHeader(false);

					// Any exception is printed and the row is still added, keeping whatever
					// columns were set before the failure.
					try
					{
						p.setKolonne0(" ");
						p.setKolonne1(
								numberFormatter.valueToString(ls.getAntall_1().setScale(2, RoundingMode.HALF_UP)));
						p.setKolonne2(
								numberFormatter3.valueToString(ls.getAntall_2().setScale(3, RoundingMode.HALF_UP)));
						p.setKolonne3(
								numberFormatter3.valueToString(ls.getAntall().setScale(3, RoundingMode.HALF_UP)));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					pl.getUnderlinjer().add(p);
				}
			}
		}
	}

	/**
	 * Applies to lines with a unit, behandling other than 45, a PAK unit and a pakkevare item.
	 * Example: antallbestilt 10 with factor 4 gives antall_pakker 2.50, rounded to 2, and so two
	 * sub-rows "Pakke nr 1" and "Pakke nr 2". With antallbestilt 3 the floor is 0, raised to 1
	 * only if the line has a pakkenr.
	 */
	private static void fixTrelastPak(PlukklisteXml x, linjeObject l, Model[] listFromModel, PlukklisteLinje pl)
	{

		// fixing trelast stuff (vise høvl pakker)
		if (l.getEnhet() == null)
			return;

		if (l.getBehandling() != 45)
		{
			// dette er en pakkevare ?
			if (EnhetUtil.doTrelast_PAK_EnhetExist(l.getVareid()) && TrelastUtil.isPakkevare(l.getVareid()))
			{
				// regn ut stk pr pakke
				BigDecimal antall_lm = l.getAntallbestilt();
				BigDecimal factor = EnhetUtil.getEnhetFactorFromBaseUnit(l.getVareid(), "PAK");
				// BigDecimal.compareTo returns 1 only when factor exceeds one; a factor of 1 or
				// less adds no package rows.
				if (factor.compareTo(BigDecimal.ONE) == 1)
				{
					pl.setPakkelinje(true);
					// regn ut antall pakker
					BigDecimal antall = antall_lm.divide(factor, 2, BigDecimal.ROUND_HALF_UP);
					pl.setAntall_pakker(antall);
					antall = antall_lm.divide(factor, 0, BigDecimal.ROUND_DOWN);
					if (l.getPakkenr() != null && l.getPakkenr().length() != 0 && antall.compareTo(BigDecimal.ZERO) == 0)
					{
						antall = BigDecimal.ONE;
					}
					pl.setAntall_pakker_avrundet(antall);
					int intValue = antall.intValue();

					// Package numbers are collected from the parent first, then from its children
					// in listFromModel order, skipping empty values.
					List<String> pakker = new ArrayList<>();
					if (l.getPakkenr() != null && l.getPakkenr().length() != 0)
					{
						pakker.add(l.getPakkenr());
					}
					for (Model model : listFromModel)
					{
						linjeObject ls = (linjeObject) model;
						if (ls.getGruppeid() == l.getStrukturid() && ls.getBehandling() != 50)
						{
							if (ls.getPakkenr() != null && ls.getPakkenr().length() != 0)
							{
								pakker.add(ls.getPakkenr());
							}
						}
					}

					// Package numbers are matched to packages by index. With 3 packages and one
					// pakkenr X, kolonne0 reads "Pakkenr: X", then " ", then " ".
					for (int i = 0; i < intValue; i++)
					{
						PlukklisteSubLinje p = new PlukklisteSubLinje();
						p.setHeader(false);
						if ((!pakker.isEmpty() && pakker.size() > i))
						{
							String get = pakker.get(i);
							p.setKolonne0("Pakkenr: " + get);
						}
						else
						{
							p.setKolonne0(" ");
						}
						p.setKolonne1(" ");
						p.setKolonne2(" ");
						p.setKolonne3("Pakke nr " + (i + 1));
						pl.getUnderlinjer().add(p);
					}
				}
			}
		}

	}

	/**
	 * Format som får med 3 desimaler
	 * 
	 */

	public static NumberFormatter numberFormatter = null;

	/**
	 * Built once and then reused through the public static field. It formats with three decimals,
	 * a comma as decimal separator and a space as grouping separator, so 1234.5 becomes "1
	 * 234,500".
	 */
	public static NumberFormatter getBigDecimalFormatter()
	{
		if (numberFormatter == null)
		{
			numberFormatter = new NumberFormatter();

			String format2 = "###,##0.000";

			DecimalFormat f = new DecimalFormat(format2);
			DecimalFormatSymbols dfs = new DecimalFormatSymbols();
			dfs.setDecimalSeparator(',');
			dfs.setGroupingSeparator(' ');
			f.setDecimalFormatSymbols(dfs);

			numberFormatter.setFormat(f);
			numberFormatter.setValueClass(BigDecimal.class);
		}

		return numberFormatter;
	}

}
