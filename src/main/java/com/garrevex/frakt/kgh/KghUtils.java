/*
 * Builds a KGH customs job (TJob) from an order head and its lines, writes it as XML, and previews
 * or uploads it from Swing actions. kghExport loads the hode, its lines, the chosen forwarder and
 * the border crossing by id, then fills one transport and one invoice with weights, volumes,
 * freight and invoice lines. addXmlAsDocument and previewXml marshal that job to a temporary XML
 * file; the first may also store a copy in the CMS, and the second opens it in the desktop viewer.
 * Both actions first save the panel's values into the hode row through UpdateHodeWithNewData,
 * because kghExport reloads the hode from the database and would otherwise miss them.
 */
package com.garrevex.frakt.kgh;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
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
import com.garrevex.frakt.kgh.model.ECustomsLineInfoType;
import com.garrevex.frakt.kgh.model.EIdentificationCode;
import com.garrevex.frakt.kgh.model.EIncoTerm;
import com.garrevex.frakt.kgh.model.EInvoiceType;
import com.garrevex.frakt.kgh.model.EModeOfTransport;
import com.garrevex.frakt.kgh.model.EPartyRole;
import com.garrevex.frakt.kgh.model.EWeightUnit;
import com.garrevex.frakt.kgh.model.TAddress;
import com.garrevex.frakt.kgh.model.TCustomsInfo;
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
import java.util.ArrayList;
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

public class KghUtils
{
	/**
	 * Sent as the job's version field in every exported TJob.
	 */
	private static final String kghVersion = "2.1.25";
	private static EModeOfTransport trasportMode = EModeOfTransport.ROAD;
	private static String jobComment = "";
	private final static BigDecimal m3Factor = new BigDecimal(1000000);

