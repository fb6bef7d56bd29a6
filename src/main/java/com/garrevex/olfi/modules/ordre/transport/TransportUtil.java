/*
 * Computes freight bases and totals for order lines, reserves stock for order heads up to a
 * cut-off date, and selects, shows and accepts dispatch suggestions. getTransportCostBasis looks
 * up the line's merchandise and, when the line names a unit type, that unit's dimensions, then
 * multiplies per-unit volume and weight by the line quantity. doReservation walks each head's
 * lines, reserving or releasing stock through lager, then decides from the reloaded head whether
 * it belongs in the result. createSuggestion selects candidate heads, getEkspedisjonsrapport
 * renders suggestion XML as a report, and acceptSuggestion hands chosen heads on to
 * KlargjoringForm.
 */
package com.garrevex.olfi.modules.ordre.transport;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.klargjoring.KlargjoringForm;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.transport.suggestion.SuggestionHeadDetailsRow;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.modules.report.ReportView;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.xml.sax.SAXException;

public class TransportUtil {

	/**
	 * Keys each line to its own basis in a HashMap, so lines that are equal under linjeObject's
	 * equals and hashCode collapse into one entry.
	 */
	public static Map<linjeObject, TransportCostBasis> getTransportCostBasisForLines(List<linjeObject> lines) {
		HashMap<linjeObject, TransportCostBasis> map = new HashMap<linjeObject, TransportCostBasis>();

		for (linjeObject line : lines) {
			map.put(line, getTransportCostBasis(line));
		}
		return map;
	}

	/**
	 * Returns a basis flagged exempt, with no dimensions, when the line has no merchandise id, and
	 * flagged exempt plus missing data when the merchandise row is not found. Otherwise the exempt
	 * flag is copied from the merchandise's Fraktvare value, dimensions come from the unit type or
	 * the merchandise, and totals are filled by calcLine.
	 */
	public static TransportCostBasis getTransportCostBasis(linjeObject line) {

		TransportCostBasis transportCost = new TransportCostBasis();

		String merchandiseId = line.getVareid();
		if ((merchandiseId == null) || (merchandiseId.isEmpty())) {
			transportCost.setExemptFromFreight(true);
			return transportCost;
		}

		varerObject merchandise;
		try {
			merchandise = new DatabaseServiceImplementation<varerObject>(varerObject.class).get(merchandiseId);
			transportCost.setExemptFromFreight(merchandise.getFraktvare());
		} catch (NotFoundException ex) {
			// TODO: Behandle?
			ex.printStackTrace();
			transportCost.setExemptFromFreight(true);
			transportCost.setMissingData(true);
			return transportCost;
		}

		int unitId = line.getVenhetid();
		// With unit id 0 the merchandise's own dimensions, volume and weight are used; an unknown
		// unit id falls back to the same values but also flags missing data.
		if (unitId == 0) {
			fillTransportBasisFromMerchandise(transportCost, merchandise);
		}
		else {
			try {
				v_enhetObject unit = new DatabaseServiceImplementation<v_enhetObject>(v_enhetObject.class).get(unitId);
				fillTransportBasisFromUnitType(transportCost, unit);
			} catch (NotFoundException ex) {
				transportCost.setMissingData(true);
				fillTransportBasisFromMerchandise(transportCost, merchandise);
			}
		}

		// Runs even when the unit lookup failed; it does nothing for exempt lines, so their totals
		// stay unset.
		calcLine(transportCost, line);
		return transportCost;
	}

