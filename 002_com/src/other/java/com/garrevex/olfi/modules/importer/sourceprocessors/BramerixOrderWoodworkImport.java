/*
 * Turns a byte payload into EDI orders with OrderToEDIOrderTranslator. For each order it resolves
 * the buyer and, when given, the ordering party to customer ids, then checks the article lines.
 * When the job's autoCreateOrder parameter is true and every check passes, it saves the order at
 * once through OrdreDAO. Every translated order, saved or not, is returned in its own
 * ImportResultWrapper, whose default save position records which path it took.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing.EDIUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import no.garrevex.bramerix.order.OrderToEDIOrderTranslator;

public class BramerixOrderWoodworkImport implements SourceProcessor {

	private static final String ENCODINGPARAM = "encoding";

	private static final String FORMATID = "bramerixOrderWoodwork";

	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage)
			throws ProcessingException {

		// The format's own encoding parameter is used first; a null or empty value falls back to
		// the parameter's fallback value.
		String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);

		if (encoding == null || encoding.length() < 1) {
			encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
		}

		OrderToEDIOrderTranslator translator = new OrderToEDIOrderTranslator();
		Map<String, String> params = new HashMap<>();
		List<EdiOrder> ediOrders = translator.createEdiOrder(new ByteArrayInputStream(source), params);
		// A null list means the translator recognised nothing, and the whole element fails. An
		// empty list instead yields an empty result array.
		if (ediOrders == null) {
			throw new ProcessingException(elementId, "Ingen data gjenkjennes");
		}
		List<ImportResultWrapper> importResultWrapper = new ArrayList<>();
		// Boolean.parseBoolean treats a missing or misspelled value as false. With false, no order
		// is ever saved here.
		boolean autoCreate = Boolean
				.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "autoCreateOrder", FORMATID));
		// Used when orderStatus is missing or not an integer: the parse error is printed and the
		// order type stays 100.
		int ordre_type = 100;
		try {
			ordre_type = Integer
					.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatus", FORMATID));
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println(
					"Value: " + ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatus", FORMATID));

		}
		for (EdiOrder e : ediOrders) {
			if (SystemProperties.isDeveloperMode()) {
				String xml = new String(XMLSerialization.getXMLFromBean(e));
			}
			ImportResultWrapper importResult = new ImportResultWrapper();
			// ok starts from autoCreate, so each failed lookup or check below can only turn it
			// off, never on.
			boolean ok = autoCreate;
			// The buyer is resolved from its id, organisation number and EDI location, and the
			// found id replaces the one in the order.
			try {
				int kundeid = KundeUtils.getKundeid(e.getKundeid(), e.getBuyerOrganizationNumber(),
						e.getEdilokasjon());
				e.setKundeid(kundeid);

			} catch (NotFoundException ex) {
				System.err.println("feil på kunde");
				ok = false;
			}
			// The ordering-party lookup runs only if at least one of the three identifiers is
			// present. Otherwise the order passes this step unchanged.
			if (e.getBestiltavid() != 0
					|| (e.getOrderedByOrganizationNumber() != null && !e.getOrderedByOrganizationNumber().isEmpty())
					|| (e.getOrderedByEanLocationNumber() != null && !e.getOrderedByEanLocationNumber().isEmpty())) {

				try {

					int kundeid = KundeUtils.getKundeid(e.getBestiltavid(), e.getOrderedByOrganizationNumber(),
							e.getOrderedByEanLocationNumber());
					e.setBestiltavid(kundeid);
					e.setBestiltavnavn(RecordNameUtil.getKundenavn(kundeid));

				} catch (NotFoundException ex) {
					System.err.println("feil på bestilt av");
					ok = false;
				}

			}

			// Any problem reported by EDIUtil.checkVarer blocks the automatic save.
			if (!EDIUtil.checkVarer(e).isEmpty()) {
				System.err.println("feil på varer");
				ok = false;
			}
			// Position 1 marks an order left for manual handling. Position 2 marks one already
			// saved through saveOrder.
			if (!ok) {
				importResult.setDefaultSavePosition(1);
			} else {
				importResult.setDefaultSavePosition(2);
				saveOrder(e, ordre_type);
			}
			importResult.setClazz(EdiOrder.class.getCanonicalName());
			importResult.setFormatId(job.getFormat().getId());
			// The order type is written into the returned EdiOrder after saving; saveOrder puts it
			// on the header model itself.
			e.setOrdretypeid(ordre_type);
			importResult.setResultObject(e);
			importResultWrapper.add(importResult);

		}

		return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
	}

	private int findCustomerByOrganizationNumber(EdiOrder e) throws NotFoundException {
		return (Integer) KundeUtils.deepGetCustomerByOrganizationNumber(e.getBuyerOrganizationNumber(), 1).get(0);
	}

	/**
	 * Loads the EDI order into a fresh DAO, sets the order type on the header, recalculates totals
	 * and stores the header.
	 */
	private void saveOrder(EdiOrder e, int orderType) {
		OrdreDAO dao = new OrdreDAO();
		dao.setEdiOrder(e);
		dao.getHodeModel().setOrdretypeid(orderType);
		dao.calculateOrdre();
		dao.lagre(dao.getHodeModel());
	}

}
