/*
 * Fills a diary presentation model for a voucher node from two sources: stored voucher data and,
 * when allowed, OCR-interpreted invoice values. Stored data is applied first and interpreted
 * values second. Where both set the same property, the interpreted value wins. For example,
 * debettype and debetreskontronr are both set when the interpreted amount is not positive.
 */
package com.garrevex.olfi.services.ocr.diary;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;
import com.garrevex.olfi.services.ocr.OCRSettings;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.DocumentType;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DiaryUtil {

	public static void insertValuesInUI(PresentationModel diaryModel, rep_nodeObject voucher) {

		InterpretedValues values = OCRRepositoryUtil.getInterpretedValuesForDocument(voucher);
		VoucherData voucherData = VoucherDataStorage.getVoucherData(voucher);
		if (voucherData != null) {
			insertVoucherDataValues(voucherData, diaryModel);
		}

		// Interpreted values are used only if they exist, OCR is enabled, and either the user
		// approved them or the settings say to always use them.
		if (values != null && (values.isUserApproved() || OCRSettings.isAlwaysUseInterpretedValues()) && Workbench.isOcr()) {
			insertInterpretedValues(values, diaryModel);
		}
	}

	private static void insertVoucherDataValues(VoucherData voucherData, PresentationModel diaryModel) {
		// Zero and null stand for "not stored". However, an account of 0 is still written into the
		// model below.
		int art = 0;
		int accountingAccount = 0;
		String department = null;
		String project = null;
		voucherData.getBankAccount();
		if (voucherData.getArtid() != 0) {
			art = voucherData.getArtid();
		}
		if (voucherData.getAccount() != 0) {
			accountingAccount = voucherData.getAccount();
		}
		if (voucherData.getProject() != null) {
			project = voucherData.getProject();
		}
		if (voucherData.getDepartment() != null) {
			department = voucherData.getDepartment();
		}

		// Art 2 puts the account on the credit side. Any other art, including 0 when none is
		// stored, puts it on the debit side.
		boolean invoice = art != 2;
		// With art 0 the model's current art is left unchanged.
		if (art != 0) {
			diaryModel.getModel("art").setValue(art);
		}

		if (invoice) {
			diaryModel.getModel("debettype").setValue(regnskapUtil.KONTO);
			// The same account number goes into the ledger number, the side value and the account
			// number properties.
			diaryModel.getModel("debetreskontronr").setValue(accountingAccount);
			diaryModel.getModel("debet").setValue(accountingAccount);
			diaryModel.getModel("debetkontonr").setValue(accountingAccount);
			if (project != null) {
				diaryModel.getModel("debetprosjekt").setValue(project);
			}
			if (department != null) {
				diaryModel.getModel("debetavdeling").setValue(department);
			}
		} else {
			diaryModel.getModel("kredittype").setValue(regnskapUtil.KONTO);
			diaryModel.getModel("kreditreskontronr").setValue(accountingAccount);
			diaryModel.getModel("kredit").setValue(accountingAccount);
			diaryModel.getModel("kreditkontonr").setValue(accountingAccount);
			if (project != null) {
				diaryModel.getModel("kreditprosjekt").setValue(project);
			}
			if (department != null) {
				diaryModel.getModel("kreditavdeling").setValue(department);
			}

		}

	}

	/**
	 * Only INVOICE documents are applied; any other document type leaves the model untouched.
	 */
	private static void insertInterpretedValues(InterpretedValues values, PresentationModel diaryModel) {
		if (values.getDocumentType() == DocumentType.INVOICE) {
			AlertHandler.showDebug("Dagbok", "starter innhenting av lagrede bilagsdata og ocrtolk for faktura dokument");
			Date dueDate = null;
			Date invoiceDate = null;
			String invoiceId = null;
			BigDecimal amount = null;
			String kid = null;
			int periode = 0;
			int year = 0;
			String orgNumber = null;
			int supplierOrCustomerID = 0;
			String bankAccount = null;
			// Each interpreted list can hold several candidates. The first entry is taken, and an
			// empty list leaves the value null, so its model property is not set.
			if (values.getInvoice().getInvoiceDates().getDate().size() > 0) {
				invoiceDate = values.getInvoice().getInvoiceDates().getDate().get(0);
			}

			if (values.getInvoice().getInvoiceDueDates().getDueDate().size() > 0) {
				dueDate = values.getInvoice().getInvoiceDueDates().getDueDate().get(0);
			}

			if (values.getInvoice().getInvoiceAmounts().getAmount().size() > 0) {
				amount = values.getInvoice().getInvoiceAmounts().getAmount().get(0);
			}

			if (values.getInvoice().getInvoiceIds().getInvoiceID().size() > 0) {
				invoiceId = values.getInvoice().getInvoiceIds().getInvoiceID().get(0);
			}
			if (values.getInvoice().getInvoiceKIDs().getKID().size() > 0)
				kid = values.getInvoice().getInvoiceKIDs().getKID().get(0);

			if (values.getInvoice().getInvoiceAccountNumbers().getInvoiceAccNumber().size() > 0) {
				bankAccount = values.getInvoice().getInvoiceAccountNumbers().getInvoiceAccNumber().get(0);
			}

			if (invoiceDate != null) {
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTime(invoiceDate);
				// Calendar.MONTH is zero-based. An invoice date in March gives 2 + 1 = 3. A
				// periode of 0 therefore means no invoice date was found.
				periode = gc.get(Calendar.MONTH) + 1;
				year = gc.get(Calendar.YEAR);
			}

			// If a bank account was also read, the supplier is looked up by organization number
			// and account together. Otherwise it is looked up by organization number alone. Only
			// an id above 0 is used.
			orgNumber = values.getInvoice().getOrganizationNumbers().getOrganizationNumber();
			if (orgNumber != null && orgNumber.length() > 0) {
				if (bankAccount != null) {
					supplierOrCustomerID = leverandorUtil.getLeverandorIdByOrgnrAndAccount(orgNumber, bankAccount);
				} else {
					supplierOrCustomerID = leverandorUtil.getLeverandorIdByOrgnr(orgNumber);
				}
			}
			if (periode > 0) {
				diaryModel.getModel("periode").setValue(periode);
				diaryModel.getModel("aar").setValue(year);
			}
			if (invoiceDate != null) {
				diaryModel.getModel("bilagsdato").setValue(invoiceDate);
			}
			if (invoiceId != null) {
				diaryModel.getModel("referansenr").setValue(invoiceId);
			}
			if (amount != null) {
				// The amount is stored without its sign. The sign is used only below, to choose
				// the side.
				diaryModel.getModel("belop").setValue(amount.abs());
			}
			if (kid != null) {
				diaryModel.getModel("kid").setValue(kid);
			}
			if (supplierOrCustomerID > 0) {
				// A positive first amount puts the supplier on the credit side. For example,
				// -1250.00 (or 0) puts it on the debit side instead, while belop still gets
				// 1250.00.
				boolean invoice = values.getInvoice().getInvoiceAmounts().getAmount().size() > 0
						&& values.getInvoice().getInvoiceAmounts().getAmount().get(0).compareTo(BigDecimal.ZERO) > 0;
				if (invoice) {
					diaryModel.getModel("kredittype").setValue(regnskapUtil.LEVERANDOR);
					diaryModel.getModel("kreditreskontronr").setValue(supplierOrCustomerID);
				} else {
					diaryModel.getModel("debettype").setValue(regnskapUtil.LEVERANDOR);
					diaryModel.getModel("debetreskontronr").setValue(supplierOrCustomerID);
				}
			}
			if (dueDate != null) {
				diaryModel.getModel("forfallsdato").setValue(dueDate);
			}
		}
	}

}
