/*
 * Builds a factoring invoice export for one batch number. getDnbXmlBuffer fills a JAXB
 * BatchCollection with one Batch. The Batch gets a header from the current firm held by Workbench,
 * then one Invoice for each stathode row matched by a factoringjournal entry carrying that buntnr.
 * Each invoice has a debtor, optional delivery details, a header, item lines and totals, and
 * convertToXml marshals the result to an ISO-8859-1 XML string. A second path, getFakturaHode with
 * getKunderecord and getLineRecords, writes a batch as semicolon-delimited KD, FH and FL text
 * records ended by CRLF. Date-building failures are printed and leave that field unset, while
 * marshalling failures become a RuntimeException.
 */
package com.garrevex.olfi.modules.regnskap.factoring;

import com.garrevex.client.util.XmlUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.factoringjournalObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.vedleggObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.dnb.factoring.Batch;
import com.garrevex.dnb.factoring.BatchCollection;
import com.garrevex.dnb.factoring.Debtor;
import com.garrevex.dnb.factoring.DeliveryDetails;
import com.garrevex.dnb.factoring.Invoice;
import com.garrevex.dnb.factoring.InvoiceHeader;
import com.garrevex.dnb.factoring.ItemLine;
import com.garrevex.dnb.factoring.ObjectFactory;
import com.garrevex.dnb.factoring.OrderDetails;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.FormatterTool;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.text.NumberFormatter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;

public class DnbXml {
	/**
	 * Field separator for the text records; getStringValue turns any occurrence inside a value
	 * into ":" so a value cannot split into two fields.
	 */
	private static String delim = ";";
	/**
	 * Date pattern for FH records, giving eight digits with no separators.
	 */
	private static String daste_format="yyyyMMdd";

