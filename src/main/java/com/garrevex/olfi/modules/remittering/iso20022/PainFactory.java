/*
 * Builds ISO 20022 pain.001.001.03 credit-transfer XML files from payment records and checks the
 * data they need beforehand. createPainFile splits the records by their domestic flag and calls
 * createFile once for each non-empty part, passing that side's signer id and bank agreement id.
 * createFile computes the total and writes the group header. createPaymentInformation then groups
 * the records by debit account and due date, and createDebitorInfo turns each group into a payment
 * instruction before its transactions are added. The finished document is marshalled with JAXB
 * into the configured output directory. validatePAINGrunndata is a separate check that collects
 * problems with company and supplier data in a progress dialog and reports them in an error box.
 */
package com.garrevex.olfi.modules.remittering.iso20022;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.iso20022.pain_001_001_03.AccountIdentification4Choice;
import com.garrevex.iso20022.pain_001_001_03.AccountSchemeName1Choice;
import com.garrevex.iso20022.pain_001_001_03.ActiveOrHistoricCurrencyAndAmount;
import com.garrevex.iso20022.pain_001_001_03.AddressType2Code;
import com.garrevex.iso20022.pain_001_001_03.AmountType3Choice;
import com.garrevex.iso20022.pain_001_001_03.BranchAndFinancialInstitutionIdentification4;
import com.garrevex.iso20022.pain_001_001_03.CashAccount16;
import com.garrevex.iso20022.pain_001_001_03.CategoryPurpose1Choice;
import com.garrevex.iso20022.pain_001_001_03.ChargeBearerType1Code;
import com.garrevex.iso20022.pain_001_001_03.CreditTransferTransactionInformation10;
import com.garrevex.iso20022.pain_001_001_03.CreditorReferenceInformation2;
import com.garrevex.iso20022.pain_001_001_03.CreditorReferenceType1Choice;
import com.garrevex.iso20022.pain_001_001_03.CreditorReferenceType2;
import com.garrevex.iso20022.pain_001_001_03.CustomerCreditTransferInitiationV03;
import com.garrevex.iso20022.pain_001_001_03.Document;
import com.garrevex.iso20022.pain_001_001_03.DocumentType3Code;
import com.garrevex.iso20022.pain_001_001_03.FinancialInstitutionIdentification7;
import com.garrevex.iso20022.pain_001_001_03.GenericAccountIdentification1;
import com.garrevex.iso20022.pain_001_001_03.GenericOrganisationIdentification1;
import com.garrevex.iso20022.pain_001_001_03.GroupHeader32;
import com.garrevex.iso20022.pain_001_001_03.ObjectFactory;
import com.garrevex.iso20022.pain_001_001_03.OrganisationIdentification4;
import com.garrevex.iso20022.pain_001_001_03.OrganisationIdentificationSchemeName1Choice;
import com.garrevex.iso20022.pain_001_001_03.Party6Choice;
import com.garrevex.iso20022.pain_001_001_03.PartyIdentification32;
import com.garrevex.iso20022.pain_001_001_03.PaymentIdentification1;
import com.garrevex.iso20022.pain_001_001_03.PaymentInstructionInformation3;
import com.garrevex.iso20022.pain_001_001_03.PaymentMethod3Code;
import com.garrevex.iso20022.pain_001_001_03.PaymentTypeInformation19;
import com.garrevex.iso20022.pain_001_001_03.PostalAddress6;
import com.garrevex.iso20022.pain_001_001_03.Priority2Code;
import com.garrevex.iso20022.pain_001_001_03.RegulatoryReporting3;
import com.garrevex.iso20022.pain_001_001_03.RemittanceInformation5;
import com.garrevex.iso20022.pain_001_001_03.ServiceLevel8Choice;
import com.garrevex.iso20022.pain_001_001_03.StructuredRegulatoryReporting3;
import com.garrevex.iso20022.pain_001_001_03.StructuredRemittanceInformation7;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.remittering.ny.RemitConfig;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;

import org.apache.commons.net.ntp.TimeStamp;

/**
 * Every method is static and no fields are kept, so calls share no state except the company
 * record, which is fetched from Workbench.getFirma wherever it is needed.
 */
public class PainFactory {

