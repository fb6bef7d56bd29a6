/*
 * Builds EHF 3.0 UBL XML as bytes: invoices, credit notes, orders, forwarded orders and order
 * responses, all from an order head and its lines. Each builder fills a GarrevexEHF holder with
 * the head, a bank account, notes and the visible lines, plus the issuing company. Most builders
 * also attach the customer. The holder then goes to a DTO factory, and a UBL utility produces the
 * XML. When the payment method id is 3, the bank account is built from the company's factoring
 * fields. Otherwise it is read from the database using the head's bank account id. convertToEHF
 * also embeds a PDF: either the caller's attachment, or an invoice copy rendered from the stored
 * head.
 */
package com.garrevex.olfi.services.ehf;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.report.printer.printService;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;

import meltara.no.OrderResponseCode;
import meltara.no.dto.InvoiceDTO;
import meltara.no.dto.OrderDTO;
import meltara.no.dto.OrderResponseDTO;
import meltara.no.order.Order;
import meltara.no.util.UblCreditNoteUtils;
import meltara.no.util.UblInvoiceUtils;
import meltara.no.util.UblOrderUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

import net.sf.jasperreports.engine.JasperPrint;

public class Ehf3ConvertUtils {
    /**
     * Wraps a reminder as a fixed-price invoice. A fresh head from OrdreDAO gets the reminder's
     * customer and its country code, which falls back to "NO" when null or empty. The fixed price
     * is set to one, and the rendered reminder PDF becomes the attachment. The empty line list is
     * later replaced by one synthetic fixed-price line in the four-argument overload.
     */
    public static byte[] convertToEHF(String mottaker, Purre p, JasperPrint report) throws Exception{
        byte[] JasperToPdf = printService.JasperToPdf(report);
        
        OrdreDAO d = new OrdreDAO();
        d.ny();
        hodeObject hodeModel = d.getHodeModel();
        hodeModel.setFakturatype("U");
        hodeModel.setKundeid(p.getKundeid());

        String land_kode = p.getKundeobject().getLand_kode();
        hodeModel.setLand_kode(land_kode != null && ! land_kode.isEmpty() ? land_kode : "NO");
        hodeModel.setFastpris(BigDecimal.ONE);
        hodeModel.setFakturatype("F");
        hodeModel.setFastprisstatus(true);

        List<linjeObject> linjer = new ArrayList<>();
        return convertToEHF(mottaker, hodeModel, linjer, JasperToPdf);
    }
    
	/**
	 * A null attachment makes the main overload render an invoice copy from the stored head
	 * instead.
	 */
	public static byte[] convertToEHF(String mottaker, hodeObject h, List<linjeObject> linjer) throws Exception {
        return convertToEHF(mottaker, h, linjer, null);
    }
    
