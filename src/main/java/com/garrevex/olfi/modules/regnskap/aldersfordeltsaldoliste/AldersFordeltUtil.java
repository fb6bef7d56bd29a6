/*
 * Builds the aged balance report for customers or suppliers as of a cut-off date. getDetaildList
 * reads ledger entries from reskontroposter and drops entry groups that net to zero. It puts each
 * remaining amount into a bucket by how far its due date lies before the cut-off. getGroupedList
 * sums those per account, offsets customer buckets with cleanup, drops zero accounts and appends a
 * SUM row. getAldersfordeltData wraps that list in an AldersfordeltObject, getAldersfordeltDataXml
 * turns it into XML, and getAldersfordelt parses the XML and hands it to ReportView with a
 * template name, while getReport picks the variant from the report type.
 */
package com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste;

import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DateObjectStringConverter;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.imports.rutiner.DateFormatter;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.betwixt.io.BeanWriter;
import org.w3c.dom.Document;

public class AldersFordeltUtil {
/**
 * Renders the cut-off date as yyyy-MM-dd for the date comparisons in both SQL queries.
 */
private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	
	

	private static List<SaldoDetailObject> removePaiedRecords(final List<SaldoDetailObject> list)
	{
		List<SaldoDetailObject> removeList = new LinkedList<SaldoDetailObject>();
		do
		{
			SaldoDetailObject saldoDetailObject= list.get(0);
			List<SaldoDetailObject> tot= new LinkedList<SaldoDetailObject>();
			 int kunde = saldoDetailObject.getKundenr();
			 String motpostnr = saldoDetailObject.getMotpostnr();
			if (motpostnr != null)
			{				
				for (SaldoDetailObject y : list) {
					if (y.getRefnr() != null && y.getKundenr() == kunde && y.getMotpostnr().equals(motpostnr))
					{   
						tot.add(y);
					}
				}
				
				
			
				BigDecimal tots = BigDecimal.ZERO;
				for (SaldoDetailObject x : tot) {
					tots = tots.add(x.getSaldo());			
				}
			
				if (tots.compareTo(BigDecimal.ZERO) == 0)// Fjerner poster som er betalte
				{
					list.removeAll(tot);
				}
				else
				{
					removeList.addAll(tot);
			
					list.removeAll(tot);
				}

			}
			else
			{
				removeList.add(saldoDetailObject);					
				list.remove(saldoDetailObject);
			}
		} while (!list.isEmpty());
		
		return removeList;
	}

	/**
	 * Same as the five-argument overload with no department filter.
	 */
	public static List<saldoMasterObject> getGroupedList(Date d, boolean kunde, int daysPerInterval, final boolean setParent) {
		return getGroupedList(d, kunde, daysPerInterval, setParent, null);
	}