	/**
	 * Assembles the whole job in memory without writing anything. The hode, forwarder and border
	 * crossing are looked up by id here, so any edits must already be saved to the database.
	 * Free-text enum mappings (transport mode, incoterm) fall back to ROAD and DDP when the stored
	 * code is unknown. Freight is set on the transport rather than the invoice, and only when the
	 * delivery term is not DDP.
	 */
	public static TJob kghExport(String kghID, int hodeid, String jobID, String agreementID, String transportBeskrivelse, int speditorid, int grenseovergangid, String regNr) throws DatatypeConfigurationException
	{
		hodeObject hode = EntityService.get(hodeObject.class, hodeid);

		List<linjeObject> linjer = OrdreUtils.getlinjerForHode(hodeid);
		leverandorObject transp = leverandorUtil.getLeverandor(speditorid);
		grenseovergangObject tollSted = EntityService.get(grenseovergangObject.class, grenseovergangid);

		TJob j = new TJob();
		j.setJobID(jobID);
		j.setAgreementID(agreementID);
		j.setVersion(kghVersion);
		firmaObject firma = Workbench.getFirma();
		// The sender party uses the KGH id as both kghId and partyId, with role KCU and the
		// company's e-mail.
		TParty sfcParty = new TParty();
		sfcParty.setPartyType(EPartyRole.KCU);
		sfcParty.setKghId(kghID);
		sfcParty.setPartyId(kghID);
		sfcParty.setEmail(Workbench.getFirma().getEmail());

		j.setSFCParty(sfcParty);
		// Jobs built in developer mode are flagged as tests.
		j.setTestIndicator(Workbench.isDeveloperMode());
		j.setJobDateTime(XMLUtils.getXMLGregorianCalendar(new Date()));
		j.setJobComment(transportBeskrivelse);

		List<TTransport> transportList = j.getTransport();
		TTransport tTransport = new TTransport();

		TCustomsInfo tCustomsInfo = new TCustomsInfo();

		// A single customs info entry of type F_44 with code N271 carries the order number as its
		// description.
		tCustomsInfo.setCustomsLineInfoType(ECustomsLineInfoType.F_44);
		tCustomsInfo.setCode("N271");
		tCustomsInfo.setDescr(hode.getOrdrenr() + "");
		List<TCustomsInfo> customsInfo = new ArrayList<>();
		customsInfo.add(tCustomsInfo);
		tTransport.getCustomsInfo().add(tCustomsInfo);

		tTransport.setTranspCountry("NO");
		tTransport.setTranspRegNo(regNr);
		// ROAD is set first so that it remains in place if the mapping below throws.
		tTransport.setTranspMode(EModeOfTransport.ROAD);
		try
		{
			// fromValue fails on a delivery-mode id that is not a transport-mode value; the catch
			// only prints the accepted values and keeps ROAD.
			tTransport.setTranspMode(EModeOfTransport.fromValue(hode.getLeveringsmateid()));
		}
		catch (Exception e)
		{
			System.err.println("Feil MAPPING MOT transportmåte : " + hode.getLeveringsmateid() + " må være " + EModeOfTransport.ROAD + " / " + EModeOfTransport.AIR + " / " + EModeOfTransport.MRT + " / " + EModeOfTransport.RAIL + " / " + EModeOfTransport.MAIL + "");
		}
		//tollStedAdresse
		TAddress tollStedAdresse = new TAddress();
		tollStedAdresse.setAdr1(tollSted.getNavn());
		tollStedAdresse.setAdr2(tollSted.getAdresse1());
		tollStedAdresse.setCountryCode(tollSted.getLandid());
		tollStedAdresse.setPostalAdr(tollSted.getPoststed());
		tollStedAdresse.setPostalNo(tollSted.getPostnrid());

		tTransport.setBorderXing(tollStedAdresse);
		// The exit customs code is the crossing's name, copied from adr1 of the address just
		// built.
		tTransport.setXingExitCustomsCode(tollStedAdresse.getAdr1());

		// Gross and net mass get the same value, rounded to three decimals; for example 12.34567
		// kg becomes 12.346.
		BigDecimal totalWeightInKG = OrdreFraktUtils.getTotalWeightInKG(linjer).setScale(3, RoundingMode.HALF_UP);
		tTransport.setTotGrossMass(totalWeightInKG);
		tTransport.setTotNetMass(totalWeightInKG);
		tTransport.setWeightUnit(EWeightUnit.KG);
		tTransport.setTotPackages(new BigInteger(hode.getAntall_pakker() + ""));

		BigDecimal nominellTotalM3OnOrder = OrdreFraktUtils.getNominellTotalM3OnOrder(linjer).setScale(3, RoundingMode.HALF_UP);
		BigDecimal totalM3OnOrder = OrdreFraktUtils.getTotalM3OnOrder(linjer).setScale(3, RoundingMode.HALF_UP);

		// The volumes are rounded to three decimals and then cut to whole numbers by toBigInteger,
		// which drops the fraction without rounding: 2.756 m3 is sent as 2.
		tTransport.setTotGrossVol(nominellTotalM3OnOrder.toBigInteger());
		tTransport.setTotNetVol(totalM3OnOrder.toBigInteger());

		TParty tParty = new TParty();
		tParty.setPartyType(EPartyRole.MTR);
		tParty.setName(transp.getNavn());
		tParty.setPartyId(transp.getLeverandorid() + "");

		tTransport.setMainTransporter(tParty);
		transportList.add(tTransport);

		List<TInvoice> invoiceList = j.getInvoice();

		TInvoice invoice = new TInvoice();
		// The invoice is sent as type PI with the order's invoice number and invoice date.
		invoice.setInvoiceNo(hode.getFakturanr() + "");
		invoice.setInvoiceType(EInvoiceType.PI);
		invoice.setInvoiceDate(XMLUtils.getXMLGregorianCalendar(hode.getFakturadato()));

		invoice.setInvoiceText1(hode.getPonumber());
		List<TIdentificationEXT> optInvOrderIdList = invoice.getOptInvOrderId();
		TIdentificationEXT tIdentificationEXT = new TIdentificationEXT();
		tIdentificationEXT.setIdentifierType(EIdentificationCode.ODN);
		tIdentificationEXT.setID(hode.getPonumber() + "");
		// The order reference is identified by the PO number, issued by the customer id.
		tIdentificationEXT.setIssuingPartyId(hode.getKundeid() + "");
		optInvOrderIdList.add(tIdentificationEXT);

		TParty sellerParty = new TParty();
		sellerParty.setPartyType(EPartyRole.SEL);
		sellerParty.setKghId(kghID);
		sellerParty.setPartyId(kghID);
		invoice.setSeller(sellerParty);

		// The buyer's name and address come from the hode, but its org number and EORI (the VAT
		// number field) come from the customer record.
		kundeObject faktura_kunde = KundeUtils.getKunde(hode.getKundeid());
		TParty buyerParty = new TParty();
		buyerParty.setName(hode.getNavn());
		buyerParty.setPartyType(EPartyRole.BUY);
		buyerParty.setOrgNo(faktura_kunde.getOrgnr());
		buyerParty.setEORI(faktura_kunde.getVat_nbr());
		buyerParty.setPartyId(hode.getKundeid() + "");

		invoice.setBuyer(buyerParty);
		TAddress buyerAdress = new TAddress();
		buyerAdress.setPostalAdr(hode.getPoststed());
		buyerAdress.setPostalNo(hode.getPostnrid());
		buyerAdress.setAdr1(hode.getAdresse1());
		buyerAdress.setAdr2(hode.getAdresse2());
		buyerAdress.setCountryCode(hode.getLand_kode());

		buyerParty.setAddress(buyerAdress);

		// DDP is the default delivery term; the try below replaces it only when the hode's term
		// code maps to an EIncoTerm.
		invoice.setDeliveryTermCode(EIncoTerm.fromValue("DDP"));
		try
		{
			invoice.setDeliveryTermCode(EIncoTerm.fromValue(hode.getLeveringsbetid()));
		}
		catch (Exception e)
		{
			System.err.println("Feil MAPPING MOT levbetingelser : " + hode.getLeveringsbetid() + " må være " + Arrays.toString(EIncoTerm.values()));
		}
		// The separate delivery address is used only when both levertadresse1 and levertnavn are
		// longer than one character. For example, levertnavn "X" falls back to the buyer's
		// address.
		if (hode.getLevertadresse1()==null||hode.getLevertadresse1().length()<=1||hode.getLevertnavn()==null||hode.getLevertnavn().length()<=1)
		{
			invoice.setDeliveryTermPlace(buyerAdress);	
		}
		else
		{
			TAddress deliveryTermAddress = new TAddress();
			deliveryTermAddress.setAdr1(hode.getLevertadresse1());
			deliveryTermAddress.setAdr2(hode.getLevertadresse2());
			deliveryTermAddress.setCountryCode(hode.getLevertland_kode());
			deliveryTermAddress.setPostalAdr(hode.getLevertpoststed());
			deliveryTermAddress.setPostalNo(hode.getLevertpostnrid());
			invoice.setDeliveryTermPlace(deliveryTermAddress);
		}

		invoice.setCurrency(hode.getValutaid());
		invoice.setTotalExVat(hode.getVbelopeks());

		invoice.setDiscount(BigDecimal.ZERO);
		invoice.setTotGrossMass(tTransport.getTotGrossMass());
		invoice.setTotNetMass(tTransport.getTotNetMass());

		invoice.setWeightUnit(EWeightUnit.KG);
		invoice.setTotPackages(new BigInteger(hode.getAntall_pakker() + ""));
		// Enum constants are singletons, so the reference comparison with fromValue("DDP") is a
		// plain equality test.
		if ( invoice.getDeliveryTermCode() !=EIncoTerm.fromValue("DDP"))
		{
			try
			{
				BigDecimal belopeks=hode.getBelopeks();
				BigDecimal fas_verdi = hode.getFas_verdi();
				// Freight here is derived as belopeks minus the FAS value, converted with the
				// exchange rate to two decimals and then rounded to whole units. For example,
				// 11000 minus 10000 divided by 10 gives 100.00, sent as 100. A freight-item line
				// in the loop below overwrites this amount.
				BigDecimal fraktFAS = belopeks.subtract(fas_verdi);
				System.out.println("Legger til frakt beløp på invoice via FAS skal ligge på TRANSPORT ref KGH 18.12.2018");

				tTransport.setFreightAmount(fraktFAS.divide(hode.getValutakurs(), 2, RoundingMode.HALF_UP).setScale(0, RoundingMode.HALF_UP));
				tTransport.setFreightCurrency(hode.getValutaid());
			}
			catch (Exception e)
			{
				// Any failure, such as a missing FAS value or exchange rate, is only printed, and
				// the transport keeps no freight amount from this step.
				e.printStackTrace();	
			}	
		}
		invoice.setTotGrossVol(OrdreFraktUtils.getNominellTotalM3OnOrder(linjer));
		invoice.setTotNetVol(OrdreFraktUtils.getTotalM3OnOrder(linjer).toBigInteger());
		List<TInvoiceLine> invoiceLineList = invoice.getInvoiceLine();

		for (linjeObject linje : linjer)
		{
			// Only lines with group id 0 become invoice lines, and the freight item is left out of
			// them.
			if (linje.getGruppeid() == 0)
			{

				if (linje.getVareid() != null && !linje.getVareid().equalsIgnoreCase(firma.getFraktvare()))
				{
					varerObject vare = vareUtil.getVare(linje.getVareid());
					TInvoiceLine tLine = new TInvoiceLine();
					// A TARIC entry is added only when the item exists and has a customs tariff
					// id.
					if (vare != null && vare.getVarer_tolltariff_id() != null)
					{
						System.out.println("Vareid : " + linje.getVareid() + " har tolltariffkode :" + vare.getVarer_tolltariff_id());
						List<TStatInfo> custTaric = tLine.getCustTaric();
						TStatInfo tStatInfo = new TStatInfo();
						tStatInfo.setStatNo1(vare.getVarer_tolltariff_id());
						custTaric.add(tStatInfo);
					}
					tLine.setLineNo(new BigInteger((linje.getLinjenr() + 1) + ""));
					String enhet = linje.getEnhet();
					BigDecimal antall = linje.getAntall();
					tLine.setQuantity(antall);
					tLine.setUnit(enhet);
					tLine.setItemID(linje.getVareid());
					tLine.setItemName(linje.getVarenavn());
					tLine.setCountryOfOrig("NO");

					BigDecimal weightInKGLine = OrdreFraktUtils.getWeightInKGLine(linje).setScale(3, RoundingMode.HALF_UP);
					tLine.setGrossMass(weightInKGLine);
					tLine.setNetMass(weightInKGLine);
					tLine.setWeightUnit(EWeightUnit.KG);

					BigDecimal m3OnLine = OrdreFraktUtils.getM3OnLine(linje).setScale(3, RoundingMode.HALF_UP);
					tLine.setGrossVol(m3OnLine);
					tLine.setNetVol(m3OnLine);

					tLine.setFreightCurrency(hode.getValutaid());
					OrdreFraktUtils.getFraktbelopForLinje(hode, linje, totalM3OnOrder, false);
					// The line amount after discount is divided by the line's currency factor, to
					// two decimals; for example 1250.00 divided by 10 gives 125.00.
					tLine.setAmountExVat(linje.getBelopeksrabatt().divide(linje.getValutafaktor(), 2, RoundingMode.HALF_UP));

					tLine.setDiscountExVat(linje.getRabattkr());
					invoiceLineList.add(tLine);
				}
			}
			// Freight-item lines of any group id set the transport freight for non-DDP terms, and
			// the last such line wins over the FAS-derived amount.
			if (linje.getVareid() != null && linje.getVareid().equalsIgnoreCase(firma.getFraktvare()))
			{
				if ( invoice.getDeliveryTermCode() !=EIncoTerm.fromValue("DDP"))
				{
					System.out.println("Legger til frakt beløp på invoice legges til på TRANSPORT");
					tTransport.setFreightAmount(linje.getBelop().divide(linje.getValutafaktor(), 2, RoundingMode.HALF_UP).setScale(0, RoundingMode.HALF_UP));
					tTransport.setFreightCurrency(hode.getValutaid());					
				}
			}
		}
		// The line count reflects only the lines actually added, so skipped group and freight
		// lines are not counted.
		invoice.setTotNoOfIL(new BigInteger(invoice.getInvoiceLine().size() + ""));
		invoiceList.add(invoice);
		return j;
	}