	/**
	 * Produces a credit note when the head's invoice type is "K" (case-insensitive), otherwise an
	 * invoice. mottaker is split on ':' into EaID and endpoint id. When fixed-price status is set,
	 * the caller's linjer list is cleared and refilled, so the caller sees that change.
	 */
	public static byte[] convertToEHF(String mottaker, hodeObject h, List<linjeObject> linjer, byte[] attachment) throws Exception {
        
        
        
		// Rewrites the "9908:" prefix to "0192:", matching the supplier EaID that is set further
		// down.
		if (mottaker != null && mottaker.contains("9908:")) {
			mottaker = mottaker.replace("9908:", "0192:");
		}
        // A fixed-price head replaces all lines with one synthetic "EA" line at the head's fixed
        // price. For example, a fixed price of 500 gives quantity 1, unit price 500 and amount 500
        // before OrdreUtils.calcLinjeSummer computes the line sums.
        if(h.getFastprisstatus()) {
            linjeObject l = new linjeObject();
            l.setVareid(Workbench.getFirma().getFastprisvareid());
            l.setVarenavn(Workbench.getFirma().getFastprisvarenavn());
            // The head's own fixed-price text replaces the company's default item name when it is
            // non-empty.
            if(h.getFastpristxt() != null && h.getFastpristxt().length() != 0) {
                l.setVarenavn(h.getFastpristxt());
            }
            l.setAntall(BigDecimal.ONE);
            l.setAntall_1(BigDecimal.ONE);
            l.setAntalllevert(BigDecimal.ONE);
            l.setAntallbestilt(BigDecimal.ONE);
            // Borrows the currency factor of the first original line. If the list is empty, get
            // throws and the factor falls back to one.
            try {
                l.setValutafaktor(linjer.get(0).getValutafaktor());
            } catch(Exception e){
                l.setValutafaktor(BigDecimal.ONE);
            }
            l.setEnhet("EA");
            l.setEnhetspris(h.getFastpris());
            l.setSalgsenhetspris(h.getFastpris());
            l.setBelop(h.getFastpris());
            l.setBelopeksrabatt(h.getFastpris());
            l.setVenhetspris(h.getFastpris());
            l.setMvakodeid(vareUtil.getMvaKode(l.getVareid()));
            l.setMvaprosent(vareUtil.getMvaprosent(l.getVareid()));
            l.setEnhetsfaktor(BigDecimal.ONE);
            l.setSynlig(true);
            OrdreUtils.calcLinjeSummer(l);
            // Clearing must come after the line is built, because the currency factor above is
            // read from the original first line.
            linjer.clear();
            linjer.add(l);
        }
        
        
		String type = h.getFakturatype();

		GarrevexEHF z = new GarrevexEHF();
		z.setHode(h);

		// Payment method id 3 builds the account from the company's factoring IBAN, bank giro,
		// name and SWIFT, with currency fixed to NOK, instead of loading a bank account row.
		if (h.getBetalingsmateid() == 3) {
			bankkontoObject o = new bankkontoObject();
			o.setIban(Workbench.getFirma().getFactiban());
			o.setBankkontonr(Workbench.getFirma().getFactbankgiro());
			o.setBanknavn(Workbench.getFirma().getFactfirmanavn());
			o.setSwift(Workbench.getFirma().getFactswift());

			o.setValutaid("NOK");
			z.setKonto(o);
		} else {
			int bankkontoid = z.getHode().getBankkontoid();

			DBService s = new DBService(bankkontoObject.class);
			z.setKonto((bankkontoObject) s.getObjectbyId(bankkontoid));
		}

		z.setKunde(KundeUtils.getKunde(z.getHode().getKundeid()));


		List<linjeObject> linjerInvoice = new ArrayList<>();


		List<Pair> orderProps = OrdreUtils.getOrderProps(h.getHodeid());
		z.setProps(orderProps);

		z.setNotes(OrdreUtils.getMessagesAsNotes(h.getHodeid()));


		// Only lines flagged visible reach the document; hidden lines are dropped silently.
		for (linjeObject object : linjer) {
			if (object.getSynlig()) {
				linjerInvoice.add(object);
			}
		}

		z.setLinje(linjerInvoice);
		z.setUtsteder(Workbench.getFirma());

		// Without an attachment, the head is reloaded by getHode and rendered as an invoice-copy
		// report. If the report or its PDF bytes are null, the document is built without a PDF.
		if (attachment != null) {
			z.setFakturapdf(attachment);
		} else {

			Object[] k = new Object[1];
			k[0] = getHode(h.getHodeid(), "" + h.getFakturanr());

			JasperPrint fakturakopi = FakturaKopi.getFakturakopi(k);
			if (fakturakopi != null) {
				byte[] b = printService.JasperToPdf(fakturakopi);
				if (b != null) {
					z.setFakturapdf(b);
				}
			}
		}

		byte[] b = null;
		// In the credit-note branch, the credit note is marked as against an invoice only when
		// EhfUtils.isValidPartitipant accepts the recipient. Any exception in this block leaves
		// that flag false.
		if (type.equalsIgnoreCase("K")) {
			InvoiceDTO ehfInvoiceInfo = GarrevexEHFUtil2.getEHFInvoiceInfo(z, true);


			try {

				if (mottaker != null && EhfUtils.isValidPartitipant(mottaker)) {
					ehfInvoiceInfo.setIsCreditNoteAgaintInvoice(true);
					// Example: "0192:123456789" gives EaID "0192" and endpoint id "123456789".
					String[] split = mottaker.split(":");
					ehfInvoiceInfo.getCustomerDTO().setEndpointId(split[1]);
					ehfInvoiceInfo.getCustomerDTO().setEaID(split[0]);

				} else {
					ehfInvoiceInfo.setIsCreditNoteAgaintInvoice(false);

					String[] split = mottaker.split(":");
					ehfInvoiceInfo.getCustomerDTO().setEndpointId(split[1]);
					ehfInvoiceInfo.getCustomerDTO().setEaID(split[0]);
				}

			} catch (Exception ex) {
				ehfInvoiceInfo.setIsCreditNoteAgaintInvoice(false);
			}
			// The supplier EaID is fixed to "0192" for credit notes and invoices alike.
			ehfInvoiceInfo.getSupplierDTO().setEaID("0192");

			b = UblCreditNoteUtils.generateEHFV3InvoiceXML(ehfInvoiceInfo);
		} else {

			InvoiceDTO ehfInvoiceInfo = GarrevexEHFUtil2.getEHFInvoiceInfo(z, false);
			ehfInvoiceInfo.setIsCreditNoteAgaintInvoice(false);

			// A null recipient leaves the customer endpoint as GarrevexEHFUtil2 filled it. A
			// failure while splitting is only printed, and generation still proceeds.
			try {
				if (mottaker != null) {
					String[] split = mottaker.split(":");
					ehfInvoiceInfo.getCustomerDTO().setEndpointId(split[1]);
					ehfInvoiceInfo.getCustomerDTO().setEaID(split[0]);
				}

				ehfInvoiceInfo.getSupplierDTO().setEaID("0192");

			} catch (Exception e) {
				e.printStackTrace();
			}

			b = UblInvoiceUtils.generateEHFV3InvoiceXML(ehfInvoiceInfo);
		}
		return b;
	}

