/*
 * Keeps local invoice-type rows and remote payment types in step through a ConfigClient.
 * SyncAllPaymentType exports local rows first and imports remote types second, so links made
 * during export are already stored when import looks remote ids up. Export links a row to a remote
 * type whose code equals the row id, creates one when none matches, or pushes the name when the
 * row changed after the last sync stamp. SyncUtils holds the id pairs, versions and sync stamps
 * that every method reads and writes.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.ConfigClient;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.wf_invoice_typeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.services.fakturaweb.exception.WebSyncException;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.web.client.config.PaymentTypeDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.soap.SOAPException;

public class SyncPaymentType {

	public static int SyncAllPaymentType() throws SOAPException, Exception,
			WebSyncException {

		// Only the export count is returned; import adds nothing to it.
		int ExportAllPaymentType = ExportAllPaymentType();
		importPaymentType();
		return ExportAllPaymentType;
	}

	public static int ExportAllPaymentType() throws SOAPException, Exception,
			WebSyncException {

		List<Exception> errorList = new ArrayList<>();

		DBService<wf_invoice_typeObject> s = new DBService<wf_invoice_typeObject>(
				wf_invoice_typeObject.class);
		List<wf_invoice_typeObject> linjer = s.getResult();

		ConfigClient c = new ConfigClient(SyncConUtils.getConnection());

		List<PaymentTypeDTO> allPaymentTypes = c.getAllPaymentTypes();
		// The stamp is read before the loop and rewritten after it, so the stamp from the previous
		// run decides which rows count as changed.
		Date lastSyncDate = SyncUtils.getLastSyncDate("wf_invoice_type");

		int i = 0;

		for (wf_invoice_typeObject object : linjer) {

			try {
				// A row with id 0 is never sent but still adds to the returned count.
				if (object.getWf_invoice_type_id() == 0) {
					// id 0 synkes ikke, men telles med
					i++;
					continue;
				}

				String extId = SyncUtils.getExtId((object));
				// With no stored link, a remote type whose code equals the row id as text is
				// adopted, case-insensitively: row 7 matches code "7". The loop does not stop at a
				// match, so if several match, the last one is linked.
				if (extId == null) {
					// sjekker om den finnes med samme kode
					for (PaymentTypeDTO paymentTypeDTO : allPaymentTypes) {
						String paymentTypeCode = paymentTypeDTO
								.getPaymentTypeCode();
						String intId = object.getWf_invoice_type_id() + "";

						if (paymentTypeCode.equalsIgnoreCase(intId)) {
							SyncUtils.setSyncKeyPair(object,
									paymentTypeDTO.getPaymentTypeId());
							SyncUtils.setSyncVersion(object,
									paymentTypeDTO.getVersion());
							extId = paymentTypeDTO.getPaymentTypeId()
									.toString();
						}
					}
				}
				// Still unlinked means no remote match, so a new remote type is created and its
				// version recorded as 0.
				if (extId == null) {
					PaymentTypeDTO a = new PaymentTypeDTO();
					a = createPaymentTypeDTO(a, object, c);

					long l = c.createPaymentType(a);
					SyncUtils.setSyncKeyPair(object, l);
					SyncUtils.setSyncVersion(object, 0);
				} else if (object.getEndretdato().after(lastSyncDate)) {

					// Reached only for linked rows changed since the last sync; the current remote
					// DTO is fetched so the update keeps its other fields.
					PaymentTypeDTO unit = c.getPaymentType((Long
							.parseLong(extId)));
					PaymentTypeDTO a = createPaymentTypeDTO(unit, object, c);
					boolean updateUnit = c.updatePaymentType(a);

					// updatePaymentType returns only a boolean, so the new version is read back
					// with a second fetch.
					if (updateUnit) {
						PaymentTypeDTO u = c.getPaymentType(Long
								.parseLong(extId));
						SyncUtils.setSyncVersion(object, u.getVersion());
					}
				}
				i++;
			} catch (Exception e) {
				// Failures whose message contains "PayMentType already exist" are dropped
				// silently; the row is neither counted nor reported.
				if (e.getMessage() != null
						&& e.getMessage().contains("PayMentType already exist")) {

				} else {
					e.printStackTrace();

					Exception exception = new Exception("Geil i PaymentType: "
							+ object.getWf_invoice_type_id() + " "
							+ object.getName());
					exception.setStackTrace(e.getStackTrace());
					errorList.add(e);
				}
			}

		}

		// The stamp is set even when errors were gathered, before the exception is thrown.
		SyncUtils.setLastSync("wf_invoice_type");

		// Errors are collected per row so one failing row does not stop the rest, then raised
		// together in one WebSyncException.
		if (!errorList.isEmpty()) {
			WebSyncException exception = new WebSyncException(
					"Feil på PaymentType");
			for (Exception e : errorList) {
				exception.getSyncExceptionList().add(e);
			}
			throw exception;
		}
		return i;
	}

	/**
	 * Each remote type is mapped to a local row by its stored link: unlinked types become new
	 * rows, linked ones get their name overwritten, are saved, and have version and link
	 * rewritten.
	 */
	public static void importPaymentType() throws SOAPException, Exception {

		ConfigClient c = new ConfigClient(SyncConUtils.getConnection());

		List<PaymentTypeDTO> allUnits = c.getAllPaymentTypes();
		for (PaymentTypeDTO unitDTO : allUnits) {
			String intId = SyncUtils.getIntId(unitDTO.getPaymentTypeId(),
					"wf_invoice_type");
			if (intId == null) {
				createWf_Invoice_typeObject(unitDTO);
			} else {
				DBService<wf_invoice_typeObject> s = new DBService<>(
						wf_invoice_typeObject.class);
				wf_invoice_typeObject objectbyId = s.getObjectbyId(intId);

				updateWf_Invoice_typeObject(unitDTO, objectbyId);
				s.lagre(objectbyId);
				SyncUtils.setSyncVersion(objectbyId, unitDTO.getVersion());
				SyncUtils.setSyncKeyPair(objectbyId,
						unitDTO.getPaymentTypeId());
			}

		}
	}

	/**
	 * Deletes every remote payment type one by one, then marks all wf_invoice_type links as
	 * deleted; returns how many were removed.
	 */
	public static int deleteAllPaymentTypes() throws SOAPException, Exception {
		int i = 0;
		ConfigClient c = new ConfigClient(SyncConUtils.getConnection());
		List<PaymentTypeDTO> allUnits = c.getAllPaymentTypes();

		for (PaymentTypeDTO p : allUnits) {
			c.deletePaymentType(p.getPaymentTypeId());
			i++;
		}
		SyncUtils.setSyncDeletetAllForObject("wf_invoice_type");

		return i;

	}

	private static void savepaymentType(wf_invoice_typeObject k) {

		DBService s = new DBService(wf_invoice_typeObject.class);
		s.lagre(k);

	}

	/**
	 * Writes name and code (row id as text) onto the given DTO and returns that same DTO; a fresh
	 * DTO still has no payment type id at this point.
	 */
	public static PaymentTypeDTO createPaymentTypeDTO(PaymentTypeDTO a,
			wf_invoice_typeObject k, ConfigClient c) throws SOAPException {

		a.setPaymentTypeName(k.getName());
		a.setPaymentTypeCode(k.getWf_invoice_type_id() + "");

		System.out.println("Setter " + a.getPaymentTypeId());
		return a;
	}

	private static void createWf_Invoice_typeObject(PaymentTypeDTO a)
			throws SOAPException {

		DBService s = new DBService(wf_invoice_typeObject.class);
		s.ny();

		wf_invoice_typeObject k = (wf_invoice_typeObject) s.getModel();
		updateWf_Invoice_typeObject(a, k);

		// The row is saved and linked only when no record with its dbkey exists yet; otherwise the
		// new model is left unsaved.
		if (!ExistUtils.doRecordExist((k.getDbkey()), "wf_invoice_type")) {
			s.lagre(k);

			SyncUtils.setSyncKeyPair(k, a.getPaymentTypeId());
			SyncUtils.setSyncVersion(k, a.getVersion());

		}

	}

	private static void updateWf_Invoice_typeObject(PaymentTypeDTO a,
			wf_invoice_typeObject k) throws SOAPException {

		k.setName(a.getPaymentTypeName());
	}

	private static void deleteWf_Invoice_typeObject(wf_invoice_typeObject k)
			throws SOAPException {

		DBService s = new DBService<wf_invoice_typeObject>(
				wf_invoice_typeObject.class);
		s.delete(k);
	}

	private static void updatePaymentTypeCode(PaymentTypeDTO v,
			wf_invoice_typeObject k, ConfigClient c) throws SOAPException {
		// Both branches send the name to the remote side; only when the difference from the unit
		// sync stamp exceeds 10000 is the local row also saved.
		Date lastSyncDate = SyncUtils.getLastSyncDate(SyncUtils.enhet);
		int diff = DateUtil.calculateDifference(lastSyncDate, new Date());
		if (diff > 10000) {
			v.setPaymentTypeName(k.getName());
			c.updatePaymentType(v);
			savepaymentType(k);
		} else {
			v.setPaymentTypeName(k.getName());
			c.updatePaymentType(v);
		}

	}

	/**
	 * Returns the first DTO with the given id, or null when none matches.
	 */
	private static PaymentTypeDTO getPaymentTypeDTO(
			List<PaymentTypeDTO> allAccountingCodes, long id) {
		PaymentTypeDTO a = null;
		for (PaymentTypeDTO unitDTO : allAccountingCodes) {
			if (unitDTO.getPaymentTypeId() == id) {
				a = unitDTO;
				break;

			}
		}

		return a;
	}

	private static PaymentTypeDTO getPaymentTypeDTO(
			List<PaymentTypeDTO> allAccountingCodes, wf_invoice_typeObject k) {
		PaymentTypeDTO a = null;
		for (PaymentTypeDTO accountingCodeDTO : allAccountingCodes) {
			// Match is by name, ignoring case; the first match wins.
			if (accountingCodeDTO.getPaymentTypeName().equalsIgnoreCase(
					k.getName())) {
				a = accountingCodeDTO;
				break;
			}
		}
		return a;
	}

}
