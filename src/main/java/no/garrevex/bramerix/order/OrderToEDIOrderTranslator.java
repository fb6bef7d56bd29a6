/*
 * Reads an XML order document with JAXB and turns each order in it into an EdiOrder, returned in
 * document order, or null when unmarshalling or the requested encoding fails. translateOrder maps
 * the header parties onto the EdiOrder's buyer, ordered-by, delivery and pickup fields, then
 * builds one EanLineObject per order line, each followed by text lines cut from that line's free
 * text. Item units are looked up by EAN in the v_enhet database view unless the params say
 * otherwise. The params map carries the keys "encoding" and "useUnitFromFile" and is passed down
 * to each line.
 */
package no.garrevex.bramerix.order;

import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import no.bramerix.order.order.NBSXML;

public class OrderToEDIOrderTranslator {

    private final Random random = new Random();

    /**
     * Builds a new JAXBContext for NBSXML on every call, so nothing is shared between calls.
     */
    public List<EdiOrder> createEdiOrder(InputStream input, Map<String, String> params) {
        System.out.println("createEdiOrder");
        try {
            JAXBContext jaxbCtx = JAXBContext.newInstance(NBSXML.class);
            Unmarshaller unmarshaller = jaxbCtx.createUnmarshaller();
            // A chosen encoding is used instead of the one the XML declares.
            String encoding = params.get("encoding");
            // An encoding value of one character or less is ignored and the raw stream goes to the
            // unmarshaller. An unknown encoding name makes InputStreamReader throw
            // UnsupportedEncodingException, which ends in the null return below.
            NBSXML xml = (NBSXML) (encoding != null && encoding.length() > 1 ? unmarshaller.unmarshal(new InputStreamReader(input, encoding)) : unmarshaller.unmarshal(input));
            System.out.println("ferdig med unmarshal");
            List<EdiOrder> orders = new ArrayList<EdiOrder>();
            for (NBSXML.Order o : xml.getOrder()) {
                orders.add(translateOrder(o, params));
            }
            return orders;

        } catch (JAXBException | UnsupportedEncodingException ex) {
            ex.printStackTrace();
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
            System.out.println("return null");
            // Callers get null instead of an empty list on failure, so they must check for it.
            return null;
        }
    }

