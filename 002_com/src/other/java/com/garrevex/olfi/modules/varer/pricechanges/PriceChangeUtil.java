/*
 * Records, reads, deletes and prints merchandise price changes. A price change is logged as a
 * rep_props row whose node_id is the item id, whose prop_type_id is PRICECHANGETYPEID, and whose
 * prop_desc holds the change time in milliseconds. logpriceChange writes that row,
 * getPriceChangedMerchandise and getPriceChangeList read the logged items back, and the
 * deletePriceChangeLog overloads remove rows by item id. The getPriceChanges overloads build a
 * PriceChanges collection from order lines, items or existing entries, with per-entry copy counts.
 * getPriceChangeUtskrift turns that collection into XML through getXml and fills a report template
 * with it.
 */
package com.garrevex.olfi.modules.varer.pricechanges;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DecimalObjectStringConverter;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.betwixt.io.BeanWriter;
import org.xml.sax.SAXException;

public class PriceChangeUtil {

	/**
	 * Marks a rep_props row as a price-change log entry; every query, insert and join in this
	 * class filters on it.
	 */
	public static String PRICECHANGETYPEID = "pricechanges";

	/**
	 * Loggfører en prisendring
	 */
	public static void logpriceChange(String vareid) {
		// A null item id logs nothing.
		if (vareid==null)
			return;
		DBService<rep_propsObject> s = new DBService<rep_propsObject>(
			rep_propsObject.class
		);

		// Looks for an existing log row for this item, so repeated changes reuse the first match
		// and only its time is updated.
		s.addPersistentWhere("node_id", vareid, "=");
		s.addPersistentWhere("prop_type_id", PRICECHANGETYPEID, "=");
		List<rep_propsObject> result = s.getResult();

		if (result != null && !result.isEmpty()) {

			rep_propsObject r = result.get(0);
			// The time is stored as a decimal string of epoch milliseconds; getPriceChangeList
			// parses it back with Long.parseLong.
			r.setProp_desc(new Date().getTime() + "");
			s.lagre(r);

		} else {

			// No row yet for this item, so a new one is created with the current time.
			rep_propsObject r = new rep_propsObject();
			r.setNode_id(vareid);
			r.setProp_type_id(PRICECHANGETYPEID);
			r.setProp_desc(new Date().getTime() + "");
			s.lagre(r);

		}
	}

	/**
	 * Returns the items that have at least one price-change row; the IN subquery yields each item
	 * once even if it has several rows.
	 */
	public static List<varerObject> getPriceChangedMerchandise() {
		DBService<varerObject> s = new DBService<varerObject>(
			varerObject.class
		);

		// The item table is referred to as varer here, so the outer query must expose that name.
		s.addPersistentWhere(
			"varer.vareid IN "
				+ "(SELECT node_id FROM rep_props "
				+ "WHERE prop_type_id='" + PRICECHANGETYPEID + "')"
		);

		return s.getResult();
	}