	/**
	 * Generate an EHF3.0 compliant XML file containing an Order.
	 *
	 * @param h
	 * @param linjer
	 * @return
	 * @throws JAXBException
	 * @throws Exception
	 */
	public static byte[] getEHFOrder30(hodeObject h, List<linjeObject> linjer) throws JAXBException, Exception {

		h.getFakturatype();

		// Unlike the other builders, no customer is attached here; EhfOrderFactory.convert
		// receives the holder together with the head.
		GarrevexEHF z = new GarrevexEHF();
		z.setHode(h);

		if (h.getBetalingsmateid() == 3) {
			bankkontoObject o = new bankkontoObject();
			o.setIban(Workbench.getFirma().getFactiban());
			o.setBankkontonr(Workbench.getFirma().getFactbankgiro());
			o.setSwift(Workbench.getFirma().getFactswift());
			o.setBanknavn(Workbench.getFirma().getFactfirmanavn());

			o.setValutaid("NOK");
			z.setKonto(o);
		} else {
			int bankkontoid = z.getHode().getBankkontoid();

			DBService s = new DBService(bankkontoObject.class);
			z.setKonto((bankkontoObject) s.getObjectbyId(bankkontoid));
		}


		List<linjeObject> linjerInvoice = new ArrayList<>();

		z.setNotes(OrdreUtils.getMessagesAsNotes(h.getHodeid()));
		for (linjeObject object : linjer) {
			if (object.getSynlig()) {
				linjerInvoice.add(object);
			}
		}

		z.setLinje(linjerInvoice);
		z.setUtsteder(Workbench.getFirma());

		Order order = EhfOrderFactory.convert(z, h);

		byte[] b = UblOrderUtils.generateOrderXml(order);

		return b;
	}

