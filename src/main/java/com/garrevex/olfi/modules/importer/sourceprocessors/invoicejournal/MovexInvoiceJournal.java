/*
 * Reads a semicolon-separated invoice journal export and turns each row with 55 or more fields
 * into one saved diary line for the current user, creating or updating that row's customer on the
 * way. processSource can first refuse to run when the user's diary already has rows. It then
 * decodes the bytes with the configured encoding and walks the lines in order. Customers are
 * handled at most once per import through a set of ids shared across rows. Each row's amount sign
 * decides whether its account, department and project go on the credit or the debit side. The
 * parse helpers turn blank fields into 0, zero or null.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.changeListeners.kundeListener;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.sourceprocessors.AbstractSourceProcessor;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.server.utils.ExistUtils;

import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;

public class MovexInvoiceJournal extends AbstractSourceProcessor {

	/**
	 * Job parameter names read through getParam, each with the fallback value given where it is
	 * read.
	 */
	private static final String encodingParamName = "encoding";
	private static final String FORMATID = "movexjournal";
	private static final String requireEmptyDiaryParamName = "requireEmptyDiary";
	private static final String updateCustomerDataParamName = "updateCustomerData";
	private static final String artParamName = "art";

	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job,
			String elementId, ImportStorage storage)
			throws ProcessingException {

		// The fallback is "true", so the empty-diary check runs unless requireEmptyDiary is set to
		// false.
		boolean requireEmpty = Boolean.parseBoolean(getParam(job, storage,
				requireEmptyDiaryParamName, "true"));

		if (requireEmpty) {
			jData sql = new jData();
			try {
				// One diary row under the current user's seller id is enough to abort the whole
				// import before any line is read or saved.
				sql.query("select 1 from dagbok where loginid = '"
						+ Workbench.getUser().getSelgerid() + "' limit 1");
				if (sql.gotoFirst()) {
					throw new ProcessingException(elementId,
							"Dagboken må være tom for å kjøre importen");
				}
			} finally {
				// Closed in finally so the query is released even when the abort exception is
				// thrown.
				sql.close();
			}

		}

		String encoding = getParam(job, storage, encodingParamName, "UTF-8");

		Boolean updateCustomer = Boolean.parseBoolean(getParam(job, storage, updateCustomerDataParamName, "true"));
		// Every diary line written below gets this kind value, with 3 as the fallback.
		int art = getInt(getParam(job, storage, artParamName, "3"));

		// Set.add returns false for an id already seen, so later rows for the same customer skip
		// the customer update and only add a diary line.
		Set<Integer> updatedCustomers = new HashSet<>();

		// An unknown encoding name fails when the reader is built, and the catch below turns it
		// into a ProcessingException.
		try (BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(new ByteArrayInputStream(source),
						encoding))) {
			String line;
			DBService<dagbokObject> diaryService = new DBService<>(
					dagbokObject.class);
			DBService<kundeObject> customerService = new DBService<>(
					kundeObject.class);
			while ((line = bufferedReader.readLine()) != null) {
				// A limit of -1 keeps trailing empty fields, so a row ending in blank columns
				// still counts toward the 55.
				String[] lineElements = line.split(";", -1);

				// Rows with fewer than 55 fields are skipped, since later reads go up to index 54.
				if (lineElements == null || lineElements.length < 55) {
					continue;
				}

				int voucherId = getInt(lineElements[6]);
				// Field 8 starts with four year digits and two period digits, e.g. "123405" gives
				// year 1234 and period 5. A field shorter than six characters throws
				// StringIndexOutOfBoundsException.
				int year = getInt(lineElements[8].substring(0, 4));
				int periode = getInt(lineElements[8].substring(4, 6));
				int account = getInt(lineElements[9]);
				String department = lineElements[10].trim();
				String project = lineElements[12].trim();
				String text = lineElements[40].trim();
				BigDecimal amount = getBigDecimal(lineElements[17]);
				BigDecimal currencyAmount = getBigDecimal(lineElements[18]);
				String currency = lineElements[19].trim();
				// After trim the value cannot be null, so only a blank field falls back to NOK.
				if (currency == null || currency.isEmpty()) {
					currency = "NOK";
				}
				BigDecimal exchangeRate = getBigDecimal(lineElements[20]);
				// Like the other numeric fields, a blank or padded VAT type is trimmed and a blank
				// value becomes 0.
				int vatType = getInt(lineElements[22]);
				BigDecimal vatAmount = getBigDecimal(lineElements[23]);
				BigDecimal vatPercentage = getBigDecimal(lineElements[24]);

				// These defaults stay when vatType is neither 1 nor 3, or when the percentage is
				// zero or negative.
				int garrevexAccountType = 9;
				int garrevexVatCode = 0;

				// The same bands apply to both types: above 20, above 10 up to 20, above 0 up to
				// 10. For type 1 they choose account VAT type 55, 56 or 57, e.g. 25 gives 55 and
				// exactly 20 gives 56.
				if(vatType == 1){
					if(vatPercentage.subtract(new BigDecimal(20)).signum() > 0){
						garrevexAccountType = 55;						
					} else if(vatPercentage.subtract(new BigDecimal(10)).signum() > 0){
						garrevexAccountType = 56;
					} else if(vatPercentage.signum() > 0){
						garrevexAccountType = 57;
					}
				} else if(vatType == 3){
					if(vatPercentage.subtract(new BigDecimal(20)).signum() > 0){
						garrevexVatCode = 1;						
					} else if(vatPercentage.subtract(new BigDecimal(10)).signum() > 0){
						garrevexVatCode = 2;
					} else if(vatPercentage.signum() > 0){
						garrevexVatCode = 3;
					}
				}
				
				
				
				String currencyInvoice = lineElements[27].trim();
				String rawCustomer = lineElements[28].trim();
				int invoiceNo = getInt(lineElements[29]);
				Date invoiceDate = getDate(lineElements[31]);
				Date dueDate = getDate(lineElements[32]);
				Date lastPaymentDate = getDate(lineElements[37]);
				String salesRep = lineElements[38].trim();
				String kid = lineElements[39].trim();
				String organizationNo = lineElements[48].trim();

				// The customer number follows a four-character prefix
				int customerId;
				if (rawCustomer != null && rawCustomer.length() > 4) {
					// E.g. "XXXX12345" gives 12345. A value of four characters or fewer gives 0,
					// and non-digits after the prefix throw NumberFormatException.
					customerId = Integer.parseInt(rawCustomer.substring(4));
				} else {
					customerId = 0;
				}

				// A zero id means the row has no customer, and the customer block is skipped.
				if (customerId > 0 && updatedCustomers.add(customerId)) {
					kundeObject c;
					if (ExistUtils.doKundeExist(customerId)) {
						// An existing customer is only loaded and rewritten when
						// updateCustomerData is true. Otherwise c stays null and nothing is
						// written for it.
						if (updateCustomer) {
							c = customerService.getObjectbyId(customerId);

						} else {
							c = null;
						}
					} else {
						// New customers are always created, whatever updateCustomerData says.
						c = customerService.ny();

						// With the Eniro setting on, a new customer is prefilled from a lookup by
						// the organization number stripped to its digits.
						if (Workbench.isEniro() && organizationNo != null && !organizationNo.isEmpty()) {
							try {
								kundeObject kundefromOrgnr = EniroUtil.getKundefromOrgnr(organizationNo.replaceAll("[^0-9]",""));
								// Each kundeListener's hentet flag is lowered while the looked-up
								// properties are copied in, and raised again afterwards.
								PropertyChangeListener[] propertyChangeListeners = c.getPropertyChangeListeners();
								for (PropertyChangeListener p : propertyChangeListeners) {
									if (p instanceof kundeListener) {
										((kundeListener) p).hentet = false;
									}
								}

								BeanUtils.copyProperties(c, kundefromOrgnr);
								for (PropertyChangeListener p : propertyChangeListeners) {
									if (p instanceof kundeListener) {
										((kundeListener) p).hentet = true;
									}
								}
							} catch (Exception ignore) {
								// A failed lookup or copy is only printed, and the customer is
								// still saved with the row's own fields.
								ignore.printStackTrace();
							}
						}
					}
					if (c != null) {
						// The default template is applied first, so the row's values set below
						// override it.
						MalStore.setDefaultMalOnObject(c);

						// The customer name is field 40, the same field used for the diary text.
						String customerName = lineElements[40].trim();
						String customerAdr1 = lineElements[41].trim();
						String customerAdr2 = lineElements[42].trim();
						String customerAdr3 = lineElements[43].trim();
						String zipCode = lineElements[45].trim();
						String phone = lineElements[46].trim();
						String mobile = lineElements[47].trim();
						String fax = lineElements[49].trim();
						BigDecimal creditLimit = getBigDecimal(lineElements[51]);
						// Only an exact untrimmed "1" turns on merged invoices.
						boolean mergeInvoices = "1".equals(lineElements[54]);
												
						c.setKundeid(customerId);
						c.setNavn(customerName);
						c.setAdresse1(customerAdr1);
						c.setAdresse2(customerAdr2);
						c.setAdresse3(customerAdr3);
						c.setPostnrid(zipCode);
						c.setTelefon(phone);
						c.setMobil(mobile);
						c.setTelefax(fax);
						c.setKredittbelop(creditLimit);
						c.setSamlefaktura(mergeInvoices);
						// hentet is lowered only around setOrgnr, so listeners see that one change
						// with the flag off.
						PropertyChangeListener[] propertyChangeListeners = c.getPropertyChangeListeners();
						for (PropertyChangeListener p : propertyChangeListeners) {
							if (p instanceof kundeListener) {
								((kundeListener) p).hentet = false;
							}
						}
						c.setOrgnr(organizationNo);
						for (PropertyChangeListener p : propertyChangeListeners) {
							if (p instanceof kundeListener) {
								((kundeListener) p).hentet = true;
							}
						}

						customerService.lagre(c);
					}
				}

				// Every qualifying row gets a diary line, even when its customer update was
				// skipped.
				dagbokObject diaryLine = diaryService.ny();
				
				diaryLine.setArt(art);
				// Amounts are stored unsigned, and the side set below carries the sign.
				diaryLine.setBelop(amount.abs());
				diaryLine.setValutabelop(currencyAmount.abs());
				diaryLine.setValutakode(currency);
				diaryLine.setValutakurs(exchangeRate);
				diaryLine.setBilagsnr(voucherId);
				diaryLine.setAar(year);
				diaryLine.setPeriode(periode);
				diaryLine.setTekst(text);
				diaryLine.setReferansenr(Integer.toString(invoiceNo));
				diaryLine.setForfallsdato(dueDate);				
				diaryLine.setKid(kid);
				diaryLine.setLoginid(Workbench.getUser().getSelgerid());
				diaryLine.setGrlsats(garrevexVatCode);
				
				// A negative amount goes on the credit side, zero or positive on the debit side.
				// E.g. -500 is stored as 500 on credit.
				if (amount.signum() < 0) {
					diaryLine.setKreditkontonr(account);
					diaryLine.setKreditmvakode(garrevexAccountType);
					diaryLine.setKreditavdeling(department);
					diaryLine.setKreditprosjekt(project);					
					// With a customer, the line is type 0 and carries the customer id as ledger
					// number. Without one, it is type 2 with the account only.
					if (customerId != 0) {
						diaryLine.setKreditreskontronr(customerId);
						diaryLine.setKredittype(0);
					} else {
						diaryLine.setKredittype(2);
					}
					
				} else {
					diaryLine.setDebetkontonr(account);
					diaryLine.setDebetmvakode(garrevexAccountType);
					diaryLine.setDebetavdeling(department);
					diaryLine.setDebetprosjekt(project);					
					if (customerId != 0) {
						diaryLine.setDebetreskontronr(customerId);
						diaryLine.setDebettype(0);
					} else {
						diaryLine.setDebettype(2);
					}
				}
				// Each line is saved at once, so a failure on a later row leaves earlier lines and
				// customers saved.
				diaryService.lagre(diaryLine);
			}
			
			
			
		} catch (UnsupportedEncodingException ex) {
			throw new ProcessingException(elementId, "Ukjent enkdoding: "
					+ encoding, ex);
		} catch (IOException ex) {
			throw new ProcessingException(elementId, "Lesningsfeil", ex);
		} catch (ParseException ex) {
			// Raised by getDate for a non-blank date field that does not parse as yyyyMMdd.
			throw new ProcessingException(elementId, "Kunne ikke tolke dato", ex);
		}
		return createImportResultWrapper("Import ok", job);
	}

	/**
	 * Null or blank input, padded or not, gives 0. Anything else is trimmed and must parse as an
	 * int, or NumberFormatException propagates.
	 */
	private static int getInt(String string){
		if(string == null || string.isEmpty()){
			return 0;
		}
		string = string.trim();
		if(string.isEmpty()){
			return 0;
		}
		return Integer.parseInt(string);
	}
	
	/**
	 * Blank input gives BigDecimal.ZERO. Otherwise the trimmed text must be a valid BigDecimal,
	 * e.g. " 12.50 " gives 12.50.
	 */
	private static BigDecimal getBigDecimal(String string){
		if(string == null || string.isEmpty()){
			return BigDecimal.ZERO;
		}
		string = string.trim();
		if(string.isEmpty()){
			return BigDecimal.ZERO;
		}
		return new BigDecimal(string);
		
	}
	
	/**
	 * Blank input gives null. Otherwise the trimmed text is parsed as yyyyMMdd with a new
	 * formatter on each call.
	 */
	private static Date getDate(String string) throws ParseException{
		if(string == null || string.isEmpty()){
			return null;
		}
		string = string.trim();
		if(string.isEmpty()){
			return null;
		}
		return new SimpleDateFormat("yyyyMMdd").parse(string);
	}
}