    private EdiOrder translateOrder(NBSXML.Order o, Map<String, String> params) {
        EdiOrder ediOrder = new EdiOrder();
        ediOrder.setPonumber(o.getOrderNumber());
        if (o.getHeaderFreeText() != null) {
            ediOrder.setVaaresref(o.getHeaderFreeText().getFreeText());
        }
        // The invoicee replaces the buyer as the EdiOrder's main party only if it carries some
        // identity: a VAT number, a nonzero EAN location number or a company number. Otherwise the
        // buyer fills those fields.
        if (o.getInvoicee() != null && (o.getInvoicee().getVATRegNo() != null
                || o.getInvoicee().getEANLocationNo() != 0 || o.getInvoicee().getCompanyNo() != null)) {
            addInvoiceeToBuyer(o.getInvoicee(), ediOrder);
            if (o.getBuyer() != null) {
                if (o.getBuyer().getReference() != null) {
                    ediOrder.setAnnenref1(o.getBuyer().getReference());
                }
                // The buyer becomes the ordered-by party only when its EAN location number differs
                // from the invoicee's. For example, 100 against 200 adds it, and 100 against 100
                // does not. addBuyerToOrderedBy then writes annenref1 again from the buyer's
                // reference.
                if (o.getInvoicee().getEANLocationNo() != o.getBuyer().getEANLocationNo()) {
                    addBuyerToOrderedBy(o.getBuyer(), ediOrder);
                }
            }
        } else if (o.getBuyer() != null) {
            addBuyerToBuyer(o.getBuyer(), ediOrder);
        }
        if (o.getDeliveryParty() != null) {
            addDeliveryInformation(o.getDeliveryParty(), ediOrder);
        }
        if (o.getUltimateCustomer() != null) {
            addUltimateCustomerToPickupAddress(o.getUltimateCustomer(), ediOrder);
        }
        // Runs after the party mapping, so a project number overwrites the kundensref that
        // addInvoiceeToBuyer or addBuyerToBuyer set from a party reference.
        if (o.getProjectNo() != null) {
            ediOrder.setKundensref(o.getProjectNo());
            ediOrder.setContract(o.getProjectNo());

        }
        ediOrder.setOrdredato(getDateFromString(o.getOrderDate()));
        ediOrder.setLevdatoonsket(getDateFromString(o.getDeliveryDate()));
        ediOrder.setLeveringsbettekst(o.getDeliveryTerms());
        ediOrder.setLeveringsbetid(o.getDeliveryTermsCoded());
        ediOrder.setOrder_response(o.getOrderResponse());

        o.getShipFrom();

        // Assumes the order has an OrderLines element. Text lines are appended right after their
        // own item line, so the list runs item, its texts, next item.
        for (NBSXML.Order.OrderLines.OrderLine l : o.getOrderLines().getOrderLine()) {
            EanLineObject eanLineObject = getEanLineObject(o, l,params);
            ediOrder.getOrderLines().add(eanLineObject);

            if (l.getLineFreeText() != null && l.getLineFreeText().getFreeText() != null) {
                // Free text that is only whitespace adds no text lines.
                if (!l.getLineFreeText().getFreeText().trim().isEmpty()) {
                    List<EanLineObject> textLines = getConnectedTextLine(eanLineObject, l.getLineFreeText().getFreeText());
                    for (EanLineObject eanTextLineObject : textLines) {
                        ediOrder.getOrderLines().add(eanTextLineObject);
                    }
                }
            }
        }
        int i = 0;
        for (NBSXML.Order.OrderLines.OrderLine l : o.getOrderLines().getOrderLine()) {
            l.setLineNumber(i++);
        }

        return ediOrder;
    }