	/**
	 * Lager PAIN-filer, en for innlandsbetalinger og en for utlandsbetalinger.
	 */
	public static void createPainFile(List<telepayObject> telePayList, int oppdragsnummer, Date betalingsdato, boolean test) throws DatatypeConfigurationException, JAXBException, Exception {
		// An empty list writes no file at all, and a null list would throw a NullPointerException
		// here before anything is built.
		if (telePayList.isEmpty()) {
			return;
		}
		firmaObject firma = Workbench.getFirma();

		// groupingBy only creates a key for flag values that actually occur, so a batch with only
		// domestic records has no false entry; this is why both lookups below are null-checked.
		Map<Boolean, List<telepayObject>> collect = telePayList.stream().collect(Collectors.groupingBy(telepayObject::getInnlands));

		List<telepayObject> telePayDomestic = collect.get(true);
		List<telepayObject> telePayAbrod = collect.get(false);
		System.out.println("Liste med telepayObject Total size : " + telePayList.size() + " betalingsdato : " + betalingsdato);
		if (telePayDomestic != null && !telePayDomestic.isEmpty()) {
			System.out.println("Liste med telPayDomestic size : " + telePayDomestic.size());
			// Domestic and foreign records go into separate files with the same oppdragsnummer,
			// each signed with its own company ids. The domestic file is written first, so an
			// exception there stops the foreign file from being created.
			createFile(telePayDomestic, oppdragsnummer, betalingsdato, true, firma.getRem_signerid_innland(), firma.getRem_bankkundeid_innland());
		}
		if (telePayAbrod != null && !telePayAbrod.isEmpty()) {
			System.out.println("Liste med telPayAbrod size : " + telePayAbrod.size());
			createFile(telePayAbrod, oppdragsnummer, betalingsdato, false, firma.getRem_signerid_utland(), firma.getRem_bankkundeid_utland());
		}

	}

	/**
	 * Fills the message-level header. The caller must pass the count and sum for the whole file,
	 * not for one payment group, because the bank checks them against all transactions. The
	 * initiating party is the company, identified by SIGNERID.
	 */
	private static void createGroupHeader(CustomerCreditTransferInitiationV03 customerCreditTransferInitiationV03, String messageId, firmaObject firma, BigDecimal totalAmount, String numberOfTransactions,
			String SIGNERID) throws DatatypeConfigurationException {
		GroupHeader32 groupHeader32 = new GroupHeader32();
		groupHeader32.setMsgId(messageId);
		// The creation timestamp is the moment of the call, written without a time zone, and is
		// unrelated to the requested payment date.
		groupHeader32.setCreDtTm(XMLUtils.getXMLGregorianCalendarFromDateNoTimeZone(new Date()));
		groupHeader32.setNbOfTxs(numberOfTransactions);
		// getTelePayCtrlSum already returns a non-negative sum at scale 2, so this rescaling and
		// abs leave it unchanged; for example, 140.00 stays 140.00.
		groupHeader32.setCtrlSum(totalAmount.setScale(2, RoundingMode.HALF_UP).abs());
		customerCreditTransferInitiationV03.setGrpHdr(groupHeader32);

		PartyIdentification32 partyIdentification32Header = new PartyIdentification32();
		partyIdentification32Header.setNm(firma.getNavn());
		// setting id
		Party6Choice party6ChoiceHeader = new Party6Choice();
		OrganisationIdentification4 organisationIdentification4Header = new OrganisationIdentification4();
		party6ChoiceHeader.setOrgId(organisationIdentification4Header);
		GenericOrganisationIdentification1 genericOrganisationIdentification1Header = new GenericOrganisationIdentification1();
		genericOrganisationIdentification1Header.setId(SIGNERID);// SIGNERID
		OrganisationIdentificationSchemeName1Choice organisationIdentificationSchemeName1ChoiceHeader = new OrganisationIdentificationSchemeName1Choice();
		genericOrganisationIdentification1Header.setSchmeNm(organisationIdentificationSchemeName1ChoiceHeader);
		// Scheme code CUST marks SIGNERID as a customer identifier in the other-identification
		// block.
		organisationIdentificationSchemeName1ChoiceHeader.setCd("CUST");
		organisationIdentification4Header.getOthr().add(genericOrganisationIdentification1Header);

		partyIdentification32Header.setId(party6ChoiceHeader);
		partyIdentification32Header.setPstlAdr(createPostalAdressFromFirma(firma, AddressType2Code.ADDR));
		groupHeader32.setInitgPty(partyIdentification32Header);

	}

