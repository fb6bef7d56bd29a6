/*
 * Turns interest sums into interest notes (rentenota), each with a filled Jasper report. For every
 * IntrestSumObject, generateRentenota builds one RenteNotaLinje per IntrestObject, adds up their
 * interest, and wraps them in a RentenotaObject with the customer, company, bank account and
 * dates. That object is then written to XML, parsed to a DOM and compiled into a JasperPrint
 * through ReportView. Each line first tries a compact "paid" form with a single detail row. If
 * that form's preconditions fail, it throws, and the line falls back to an "akonto" listing with
 * one detail row per unit.
 */
package com.garrevex.olfi.modules.purre.intrest;

import com.garrevex.core.Workbench;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DateObjectStringConverter;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.IDBroker;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.BankkontoUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.report.ReportView;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.betwixt.io.BeanWriter;
import org.xml.sax.SAXException;

public class RenteNotaFactory {

	/**
	 * Builds one RenteNotaReportObject per element of intrestList, in the same order, with tooDate
	 * recorded as the date interest is calculated to. Nota numbers are taken once from IDBroker
	 * and then counted up in memory. For example, a start value of 100 and three sums give notes
	 * 100, 101 and 102.
	 */
	public static List<RenteNotaReportObject> generateRentenota(
			List<IntrestSumObject> intrestList, Date tooDate)
			throws IOException, SAXException, JRException {
		List<RenteNotaReportObject> rnob = new ArrayList<RenteNotaReportObject>();

		int nextRentenotaNummer = IDBroker.getInstance()
				.getNextRentenotaNummer();

		// This list is never filled or read; each sum's lines come from the per-sum call below.
		List<RenteNotaLinje> list = new ArrayList<RenteNotaLinje>();
		for (IntrestSumObject i : intrestList) {
			// Total interest for this customer's note is the sum of each line's belop, which
			// itself is the sum of its detail rows' renter.
			BigDecimal renter = BigDecimal.ZERO;
			List<RenteNotaLinje> generateRentenota = RenteNotaFactory.generateRentenota(i);
			for (RenteNotaLinje renteNotaLinje : generateRentenota) {
				renter = renter.add(renteNotaLinje.getBelop());
				System.out.println(renteNotaLinje);
			}
			RenteNotaLinjerObject rt = new RenteNotaLinjerObject();
			rt.setLinjer(generateRentenota);
			rt.setSumRenter(renter);
			RentenotaObject ro = new RentenotaObject();
			ro.setRelnteLinjer(rt);
			ro.setFirma(Workbench.getFirma());
			int reskontronr = i.getReskontronr();
			kundeObject kunde = KundeUtils.getKunde(reskontronr);
			ro.setKunde(kunde);
			// Due date is derived from the current date and the customer's payment terms fetched
			// by reskontronr.
			ro.setForfallsdato(OrdreUtils.getForfallDato(new Date(),
					KundeUtils.getKundebetbet(reskontronr)));
			// A failing bank account lookup is only printed; the note is still produced, with
			// bankkonto left null.
			try {
				int bankkontoidfaktura = Workbench.getFirma()
						.getBankkontoidfaktura();
				bankkontoObject bankkontoById = BankkontoUtil
						.getBankkontoById(bankkontoidfaktura);
				ro.setBankkonto(bankkontoById);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ro.setBeregnetTilDato(tooDate);
			ro.setRentenotaDato(new Date());
			ro.setRentenotanummer(nextRentenotaNummer);
			// The interest rate shown on the note is looked up per reskontronr, independent of the
			// lines above.
			BigDecimal rentepa = IntrestUtil.getRente(i.getReskontronr());
			ro.setRentesats(rentepa);

			RenteNotaReportObject k = new RenteNotaReportObject();
			// The report is generated from ro after every field is set, so any field set later
			// would not appear in the JasperPrint.
			k.setReport(generateReport(ro));
			k.setRentenotaObject(ro);
			k.setIntrestSumObject(i);
			rnob.add(k);
			nextRentenotaNummer++;

		}
		return rnob;
	}

	/**
	 * Fills the rentenota.jrxml template from an XML rendering of ro. The XPath selects each
	 * RenteNotaLinjeDetails element as a report row, so it must match the element names the bean
	 * mapper writes for RentenotaObject and its nested line lists.
	 */
	private static  JasperPrint generateReport(RentenotaObject ro)
			throws SAXException, IOException, JRException {

		ReportQueryObject rqo = new ReportQueryObject();
		rqo.setXml(true);
		rqo.setTemplatename("kunder/rentenota.jrxml");
		rqo.setXmlPath("/RentenotaObject/RenteLinjer/RenteNotaLinje/RenteNotaLinjeDetails");
		rqo.setXmldocument(XMLUtils.parseXMLToDOM(RenteNotaFactory.getXml(ro)));

		return ReportView.CompileReport(rqo);

	}

	/**
	 * Makes one RenteNotaLinje per IntrestObject of the sum. Paid objects first try the compact
	 * single-row form; any exception switches them to the per-unit akonto listing and sets akonto
	 * to true. Unpaid objects go straight to the akonto listing, and their flag stays false unless
	 * that call throws.
	 */
	public static List<RenteNotaLinje> generateRentenota(
			IntrestSumObject interestList) {
		List<RenteNotaLinje> rnb = new ArrayList<RenteNotaLinje>();
		List intrestObjectList = interestList.getIntrestObjectList();
		for (Object object : intrestObjectList) {
			List<RenteNotaLinjeDetails> result = new ArrayList<RenteNotaLinjeDetails>();
			IntrestObject o = (IntrestObject) object;
			boolean akonto = false;
			if (o.isBetalt()) {
				List<RenteNotaLinjeDetails> generateRentenotaBetalt = null;
				try {
					// do betaling altså
					generateRentenotaBetalt = generateRentenotaBetalt(o);
				} catch (Exception e) {
					akonto = true;
					// Kjore på akonto altså
					generateRentenotaBetalt = generateAkontoOnBetaltLinjer(o);
				}
				result.addAll(generateRentenotaBetalt);
			} else {
				// kjor på akonto
				List<RenteNotaLinjeDetails> generateRentenotaBetalt = null;
				try {
					generateRentenotaBetalt = generateAkontoOnBetaltLinjer(o);
				} catch (Exception e) {
					akonto = true;
				}
				result.addAll(generateRentenotaBetalt);

			}
			// belop is the sum of the detail rows' renter, not of their invoice amounts.
			BigDecimal amount = BigDecimal.ZERO;
			for (RenteNotaLinjeDetails os : result) {
				amount = amount.add(os.getRenter());
			}
			RenteNotaLinje r = new RenteNotaLinje();
			r.setRentenotaLinjeDetails(result);
			r.setBelop(amount);
			r.setAkonto(akonto);
			rnb.add(r);

		}
		return rnb;
	}

	/**
	 * Collapses a paid object into one detail row. It throws unless there is exactly one positive
	 * invoice unit, exactly one unit with a positive rentebelop, and exactly one distinct payment
	 * posting date. Example: invoice 1000 with rentebelop 15, an art 9 unit of 5 and a payment of
	 * -1000 give renter 15 - 5 = 10 and saldo 1000 + -1000 = 0.
	 */
	private static List<RenteNotaLinjeDetails> generateRentenotaBetalt(
			IntrestObject o) throws Exception {
		List intrestunitlist = o.getIntrestunitlist();
		if (RenteNotaFactory.getNumberOfPositive(intrestunitlist) != 1) {
			throw new Exception("Kjøre på akonto...");
		} else {
			IntrestUnit faktura = null;
			BigDecimal betalte_renter = BigDecimal.ZERO;
			BigDecimal kreditnota = BigDecimal.ZERO;
			List<IntrestUnit> containdRenteBelop = new ArrayList<IntrestUnit>();
			List<IntrestUnit> betaling_liste = new ArrayList<IntrestUnit>();
			BigDecimal betalinger = BigDecimal.ZERO;
			for (Object object1 : intrestunitlist) {
				IntrestUnit i = (IntrestUnit) object1;
				// BigDecimal.compareTo returns -1, 0 or 1, so == 1 means strictly greater than
				// zero.
				if (i.getRentebelop() != null && i.getRentebelop().compareTo(BigDecimal.ZERO) == 1) {
					containdRenteBelop.add(i);
				}
				// A positive unit counts as the invoice unless its art is 30, 9, 22 or 10; if
				// several qualify, the last one wins.
				if (i.getBelop().compareTo(BigDecimal.ZERO) == 1
						&& i.getArtid() != 30 && i.getArtid() != 9
						&& i.getArtid() != 22 && i.getArtid() != 10) {
					
					faktura = i;
				} else {
					// Art 9 amounts are summed as earlier paid interest and art 22 amounts as
					// credits. Everything else, including positive art 30 and 10 units, is summed
					// as payments.
					switch (i.getArtid()) {
					case 9:
						betalte_renter=betalte_renter.add(i.getBelop());
						break;
					case 22:
						kreditnota = kreditnota.add(i.getBelop());
						break;
					default:
						betalinger = betalinger.add(i.getBelop());
						// betaling_liste keeps one unit per distinct foringsdato, so payments on
						// the same date count as a single payment below.
						if (betaling_liste.isEmpty()) {
							betaling_liste.add(i);
						} else {
							boolean found = false;
							for (IntrestUnit intrestUnit : betaling_liste) {
								if (intrestUnit.getForingsdato().getTime() == i
										.getForingsdato().getTime()) {
									// BigDecimal is immutable, so this add does not change the
									// stored amount; the payment amounts are summed in
									// betalinger.
									intrestUnit.getBelop().add(i.getBelop());
									found = true;
								}
							}
							if (!found) {
								betaling_liste.add(i);
							}
						}
					}
				}
			}
			RenteNotaLinjeDetails d = new RenteNotaLinjeDetails();
			d.setTidligere_bet_renter(betalte_renter);
			d.setKrediteringer(kreditnota);
			d.setArt(faktura.getArtid());
			d.setSistberegnet(faktura.getSisteRenteberegnet());
			d.setBelop(faktura.getBelop());
			d.setBilagsdato(faktura.getForingsdato());
			d.setFakturanr(faktura.getRefnr());
			d.setForfallsdato(faktura.getForfallsdato());
			d.setText(faktura.getNavn());
			if (containdRenteBelop.size() == 1) {
				d.setRentedager(containdRenteBelop.get(0).getRentedager());
				// Interest shown is the one unit's rentebelop minus the art 9 amounts already
				// paid.
				d.setRenter(containdRenteBelop.get(0).getRentebelop().subtract(betalte_renter));
				if (betaling_liste.size() == 1) {
					d.setBetaltDato(betaling_liste.get(0).getForingsdato());
					// Saldo is invoice plus payment amounts, so payments are expected as negatives,
					// e.g. 1000 and -1000 give 0.
					d.setSaldo(d.getBelop().add(betalinger));
					List<RenteNotaLinjeDetails> liste = new ArrayList<RenteNotaLinjeDetails>();
					liste.add(d);
					return liste;
				} else {
					throw new Exception("Kjøre på akonto...");
				}

			} else {
				throw new Exception("Kjøre på akonto...");
			}
		}
	}

	/**
	 * Akonto form: copies every unit into its own detail row, taking its own rentebelop and saldo
	 * unchanged. It leaves betaltDato, krediteringer and tidligere_bet_renter null.
	 */
	private static List<RenteNotaLinjeDetails> generateAkontoOnBetaltLinjer(
			IntrestObject o) {
		List intrestunitlist = o.getIntrestunitlist();
		List<RenteNotaLinjeDetails> liste = new ArrayList<RenteNotaLinjeDetails>();

		for (Object object1 : intrestunitlist) {
			IntrestUnit i = (IntrestUnit) object1;
			RenteNotaLinjeDetails d = new RenteNotaLinjeDetails();
			d.setSistberegnet(i.getSisteRenteberegnet());
			d.setArt(i.getArtid());
			d.setBelop(i.getBelop());
			d.setBilagsdato(i.getForingsdato());
			d.setFakturanr(i.getRefnr());
			d.setForfallsdato(i.getForfallsdato());
			d.setText(i.getNavn());
			d.setRentedager(i.getRentedager());
			d.setRenter(i.getRentebelop());
			d.setSaldo(i.getSaldo());
			liste.add(d);
		}
		return liste;
	}

	/**
	 * Counts units with a positive belop whose art is not 9, 22 or 30. Unlike the invoice test in
	 * generateRentenotaBetalt, art 10 is not excluded here.
	 */
	private static int getNumberOfPositive(List intrestunitlist) {
		int count = 0;
		for (Object object1 : intrestunitlist) {
			IntrestUnit i = (IntrestUnit) object1;
			if (i.getArtid() != 9 && i.getArtid() != 22 && i.getArtid() != 30 && i.getBelop().compareTo(BigDecimal.ZERO) == 1) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Serialises any bean to an XML string through a CleanXMLBeanMapper whose date converter
	 * writes Date values as day.month.four-digit year.
	 */
	public static String getXml(Object purrelist) {

		CleanXMLBeanMapper xm = new CleanXMLBeanMapper() {
			public void initCustomConverter(BeanWriter b) {
				b.getBindingConfiguration().setObjectStringConverter(
						new DateObjectStringConverter("dd.MM.yyyy"));
			}

			@Override
			public String writeXML(Object object) {
				return super.writeXML(object);
			}

		};

		return xm.writeXML(purrelist);

	}

}