	/**
	 * Generate an EHF3.0 compliant XML file for new order forwarding service
	 *
	 * @param h
	 * @param linjer
	 * @return
	 * @throws JAXBException
	 * @throws Exception
	 */
	public static byte[] getEHFOrder30Forwarding(hodeObject h, List<linjeObject> linjer) throws JAXBException, Exception {
		// Besides the usual holder, this writes the foreign reference line number and order number
		// onto each visible line and saves that line. In developer or trelast mode it also
		// collects package length rows as props.
		h.getFakturatype();

		GarrevexEHF z = new GarrevexEHF();
		z.setHode(h);

		if (h.getBetalingsmateid() == 3) {
			bankkontoObject o = new bankkontoObject();
			o.setIban(Workbench.getFirma().getFactiban());
			o.setBankkontonr(Workbench.getFirma().getFactbankgiro());
			o.setSwift(Workbench.getFirma().getFactswift());
			o.setBanknavn(Workbench.getFirma().getFactfirmanavn());

			o.setValutaid("NOK");
			z.setKonto(o);
		} else {
			int bankkontoid = z.getHode().getBankkontoid();

			DBService s = new DBService(bankkontoObject.class);
			z.setKonto((bankkontoObject) s.getObjectbyId(bankkontoid));
		}

		z.setKunde(KundeUtils.getKunde(z.getHode().getKundeid()));


		List<linjeObject> linjerInvoice = new ArrayList<>();

		z.setNotes(OrdreUtils.getMessagesAsNotes(h.getHodeid()));
		String previousFremmedRefLinjenr = "";
		int strukturnr = 0;
		// One list is shared across all lines, so package rows from every qualifying line
		// accumulate together, each keyed by its line id.
		List<Pair> pakkeProps = new ArrayList<>();

		for (linjeObject l : linjer) {

			if (l.getSynlig()) {
				linjerInvoice.add(l);

				if (Workbench.isDeveloperMode() || Workbench.isTrelast()) {

					// Package lengths are queried only for stock-controlled lines that have an
					// item id and unit "PAK" or "LM" (case-insensitive).
					if (l.getVareid() != null && l.getEnhet() != null && (l.getEnhet().equalsIgnoreCase("PAK") || l.getEnhet().equalsIgnoreCase("LM")) && l.getLagerstyring()) {
						System.out.println("LInje er PAK og lagerstyrt");

						// Collect the package lengths of the stock-controlled line as order props
						jData d = new jData();
						try {
							String sql = "SELECT\n"
									+ "\tvarefifo.SERIENRID, trelast_pakke_lengder.LENGDE, trelast_pakke_lengder.ANTALL \n"
									+ "FROM\n"
									+ "\ttrelast_pakke_lengder,\n"
									+ "\ttrelast_pakke,\n"
									+ "\tvarefifo \n"
									+ "WHERE\n"
									+ "\tvarefifo.LINJEID = " + l.getLinjeid()
									+ "\tAND varefifo.SERIENRID = trelast_pakke.PAKKENR \n"
									+ "\tAND trelast_pakke.PAKKEID = trelast_pakke_lengder.PAKKEID";
							d.query(sql);
							if (d.gotoFirst()) {
								List<Pair> list = pakkeProps;

								do {
									Map<String, String> p = new HashMap<>();

									p.put("PAKKENR", d.getPropertyNotNull("SERIENRID"));
									p.put("LENGDE", d.getPropertyNotNull("LENGDE"));
									p.put("ANTALL", d.getPropertyNotNull("ANTALL"));

									System.out.println("Legger til props pakkefordeling for linjexxxxxx " + p.toString());

									// Each package row becomes a Pair of the line id and the
									// string form of its PAKKENR, LENGDE and ANTALL map.
									Pair<Integer, String> props = new Pair<>(l.getLinjeid(), p.toString());
									list.add(props);

								} while (d.gotoNext());

								// The props collect the package lengths of every qualifying
								// line, so all of them reach the order.
								z.setProps(list);
							}
						} finally {
							// The query handle is closed even when the query or row reading
							// throws.
							d.close();
						}

					}

				}

				// The foreign reference line number is the line number plus one; for example, line
				// number 0 becomes "1".
				String fremmedreflinjenr = (l.getLinjenr() + 1) + "";

				l.setFremmedreflinjenr(fremmedreflinjenr);
				l.setFremmedrefordrenr(h.getOrdrenr() + "");
				// Each visible line is saved with its new references before the order is
				// converted.
				EntityService.save(l);

			}
		}

		z.setLinje(linjerInvoice);
		z.setUtsteder(Workbench.getFirma());

		OrderDTO orderDTO = EhfOrderFactory.convertOrderForwarding(z);

		byte[] b = UblOrderUtils.generateEHFOrderXML(orderDTO);

		return b;
	}