	public static List<saldoMasterObject> getGroupedList(final Date d, final boolean kunde, final int daysPerInterval, final boolean setParent,
														 String avdeling)
	{
		// A department of "0" is treated like no department, so no filter is added to the queries.
		if (avdeling != null && avdeling.equals("0"))
		{
			avdeling = null;
		}
		long startTime = new Date().getTime();
		List<SaldoDetailObject> result = getDetaildList(d, kunde, daysPerInterval, avdeling);
		List<saldoMasterObject> groupedResult = new ArrayList<saldoMasterObject>();
		long endTime = new Date().getTime();
		// Collects each account number once, in order of first appearance; since the detail query
		// sorts by reskontronr, this is ascending order.
		List<Integer> reskos = new ArrayList<Integer>();
		for (saldolisteObject object : result) {
			if (!reskos.contains(object.getKundenr())) {
				reskos.add(object.getKundenr());
			}

		}

		// For every account the whole detail list is walked: the first matching entry seeds a new
		// master row with its buckets, name and number, and each later one is added bucket by
		// bucket. Every detail row is appended to the master's detailedList and, when setParent is
		// true, points back to it.
		for (Integer integer : reskos) {
			saldoMasterObject rl = null;
			for (SaldoDetailObject object : result) {
				if (object.getKundenr() == integer) {
					// Overwrites each detail's saldo with the sum of its five buckets; since
					// getDetaildList fills just one bucket per entry, this equals its rounded
					// amount.
					object.setSaldo(getTotal(object));
					if (rl == null) {
						try {
							rl = new saldoMasterObject();
							rl.setEldre(object.getEldre());
							rl.setForfalt1_30(object.getForfalt1_30());
							rl.setForfalt31_60(object.getForfalt31_60());
							rl.setForfalt61_90(object.getForfalt61_90());
							rl.setIkkeforfalt(object.getIkkeforfalt());
							rl.setKundenr(object.getKundenr());
							rl.setNavn(object.getNavn());
							rl.setSaldo(object.getSaldo());
							rl.getDetailedList().add(object);
							if (setParent)
								object.setParent(rl);
							// The continue skips the adding below, which would otherwise count the
							// first entry twice.
							continue;
						} catch (Exception e) {
							e.printStackTrace();
							continue;
						}
					}
					rl.setEldre(rl.getEldre().add(object.getEldre()));
					rl.setForfalt1_30(rl.getForfalt1_30().add(object.getForfalt1_30()));
					rl.setForfalt31_60(rl.getForfalt31_60().add(object.getForfalt31_60()));
					rl.setForfalt61_90(rl.getForfalt61_90().add(object.getForfalt61_90()));
					rl.setIkkeforfalt(rl.getIkkeforfalt().add(object.getIkkeforfalt()));
					rl.setSaldo(rl.getSaldo().add(object.getSaldo()));
					rl.getDetailedList().add(object);
					if (setParent)
						object.setParent(rl);

				}
			}

			// Recomputes the master saldo from its bucket totals; accounts whose total compares
			// equal to zero (0.00 included, as compareTo ignores scale) are left out of the
			// result.
			rl.setSaldo(getTotal(rl));
			if (rl.getSaldo().compareTo(BigDecimal.ZERO) != 0) {

				// Only customer lists pass through cleanup; supplier rows keep their buckets as
				// summed.
				if (kunde)
				{
					groupedResult.add(cleanup(rl, kunde));
				}
				else
					groupedResult.add(rl);
			}
		}

		// The SUM row is appended last, even when no account remains, so the returned list always
		// has at least one element.
		groupedResult.add(getTotalobject(groupedResult));

		return groupedResult;

	}