    /**
     * Expects an eight-digit year-month-day string. Text that cannot be parsed gives null rather
     * than an error, leaving that date unset on the order or line.
     */
    private Date getDateFromString(String date) {
        try {
            return new SimpleDateFormat("yyyyMMdd").parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private EanLineObject getEanLineObject(NBSXML.Order o, NBSXML.Order.OrderLines.OrderLine l, Map<String, String> params) {
        EanLineObject line = new EanLineObject();
        // The EDI line number is zero-based and the foreign line reference keeps the file's
        // number. A LineNumber of 3 gives linjenr 2 and fremmedreflinjenr "3".
        line.setLinjenr(l.getLineNumber() - 1);
        line.setFremmedreflinjenr(Integer.toString(l.getLineNumber()));
        addItemInformation(o, l.getItem(), line, params);
        return line;
    }

    private void addItemInformation(NBSXML.Order o, NBSXML.Order.OrderLines.OrderLine.Item item, EanLineObject line, Map<String, String> params) {
        line.setVareid(item.getArticleNumber());
        line.setVarenavn(item.getArticleDescription());
        line.setEanID(item.getEANArticleNumber());
        boolean enhetSetFromEAN = false;
        {
            // Getting corresponding unit from ean number
            String eanArticleNumber = item.getEANArticleNumber();
            if (eanArticleNumber != null && !eanArticleNumber.isEmpty()) {
                jData sql = new jData();
                try {
                    // Doubles backslashes and single quotes before the EAN is spliced into the SQL
                    // literal. For example, A'B becomes A''B.
                    String escapedEan = eanArticleNumber.replace("\\", "\\\\").replace("'", "''");
                    // limit 1 takes only one matching unit row when several share the GTIN.
                    sql.query("select enhetid,faktor,VENHETID from v_enhet where GTIN_NR = '" + escapedEan + "' limit 1");
                    // When a row is found, the unit, its factor and VENHETID all come from the
                    // database, and the flag records that.
                    if (sql.gotoFirst()) {
                        line.setEnhetsfaktor(sql.getPropertyBigDecimalNotNull("faktor"));
                        line.setVenhetid(sql.getPropertyint("VENHETID"));
                        line.setEnhet(sql.getPropertyString("enhetid"));
                        enhetSetFromEAN = true;
                    }
                } finally {
                    // Closes the query in finally, so it is released even when the lookup throws.
                    sql.close();
                }

            }
        }

        String useUnitFromFile = params.get("useUnitFromFile");
        // The file's unit wins when the param parses as true (any case of "true") or when no EAN
        // row was found. An absent param parses as false. For example, with a database match and
        // no param, the database unit stays; with "TRUE", the file's unit replaces it while the
        // factor and VENHETID from the database remain.
        if (Boolean.parseBoolean(useUnitFromFile) || !enhetSetFromEAN) {
            line.setEnhet(item.getUnit());
        }
        line.setFremmedrefordrenr(item.getUnit());
        line.setAntall(item.getQuantity());
        line.setAntallbestilt(item.getQuantity());
        line.setAntallbestiltopr(item.getQuantity());
        // GrossPrice is an optional element, so both the wrapper and its value are checked and
        // enhetspris is left untouched when either is missing.
        if (item.getGrossPrice() != null) {
            JAXBElement<BigDecimal> grossPrice = item.getGrossPrice();
            if (grossPrice.getValue() != null) {
                line.setEnhetspris(grossPrice.getValue());
            }
        }
        if (item.getAltArticleNumber() != null) {
            line.setNobbNr(item.getAltArticleNumber().getValue());
        }
        line.setNetUnitCost(item.getNetPrice());
        line.setBelopeksrabatt(item.getGrossAmount());
        line.setBelop(item.getNetAmount());
        // A line's own delivery date, when present and non-empty, fills both the wished and the
        // delivery date. Otherwise both fall back to the order's delivery date.
        if (item.getItemDeliveryDate() != null && item.getItemDeliveryDate().isEmpty() == false) {
            line.setLevdatoonsket(getDateFromString(item.getItemDeliveryDate()));
            line.setLeveringsdato(getDateFromString(item.getItemDeliveryDate()));
        } else {
            line.setLevdatoonsket(getDateFromString(o.getDeliveryDate()));
            line.setLeveringsdato(getDateFromString(o.getDeliveryDate()));
        }
    }

    /**
     * Fills the same header fields as addInvoiceeToBuyer. An EAN location number of 0 counts as
     * absent, so edilokasjon is left unset.
     */
    private void addBuyerToBuyer(NBSXML.Order.Buyer buyer, EdiOrder ediOrder) {
        ediOrder.setNavn(buyer.getName());
        ediOrder.setAdresse1(buyer.getAddress1());
        ediOrder.setAdresse2(buyer.getAddress2());
        ediOrder.setAdresse3(buyer.getAddress3());
        ediOrder.setPostnrid(buyer.getPostCode());
        ediOrder.setPoststed(buyer.getPostOffice());
        ediOrder.setKundensref(buyer.getReference());
        ediOrder.setBuyerOrganizationNumber(buyer.getVATRegNo());
        if(buyer.getEANLocationNo() != 0){
            ediOrder.setEdilokasjon(Long.toString(buyer.getEANLocationNo()));
        }
        
    }

    private void addInvoiceeToBuyer(NBSXML.Order.Invoicee invoicee, EdiOrder ediOrder) {
        ediOrder.setNavn(invoicee.getName());
        ediOrder.setAdresse1(invoicee.getAddress1());
        ediOrder.setAdresse2(invoicee.getAddress2());
        ediOrder.setAdresse3(invoicee.getAddress3());
        ediOrder.setPostnrid(invoicee.getPostCode());
        ediOrder.setPoststed(invoicee.getPostOffice());
        ediOrder.setKundensref(invoicee.getReference());
        ediOrder.setBuyerOrganizationNumber(invoicee.getVATRegNo());
        if(invoicee.getEANLocationNo() != 0){
            ediOrder.setEdilokasjon(Long.toString(invoicee.getEANLocationNo()));
        }
    }

    /**
     * Fills the separate ordered-by fields, so the main buyer fields set from the invoicee stay
     * intact.
     */
    private void addBuyerToOrderedBy(NBSXML.Order.Buyer buyer, EdiOrder ediOrder) {
        ediOrder.setBestiltavnavn(buyer.getName());
        ediOrder.setAnnenref1(buyer.getReference());
        ediOrder.setOrderedByOrganizationNumber(buyer.getVATRegNo());
        if(buyer.getEANLocationNo() != 0){
            ediOrder.setOrderedByOrganizationNumber(buyer.getVATRegNo());
            ediOrder.setOrderedByEanLocationNumber(Long.toString(buyer.getEANLocationNo()));
        }
    }

    /**
     * Delivery party fields go to the levert* fields, and its reference goes to annenref2. A zero
     * EAN location number leaves levertedilokasjon unset.
     */
    private void addDeliveryInformation(NBSXML.Order.DeliveryParty deliveryParty, EdiOrder ediOrder) {
        ediOrder.setLevertnavn(deliveryParty.getName());
        ediOrder.setLevertadresse1(deliveryParty.getAddress1());
        ediOrder.setLevertadresse2(deliveryParty.getAddress2());
        ediOrder.setLevertadresse3(deliveryParty.getAddress3());
        ediOrder.setLevertpostnrid(deliveryParty.getPostCode());
        ediOrder.setLevertpoststed(deliveryParty.getPostOffice());
        ediOrder.setAnnenref2(deliveryParty.getReference());
        ediOrder.setDeliveredToOrganizationNumber(deliveryParty.getVATRegNo());
        if(deliveryParty.getEANLocationNo() != 0){
            ediOrder.setLevertedilokasjon(Long.toString(deliveryParty.getEANLocationNo()));
        }
    }

    /**
     * The ultimate customer is mapped onto the pickup (hente*) address fields, with the same
     * zero-means-absent rule for its EAN location number.
     */
    private void addUltimateCustomerToPickupAddress(NBSXML.Order.UltimateCustomer ultimateCustomer, EdiOrder ediOrder) {
        ediOrder.setHentenavn(ultimateCustomer.getName());
        ediOrder.setHenteadresse1(ultimateCustomer.getAddress1());
        ediOrder.setHenteadresse2(ultimateCustomer.getAddress2());
        ediOrder.setHenteadresse3(ultimateCustomer.getAddress3());
        ediOrder.setHentepostnrid(ultimateCustomer.getPostCode());
        ediOrder.setHentepoststed(ultimateCustomer.getPostOffice());
        ediOrder.setPickupOrganizationNumber(ultimateCustomer.getVATRegNo());
        if (ultimateCustomer.getEANLocationNo() != 0) {
            ediOrder.setHentetedilokasjon(Long.toString(ultimateCustomer.getEANLocationNo()));
        }
    }

    /**
     * Splits the free text with LineBreakUtil at width 60 and makes one child line per piece. Each
     * child points to its parent through gruppeid, which is the parent's strukturid, and shares
     * its foreign line reference. Each child is marked with behandling 99.
     */
    private List<EanLineObject> getConnectedTextLine(EanLineObject parent, String freeText) {
        List<String> breakTextIntoLines = LineBreakUtil.breakTextIntoLines(freeText, 60);
        List<EanLineObject> arrayList = new ArrayList<EanLineObject>(breakTextIntoLines.size());
        int i = 0;
        for (String s : breakTextIntoLines) {
            EanLineObject child = new EanLineObject();
            child.setGruppeid(parent.getStrukturid());
            child.setVarenavn(s);
            child.setFremmedreflinjenr(parent.getFremmedreflinjenr());
            child.setBehandling(99);
            System.out.println("setter behandling til 99");
            arrayList.add(child);
        }
        return arrayList;
    }

}
