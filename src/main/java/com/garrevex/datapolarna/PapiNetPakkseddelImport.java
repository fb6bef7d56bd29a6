/*
 * Imports a papiNet DeliveryMessageWood packing-slip XML and either creates a new hode record with
 * lines through OrdreDAO or adds the slip's products to an existing hode found from the slip's
 * CustomerOrderNumber. processSource parses the DOM, resolves the supplier by VAT number and maps
 * each product identifier to an internal vareid, aborting with an error result if anything is
 * unresolved. getVareLinjer then adds the lines, and setInterntNotat attaches an internal note.
 * The modified DOM, with job parameters and linjeID attributes added, is stored as a CMS file
 * related to the hode. checkIfFileAlreadyImported later matches that file's name prefix to reject
 * a second import of the same DeliveryMessageNumber.
 */
package com.garrevex.datapolarna;

import com.garrevex.dataObjects.utils.ModelObject;
import com.google.gson.Gson;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.SourceProcessor;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.innkjop.reception.MerchandiseReception;
import com.garrevex.olfi.modules.innkjop.reception.ReceptionUtil;
import com.garrevex.olfi.modules.innkjop.reception.model.Phurcase;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Has no instance fields: all per-import state lives in locals of processSource and is passed
 * explicitly to the helper methods.
 */
public class PapiNetPakkseddelImport implements SourceProcessor {

	/**
	 * Keys of job parameters, read through ImportJobUtil under FORMATID; the storage/location
	 * value is expected as two ids separated by a semicolon.
	 */
	private static final String LAGER_og_LOCATION_PARAM = "lageroglokasjon";
	private static final String ASSET_PARAM = "anleggsmiddel";
	private static final String ENCODING_PARAM = "encoding";

	/**
	 * Also the prefix of every stored file name, which checkIfFileAlreadyImported matches on, so
	 * changing it stops earlier imports from being recognised as duplicates.
	 */
	public static final String FORMATID = "TrelastPakkseddelTilInnkjop";
	public static final String FORMATID_FINALIZED = "#" + FORMATID;

	@Override
	public ImportResultWrapper[] processSource(final byte[] source, final ImportJob job, final String elementId, final ImportStorage storage)
			throws ProcessingException {
		String lageroglokasjon = ImportJobUtil.getParameterValue(job.getFormat(), storage, LAGER_og_LOCATION_PARAM, FORMATID);
        String anleggsmiddel = ImportJobUtil.getParameterValue(job.getFormat(), storage, ASSET_PARAM, FORMATID);
        // A missing encoding parameter falls back to UTF-8; the value is only carried into the
        // JSON embedded in the document, not used for parsing here.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID) == null ? "UTF-8"
                : ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODING_PARAM, FORMATID);
        String storageId = "0";
        String locationId = "0";
        // Splits "storage;location", e.g. "3;12" gives storage "3" and location "12". For "3"
        // alone storageId is already set when vals[1] throws, so location stays "0"; a null
        // parameter leaves both at "0".
        try {
        	String[] vals = lageroglokasjon.split(";");
        	storageId = vals[0].trim();
        	locationId = vals[1].trim();
        } catch (Exception ex) {
        	
        }
        System.out.println(" ------------- lageroglokasjon " + lageroglokasjon);
        System.out.println(" ------------- lager " + storageId);
        System.out.println(" ------------- lokasjon " + locationId);
        System.out.println(" ------------- anleggsmiddel " + anleggsmiddel);
        System.out.println(" ------------- encoding " + encoding);
        List<ImportResultWrapper> importResultWrapper = new ArrayList<>();
        // A single wrapper is built and returned for the whole file, whether the import succeeds
        // or fails.
        ImportResultWrapper imr = new ImportResultWrapper();
        imr.setClazz(EdiOrder.class.getCanonicalName());
        imr.setFormatId(job.getFormat().getId());
        
        // Becomes true only after one branch has saved the hode; it selects between the success
        // and error result at the end.
        boolean ok = false;
        String errorInfo = "";
        // Carries supplier details back in the result, mainly so a failed import shows which
        // organisation number and address could not be matched.
        EdiOrder ediOrder = new EdiOrder();
        
        hodeObject hodeModel =  null;
        
        // Maps the trimmed supplier product identifier to the internal vareid; in the creation
        // branch the first mapping for a key is kept.
        Map<String, String> vareIDlistExists = new HashMap<>();
        // Products that could not be resolved; they become the order lines of ediOrder in the
        // error result.
        ArrayList<EanLineObject> vareIDlistNotExists = new ArrayList<>();
        