	/**
	 * Moves an amount with the owing sign into the first later interval
	 * that has the opposite sign, so the intervals offset each other.
	 * @param s master object
	 * @param kunde
	 * @return
	 */
	private static saldoMasterObject cleanup(saldoMasterObject s,boolean kunde)
	{
		// For customers a negative bucket is the one to move and a positive one receives it; for
		// suppliers the signs swap.
		int oweSign= -1;
		int creditSign= 1;
		if (!kunde)
		{
			oweSign= 1;
			creditSign=-1;
		}

		
		// Each step moves the whole amount, even past zero: with ikkeforfalt -300 and forfalt1_30
		// 100, forfalt1_30 becomes -200 and ikkeforfalt 0, and the next step then carries those
		// -200 on into a later positive bucket. The row total never changes, since every move adds
		// to one bucket exactly what it clears from another.
		if (s.getIkkeforfalt().compareTo(BigDecimal.ZERO) == oweSign)
		{
			if (s.getForfalt1_30().compareTo(BigDecimal.ZERO) == creditSign)
			{
				s.setForfalt1_30(s.getForfalt1_30().add(s.getIkkeforfalt()));
				s.setIkkeforfalt(BigDecimal.ZERO);
			}
			else if(s.getForfalt31_60().compareTo(BigDecimal.ZERO) == creditSign)
			{
				s.setForfalt31_60(s.getForfalt31_60().add(s.getIkkeforfalt()));
				s.setIkkeforfalt(BigDecimal.ZERO);
			}
			else if(s.getForfalt61_90().compareTo(BigDecimal.ZERO) == creditSign)
			{
				s.setForfalt61_90(s.getForfalt61_90().add(s.getIkkeforfalt()));
				s.setIkkeforfalt(BigDecimal.ZERO);
			}
			else if(s.getEldre().compareTo(BigDecimal.ZERO) == creditSign)
			{
				s.setEldre(s.getEldre().add(s.getIkkeforfalt()));
				s.setIkkeforfalt(BigDecimal.ZERO);
			}
		}


		// Runs after the step above so an amount just pushed into forfalt1_30 can move on; amounts
		// only ever move towards eldre.
		if (s.getForfalt1_30().compareTo(BigDecimal.ZERO) == oweSign)
		{
			if(s.getForfalt31_60().compareTo(BigDecimal.ZERO) == creditSign)
			{
				s.setForfalt31_60(s.getForfalt31_60().add(s.getForfalt1_30()));
				s.setForfalt1_30(BigDecimal.ZERO);
			}
			else if(s.getForfalt61_90().compareTo(BigDecimal.ZERO) == creditSign)
			{
				s.setForfalt61_90(s.getForfalt61_90().add(s.getForfalt1_30()));
				s.setForfalt1_30(BigDecimal.ZERO);
			}
			else if(s.getEldre().compareTo(BigDecimal.ZERO) == creditSign)
			{
				s.setEldre(s.getEldre().add(s.getForfalt1_30()));
				s.setForfalt1_30(BigDecimal.ZERO);
			}
		}

		if (s.getForfalt31_60().compareTo(BigDecimal.ZERO) == oweSign)
		{
			if(s.getForfalt61_90().compareTo(BigDecimal.ZERO) == creditSign)
			{
				s.setForfalt61_90(s.getForfalt61_90().add(s.getForfalt31_60()));
				s.setForfalt31_60(BigDecimal.ZERO);
			}
			else if(s.getEldre().compareTo(BigDecimal.ZERO) == creditSign)
			{
				s.setEldre(s.getEldre().add(s.getForfalt31_60()));
				s.setForfalt31_60(BigDecimal.ZERO);
			}
		}

		// Since eldre is the last bucket, an owing amount that reaches it stays there.
		if (s.getForfalt61_90().compareTo(BigDecimal.ZERO) == oweSign)
		{
			if(s.getEldre().compareTo(BigDecimal.ZERO) == creditSign)
			{
				s.setEldre(s.getEldre().add(s.getForfalt61_90()));
				s.setForfalt61_90(BigDecimal.ZERO);
			}
		}

		return s;
	}
	
	/**
	 * Builds the sum row for the list
	 * @param gl
	 * @return
	 */
	private static saldoMasterObject getTotalobject(List<saldoMasterObject> gl)
	{
		// Starts from a fresh object, so the bucket and saldo getters must already return non-null
		// values before any setter runs.
		saldoMasterObject rl = new saldoMasterObject();

		rl.setNavn("SUM");
		rl.setKundenr(0);
		for (saldoMasterObject object : gl) {
			rl.setEldre(rl.getEldre().add(object.getEldre()));
			rl.setForfalt1_30(rl.getForfalt1_30().add(
					object.getForfalt1_30()));
			rl.setForfalt31_60(rl.getForfalt31_60().add(
					object.getForfalt31_60()));
			rl.setForfalt61_90(rl.getForfalt61_90().add(
					object.getForfalt61_90()));
			rl.setIkkeforfalt(rl.getIkkeforfalt().add(
					object.getIkkeforfalt()));
			rl.setSaldo(rl.getSaldo().add(object.getSaldo()));

		}
		return rl;
	}
	