	/**
	 * Builds the whole XML document for one batch; id serves both as BatchNbr and as the buntnr
	 * filter on factoringjournal. If setting version or transfer time throws, the trace is printed
	 * and the collection is still filled and marshalled.
	 */
	public static String getDnbXmlBuffer(int id) {
		ObjectFactory dd = new ObjectFactory();
		BatchCollection createBatchCollection = dd.createBatchCollection();
		try {
			createBatchCollection.setVersion("3.0");
			createBatchCollection.setDefinedBy("DnB NOR Finans");
		XMLGregorianCalendar xmlGregorianCalendarFromDate = XmlUtils.getXMLGregorianCalendarFromDate(new Date());
		// Integer.MIN_VALUE equals DatatypeConstants.FIELD_UNDEFINED, so the timezone is dropped
		// and the value is written without an offset; the same is done for every date in this
		// class.
		xmlGregorianCalendarFromDate.setTimezone(Integer.MIN_VALUE);
		createBatchCollection.setTransferDateTime(xmlGregorianCalendarFromDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Batch createBatch = dd.createBatch();
		// Both calls write into the same Batch object, which is added to the collection
		// afterwards.
		createBatch(createBatch, id);
		createInvoices(createBatch, id);

		createBatchCollection.getBatch().add(createBatch);

		// Only BatchCollection is given to the JAXB context; the classes it references are reached
		// from it.
		return convertToXml(createBatchCollection,
				BatchCollection.class);

	}

	/**
	 * Fills the batch header from the current firm: factoring client number and name, today's date
	 * without timezone, the batch number and the build number as system version.
	 */
	private static void createBatch(Batch b, int batch) {
		b.setClientId(BigInteger.valueOf(Workbench.getFirma().getFactklientnr()));
		b.setClientName(Workbench.getFirma().getNavn());
		try {
		XMLGregorianCalendar xmlGregorianCalendarFromDate = XmlUtils.getXMLGregorianCalendarFromDate(new Date());
		xmlGregorianCalendarFromDate.setTimezone(Integer.MIN_VALUE);
		b.setBatchDate(xmlGregorianCalendarFromDate);
		} catch (DatatypeConfigurationException ex) {
			ex.printStackTrace();
		}
		b.setBatchNbr(BigInteger.valueOf(batch));
		b.setInvSys("Garrevex ERP");
		b.setInvSysVer(Workbench.getBuildNumber());

	}
	/**
	 * Loads every factoringjournal row whose buntnr equals batch and turns each into invoices in
	 * query order; no rows leaves the batch without invoices.
	 */
	private static void createInvoices(Batch b, int batch) {
		DBService<factoringjournalObject> s = new DBService<factoringjournalObject>(factoringjournalObject.class);
		s.addPersistentWhere("buntnr", batch, "=");
		List<factoringjournalObject> result = s.getResult();
		for (factoringjournalObject object : result) {
			createInvoice(b, object);
		}

			
	}
	/**
	 * Finds the stathode rows matching both stathodeid and fakturanr of the journal row; each
	 * match becomes one invoice, so zero matches add nothing and several add several.
	 */
	private static void createInvoice(Batch b, factoringjournalObject f) {
		ObjectFactory dd = new ObjectFactory();
		DBService<stathodeObject> s = new DBService<stathodeObject>(stathodeObject.class);
		s.addPersistentWhere("stathodeid", f.getStathodeid(), "=");
		s.addPersistentWhere("fakturanr", f.getFakturanr(), "=");
		List<stathodeObject> result = s.getResult();
		for (stathodeObject o : result) {
			Invoice inv = dd.createInvoice();
			// Only fakturatype "F", in any case, is sent as an invoice; null, empty or any other
			// code becomes a credit note.
			if ((o.getFakturatype() != null) && (o.getFakturatype().equalsIgnoreCase( "F") )){
				 inv.setInvType("Invoice");
			} else {
				inv.setInvType("CreditNote");
			}
			String valutaid=o.getValutaid();
			// A missing currency defaults to NOK, and that default is also what the form-code
			// lookup receives.
			if ((valutaid==null) || ( valutaid.length()==0)) {
				valutaid="NOK";
			}
			inv.setInvCcy(valutaid.toUpperCase());
			int blankettkodeFromKunde = reportUtil.getBlankettkodeFromKunde(o.getKundeid(), valutaid);
			// A form code of 0 falls back to 1 so the clause lookup below always has an id to
			// search for.
			if (blankettkodeFromKunde == 0) {
				blankettkodeFromKunde =1;
			}
			// The assignment clause is the beskrivelse of the first FRITEXT attachment named
			// Fakturafactoring with that id; when none is found the clause stays unset.
			DBService<vedleggObject> vedlegg= new DBService<vedleggObject>(vedleggObject.class);
			vedlegg.addPersistentWhere("register", "FRITEXT", "=");
			vedlegg.addPersistentWhere("filnavn", "Fakturafactoring", "=");
			vedlegg.addPersistentWhere("id", blankettkodeFromKunde, "=");
			List<vedleggObject> result1 = vedlegg.getResult();
			if (result1.size() !=0) {
				try {
					vedleggObject v=result1.get(0);
					inv.setAssignClause(v.getBeskrivelse());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Debtor createDebtor = createDebtor(o);
			inv.setDebtor(createDebtor );
			DeliveryDetails createDeliveryDetails = createDeliveryDetails(o);
			if (createDeliveryDetails != null) {
				inv.setDeliveryDetails(createDeliveryDetails );
			}
			InvoiceHeader createInvoiceHeader = createInvoiceHeader(o);
			inv.setInvoiceHeader(createInvoiceHeader);
			// The invoice is added before items and totals are set; the list holds the same
			// object, so the later setters still reach the output.
			b.getInvoice().add(inv);
			// Lines are matched by the header's stathodeid and journalnr, and the same list feeds
			// both items and totals.
			DBService<statlinjeObject> ss = new DBService<statlinjeObject>(statlinjeObject.class);
			ss.addPersistentWhere("stathodeid", o.getStathodeid(), "=");
			ss.addPersistentWhere("journalnr", o.getJournalnr(), "=");
			List<statlinjeObject> resultx = ss.getResult();

			createItems(o, inv, resultx);
			
			Invoice.Total createTotals = createTotals(o, resultx);
			inv.setTotal(createTotals );
			
		}
		
		
	}

	/**
	 * Net and total are belopeks and fakturabelop divided by vfaktor at scale 2, half up, and VAT
	 * is their difference, so net plus VAT always equals total. E.g. fakturabelop 1250, belopeks
	 * 1000, vfaktor 1 gives 1000.00, 1250.00 and 250.00.
	 */
	private static Invoice.Total createTotals(stathodeObject s, List<statlinjeObject> result) {
		ObjectFactory dd = new ObjectFactory();
		Invoice.Total createInvoiceTotal = dd.createInvoiceTotal();
		createInvoiceTotal.setNetAmt(s.getBelopeks().divide(s.getVfaktor(),2,BigDecimal.ROUND_HALF_UP));
		createInvoiceTotal.setTotalAmt(s.getFakturabelop().divide(s.getVfaktor(),2,BigDecimal.ROUND_HALF_UP));
		createInvoiceTotal.setVATAmt(createInvoiceTotal.getTotalAmt().subtract(createInvoiceTotal.getNetAmt()));
		BigDecimal total_discount =BigDecimal.ZERO;
		for (statlinjeObject ol : result) {
				// Text lines without vareid carry no price and are skipped, as in createItems.
				if (ol.getVareid() == null || ol.getVareid().length() == 0) {
					continue;
				}
				// Discount is quantity times the converted, rounded unit price minus the converted
				// line amount. E.g. antall 3, salgsenhetspris 100, belop 270, vfaktor 1 gives
				// 300.00 − 270.00 = 30.00.
				BigDecimal discount = ol.getAntall().multiply(ol.getSalgsenhetspris().divide(s.getVfaktor(),2,BigDecimal.ROUND_HALF_UP)).subtract(ol.getBelop().divide(s.getVfaktor(),2,BigDecimal.ROUND_HALF_UP));
				total_discount =total_discount.add( discount);
		}
		// Sent as a plain string with exactly two decimals, never in exponent form.
		String displayString = total_discount.setScale(2,BigDecimal.ROUND_HALF_UP ).toPlainString();
		createInvoiceTotal.setTotalDiscount(displayString);
		return 	createInvoiceTotal;
	}

	/**
	 * Puts every item line into one OrderDetails inside one Items. Text before the first item is
	 * buffered and prefixed to that item; later text is appended to the latest item, joined with
	 * ". ". E.g. text A, text B, item X, text C gives X the text "A. B. C". If no line has a
	 * vareid, the buffered text is dropped.
	 */
	private static void createItems(stathodeObject s, Invoice inv, List<statlinjeObject> result) {
		ObjectFactory dd = new ObjectFactory();
		Invoice.Items items = dd.createInvoiceItems();
		inv.setItems(items  );
		OrderDetails createOrderDetails = dd.createOrderDetails();
		items.getOrderDetails().add(createOrderDetails);
		List<String> previousText = new ArrayList<String>();
		ItemLine prev_item=null;
		for (statlinjeObject ol : result) {
			// lines without an item are text lines, appended to the text of the previous item
			// (or of the next item when no item has been seen yet)
			if (ol.getVareid() == null || ol.getVareid().length() == 0) {
				if (prev_item == null)  {
					previousText.add(ol.getVarenavn());
				} else {
					if (prev_item.getTxt() == null) {
						prev_item.setTxt(ol.getVarenavn());
					} else {
						String text = prev_item.getTxt() + ". " + ol.getVarenavn();
						prev_item.setTxt(text );
					}
				}
				continue;
			}
			ItemLine l = dd.createItemLine();
			if (! previousText.isEmpty()) {
				for (String string : previousText) {
					if (l.getTxt() == null) {
						l.setTxt(string);
					} else {
						String text = l.getTxt() + ". " + string;
						l.setTxt(text);
					}
				}
			}
			// After the first item prev_item is set, so the buffer only ever fills before it.
			previousText.clear();
			l.setItemId(ol.getVareid());
			l.setItemDescr(ol.getVarenavn());
			// Quantity is rounded to two decimals; unit price and amount are divided by vfaktor
			// and rounded the same way.
			l.setNbrOfUnits(ol.getAntall().setScale(2, RoundingMode.HALF_UP));
			l.setUnit(ol.getEnhet());
			l.setUnitPrice(ol.getSalgsenhetspris().divide(s.getVfaktor(),2,BigDecimal.ROUND_HALF_UP));
			l.setAmt(ol.getBelop().divide(s.getVfaktor(),2,BigDecimal.ROUND_HALF_UP));
			l.setVATPct(ol.getMvaprosent());
			// Same formula as createTotals, but each line is rounded to two decimals on its own.
			BigDecimal discount = ol.getAntall().multiply(ol.getSalgsenhetspris().divide(s.getVfaktor(),2,BigDecimal.ROUND_HALF_UP)).subtract(l.getAmt());
			String displayString = discount.setScale(2,RoundingMode.HALF_UP ).toPlainString();
			l.setDiscAmount(displayString  );
			createOrderDetails.getItem().add(l);
			prev_item=l;
		}
		
	}

	/**
	 * Fills the invoice header: motpostregnskap as InvRef, the invoice number as text, invoice and
	 * due dates without timezone, and payment terms text looked up by betalingsbetid. If a date
	 * conversion throws, the remaining dates are skipped but the other fields are still set.
	 */
	private static InvoiceHeader createInvoiceHeader(stathodeObject s) {
		ObjectFactory dd = new ObjectFactory();
		InvoiceHeader createInvoiceHeader = dd.createInvoiceHeader();
		createInvoiceHeader.setInvRef(s.getMotpostregnskap());
		createInvoiceHeader.setInvNbr(Integer.toString(s.getFakturanr()));
		try {
		XMLGregorianCalendar xmlGregorianCalendarFromDate = XmlUtils.getXMLGregorianCalendarFromDate(s.getFakturadato());
		xmlGregorianCalendarFromDate.setTimezone(Integer.MIN_VALUE);
		createInvoiceHeader.setInvDate(xmlGregorianCalendarFromDate);
		xmlGregorianCalendarFromDate = XmlUtils.getXMLGregorianCalendarFromDate(s.getForfallsdato());
		xmlGregorianCalendarFromDate.setTimezone(Integer.MIN_VALUE);
		createInvoiceHeader.setDueDate(xmlGregorianCalendarFromDate);
		} catch (DatatypeConfigurationException ex) {
			ex.printStackTrace();
		}
		InvoiceHeader.PmtTerms terms = dd.createInvoiceHeaderPmtTerms();
		terms.setPmtTermsText(RecordNameUtil.getBetalingsBetingelserNavn(s.getBetalingsbetid()));
		createInvoiceHeader.setPmtTerms(terms);
		createInvoiceHeader.setOrderRef(s.getPonumber() );
		createInvoiceHeader.setSellerRef(s.getVaaresref());
		createInvoiceHeader.setKid(s.getKidreferanse());
		return createInvoiceHeader;
	}

	/**
	 * Returns null when levertnavn is null or empty, which makes createInvoice leave delivery
	 * details out. Only levertadresse1 is sent as the address, the date is formatted yyyy-MM-dd,
	 * and leveringsbettekst fills both type and terms.
	 */
	private static DeliveryDetails createDeliveryDetails(stathodeObject s) {
		ObjectFactory dd = new ObjectFactory();
		DeliveryDetails dev = dd.createDeliveryDetails();
		// no delivery details ...
		if ((s.getLevertnavn() == null) || (s.getLevertnavn().length()==0))
			return null;

		dev.setDeliveryName(s.getLevertnavn());
		dev.setDeliveryAddr(s.getLevertadresse1());
		dev.setDeliveryCity(s.getLevertpoststed());
		dev.setDeliveryPostalCode(s.getLevertpostnrid());
		dev.setDeliveryCtryCode(s.getLevertland_kode() );
		dev.setDeliveryDate(DateUtil.formatDate(s.getLeveringsdato(),"yyyy-MM-dd"));
		dev.setDeliveryType(s.getLeveringsbettekst());
		dev.setDeliveryTerms(s.getLeveringsbettekst());
		return dev ;
	}

	/**
	 * Name and postal address come from the invoice header; phone, fax, mobile and organisation
	 * number come from the customer record. The debtor number is the customer's factoringknr, or
	 * kundeid when that is 0. The invoice email is used unless null or empty, then the customer's
	 * email.
	 */
	private static Debtor createDebtor(stathodeObject s) {
		ObjectFactory dd = new ObjectFactory();
		kundeObject kunde = KundeUtils.getKunde(s.getKundeid());
		
		Debtor d = dd.createDebtor();
		d.setDebtorName(s.getNavn());
		int factoringknr = kunde.getFactoringknr();
		if (factoringknr == 0)
			factoringknr = s.getKundeid();
		d.setClientDebtorNbr(Integer.toString(factoringknr));
		 d.setDebtorVATNbr(StringUtil.getNumbersFromString( kunde.getOrgnr()));
		 d.setDebtorPostalAddr(s.getAdresse1());
		 d.setDebtorSuplAddr(s.getAdresse2());
		 d.setDebtorPostalCode(s.getPostnrid());
		 d.setDebtorCity(s.getPoststed());
		 d.setDebtorCtryCode(s.getLand_kode());
		 d.setDebtorPhone(kunde.getTelefon());
		 d.setDebtorFax(kunde.getTelefax());
		 d.setDebtorMobile(kunde.getMobil());
		String epost = s.getEpost();
		if ((epost == null) || (epost.length() == 0)) {
			epost = kunde.getEmail();
		}
		 d.setDebtorEmail(epost);
		d.setDebtorRef(s.getKundensref());
		return d ;
	}

	/**
	 * General method that converts any object to xml
	 * @param source the Object to be marshalled 
	 * @param type is the class of the Object to be marshalled
	 * @return the XML string
	 */
	public static String convertToXml(Object source, Class... type) {
		// JAXB_FRAGMENT suppresses the marshaller's own XML declaration, so the method prepends
		// one that names ISO-8859-1 to match JAXB_ENCODING. A new JAXBContext is built on every
		// call.
		StringWriter sw = new StringWriter();
		try {
			JAXBContext carContext = JAXBContext.newInstance(type);
			Marshaller carMarshaller = carContext.createMarshaller();
			// Writes an xsi:schemaLocation attribute on the root element.
			carMarshaller.setProperty("jaxb.schemaLocation",
					"http://www.dnbnorfinans.no/Factoring/2004 FACTINV-3-0.XSD");
			carMarshaller.setProperty(Marshaller.JAXB_ENCODING,"ISO-8859-1");
			carMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
			carMarshaller.marshal(source, sw);
			return "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>" + sw.toString();
		} catch (JAXBException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reinterprets the text's platform-default bytes as ISO-8859-1, encodes that as UTF-8 and
	 * decodes it again with the platform default; any exception returns the input unchanged.
	 */
	public static String iso_to_utf(String text) {
		try {
			byte[] utf8 = new String(text.getBytes(), "ISO-8859-1")
					.getBytes("UTF-8");
			return new String(utf8);
		} catch (Exception e) {
			return text;
		}
	}

	/**
	 * Writes a batch as text records. One joined query returns the invoices of the batch ordered
	 * by ordrenr. Each row yields the customer KD record, then an FH record, then its FL lines, so
	 * a customer with several invoices gets a KD record before each one.
	 */
	private static String getFakturaHode(int buntnr) {
		StringBuilder result = new StringBuilder();
		int k = Workbench.getFirma().getFactklientnr();
		String avdeling = Workbench.getFirma().getFactavdnr();
		String klientid = "" + k;
		String orgnr = Workbench.getFirma().getOrgnr();
		String knr = Workbench.getFirma().getFactbankgiro();

		String sql = " SELECT distinct '"
				+ klientid
				+ "' as konsern, '"
				+ avdeling
				+ "' as firma ,"
				+ " stathode.factoringknr as kundeid2 ,  stathode.KUNDEID, stathode.FAKTURANR, stathode.KIDREFERANSE as kidnr,stathode.FAKTURADATO as fakturadato,stathode.FORFALLSDATO, stathode.stathodeid, stathode.journalnr,"
				+ " stathode.MOTPOSTREGNSKAP as motfakturanr, stathode.FAKTURABELOP, "
				+ " stathode.VALUTAID as kode_valuta, stathode.VAARESREF, stathode.KUNDENSREF,stathode.ORDRENR, stathode.BELOPEKS,stathode.STATHODEID, "
				+ " stathode.VALUTAKURS,stathode.VFAKTOR,stathode.LEVERTADRESSE1, stathode.LEVERTADRESSE2, stathode.LEVERTADRESSE3, stathode.LEVERTLAND, "
				+ " stathode.LEVERTPOSTNRID, stathode.LEVERTPOSTSTED "
				+ " FROM factoringjournal,  stathode "
				+ " where factoringjournal.buntnr="
				+ buntnr
				+ "  and  factoringjournal.stathodeid = stathode.stathodeid and  factoringjournal.fakturanr = stathode.fakturanr "
				+ " order by stathode.ordrenr";

		jData jdata = new jData();

		try {
			jdata.query(sql);
			// No rows leaves the result empty; the finally block closes jdata even when a getter
			// throws.
			if (jdata.gotoFirst()) {
				do {
					// write all the Kunde data
					result.append(getKunderecord(jdata.getPropertyint("KUNDEID")));
					// Faktura hode
					StringBuffer buf = new StringBuffer();
					buf.append("FH" + delim);
					// Spaces are stripped from the firm's orgnr; because the variable is
					// reassigned, later rows reuse the stripped value.
					if (orgnr != null && orgnr.length() != 0) {
						orgnr = orgnr.replaceAll(" ", "");
						buf.append(orgnr + delim);
					} else {
						buf.append("" + delim);
					}
					buf.append(getStringValue(jdata.getPropertyString("kundeid2")) + delim);
					buf.append(getStringValue(jdata.getPropertyString("FAKTURANR")) + delim);
					buf.append("" + delim);
					buf.append(DateUtil.formatDate(
							jdata.getPropertyDate("FAKTURADATO"), daste_format) + delim);
					buf.append(DateUtil.formatDate(
							jdata.getPropertyDate("FORFALLSDATO"), daste_format)
							+ delim);
					buf.append("1" + delim);
					if (jdata.getPropertyString("MOTPOSTREGNSKAP") != null) {
						buf.append(jdata.getPropertyString("MOTPOSTREGNSKAP")
								+ delim);
					} else {
						buf.append("" + delim);
					}
					buf.append("" + delim);
					// getPris writes the amount in hundredths as a whole number: 1250.50 becomes
					// 125050.
					buf.append(getPris(jdata
							.getPropertyBigDecimal("FAKTURABELOP")) + delim);
					buf.append(getStringValue(knr) + delim);
					buf.append("1" + delim);
					buf.append("NOK" + delim);
					buf.append("1" + delim);
					buf.append(getStringValue(jdata
							.getPropertyString("VAARESREF")) + delim);
					buf.append(getStringValue(jdata
							.getPropertyString("KUNDENSREF")) + delim);
					buf.append(getStringValue(jdata
							.getPropertyString("ORDRENR")) + delim);
					// Same difference as VATAmt in the XML path, but here not divided by vfaktor.
					BigDecimal vat = jdata.getPropertyBigDecimalNotNull("FAKTURABELOP").subtract(jdata.getPropertyBigDecimalNotNull("BELOPEKS"));
					
					buf.append(getPris(vat) + delim);
					buf.append(getPris(jdata.getPropertyBigDecimal("BELOPEKS")) + delim);
					buf.append("" + delim);
					buf.append("" + delim);
					buf.append("" + delim);
					buf.append("" + delim);
					// Joins the non-empty delivery address lines with ", ": "Gate 1", null, "Bygg
					// B" gives "Gate 1, Bygg B".
					String adr = "";
					if ((jdata.getPropertyString("LEVERTADRESSE1") != null) && (jdata.getPropertyString("LEVERTADRESSE1").length() != 0)) {
						adr = jdata.getPropertyString("LEVERTADRESSE1");
					}
					if ((jdata.getPropertyString("LEVERTADRESSE2") != null) && (jdata.getPropertyString("LEVERTADRESSE2").length() != 0)) {
						if (adr.length() != 0) {
							adr += ", ";
						}
						adr += jdata.getPropertyString("LEVERTADRESSE2");
					}
					if ((jdata.getPropertyString("LEVERTADRESSE3") != null) && (jdata.getPropertyString("LEVERTADRESSE3").length() != 0)) {
						if (adr.length() != 0) {
							adr += ", ";
						}
						adr += jdata.getPropertyString("LEVERTADRESSE3");
					}
					buf.append(getStringValue(adr) + delim);
					buf.append(getStringValue(jdata
							.getPropertyString("LEVERTPOSTNRID")) + delim);
					buf.append(getStringValue(jdata
							.getPropertyString("LEVERTPOSTSTED")) + delim);
					if (jdata.getPropertyString("LEVERTLAND") != null) {
						buf.append(getStringValue(jdata
								.getPropertyString("LEVERTLAND")) + delim);
					} else {
						buf.append("" + delim);
					}
					buf.append("" + delim);
					buf.append("" + delim);

					result.append(buf);
					result.append("\r\n"); // end of Faktura hode

					// now add all the Faktura linjer:
					result.append(getLineRecords(jdata.getPropertyint("stathodeid"), jdata.getPropertyint("journalnr"), jdata.getPropertyString("FAKTURANR")));
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();

		}

		return result.toString();
	}

	/**
	 * Writes one FL record for each statlinje of the invoice: firm orgnr without spaces, invoice
	 * number, line number, vareid and varenavn joined by a space, then the amount including VAT.
	 * That amount is formatted by FormatterTool's BigDecimal formatter, and this last field has no
	 * trailing separator.
	 */
	private static String getLineRecords(int stathodeid,int journalid,String fakturanr) {
		StringBuilder result = new StringBuilder();

		String orgnr = Workbench.getFirma().getOrgnr();

		DBService<statlinjeObject> s = new DBService<statlinjeObject>(statlinjeObject.class);
		s.addPersistentWhere("stathodeid", stathodeid, "=");
		s.addPersistentWhere("journalnr", journalid, "=");
		List<statlinjeObject> result1 = s.getResult();
		for (statlinjeObject object : result1) {
			StringBuffer buf = new StringBuffer();
			buf.append("FL" + delim);
			if (orgnr != null && orgnr.length() != 0) {
				orgnr = orgnr.replaceAll(" ", "");
				buf.append(orgnr + delim);
			} else {
				buf.append("" + delim);
			}
			buf.append(fakturanr + delim);
			buf.append(object.getStatlinjenr() + delim);
			buf.append(getStringValue(object.getVareid()) + " "
					+ getStringValue(object.getVarenavn()) + delim);
			NumberFormatter numberFormatter = FormatterTool
					.getBigDecimalFormatter();

			// compareTo treats 0 and 0.00 alike, so a zero-amount text line gets an empty amount
			// field.
			if ((object.getBelopinkmva().compareTo(BigDecimal.ZERO)) == 0 && ((object.getVareid() == null) || (object.getVareid().length() == 0))) {
				buf.append("" + delim);
			} else {
				buf.append(numberFormatter.getFormat().format(object.getBelopinkmva()));
			}
			result.append(buf);
			result.append("\r\n"); // end of Faktura linje
		}
		return result.toString();
	}

	/**
	 * Writes one KD record for the customer, or an empty string when KundeUtils finds none.
	 * Virkekode P maps to 3, N to 2, and anything else, null included, to 1.
	 */
	private static String getKunderecord(int kundeid) {
		StringBuilder result = new StringBuilder();

		String orgnr = Workbench.getFirma().getOrgnr();
		kundeObject kunde = KundeUtils.getKunde(kundeid);
		// Kunde record
		if (kunde != null) {
			StringBuffer buf = new StringBuffer();
			buf.append("KD" + delim);
			if (orgnr != null && orgnr.length() != 0) {
				orgnr = orgnr.replaceAll(" ", "");
				buf.append(orgnr + delim);
			} else {
				buf.append("" + delim);
			}
			buf.append(kunde.getKundeid() + delim);
			buf.append(getStringValue(kunde.getOrgnr()) + delim);
			buf.append("" + delim);
			buf.append(getStringValue(kunde.getNavn()) + delim);
			buf.append(getStringValue(kunde.getAdresse1()) + delim);
			buf.append(getStringValue(kunde.getPostnrid()) + delim);
			buf.append(getStringValue(kunde.getPoststed()) + delim);
			buf.append(getStringValue(kunde.getTelefon()) + delim);
			buf.append("" + delim);
			buf.append(getStringValue(kunde.getMobil()) + delim);
			buf.append(getStringValue(kunde.getTelefax()) + delim);
			buf.append("" + delim);
			buf.append(getStringValue(kunde.getEmail()) + delim);
			buf.append(getStringValue("NO") + delim);
			buf.append(getStringValue(kunde.getLand()) + delim);
			buf.append("0" + delim);
			buf.append("" + delim);
			buf.append("" + delim);
			buf.append("" + delim);
			if (kunde.getVirkekode() != null
					&& kunde.getVirkekode().equalsIgnoreCase("P")) {
				buf.append("3" + delim);
			} else if (kunde.getVirkekode() != null
					&& kunde.getVirkekode().equalsIgnoreCase("N")) {
				buf.append("2" + delim);
			} else {
				buf.append("1" + delim);
			}
			result.append(buf);
			result.append("\r\n"); // end of Kunde record

		}
		return result.toString();
	}

	/**
	 * Null becomes "", and every ";" becomes ":"; ";" has no special meaning as a regular
	 * expression, so it matches literally.
	 */
	private static String getStringValue(String value) {

		if (value == null)
			return "";

		value = value.replaceAll(delim, ":");

		return value;
	}

	/**
	 * Reads antall, multiplies by 100 and rounds half up to a whole number: 2.505 gives 250.5 and
	 * then 251.
	 */
	private static String getAntall(jData d) {
		BigDecimal c = d.getPropertyBigDecimalNotNull("antall").multiply(
				new BigDecimal("100"));
		c = c.setScale(0, BigDecimal.ROUND_HALF_UP);
		return c.toString();
	}

	/**
	 * Hundredths as a whole number, rounded half up: 12.345 gives 1234.5 and then 1235.
	 */
	private static String getPris(BigDecimal c) {
		c = c.multiply(new BigDecimal("100"));
		c = c.setScale(0, BigDecimal.ROUND_HALF_UP);
		return c.toString();
	}

	/**
	 * Same scaling as getAntall, applied to the rabatt field.
	 */
	private static String getRabatt(jData d) {
		BigDecimal c = d.getPropertyBigDecimalNotNull("rabatt").multiply(
				new BigDecimal("100"));
		c = c.setScale(0, BigDecimal.ROUND_HALF_UP);
		return c.toString();
	}

	/**
	 * Same scaling as getAntall, applied to the hoderabatt field.
	 */
	private static String getHodeRabatt(jData d) {
		BigDecimal c = d.getPropertyBigDecimalNotNull("hoderabatt").multiply(
				new BigDecimal("100"));
		c = c.setScale(0, BigDecimal.ROUND_HALF_UP);
		return c.toString();
	}

	private static String getMva(jData d) {
		return d.getPropertyString("mva");
	}

	/**
	 * Pads konsern to its last three characters: "7" gives "0007" and then "007", while "1234"
	 * keeps only "234".
	 */
	private static String getKonsern(jData d) {
		String y = d.getPropertyString("konsern");
		y = "000" + y.trim();
		y = y.substring(y.length() - 3, y.length());
		return y;
	}

	/**
	 * Same three-character padding as getKonsern, applied to firma.
	 */
	private static String getFirma(jData d) {
		String y = d.getPropertyString("firma");
		y = "000" + y.trim();
		y = y.substring(y.length() - 3, y.length());
		return y;
	}

	/**
	 * Splits varetekst after 30 characters with ";" so it always fills two fields, the second
	 * empty for shorter text; null returns "" with no separator.
	 */
	private static String getVarenavn(jData d) {
		String y = d.getPropertyString("varetekst");
		if (y == null) {
			return "";
		}
		if (y.length() > 30) {
			String x = y.substring(30, y.length());
			y = y.substring(0, 30) + ";" + x;
		} else {
			y = y + ";";
		}
		return y;
	}

	/**
	 * Same three-character padding as getKonsern, applied to lager.
	 */
	private static String getLager(jData d) {
		String y = d.getPropertyString("lager");
		y = "000" + y.trim();
		y = y.substring(y.length() - 3, y.length());
		return y;
	}

	public static String getCustomers(int id) {

		return null;
	}
}