	/**
	 * Appends one PmtInf block per group of records that share a debit account and a due date,
	 * adding to the live list returned by getPmtInf. groupingBy uses a HashMap, so the order of
	 * the groups, and therefore which group gets which teller suffix, is not fixed between runs.
	 */
	private static void createPaymentInformation(CustomerCreditTransferInitiationV03 customerCreditTransferInitiationV03, List<telepayObject> telePayListInit, boolean domestic, firmaObject firma,
			int oppdragsnummer, String AVTALEID, Date betalingsdatoInit, ObjectFactory factory) throws DatatypeConfigurationException, MissingBankAccontException {
		List<PaymentInstructionInformation3> paymentInstructionInformation3List = customerCreditTransferInitiationV03.getPmtInf();

		// For every paymentinstruction (different dates , different bankkonto_id , ) make a payment information instance
		Map<String, List<telepayObject>> collect = telePayListInit.stream().collect(Collectors.groupingBy(telepayObject -> {
			// The key joins the account id with Date.toString, which includes the time of day, so
			// two records due on the same day but at different times form two separate groups.
			return telepayObject.getBankkontoid() + " - " + telepayObject.getForfallsdato();
		}));
		int teller = 0;
		for (Map.Entry<String, List<telepayObject>> entrySet : collect.entrySet()) {
			String key = entrySet.getKey();
			System.out.println("============== START DEBITINFO BANKKONTOID/DUEDATE" + key + "=====================" + teller);
			List<telepayObject> groupedList = entrySet.getValue();
			// A given betalingsdato overrides every group, so groups that differ only by due date
			// still get the same execution date. When it is null, the first record's due date is
			// used, and every record in the group shares that date through the key.
			Date betalingsdato = betalingsdatoInit;
			if (betalingsdatoInit == null) {
				betalingsdato = groupedList.get(0).getForfallsdato();

				System.out.println("Bruker betalingsdato fra telepayrecord : " + betalingsdato);
			}
			// Builds a payment-information id that is unique within the file. For example,
			// assignment 57 gives OPPDATERING_57_0, OPPDATERING_57_1 and so on. The domestic and
			// foreign files restart this counter independently.
			String oppdragsNummerUnik = "OPPDATERING_" + oppdragsnummer + "_" + teller;
			// The per-group sum uses the same rounding as the header total, so the group sums add
			// up exactly to the group-header control sum.
			BigDecimal ctrlSumList = getTelePayCtrlSum(groupedList);
			// A missing debit account makes createDebitorInfo throw MissingBankAccontException,
			// which aborts this whole file before anything is marshalled.
			PaymentInstructionInformation3 paymentInstructionInformation3 = createDebitorInfo(customerCreditTransferInitiationV03, groupedList.size(), ctrlSumList, domestic, firma, oppdragsNummerUnik,
					AVTALEID, betalingsdato, factory);

			for (telepayObject telePay : groupedList) {
				leverandorObject leverandor = leverandorUtil.getLeverandor(telePay.getLeverandorid());
				System.out.println("Leverandor : " + leverandor.getLeverandorid() + " - " + leverandor.getNavn());
				CreditTransferTransactionInformation10 creditTransferTransactionInformation10 = new CreditTransferTransactionInformation10();
				// The transaction is attached to the instruction before it is filled in. Because
				// the list holds the reference, every later setter still reaches the output.
				paymentInstructionInformation3.getCdtTrfTxInf().add(creditTransferTransactionInformation10);

				PaymentIdentification1 paymentIdentification1 = new PaymentIdentification1();
				// The record's telepay id serves as both the instruction id and the end-to-end id,
				// so the bank's status reports can be matched back to the record.
				paymentIdentification1.setInstrId(telePay.getTelepayid() + "");
				paymentIdentification1.setEndToEndId(telePay.getTelepayid() + "");
				creditTransferTransactionInformation10.setPmtId(paymentIdentification1);

				AmountType3Choice amountType3Choice = new AmountType3Choice();
				creditTransferTransactionInformation10.setAmt(amountType3Choice);

				// This branches on the record's own flag rather than the domestic parameter. When
				// called through createPainFile the two always agree, because the records were
				// split by this same flag.
				if (telePay.getInnlands()) {
					// Domestic
					ActiveOrHistoricCurrencyAndAmount activeOrHistoricCurrencyAndAmount = new ActiveOrHistoricCurrencyAndAmount();
					activeOrHistoricCurrencyAndAmount.setCcy("NOK");
					// Domestic amounts are always in NOK, taken from belop, rounded half-up to two
					// decimals and stripped of sign; for example, -1234.565 becomes 1234.57.
					activeOrHistoricCurrencyAndAmount.setValue(telePay.getBelop().setScale(2, BigDecimal.ROUND_HALF_UP).abs());
					amountType3Choice.setInstdAmt(activeOrHistoricCurrencyAndAmount);

				} else {
					// Not domestic
					ActiveOrHistoricCurrencyAndAmount amountCurrency = new ActiveOrHistoricCurrencyAndAmount();
					// Foreign amounts use the record's currency code together with valutabelop,
					// which is in that currency, rounded and unsigned the same way as domestic
					// amounts.
					amountCurrency.setCcy(telePay.getValutakode());
					// Beløp er angitt i valutakode
					amountCurrency.setValue(telePay.getValutabelop().setScale(2, RoundingMode.HALF_UP).abs());
					amountType3Choice.setInstdAmt(amountCurrency);
					// SHAR = avsender og mottaker deler gebyrer
					creditTransferTransactionInformation10.setChrgBr(ChargeBearerType1Code.SHAR);
					// Myndighetsrapportering for utlandsbetalinger
					RegulatoryReporting3 regulatoryReporting3 = new RegulatoryReporting3();
					// Each foreign transaction gets exactly one regulatory-reporting entry, built
					// from the supplier's code and text; appending an empty string turns a
					// non-text value into its string form.
					List<StructuredRegulatoryReporting3> dtls = regulatoryReporting3.getDtls();
					StructuredRegulatoryReporting3 structuredRegulatoryReporting3 = new StructuredRegulatoryReporting3();
					// A null code or text leaves the element out.
					structuredRegulatoryReporting3.setCd(leverandor.getMyndighetsrapporteringskode() == null ? null : leverandor.getMyndighetsrapporteringskode() + "");
					structuredRegulatoryReporting3.setTp(leverandor.getMyndighetsrapporteringstekst() == null ? null : leverandor.getMyndighetsrapporteringstekst() + "");
					dtls.add(structuredRegulatoryReporting3);
					creditTransferTransactionInformation10.getRgltryRptg().add(regulatoryReporting3);
				}
				// I dette tilfellet kreditor er leverandøren.
				PartyIdentification32 PartyIdentification32Creditor = new PartyIdentification32();
				creditTransferTransactionInformation10.setCdtr(PartyIdentification32Creditor);

				// navn maks 35 tegn
				PartyIdentification32Creditor.setNm(leverandor.getNavn());
				// Names longer than 35 characters are cut to their first 35; for example, a
				// 40-character name loses its last five characters.
				if (PartyIdentification32Creditor.getNm().length() > 35) {
					PartyIdentification32Creditor.setNm(leverandor.getNavn().substring(0, 35));
				}
				// The creditor address is typed MLTO (mail-to), while the company addresses in
				// this class use ADDR.
				PartyIdentification32Creditor.setPstlAdr(createPostalAdressFromLeverandor(leverandor, AddressType2Code.MLTO));

				// Orgnr er kun med for utlandsbetalinger
				String orgnr = leverandor.getOrgnr();
				if (orgnr != null && orgnr.length() != 0 && !domestic) {
					Party6Choice Party6ChoiceCreditor = new Party6Choice();

					OrganisationIdentification4 organisationIdentification4Creditor = new OrganisationIdentification4();

					GenericOrganisationIdentification1 genericOrganisationIdentification1Creditor = new GenericOrganisationIdentification1();
					genericOrganisationIdentification1Creditor.setId(orgnr);// Leverandørens orgnr/brreg
					OrganisationIdentificationSchemeName1Choice organisationIdentificationSchemeName1ChoiceCreditor = new OrganisationIdentificationSchemeName1Choice();

					// TXID marks the supplier's organisation number as a tax identifier in the
					// creditor's other-identification block.
					organisationIdentificationSchemeName1ChoiceCreditor.setCd("TXID");

					genericOrganisationIdentification1Creditor.setSchmeNm(organisationIdentificationSchemeName1ChoiceCreditor);
					organisationIdentification4Creditor.getOthr().add(genericOrganisationIdentification1Creditor);
					Party6ChoiceCreditor.setOrgId(organisationIdentification4Creditor);
					PartyIdentification32Creditor.setId(Party6ChoiceCreditor);
				}

				// Leverandors bank account as specified in telepay_receord
				int leverandor_bankkonto_id = telePay.getLeverandor_bankkonto_id();
				// The account chosen on the payment record is tried first. Only when that lookup
				// returns null is the supplier's default account used instead.
				bankkonto_leverandorObject bankAccount = leverandorUtil.getBankAccount(leverandor.getLeverandorid(), leverandor_bankkonto_id);
				if (bankAccount == null) {
					// fall back to the supplier's default bank account
					bankAccount = leverandorUtil.getBankAccount(leverandor.getLeverandorid(), leverandor.getBankkontoid());
				}
				CashAccount16 CashAccount16Creditor = new CashAccount16();
				creditTransferTransactionInformation10.setCdtrAcct(CashAccount16Creditor);
				AccountIdentification4Choice accountIdentification4ChoiceCreditor = new AccountIdentification4Choice();
				CashAccount16Creditor.setId(accountIdentification4ChoiceCreditor);

				String iban = bankAccount.getIban();
				// A non-empty IBAN takes precedence. Otherwise the plain account number is sent
				// under the BBAN scheme.
				if (iban != null && iban.length() != 0) {
					accountIdentification4ChoiceCreditor.setIBAN(iban);
				} else {
					GenericAccountIdentification1 genericAccountIdentification1Creditor = new GenericAccountIdentification1();
					accountIdentification4ChoiceCreditor.setOthr(genericAccountIdentification1Creditor);

					genericAccountIdentification1Creditor.setId(bankAccount.getBankkonto());
					AccountSchemeName1Choice schmeNm = new AccountSchemeName1Choice();
					genericAccountIdentification1Creditor.setSchmeNm(schmeNm);
					schmeNm.setCd("BBAN");

				}
				// Every transaction gets remittance information, either structured with a KID or
				// unstructured with the invoice number, never both.
				RemittanceInformation5 remittanceInformation5 = new RemittanceInformation5();
				creditTransferTransactionInformation10.setRmtInf(remittanceInformation5);
				List<StructuredRemittanceInformation7> StructuredRemittanceInformation7List = remittanceInformation5.getStrd();
				StructuredRemittanceInformation7 structuredRemittanceInformation7 = new StructuredRemittanceInformation7();

				System.out.println("Betalig sin KID : " + telePay.getKid() + " fakturanr :  " + telePay.getFakturanr() + " Referanse : " + telePay.getReferansenr());
				// The structured entry is added to the list only in this branch, so records
				// without a KID carry no empty structured block. SCOR marks the KID as a
				// structured creditor reference.
				if (telePay.getKid() != null && telePay.getKid().length() != 0) {
					CreditorReferenceInformation2 creditorReferenceInformation2 = new CreditorReferenceInformation2();
					structuredRemittanceInformation7.setCdtrRefInf(creditorReferenceInformation2);
					StructuredRemittanceInformation7List.add(structuredRemittanceInformation7);
					creditorReferenceInformation2.setRef(telePay.getKid());
					CreditorReferenceType2 creditorReferenceType2 = new CreditorReferenceType2();
					creditorReferenceInformation2.setTp(creditorReferenceType2);
					CreditorReferenceType1Choice creditorReferenceType1Choice = new CreditorReferenceType1Choice();
					creditorReferenceType2.setCdOrPrtry(creditorReferenceType1Choice);
					creditorReferenceType1Choice.setCd(DocumentType3Code.SCOR);
				} else {
					//Unformatted remitance info when there is no KID
					remittanceInformation5.getUstrd().add("Fakturanr: " + telePay.getFakturanr());
				}
			}
			// The instruction is appended only after all of its transactions are attached, so an
			// exception partway through a group leaves that group out of the list.
			paymentInstructionInformation3List.add(paymentInstructionInformation3);
			System.out.println("============== END DEBITINFO BANKKONTOID/DUEDATE" + key + "=====================" + teller);
			teller++;
		}

	}