	/**
	 * Sum of the five interval buckets; used for both single entries and master rows, since both
	 * extend saldolisteObject.
	 */
	private static  BigDecimal getTotal(saldolisteObject s)
	{
		return s.getEldre().add(s.getForfalt1_30().
				add(s.getForfalt31_60().add(s.getForfalt61_90().add(
						s.getIkkeforfalt()))));
		
	}


	
	/**
	 * Same as the four-argument overload with no department filter.
	 */
	public static List<SaldoDetailObject> getDetaildList(final Date d, final boolean kunde, 
			final int daysPerInterval)
	{
		return getDetaildList(d, kunde, daysPerInterval,null);
	}

	/**
	 * Returns detailed list with invoices grouped per 
	 * interval
	 */
	public static List<SaldoDetailObject> getDetaildList(final Date d, final boolean kunde, 
			final int daysPerInterval, String avdeling) {
		// Keeps the entries in the order the second query returns them: by account, posting date,
		// due date.
		List<SaldoDetailObject> result = new LinkedList<SaldoDetailObject>();
		String s;

		jData jdata2 = new jData();

		try {
			String avd ="";
			// A non-empty department adds a condition ending in "and" so it can sit before the
			// join condition; single quotes in it are doubled to stay inside the SQL literal.
			if (avdeling != null && avdeling.length() != 0)
			{
				avd = "reskontroposter.avdeling='" + avdeling.replace("'", "''") + "' and";
			}
			// Customers join kunde on kundeid, suppliers join leverandor on leverandorid.
			String table = "kunde";
			String key = "kundeid";
			String stringDate = format.format(d);
			if (!kunde) {
				table = "leverandor";
				key = "leverandorid";
			}
			// Open balance per reskontro and motpost
			s = "SELECT sum(reskontroposter.belop) as belop, reskontroposter.motpostnr, reskontroposter.reskontronr "
					+ "FROM reskontroposter, "
					+ table
					+ "  where "
					+ avd 
					+ "  reskontroposter.reskontronr="
					+ table + "." + key
					+ " and reskontroposter.foringsdato <=  '" + stringDate + "' " +

					"group by reskontroposter.reskontronr ,reskontroposter.motpostnr " +
					"having belop <> 0";

			// Fetches every entry of the chosen ledger type (0 customers, 1 suppliers) posted on
			// or before the cut-off, ordered by account, posting date and due date.
			String x= " SELECT reskontroposter.RESKONTROPOSTERID id, reskontroposter.reskontronr, reskontroposter.belop, reskontroposter.forfallsdato, reskontroposter.motpostnr,"
					+ table
					+ ".navn , reskontroposter.FORINGSDATO, reskontroposter.BILAGSNR, reskontroposter.FORFALLSDATO as forfall,reskontroposter.ART,reskontroposter.REFERANSENR "
					+ " FROM reskontroposter, "
					+ table + " " + " where "
					+ avd
					+ " reskontroposter.reskontronr="
					+ table + "." + key + ""
							+ " and reskontroposter.reskontrotype = "+ (kunde?"0":"1")
					+ " and reskontroposter.foringsdato <=  '" + stringDate + "' "
					+ " order by reskontroposter.reskontronr, reskontroposter.foringsdato,reskontroposter.forfallsdato " ;

			// Holds reskontronr:motpostnr keys of groups whose sum is not zero, for example
			// "1042:7" for account 1042, group 7.
			List<String> keylist= new ArrayList<String>();
			jdata2.query(s);

			if (jdata2.gotoFirst()) {
				do 
				{
					keylist.add( jdata2.getPropertyint("reskontronr") + ":" +   jdata2.getPropertyString("motpostnr"));

				} while (jdata2.gotoNext());
			}

			jdata2.query(x);

			if (jdata2.gotoFirst()) {			
				do {
					// An entry is kept when its motpostnr is "0" or its group still has an open
					// balance; entries of groups that net to zero are dropped. Since keylist is a
					// list, each contains call scans it.
					if (jdata2.getPropertyString("motpostnr").equals("0")||keylist.contains(jdata2.getPropertyint("reskontronr") + ":" +   jdata2.getPropertyString("motpostnr")))
					{
						SaldoDetailObject b = new SaldoDetailObject();
						b.setReskoId(jdata2.getPropertyint("id"));
						b.setKundenr(jdata2.getPropertyint("reskontronr"));
						b.setMotpostnr(jdata2.getPropertyString("motpostnr"));
						b.setBilagsnr(jdata2.getPropertyNotNull("bilagsnr"));
						b.setForfallsdato(jdata2.getPropertyDate("forfall"));
						b.setArt(jdata2.getPropertyint("art"));
						b.setRefnr(jdata2.getPropertyNotNull("referansenr"));
						b.setBilagsdato(jdata2.getPropertyDate("foringsdato"));
						b.setSaldo(jdata2.getPropertyBigDecimalNotNull("belop"));
						b.setNavn(jdata2.getPropertyString("navn"));
						BigDecimal delsum = new BigDecimal("0.00");
						BigDecimal ny = jdata2.getPropertyBigDecimalNotNull("belop");
						ny = ny.add(new BigDecimal("0.00"));
						// The amount is rounded half-up to two decimals before it goes into a
						// bucket, while saldo keeps the unrounded value until getGroupedList
						// replaces it with the bucket total.
						ny = ny.setScale(2, BigDecimal.ROUND_HALF_UP);
						delsum = delsum.add(ny);

						// days is the whole-day distance from cut-off to due date, truncated
						// towards zero, plus one. With daysPerInterval 30: due 31 days before
						// gives -31 + 1 = -30, still forfalt1_30; 32 days before gives -31,
						// forfalt31_60; due one day before gives 0 and due on the cut-off gives 1,
						// both ikkeforfalt.
						Date date = jdata2.getPropertyDate("forfallsdato");
						long ds = date.getTime() - d.getTime();
						long days = (ds / (1000 * 60 * 60 * 24)) + 1;

						// Ranges are checked from newest to oldest, so the first match wins;
						// anything beyond three intervals goes to eldre.
						if (days >= 0) {
							b.setIkkeforfalt(b.getIkkeforfalt().add(ny));
						} else if (days >= -daysPerInterval) {
							b.setForfalt1_30(b.getForfalt1_30().add(ny));
						} else if (days >= -(daysPerInterval * 2)) {
							b.setForfalt31_60(b.getForfalt31_60().add(ny));
						} else if (days >= -(daysPerInterval * 3)) {
							b.setForfalt61_90(b.getForfalt61_90().add(ny));
						} else {
							b.setEldre(b.getEldre().add(ny));
						}							
						result.add(b);
					}
				} while (jdata2.gotoNext());

			}
		} finally
		{
			// The connection is closed in finally, also when a query or read throws.
			jdata2.close();
		}
		
		return result;
	}

	
	/**
	 * Reads the cut-off from the selection's Dato field and maps the four known report types to
	 * customer (0) or supplier (1), specified or total, always with 30-day intervals; any other or
	 * null type returns null.
	 */
	public static JasperPrint getReport(rapporterObject ro, UtvalgObject uo) throws JRException
	{
		String type = ro.getType();
		Date fra = DateFormatter.format(uo.getDefaultvalues().getFromValue(
				"Dato").toString(), "yyyy-MM-dd");

		
		if (type != null
				&& type.equals(reportUtil.aldersfordelt_kunder_spesifisert_xml))
		{
			return AldersFordeltUtil.getAldersfordelt(fra, 0, true, 30);
		} else if (type != null && type.equals(reportUtil.aldersfordelt_kunder_xml)) 
		{
			return AldersFordeltUtil.getAldersfordelt(fra, 0, false, 30);
		} else if (type != null
				&& type.equals(reportUtil.aldersfordelt_leverandor_spesifisert_xml)) {
			return AldersFordeltUtil.getAldersfordelt(fra, 1, true, 30);
		} else if (type != null
				&& type.equals(reportUtil.aldersfordelt_leverandor_xml)) {
			return AldersFordeltUtil.getAldersfordelt(fra, 1, false, 30);
		} 

		return null;
	}

	

