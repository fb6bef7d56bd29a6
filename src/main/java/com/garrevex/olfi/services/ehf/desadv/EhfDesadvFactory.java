/*
 * Builds Peppol despatch advice documents (UBL DespatchAdvice JAXB trees) from an EdiOrder,
 * serializes them to XML bytes, and parses such bytes back into a tree. createDesadvXml calls
 * createDesadv, which fills the header parties from the supplier data, the ordering and
 * delivered-to customers and the company. It then builds a shipment block whose handling-unit
 * count comes from the order's package SSCCs, and maps each order line through convertLine. Each
 * line gets its SSCCs through findSsccForLine, which matches packages to the line. In lumber
 * (trelast) mode, extra package data is read from the database and embedded in the shipment, and
 * each item gets an extra property.
 */
package com.garrevex.olfi.services.ehf.desadv;

import com.google.gson.Gson;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.PackageDetails;
import com.garrevex.core.client.converter.PackageDetailsLevel3;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderExportDataFactory;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderSupplier;
import com.garrevex.olfi.modules.export.forsendelse.common.order.shipment.OrderShipment;
import com.garrevex.olfi.modules.export.forsendelse.common.order.shipment.OrderShipmentOrderHead;
import com.garrevex.olfi.modules.export.forsendelse.common.order.shipment.OrderShipmetExportDataFactory;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.varer.altvarenr.AltMerchNumberUtil;
import com.garrevex.olfi.modules.varer.trelast.PackageDataDesadv;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.zerp.ehf.despatch_advice.CustomerPartyType;
import com.garrevex.zerp.ehf.despatch_advice.CustomizationIDCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.DeliveredQuantityCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.DescriptionCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.DespatchAdvice;
import com.garrevex.zerp.ehf.despatch_advice.DespatchLineType;
import com.garrevex.zerp.ehf.despatch_advice.GrossVolumeMeasureCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.GrossWeightMeasureCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.IDCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.InformationCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.IssueDateCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.IssueTimeCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.ItemIdentificationType;
import com.garrevex.zerp.ehf.despatch_advice.ItemInstanceCommonAggregate;
import com.garrevex.zerp.ehf.despatch_advice.ItemPropertyType;
import com.garrevex.zerp.ehf.despatch_advice.ItemType;
import com.garrevex.zerp.ehf.despatch_advice.LineIDCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.NoteCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.OrderLineReferenceCommonAggregate;
import com.garrevex.zerp.ehf.despatch_advice.OrderReferenceCommonAggregate;
import com.garrevex.zerp.ehf.despatch_advice.OutstandingQuantityCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.OutstandingReasonCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.ProfileIDCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.SerialIDCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.ShipmentType;
import com.garrevex.zerp.ehf.despatch_advice.TotalTransportHandlingUnitQuantityCommonBasic;
import com.garrevex.zerp.ehf.despatch_advice.TransportHandlingUnitType;

import meltara.no.EHFConstants;
import meltara.no.util.EHFInternalNamespacePrefixMapper;
import meltara.no.util.EHFNamespacePrefixMapper;

import java.awt.Desktop;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.util.Base64;

/**
 * Holds no instance state; every member is static, and the only outside state it reads is the
 * company and the trelast flag from Workbench, plus the database in trelast mode.
 */
public class EhfDesadvFactory {

	
	/**
	 * Placeholder text written wherever a value is required but the order has none: the shipment
	 * IDs, each line's note, the outstanding reason and a missing foreign line number.
	 */
	public static String NA = "NA";
	