	/**
	 * The company address always has country NO. Empty or null address lines, postcode and town
	 * are skipped, so up to three address lines may appear.
	 */
	private static PostalAddress6 createPostalAdressFromFirma(firmaObject model, AddressType2Code adressType) {
		PostalAddress6 postalAddress6 = new PostalAddress6();
		postalAddress6.setAdrTp(adressType);
		postalAddress6.setCtry("NO");
		List<String> adrLine = postalAddress6.getAdrLine();
		if (model.getAdresse1() != null && model.getAdresse1().length() != 0)
			adrLine.add(model.getAdresse1());
		if (model.getAdresse2() != null && model.getAdresse2().length() != 0)
			adrLine.add(model.getAdresse2());
		if (model.getAdresse3() != null && model.getAdresse3().length() != 0)
			adrLine.add(model.getAdresse3());
		if (model.getPostnrid() != null && model.getPostnrid().length() != 0)
			postalAddress6.setPstCd(model.getPostnrid());
		if (model.getPoststed() != null && model.getPoststed().length() != 0)
			postalAddress6.setTwnNm(model.getPoststed());
		return postalAddress6;
	}

	/**
	 * Adresselinjer tas kun med for leverandører utenfor Norge.
	 */
	private static PostalAddress6 createPostalAdressFromLeverandor(leverandorObject model, AddressType2Code adressType) {
		PostalAddress6 postalAddress6 = new PostalAddress6();
		postalAddress6.setAdrTp(adressType);
		if (model.getPostnrid() != null && model.getPostnrid().length() != 0)
			postalAddress6.setPstCd(model.getPostnrid());
		if (model.getPoststed() != null && model.getPoststed().length() != 0)
			postalAddress6.setTwnNm(model.getPoststed());
		// Landkode, NO hvis ikke oppgitt
		if (model.getLand_kode() != null && model.getLand_kode().length() != 0) {
			postalAddress6.setCtry(model.getLand_kode());
			if (!"NO".equals(model.getLand_kode())) {
				List<String> adrLine = postalAddress6.getAdrLine();
				if (model.getAdresse1() != null && model.getAdresse1().length() != 0)
					adrLine.add(model.getAdresse1());
				if (model.getAdresse2() != null && model.getAdresse2().length() != 0)
					adrLine.add(model.getAdresse2());
				if (model.getAdresse3() != null && model.getAdresse3().length() != 0)
					adrLine.add(model.getAdresse3());
			}
		} else {
			postalAddress6.setCtry("NO");
		}
		return postalAddress6;
	}

