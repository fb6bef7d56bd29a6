/*
 * Reads delivery message XML into PackageData objects for one purchase line. getXmlDocument parses
 * the bytes with external entities and external DTD loading turned off, and returns null if
 * parsing fails. getPackageForDeliveryShipmentLineItem copies warehouse values from header JSON
 * into lagerInfo. It then sends each product group whose ProductIdentifier linjeID matches the
 * purchase line to getPackagelist and adds up the running metres each call returns. getPackagelist
 * appends one PackageData per package number not yet seen, using a HashSet shared across those
 * calls to keep package numbers unique.
 */
package com.garrevex.datapolarna;

import com.google.gson.Gson;
import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PapiNetPakkseddelUtils {
	/**
	 * Unlike the byte version, a file read error propagates to the caller instead of being caught.
	 */
	public Document getXmlDocument(String importFile) throws Exception{
		return getXmlDocument(FileUtils.readFileToByteArray(new File(importFile)));
	}
	
	/**
	 * Returns null when parsing fails, since the exception is only printed.
	 */
	public static Document getXmlDocument(byte[] source) {
		//parse XML
		Document documentPakkseddel = null;
		
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// no external entities or DTDs from import files
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			documentPakkseddel = db.parse(new ByteArrayInputStream(source));
			
			// Normalizing merges adjacent text nodes, so the getFirstChild().getNodeValue() calls
			// below read the whole text of an element.
			documentPakkseddel.getDocumentElement().normalize();
			System.out.println("Root element of the doc is " + documentPakkseddel.getDocumentElement().getNodeName());
		}catch (Exception ex) { ex.printStackTrace(); }
		
		return documentPakkseddel;
	}
	
	/**
	 * Returns the summed RunningLength values of every package added for this purchase line. An
	 * exception stops the scan, but the partial total is returned and the packages already added
	 * stay in the list.
	 */
	public static double getPackageForDeliveryShipmentLineItem(List<PackageData> packageList_fraImportfil, PurchaseLinje selectedLine, Document documentPakkseddel, String productnr, Map<String, String> lagerInfo, String pakkePrefix, int leverandorid, BigDecimal kostPris) {
		double desadvCountDouble = 0;
		
		try {// Finne pakkeliste pr produkt i ordre
			// Only the first header is read; an AdditionalText carrying the infoFromGarrevex
			// attribute holds JSON whose warehouse values are copied into lagerInfo.
			Element DeliveryMessageWoodHeader = (Element)documentPakkseddel.getElementsByTagName("DeliveryMessageWoodHeader").item(0);
			NodeList AdditionalTextList = DeliveryMessageWoodHeader.getElementsByTagName("AdditionalText");
			for(int i = 0; i < AdditionalTextList.getLength(); i++) {
				Element AdditionalText = (Element)AdditionalTextList.item(i);
				// Each AdditionalText with the attribute writes all four keys, so the last one
				// wins.
				if(AdditionalText.hasAttribute("infoFromGarrevex")) {
					String lagerInfoJson = AdditionalText.getFirstChild().getNodeValue();
					Gson gson = new Gson();
					PapiNetPakkseddelLagerInfo pdd = gson.fromJson(lagerInfoJson, PapiNetPakkseddelLagerInfo.class);
					pdd.setLagerInfo(lagerInfo);
				}
			}			
			//fremsøke alle pakkeid som har med vareid = purshasLinje.getLinjeid(); OBS en linje kan ha flere pakkeid
			HashSet<String> packageList_fraImportfil_DuplicationCheckList = new HashSet<>();
			
			// Only the first shipment is read, and only the first line item of each product group.
			Element DeliveryMessageShipment = (Element)documentPakkseddel.getElementsByTagName("DeliveryMessageShipment").item(0);
			NodeList DeliveryMessageProductGroupList = DeliveryMessageShipment.getElementsByTagName("DeliveryMessageProductGroup");
			for(int i = 0; i < DeliveryMessageProductGroupList.getLength(); i++) {
				Element DeliveryMessageProductGroup = (Element)DeliveryMessageProductGroupList.item(i);
				Element DeliveryShipmentLineItem = (Element)DeliveryMessageProductGroup.getElementsByTagName("DeliveryShipmentLineItem").item(0);
				
				Element Product = (Element)DeliveryShipmentLineItem.getElementsByTagName("Product").item(0);
				Element ProductIdentifier = (Element)Product.getElementsByTagName("ProductIdentifier").item(0);
				
				// The match compares text after trimming, so linjeID=" 12 " matches a line whose
				// id is 12.
				if(ProductIdentifier.getAttribute("linjeID").trim().equals(selectedLine.getLinjeid()+"")) {//<ProductIdentifier linjeID="12" DRNumber="8">
					desadvCountDouble += getPackagelist(packageList_fraImportfil_DuplicationCheckList, packageList_fraImportfil, selectedLine, DeliveryShipmentLineItem, productnr, pakkePrefix, leverandorid, kostPris);
				}
			}
		}catch(Exception ex) { ex.printStackTrace(); }
		return desadvCountDouble;
	}
	
	/**
	 * Returns the running metres of the packages added by this call; skipped duplicates add
	 * nothing.
	 */
	public static double getPackagelist(HashSet<String> packageList_fraImportfil_DuplicationCheckList, List<PackageData> packageList_fraImportfil, PurchaseLinje selectedLine, Element DeliveryShipmentLineItem, String productnr, String pakkePrefix, int leverandorid, BigDecimal kostPris) {
		double desadvCountDouble = 0;
		try {
			NodeList TransportPackageInformationList = DeliveryShipmentLineItem.getElementsByTagName("TransportPackageInformation");
			for(int j = 0; j < TransportPackageInformationList.getLength(); j++) {
				Element TransportPackageInformation = (Element)TransportPackageInformationList.item(j);			
				String Identifier = TransportPackageInformation.getElementsByTagName("Identifier").item(0).getFirstChild().getNodeValue();
				String pakkenr = Identifier.trim();
				
				// The prefix is prepended before the duplicate check. For example, prefix "AB" and
				// identifier "1001" give "AB1001", which is both stored and checked.
				if(pakkePrefix != null && !pakkePrefix.isEmpty()) { pakkenr = pakkePrefix+pakkenr; }
				
				if(!packageList_fraImportfil_DuplicationCheckList.contains(pakkenr.trim())) {					
					PackageData packageData = new PackageData();
					packageData.setProduktNr(productnr);
					packageData.setPakkeid(0);
					packageData.setPakkeNr(pakkenr);
					if(pakkePrefix != null && !pakkePrefix.isEmpty()) { packageData.setPakkeprefix(pakkePrefix); }			
					packageData.henteLinje(selectedLine);
					packageData.setLeverandorid(leverandorid);
					packageData.setKostpris(kostPris);
					
					Element ItemCount = (Element)TransportPackageInformation.getElementsByTagName("ItemCount").item(0);
					String ValueItemCount = ((Element)ItemCount.getElementsByTagName("Value").item(0)).getFirstChild().getNodeValue().trim();
					// A non-integer count throws here; the outer catch then ends the loop for all
					// remaining packages.
					packageData.setAntall(Integer.parseInt(ValueItemCount.trim()));
					
					//<Quantity QuantityType="Volume" UOM="CubicMeter"> fra <InformationalQuantity QuantityType="Volume" UOM="CubicMeter">
					NodeList InformationalQuantityList = TransportPackageInformation.getElementsByTagName("InformationalQuantity");
					// Every RunningLength entry is added to the total, but only the last one stays
					// on the package. For example, entries 12.5 and 3 add 15.5 while lopeMeter
					// ends as 3.
					for(int k = 0; k < InformationalQuantityList.getLength(); k++) {
						Element InformationalQuantity = (Element)InformationalQuantityList.item(k);
						Element Value = (Element)InformationalQuantity.getElementsByTagName("Value").item(0);
						//<InformationalQuantity QuantityType="RunningLength" UOM="Meter">
						if(InformationalQuantity.getAttribute("QuantityType").trim().equals("RunningLength")) { 
							String vareLopemeter = Value.getFirstChild().getNodeValue();
							if(!vareLopemeter.trim().equals("")) { 
								packageData.setLopeMeter(new BigDecimal(vareLopemeter.trim()));
								desadvCountDouble += Double.parseDouble(vareLopemeter.trim());
							}
						}
						//<InformationalQuantity QuantityType="Volume" UOM="CubicMeter">
						if(InformationalQuantity.getAttribute("QuantityType").trim().equals("Volume")) {
							String vareNomineltVolum = Value.getFirstChild().getNodeValue();
							if(!vareNomineltVolum.trim().equals("")) { packageData.setNomineltVolum(new BigDecimal(vareNomineltVolum.trim())); }
						}
					}
					// Only the first Quantity element is checked, and its volume is used only when
					// its type is ActualVolume.
					Element Quantity = (Element)TransportPackageInformation.getElementsByTagName("Quantity").item(0);
					//<Quantity QuantityType="ActualVolume" UOM="CubicMeter">
					if(Quantity.getAttribute("QuantityType").trim().equals("ActualVolume")) {
						String vareAktueltVolum = ((Element)Quantity.getElementsByTagName("Value").item(0)).getFirstChild().getNodeValue().trim();
						packageData.setAktueltVolum(new BigDecimal(vareAktueltVolum.trim()));
					}				
					
					Element WoodItem = (Element)TransportPackageInformation.getElementsByTagName("WoodItem").item(0);
					Element LengthSpecification = (Element)WoodItem.getElementsByTagName("LengthSpecification").item(0);
					
					Element LengthCategory = (Element)LengthSpecification.getElementsByTagName("LengthCategory").item(0);
					int lengdeType = Integer.parseInt(LengthCategory.getFirstChild().getNodeValue().trim());
					// Centimeter values are divided by ten with integer division, so 485 becomes
					// 48. Any other UOM is kept as read.
					if(LengthCategory.getAttribute("UOM").trim().equals("Centimeter")) {  lengdeType = lengdeType / 10; }
					
					Element TotalNumberOfUnits = (Element)LengthSpecification.getElementsByTagName("TotalNumberOfUnits").item(0);	//<TotalNumberOfUnits>
					String ValueNumberOfUnits = ((Element)TotalNumberOfUnits.getElementsByTagName("Value").item(0)).getFirstChild().getNodeValue().trim();
					
					PackageDistanceData pdd;
					// Each package gets exactly one length entry holding its length and unit
					// count.
					packageData.addLengdefordeling(pdd = new PackageDistanceData());
					pdd.setLengdeType(new BigDecimal(lengdeType));
					pdd.setAntall(new BigDecimal(ValueNumberOfUnits.trim()));
					
					// The package is added to the list and the set only after every field has been
					// parsed. A package that throws partway is left out.
					packageList_fraImportfil.add(packageData);
					packageList_fraImportfil_DuplicationCheckList.add(pakkenr.trim());
				}
			}
		}catch(Exception ex) { ex.printStackTrace(); }
		return desadvCountDouble;
	}
	
	/**
	 * Holds the warehouse values that Gson reads from the header JSON. Empty strings and "UTF-8"
	 * are the defaults.
	 */
	public class PapiNetPakkseddelLagerInfo {
		private String lager = "";
		private String lokasjon = "";
		private String asset = "";
		private String encoding = "UTF-8";

		/**
		 * Null arguments keep the defaults.
		 */
		public PapiNetPakkseddelLagerInfo(String lager, String lokasjon, String asset, String encoding) {
			if(lager != null) {this.lager = lager; }
			if(lokasjon != null) {this.lokasjon = lokasjon; }
			if(asset != null) {this.asset = asset; }
			if(encoding != null) {this.encoding = encoding; }
		}
		
		/**
		 * The null checks cover fields set without the setters, as when Gson fills them directly
		 * from JSON. Null lager, lokasjon and asset become "" and a null encoding becomes "UTF-8".
		 */
		public void setLagerInfo(Map<String, String> lagerInfo) {
			lagerInfo.put("lager", lager != null ? lager : "");
			lagerInfo.put("lokasjon", lokasjon != null ? lokasjon : "");
			lagerInfo.put("asset", asset != null ? asset : "");
			lagerInfo.put("encoding", encoding != null ? encoding : "UTF-8");
		}
		
		public String getLager() {
			return lager;
		}
		/**
		 * Each setter ignores null, keeping the previous value.
		 */
		public void setLager(String lager) {
			if(lager != null) {this.lager = lager; }
		}
		public String getLokasjon() {
			return lokasjon;
		}
		public void setLokasjon(String lokasjon) {
			if(lokasjon != null) {this.lokasjon = lokasjon; }
		}
		public String getAsset() {
			return asset;
		}
		public void setAsset(String asset) {
			if(asset != null) {this.asset = asset; }
		}
		public String getEncoding() {
			return encoding;
		}
		public void setEncoding(String encoding) {
			if(encoding != null) {this.encoding = encoding; }
		}
	}
}