	/**
	 * Parses the bytes as an EHF order and discards the result. It returns true whenever parsing
	 * does not throw.
	 */
	public static boolean importEHFOrder30(byte[] b) throws JAXBException {
		InputStream is = new ByteArrayInputStream(b);

		UblOrderUtils.getEHFOrder(is);
		return true;
	}

	/**
	 * Looks up the order head by id, falling back to the statistics head
	 * with the same id and invoice number.
	 *
	 * @param hodeid
	 * @param fakturanr
	 * @return
	 */
	private static Object getHode(int hodeid, String fakturanr) {
		// Returns the first live head with this id. Only when there is none does it search
		// statistics heads matching both id and invoice number, and it returns null when neither
		// query finds a row.
		DBService s = new DBService(hodeObject.class);
		s.addPersistentWhere("hodeid", hodeid, "=");
		Model[] m = s.getListFromModel();

		if (m.length != 0) {
			return m[0];
		}

		s = new DBService(stathodeObject.class);
		s.addPersistentWhere("stathodeid", hodeid, "=");
		s.addPersistentWhere("fakturanr", fakturanr, "=");
		m = s.getListFromModel();

		if (m.length != 0) {
			return m[0];
		}

		return null;
	}

	/**
	 * Builds an order response that always reports ORDER_ACCEPTED. Its notes come from the
	 * external messages only, unlike the other builders.
	 */
	public static byte[] getEHFOrderResponse(hodeObject h, List<linjeObject> linjer) throws JAXBException, Exception {

		h.getFakturatype();

		GarrevexEHF z = new GarrevexEHF();
		z.setHode(h);

		if (h.getBetalingsmateid() == 3) {
			bankkontoObject o = new bankkontoObject();
			o.setIban(Workbench.getFirma().getFactiban());
			o.setBankkontonr(Workbench.getFirma().getFactbankgiro());
			o.setSwift(Workbench.getFirma().getFactswift());
			o.setBanknavn(Workbench.getFirma().getFactfirmanavn());
			o.setValutaid("NOK");
			z.setKonto(o);
		} else {
			int bankkontoid = z.getHode().getBankkontoid();

			DBService s = new DBService(bankkontoObject.class);
			z.setKonto((bankkontoObject) s.getObjectbyId(bankkontoid));
		}

		z.setKunde(KundeUtils.getKunde(z.getHode().getKundeid()));


		List<linjeObject> linjerInvoice = new ArrayList<>();

		z.setNotes(OrdreUtils.getExternalMessagesAsNotes(h.getHodeid()));
		for (linjeObject object : linjer) {
			if (object.getSynlig()) {
				linjerInvoice.add(object);
			}
		}

		z.setLinje(linjerInvoice);
		z.setUtsteder(Workbench.getFirma());

		OrderResponseCode status = OrderResponseCode.ORDER_ACCEPTED;

		OrderResponseDTO orderResponseDTO = EhfOrdreBekreftelseFactory.convert(z, status);

		byte[] b = UblOrderUtils.generateEHFOrderResponseXML(orderResponseDTO);

		return b;
	}
}
