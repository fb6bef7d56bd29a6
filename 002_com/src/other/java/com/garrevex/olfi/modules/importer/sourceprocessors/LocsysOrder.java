/*
 * Imports semicolon-separated Locsys order lines and turns them into saved orders, one per
 * customer. Each line is parsed, filtered by the cardOnly and vareidOnly parameters, converted to
 * typed values and checked against the article and customer tables. Errors are collected rather
 * than thrown one by one. If any line fails, the whole source is rejected with every message and
 * nothing is saved. Otherwise the valid lines are grouped by customer id. Each group becomes one
 * order with a line per row, plus any priced structure lines the article brings along.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.pris.PrisUtil;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Import of data from Locsys regarding orders.
 */
public class LocsysOrder extends AbstractSourceProcessor {

	private static final String IMPORT_CARD_ONLY_PARAM = "cardOnly";
	private static final String ORDER_STATUS_PARAM = "orderStatus";
	private static final String FORMATID = "locsysOrder";
	private static final SimpleDateFormat inDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
	private static final SimpleDateFormat outDateFormat = new SimpleDateFormat("dd/MM-yy HH:mm");
	private static final SimpleDateFormat inDateFormat2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
		boolean cardOnly = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, IMPORT_CARD_ONLY_PARAM, FORMATID));
		boolean vareidOnly = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "vareidOnly", FORMATID));
		// A missing or non-numeric orderStatus parameter makes Integer.parseInt throw before any
		// line is read.
		int orderType = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, ORDER_STATUS_PARAM, FORMATID));

		// The parent class helper decodes the bytes, so line splitting works on text rather than
		// raw bytes.
		String stringSource = convertByteSourceToString(source, job, elementId, storage);
		BufferedReader reader = new BufferedReader(new StringReader(stringSource));

		int lineNumber = 0;
		String line;
		ArrayList<ProcessingException> exceptions = new ArrayList<>();
		ArrayList<LocOrderData> dataToImport = new ArrayList<>();

		try {
			while ((line = reader.readLine()) != null) {
				lineNumber++;
				// Blank lines are skipped but still counted, so reported line numbers match the
				// source file.
				if (line.trim().isEmpty()) {
					continue;
				}
				// A line with fewer than eight semicolon-separated fields is collected with the
				// per-line errors.
				LocOrderBasic orderBasics;
				try {
					orderBasics = parseOrderLine(line, lineNumber);
				} catch (ArrayIndexOutOfBoundsException ex) {
					exceptions.add(new ProcessingException("Korrupt kilde: For få felt på linje " + lineNumber));
					continue;
				}
				// Lines the filter rejects are dropped silently; only lines that pass are
				// validated and can produce errors.
				if (shouldImportLine(orderBasics, cardOnly,vareidOnly)) {
					try {
						LocOrderData orderData = translateBasicToData(orderBasics, lineNumber);
						checkIfOrderDataExists(orderData, lineNumber);
						dataToImport.add(orderData);
					} catch (ProcessingException ex) {
						exceptions.add(ex);
					}
				}
			}
		} catch (IOException ex) {
			throw new ProcessingException("Kunne ikke lese fra minne, RAM feil?");
		}
		// Validation finishes before any order is created, so one bad line stops the whole file
		// and its messages arrive joined by newlines.
		if (!exceptions.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			for (ProcessingException ex : exceptions) {
				builder.append(ex.getMessage() + "\n");
			}
			throw new ProcessingException(elementId, builder.toString());
		} else {

			int orders = 0;

			OrdreDAO order = new OrdreDAO();
			// Grouping by customer id gives one order per customer. Two lines for customer 42
			// become two lines on the same order.
			Map<Integer, List<LocOrderData>> lineToCustomerMapping = new HashMap<Integer, List<LocOrderData>>();

			for (LocOrderData data : dataToImport) {
				if (!lineToCustomerMapping.containsKey(data.customer)) {
					lineToCustomerMapping.put(data.customer, new ArrayList<LocOrderData>());
				}
				lineToCustomerMapping.get(data.customer).add(data);
			}

			// HashMap key order is unspecified, so customer orders are created in no fixed
			// sequence.
			for (Integer i : lineToCustomerMapping.keySet()) {
				// The same DAO is reused, and ny() starts a fresh order for each customer group.
				order.ny();

				for (LocOrderData data : lineToCustomerMapping.get(i)) {
					order.getHodeModel().setKundeid(data.customer);
					order.getHodeModel().setOrdretypeid(orderType);

					linjeObject createLineFromData = createLineFromData(data, order);


					
                                        // Structure lines belonging to the article are fetched for
                                        // the header's warehouse, using the just-built main line.
                                        StrukturVareUtil svu = new StrukturVareUtil(createLineFromData.getVareid(),order.getHodeModel().getLagerid());
                                        List<linjeObject> varelinjer = svu.getVarelinjer(null, createLineFromData, order, false, true);
                                        
                                        
			
					order.addLinjeObject(createLineFromData);

					for (linjeObject discount : varelinjer) {
                                            
                                                // Each structure line takes the main line's quantity
                                                // and is priced against the current order.
                                                discount.setAntall(createLineFromData.getAntall());
                                                
                                                discount.setSynlig(true);
						PrisUtil.setPris(order, discount);
                                                
						// After pricing, structure lines with a zero unit price are left off the
						// order.
						if (discount.getEnhetspris().compareTo(BigDecimal.ZERO) != 0)
							order.addLinjeObject(discount);
					}
				}

				orders++;

				order.calculateOrdre();
				order.lagre(order.getHodeModel());
			}

			// The result carries only a summary count, e.g. "Importerte 3 ordre" for three
			// customer groups.
			return createImportResultWrapper("Importerte " + orders + " ordre", job);

		}

	}

	/**
	 * Builds the order line from the article default name plus the formatted order date and card
	 * number. Any failure while building the name, such as an unset order date, leaves the default
	 * name in place.
	 */
	private static linjeObject createLineFromData(LocOrderData data, OrdreDAO order) {
		linjeObject line = order.getNewOrdreLinje();
		line.setVareid(data.merchandiseId);
		line.setAntall(data.numbersBought);
		try {
			line.setVarenavn(line.getVarenavn() + " - " + outDateFormat.format(data.orderDate) + " K: " + data.cardNumber);
			// Names are cut to 60 characters, so a 75-character composite keeps only its first 60.
			line.setVarenavn(line.getVarenavn().substring(0, Math.min(60, line.getVarenavn().length())));
		} catch (Exception e) {
		}
		// data.paymentType discarded!
		return line;
	}

	/**
	 * A standalone timing run. It fills 2000 random keys with lengths from 1 to 50, then measures
	 * 100,000 truncations of random strings to those lengths.
	 */
	public static void main(String[] args) {
		Map<String, Integer> jalla = new HashMap<String, Integer>();
		Random random = new Random();

		for (int i = 0; i < 2000; i++) {
			jalla.put(UUID.randomUUID().toString(), random.nextInt(50) + 1);
		}

		Set<String> keySet = jalla.keySet();

		String toArray[] = keySet.toArray(new String[keySet.size()]);

		System.out.println("sjekker 100 000 random felter");

		long start = System.currentTimeMillis();

		for (int i = 0; i < 100000; i++) {
			String index = toArray[random.nextInt(jalla.size())];
			String value = UUID.randomUUID().toString();

			if (value != null) {
				value = value.substring(0, Math.min(jalla.get(index), value.length()));
			}
		}

		long stop = System.currentTimeMillis();

		System.out.println("ferdig det tok: " + (stop - start) + " ms");

	}

	/**
	 * Uses fields 0, 1, 3, 4, 6 and 7; fields 2 and 5 are ignored. String.split drops trailing
	 * empty fields, so "a;b;c;d;e;f;;" yields only six elements and raises the index exception
	 * handled by the caller.
	 */
	private static LocOrderBasic parseOrderLine(String line, int lineNumber) {
		LocOrderBasic order = new LocOrderBasic();

		String[] split = line.split(";");
		order.date = split[0];
		order.customer = split[1];

		order.cardNumber = split[3];
		order.paymentType = split[4];
		order.merchandiseId = split[6];
		order.numbersPurchased = split[7];

		return order;
	}

	/**
	 * With vareidOnly, a blank article id rejects the line. With cardOnly, a line that is still
	 * valid is kept only if its payment type equals "Kort" or "2868", ignoring case.
	 */
	private static boolean shouldImportLine(LocOrderBasic orderBasic, boolean cardOnly,boolean vareidOnly) {
		System.out.println("cardonly? " + cardOnly + " vareidOnly : "+vareidOnly);
		boolean validLine = true;
		if (vareidOnly && orderBasic.merchandiseId.trim().isEmpty()) {
			System.out.println("Vareid mangler hoppper over linje");
                        validLine = false;
		}
		if (cardOnly && validLine) {
			System.out.println("import? Kort/2868: " + (orderBasic.paymentType.equalsIgnoreCase("Kort")) + " / " + orderBasic.paymentType.equalsIgnoreCase("2868"));
			return orderBasic.paymentType.equalsIgnoreCase("Kort") || orderBasic.paymentType.equalsIgnoreCase("2868");
		}
		return validLine;
	}

	/**
	 * Converts the text fields to typed values. A bad customer or quantity throws a
	 * ProcessingException that names the line.
	 */
	private static LocOrderData translateBasicToData(LocOrderBasic basic, int lineNumber) throws ProcessingException {
		LocOrderData data = new LocOrderData();
		// The pattern with seconds and dashes is tried first, then the dotted pattern without
		// seconds.
		try {
			data.orderDate = inDateFormat2.parse(basic.date);
		} catch (Exception ex) {
			try {
				data.orderDate = inDateFormat.parse(basic.date);
			} catch (Exception ex2) {
				// unparseable date leaves orderDate unset
			}
		}

		try {
			data.customer = Integer.parseInt(basic.customer.trim());
		} catch (NumberFormatException ex) {
			throw new ProcessingException("Korrupt kilde: Ugyldig kunde på linje " + lineNumber + ": " + basic.customer);
		}

		data.merchandiseId = basic.merchandiseId.trim();

		try {
			// A decimal comma is accepted by swapping it for a point, so "2,5" becomes 2.5.
			data.numbersBought = new BigDecimal(basic.numbersPurchased.trim().replace(',', '.'));
		} catch (NumberFormatException ex) {
			throw new ProcessingException("Korrupt kilde: Ugyldig antall på linje '" + lineNumber + "': " + basic.numbersPurchased);
		}

		data.cardNumber = basic.cardNumber;

		return data;
	}

	/**
	 * The article is checked before the customer, so a line with both wrong reports only the
	 * article.
	 */
	private void checkIfOrderDataExists(LocOrderData orderData, int lineNumber) throws ProcessingException {
		if (!merchandiseExist(orderData.merchandiseId)) {
			throw new ProcessingException("Ugyldig vare på linje '" + lineNumber + "': " + orderData.merchandiseId);
		}
		if (!customerExist(orderData.customer)) {
			throw new ProcessingException("Ugyldig kunde på linje '" + lineNumber + "': " + orderData.customer);
		}
	}

	/**
	 * Raw text fields of one line, as split from the source.
	 */
	static class LocOrderBasic {
		String date;
		String customer;
		String cardNumber;
		String paymentType;
		String merchandiseId;
		String numbersPurchased;
	}

	/**
	 * Typed values of one validated line. customer is the grouping key for orders.
	 */
	static class LocOrderData {
		Date orderDate;
		int customer;
		String cardNumber;
		String paymentType;
		String merchandiseId;
		BigDecimal numbersBought;
	}

	private static boolean merchandiseExist(String merchandise) {
		return ExistUtils.doRecordExist(merchandise, "varer");
	}

	private static boolean customerExist(int customer) {
		return ExistUtils.doRecordExist(customer, "kunde");
	}

}