	public static JasperPrint getAldersfordelt(Date dato, int type,
			boolean detailed, int days) throws JRException {
		ReportQueryObject rqo = new ReportQueryObject();
		rqo.setXml(true);
		// The specified variant takes each detail entry as a report row, the total variant each
		// account row.
		if (detailed) {
			rqo.setXmlPath("/AldersfordeltObject/SaldolisteObject/SaldoDetailObject");
		} else {
			rqo.setXmlPath("/AldersfordeltObject/SaldolisteObject");
		}

		try {
			// The data goes through XML text and is parsed back into a DOM without validation and
			// with comments dropped, for the report to query by XPath.
			ByteArrayInputStream dis = new ByteArrayInputStream(
					getAldersfordeltDataXml(type, dato, days).getBytes());
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
					.newInstance();
			docBuilderFactory.setIgnoringComments(true);
			docBuilderFactory.setValidating(false);
			DocumentBuilder docBuilder = docBuilderFactory
					.newDocumentBuilder();
			Document document = docBuilder.parse(dis);

			rqo.setXmldocument(document);

			// Type 0 picks the customer templates; any other value picks the supplier ones.
			if (type == 0) {
				if (detailed)
					rqo.setTemplatename("Aldersfordeltsaldolistespesifisert");

				else
					rqo.setTemplatename("Aldersfordeltsaldolistekun");

			} else {
				if (detailed)
					rqo.setTemplatename("Aldersfordeltsaldolistespesifisert_lev");

				else
					rqo.setTemplatename("Aldersfordeltsaldolistelev");

			}

		} catch (Exception e) {
			// Any failure while building or parsing the XML is printed and rethrown wrapped in a
			// JRException.
			e.printStackTrace();
			throw new JRException(e);
		}

		return ReportView.CompileReport(rqo);
	}