        int hodeid = 0;
    	try {
    		// Any parse failure or missing mandatory element below raises an exception that the
    		// outer catch turns into an error result.
    		Document documentPakkseddel = PapiNetPakkseddelUtils.getXmlDocument(source);
    		Element DeliveryMessageWoodHeader = (Element) documentPakkseddel.getElementsByTagName("DeliveryMessageWoodHeader").item(0);
    		
    		// The job parameters are serialised to JSON and appended as an AdditionalText element
    		// under the header. This DOM is what gets stored at the end, so the stored file
    		// records the storage, location, anleggsmiddel and encoding used. The inner class
    		// needs the outer pnpUtils instance.
    		PapiNetPakkseddelUtils pnpUtils = new PapiNetPakkseddelUtils();
    		PapiNetPakkseddelUtils.PapiNetPakkseddelLagerInfo lagerInfo = pnpUtils.new PapiNetPakkseddelLagerInfo(storageId, locationId, anleggsmiddel, encoding);
    		Element AdditionalText = documentPakkseddel.createElement("AdditionalText");
    		AdditionalText.setAttribute("infoFromGarrevex", "jobbParameters");
    		Gson gson = new Gson();
    		AdditionalText.setTextContent(gson.toJson(lagerInfo));
    		DeliveryMessageWoodHeader.appendChild(AdditionalText);

			// Identifies the slip: it goes into the stored file name, the notes and the duplicate
			// check.
			String DeliveryMessageNumber = DeliveryMessageWoodHeader.getElementsByTagName("DeliveryMessageNumber").item(0).getFirstChild().getNodeValue().trim();
			System.out.println("DeliveryMessageNumber is " + DeliveryMessageNumber);
			
			Element DeliveryMessageDate = (Element) DeliveryMessageWoodHeader.getElementsByTagName("DeliveryMessageDate").item(0);
			Element elementDate = ((Element) DeliveryMessageDate.getElementsByTagName("Date").item(0));
			// Year, Month and Day texts are joined with hyphens and parsed as yyyy-MM-dd; a
			// missing element throws before anything is saved.
			Date issueDate =  new SimpleDateFormat("yyyy-MM-dd").parse(
					elementDate.getElementsByTagName("Year").item(0).getFirstChild().getNodeValue().trim()	+ "-"	 
					+ elementDate.getElementsByTagName("Month").item(0).getFirstChild().getNodeValue().trim() + "-"  
					+ elementDate.getElementsByTagName("Day").item(0).getFirstChild().getNodeValue().trim() );
			
			// For DeliveryMessageNumber "A17" the name is "TrelastPakkseddelTilInnkjop_A17_"
			// followed by the issue date in yyyy_MM_dd form.
			String sourceFileName = FORMATID.trim() + "_" + DeliveryMessageNumber.trim() + "_" + new SimpleDateFormat("yyyy_MM_dd").format(issueDate).trim();
			
			String customerOrderNumber = "";
			String originalDeliveryNumber = "";
			String loadingOrderNumber = "";
			// Scans header references by type; if a type occurs more than once, the last one wins.
			NodeList delMsgRefList = DeliveryMessageWoodHeader.getElementsByTagName("DeliveryMessageReference");
			for(int i = 0; i < delMsgRefList.getLength(); i++) {
				Element deliveryMessageRef = (Element) delMsgRefList.item(i);
				if (deliveryMessageRef.getAttribute("DeliveryMessageReferenceType").trim().equals("OriginalDeliveryNumber")) {
					originalDeliveryNumber = deliveryMessageRef.getFirstChild().getNodeValue();
				}
				if (deliveryMessageRef.getAttribute("DeliveryMessageReferenceType").trim().equals("LoadingOrderNumber")) {
					loadingOrderNumber = deliveryMessageRef.getFirstChild().getNodeValue();
				}
				if (deliveryMessageRef.getAttribute("DeliveryMessageReferenceType").trim().equals("CustomerOrderNumber")) {
					customerOrderNumber = deliveryMessageRef.getFirstChild().getNodeValue();
				}
			}
			System.out.println(" DeliveryMessageReference - originalDeliveryNumber  is " + originalDeliveryNumber);
			System.out.println(" DeliveryMessageReference - loadingOrderNumber  is " + loadingOrderNumber);
			System.out.println(" DeliveryMessageReference - customerOrderNumber  is " + customerOrderNumber);
			
			
			// A blank or non-numeric CustomerOrderNumber leaves the id at 0, which skips the
			// lookup and always leads to creating a new hode.
			int inkjopID_int = 0;
			try {
				if (!customerOrderNumber.trim().equals("")) {
					inkjopID_int = Integer.parseInt(customerOrderNumber.trim());
				}
			} catch (Exception ex) {
				
			}
			// Tries four columns in turn (HODEID, INNKJOPSNR, PONUMBER, then REKVISISJONSNR as
			// text), each limited to rows with innkjopsnr above 0 and one of the four listed
			// ORDRETYPEIDs; the first hit supplies hodeid.
			boolean inkjopExists = false;
			if (inkjopID_int > 0) {
	            jData sql = new jData();
	            try {
	            	String ordretype = " and ORDRETYPEID in ( 10001, 10010, 10012, 10020)";
	                sql.query("SELECT HODEID FROM hode WHERE HODEID = " + inkjopID_int + " and innkjopsnr>0 " + ordretype.trim() );
	                if (sql.gotoFirst()) {
	                    hodeid = sql.getPropertyint("HODEID");
	                    inkjopExists = true;
	                } else {
	                	String q = "SELECT HODEID FROM hode WHERE INNKJOPSNR = " + inkjopID_int + " and INNKJOPSNR>0 " + ordretype.trim();
		                sql.query(q);
		                if (sql.gotoFirst()) {
		                    hodeid = sql.getPropertyint("HODEID");
		                    inkjopExists = true;
		                } else {
		                	q = "SELECT HODEID FROM hode WHERE PONUMBER = " + inkjopID_int + " and INNKJOPSNR>0 " + ordretype.trim();
			                sql.query(q);
			                if (sql.gotoFirst()) {
			                    hodeid = sql.getPropertyint("HODEID");
			                    inkjopExists = true;
			                } else {
			                	q = "SELECT HODEID FROM hode WHERE REKVISISJONSNR = '" + inkjopID_int + "' and INNKJOPSNR>0 " + ordretype.trim();
				                sql.query(q);
				                if (sql.gotoFirst()) {
				                    hodeid = sql.getPropertyint("HODEID");
				                    inkjopExists = true;
				                }
			                }
		                }
	                }
	            } finally {
	            	sql.close();
	            }
	        }
			OrdreDAO dao = new OrdreDAO();
			// Set only in the existing-hode branch; a duplicate file is never stored again.
			boolean fileImportedExists = false;
			// Creation branch: nothing is written to the database until supplier and every product
			// have been resolved.
			if (!inkjopExists) {
				int levid = 0;
				Element SupplierParty = (Element) DeliveryMessageWoodHeader.getElementsByTagName("SupplierParty").item(0);
				String supplierVATIdentificationNumber = "";
				// If the supplier lookup throws, kundeid stays 0, the supplier's name and address
				// from the XML are copied into ediOrder for the error result, and errorInfo is set
				// so the import aborts further down.
				try {
					NodeList PartyIdentifierList = SupplierParty.getElementsByTagName("PartyIdentifier");
					for(int i = 0; i < PartyIdentifierList.getLength(); i++) {
						Element PartyIdentifier = (Element) PartyIdentifierList.item(i);
						if (PartyIdentifier.getAttribute("PartyIdentifierType").trim().equals("VATIdentificationNumber")) {
							supplierVATIdentificationNumber = PartyIdentifier.getFirstChild().getNodeValue();
						}
					}
					levid = leverandorUtil.deepGetSupplierByOrganizationNumber(supplierVATIdentificationNumber);
					ediOrder.setKundeid(levid);
				} catch (Exception ex) {
					ex.printStackTrace();
					ediOrder.setKundeid(0);
					ediOrder.setSellerOrganizationNumber(supplierVATIdentificationNumber.trim());
					try	{
						Element NameAddress = (Element) SupplierParty.getElementsByTagName("NameAddress").item(0);
						ediOrder.setNavn(NameAddress.getElementsByTagName("Name1").item(0).getFirstChild().getNodeValue().trim());
						ediOrder.setAdresse1(NameAddress.getElementsByTagName("Address1").item(0).getFirstChild().getNodeValue().trim());
						String postInfo = NameAddress.getElementsByTagName("Address2").item(0).getFirstChild().getNodeValue().trim();
						// Address2 is split at its last space, e.g. "1234 Town" gives postnr
						// "1234" and poststed "Town"; with no space, or only a leading one, the
						// whole text becomes poststed.
						int k = postInfo.lastIndexOf(" ");
						if (k > 0) {
							ediOrder.setPostnrid(postInfo.substring(0, k).trim());
							ediOrder.setPoststed(postInfo.substring(k).trim());
						} else {
							ediOrder.setPoststed(postInfo.trim());
						}
						ediOrder.setLand(NameAddress.getElementsByTagName("Address3").item(0).getFirstChild().getNodeValue().trim());
						ediOrder.setLand_kode(((Element) NameAddress.getElementsByTagName("Country").item(0)).getAttribute("ISOCountryCode"));
					} catch (Exception ex1) {
						ex1.printStackTrace();
					}
					errorInfo = "Finner ikke leverandorID til orgnr.: " + supplierVATIdentificationNumber.trim() + ";";
				}
				
				// Only the first DeliveryShipmentLineItem/Product/ProductIdentifier of each
				// product group is read. Its text is resolved with vareUtil.getVareid for the
				// found supplier and must pass TrelastUtil.isTrelastLagerfortPakkeVare; otherwise
				// the product goes to the not-found list.
				Element DeliveryMessageShipment = (Element) documentPakkseddel.getElementsByTagName("DeliveryMessageShipment").item(0);
				try {
					NodeList DeliveryMessageProductGroupList = DeliveryMessageShipment.getElementsByTagName("DeliveryMessageProductGroup");
					for(int i = 0; i < DeliveryMessageProductGroupList.getLength(); i++) {
						Element DeliveryMessageProductGroup = (Element) DeliveryMessageProductGroupList.item(i);
						Element DeliveryShipmentLineItem = (Element) DeliveryMessageProductGroup.getElementsByTagName("DeliveryShipmentLineItem").item(0);
						Element Product = (Element) DeliveryShipmentLineItem.getElementsByTagName("Product").item(0);
						Element ProductIdentifier = (Element) Product.getElementsByTagName("ProductIdentifier").item(0);
						String vareid_Lev = ProductIdentifier.getFirstChild().getNodeValue();
						try {
							String vareid_Z = vareUtil.getVareid(vareid_Lev, vareid_Lev, levid, vareid_Lev, vareid_Lev);
							if (!TrelastUtil.isTrelastLagerfortPakkeVare(vareid_Z)) {
								throw new NotFoundException("Fant ikke vare");
							}
							if (!vareIDlistExists.containsKey(vareid_Lev.trim())) {
								vareIDlistExists.put(vareid_Lev.trim(), vareid_Z.trim());
							}
						} catch (Exception ex) {
							vareIDlistNotExists.add(createEanLineObject(vareid_Lev, Product));
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				// Unresolved products take priority over the empty-slip message; any non-blank
				// errorInfo, including a supplier error, aborts before the hode is created.
				if (!vareIDlistNotExists.isEmpty()) {
					errorInfo+= " Fant ikke varer eller vare er ikke en Trelast vare";
				} else if (vareIDlistExists.isEmpty()) {
					errorInfo+= " Ingen varer definert på pakkseddelen";
				}
				
				if (!errorInfo.trim().equals("")) {
					throw new Exception(errorInfo.trim());
				}
					
				// The DAO is switched to this mode before the hode model is taken from it, and
				// putLeverandorInHode needs kundeid set first.
				dao.setInnkjop(true);
				hodeModel = dao.getHodeModel();
				hodeModel.setKundeid(levid);
				OrdreUtils.putLeverandorInHode(hodeModel);
		    	
				// Delivery address source in order of preference:
				// ShipToInformation/ShipToCharacteristics/ShipToParty, then ReceiverParty, then
				// SupplierParty.
				Element ShipToInformation = (Element) DeliveryMessageWoodHeader.getElementsByTagName("ShipToInformation").item(0);
				if (ShipToInformation == null) {
					Element ReceiverParty = (Element) DeliveryMessageWoodHeader.getElementsByTagName("ReceiverParty").item(0);
					if (ReceiverParty == null) {
						setLeveringsAddressInfo(hodeModel, SupplierParty);
					} else {
						setLeveringsAddressInfo(hodeModel, ReceiverParty);
					}
				} else {
					Element ShipToCharacteristics = (Element) ShipToInformation.getElementsByTagName("ShipToCharacteristics").item(0);
					Element ShipToParty = (Element) ShipToCharacteristics.getElementsByTagName("ShipToParty").item(0);
					setLeveringsAddressInfo(hodeModel, ShipToParty);
				}
		    	
				// Every date on the new hode is set to the slip's issue date; getVareLinjer copies
				// plistedato onto each line.
				hodeModel.setSelgerid(Workbench.getUser().getSelgerid());
				hodeModel.setOrdretypeid(10020);
				hodeModel.setFakturatype("F");
				hodeModel.setVaaresref(originalDeliveryNumber.trim());	// EGEN REFERANSE
				hodeModel.setRekvisisjonsnr(customerOrderNumber.trim());
				hodeModel.setPlistedato(new Timestamp(issueDate.getTime()));
				hodeModel.setOpprettetdato(new Timestamp(issueDate.getTime()));
				hodeModel.setOlistedato(new Timestamp(issueDate.getTime()));
				hodeModel.setLeveringsdato(new Timestamp(issueDate.getTime()));
				hodeModel.setLevdatobekreftet(new Timestamp(issueDate.getTime()));
				hodeModel.setLevdatoonsket(new Timestamp(issueDate.getTime()));
			
				// The first save assigns hodeid, which the lines and the note need; auto-save is
				// switched on before any line is added.
				dao.lagre(hodeModel);
				hodeid = dao.getHodeModel().getHodeid();
				System.err.println("  -------------- Saved Inkjop, hodeid: " + hodeid + "  " + hodeModel.getOrdretypeid());
				dao.setAutoLagreLinje(true);
				
				// An empty line list means no existing line can match, so every mapped product
				// becomes a new line; the returned skip text is not used here.
				getVareLinjer(DeliveryMessageShipment, vareIDlistExists, dao, new ArrayList<linjeObject>(), storageId, locationId, anleggsmiddel);
				
				String info = "Dette er en bestilling som er auto-generert fra \"DeliveryMessageWood\" (xml) fil.\n"
						+ "Legger på \"Innkjøp - Mottak\".\n"
						+ "DeliveryMessageNumber: "	+ DeliveryMessageNumber + "\n"
						+ "Loggen, inkludert denne filen som vedlegg, er opprettet under: \"Import Jobber - Import Historikk\"";
					
				setInterntNotat(hodeid, info);
				
				// Recalculating after the lines exist and saving again stores totals that include
				// them.
				dao.calculateOrdre();
				dao.lagre(hodeModel);
				
			} else {	// if (inkjopExists)
				// Existing-hode branch. Only types 10001, 10010 and 10012 enable the DAO mode, so
				// on a hode already of type 10020 getVareLinjer adds no new lines and reports
				// those products instead.
				dao.hente(ModelObject.DATA_EQUAL, hodeid);
				hodeModel = dao.getHodeModel();
				dao.setInnkjop(hodeModel.getOrdretypeid() == 10001 || hodeModel.getOrdretypeid() == 10010 || hodeModel.getOrdretypeid() == 10012);
			
				// The check also writes an internal note on the hode; kundeid -1 on ediOrder marks
				// this duplicate case in the error result.
				fileImportedExists = checkIfFileAlreadyImported(DeliveryMessageNumber, dao);
				if (fileImportedExists) {
					ediOrder.setKundeid(-1);
					errorInfo= "Filen med DeliveryMessageNumber: " + DeliveryMessageNumber.trim() + " er importert fra før på Innkjøp: "  
							+ hodeModel.getOrdrenr()+ " ( hodeid: " + hodeid + " )";
					throw new Exception(errorInfo.trim());
				}
	
				// Same supplier resolution as the creation branch, then compared with the supplier
				// on the existing hode.
				int inkjopsLevid = hodeModel.getKundeid();
				int levid = 0;
				Element SupplierParty = (Element) DeliveryMessageWoodHeader.getElementsByTagName("SupplierParty").item(0);
				String supplierVATIdentificationNumber = "";
				try {
					NodeList PartyIdentifierList = SupplierParty.getElementsByTagName("PartyIdentifier");
					for(int i = 0; i < PartyIdentifierList.getLength(); i++) {
						Element PartyIdentifier = (Element) PartyIdentifierList.item(i);
						if (PartyIdentifier.getAttribute("PartyIdentifierType").trim().equals("VATIdentificationNumber")) {
							supplierVATIdentificationNumber = PartyIdentifier.getFirstChild().getNodeValue();
						}
					}
					levid = leverandorUtil.deepGetSupplierByOrganizationNumber(supplierVATIdentificationNumber);
					ediOrder.setKundeid(levid);
				} catch (Exception ex) {
					ex.printStackTrace();
					ediOrder.setKundeid(0);
					ediOrder.setSellerOrganizationNumber(supplierVATIdentificationNumber.trim());
					try	{
						Element NameAddress = (Element) SupplierParty.getElementsByTagName("NameAddress").item(0);
						ediOrder.setNavn(NameAddress.getElementsByTagName("Name1").item(0).getFirstChild().getNodeValue().trim());
						ediOrder.setAdresse1(NameAddress.getElementsByTagName("Address1").item(0).getFirstChild().getNodeValue().trim());
						String postInfo = NameAddress.getElementsByTagName("Address2").item(0).getFirstChild().getNodeValue().trim();
						int k = postInfo.lastIndexOf(" ");
						if (k > 0) {
							ediOrder.setPostnrid(postInfo.substring(0, k).trim());
							ediOrder.setPoststed(postInfo.substring(k).trim());
						} else {
							ediOrder.setPoststed(postInfo.trim());
						}
						ediOrder.setLand(NameAddress.getElementsByTagName("Address3").item(0).getFirstChild().getNodeValue().trim());
						ediOrder.setLand_kode(((Element) NameAddress.getElementsByTagName("Country").item(0)).getAttribute("ISOCountryCode"));
					} catch (Exception ex1) {
						ex1.printStackTrace();
					}
					errorInfo = "Finner ikke leverandorID til orgnr.: " + supplierVATIdentificationNumber.trim() + ";";
				}
				// A resolved supplier that differs from the hode's supplier replaces errorInfo and
				// aborts the import below.
				if (levid > 0 &&  levid != inkjopsLevid) {
					errorInfo= "Leverandør: " + levid + " er ikke det samme som på Innkjøp: "  + hodeModel.getOrdrenr() + " ( hodeid: " + hodeid + " ) med leverandør: " + inkjopsLevid + ";";
				}
				
				List<linjeObject> linjer = dao.getOrdreLinjer().getLinjer();
				
				Element DeliveryMessageShipment = (Element) documentPakkseddel.getElementsByTagName("DeliveryMessageShipment").item(0);
				try {
					NodeList DeliveryMessageProductGroupList = DeliveryMessageShipment.getElementsByTagName("DeliveryMessageProductGroup");
					for(int i = 0; i < DeliveryMessageProductGroupList.getLength(); i++) {
						Element DeliveryMessageProductGroup = (Element) DeliveryMessageProductGroupList.item(i);
						Element DeliveryShipmentLineItem = (Element) DeliveryMessageProductGroup.getElementsByTagName("DeliveryShipmentLineItem").item(0);
						Element Product = (Element) DeliveryShipmentLineItem.getElementsByTagName("Product").item(0);
						Element ProductIdentifier = (Element) Product.getElementsByTagName("ProductIdentifier").item(0);
						String vareid_Lev = ProductIdentifier.getFirstChild().getNodeValue();
						try {
							boolean lineFound = false;
							// getAttribute returns an empty string when linjeID is absent, and no
							// line id matches that, so such products fall through to the vareid
							// lookup.
							String xLinjeid = ProductIdentifier.getAttribute("linjeID");
							if (xLinjeid != null) {
								linjeObject line = linjer.stream().filter(linjeObject -> xLinjeid.equals(linjeObject.getLinjeid() + "")).findAny().orElse(null);
								if (line != null) {
									System.out.println("Fant linje id : " + xLinjeid + "   antall : " + line.getAntall());
									// A linjeID match overwrites any earlier mapping for the same
									// supplier product id with the line's vareid.
									vareIDlistExists.put(vareid_Lev.trim(), line.getVareid().trim());
									lineFound = true;
								} else {
									System.out.println("Fant ikke innkjøpslinje med linjeid : " + xLinjeid);
								}
							} 
							if (!lineFound) {
								String vareid_Z = vareUtil.getVareid(vareid_Lev, vareid_Lev, levid, vareid_Lev, vareid_Lev);
								if (!TrelastUtil.isTrelastLagerfortPakkeVare(vareid_Z)) {
									throw new NotFoundException("Fant ikke vare");
								}
								if (!vareIDlistExists.containsKey(vareid_Lev.trim())) {
									vareIDlistExists.put(vareid_Lev.trim(), vareid_Z.trim());
								}
							}							
						} catch (Exception ex) {
							vareIDlistNotExists.add(createEanLineObject(vareid_Lev, Product));
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			

				// Same abort rules as the creation branch; nothing has been saved on the hode in
				// this branch yet.
				if (!vareIDlistNotExists.isEmpty()) {
					errorInfo+= " Fant ikke varer eller vare er ikke en Trelast vare";
				} else if (vareIDlistExists.isEmpty()) {
					errorInfo+= " Ingen varer definert på pakkseddelen";
				}
				
				if (!errorInfo.trim().equals("")) {
					throw new Exception(errorInfo.trim());
				}
	
				dao.setAutoLagreLinje(true);		
				// Existing lines are passed so that products already present on the hode are
				// matched and not added again.
				String errorInfoNewVarer = getVareLinjer(DeliveryMessageShipment, vareIDlistExists, dao, linjer, storageId, locationId, anleggsmiddel);
				
				String info = "Innkjøpet har fått \"DeliveryMessageWood\" (xml) fil.\n"
				    		+ "DeliveryMessageNumber: " + DeliveryMessageNumber + "\n"
				    		+ "Loggen, inkludert denne filen som vedlegg, er opprettet under: \"Import Jobber - Import Historikk\""
				    		+ (errorInfoNewVarer.trim().equals("") ? "" 
				    		: "\nFølgende varer er definert i filen, men ble ikke opprettet i Innkjøp fordi innkjøpstypen(Mottak eller videre...) ikke tillater det:\n" + errorInfoNewVarer.trim());
				
				setInterntNotat(hodeid, info);
				
				// The type is changed only after getVareLinjer, because the DAO mode used there
				// was derived from the previous type.
				hodeModel.setOrdretypeid(10020);
				hodeModel.setVaaresref(originalDeliveryNumber.trim());	// EGEN REFERANSE
				hodeModel.setRekvisisjonsnr(customerOrderNumber.trim());
				
				dao.calculateOrdre();
				dao.lagre(hodeModel);
			}
			ok = true;
			// The DOM, now holding AdditionalText and the linjeID attributes, is written by an
			// identity Transformer to a temp file whose name starts with sourceFileName. It is
			// saved in the CMS and related to the hode, which is what the duplicate check scans. A
			// failure here is only printed and does not change ok.
			if (!fileImportedExists) {
				try {
					TransformerFactory transformerFactory = TransformerFactory.newInstance();
					Transformer transformer = transformerFactory.newTransformer();
					DOMSource sourceNewDocument = new DOMSource(documentPakkseddel);
				    ByteArrayOutputStream bos = new ByteArrayOutputStream();
				    StreamResult result = new StreamResult(bos);
				    transformer.transform(sourceNewDocument, result);
		
				    byte[] newFile = bos.toByteArray();
					
				    Path tempFile = Files.createTempFile(sourceFileName.trim(), ".xml");
					Files.write(tempFile, newFile);
					rep_nodeObject saveNewFile = CmsUtil.saveNewFile(dao.getHodeModel(), tempFile.toFile());
					CmsDbTools.insertRelation(saveNewFile, dao.getHodeModel());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}

    	// On success the result goes to history and the reception view for the hode is opened in
    	// the main form; a failure opening it is only printed.
    	if (ok) {
            imr.setResultObject(ediOrder);
            imr.setDescription("Imported. Innkjøp: " 
            		+ hodeModel.getOrdrenr() + " ( hodeid: " + hodeModel.getHodeid() 
            		+ " ); " + "  Rekvisisjonsnr: " + hodeModel.getRekvisisjonsnr().trim()
                    );
            imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);

            try {
            	Phurcase p = ReceptionUtil.createPurchaseLines(hodeModel);
            	MerchandiseReception mr = new MerchandiseReception(p);
            	mr.activate();
            	dataForm xf = (dataForm)UpdateManager.INSTANCE.getMainForm();
            	mr.setSuperForm(xf, null);
            	xf.setNewMainPanel(null, mr);	
            } catch (Exception ex) {
            	ex.printStackTrace();
            }
            
            
        } else {
        	// On failure the unresolved products are returned as lines so the file can be
        	// processed further by a user.
        	ediOrder.setOrderLines(vareIDlistNotExists);
            imr.setResultObject(ediOrder);
            imr.setDescription("ERROR - " + errorInfo.trim());
            imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
        }
        importResultWrapper.add(imr);
        return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
	}
	
	/**
	 * Builds a placeholder line with unit LM for an unresolved product. The name is SpeciesCode
	 * plus GradeName from the SoftwoodLumber path; if that path is missing, the line still returns
	 * with only the supplier id and unit set.
	 */
	protected EanLineObject createEanLineObject(String vareid_Lev, Element Product) {
        EanLineObject l = new EanLineObject();
		l.setLeverandorvareid(vareid_Lev);
		l.setEnhet("LM");
		try {
			Element WoodProducts = (Element) Product.getElementsByTagName("WoodProducts").item(0);
			Element WoodTimbersDimensionalLumberBoards = (Element) WoodProducts.getElementsByTagName("WoodTimbersDimensionalLumberBoards").item(0);
			Element SoftwoodLumber = (Element) WoodTimbersDimensionalLumberBoards.getElementsByTagName("SoftwoodLumber").item(0);
			Element SoftwoodLumberCharacteristics = (Element) SoftwoodLumber.getElementsByTagName("SoftwoodLumberCharacteristics").item(0);
			Element LumberSpecies = (Element) SoftwoodLumberCharacteristics.getElementsByTagName("LumberSpecies").item(0);
			String SpeciesCode = LumberSpecies.getElementsByTagName("SpeciesCode").item(0).getFirstChild().getNodeValue();
			Element LumberGrade = (Element) SoftwoodLumberCharacteristics.getElementsByTagName("LumberGrade").item(0);
			String GradeName = LumberGrade.getElementsByTagName("GradeName").item(0).getFirstChild().getNodeValue();
			
			l.setVarenavn(SpeciesCode.trim() + " " + GradeName);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return l;
	}
	
	/**
	 * For each product group: skip it if its linjeID matches a given line, else map it through
	 * vareIDlist. If a given line has the same vareid, its id is stamped on the product and it is
	 * skipped. Otherwise a new line is added when the DAO is in innkjop mode, or else listed in
	 * the returned text. Any exception is rethrown unchecked, aborting the import.
	 */
	protected String getVareLinjer(Element DeliveryMessageShipment, Map<String, String> vareIDlist, OrdreDAO dao, List<linjeObject> linjer, String storageId, String locationId, String anleggsmiddel) {
		String errorInfoNewVarer = "";
		try {
			NodeList DeliveryMessageProductGroupList = DeliveryMessageShipment.getElementsByTagName("DeliveryMessageProductGroup");
			for(int i = 0; i < DeliveryMessageProductGroupList.getLength(); i++) {
				Element DeliveryMessageProductGroup = (Element) DeliveryMessageProductGroupList.item(i);
				Element DeliveryShipmentLineItem = (Element) DeliveryMessageProductGroup.getElementsByTagName("DeliveryShipmentLineItem").item(0);
				Element Product = (Element) DeliveryShipmentLineItem.getElementsByTagName("Product").item(0);
				Element ProductIdentifier = (Element) Product.getElementsByTagName("ProductIdentifier").item(0);
				String vareid_Lev = ProductIdentifier.getFirstChild().getNodeValue();
				System.out.println(" *****************  vareid_Lev: "+ vareid_Lev);

				String xLinjeid = ProductIdentifier.getAttribute("linjeID");
				linjeObject line;
				// The assignment inside the condition runs only when xLinjeid is non-null; line is
				// not read afterwards.
				if (xLinjeid == null || (line = linjer.stream().filter(linjeObject -> xLinjeid.equals(linjeObject.getLinjeid() + "")).findAny().orElse(null)) == null) {
				
					// keys of vareIDlist are stored trimmed
					String vareid_Z = vareIDlist.get(vareid_Lev.trim());
					// Matching on vareid takes any line with that vareid, so two product groups
					// mapping to the same vareid are both pointed at one existing line.
					if (!linjer.isEmpty()) {
						linjeObject line1 = linjer.stream().filter(linjeObject -> vareid_Z.trim().equals(linjeObject.getVareid().trim())).findAny().orElse(null);
						if (line1 != null) {
							ProductIdentifier.setAttribute("linjeID", line1.getLinjeid() + "");
							continue;
						}
					}
					varerObject v = vareUtil.getVare(vareid_Z);
					
					if (dao.isInnkjop()) {
						
						// The slip's line number and the line-level CustomerOrderNumber become the
						// line's fremmedreflinjenr and fremmedrefordrenr.
						Element DeliveryShipmentLineItemNumber = (Element) DeliveryShipmentLineItem.getElementsByTagName("DeliveryShipmentLineItemNumber").item(0);
						String fremmedreflinjenr = DeliveryShipmentLineItemNumber.getFirstChild().getNodeValue();
						
						String customerOrderNumber = "";
						NodeList delMsgRefList = DeliveryShipmentLineItem.getElementsByTagName("DeliveryMessageReference");
						for(int j = 0; j < delMsgRefList.getLength(); j++) {
							Element deliveryMessageRef = (Element) delMsgRefList.item(j);
							if (deliveryMessageRef.getAttribute("DeliveryMessageReferenceType").trim().equals("CustomerOrderNumber")) {
								customerOrderNumber = deliveryMessageRef.getFirstChild().getNodeValue();
							}
						}
						
						Element ProductGroupSummary = (Element) DeliveryMessageProductGroup.getElementsByTagName("ProductGroupSummary").item(0);
						
						String RunningLength = "";
						String ActualVolume = "";
						String Volume = "";
						// Quantities are picked by QuantityType from the group summary; a repeated
						// type keeps its last value.
						NodeList TotalInformationalQuantityList = ProductGroupSummary.getElementsByTagName("TotalInformationalQuantity");
						for(int j = 0; j < TotalInformationalQuantityList.getLength(); j++) {
							Element TotalInformationalQuantity = (Element) TotalInformationalQuantityList.item(j);
							Element Value = (Element) TotalInformationalQuantity.getElementsByTagName("Value").item(0);
							if (TotalInformationalQuantity.getAttribute("QuantityType").trim().equals("RunningLength")) {
								RunningLength = Value.getFirstChild().getNodeValue();
							}
							if (TotalInformationalQuantity.getAttribute("QuantityType").trim().equals("ActualVolume")) {
								ActualVolume = Value.getFirstChild().getNodeValue();
							}
							if (TotalInformationalQuantity.getAttribute("QuantityType").trim().equals("Volume")) {
								Volume = Value.getFirstChild().getNodeValue();
							}
							
						}
						linjeObject l = dao.getNewOrdreLinje();
						l.setVareid(vareid_Z);
						l.setVarenavn(v.getVarenavn());
						l.setLeverandorid(dao.getHodeModel().getKundeid());
						l.setLeverandorvareid(vareid_Lev);
						l.setFremmedreflinjenr(fremmedreflinjenr);	
						l.setFremmedrefordrenr(customerOrderNumber);
						// This price is replaced further down by getInnkjopspris, which is the
						// value the line keeps.
						l.setEnhetspris(v.getKostpris());
						
						l.setEnhet("LM");
						l.setSelgerid(Workbench.getUser().getSelgerid());
								
						// Each optional setting is wrapped on its own, so a non-numeric storage id
						// leaves lagerid unset without stopping the line.
						try {
							l.setLagerid(Integer.parseInt(storageId));
						} catch (Exception ex) {}
						try {
							l.setLokasjonid(Integer.parseInt(locationId));
						} catch (Exception ex) {}
						try {
							l.setAnleggsregisterid(anleggsmiddel);
						} catch (Exception ex) {}
						try {
							l.setAnleggsregisternavn(RecordNameUtil.getAnleggsregisterName(anleggsmiddel));
						} catch (Exception ex) {}

						// Quantities come from RunningLength, in running metres. An empty or
						// non-numeric value, or an empty Volume or ActualVolume, makes BigDecimal
						// throw. The exception then ends the loop and fails the import.
						l.setAntall(new BigDecimal(RunningLength.trim()));
						l.setAntall_1(new BigDecimal(RunningLength.trim()));
						l.setAntallbestilt(new BigDecimal(RunningLength.trim()));
						
						l.setNomineltvolum(new BigDecimal(Volume.trim()));
						l.setAktueltvolum(new BigDecimal(ActualVolume.trim()));

						l.setEnhetspris(v.getInnkjopspris());
						
					    l.setLeveringsdato(dao.getHodeModel().getPlistedato());
					    l.setLevdatoonsket(dao.getHodeModel().getPlistedato());
					    l.setLeveringsdatobekr(dao.getHodeModel().getPlistedato());
					    l.setLagerstyring(true);
					    
					    // Auto-save is on, so the line gets its id when added; that id is then
					    // stamped into the DOM as linjeID, and it reaches the stored file.
					    dao.addLinjeObject(l);
					    ProductIdentifier.setAttribute("linjeID", l.getLinjeid() + "");
					} else {
						// Lists each product that was not added because the DAO is not in innkjop
						// mode.
						errorInfoNewVarer+= "\n-- vareID: " + v.getVareid().trim() + "   leverandørID: " +vareid_Z.trim(); 
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		return errorInfoNewVarer;
	}
	
    /**
     * Copies name, address, postal data and country from the element's first NameAddress onto the
     * hode's delivery fields. Fields are filled in order until one is missing; a bad Address2 is
     * isolated, any other failure leaves the remaining fields untouched without error.
     */
    public void setLeveringsAddressInfo(hodeObject hodeModel, Element mainElement) {
		try {
			Element NameAddress = (Element) mainElement.getElementsByTagName("NameAddress").item(0);
			
			hodeModel.setLevertnavn(NameAddress.getElementsByTagName("Name1").item(0).getFirstChild().getNodeValue().trim());
			hodeModel.setLevertadresse1(NameAddress.getElementsByTagName("Address1").item(0).getFirstChild().getNodeValue().trim());
					
			try {
				String postInfo = NameAddress.getElementsByTagName("Address2").item(0).getFirstChild().getNodeValue().trim();
				int k = postInfo.lastIndexOf(" ");
				if (k > 0) {
					hodeModel.setLevertpostnrid(postInfo.substring(0, k).trim());
					hodeModel.setLevertpoststed(postInfo.substring(k).trim());
				} else {
					hodeModel.setLevertpoststed(postInfo.trim());
				}
			} catch (Exception ex) {
			}
			
			hodeModel.setLevertland(NameAddress.getElementsByTagName("Address3").item(0).getFirstChild().getNodeValue().trim());
			hodeModel.setLevertland_kode(((Element) NameAddress.getElementsByTagName("Country").item(0)).getAttribute("ISOCountryCode"));
	
		} catch (Exception ex) {
		}
	}
	
    /**
     * Saves an internal melding of type 1 for the hode under the current user's selgerid; any
     * failure, including a missing user, is ignored.
     */
    public void setInterntNotat(int hodeid, String info) {
		try {
            System.err.println(info);
			meldingObject meldingObject1 = new meldingObject();
			meldingObject1.setHodeid(hodeid);
			int meldingsTypeid = 1;
			meldingObject1.setInternt(true);
			meldingObject1.setMeldingstypeid(meldingsTypeid);
			meldingObject1.setSelgerid(Workbench.getUser().getSelgerid());
			meldingObject1.setTekst(info);
			new DBService<>(meldingObject.class).lagre(meldingObject1);
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Scans the CMS nodes related to the loaded hode for a stored file from this format and
	 * DeliveryMessageNumber. On a hit it writes an explanatory note and returns true; a lookup
	 * failure counts as not imported.
	 */
	private boolean checkIfFileAlreadyImported(String DeliveryMessageNumber, OrdreDAO dao) {
		try {
			List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(dao.getHodeModel());
			for (rep_nodeObject r : relatedNodesTooObject) {
				// The trailing underscore in the prefix keeps number "A1" from matching files
				// stored for "A17".
				if (r.getName().startsWith(FORMATID.trim() + "_" + DeliveryMessageNumber.trim() + "_")) {
		            String info = "Innkjøpet har fått \"DeliveryMessageWood\" (xml) fil.\n"
		            		+ "DeliveryMessageNumber: "	+ DeliveryMessageNumber + "\n"
		            		+ "ERROR: filen med samme referanse er importert fra før.\n"
		            		+ "Loggen, inkludert denne filen som vedlegg, er opprettet under: \"Import Jobber - Importer under behandling\".";
						
		            setInterntNotat(dao.getHodeModel().getHodeid(), info);
		            return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	
}
