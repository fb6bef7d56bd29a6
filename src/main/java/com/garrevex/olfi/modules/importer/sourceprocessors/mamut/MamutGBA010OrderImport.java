/*
 * Imports semicolon-separated order records as orders. Each non-blank line carries both header
 * columns and one article line, and lines are grouped by the order number in column 1. The first
 * line seen for an order number supplies the MamutOrderHead, and every line, that first one
 * included, adds a MamutOrderLine to that head's set. Once the whole source is read, each head
 * becomes one saved order: the customer is created first if missing, header fields are copied, the
 * order text and package text become name-only lines, and the article lines follow. Missing
 * articles are created from line data along the way.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.mamut;

import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.betalingsbetObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.leveringsmateObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.AbstractSourceProcessor;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MamutGBA010OrderImport extends AbstractSourceProcessor {
	private static final String ORDER_STATUS_PARAM = "orderStatus";
	private static final String ENCODINGPARAM = "encoding";
	private static final String FORMATID = "MamutGBA010OrderImport";

	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId,
			ImportStorage storage) throws ProcessingException {
		// Falls back to order type 200 when the parameter is absent or not a whole number; the
		// parse exception is printed and the import continues.
		int orderType = 200;
		try {
			orderType = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, ORDER_STATUS_PARAM, FORMATID));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// When true, the imported number is not set as the order number, but it is still stored as
		// the purchase order number below.
		boolean bruk_eget_ordrenummer = false;
		try {
			bruk_eget_ordrenummer = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "bruk_eget_ordrenummer", FORMATID));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
		// An empty or missing encoding parameter is replaced by the format's fallback value before
		// the bytes are decoded.
		if (encoding == null || encoding.length() < 1) {
			encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
		}
		Map<Integer, MamutOrderHead> ordernoToOrderMap = new HashMap<>();
		SetMap<MamutOrderHead, MamutOrderLine> headToLineMap = new SetMap<>(); 
		// Blank lines are counted too, so the numbers in error messages match the physical line in
		// the source.
		int lineCounter = 0;
		try (BufferedReader stream = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source),
				encoding));) {
			for (String line; (line = stream.readLine()) != null;) {
				lineCounter++;
				line = line.trim();
				if (line.isEmpty()) {
					continue;
				}
				// The -1 limit keeps trailing empty fields, so the column count holds even when
				// the last columns are empty; a line with too few columns throws
				// ArrayIndexOutOfBoundsException, which is not caught here and ends the import.
				String[] elements = line.split(";", -1);
				
				// A non-numeric or empty order number parses to 0, so all such lines are merged
				// into a single order 0.
				int orderNo = parseInt(elements[1]);
				MamutOrderHead head = ordernoToOrderMap.get(orderNo);
				if (head == null) {
					// Only the first line of an order fills the head; header columns on later
					// lines with the same number are ignored.
					head = getHeadFromTextLine(lineCounter, line, elements);
					ordernoToOrderMap.put(orderNo, head);
				}
				// getLineFromTextLine checks the record tag again, so a wrong tag on any line
				// throws IllegalArgumentException naming its line number.
				headToLineMap.add(head, getLineFromTextLine(lineCounter, line, elements));
			}
		} catch (IOException ex) {
			throw new ProcessingException(elementId, ex.getMessage(), ex);
		}
		
		for(Map.Entry<MamutOrderHead, Set<MamutOrderLine>> entry : headToLineMap.entrySet()) {
			MamutOrderHead key = entry.getKey();
			// Must run before the header is filled, because it may replace key.customerNo with the
			// id of a newly saved customer.
			createCustomerIfMissing(key);
			Set<MamutOrderLine> value = entry.getValue();
			OrdreDAO ordreDAO = new OrdreDAO();
			
			ordreDAO.ny();
			ordreDAO.ny();
			
			ordreDAO.getHodeModel().setOrdretypeid(orderType);
			if (!bruk_eget_ordrenummer) {
				ordreDAO.getHodeModel().setOrdrenr(key.orderNo);
			}
			ordreDAO.getHodeModel().setPonumber(key.orderNo+"");
				
			ordreDAO.getHodeModel().setKundeid(key.customerNo);
			ordreDAO.getHodeModel().setNavn(key.customerName);
			ordreDAO.getHodeModel().setLevertnavn(key.customerName);
			// The address fields stay null when parseAddress failed for the head, so each setter
			// is only called when a value is present.
			if(key.address1 != null && !key.address1.isEmpty()){
				ordreDAO.getHodeModel().setAdresse1(key.address1);
			}
			if(key.postCode != null && !key.postCode.isEmpty()){
				ordreDAO.getHodeModel().setPostnrid(key.postCode);
			}
			if(key.postCodeName != null && !key.postCodeName.isEmpty()){
				ordreDAO.getHodeModel().setPoststed(key.postCodeName);
			}
			if(key.countryName != null && !key.countryName.isEmpty()){
				ordreDAO.getHodeModel().setLand(key.countryName);
			}
			
			if(key.deliveryAddress1 != null && !key.deliveryAddress1.isEmpty()){
				ordreDAO.getHodeModel().setLevertadresse1(key.deliveryAddress1);
			}
			if(key.deliveryPostCode != null && !key.deliveryPostCode.isEmpty()){
				ordreDAO.getHodeModel().setLevertpostnrid(key.deliveryPostCode);
			}
			if(key.deliveryPostCodeName != null && !key.deliveryPostCodeName.isEmpty()){
				ordreDAO.getHodeModel().setLevertpoststed(key.deliveryPostCodeName);
			}
			if(key.deliveryCountryName != null && !key.deliveryCountryName.isEmpty()){
				ordreDAO.getHodeModel().setLevertland(key.deliveryCountryName);
			}
			
			ordreDAO.getHodeModel().setVaaresref(key.ourRef);
			ordreDAO.getHodeModel().setKundensref(key.yourRef);
			
			// Seller, payment terms, department, project and delivery method are linked only when
			// EntityService finds a record with that id; otherwise the field is not set.
			if (EntityService.exist(selgerObject.class, key.selger)) {
				ordreDAO.getHodeModel().setSelgerid(Integer.toString(key.selger));
			}
			if (EntityService.exist(betalingsbetObject.class, key.paymentTerms)) {
				ordreDAO.getHodeModel().setBetalingsbetid(key.paymentTerms);
			}
			if (EntityService.exist(avdelingObject.class, key.department)) {
				ordreDAO.getHodeModel().setAvdelingid(Integer.toString(key.department));
			}
			if (EntityService.exist(prosjektObject.class, key.projectNo)) {
				ordreDAO.getHodeModel().setProsjektid(Integer.toString(key.projectNo));
			}
			if (EntityService.exist(leveringsmateObject.class, key.deliveryTerms)) {
				ordreDAO.getHodeModel().setLeveringsmateid(Integer.toString(key.deliveryTerms));
			}
			ordreDAO.getHodeModel().setValutaid(key.currency);

			if (key.orderDiscount.signum() != 0) {

			}


			// Order text is wrapped at 60 characters, and each piece becomes a line holding only a
			// name, added ahead of the article lines.
			if(key.text != null && !key.text.trim().isEmpty()) {
				List<String> breakTextIntoLines = LineBreakUtil.breakTextIntoLines(key.text, 60);
				for (String string : breakTextIntoLines) {
					
				linjeObject newOrdreLinje = ordreDAO.getNewOrdreLinje();
				newOrdreLinje.setVarenavn(string);
				ordreDAO.addLinjeObject(newOrdreLinje);
				}
			}
			if(key.packageText != null && !key.packageText.trim().isEmpty()) {
				List<String> breakTextIntoLines = LineBreakUtil.breakTextIntoLines(key.packageText, 60);
				for (String string : breakTextIntoLines) {
					linjeObject newOrdreLinje = ordreDAO.getNewOrdreLinje();
					newOrdreLinje.setVarenavn(string);
					ordreDAO.addLinjeObject(newOrdreLinje);
				}
			}
			// Article lines are added after the order text and package text lines.
			for (MamutOrderLine line : value) {
				linjeObject newOrdreLinje = ordreDAO.getNewOrdreLinje();
				
				createMerchandiseIfMissing(line);
				
				newOrdreLinje.setVareid(line.merchandiseId);
				// A blank name is not copied onto the line.
				if (!line.name.trim().isEmpty()) {
					newOrdreLinje.setVarenavn(line.name);
				}
				// Lines without an article id get quantity zero, so they act as text lines
				// whatever the count column holds.
				if (line.merchandiseId.trim().isEmpty()) {
					newOrdreLinje.setAntall(BigDecimal.ZERO);
				} else {
					newOrdreLinje.setAntall(line.count);
				}
				// Unit price is net divided by quantity, rounded up at two decimals: net 100 and
				// count 3 give 33.34. Checking both for zero avoids an ArithmeticException on a
				// zero count.
				if (line.count.signum() != 0 && line.net.signum() != 0) {
					newOrdreLinje.setEnhetspris(line.net.divide(line.count, 2, RoundingMode.UP));
				}
				// A storage id of 0, meaning missing or unparseable, or one with no matching
				// record leaves the line's storage unset.
				if (line.storageId != 0) {
					if (EntityService.exist(lagerObject.class, line.storageId)) {
						newOrdreLinje.setLagerid(line.storageId);
					}
				}
				newOrdreLinje.setLeveringsdato(line.deliveryDate);
				newOrdreLinje.setRabattprosent(line.discountPercent);
				
				ordreDAO.addLinjeObject(newOrdreLinje);
			}
			
			// Totals are calculated over all collected lines before the header is saved.
			ordreDAO.calculateOrdre();
			ordreDAO.lagre(ordreDAO.getHodeModel());
		}
		// The count is of distinct order numbers, not of source lines.
		return createImportResultWrapper("Importerte " + ordernoToOrderMap.size() + " ordre", job);
	}

	/**
	 * @param lineNo          lineNo in file
	 * @param line            raw line
	 * @param array           line split in elements
	 * @return the order head read from the line
	 */
	public static MamutOrderHead getHeadFromTextLine(int lineNo, String line, String[] array) {
		// Column 0 must hold the record tag, and it is checked before any other column is read.
		if (!"GBAO10".equals(array[0])) {
			throw new IllegalArgumentException(
					"Line: " + lineNo + " - GBAO10 excepted in element 0 but it is '" + array[0] + "'");
		}

		MamutOrderHead mamutOrderHead = new MamutOrderHead();
		
		// Empty or non-numeric integer columns become 0, except payment terms in column 11, which
		// default to -1.
		mamutOrderHead.orderNo = parseInt(array[1]);
		mamutOrderHead.customerNo = parseInt(array[2]);
		mamutOrderHead.customerName = array[3];
		// parseAddress throws when the column has fewer than three colon-separated parts; the
		// exception is swallowed, a message is printed, and the address fields stay null.
		try {
			String[] address = parseAddress(array[4]);
			mamutOrderHead.address1 = address[0];
			mamutOrderHead.postCode = address[1];
			mamutOrderHead.postCodeName = address[2];
			mamutOrderHead.countryName = address[3];
		} catch (Exception e) {
			System.out.println("Mangler adresseinfo");
		}
		try {
			String[] address = parseAddress(array[5]);
			mamutOrderHead.deliveryAddress1 = address[0];
			mamutOrderHead.deliveryPostCode = address[1];
			mamutOrderHead.deliveryPostCodeName = address[2];
			mamutOrderHead.deliveryCountryName = address[3];
		} catch (Exception e) {
			System.out.println("Mangler leveringsadresseinfo");
		}
		mamutOrderHead.ourRef = array[6];
		mamutOrderHead.yourRef = array[7];
		
		mamutOrderHead.selger = parseInt(array[8]);
		mamutOrderHead.text = array[9];
		mamutOrderHead.packageText = array[10];
		mamutOrderHead.paymentTerms = parseInt(array[11], -1);
		mamutOrderHead.department = parseInt(array[13]);
		mamutOrderHead.projectNo = parseInt(array[14]);
		mamutOrderHead.deliveryTerms = parseInt(array[15]);
		mamutOrderHead.orderDiscount = parseBigDecimal(array[26]);

		mamutOrderHead.currency = NotNull.notEmpty(array[31], "NOK");

		return mamutOrderHead;
	}

	/**
	 * @param lineNo          lineNo in file
	 * @param line            raw line
	 * @param array           line split in elements
	 * @return the order line read from the line
	 */
	public static MamutOrderLine getLineFromTextLine(int lineNo, String line, String[] array) {
		if (!"GBAO10".equals(array[0])) {
			throw new IllegalArgumentException(
					"Line: " + lineNo + " - GBAO10 excepted in element 0 but it is '" + array[0] + "'");
		}

		// Only columns 16 to 23 are read, skipping 21. Count, net and discount become zero when
		// unreadable, and the delivery date falls back to the current time.
		MamutOrderLine mamutOrderLine = new MamutOrderLine();
		mamutOrderLine.merchandiseId = array[16];
		mamutOrderLine.name = array[17];
		mamutOrderLine.count = parseBigDecimal(array[18]);
		mamutOrderLine.net = parseBigDecimal(array[19]);
		mamutOrderLine.discountPercent = parseBigDecimal(array[20]);
		mamutOrderLine.storageId = parseInt(array[22]);
		mamutOrderLine.deliveryDate = parseDate(array[23]);
		return mamutOrderLine;
	}

	/**
	 * Customer number 0 means the column was empty or not numeric, and in that case a new customer
	 * is always created. Template defaults are applied first and the file's name and address
	 * overwrite them; the saved customer's id is then written back into the head.
	 */
	private void createCustomerIfMissing(MamutOrderHead key) {
		if (key.customerNo == 0 || !EntityService.exist(kundeObject.class, key.customerNo)) {
			kundeObject kunde = new kundeObject();
			MalStore.setDefaultMalOnObject(kunde);
			kunde.setKundeid(key.customerNo);
			kunde.setNavn(key.customerName);
			kunde.setAdresse1(key.address1);
			kunde.setPostnrid(key.postCode);
			kunde.setPoststed(key.postCodeName);
			kunde.setLand(key.countryName);
			EntityService.save(kunde);
			key.customerNo = kunde.getKundeid();
		}
	}
	
	/**
	 * An article is created only for a non-blank id not yet stored. Its sale price is net divided
	 * by count, rounded up at two decimals; a zero count throws ArithmeticException, which is
	 * printed, the price is not set, and the article is still saved.
	 */
	private void createMerchandiseIfMissing(MamutOrderLine line) {
		if (line.merchandiseId != null && 
				!line.merchandiseId.trim().isEmpty() && 
				!EntityService.exist(varerObject.class, line.merchandiseId)) {
			varerObject vare = new varerObject();
			MalStore.setDefaultMalOnObject(vare);
			vare.setVareid(line.merchandiseId);
			vare.setVarenavn(line.name);
			try {
				vare.setSalgspris(line.net.divide(line.count, 2, RoundingMode.UP));
			} catch(Exception e) {
				e.printStackTrace();
			}
			EntityService.save(vare);
		}
	}

	/**
	 * Header values read from one record; used as the grouping key in processSource with identity
	 * equality, since equals is not overridden.
	 */
	public static class MamutOrderHead {
		int orderNo;
		int customerNo;
		String customerName;
		String address1;
		String postCode;
		String postCodeName;
		String countryName;
		String deliveryAddress1;
		String deliveryPostCode;
		String deliveryPostCodeName;
		String deliveryCountryName;
		String ourRef;
		String yourRef;
		int selger;
		String text;
		String packageText;
		int paymentTerms;
		int department;
		int projectNo;
		int deliveryTerms;

		String currency;
		BigDecimal orderDiscount;
	}

	/**
	 * One article line per record; net is divided by count to derive unit prices.
	 */
	public static class MamutOrderLine {
		String merchandiseId;
		String name;
		BigDecimal count;
		BigDecimal net;
		BigDecimal discountPercent;
		int storageId;
		Date deliveryDate;//Levering
	}

	private static int parseInt(String element) {
		return parseInt(element, 0);
	}

	/**
	 * Any parse failure returns the default, including null input and surrounding spaces, which
	 * Integer.parseInt rejects.
	 */
	private static int parseInt(String element, int defaultValue) {
		try {
			return Integer.parseInt(element);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	private static BigDecimal parseBigDecimal(String element) {
		return parseBigDecimal(element, BigDecimal.ZERO);
	}

	/**
	 * Commas become decimal points and all spaces are removed first, so "1 234,50" parses as
	 * 1234.50; anything still invalid returns the default.
	 */
	private static BigDecimal parseBigDecimal(String element, BigDecimal defaultValue) {
		try {
			return new BigDecimal(element.replaceAll(",", ".").replaceAll(" ", ""));
		} catch (Exception e) {
			return defaultValue;
		}
	}

	private static Date parseDate(String element) {
		return parseDate(element, new Date());
	}

	/**
	 * Expects eight digits in yyyyMMdd form; the one-argument overload falls back to the current
	 * time, created anew on each call.
	 */
	private static Date parseDate(String element, Date defaultDate) {
		try {
			return new SimpleDateFormat("yyyyMMdd").parse(element);
		} catch (Exception ex) {
			return defaultDate;
		}
	}
	
	// Expects "address:zip name:country"
	private static String[] parseAddress(String element) {
		// The -1 limit keeps empty parts, so "Street 1::" gives an empty zip code, name and
		// country instead of failing; fewer than two colons throws ArrayIndexOutOfBoundsException
		// to the caller.
		String[] elements = new String[4];
		String[] split = element.split(":", -1);
		elements[0] = split[0].trim();
		String[] zipAndName = parseZipCodeAndName(split[1]);
		elements[1] = zipAndName[0].trim();
		elements[2] = zipAndName[1].trim(); 
		elements[3] =split[2].trim();
		return elements;
	}

	private static String[] parseZipCodeAndName(String string) {
		// Splits at the first space only: "1234 Some Town" gives "1234" and "Some Town", while
		// text with no space becomes the zip code with an empty name.
		String[] split = string.split(" ", 2);
		if (split.length == 2) {
			return split;
		}
		return new String[] { string, "" };
	}
}