	/**
	 * Marshals the job under the root element Job in the KGH namespace into a temp file named from
	 * the invoice number and job id; createTempFile adds a random part. Failures in marshalling
	 * are logged and rethrown as IOException. A failed CMS save is only printed, so the file is
	 * still returned.
	 */
	public static File addXmlAsDocument(hodeObject hode, TJob tJob) throws IOException
	{
		File file = File.createTempFile(hode.getFakturanr() + "_" + tJob.getJobID(), ".xml");
		String encoding = "UTF-8";
		try
		{

			JAXBContext jaxbContext = JAXBContext.newInstance(TJob.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			QName qName = new QName("http://kghcustoms.com/sfc/2", "Job");
			JAXBElement<TJob> root = new JAXBElement<TJob>(qName, TJob.class, tJob);

			jaxbMarshaller.marshal(root, file);
			// The CMS copy is kept only for order type 900 or in developer mode, under a fixed
			// folder named KGH_<invoice number>.xml.
			if (hode.getOrdretypeid() == 900 || Workbench.isDeveloperMode())
			{
				try
				{
					rep_nodeObject rep_nodeObject = new rep_nodeObject();
					rep_nodeObject.setName("KGH_" + hode.getFakturanr() + ".xml");

					rep_nodeObject.setParentpath("garrevex/spedisjon/kgh/");
					// The path is built from the parent path and name, so both must be set before
					// this call.
					rep_nodeObject.setPath(rep_nodeObject.getParentpath() + rep_nodeObject.getName());
					CmsDbTools.saveCmsNode(rep_nodeObject, FileUtil.readBytes(file));
					// addRelation reads the node's dbkey, so it must run after saveCmsNode; the
					// node is linked to the hode by its id.
					CmsDbTools.addRelation(rep_nodeObject.getDbkey(), hode.getHodeid() + "", "hode");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

		}
		catch (JAXBException ex)
		{
			Logger.getLogger(KghUtils.class.getName()).log(Level.SEVERE, null, ex);
			throw new IOException(ex);
		}

		return file;

	}

	/**
	 * Writes the same XML as addXmlAsDocument but never stores it and never throws on marshalling
	 * errors. Those are only logged, and the temp file, which createTempFile has already created,
	 * is still returned and opened. The file is shown with the desktop's default handler for its
	 * URI.
	 */
	public static File previewXml(hodeObject hode, TJob tJob) throws IOException
	{
		File file = File.createTempFile(hode.getFakturanr() + "_" + tJob.getJobID(), ".xml");
		String encoding = "UTF-8";

		try
		{

			JAXBContext jaxbContext = JAXBContext.newInstance(TJob.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			QName qName = new QName("", "Job");
			JAXBElement<TJob> root1 = new JAXBElement<TJob>(qName, TJob.class, tJob);
			QName qName1 = new QName("http://kghcustoms.com/sfc/2", "Job");
			JAXBElement<TJob> root = new JAXBElement<TJob>(qName1, TJob.class, tJob);

			jaxbMarshaller.marshal(root, file);
			try
			{

				Desktop.getDesktop().browse(file.toURI());
			}
			catch (IOException ex)
			{
				Logger.getLogger(KghUtils.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		catch (JAXBException ex)
		{
			Logger.getLogger(KghUtils.class.getName()).log(Level.SEVERE, null, ex);
		}

		return file;

	}

	//finnTotalVolumIM3 ... net volume 
	public static BigDecimal getTotalM3OnOrder(List<linjeObject> linjer)
	{
		BigDecimal cbcMeter = BigDecimal.ZERO;

		for (linjeObject line : linjer)
		{

			if (line.getGruppeid() == 0)
			{
				cbcMeter = cbcMeter.add(line.getAktueltvolum());
			}

		}

		return cbcMeter;

	}

	//finnTotal nominellVolumIM3... GrossVol
	public static BigDecimal getNominellTotalM3OnOrder(List<linjeObject> linjer)
	{
		BigDecimal cbcMeter = BigDecimal.ZERO;

		for (linjeObject line : linjer)
		{

			if (line.getGruppeid() == 0)
			{
				cbcMeter = cbcMeter.add(line.getNomineltvolum());
			}

		}

		return cbcMeter;

	}

	/**
	 * For each group-0 line, computes varevekt times antall divided by 1000 at five decimals, then
	 * times enhetsfaktor. For example, 250 times 4 gives 1000, divided by 1000 gives 1.00000, and
	 * times a factor of 1 gives 1 kg.
	 */
	public static BigDecimal getTotalWeightInKG(List<linjeObject> linjer)
	{
		BigDecimal weight = BigDecimal.ZERO;

		for (linjeObject line : linjer)
		{
			if (line.getGruppeid() == 0)
			{
				weight = weight.add(line.getVarevekt().multiply(line.getAntall()).divide(new BigDecimal(1000), 5, RoundingMode.HALF_UP).multiply(line.getEnhetsfaktor()));
			}
		}
		return weight;
	}

	// doubles single quotes so values can be placed inside SQL string literals
	private static String sqlEscape(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Saves forwarder, border crossing, delivery mode, registration number, PO number and note on
	 * one hode row. The SELECT first checks that the row exists; if it does not, nothing is
	 * written and no error is raised. Ids are concatenated as numbers, while text values go
	 * through sqlEscape, so O'Neil is stored from 'O''Neil'. try-with-resources closes the jData
	 * connection on every path.
	 */
	public static void UpdateHodeWithNewData(int hodeid, int speditorid, int grenseovergangid, String levmaateid, String regnr, String notat, String ponumber)
	{
		try (jData sql = new jData())
		{
			sql.query("select 1 from hode where hodeid=" + hodeid);
			if (sql.gotoFirst())
			{
				System.out.println("Finner hodeid :" + hodeid);
				int queryUpdateInt = sql.queryUpdateInt("UPDATE hode \n"
						+ "SET SPEDITORID = " + speditorid + ",\n"
						+ "GRENSEOVERGANGID = " + grenseovergangid + ",\n"
						+ "LEVERINGSMATEID = '" + sqlEscape(levmaateid) + "',\n"
						+ "SPEDISJON_REGNR = '" + sqlEscape(regnr) + "',\n"
						+ "PONUMBER = '" + sqlEscape(ponumber) + "',\n"
						+ "SPEDISJON_NOTAT = '" + sqlEscape(notat) + "' \n"
						+ "WHERE\n"
						+ "hodeid =" + hodeid);
				System.out.println("Hode oppdatert: " + queryUpdateInt);
			}
		}
	}
	/**
	 * Standalone check that prints the result of the DDP comparison for an invoice set to DDP,
	 * then opens an SFTP session with JSch on port 22 and lists the remote root directory. The
	 * custom logger enables every JSch level and sends all messages to stderr.
	 */
	public static void main(String[] args) throws SftpException
	{

		TInvoice invoice = new TInvoice();
		invoice.setDeliveryTermCode(EIncoTerm.DDP);
		if ( invoice.getDeliveryTermCode() != EIncoTerm.fromValue("DDP"))
		{
			System.out.println("IKKE DDP invoice.getDeliveryTermCode(): "+invoice.getDeliveryTermCode().value());
		}
		else
		{
			System.out.println("invoice.getDeliveryTermCode(): "+invoice.getDeliveryTermCode().value());
		}

		String host = "sftp.example";
		String host_user = "sftp-user@host.example";
		String ftpPassword = "<password>";
		String ftpAdress = host;
		String ftpPath="/";
		try
		{
			String ftpUsername = host_user;
			JSch.setLogger(new com.jcraft.jsch.Logger()
			{
				@Override
				public boolean isEnabled(int level)
				{
					return true;
				}

				@Override
				public void log(int level, String message)
				{
					System.err.println(level + " - " + message);
				}
			});

			JSch jsch = new JSch();
			Session session = jsch.getSession(ftpUsername, ftpAdress, 22);
			session.setPassword(ftpPassword);
			session.setConfig("StrictHostKeyChecking", "no");

			session.setConfig("server_host_key", session.getConfig("server_host_key") + ",ssh-rsa");
			session.setConfig("PubkeyAcceptedAlgorithms", session.getConfig("PubkeyAcceptedAlgorithms") + ",ssh-rsa");

			System.err.println("xxxxxxxxxxxxxx: " + session.getConfig("kex"));
			// The connect timeout is 30000 milliseconds.
			session.connect(30000);

			Channel channel = session.openChannel("sftp");
			channel.connect();
			ChannelSftp channelSftp = (ChannelSftp) channel;

			Vector filelist = channelSftp.ls(ftpPath);
			for (int i = 0; i < filelist.size(); i++)
			{
				System.out.println(filelist.get(i).toString());
			}

			// The channel is closed before the session that owns it.
			if (channel != null)
			{
				channel.disconnect();
			}
			if (session != null)
			{
				session.disconnect();
			}

		}
		catch (JSchException ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Preview action: it saves the panel values, then builds the job with job id 0, so no id is
	 * drawn from the broker and nothing is uploaded or stored in the CMS. The selected ids are
	 * parsed as integers, and a NumberFormatException from an empty selection is not one of the
	 * caught types.
	 */
	public static Action getPreviewXmlKGHAction(KghPanel900 panel, hodeObject hode, StandardDialog dialog)
	{

		return new AbstractAction("Forhåndsvis fil", GarrevexIcons.getIcon("images/16/document.png"))
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				StringBuilder stringBuilder = new StringBuilder();
				try
				{
					int kghJobId = 0;

					int speditorid = Integer.parseInt(panel.getLeverandorid_transport().getSelectedId());
					int grenseovergangid = Integer.parseInt(panel.getLeverandorid_xing().getSelectedId());
					String levmaateid = panel.getLevmaate().getSelectedId();
					// Appending "" turns a null text into the string "null" rather than passing
					// null on.
					String regnr = panel.getRegnr().getText() + "";
					String ponumber = panel.getPonumber().getText() + "";
					String notat = panel.getSpedisjon_notat().getText() + "";
					KghUtils.UpdateHodeWithNewData(hode.getHodeid(), speditorid, grenseovergangid, levmaateid, regnr, notat, ponumber);

					TJob kghExport = KghUtils.kghExport(FraktOptionPage.getKghID(), hode.getHodeid(), kghJobId + "", FraktOptionPage.getKghAgreementID(), notat, speditorid, grenseovergangid, regnr);
					KghUtils.previewXml(hode, kghExport);

				}
				catch (DatatypeConfigurationException | NotFoundException | IOException ex)
				{
					MessageBox.createErrorMessageBox("Feil i grunndata", "Sjekk nødvendig verdi i felter for KGH", ex).showDialog();
					Logger.getLogger(FraktOrdrePanel.class.getName()).log(Level.SEVERE, null, ex);
				}

			}
		};

	}
	/**
	 * Send action: it draws a new job id from the broker, saves the panel values, builds the job,
	 * writes the XML and uploads it over SFTP with the settings from FraktOptionPage. On success
	 * it disables itself, so the same dialog cannot send the order twice. Every caught failure
	 * shows an error box and leaves the action enabled.
	 */
	public static AbstractAction getSendToKGHAction(KghPanel900 panel, hodeObject hode, StandardDialog dialog)
	{
		return new AbstractAction("Overfør til KGH", GarrevexIcons.getIcon("images/16/wheel.png"))
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				StringBuilder stringBuilder = new StringBuilder();
				try
				{
					// The job id is drawn before anything can fail, so a failed send still uses up
					// an id.
					int kghJobId = IDBrokerService.nextIdNotEntity("KGH_JOB_ID", 1,  999999);

					int speditorid = Integer.parseInt(panel.getLeverandorid_transport().getSelectedId());
					int grenseovergangid = Integer.parseInt(panel.getLeverandorid_xing().getSelectedId());
					String levmaateid = panel.getLevmaate().getSelectedId();
					String regnr = panel.getRegnr().getText() + "";
					String ponumber = panel.getPonumber().getText() + "";
					String notat = panel.getSpedisjon_notat().getText() + "";
					KghUtils.UpdateHodeWithNewData(hode.getHodeid(), speditorid, grenseovergangid, levmaateid, regnr, notat, ponumber);

					TJob kghExport = KghUtils.kghExport(FraktOptionPage.getKghID(), hode.getHodeid(), kghJobId + "", FraktOptionPage.getKghAgreementID(), notat, speditorid, grenseovergangid, regnr);
					File file = KghUtils.addXmlAsDocument(hode, kghExport);
					
					String ftpAdress = FraktOptionPage.getKghFtpAdress();
					int ftpPort = FraktOptionPage.getKghFtpPort();
					String ftpPath = FraktOptionPage.getKghFtpPath();
					String ftpUsername = FraktOptionPage.getKghFtpUsername();
					String ftpPassword = FraktOptionPage.getKghFtpPassword();

					BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
					// The remote name is the invoice number and job id without the temp file's
					// random part, for example 4711_35.xml.
					String filename = hode.getFakturanr() + "_" + kghJobId + ".xml";

					SFTPClient sftpClient=new SFTPClient();
					Session createSession = sftpClient.createSession(ftpUsername, ftpPassword, ftpAdress, ftpPort);
					// also accept servers that only offer ssh-rsa keys
					createSession.setConfig("server_host_key", createSession.getConfig("server_host_key") + ",ssh-rsa");
					createSession.setConfig("PubkeyAcceptedAlgorithms", createSession.getConfig("PubkeyAcceptedAlgorithms") + ",ssh-rsa");

					ChannelSftp openChannel = sftpClient.connect(createSession);
					// The remote directory is changed only when a path is configured; otherwise
					// the upload goes to the login directory.
					if (ftpPath != null && ftpPath.length() > 0)
					{
						sftpClient.setCurrentDir(openChannel, ftpPath);
						System.out.println("OK setCurrentDir path  : " + ftpPath);

					}
					Vector<ChannelSftp.LsEntry> listEntires = SFTPClient.listEntires(openChannel);
					for (ChannelSftp.LsEntry f : listEntires)
					{
						System.out.println("Filename : " + f.getFilename() + "  sjekker mot-->" + filename);
						// A name already present on the server is only reported; the upload below
						// still goes ahead under the same name.
						if (f.getFilename().equalsIgnoreCase(filename))
						{
							System.err.println("Filen finnes på server fra før..");
						}	
					}
					SFTPClient.uploadFile(openChannel, IOUtils.toByteArray(bis), filename);
					SFTPClient.disconnect(createSession, openChannel);
					MessageBox.createMessageBox("Filen er overført til KGH", "filnavn : "+filename).showDialog();
					// Within an anonymous AbstractAction, this refers to the action itself, so
					// only this button is disabled.
					this.setEnabled(false);
				}
				catch (DatatypeConfigurationException | NotFoundException | IOException | JSchException | SftpException ex)
				{
					MessageBox.createErrorMessageBox("Feil i grunndata", "Sjekk nødvendig verdi i felter for KGH", ex).showDialog();
					Logger.getLogger(FraktOrdrePanel.class.getName()).log(Level.SEVERE, null, ex);
				}

			}
		};
	}

}