	/**
	 * Reserves stock for each head's lines wished on or before dateTo and releases picking for
	 * later lines. Returns the heads that go on, each reloaded from the database; a head that does
	 * not allow partial delivery is kept only when its delivery grade is 100 or -100, and
	 * otherwise is passed to lager.setLinjeTilSlettet.
	 */
	public static List<hodeObject> doReservation(List<hodeObject> h, Date dateTo) {

		List<hodeObject> filteredList = new ArrayList<>();
		for (hodeObject hode : h) { //kjører igjennom hver hodeobjekt

			//fjerne en ev forrige benyttet klargjøringssesjon
			hode.setKlargjort(false);
			fifo.updateKlargjortOnHode(hode.getHodeid(), 0);

			boolean addHead = false;
			List<linjeObject> linjerForHode = OrdreUtils.getlinjerForHode(hode.getHodeid());
			List<linjeObject> underlinjer = new ArrayList<linjeObject>();
			// Collects the sub-lines of structure main lines without stock control and removes
			// them from the list below, so they are handled only through their main line and never
			// reserved on their own.
			for (linjeObject object : linjerForHode) {
				if (StrukturUtil.isLinjeStrukturHovedlinje(object)) {
					if (!object.getLagerstyring()) {
						List<linjeObject> strukturlinjer = StrukturUtil.getStrukturlinjer(linjerForHode, object);
						underlinjer.addAll(strukturlinjer);
					}
				}
			}
			for (linjeObject object : underlinjer) {
				linjerForHode.remove(object);
			}

			for (linjeObject linje : linjerForHode) {   //for hver ordrelinje

				// The test below uses !after, so the cut-off is inclusive: a line wished on
				// exactly dateTo is reserved.
				Date levdatoonsket = linje.getLevdatoonsket();
				//Mindre eller lik - gjennomføre reservering

				if (!levdatoonsket.after(dateTo)) {
					//update til LEVERT
					if (StrukturUtil.isLinjeStrukturHovedlinje(linje) && !linje.getLagerstyring()) {
						// Sub-lines take the main line's wished date and are marked picked for
						// their full ordered quantity; the structure counts as reserved only if
						// every sub-line then has zero remaining quantity.
						List<linjeObject> strukturlinjer = StrukturUtil.getStrukturlinjer(underlinjer, linje);
						for (linjeObject object : strukturlinjer) {
							object.setLevdatoonsket(linje.getLevdatoonsket());
							lager.setLinjeTilPlukket(object, false, 1, false, object.getAntallbestilt());
						}
						boolean allReserved = true;
						for (linjeObject object : strukturlinjer) {
							if (object.getAntallrest().compareTo(BigDecimal.ZERO) != 0) {
								allReserved = false;
							}
						}
						// All or nothing: when every part is covered the main line is delivered in
						// full and saved, otherwise every sub-line's picking is reverted and the
						// main line's delivered count is zeroed on the object only.
						if (allReserved) {
							linje.setAntalllevert(linje.getAntallbestilt());
							System.out.println("Setter antall levert: " + linje.getAntallbestilt());
							DBService<linjeObject> s = new DBService<linjeObject>(linjeObject.class);
							s.lagre(linje);
						}
						else {
							System.out.println("Frigj\u00f8r strukturvare - hele kan ikke leveres");
							for (linjeObject object : strukturlinjer) {
								lager.tilbakeforLinjeFraTilPlukking(object);
							}
							linje.setAntalllevert(BigDecimal.ZERO);
						}
					}
					else {
						lager.setLinjeTilPlukket(linje, false, 1, false, linje.getAntallbestilt());

					}
				}
				else {

					// Lines wished after dateTo give back any earlier picking; for a structure
					// main line this is done on its sub-lines.
					if (StrukturUtil.isLinjeStrukturHovedlinje(linje) && !linje.getLagerstyring()) {
						List<linjeObject> strukturlinjer = StrukturUtil.getStrukturlinjer(underlinjer, linje);
						for (linjeObject object : strukturlinjer) {
							lager.tilbakeforLinjeFraTilPlukking(object);
						}
					}
					else {
						lager.tilbakeforLinjeFraTilPlukking(linje);
					}
				}
			}
			//Etter reservering, sjekke om hodet skal inn
			if (!hode.getDellevering()) {
				DBService<hodeObject> s = new DBService<>(hodeObject.class);
				// Reloaded after the reservations so the delivery grade is read from storage
				// rather than from the caller's object.
				hodeObject objectbyId = s.getObjectbyId(hode.getHodeid());
				int leveringsgrad = objectbyId.getLeveringsgrad();
				System.out.println("ordrenr : " + objectbyId.getOrdrenr() + " leveringsgrad :" + leveringsgrad);
				if ((leveringsgrad == 100) || (leveringsgrad == -100)) {

					addHead = true;
				} else {
					lager.setLinjeTilSlettet(objectbyId.getHodeid());
					System.out.println("Frigjør ordre - ikke dellevering og ikke nok på lager");
				}

			} else {
				addHead = true;
			}

			if (addHead) {
				//hodet er ferdig, legges til
				DBService<hodeObject> s = new DBService<>(hodeObject.class);
				// Adds the stored copy, not the object that was passed in.
				hodeObject objectbyId = s.getObjectbyId(hode.getHodeid());
				filteredList.add(objectbyId);
			}

		}
		return filteredList;
	}

	/**
	 * Takes width, height, depth (as length), volume and weight per unit from the merchandise
	 * record.
	 */
	private static void fillTransportBasisFromMerchandise(TransportCostBasis transportCost, varerObject merchandise) {
		transportCost.setWidht(merchandise.getBredde());
		transportCost.setHeight(merchandise.getHoyde());
		transportCost.setLength(merchandise.getDybde());
		transportCost.setVolumePerUnit(merchandise.getVolum());
		transportCost.setWeightPerUnit(merchandise.getVekt());
	}

	/**
	 * Same fields, taken from the unit type's B, H, L, V and Vekt values.
	 */
	private static void fillTransportBasisFromUnitType(TransportCostBasis transportCost, v_enhetObject unit) {
		transportCost.setWidht(unit.getB());
		transportCost.setHeight(unit.getH());
		transportCost.setLength(unit.getL());
		transportCost.setVolumePerUnit(unit.getV());
		transportCost.setWeightPerUnit(unit.getVekt());
	}