	public static String getAldersfordeltDataXml(int type, Date d, int days) {
		// The mapper writes dates as dd.MM.yyyy through its custom converter; writeXML only
		// delegates to the parent.
		CleanXMLBeanMapper xmlMapper = new CleanXMLBeanMapper(){

			public void initCustomConverter(BeanWriter b) {
				b
				.getBindingConfiguration()
				.setObjectStringConverter(new DateObjectStringConverter("dd.MM.yyyy",true));
			}
			
			@Override
			public String writeXML(Object object) {
				return super.writeXML(object);
			}
			
		};
			

		// Passes false for the parent links, so no detail row carries a reference to its master.
		return xmlMapper.writeXML(getAldersfordeltData(type, d, days,false));
	}

	private static AldersfordeltObject getAldersfordeltData(int type, Date d, int days,boolean interactiveReport)
	{
		// Type 1 means suppliers; every other value is treated as customers.
		boolean kunde = true;
		if (type == 1) {
			kunde = false;
		}

		// The list already ends with the SUM row, which is added like any account row.
		List<saldoMasterObject> ll = getGroupedList(d, kunde, days,interactiveReport);
		AldersfordeltObject result = new AldersfordeltObject();

		if (kunde) {
			result.setType("Aldersfordelt saldoliste kunder");
		} else {
			result.setType("Aldersfordelt saldoliste leverandør");
		}

		// The report date is shown as dd.MM.yyyy, unlike the yyyy-MM-dd used in the queries.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
		result.setDato(dateFormat.format(d));
		for (saldolisteObject object : ll) {
			result.addSaldolisteObject(object);
		}
		return result;
	}


}