	/**
	 * Sums the amounts as written in the transactions: belop for domestic records, valutabelop for
	 * foreign ones, each rounded and without sign, so -100 and 40 sum to 140.00.
	 */
	private static BigDecimal getTelePayCtrlSum(List<telepayObject> telePayList) {
		// Each amount is rounded and made positive before it is added, so the sum matches the
		// transaction amounts exactly as they are written.
		BigDecimal ctrlSum = BigDecimal.ZERO;
		for (telepayObject telePay : telePayList) {
			BigDecimal belop = telePay.getInnlands() ? telePay.getBelop() : telePay.getValutabelop();
			ctrlSum = ctrlSum.add(belop.setScale(2, RoundingMode.HALF_UP).abs());
		}
		return ctrlSum;
	}

	/**
	 * Builds the header of one payment instruction: id, count, control sum, payment type,
	 * execution date, debtor, debtor account and optional debtor agent. It returns the instruction
	 * with no transactions; the caller adds them and appends the instruction to PmtInf.
	 */
	private static PaymentInstructionInformation3 createDebitorInfo(CustomerCreditTransferInitiationV03 customerCreditTransferInitiationV03, int nbOfTxs, BigDecimal ctrlSum, boolean domestic, firmaObject firma,
			String oppdragsnummer, String AVTALEID, Date betalingsdato, ObjectFactory factory) throws MissingBankAccontException, DatatypeConfigurationException {

		PaymentInstructionInformation3 paymentInstructionInformation3 = new PaymentInstructionInformation3();
		paymentInstructionInformation3.setPmtInfId(oppdragsnummer);

		paymentInstructionInformation3.setPmtMtd(PaymentMethod3Code.TRF);
		// Batch booking is off, asking the bank to book each transaction separately instead of as
		// one summed entry.
		paymentInstructionInformation3.setBtchBookg(false);
		paymentInstructionInformation3.setNbOfTxs(nbOfTxs + "");
		paymentInstructionInformation3.setCtrlSum(ctrlSum.setScale(2, BigDecimal.ROUND_HALF_UP).abs());

		PaymentTypeInformation19 paymentTypeInformation19 = new PaymentTypeInformation19();
		paymentTypeInformation19.setInstrPrty(Priority2Code.NORM);
		ServiceLevel8Choice s = new ServiceLevel8Choice();
		// The instruction uses normal priority, service level NURG and category purpose SUPP, the
		// same for every group.
		s.setCd("NURG");

		paymentTypeInformation19.setSvcLvl(s);
		CategoryPurpose1Choice categoryPurpose1Choice = new CategoryPurpose1Choice();
		categoryPurpose1Choice.setCd("SUPP");
		paymentTypeInformation19.setCtgyPurp(categoryPurpose1Choice);
		paymentInstructionInformation3.setPmtTpInf(paymentTypeInformation19);

		// This fallback applies only when no date reaches here; createPaymentInformation already
		// substitutes the group's due date, so it is hit only when that due date is also null.
		if (betalingsdato == null) {
			betalingsdato = new Date();
		}
		paymentInstructionInformation3.setReqdExctnDt(XMLUtils.getXMLGregorianCalendarJustDate(betalingsdato));
		// Debitor is the company
		PartyIdentification32 partyIdentification32Debitor = new PartyIdentification32();
		paymentInstructionInformation3.setDbtr(partyIdentification32Debitor);
		partyIdentification32Debitor.setNm(firma.getNavn());
		partyIdentification32Debitor.setPstlAdr(createPostalAdressFromFirma(firma, AddressType2Code.ADDR));
		Party6Choice party6ChoiceDebitor = new Party6Choice();

		OrganisationIdentification4 organisationIdentification4Debitor = new OrganisationIdentification4();

		GenericOrganisationIdentification1 genericOrganisationIdentification1Debitor = new GenericOrganisationIdentification1();
		// The bank agreement id identifies the debtor under scheme BANK, while the group header
		// identifies the company by SIGNERID under CUST.
		genericOrganisationIdentification1Debitor.setId(AVTALEID);
		OrganisationIdentificationSchemeName1Choice organisationIdentificationSchemeName1ChoiceDebitor = new OrganisationIdentificationSchemeName1Choice();
		organisationIdentificationSchemeName1ChoiceDebitor.setCd("BANK");
		genericOrganisationIdentification1Debitor.setSchmeNm(organisationIdentificationSchemeName1ChoiceDebitor);
		organisationIdentification4Debitor.getOthr().add(genericOrganisationIdentification1Debitor);
		party6ChoiceDebitor.setOrgId(organisationIdentification4Debitor);
		partyIdentification32Debitor.setId(party6ChoiceDebitor);

		int bankid = 0;
		// Foreign payments debit the company's foreign remittance account. If that id is 0, they
		// fall back to the domestic account, so a company with only a domestic account can still
		// pay abroad.
		if (domestic) {
			bankid = firma.getRembankkontoidinnland();
		} else {
			bankid = firma.getRembankkontoidutland();
			if (bankid == 0) {// Om du ikke har en utenlandskonto bruk innlandskonto
				bankid = firma.getRembankkontoidinnland();
			}
		}
		bankkontoObject bankkontoDebitor = EntityService.get(bankkontoObject.class, bankid);
		// When no account is found for the chosen id, the exception message names the missing
		// side, either domestic or foreign.
		if (bankkontoDebitor == null) {
			throw new MissingBankAccontException("Mangler " + (domestic ? "Innelandskonto" : "Utenlandskonto"));
		}
		CashAccount16 dbtrAcct = factory.createCashAccount16();
		paymentInstructionInformation3.setDbtrAcct(dbtrAcct);
		AccountIdentification4Choice accountIdentification4Choice = new AccountIdentification4Choice();
		dbtrAcct.setId(accountIdentification4Choice);

		// As on the creditor side, a non-empty IBAN wins; otherwise the account number goes under
		// the BBAN scheme.
		if (bankkontoDebitor.getIban() != null && bankkontoDebitor.getIban().length() > 0) {
			System.out.println("Finner IBAN på firma : " + bankkontoDebitor.getIban());
			accountIdentification4Choice.setIBAN(bankkontoDebitor.getIban());
		} else {
			GenericAccountIdentification1 genericAccountIdentification1Debitor = new GenericAccountIdentification1();
			accountIdentification4Choice.setOthr(genericAccountIdentification1Debitor);
			genericAccountIdentification1Debitor.setId(bankkontoDebitor.getBankkontonr());
			AccountSchemeName1Choice schmeNm = new AccountSchemeName1Choice();
			genericAccountIdentification1Debitor.setSchmeNm(schmeNm);
			schmeNm.setCd("BBAN");

		}
		// The debit account currency comes from the account record itself, not from the payments
		// in the group.
		dbtrAcct.setCcy(bankkontoDebitor.getValutaid());
		FinancialInstitutionIdentification7 financialInstitutionIdentification7 = new FinancialInstitutionIdentification7();

		// DbtrAgt

		if (bankkontoDebitor.getSwift() != null && bankkontoDebitor.getSwift().length() > 0) {
			financialInstitutionIdentification7.setBIC(bankkontoDebitor.getSwift());
			PostalAddress6 postalAddress6 = new PostalAddress6();
			postalAddress6.setCtry(bankkontoDebitor.getLandid());
			financialInstitutionIdentification7.setPstlAdr(postalAddress6);
			BranchAndFinancialInstitutionIdentification4 dbtrAgt = new BranchAndFinancialInstitutionIdentification4();
			paymentInstructionInformation3.setDbtrAgt(dbtrAgt);
			dbtrAgt.setFinInstnId(financialInstitutionIdentification7);
			paymentInstructionInformation3.setDbtrAgt(dbtrAgt);
		} else
			System.err.println("Ingen swift/BIC på konto hva skal vi gjøre???? konotnummer : " + bankkontoDebitor.getBankkontonr());

		return paymentInstructionInformation3;
	}

