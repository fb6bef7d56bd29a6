/*
 * Turns one order header and its lines into a customs job (TJob), writes it to XML, and either
 * opens it for preview or uploads it to a remote server over SFTP. Two Swing actions drive the
 * flow. Each reads the forwarder, border crossing, mode, registration number, PO number and note
 * from a KghPanel900 and stores them on the hode row through UpdateHodeWithNewData. It then calls
 * kghExport to assemble the job and passes the job to previewXml, or to addXmlAsDocument followed
 * by an SFTP upload. The only state shared across calls is the static version string and a few
 * static fields.
 */
package com.garrevex.frakt.kgh;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.grenseovergangObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBrokerService;
import com.garrevex.db.jData;
import com.garrevex.frakt.FraktOptionPage;
import com.garrevex.frakt.FraktOrdrePanel;
import com.garrevex.frakt.KghPanel900;
import com.garrevex.frakt.kgh.model.EIdentificationCode;
import com.garrevex.frakt.kgh.model.EIncoTerm;
import com.garrevex.frakt.kgh.model.EInvoiceType;
import com.garrevex.frakt.kgh.model.EModeOfTransport;
import com.garrevex.frakt.kgh.model.EPartyRole;
import com.garrevex.frakt.kgh.model.EWeightUnit;
import com.garrevex.frakt.kgh.model.TAddress;
import com.garrevex.frakt.kgh.model.TIdentificationEXT;
import com.garrevex.frakt.kgh.model.TInvoice;
import com.garrevex.frakt.kgh.model.TInvoiceLine;
import com.garrevex.frakt.kgh.model.TJob;
import com.garrevex.frakt.kgh.model.TParty;
import com.garrevex.frakt.kgh.model.TStatInfo;
import com.garrevex.frakt.kgh.model.TTransport;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreFraktUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.purre.lindorff.protocol.sftp.SFTPClient;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.namespace.QName;

import org.apache.commons.io.IOUtils;

/**
 * Stateless helper: every member is static and the class is used without creating instances.
 */
public class KghUtils {

    /**
     * Written into every job as its schema version, so a format change must update this value.
     */
    private final static String kghVersion = "2.1.25";
    private static EModeOfTransport trasportMode = EModeOfTransport.ROAD;
    private static String jobComment = "";
    private static final BigDecimal m3Factor = new BigDecimal(1000000);