	/**
	 * Multiplies per-unit volume and weight by the line quantity; e.g. 0.02 per unit and 15 units
	 * give a total volume of 0.30.
	 */
	private static void calcLine(TransportCostBasis transportCost, linjeObject line) {
		if (transportCost.isExemptFromFreight()) {
			return;
		}

		transportCost.setUnitCount(line.getAntall());

		transportCost.setTotalVolume(transportCost.getVolumePerUnit().multiply(line.getAntall()));
		transportCost.setTotalWeight(transportCost.getWeightPerUnit().multiply(line.getAntall()));
	}

	// Calc total cost based on head
	public static BigDecimal getTotalFrightCost(hodeObject head, List<linjeObject> lines) {
		// Sums the current volume of visible lines only and multiplies by the head's Fraktkost_m3
		// rate, rounded half up to 2 decimals; e.g. volumes 1.234 and 0.5 at rate 100 give 1.734 ×
		// 100 = 173.400, returned as 173.40.
		BigDecimal freightCost = head.getFraktkost_m3();

		BigDecimal cbcMeter = BigDecimal.ZERO;
		for (linjeObject line : lines) {
			if(line.getSynlig()){
				cbcMeter = cbcMeter.add(line.getAktueltvolum());
			}
		}

		return cbcMeter.multiply(freightCost).setScale(2, BigDecimal.ROUND_HALF_UP);
	}
	
	/**
	 * Same visible-line volume sum without the rate; 1.234 + 0.5 gives 1.734, returned as 1.73.
	 */
	public static BigDecimal getTotalM3(hodeObject head, List<linjeObject> lines){
		BigDecimal cbcMeter = BigDecimal.ZERO;
		for (linjeObject line : lines) {
			if(line.getSynlig()){
				cbcMeter = cbcMeter.add(line.getAktueltvolum());
			}
		}
		
		return cbcMeter.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Parses the suggestion XML into a DOM, fills the ekspedisjonsforslag template with one record
	 * per SuggestionLineRow element under /Array/SuggestionHeadDetailsRow, and returns a report
	 * viewer already showing the compiled print.
	 */
	public static ViewerController getEkspedisjonsrapport(String xml) throws JRException, ParserConfigurationException, SAXException, IOException {
		ReportQueryObject rqo = new ReportQueryObject();
		rqo.setXml(true);
		rqo.setTemplatename("ekspedisjonsforslag");
		rqo.setXmlPath("/Array/SuggestionHeadDetailsRow/SuggestionLineRow");
		rqo.setXmldocument(XMLUtils.parseXMLToDOM(xml));

		JasperPrint p = ReportView.CompileReport(rqo);
		ViewerController createViewer = ViewerFactory.getFactory().createViewer("report");
		createViewer.addDefaultViewerCustomizers();
		createViewer.viewObject("ekspedisjonsforslag.jrxml", p);
		return createViewer;
	}

	public static void abortSuggestion(List<hodeObject> h) {

	}

	/**
	 * The list must not be empty, since the order type passed to overforOrdre is taken from the
	 * first row's head; all heads go over together with tilstatus in one call on a form built with
	 * null arguments.
	 */
	public static void acceptSuggestion(List<SuggestionHeadDetailsRow> h, int tilstatus) {
		List<hodeObject> heads = new ArrayList<hodeObject>(h.size());
		for (SuggestionHeadDetailsRow sugg : h)
			heads.add(sugg.getHead());

		KlargjoringForm klargjoringForm = new KlargjoringForm(null, null);
		klargjoringForm.overforOrdre(heads.toArray(new Model[heads.size()]), h.get(0).getHead().getOrdretypeid(), tilstatus);
	}

	/**
	 * Selects heads of the given order type and delivery method whose wished delivery date is on
	 * or before dateTo, written into the where clause as a yyyy-MM-dd string in the default time
	 * zone.
	 */
	public static List<hodeObject> createSuggestion(String leveringsmateid, Date dateTo, String ordretypeid) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateToString = sdf.format(dateTo);
		DBService<hodeObject> dbService = new DBService<hodeObject>(hodeObject.class);

		dbService.addPersistentWhere("hode.ordretypeid=" + numericLiteral(ordretypeid) + " and hode.LEVERINGSMATEID=" + numericLiteral(leveringsmateid) + " and hode.LEVDATOONSKET <= '" + dateToString + "'");
		System.out.println(dbService.getWhere());
		return dbService.getResult();
	}

	/**
	 * Turns an id into a plain decimal literal before it is put into the where clause: " 12 "
	 * becomes 12 and 1E+3 becomes 1000, null becomes the word null, and non-numeric text throws
	 * NumberFormatException.
	 */
	private static String numericLiteral(String value) {
		if (value == null) {
			return "null";
		}
		return new BigDecimal(value.trim()).toPlainString();
	}

	/**
	 * Parses a fixed date string in the pattern Date.toString() prints, using the US locale, and
	 * prints both the current time and the parsed result.
	 */
	public static void main(String[] args) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
		String datoen = "Thu Dec 31 10:37:28 CET 2015";
		System.out.println(new Date().toString());
		Date parse = sdf.parse(datoen);
		System.out.println("sdf.parse: " + parse.toString());
	}
}