	/**
	 * Writes one pain.001 file for records that are all on the same side, using SIGNERID in the
	 * group header and AVTALEID in every debtor block.
	 */
	private static void createFile(List<telepayObject> telePayList, int oppdragsnummer, Date betalingsdato, boolean domestic, String SIGNERID, String AVTALEID)
			throws DatatypeConfigurationException, MissingBankAccontException, JAXBException {

		if (telePayList.isEmpty()) {
			return;
		}
		// The message id is the current time in milliseconds, written as decimal text.
		long time = TimeStamp.getCurrentTime().getTime();
		String messageId = time + "";
		CustomerCreditTransferInitiationV03 customerCreditTransferInitiationV03 = new CustomerCreditTransferInitiationV03();
		ObjectFactory factory = new ObjectFactory();
		Document createDocument = factory.createDocument();
		createDocument.setCstmrCdtTrfInitn(customerCreditTransferInitiationV03);

		firmaObject firma = Workbench.getFirma();

		// The total is taken over the whole list before grouping, so it equals the sum of all the
		// group control sums.
		BigDecimal totalAmount = getTelePayCtrlSum(telePayList);
		// Group Header
		createGroupHeader(customerCreditTransferInitiationV03, messageId, firma, totalAmount, telePayList.size() + "", SIGNERID);

		// creates a number of payment instructions grouped by bank account and payment date
		createPaymentInformation(customerCreditTransferInitiationV03, telePayList, domestic, firma, oppdragsnummer, AVTALEID, betalingsdato, factory);

		// Wrapping the document in a JAXBElement lets the marshaller write it as the root element.
		JAXBElement<Document> createDocument1 = factory.createDocument(createDocument);

		File outputFile = RemitConfig.getOutputFile();
		// A missing output directory is only reported on stderr; execution goes on and tries to
		// write the file anyway.
		if (outputFile == null || !outputFile.exists()) {
			System.err.println("Finner ikke oppdragskatalog :" + outputFile.getAbsolutePath());
		}
		// The file name combines the assignment number with the side, for example 57_DOMESTIC.xml
		// or 57_ABROD.xml.
		File file = new File(outputFile.getAbsolutePath(), oppdragsnummer + "_" + (domestic ? "DOMESTIC" : "ABROD") + ".xml");

		// A new JAXB context is created on every call. Formatted output makes the written XML
		// indented.
		JAXBContext jaxbContext = JAXBContext.newInstance(Document.class);
		Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
		jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

		jaxbMarshaller.marshal(createDocument1, file);
		// After marshalling, the written file is passed to FileUtil.executeFile.
		FileUtil.executeFile(file);

	}