    /**
     * Builds a TJob with one transport and one proforma invoice for the order header hodeid. The
     * sender party comes from kghID, the main transporter from the supplier speditorid, and the
     * border office address from grenseovergangid. The invoice carries the buyer, the delivery
     * term and one line per real item line. Lookups that find nothing are not checked here, so a
     * missing header, supplier or crossing fails with an exception when its getters are first
     * used.
     */
    public static TJob kghExport(
            String kghID,
            int hodeid,
            String jobID,
            String agreementID,
            String transportBeskrivelse,
            int speditorid,
            int grenseovergangid,
            String regNr
    ) throws DatatypeConfigurationException {

        hodeObject hode = EntityService.get(hodeObject.class, hodeid);
        // The same line list feeds the weight and volume totals, the invoice lines and the freight
        // amount, so all of them describe the same set of lines.
        List<linjeObject> linjer = OrdreUtils.getlinjerForHode(hodeid);
        
        leverandorObject transp = leverandorUtil.getLeverandor(speditorid); // henter ut alle informasjon for speditør
        grenseovergangObject tollSted = EntityService.get(grenseovergangObject.class, grenseovergangid);
        
        TJob j = new TJob();

        j.setJobID(jobID);
        j.setAgreementID(agreementID);
        j.setVersion(kghVersion);

        firmaObject firma = Workbench.getFirma();

        TParty sfcParty = new TParty();
        sfcParty.setPartyType(EPartyRole.KCU);
        sfcParty.setKghId(kghID);
        sfcParty.setPartyId(kghID);
        sfcParty.setEmail(Workbench.getFirma().getEmail());
        j.setSFCParty(sfcParty);
        // In developer mode the job is flagged as a test, so the receiver can tell test jobs from
        // real ones.
        j.setTestIndicator(Workbench.isDeveloperMode());

        // The job is stamped with the moment of export, not with any date stored on the order.
        j.setJobDateTime(XMLUtils.getXMLGregorianCalendar(new Date()));
        j.setJobComment(transportBeskrivelse);

        List<TTransport> transportList = j.getTransport();

        TTransport tTransport = new TTransport();

        tTransport.setTranspCountry("NO");
        tTransport.setTranspRegNo(regNr);
        // ROAD is set first as a fallback. If the header's leveringsmateid cannot be mapped to a
        // transport mode, the catch only logs the problem and the transport stays ROAD.
        tTransport.setTranspMode(EModeOfTransport.ROAD);
        try {
            tTransport.setTranspMode(EModeOfTransport.fromValue(hode.getLeveringsmateid()));
        } catch (Exception e) {
            System.err.println("Feil MAPPING MOT transportmåte : " + hode.getLeveringsmateid() + " må være " + EModeOfTransport.ROAD + " / " + EModeOfTransport.AIR + " / " + EModeOfTransport.MRT + " / " + EModeOfTransport.RAIL + " / " + EModeOfTransport.MAIL);
        }

        TAddress tollStedAdresse = new TAddress(); // Border Transit Office address
        tollStedAdresse.setAdr1(tollSted.getNavn());
        tollStedAdresse.setAdr2(tollSted.getAdresse1());
        tollStedAdresse.setCountryCode(tollSted.getLandid());
        tollStedAdresse.setPostalAdr(tollSted.getPoststed());
        tollStedAdresse.setPostalNo(tollSted.getPostnrid()) ;
        tTransport.setBorderXing(tollStedAdresse);

        // The exit customs code is filled with the border office name (Adr1) rather than a
        // separate code field.
        tTransport.setXingExitCustomsCode(tollStedAdresse.getAdr1()); // Border Transit Office address name
        // Total weight is rounded half-up to 3 decimals and reused unchanged as both gross and net
        // mass, here and on the invoice.
        BigDecimal totalWeightInKG = OrdreFraktUtils.getTotalWeightInKG(linjer).setScale(3, RoundingMode.HALF_UP);

        tTransport.setTotGrossMass(totalWeightInKG);
        tTransport.setTotNetMass(totalWeightInKG);
        tTransport.setWeightUnit(EWeightUnit.KG);

        tTransport.setTotPackages(new BigInteger(hode.getAntall_pakker() + ""));

        BigDecimal nominellTotalM3OnOrder = OrdreFraktUtils.getNominellTotalM3OnOrder(linjer).setScale(3, RoundingMode.HALF_UP);
        BigDecimal totalM3OnOrder = OrdreFraktUtils.getTotalM3OnOrder(linjer).setScale(3, RoundingMode.HALF_UP);
        // toBigInteger drops the fraction, so a nominal total of 2.756 m3 is sent as 2. Gross
        // volume uses the nominal volume and net volume uses the actual volume.
        tTransport.setTotGrossVol(nominellTotalM3OnOrder.toBigInteger());
        tTransport.setTotNetVol(totalM3OnOrder.toBigInteger());

        // The main transporter is identified by the forwarder's supplier id as text, not by a KGH
        // id.
        TParty tParty = new TParty();
        tParty.setPartyType(EPartyRole.MTR);
        tParty.setName(transp.getNavn());
        tParty.setPartyId(transp.getLeverandorid()+"");
        tTransport.setMainTransporter(tParty);
        transportList.add(tTransport);

        // INIT INVOICE
        List<TInvoice> invoiceList = j.getInvoice();
        TInvoice invoice = new TInvoice();
        invoice.setInvoiceNo(hode.getFakturanr()+"");
        // Every export is sent as invoice type PI. The invoice number, date and PO number come
        // directly from the header.
        invoice.setInvoiceType(EInvoiceType.PI);
        invoice.setInvoiceDate(XMLUtils.getXMLGregorianCalendar(hode.getFakturadato()));
        invoice.setInvoiceText1(hode.getPonumber());

        List<TIdentificationEXT> optInvOrderIdList = invoice.getOptInvOrderId();
        TIdentificationEXT tIdentificationEXT = new TIdentificationEXT();
        tIdentificationEXT.setIdentifierType(EIdentificationCode.ODN);
        // The PO number is also sent as an order identifier issued by the customer, and the
        // customer id stands in as the issuing party id.
        tIdentificationEXT.setID(hode.getPonumber()+"");
        tIdentificationEXT.setIssuingPartyId(hode.getKundeid()+"");
        optInvOrderIdList.add(tIdentificationEXT);

        TParty sellerParty = new TParty();
        sellerParty.setPartyType(EPartyRole.SEL);
        sellerParty.setKghId(kghID);
        sellerParty.setPartyId(kghID);

        invoice.setSeller(sellerParty);

        // The customer record supplies the organisation number and the VAT number, and the VAT
        // number is sent as EORI. The buyer name and address still come from the header.
        kundeObject faktura_kunde = KundeUtils.getKunde(hode.getKundeid());

        TParty buyerParty = new TParty();
        buyerParty.setName(hode.getNavn());
        buyerParty.setPartyType(EPartyRole.BUY);
        buyerParty.setOrgNo(faktura_kunde.getOrgnr()); // Kunden orgnr
        buyerParty.setEORI(faktura_kunde.getVat_nbr());
        buyerParty.setPartyId(hode.getKundeid()+"");

        invoice.setBuyer(buyerParty);

        TAddress billingAdress = new TAddress();
        billingAdress.setPostalAdr(hode.getPoststed());
        billingAdress.setPostalNo(hode.getPostnrid());
        billingAdress.setAdr1(hode.getAdresse1());
        billingAdress.setAdr2(hode.getAdresse2());
        billingAdress.setCountryCode(hode.getLand_kode());

        buyerParty.setAddress(billingAdress);

        // DDP is set first as a fallback. If the header's leveringsbetid is not a valid incoterm,
        // the catch only logs it and DDP remains.
        invoice.setDeliveryTermCode(EIncoTerm.fromValue("DDP")); // default DDP

        try {
           invoice.setDeliveryTermCode(EIncoTerm.fromValue(hode.getLeveringsbetid()));
        } catch(Exception e) {
            System.err.println("Feil MAPPING MOT levbetingelser : " + hode.getLeveringsbetid() + " må være " + Arrays.toString(EIncoTerm.values())  );
        }


        // A separate delivery place is used only when both the delivery address line and the
        // delivery name are longer than one character. Otherwise the billing address object is
        // reused as the delivery place.
        if (hode.getLevertadresse1() != null && hode.getLevertadresse1().length() > 1 && hode.getLevertnavn() != null && hode.getLevertnavn().length() > 1) {
            TAddress deliveryTermAddress = new TAddress();
            deliveryTermAddress.setAdr1(hode.getLevertadresse1());
            deliveryTermAddress.setAdr2(hode.getLevertadresse2());
            deliveryTermAddress.setCountryCode(hode.getLevertland_kode());
            deliveryTermAddress.setPostalAdr(hode.getLevertpoststed());
            deliveryTermAddress.setPostalNo(hode.getLevertpostnrid());
            invoice.setDeliveryTermPlace(deliveryTermAddress);
        } else {
            invoice.setDeliveryTermPlace(billingAdress); // no delivery address, use the billing address
        }

        // Currency and the total excluding VAT are taken from the header unconverted, while the
        // per-line amounts below are divided by each line's currency factor.
        invoice.setCurrency(hode.getValutaid());

        invoice.setTotalExVat(hode.getVbelopeks());

        invoice.setDiscount(BigDecimal.ZERO);

        invoice.setTotGrossMass(tTransport.getTotGrossMass());
        invoice.setTotNetMass(tTransport.getTotNetMass());
        invoice.setWeightUnit(EWeightUnit.KG);

        invoice.setTotPackages(new BigInteger(hode.getAntall_pakker() + ""));

        // Enum constants are singletons, so != tests whether the delivery term is something other
        // than DDP. Only then is freight placed on the transport.
        if(invoice.getDeliveryTermCode() !=  EIncoTerm.fromValue("DDP")) {
            try {
                // frakt beløpet vil ligge på transport

                BigDecimal belopeks = hode.getBelopeks();
                BigDecimal fas_verdi = hode.getFas_verdi();
                // Freight is the header amount excluding VAT minus the FAS value. For example,
                // 10500 minus 10000 gives 500; divided by a rate of 10 that is 50.00, and rounding
                // to scale 0 sends 50. Any failure, such as a null value or a zero rate, is only
                // printed, and the transport then has no freight from this step.
                BigDecimal fraktFAS = belopeks.subtract(fas_verdi);

                System.out.println("Legger til frakt beløp på invoice via FAS skal ligge på TRANSPORT ref KGH 18.12.2018");
                tTransport.setFreightAmount(fraktFAS.divide(hode.getValutakurs(),2, RoundingMode.HALF_UP).setScale(0, RoundingMode.HALF_UP));
                tTransport.setFreightCurrency(hode.getValutaid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The invoice gross volume keeps the unrounded decimal sum, while the net volume is
        // truncated to a whole number.
        invoice.setTotGrossVol(OrdreFraktUtils.getNominellTotalM3OnOrder(linjer));
        invoice.setTotNetVol(OrdreFraktUtils.getTotalM3OnOrder(linjer).toBigInteger());


        List<TInvoiceLine> invoiceLineList = invoice.getInvoiceLine();

        // A text or group line (gruppeid not 0), a line without an item id, or the company's
        // freight item never becomes an invoice line. A freight line is handled by the second if
        // instead.
        for (linjeObject linje : linjer) {
            // grupper er teksttekster og skal ikke med
            if (linje.getGruppeid() == 0 && linje.getVareid() != null && !linje.getVareid().equalsIgnoreCase(firma.getFraktvare())) {
                varerObject vare = vareUtil.getVare(linje.getVareid());

                TInvoiceLine tLine = new TInvoiceLine();
                // The tariff code is attached only when the item exists and has one. Lines without
                // a code go out with no statistics entry.
                if(vare != null && vare.getVarer_tolltariff_id() != null) {
                    System.out.println("Vareid : " + linje.getVareid() + " har tolltariffkode :"  + vare.getVarer_tolltariff_id());
                    List<TStatInfo> custTaric = tLine.getCustTaric();
                    TStatInfo tStatInfo = new TStatInfo();
                    tStatInfo.setStatNo1(vare.getVarer_tolltariff_id());
                    custTaric.add(tStatInfo);
                }

                // linjenr is zero-based on the order, so linjenr 0 is sent as line number 1.
                tLine.setLineNo(new BigInteger((linje.getLinjenr()+1) + ""));

                String enhet = linje.getEnhet();
                BigDecimal antall = linje.getAntall();

                tLine.setQuantity(antall);


                tLine.setUnit(enhet);
                tLine.setItemID(linje.getVareid());

                tLine.setItemName(linje.getVarenavn());
                // Country of origin is fixed to NO for every line, whatever the item.
                tLine.setCountryOfOrig("NO");

                // Line weight and volume are rounded half-up to 3 decimals and used as both gross
                // and net.
                BigDecimal weightInKGLine = OrdreFraktUtils.getWeightInKGLine(linje).setScale(3, RoundingMode.HALF_UP);
                tLine.setGrossMass(weightInKGLine);
                tLine.setNetMass(weightInKGLine);
                tLine.setWeightUnit(EWeightUnit.KG);

                BigDecimal m3OnLine = OrdreFraktUtils.getM3OnLine(linje).setScale(3, RoundingMode.HALF_UP);
                tLine.setGrossVol(m3OnLine);
                tLine.setNetVol(m3OnLine);

                tLine.setFreightCurrency(hode.getValutaid());
                OrdreFraktUtils.getFraktbelopForLinje(hode,linje,totalM3OnOrder,false);

                // The discounted amount excluding VAT is converted by the line's currency factor.
                // For example, 1000 divided by 10 gives 100.00. The discount in kroner is passed
                // on without conversion.
                tLine.setAmountExVat(linje.getBelopeksrabatt().divide(linje.getValutafaktor(),2,RoundingMode.HALF_UP));
                tLine.setDiscountExVat(linje.getRabattkr());


                invoiceLineList.add(tLine);

            }

            // A freight line under a non-DDP term replaces any freight set from the FAS
            // calculation above. With several freight lines, the last one processed wins. For
            // example, 1234 divided by a factor of 10 gives 123.40, which is sent as 123.
            if (linje.getVareid() != null && linje.getVareid().equalsIgnoreCase(firma.getFraktvare()) &&
                invoice.getDeliveryTermCode() != EIncoTerm.fromValue("DDP")) {
                // hvis vi har fraktlinje og ikke DDP skal belopet ligge på transport
                System.out.println("Legger til frakt beløp på invoice legges til på TRANSPORT");

                tTransport.setFreightAmount(linje.getBelop().divide(linje.getValutafaktor(),2, RoundingMode.HALF_UP).setScale(0, RoundingMode.HALF_UP));
                tTransport.setFreightCurrency(hode.getValutaid());
            }
        }

        // The line count equals the number of lines actually added, so skipped text and freight
        // lines are not counted.
        invoice.setTotNoOfIL(new BigInteger(invoice.getInvoiceLine().size() + ""));

        invoiceList.add(invoice);

        return j;
    }

    /**
     * Marshals the job to a temporary XML file and returns that file. For order type 900, or in
     * developer mode, a copy is also stored as a CMS node linked to the header. A CMS failure is
     * only printed and the file is still returned.
     */
    public static File addXmlAsDocument(hodeObject hode, TJob tJob) throws IOException {

        // createTempFile adds a unique part to the fakturanr_jobID prefix, so repeated exports for
        // the same invoice do not overwrite each other.
        File file = File.createTempFile(hode.getFakturanr() + "_" + tJob.getJobID(), ".xml");

        String  encoding = "UTF-8";

        try {

            JAXBContext jaxbContext = JAXBContext.newInstance(TJob.class);

            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            jaxbMarshaller.setProperty(javax.xml.bind.Marshaller.JAXB_FORMATTED_OUTPUT, true);
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            // The root element is Job in the job namespace, wrapped by hand in a JAXBElement so
            // that JAXB knows the element name.
            JAXBElement<TJob> root = new JAXBElement<>(new QName("http://kghcustoms.com/sfc/2", "Job"), TJob.class, tJob );
            jaxbMarshaller.marshal(root, file);

            // store the file in the CMS for spedisjon orders (ordretype 900)
            if (hode.getOrdretypeid() == 900 || Workbench.isDeveloperMode()) {


                try {
                    rep_nodeObject rep_nodeObject = new rep_nodeObject();
                    rep_nodeObject.setName("KGH_" + hode.getFakturanr() + ".xml");
                    // Every export is stored under the same parent folder with the name
                    // KGH_<fakturanr>.xml.
                    rep_nodeObject.setParentpath("garrevex/spedisjon/kgh/");
                    rep_nodeObject.setPath(rep_nodeObject.getParentpath() + rep_nodeObject.getName());

                    CmsDbTools.saveCmsNode(rep_nodeObject, FileUtil.readBytes(file));
                    // The relation uses the dbkey read from the node after saveCmsNode, so the
                    // save must come first. The node is linked to the header by its id as text
                    // with the type hode.
                    CmsDbTools.addRelation(rep_nodeObject.getDbkey(), hode.getHodeid() + "", "hode");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (JAXBException ex) {
            // On a marshalling error no file is returned; the error is passed on as an IOException.
            Logger.getLogger(KghUtils.class.getName()).log(Level.SEVERE, null, ex);
            throw new IOException(ex);
        }
        return file;

    }

    /**
     * Marshals the job like addXmlAsDocument but stores nothing in the CMS. Instead it asks the
     * desktop to open the file. A JAXB error is only logged, and the temp file is still returned
     * even if it is empty or partly written.
     */
    public static File previewXml(hodeObject hode, TJob tJob) throws IOException {

        File file = File.createTempFile(hode.getFakturanr() + "_" + tJob.getJobID(), ".xml");

        String  encoding = "UTF-8";

        try {
            //Init JAXB Context
            JAXBContext jaxbContext = JAXBContext.newInstance(TJob.class);

            //Create Marshaller
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

            jaxbMarshaller.setProperty(javax.xml.bind.Marshaller.JAXB_FORMATTED_OUTPUT, true);
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            QName qName = new QName("", "Job");

            JAXBElement<TJob> root2 = new JAXBElement<>(qName, TJob.class, tJob );
            JAXBElement<TJob> root = new JAXBElement<>(new QName("http://kghcustoms.com/sfc/2", "Job"), TJob.class, tJob );

            // Only root, the namespaced element, is written to the file.
            jaxbMarshaller.marshal(root, file);

            try {
                // If opening the file fails with an IOException, it is logged and the preview file
                // is still returned.
                Desktop.getDesktop().browse(file.toURI());
            } catch (IOException ex) {
                Logger.getLogger(KghUtils.class.getName()).log(Level.SEVERE, null, ex);
            }

        } catch (JAXBException ex) {
            Logger.getLogger(KghUtils.class.getName()).log(Level.SEVERE, null, ex);
        }
        return file;

    }


    /**
     * Sums the actual volume of every line whose gruppeid is 0, skipping text lines. A null volume
     * on such a line makes add throw a NullPointerException.
     */
    public static BigDecimal getTotalM3OnOrder(List<linjeObject> linjer) {
        BigDecimal cbcMeter = BigDecimal.ZERO;

        for (linjeObject line : linjer) {
            boolean isTxt = line.getGruppeid() != 0;
            if (!isTxt) {
                cbcMeter = cbcMeter.add(line.getAktueltvolum());
            }
        }

        return cbcMeter;
    }

    /**
     * Same summation as getTotalM3OnOrder but over the nominal volume.
     */
    public static BigDecimal getNominellTotalM3OnOrder(List<linjeObject> linjer) {
        BigDecimal cbcMeter = BigDecimal.ZERO;

        for (linjeObject line : linjer) {
            boolean isTxt = line.getGruppeid() != 0;
            if (!isTxt) {
                cbcMeter = cbcMeter.add(line.getNomineltvolum());
            }
        }

        return cbcMeter;
    }


    /**
     * Sums weight in kilograms over the non-text lines.
     */
    public static BigDecimal getTotalWeightInKG(List<linjeObject> linjer) {
        // Vekten er i gram !!
        BigDecimal weight = BigDecimal.ZERO;
        for (linjeObject line : linjer) {
            boolean isTxt = line.getGruppeid() != 0;
            if (!isTxt) {
                // The weight is multiplied by the quantity, divided by 1000 at scale 5, then
                // multiplied by the unit factor. For example, 250 g times 4 gives 1000 g, which is
                // 1.00000 kg; with a unit factor of 2 the line adds 2.00000.
                weight = weight.add(line.getVarevekt().multiply(line.getAntall()).divide(new BigDecimal(1000), 5, BigDecimal.ROUND_HALF_UP).multiply(line.getEnhetsfaktor()));

            }
        }
        return weight;
    }

    /**
     * Writes the values chosen in the panel onto the hode row, but only if a row with that id
     * exists. When no row matches, nothing is written and no error is raised.
     */
    public static void UpdateHodeWithNewData(int hodeid, int speditorid, int grenseovergangid, String levmaateid, String regnr, String notat, String ponumber) {

        String select = "select 1 from hode where hodeid=" + hodeid;
        try (jData sql = new jData()) {
            sql.query(select);
            if (sql.gotoFirst()) {
                System.out.println("Finner hodeid :" + hodeid);
                // The int values are concatenated directly, and each text value passes through
                // escapeSql before being placed inside quotes.
                String update = "UPDATE hode \n"
                        + "SET SPEDITORID = " + speditorid + ",\n"
                        + "GRENSEOVERGANGID = " + grenseovergangid + ",\n"
                        + "LEVERINGSMATEID = '" + escapeSql(levmaateid) + "',\n"
                        + "SPEDISJON_REGNR = '" + escapeSql(regnr) + "',\n"
                        + "PONUMBER = '" + escapeSql(ponumber) + "',\n"
                        + "SPEDISJON_NOTAT = '" + escapeSql(notat) + "' \n"
                        + "WHERE\n"
                        + "hodeid =" + hodeid;
                // The number of updated rows is only printed; callers are not told whether the
                // update happened.
                int queryUpdateInt = sql.queryUpdateInt(update);
                System.out.println("Hode oppdatert: " + queryUpdateInt);
            }
        }
    }

    // doubles single quotes so the text stays inside its SQL literal
    private static String escapeSql(String value) {
        // For example, O'Hara becomes O''Hara, and null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Small check that an invoice set to DDP is reported as DDP by the same != comparison that
     * kghExport uses.
     */
    public static void main(String[] args) {
        TInvoice invoice = new TInvoice();
        invoice.setDeliveryTermCode(EIncoTerm.DDP);

        if(invoice.getDeliveryTermCode() !=  EIncoTerm.fromValue("DDP")) {
            System.out.println("IKKE DDP invoice.getDeliveryTermCode(): " +invoice.getDeliveryTermCode().value());
        } else {
            System.out.println("invoice.getDeliveryTermCode(): " +invoice.getDeliveryTermCode().value());
        }


    }

    /**
     * Returns the Preview button action. It saves the panel values, builds the job with job id 0
     * and opens the XML, so no id is drawn from the id broker for a preview.
     */
    public static Action getPreviewXmlKGHAction(KghPanel900 panel, hodeObject hode,  StandardDialog dialog) {
        return new AbstractAction("Forhåndsvis fil", GarrevexIcons.getIcon("images/16/document.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {

                StringBuilder sb = new StringBuilder();

                try {

                    int kghJobId = 0;
                    // The selected ids must be numeric text. Integer.parseInt raises
                    // NumberFormatException otherwise, and that exception is not among those
                    // caught below.
                    int speditorid=Integer.parseInt(panel.getLeverandorid_transport().getSelectedId());
                    int grenseovergangid=Integer.parseInt(panel.getLeverandorid_xing().getSelectedId());
                    String levmaateid = panel.getLevmaate().getSelectedId();
                    String regnr = panel.getRegnr().getText()+"";
                    String ponumber = panel.getPonumber().getText()+"";
                    String notat=panel.getSpedisjon_notat().getText()+"";

                    // The header is updated before the export because kghExport loads the header
                    // by id, and the new PO number and transport mode are read from it.
                    KghUtils.UpdateHodeWithNewData(hode.getHodeid(),speditorid,grenseovergangid,levmaateid,regnr,notat,ponumber);

                    // The note from the panel becomes the job comment.
                    TJob kghExport = KghUtils.kghExport(FraktOptionPage.getKghID(), hode.getHodeid() ,kghJobId+"", FraktOptionPage.getKghAgreementID(), notat,speditorid,grenseovergangid,regnr);
                    KghUtils.previewXml(hode, kghExport);
                } catch (DatatypeConfigurationException | NotFoundException | IOException ex ) {
                    // Every caught failure is reported to the user as a base data error and logged
                    // under the FraktOrdrePanel logger.
                    MessageBox.createErrorMessageBox("Feil i grunndata", "Sjekk nødvendig verdi i felter for KGH", ex).showDialog();
                    Logger.getLogger(FraktOrdrePanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

    }


    /**
     * Returns the Transfer button action. It draws a new job id, saves the panel values, builds
     * and stores the XML, and uploads it over SFTP. After a successful upload the action disables
     * itself.
     */
    public static AbstractAction getSendToKGHAction(KghPanel900 panel, hodeObject hode,   StandardDialog dialog ) {
        return new AbstractAction("Overfør til KGH", GarrevexIcons.getIcon("images/16/wheel.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                StringBuilder sb = new StringBuilder();
                try {

                    // Each transfer takes a fresh id from the id broker under KGH_JOB_ID, with 1
                    // and 999999 passed as bounds, so every upload gets its own job id.
                    int kghJobId = IDBrokerService.nextIdNotEntity("KGH_JOB_ID", 1, 999999);
                    int speditorid=Integer.parseInt(panel.getLeverandorid_transport().getSelectedId());
                    int grenseovergangid=Integer.parseInt(panel.getLeverandorid_xing().getSelectedId());
                    String levmaateid = panel.getLevmaate().getSelectedId();
                    String regnr = panel.getRegnr().getText()+"";
                    String ponumber = panel.getPonumber().getText()+"";
                    String notat=panel.getSpedisjon_notat().getText()+"";

                    KghUtils.UpdateHodeWithNewData(hode.getHodeid(),speditorid,grenseovergangid,levmaateid,regnr,notat,ponumber);

                    TJob kghExport = KghUtils.kghExport(FraktOptionPage.getKghID(), hode.getHodeid() ,kghJobId+"", FraktOptionPage.getKghAgreementID(), notat,speditorid,grenseovergangid,regnr);
                    // The file is created and, where the order type requires it, stored in the CMS
                    // before any connection is made, so a failed upload still leaves the CMS copy.
                    File file = addXmlAsDocument(hode, kghExport);

                    String ftpAdress = FraktOptionPage.getKghFtpAdress();
                    FraktOptionPage.getKghFtpPort();
                    String ftpPath = FraktOptionPage.getKghFtpPath();
                    String ftpUsername = FraktOptionPage.getKghFtpUsername();
                    String ftpPassword = FraktOptionPage.getKghFtpPassword();
                    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));

                    // The remote name is fakturanr_jobId.xml, without the random part of the local
                    // temp file name.
                    String filename = hode.getFakturanr()+"_" + kghJobId + ".xml";

                    SFTPClient sftpClient = new SFTPClient();
                    // The connection uses the user name, password and host configured on the
                    // options page.
                    Session se = SFTPClient.createSession(ftpUsername, ftpPassword, ftpAdress);
                    ChannelSftp channel = SFTPClient.connect(se);

                    // A directory change happens only when a path is configured. Otherwise the
                    // upload goes to the session's starting directory.
                    if(ftpPath != null && ftpPath.length() > 0) {
                        SFTPClient.setCurrentDir(channel, ftpPath);
                        System.out.println("OK setCurrentDir path  : " + ftpPath);
                    }

                    // Finding a file with the same name only prints a warning. The upload below
                    // still runs.
                    Vector<ChannelSftp.LsEntry> list = SFTPClient.listEntires(channel);
                    for(ChannelSftp.LsEntry f : list) {
                        System.out.println("Filename : " + f.getFilename() + "  sjekker mot-->"+filename);
                        if(f.getFilename().equalsIgnoreCase(filename)) {
                            System.err.println("Filen finnes på server fra før..");
                        }
                    }
                    SFTPClient.uploadFile(channel, IOUtils.toByteArray(bis), filename);
                    SFTPClient.disconnect(se, channel);

                    MessageBox.createMessageBox("Filen er overført til KGH","filnavn : " + filename).showDialog();
                    // Disabling the action after a successful transfer stops the same dialog from
                    // sending the order a second time. After a failure it stays enabled so the
                    // user can retry.
                    setEnabled(false);
                } catch (DatatypeConfigurationException | NotFoundException | IOException | JSchException | SftpException  ex) {
                    // Database, XML, I/O and SFTP errors are all shown with the same base data
                    // message, together with the exception.
                    MessageBox.createErrorMessageBox("Feil i grunndata", "Sjekk nødvendig verdi i felter for KGH", ex).showDialog();
                    Logger.getLogger(FraktOrdrePanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
    }
}