    public static final String documentTypeIdentifier = "urn:oasis:names:specification:ubl:schema:xsd:DespatchAdvice-2::DespatchAdvice##urn:fdc:peppol.eu:poacc:trns:despatch_advice:3::2.1";
    /**
     * createDesadv copies this value and customizationId below into the ProfileID and
     * CustomizationID of every document it builds.
     */
    public static final String profileIdentifier = "urn:fdc:peppol.eu:poacc:bis:despatch_advice:3";
    public static final String customizationId = "urn:fdc:peppol.eu:poacc:trns:despatch_advice:3";
	
	
	/**
	 *  konverter fra desadv-bytes til et DespatchAdvice object, null ved feil
	 */
	public static DespatchAdvice getDespatchAdvice(byte[] source) {
		// Stays null unless unmarshalling succeeds, so callers get null for any failure, including
		// malformed XML or a root element that is not a DespatchAdvice; the stack trace is printed
		// and nothing is thrown.
		DespatchAdvice desadv = null;
		try {
			ByteArrayInputStream input = new ByteArrayInputStream(source);
			// A new JAXBContext is built on every call; nothing is cached between calls.
			JAXBContext jaxbContext = JAXBContext.newInstance(DespatchAdvice.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// no DTDs or external entities in incoming documents
			XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			// Unmarshalling through this configured reader, rather than straight from the stream,
			// is what makes the two factory settings above apply to the parse.
			XMLStreamReader reader = xmlInputFactory.createXMLStreamReader(input);
			desadv = (DespatchAdvice) jaxbUnmarshaller.unmarshal(reader);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return desadv;
	}


    /**
     * Assembles the whole document in memory without marshalling it. The ordering customer from
     * e.getKundeid() must resolve to a customer, because its fields are read unconditionally for
     * the buyer party. The delivered-to customer may be missing. In trelast mode, a database query
     * runs and its connection is closed before the lines are converted.
     */
    public static DespatchAdvice createDesadv(EdiOrder e) throws DatatypeConfigurationException, JAXBException, IOException {
        OrderShipment orderShipment = new OrderShipment();
        OrderSupplier orderParticipant = new OrderSupplier();
        // The supplier data filled here feeds only the despatch supplier party below; the seller
        // party is built separately from Workbench.getFirma().
        OrderExportDataFactory.fillInSupplier(orderParticipant);
        orderShipment.setSupplier(orderParticipant);
        OrderShipmentOrderHead orderShipmentOrderHead = new OrderShipmentOrderHead();
        // fillOrderHead has to run before getInvoicee() is read on the next statement, since it is
        // what populates the order head from the EDI order.
        OrderShipmetExportDataFactory.fillOrderHead(orderShipmentOrderHead, e);
        orderShipment.getOrder().add(orderShipmentOrderHead);
        
        orderShipment.setReceiverEAN(orderShipmentOrderHead.getInvoicee().getEanLocation());
        
        firmaObject firma = Workbench.getFirma();
        int kundeid = e.getKundeid();
        int levkundeid = e.getLevertkundeid();
        kundeObject kunde = KundeUtils.getKunde(kundeid);
        kundeObject levkunde = KundeUtils.getKunde(levkundeid);
        
        DespatchAdvice desadv = new DespatchAdvice();
        
        // CustomizationID
        CustomizationIDCommonBasic customizationIDCommonBasic = new CustomizationIDCommonBasic();
        customizationIDCommonBasic.setValue(customizationId);
        desadv.setCustomizationID(customizationIDCommonBasic);
        
        
        // Profile ID
        ProfileIDCommonBasic profileIDCommonBasic = new ProfileIDCommonBasic();
        profileIDCommonBasic.setValue(profileIdentifier);
        desadv.setProfileID(profileIDCommonBasic);
         
        
        // despatch supplier party
        desadv.setDespatchSupplierParty(EhfDesadvUtils.createDespatchSupplierParty("0192",
                orderShipment.getSupplier().getOrganiztionNumber(), 
                orderShipment.getSupplier().getName(),
                orderShipment.getSupplier().getEmail(),
                orderShipment.getSupplier().getAddress().getAddress1(),
                orderShipment.getSupplier().getAddress().getAddress2(),
                orderShipment.getSupplier().getAddress().getPostalCode(),
                orderShipment.getSupplier().getAddress().getPostalCodeName(),
                orderShipment.getSupplier().getAddress().getCountryCode()));
        
        
        // Delivery and buyer customer party
        
        System.out.println("levkundeid  :" + levkundeid);
        
        // The delivery party uses the delivered-to customer when one exists and falls back to the
        // ordering customer otherwise. A blank EDI location becomes "0", so a customer with
        // location "  " is sent as location 0.
        if (levkunde != null) {
        	CustomerPartyType dcp = new CustomerPartyType();
        	dcp.setParty(EhfDesadvUtils.createDeliverCustomerParty("0192", levkunde.getOrgnr(), "0088", defaultIfBlank(levkunde.getEdilokasjon(), "0"), levkunde.getNavn(), levkunde.getAdresse1(), levkunde.getAdresse2(), levkunde.getPostnrid(), levkunde.getPoststed(), levkunde.getLand_kode()));
        	desadv.setDeliveryCustomerParty(dcp);
        } else {
        	CustomerPartyType dcp = new CustomerPartyType();
        	dcp.setParty(EhfDesadvUtils.createDeliverCustomerParty("0192", kunde.getOrgnr(), "0088", defaultIfBlank(kunde.getEdilokasjon(), "0"), kunde.getNavn(), kunde.getAdresse1(), kunde.getAdresse2(), kunde.getPostnrid(), kunde.getPoststed(), kunde.getLand_kode()));
        	desadv.setDeliveryCustomerParty(dcp);
        }

        CustomerPartyType cp = new CustomerPartyType();
        
        // The buyer party is always the ordering customer, even when goods go to a different
        // delivered-to customer.
        cp.setParty(EhfDesadvUtils.createBuyerCustomerParty("0192", kunde.getOrgnr(), "0088", defaultIfBlank(kunde.getEdilokasjon(), "0"), kunde.getNavn(), kunde.getAdresse1(), kunde.getAdresse2(), kunde.getPostnrid(), kunde.getPoststed(), kunde.getLand_kode()));
        desadv.setBuyerCustomerParty(cp);

        // Seller party
        desadv.setSellerSupplierParty(EhfDesadvUtils.createSellerSupplierParty("0192", firma.getOrgnr(), firma.getNavn(), firma.getEmail(), firma.getAdresse1(), firma.getAdresse2(), firma.getPostnrid(), firma.getPoststed(), "NO"));
        
        // desadv id
        IDCommonBasic idCommonBasic = new IDCommonBasic();
        // The order head id doubles as the despatch advice ID; for example, head 4711 gives ID
        // "4711".
        idCommonBasic.setValue(e.getHodeid()+"");
        desadv.setID(idCommonBasic);
        
        
        // issue date
        Date now = new Date();
        IssueDateCommonBasic sueDateCommonBasic = new IssueDateCommonBasic();
		// The same Date instance feeds both the issue date and the issue time, so the two can
		// never straddle midnight. Both are built without a time zone.
		sueDateCommonBasic.setValue(XMLUtils.getXMLGregorianCalendarFromDateNoTimeZone(now));
		desadv.setIssueDate(sueDateCommonBasic);
        
        
        // issue time
		IssueTimeCommonBasic it = new IssueTimeCommonBasic();
		it.setValue(XMLUtils.getXMLGregorianCalendarFromDateNoTimeZone(now));
		desadv.setIssueTime(it);
        
		// Note
        NoteCommonBasic note = new NoteCommonBasic();
        // The order's PO number goes into a free-text note, for example "From PoNumber:  12345".
        String noteTxt = "From PoNumber:  " + e.getPonumber() + "";
        note.setValue(noteTxt);
        desadv.setNote(note);
        
        
        // order references
		List<OrderReferenceCommonAggregate> orderReferences = new ArrayList<>();
		OrderReferenceCommonAggregate oa = new OrderReferenceCommonAggregate();
		IDCommonBasic i1 = new IDCommonBasic();
		i1.setValue(e.getFremmedref() + "");
		oa.setID(i1);
		orderReferences.add(oa);
		// The document carries exactly one order reference, holding the order's foreign reference
		// as text.
		desadv.getOrderReferences().add(oa);
        
		
		// shipment
		ShipmentType st = new ShipmentType();
		// The shipment has no real identifier of its own, so it carries the NA placeholder.
		st.setID(EhfDesadvUtils.newIDCommonBasic(null, NA));
        
		// Gross weight is only written when it is present and strictly positive; null, zero or
		// negative weights leave the element out. Volume below follows the same rule.
		if (e.getBruttovekt()!=null && e.getBruttovekt().compareTo(BigDecimal.ZERO)>0) {
			GrossWeightMeasureCommonBasic gwm = new GrossWeightMeasureCommonBasic();
			gwm.setUnitCode("GRM");
			gwm.setValue(e.getBruttovekt());
			st.setGrossWeightMeasure(gwm);
		}
		
		if (e.getBruttovolum()!=null && e.getBruttovolum().compareTo(BigDecimal.ZERO)>0) {
			GrossVolumeMeasureCommonBasic gvm = new GrossVolumeMeasureCommonBasic();
			gvm.setUnitCode("DMA");
			gvm.setValue(e.getBruttovolum());
			st.setGrossVolumeMeasure(gvm);
		}
		
		List<String> shipmentSsccList = collectShipmentSscc(e);
		TotalTransportHandlingUnitQuantityCommonBasic kolli = new TotalTransportHandlingUnitQuantityCommonBasic();
		// The handling-unit total prefers the number of distinct non-empty package SSCCs. For
		// example, packages with SSCCs A, A, B and "" count as 2. Only when no package has an SSCC
		// does the stored package count (antallkolli) take over.
		if (!shipmentSsccList.isEmpty()) {
			kolli.setValue(new BigDecimal(shipmentSsccList.size()));
		} else {
			kolli.setValue(new BigDecimal(e.getAntallkolli()));
		}
		st.setTotalTransportHandlingUnitQuantity(kolli);

		
		List<InformationCommonBasic> informations = st.getInformations();

		// In trelast mode each lumber package linked to this order head becomes one Information
		// entry on the shipment.
		if (Workbench.isTrelast()) {
			// Joins this head's varefifo rows to lumber packages on serial number = package
			// number, and to their order line. When a line has no foreign reference numbers,
			// IFNULL takes them from the parent line in the same head: the one whose strukturid
			// equals the line's gruppeid and which has a foreign line number. DISTINCT collapses
			// repeated package, item and reference combinations into one row.
			String sql = ""
					+ "SELECT DISTINCT\n"
					+ "\tvarefifo.SERIENRID,\n"
					+ "\tvarefifo.vareid ,\n"
					+ "\tIFNULL(linje.fremmedreflinjenr,parentlinje.fremmedreflinjenr) AS ORGINATOR_ITEM_ID,\n"
					+ " IFNULL(linje.fremmedrefordrenr,parentlinje.fremmedrefordrenr) AS ORGINATOR_ID\n"
					+ "FROM\n"
					+ "\ttrelast_pakke,\n"
					+ "\tvarefifo,\n"
					+ "\tlinje\n"
					+ "\tleft outer join linje as parentlinje on ( linje.hodeid = parentlinje.hodeid and linje.gruppeid = parentlinje.strukturid and NOT ISNULL(parentlinje.fremmedreflinjenr))\n"
					+ "WHERE\n"
					+ "\tvarefifo.hodeid = " + e.getHodeid() + " \n" 
					+ "\tAND varefifo.SERIENRID = trelast_pakke.PAKKENR\n"
					+ "\tand linje.linjeid = varefifo.linjeid"
					;
			
			jData d = new jData();
			try {
				d.query(sql);
				System.out.println(sql);
				// gotoFirst returns false for an empty result, so no entries are added. The
				// finally block closes the connection whether or not a row or the query fails.
				if (d.gotoFirst()) {
					do {
						
						String pakkenr = d.getPropertyNotNull("SERIENRID");
						String orginatorId = d.getPropertyNotNull("ORGINATOR_ID");
						
						String orginatorItemId = d.getPropertyNotNull("ORGINATOR_ITEM_ID");
						
						InformationCommonBasic informationCommonBasic = new InformationCommonBasic();
						
						
						/* ------  package data as base64 encoded json, wrapped in a json object -------------- */
						try {
							
							// The package's JSON is Base64-encoded, wrapped with the package
							// number and originator order and line ids in a PackageDataDesadv, and
							// serialized with Gson. The result is one JSON string inside each
							// Information value. getBytes() uses the platform default charset.
							String packageDataAsJson = TrelastPackageUtil.getPackageDataAsJson(pakkenr, d.getPropertyNotNull("VAREID"));

							byte[] encodeBase64 = Base64.encodeBase64(packageDataAsJson.getBytes());

							Gson gson = new Gson();

							PackageDataDesadv packageDataDesadv = new PackageDataDesadv(pakkenr, orginatorId, orginatorItemId, new String(encodeBase64));
							informationCommonBasic.setValue(gson.toJson(packageDataDesadv));

							informations.add(informationCommonBasic);

						} catch (Exception ex) {
							// A failure for one package only drops that package's Information
							// entry; the loop goes on with the next row.
							System.err.println("---- ERROR: pakkenr: " + pakkenr + "    vareid: " + d.getPropertyNotNull("VAREID") + "    error message: " + ex.getMessage());
						}

					} while (d.gotoNext());
				}
			} finally {
				d.close();
			}

		}

		desadv.setShipment(st);
		
        List<DespatchLineType> lines = new ArrayList<>();
        // One despatch line is produced per order line, in the order's own line order.
        for (EanLineObject line : e.getOrderLines()) {
            DespatchLineType convertVare = convertLine(line, kundeid, e);
            lines.add(convertVare);
        }
        desadv.getDespatchLines().addAll(lines);
        return desadv;
    }

    /**
     * Maps one order line to a despatch line: quantities, the order line reference, seller, buyer
     * and standard item ids, SSCC serials and the item name. kundeid is used only to look up the
     * buyer's item number, and e only to match the line against the order's packages.
     */
    private static DespatchLineType convertLine(EanLineObject l, int kundeid, EdiOrder e) {
        String vareid = l.getVareid();
        String varenavn = l.getVarenavn();
        String description = "";
        
        enhetObject enhet = EnhetUtil.getEnhet(l.getEnhet());
        // The unit from the line must resolve to a unit record. When that record has no EHF code,
        // the unit code EA is used for both the delivered and the outstanding quantity.
        String unitCode = enhet.getEhf_code();
        if (unitCode == null || unitCode.isEmpty()) unitCode = "EA";

        String vatCode = "S";

        BigDecimal vatPercent = l.getMvaprosent();
        if ( vatPercent==null || vatPercent.compareTo(BigDecimal.ZERO)==0) {
            vatCode = "O";
        }

        BigDecimal unitQuantity = l.getAntall();
        if (unitQuantity.compareTo(BigDecimal.ZERO) == 0) {
            unitQuantity = BigDecimal.ONE;
        }

        // The GTIN stored on the line wins; otherwise it is looked up by item and unit. Because
        // firstNonBlank skips "0", a stored GTIN of "0" also triggers the lookup.
        String gtin = firstNonBlank(l.getGTIN(), vareUtil.getGTIN(vareid, l.getEnhet()));
        String ean = l.getEanID();

        // Stays null unless the company uses customer item numbers, and in that case the buyer
        // identification element is left out.
        String buyerProductId = findBuyerProductId(kundeid, vareid);

        DespatchLineType cl = new DespatchLineType();
        // id
        IDCommonBasic idCommonBasic1 = new IDCommonBasic();
        // The despatch line ID is the internal line id, while the order line reference below
        // carries the buyer's own line number.
        idCommonBasic1.setValue(l.getLinjeid() + "");
        cl.setID(idCommonBasic1);
        
        // Notes
        List<NoteCommonBasic> notes = new ArrayList<>();
        NoteCommonBasic noteCommonBasic = new NoteCommonBasic();
        noteCommonBasic.setValue(NA);
        notes.add(noteCommonBasic);
        cl.getNotes().addAll(notes);
        
        // delivered Quantity
        DeliveredQuantityCommonBasic deliveredQuantityCommonBasic = new DeliveredQuantityCommonBasic();
        deliveredQuantityCommonBasic.setUnitCode(unitCode);
        // The delivered quantity is the delivered amount (antalllevert), not the ordered amount.
        deliveredQuantityCommonBasic.setValue(l.getAntalllevert());
        cl.setDeliveredQuantity(deliveredQuantityCommonBasic);
        
        // Outstanding Quantity and reason
        if (l.getAntallrest().compareTo(BigDecimal.ZERO) > 0) {
            OutstandingQuantityCommonBasic outstandingQuantityCommonBasic = new OutstandingQuantityCommonBasic();
            outstandingQuantityCommonBasic.setUnitCode(unitCode);
            outstandingQuantityCommonBasic.setValue(l.getAntallrest());
            
            List<OutstandingReasonCommonBasic> outstandingReasons = new ArrayList<>();
            OutstandingReasonCommonBasic outstandingReasonCommonBasic = new OutstandingReasonCommonBasic();
            outstandingReasonCommonBasic.setValue(NA);
            outstandingReasons.add(outstandingReasonCommonBasic);
            cl.getOutstandingReasons().addAll(outstandingReasons);
            cl.setOutstandingQuantity(outstandingQuantityCommonBasic);
        }
        
        // Order line reference
        List<OrderLineReferenceCommonAggregate> orderLineReferences = new ArrayList<>();
        OrderLineReferenceCommonAggregate orderLineReferenceCommonAggregate = new OrderLineReferenceCommonAggregate();
        
        
        String fremmedreflinjenr = l.getFremmedreflinjenr();
        // A line without a foreign line number is only reported on the console; its order line
        // reference then falls back to NA below.
        if ( fremmedreflinjenr == null || fremmedreflinjenr.isEmpty() ) {
        	
        	System.out.println("hmmh  denne linjen har ikke fremmedref linjenr s\u00e5 vi m\u00e5 finne linjen den h\u00f8rer til " + l.getGruppeid() + " - " + l.getStrukturid());
        }
        
        
        LineIDCommonBasic lineIDCommonBasic = new LineIDCommonBasic();
         lineIDCommonBasic.setValue(StringUtils.defaultIfEmpty(fremmedreflinjenr, NA));
        orderLineReferenceCommonAggregate.setLineID(lineIDCommonBasic);

        OrderReferenceCommonAggregate orderReferenceCommonAggregate = new OrderReferenceCommonAggregate();

        // The order reference on each line uses the line's own foreign order number, which can
        // differ from the header's single order reference.
        orderReferenceCommonAggregate.setID(EhfDesadvUtils.newIDCommonBasic(null, l.getFremmedrefordrenr() + ""));
        orderLineReferenceCommonAggregate.setOrderReference(orderReferenceCommonAggregate);

        orderLineReferences.add(orderLineReferenceCommonAggregate);

        cl.getOrderLineReferences().addAll(orderLineReferences);
        
        
        /**
         * item identification
         */
        ItemType itemType = new ItemType();

        // The seller's id is the item id, or "TXT" when it is blank or "0", as for text-only
        // lines.
        String sellerProductId = firstNonBlank(vareid, "TXT");
        // GTIN is preferred over the line's EAN id; when both are blank or "0", the standard
        // identification element is omitted.
        String standardProductId = firstNonBlank(gtin, ean);

        ItemIdentificationType sellerItemIdentification = new ItemIdentificationType();
        sellerItemIdentification.setID(EhfDesadvUtils.newIDCommonBasic("", sellerProductId));
        itemType.setSellersItemIdentification(sellerItemIdentification);

        if (buyerProductId != null) {
            ItemIdentificationType buyerItemIdentification = new ItemIdentificationType();
            buyerItemIdentification.setID(EhfDesadvUtils.newIDCommonBasic("", buyerProductId));
            itemType.setBuyersItemIdentification(buyerItemIdentification);
        }

        if (standardProductId != null) {
        	ItemIdentificationType itemIdentificationType = new ItemIdentificationType();
            itemIdentificationType.setID(EhfDesadvUtils.newIDCommonBasic("0160", standardProductId));
            itemType.setStandardItemIdentification(itemIdentificationType);
        }

        // Adds one item instance per SSCC that findSsccForLine matches to this line, each with the
        // SSCC as its serial ID.
        addItemInstanceSerials(itemType, l, e);
        cl.setItem(itemType);
        
        
        // add description
        if (description != null && !description.isEmpty()) {
        	List<DescriptionCommonBasic> descriptions = new ArrayList<>();
        	DescriptionCommonBasic descriptionCommonBasic = new DescriptionCommonBasic();
        	descriptionCommonBasic.setValue(description);
        	descriptions.add(descriptionCommonBasic);
        	cl.getItem().getDescriptions().addAll(descriptions);
        }
        
        //add item name
        cl.getItem().setName(EhfDesadvUtils.newNameCommonBasic(varenavn));
        
        List<ItemPropertyType> additionalItemProperties = new ArrayList<>();
        
        // In trelast mode every item gets one fixed name and value property marking where it came
        // from.
        if ( Workbench.isTrelast() ) {
        	//extra line
        	ItemPropertyType t = new ItemPropertyType();
        	t.setName(EhfDesadvUtils.newNameCommonBasic("GARREVEX"));
        	t.setValue(EhfDesadvUtils.newValueCommonBasic("KOMMER FRA GARREVEX"));
        	additionalItemProperties.add(t);
        }
        
        // The property list is only attached when it has entries, so items outside trelast mode
        // carry no additional properties.
        if (!additionalItemProperties.isEmpty()) {
        	cl.getItem().getAdditionalItemProperties().addAll(additionalItemProperties);
        }

        return cl;
    }

    /**
     * Wraps the line's SSCCs in a line-level shipment, with ID NA and one transport handling unit
     * per SSCC. It does nothing when the line matches no SSCC.
     */
    private static void addTransportHandlingUnitsToLine(DespatchLineType despatchLine, EanLineObject line, EdiOrder order) {
        List<String> lineSsccList = findSsccForLine(line, order);
        if (lineSsccList.isEmpty()) {
            return;
        }

        ShipmentType shipmentType = new ShipmentType();
        shipmentType.setID(EhfDesadvUtils.newIDCommonBasic(null, NA));
        shipmentType.getTransportHandlingUnits().addAll(createTransportHandlingUnits(lineSsccList));
        despatchLine.getShipments().add(shipmentType);
    }

    /**
     * Returns the distinct non-empty SSCCs of all the order's packages, in first-seen order; the
     * result is empty when no package has one.
     */
    private static List<String> collectShipmentSscc(EdiOrder order) {
        Set<String> ssccSet = new LinkedHashSet<>();
        for (PackageDetails packageDetails : order.getPackages()) {
            addSscc(ssccSet, packageDetails.getSscc());
        }
        return new ArrayList<>(ssccSet);
    }

    /**
     * Each SSCC becomes one handling unit whose ID carries the scheme "SSCC"; the output keeps the
     * input order.
     */
    private static List<TransportHandlingUnitType> createTransportHandlingUnits(List<String> ssccList) {
        List<TransportHandlingUnitType> transportHandlingUnits = new ArrayList<>();
        for (String sscc : ssccList) {
            TransportHandlingUnitType transportHandlingUnit = new TransportHandlingUnitType();
            transportHandlingUnit.setID(EhfDesadvUtils.newIDCommonBasic("SSCC", sscc));
            transportHandlingUnits.add(transportHandlingUnit);
        }
        return transportHandlingUnits;
    }

    private static void addItemInstanceSerials(ItemType itemType, EanLineObject line, EdiOrder order) {
        List<ItemInstanceCommonAggregate> itemInstances = itemType.getItemInstances();
        List<String> lineSsccList = findSsccForLine(line, order);

        for (String sscc : lineSsccList) {
            ItemInstanceCommonAggregate itemInstanceCommonAggregate = new ItemInstanceCommonAggregate();
            SerialIDCommonBasic serialIDCommonBasic = new SerialIDCommonBasic();
            serialIDCommonBasic.setValue(sscc);
            itemInstanceCommonAggregate.setSerialID(serialIDCommonBasic);
            itemInstances.add(itemInstanceCommonAggregate);
        }
    }

    /**
     * Packages with level-3 detail match by line id. Other packages match when the freight SSCC id
     * is positive and equal on both sides. For example, a line with freight id 7 picks every
     * detail-less package with id 7, while id 0 matches none of them. If no package matches, the
     * line's own SSCC is used when it is non-empty.
     */
    private static List<String> findSsccForLine(EanLineObject line, EdiOrder order) {
        Set<String> ssccSet = new LinkedHashSet<>();
        ArrayList<PackageDetails> packages = order.getPackages();
        for (PackageDetails aPackage : packages) {
            if (hasLevel3Data(aPackage)) {
                addSsccIfLevel3MatchesLine(ssccSet, aPackage, line);
            } else if (line.getFrakt_sscc_id() > 0 && aPackage.getFrakt_sscc_id() == line.getFrakt_sscc_id()) {
                addSscc(ssccSet, aPackage.getSscc());
            }
        }

        if (ssccSet.isEmpty()) {
            addSscc(ssccSet, line.getSscc());
        }
        return new ArrayList<>(ssccSet);
    }

    private static boolean hasLevel3Data(PackageDetails aPackage) {
        // A null level-3 list and an empty one both count as having no level-3 detail.
        return aPackage.getPackagesLevel3() != null && !aPackage.getPackagesLevel3().isEmpty();
    }

    /**
     * Stops at the first level-3 entry for the line, since the package's single SSCC only needs
     * adding once however many of its entries share that line.
     */
    private static void addSsccIfLevel3MatchesLine(Set<String> ssccSet, PackageDetails aPackage, EanLineObject line) {
        for (PackageDetailsLevel3 level3 : aPackage.getPackagesLevel3()) {
            if (level3.getLineId() == line.getLinjeid()) {
                addSscc(ssccSet, aPackage.getSscc());
                return;
            }
        }
    }

    private static String findBuyerProductId(int kundeid, String vareid) {
        if (Workbench.getFirma().getKundevarenr() && !StringUtils.isBlank(vareid)) {
            // AltMerchNumberUtil must return an object; a blank or "0" alternate number still
            // yields null here.
            return firstNonBlank(AltMerchNumberUtil.getAltMerchNumber(vareid, kundeid).getAltMerchId());
        }
        return null;
    }

    /**
     * Returns the first argument that is not blank and not "0", trimmed. For example, ("  ", "0",
     * " 123 ") gives "123", while a null array, no arguments or all blanks give null.
     */
    private static String firstNonBlank(String... values) {
        if (values == null) {
            return null;
        }
        for (String value : values) {
            if (StringUtils.isNotBlank(value)) {
                String trimmed = value.trim();
                if (!"0".equals(trimmed)) {
                    return trimmed;
                }
            }
        }
        return null;
    }

    private static String defaultIfBlank(String value, String defaultValue) {
        // Whitespace-only input counts as blank, but a non-blank value is returned untrimmed,
        // unlike firstNonBlank.
        return StringUtils.isBlank(value) ? defaultValue : value;
    }

    /**
     * Only null and empty values are skipped, so an SSCC of spaces is kept. The LinkedHashSet
     * drops duplicates while keeping the first-seen order.
     */
    private static void addSscc(Set<String> ssccSet, String sscc) {
        if (sscc != null && !sscc.isEmpty()) {
            ssccSet.add(sscc);
        }
    }

	/**
	 * Returns null when building or marshalling fails with one of the three caught exception
	 * types, after logging at SEVERE. Any other runtime exception from createDesadv, such as a
	 * missing customer, propagates to the caller.
	 */
	public static byte[] createDesadvXml(EdiOrder e) {
        try {
			DespatchAdvice deasdv = createDesadv(e);
            JAXBContext context = JAXBContext.newInstance(DespatchAdvice.class);
            Marshaller marshaller = context.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            // Output is pretty-printed and encoded in the charset named by EHFConstants.
            marshaller.setProperty(Marshaller.JAXB_ENCODING, EHFConstants.CHAR_ENCODING.getValue());
            try {
                // The property name of the JDK's built-in JAXB implementation is tried first. A
                // PropertyException means the marshaller does not recognise it, and the standalone
                // reference implementation's name is then used with its own mapper.
                Object mapper = EHFInternalNamespacePrefixMapper.getInstance();
                marshaller.setProperty("com.sun.xml.internal.bind.namespacePrefixMapper", mapper);
            } catch (PropertyException ee) {
                Object mapper = EHFNamespacePrefixMapper.getInstance();
            	marshaller.setProperty("com.sun.xml.bind.namespacePrefixMapper", mapper);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Marshals to memory; the returned bytes are a complete XML document in the encoding
            // set above.
            marshaller.marshal(deasdv, out);
            return out.toByteArray();
        } catch (DatatypeConfigurationException ex) {
            Logger.getLogger(EhfDesadvFactory.class.getName()).log(Level.SEVERE, null, ex);
        } catch (JAXBException ex) {
            Logger.getLogger(EhfDesadvFactory.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(EhfDesadvFactory.class.getName()).log(Level.SEVERE, null, ex);
        }
	    return null;
	}
	
	/**
	 * Builds the XML for one order head, prints it, and writes it to a temp file named with the
	 * packing list number, then opens it with the desktop's default application. Any failure in
	 * writing or opening the file is only printed.
	 */
	public static void createTestFile(hodeObject hode) {
		byte[] xml = createDesadvXml(new EdiOrder(hode));
		
		System.out.println(new String(xml));
		
		try {
			Path temp = Files.createTempFile("ehfDesadv_" + hode.getPlistenr() + "_deasdv", ".xml");
			Files.write(temp, xml);
			Desktop desktop = Desktop.getDesktop();
			desktop.open(temp.toFile());
		} catch (Exception eee) {
			eee.printStackTrace();
		}
	}

	
}