	/**
	 * Sjekker grunndata før PAIN-filen lages. Viser feilene og returnerer false hvis noe mangler.
	 */
	public static boolean validatePAINGrunndata(List<telepayObject> updatedTelepayRecords, Date betalingsdato) {
		// The checks run as a task inside a progress dialog; the dialog's text is updated as each
		// section starts.
		ZProgressDialog dialog = MessageBox.createProgressBar("Sjekker grunndata ISO20022/SEPA");
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));

		// The builder is shared between the task and this method. The check after showDialog sees
		// only the text appended by the time showDialog returns.
		StringBuilder sb = new StringBuilder();
		ProgressRunnable progressRunnable = new ProgressRunnable(new ProgressWorker[] { dialog }) {

			@Override
			public void run() {
				// Firma
				dialog.setProgressText("Sjekker firmaopplysninger");
				firmaObject firma = Workbench.getFirma();
				String navn = firma.getNavn();
				// Company name, address and town need at least two characters, and the postcode
				// exactly four; for example, 0150 passes and 150 fails.
				if (navn == null || navn.length() < 2) {
					sb.append("Ikke gyldig firmanavn: " + navn + "\n");
				}
				String adresse1 = firma.getAdresse1();
				if (adresse1 == null || adresse1.length() < 2) {
					sb.append("Ikke gyldig firma adresse: " + adresse1 + "\n");
				}
				String postnrid = firma.getPostnrid();
				if (postnrid == null || postnrid.length() != 4) {
					sb.append("Ikke gyldig firma postnr: " + postnrid + "\n");
				}
				String poststed = firma.getPoststed();
				if (poststed == null || poststed.length() < 2) {
					sb.append("Ikke gyldig firma poststed: " + poststed + "\n");
				}
				// Signer ids and agreement ids are required for both the domestic and the foreign
				// side, even when the batch has payments on only one side.
				String rem_signerid_innland = firma.getRem_signerid_innland();
				if (rem_signerid_innland == null || rem_signerid_innland.length() < 2) {
					sb.append("Ikke gyldig SignerId innelandskonto: " + rem_signerid_innland + "\n");
				}
				String rem_signerid_utland = firma.getRem_signerid_utland();
				if (rem_signerid_utland == null || rem_signerid_utland.length() < 2) {
					sb.append("Ikke gyldig SignerId utenlandskonto: " + rem_signerid_utland + "\n");
				}
				String rem_bankkundeid_innland = firma.getRem_bankkundeid_innland();
				if (rem_bankkundeid_innland == null || rem_bankkundeid_innland.length() < 2) {
					sb.append("Ikke gyldig bank avtaleId innelandskonto: " + rem_bankkundeid_innland + "\n");
				}
				String rem_bankkundeid_utland = firma.getRem_bankkundeid_utland();
				if (rem_bankkundeid_utland == null || rem_bankkundeid_utland.length() < 2) {
					sb.append("Ikke gyldig bank avtaleId utenlandskonto: " + rem_bankkundeid_utland + "\n");
				}
				// Leverandør
				dialog.setProgressText("Sjekker leverandøropplysninger..");
				// Each record is checked in turn. Its supplier must exist and have a name of at
				// least two characters, and every problem is added as its own line.
				for (telepayObject t : updatedTelepayRecords) {
					leverandorObject lev = EntityService.get(leverandorObject.class, t.getLeverandorid());
					if (lev != null) {
						String navn1 = lev.getNavn();
						if (navn1 == null || navn1.length() < 2) {
							sb.append("Ikke gyldig leverandør navn, levid: " + t.getLeverandorid() + " - " + navn1 + " \n");
						}
					} else {
						sb.append("Finner ikke leverandørid: " + t.getLeverandorid() + " \n");
					}
					dialog.setProgressText("Sjekker remitteringkontoer..");
					// Bankkonto
					bankkontoObject b = EntityService.get(bankkontoObject.class, t.getBankkontoid());
					String swift = t.getSwiftadresse();
					// Only foreign records are checked for SWIFT, and any length from 8 to 11
					// characters inclusive passes.
					if (!t.getInnlands() && (swift == null || swift.length() < 8 || swift.length() > 11)) {
						sb.append("Utland! Ikke gyldig swift (8 eller 11 langt )på bankkonto: " + b.getBankkontonr() + "  swift: " + swift + "\n");
					}

					// SJekk på forfallsdato kun hvis betalingsdato ikke er oppgitt
					if (betalingsdato == null) {
						// The due date plus seven days is compared with the current time; for
						// example, a due date ten days ago plus seven is three days ago, which is
						// earlier than now, so the record is reported.
						Date forfallsdato = t.getForfallsdato();
						Calendar c = Calendar.getInstance();
						c.setTime(forfallsdato);
						c.add(Calendar.DAY_OF_MONTH, 7);
						if (c.getTime().compareTo(new Date()) < 0) {
							sb.append("Betaling med forfallsdato eldre enn 7 dager forfallsdato: " + t.getForfallsdato() + "  Navn: " + t.getNavn() + "  konto: " + b.getBankkontonr() + " beløp: "
									+ t.getBelop().setScale(2, RoundingMode.HALF_UP) + "\n");
						}
					}

				}

				System.err.println(sb.toString());
				// The collected text is printed to stderr and also stored as the task's result,
				// but the decision below reads the builder directly.
				setResult(sb.toString());
			}
		};
		dialog.addTask(progressRunnable);
		dialog.showDialog();

		// Any collected text counts as a failure: all messages are shown in one error box and
		// false is returned.
		if (sb.toString().length() > 0) {
			MessageBox.createErrorMessageBox("Feil i validering", sb.toString()).showDialog();
			return false;
		}
		return true;
	}

	/**
	 * A checked exception for a missing debit account. It passes up through createDebitorInfo,
	 * createPaymentInformation and createFile to the caller of createPainFile.
	 */
	private static class MissingBankAccontException extends Exception {

		public MissingBankAccontException(String message) {
			super(message);
		}

	}

}