	/**
	 * Henter prisendringer.
	 */
	public static List<PriceChange> getPriceChangeList() {

		// Opprett resultatlisten.
		List<PriceChange> changes = new ArrayList<PriceChange>();

		// Opprett dataobjektet for spørringen.
		jData jdata = new jData();

		// Prøv å utføre en spørring og hente ut resultatet.
		try {

			// FelleSelect: Henter litt av hvert.
			final String felleSelect = "SELECT "
				// Finn nodeid'en, som bestemmer hvilken vare som er blitt endret.
				+ "	rep_props.NODE_ID,"
				// Let opp etter, og legg til i PriceChange-objektet, følgende:
				// Varenavn og søkenavn
				+ "	varer.VARENAVN,"
				+ "	varer.SOKENAVN,"
				// Varegruppe
				+ "	varer.VAREGRUPPEID,"
				+ "	varer.LAGERSTYRING,"
				// Pris
				+ "	varer.SALGSPRIS,"
				// Salgsenhet
				+ "	varer.ENHETSALG,"
				+ "	varer.ANTIPAKNING," // a.k.a. antall salgsenheter per innkjøpsenhet.
				+ " varer.vekt," // vekt pr salgsenhet
				// Tid for prisendring (i ms) og prosentuell merverdiavgift.
				+ "	rep_props.PROP_DESC AS DATE_CHANGED,"
				+ "	mvakode.prosent as mvaprosent,"
				// EAN kode for salgsenhet
				+ "	ean.EANID,"

				+ "(SELECT "
				+ "SUM(varefifo.ANTALL) "
				+ " FROM "
				+ "varefifo "
				+ "WHERE "
				+ "varefifo.VAREID=varer.vareid "
				+ "AND varefifo.STATUS2=0 "
				+ "AND varefifo.INNKJOPSTATUS < 2 "
				+ "GROUP BY varefifo.VAREID) AS ANTFIFO"

			// Resultat over må mappes fra følgende punkt.
			+ " FROM rep_props"
			+ " INNER JOIN varer"
			+ "	 ON varer.VAREID=rep_props.NODE_ID"
			+ " LEFT OUTER JOIN ean"
			+ "  ON ean.VAREID=varer.VAREID"
			+ " LEFT OUTER JOIN mvakode"
			+ "  ON varer.mvakodeid=mvakode.mvakodeid"
			// Hent alle relevante elementer.
			+ " WHERE rep_props.PROP_TYPE_ID ='" + PRICECHANGETYPEID + "' "
			+ " AND varer.passivkode=0 "
			+ "GROUP BY rep_props.NODE_ID";

			// Utfør spørringen.
			jdata.query(felleSelect);

			// Plukk ut hvert resultat fra spørringen.
			if (jdata.gotoFirst()) {
				// Each row is one logged, non-passive item; grouping by NODE_ID collapses rows
				// repeated by several ean matches, and ANTFIFO sums varefifo quantities with
				// STATUS2 0 and INNKJOPSTATUS below 2. Price including VAT is salgspris *
				// mvaprosent / 100 added to salgspris, rounded half-up to two decimals; for
				// example, 100 at 25 gives 25 and then 125.00. Dividing by 100 always terminates,
				// so the unscaled divide cannot throw.
				do {

					/*
					*	Prisen på vare.
					*/
					BigDecimal salgspris = jdata.getPropertyBigDecimalNotNull("salgspris");

					/*
					*	Prosentvis merverdiavgift som kan benyttes til å finne
					* 	mva-økningen.
					*/
					BigDecimal mvaPercentage = jdata.getPropertyBigDecimalNotNull("mvaprosent");

					/*
					*	Øket salgspris med mva inkludert.
					* 									varen.salgspris
					*											---------------  * mva = mvaøkning.
					*												100
					*/
					BigDecimal salgsprisIncMVA = salgspris.multiply(
						mvaPercentage
					).divide(
						BigDecimal.valueOf(100)
					);

					/*
					*	Salgsprisen med merverdiavgiften lagt til.
					*									varen.salgspris + mvaøkning.
					*/
					BigDecimal incMVA = salgspris.add(salgsprisIncMVA).setScale(2, RoundingMode.HALF_UP);

					// Grunndata
					PriceChange pc = new PriceChange();
					pc.setMerchandiseId(jdata.getPropertyString("NODE_ID"));
					pc.setMerchandiseName(jdata.getPropertyString("VARENAVN"));
					pc.setMerchandiseName2(jdata.getPropertyNotNull("SOKENAVN"));
					pc.setMerchandiseGroupId(jdata.getPropertyString("VAREGRUPPEID"));
					// Any non-zero LAGERSTYRING value counts as stored.
					pc.setStoraged(jdata.getPropertyint("LAGERSTYRING") != 0);

					// Prisendring og tid for prisendring.
					try {

						// A missing or non-numeric DATE_CHANGED, including a null that makes trim
						// throw, is printed and skipped, leaving the date unset without stopping
						// the list.
						String dateString = jdata.getPropertyString("DATE_CHANGED");
						Date d = new Date();
						d.setTime(Long.parseLong(dateString.trim()));
						pc.setEndret_dato(d);

					} catch (Exception e) {

						e.printStackTrace();

					}

					// Salgspris på varen.
					pc.setPrice(salgspris);

					// Salgspris inkl mva på varen.
					pc.setPriceIncTax(incMVA);

					// Prosentvis merverdiavgift.
					pc.setTaxPercentage(mvaPercentage);

					pc.setSalesUnit(jdata.getPropertyString("ENHETSALG"));
					pc.setCountPerSalesUnit(jdata.getPropertyBigDecimalNotNull("ANTIPAKNING"));
					pc.setWeightPerUnit(jdata.getPropertyBigDecimalNotNull("vekt"));
					pc.setSalesUnitEanCode(jdata.getPropertyString("EANID"));
					// intValue drops any fraction, so an ANTFIFO of 2.5 gives a count of 2.
					pc.setCount(jdata.getPropertyBigDecimalNotNull("ANTFIFO").intValue());

					jData sql = new jData();

					try {

						System.out.println("test");

						// Picks one default storage and location: the varelokasjon row with the
						// highest STANDARD; if there is none, these fields stay unset.
						sql.query("select lagerid, lokasjonid from "
							+ "varelokasjon where vareid = '"
							+ jdata.getPropertyString("NODE_ID")
							+ "' ORDER BY STANDARD DESC limit 1"
						);

						if (sql.gotoFirst()) {

							// The names are resolved from the ids just read through
							// RecordNameUtil.
							pc.setDefaultStorageId(sql.getPropertyint("lagerid"));
							pc.setDefaultStorageName(
								RecordNameUtil.getLagerNavn(
									pc.getDefaultStorageId()
								)
							);
							pc.setDefaultLocationId(sql.getPropertyint("lokasjonid"));
							pc.setDefaultLocationName(
								RecordNameUtil.getLokasjonsNavn(
									pc.getDefaultLocationId()
								)
							);

						}

					} finally {

						// Each per-item connection is closed even when the lookup fails; the outer
						// result set is closed separately at the end.
						sql.close();

					}

					System.out.println(pc.toString());

					// Legg den til i listen over endringer.
					changes.add(pc);

				// Fortsett med neste funn, om ikke finnes antageligvis false.
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}

		// Return the result.
		return changes;
	}

	/**
	 * Linear search that returns the first entry with the given id; if none matches it throws
	 * NotFoundException, and a null merchId throws on equals.
	 */
	private static PriceChange getPriceChange(List<PriceChange> changes, String merchId) throws NotFoundException
	{
		for (PriceChange priceChange : changes) {
			if (merchId.equals(priceChange.getMerchandiseId()))
				return priceChange;
		}

		throw new NotFoundException("Could not find PriceChange id: " + merchId);
	}

	/**
	 * Deletes varying price changes logs.
	 * 
	 * @param priceChanges variying priceChanges.
	 */
	public static int deletePriceChangeLog(PriceChange... priceChanges) {
		// Returns the number of rows deleted for the valid ids in the given entries.
		StringBuffer merchandise = getMerchandiseIds(priceChanges);
		
		return deletePriceChangeLog(merchandise.toString());
	}

	/**
	 * Builds a comma-separated list of SQL string literals, wrapping each id in quotes and
	 * doubling embedded quotes, so ids A and O'K give 'A','O''K'. Null, empty and single-quote ids
	 * are skipped, and the result is empty if all are skipped.
	 */
	private static StringBuffer getMerchandiseIds(PriceChange... priceChanges) {
		StringBuffer merchandise = new StringBuffer();
		for (PriceChange pc : priceChanges) {

			String merchId = pc.getMerchandiseId();
			if (merchId == null || merchId.isEmpty() || merchId.equals("'")) {
				// Not valid, dont add!
			} else {
				merchandise.append("'" + merchId.replace("'", "''") + "',");
			}
		}

		// Remove last ','
		if (merchandise.length() > 0) {
			// Drops the trailing comma left by the loop.
			merchandise.deleteCharAt(merchandise.length() - 1);
		}
		return merchandise;
	}

	/**
	 * Numeric ids go unquoted, so 3 and 7 give 3,7. At least one id is required: with none,
	 * deleteCharAt(-1) throws StringIndexOutOfBoundsException.
	 */
	public static int deletePriceChangeLog(int... merchandiseId) {
        StringBuilder merchandise = new StringBuilder();
        for (int merchId : merchandiseId) {
            merchandise.append(merchId).append(",");
        }
        merchandise.deleteCharAt(merchandise.length() - 1);

        return deletePriceChangeLog(merchandise.toString());
	}
	
	/**
	 * The argument is placed verbatim inside IN (...), so it must already be a comma-separated
	 * list, with quotes around string ids.
	 */
	public static int deletePriceChangeLog(String merchandiseIds) {
		jData jdata = new jData();
		
		int deleted = 0;
		try {
			
			String sql = "DELETE FROM rep_props "
							  + "WHERE node_id IN ("+merchandiseIds+")";
			
			// The returned count is the number of rows affected by the delete.
			deleted = jdata.queryUpdateInt(sql);
			
		} finally {

			jdata.close();

		}
		
		return deleted;
	}

	/**
	 * count[i] belongs to merch[i], so count must be at least as long as merch. Each line's item
	 * is loaded by vareid and turned into one entry through the single-item varerObject overload,
	 * and its count is then replaced.
	 */
	public static PriceChanges getPriceChanges(int[] count, linjeObject... merch)
	{
		PriceChanges changes = new PriceChanges();

		DBService s = new DBService<varerObject>(varerObject.class);

		for (int i = 0; i < merch.length; i++)
		{
			linjeObject linje = merch[i];

			// Get from DB.
			varerObject objectbyId = (varerObject) s.getObjectbyId(linje.getVareid());

			// Make new.
			PriceChanges priceChanges = PriceChangeUtil.getPriceChanges(objectbyId);

			// get list.
			List<PriceChange> priceChanges1 = priceChanges.getPriceChanges();

			for (PriceChange priceChange : priceChanges1)
			{
				// A zero count for this line leaves the item out entirely.
				if (count[i] == 0)
					continue;
					
				// Items flagged with getMottakenetikett always get exactly one copy, whatever the
				// line count.
				if(objectbyId.getMottakenetikett()) {
					priceChange.setCount(1);
				} else {
					priceChange.setCount(count[i]);
				}

				jData sql = new jData();

				try {

					// Purchase unit and package size come from the varelev row of the line's own
					// supplier; if there is no such row, these fields stay unset.
					sql.query("select varelev.ENHETKJOP, varelev.ANTALLIPAKNING "
										+ "from "
										+ "varelev "
										+ "where varelev.LEVERANDORID="
										+ linje.getLeverandorid() + " and "
										+ "varelev.VAREID = '"
										+ objectbyId.getVareid()
										+ "'"
					);

					if (sql.gotoFirst()) {

						priceChange.setPurchaseUnit(sql.getPropertyString("ENHETKJOP"));

						priceChange.setCountInPurchasePackage(sql.getPropertyBigDecimalNotNull("ANTALLIPAKNING"));

						BigDecimal weightPerUnit = priceChange.getWeightPerUnit();

						// Weight per purchase package is weight per unit times units per package,
						// for example 0.5 * 12 = 6.0; it is skipped when the weight is null.
						if (weightPerUnit != null) {

							priceChange.setWeightPerPurchasePackage(weightPerUnit.multiply(
								priceChange.getCountInPurchasePackage()
							));

						}
					}
				} finally {

					sql.close();

				}

				// addPriceChange adds this entry count times.
				changes.addPriceChange(priceChange);
			}
		}

		return changes;
	}

	/**
	 * Builds one entry per item straight from its fields, pairing count[i] with merch[i]. Batch,
	 * batch2 and series are cleared, and both the main and the actual supplier are set to the
	 * item's own leverandorid.
	 */
	public static PriceChanges getPriceChanges(int[] count, varerObject... merch)
	{
		PriceChanges changes = new PriceChanges();

		for (int i = 0; i < merch.length; i++)
		{
			varerObject v = merch[i];
			
			PriceChange pc = new PriceChange();

			pc.setMerchandiseId(v.getVareid());
			pc.setMerchandiseName(v.getVarenavn());
			pc.setMerchandiseName2(v.getSokenavn());
			pc.setMerchandiseGroupId(v.getVaregruppeid());
			pc.setStoraged(v.getLagerstyring());

			pc.setPrice(v.getSalgspris());
			pc.setPriceIncTax(v.getSalgsprisinkmva());
			pc.setTaxPercentage(v.getMvaprosent());

			// A count of 0 here still gives one copy, because addPriceChange treats 0 as 1.
			pc.setCount(count[i]);
			pc.setBatchNumber(null);
			pc.setBatch2(null);
			pc.setSeries(null);
			
			pc.setMainSupplierId(v.getLeverandorid());
			pc.setMainSupplierName(v.getLeverandornavn());
			pc.setActualSupplierId(v.getLeverandorid());
			pc.setActualSupplierName(v.getLeverandornavn());
			
			pc.setSalesUnit(v.getEnhetsalg());
			pc.setCountPerSalesUnit(v.getAntipakning());
			pc.setWeightPerUnit(v.getVekt());
			// The EAN is looked up separately through vareUtil rather than read from the item.
			pc.setSalesUnitEanCode(vareUtil.getEanID(v.getVareid()));
			
			jData sql = new jData();

			try {
				System.out.println("test");
				// Same default storage and location rule as in getPriceChangeList: one row,
				// highest STANDARD first.
				sql.query("select lagerid, lokasjonid from "
									+ "varelokasjon where vareid = '"
									+ v.getVareid()
									+ "' ORDER BY STANDARD DESC limit 1"
				);

				if (sql.gotoFirst()) {

					pc.setDefaultStorageId(sql.getPropertyint("lagerid"));
					pc.setDefaultStorageName(
						RecordNameUtil.getLagerNavn(
							pc.getDefaultStorageId()
						)
					);
					pc.setDefaultLocationId(sql.getPropertyint("lokasjonid"));
					pc.setDefaultLocationName(
						RecordNameUtil.getLokasjonsNavn(
							pc.getDefaultLocationId()
						)
					);
				}
			} finally {
				sql.close();
			}

			changes.addPriceChange(pc);
		}

		return changes;
	}

	public static PriceChanges getPriceChanges(int[] count, List<linjeObject> merch)
	{ 
		// Copies the list into an array and delegates, so count indexes follow the list order.
		return getPriceChanges(
			count, (linjeObject[]) merch.toArray(
				new linjeObject[merch.size()]
			)
		);
	}

	public static PriceChanges getPriceChanges(linjeObject... merch)
	{
		// Each line defaults to one copy.
		int[] count = new int[merch.length];
		for (int i = 0; i < merch.length; i++) {
			count[i] = 1;
		}

		return getPriceChanges(count, merch);
	}

	public static PriceChanges getPriceChanges(varerObject... merch)
	{
		// Each item defaults to one copy.
		int[] count = new int[merch.length];
		for (int i = 0; i < merch.length; i++) {
			count[i] = 1;
		}

		return getPriceChanges(count, merch);
	}

	/**
	 * Wraps existing entries; each entry is still multiplied by its own count, so one with count 2
	 * appears twice.
	 */
	public static PriceChanges getPriceChanges(List<PriceChange> priceChanges)
	{
		PriceChanges changes = new PriceChanges();

		for (PriceChange pc : priceChanges)
		{
			changes.addPriceChange(pc);
		}

		return changes;
	}

	/**
	 * Loads each id with its own DBService; the result array keeps the input order.
	 */
	public static varerObject[] getVarerObject(int[] merchandiseID) {
		varerObject[] merchandise = new varerObject[merchandiseID.length];

		for (int i = 0; i < merchandiseID.length; i++)
		{
			DBService s = new DBService<varerObject>(varerObject.class);
			s.hente(4, merchandiseID[i]);
			merchandise[i] = (varerObject) s.getModel();
		}

		return merchandise;
	}

	public static JasperPrint getPriceChangeUtskrift(PriceChanges prices) throws IOException, SAXException, JRException
	{
		ReportQueryObject rqo = new ReportQueryObject();

		BlankettDispatcher b = new BlankettDispatcher();
		// The template id is read from getBlankett after getBlankettId has been called for
		// reportUtil.prisetikett.
		b.getBlankettId(reportUtil.prisetikett, null);
		String reportid = b.getBlankett();

		rqo.setTemplatename(reportid);
		// Each node under /PriceChanges/PriceChange is one report record, so entries repeated by
		// count print repeatedly.
		rqo.setXmlPath("/PriceChanges/PriceChange");
		rqo.setXml(true);
		rqo.setXmldocument(XMLUtils.parseXMLToDOM(getXml(prices)));

		return ReportView.CompileReport(rqo);
	}

	public static String getXml(Object priceChanges)
	{
		// Serialises any bean to XML, with the object-string converter set to the pattern
		// #####0.00, meaning at least one integer digit and exactly two decimals.
		CleanXMLBeanMapper xm = new CleanXMLBeanMapper() {
			@Override
			public void initCustomConverter(BeanWriter b) {
				b.getBindingConfiguration().setObjectStringConverter(new DecimalObjectStringConverter("#####0.00"));
			}
		};

		String xml = xm.writeXML(priceChanges);
		System.out.println("XML RAPPORT:\n\n" + xml);
		return xml;
	}

}
