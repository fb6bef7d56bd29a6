/*
 * Imports invoices and order confirmations from a remote invoicing service as local orders, and
 * holds helpers that build or refresh local customers from remote customer data. The sync
 * framework takes the ids from getRemotelyNewIds, fetches each record with getRemoteDataByKey and
 * passes it to insert. insert checks FakturawebSyncIdCacher for an existing mapping and otherwise
 * calls importOrder. importOrder fills and saves the header through setHeaderData, which resolves
 * the customer, copies dimensions and stores document copies and attachments, then adds the lines
 * through insertLines and saves again. Only after a stored import is the mapping written and the
 * remote invoice marked synced.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers;

import com.garrevex.client.InvoiceClient;
import com.garrevex.client.bag.CustomerDTO;
import com.garrevex.client.bag.PersonDTO;
import com.garrevex.client.bag.ProductDTO;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.changeListeners.kundeListener;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.utilities.TextUtil;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.FWDimensionTypes;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.kunde.KundeSyncHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.vare.VareSyncHandler;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.web.client.invoice.File;
import com.garrevex.web.client.invoice.InvoiceDTO;
import com.garrevex.web.client.invoice.InvoiceDimensionSettingsDTO;
import com.garrevex.web.client.invoice.InvoiceLineItemDTO;
import com.garrevex.web.client.invoice.InvoiceLineItemDimensionSettingsDTO;

import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pull-only handler: the local id lists and remote changed ids are empty, and batchSend, update,
 * deleteLocal and deleteRemote change no data.
 */
public class FakturaSync implements FWSyncerHandler<InvoiceDTO> {
	
	
	/**
	 * Returns the kundeListener instances among the customer's property listeners, or an empty
	 * list, so updateKunde can switch their org-number check off and back on.
	 */
	public static List<kundeListener> findKundeListener(kundeObject k) {
		List<kundeListener> listeners = new ArrayList<>();
		PropertyChangeListener[] propertyChangeListeners = k.getPropertyChangeListeners();
		for (PropertyChangeListener p : propertyChangeListeners) {
			if (p instanceof kundeListener) {
				listeners.add((kundeListener) p);
			}
		}
		return listeners;
	}

	@Override
	public String getName() {
		return "Faktura";
	}

	@Override
	public List<String> getLocalyNewIds() throws Exception {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List<String> getLocalyChangedIds() throws Exception {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List<Long> getRemotelyNewIds() throws Exception {
		// Because the other id lists are empty, these remote-new invoice ids are the only records
		// this handler processes; a new client is opened on every call.
		return new InvoiceClient(SyncConUtils.getConnection()).getNewInvoiceIds();
	}

	@Override
	public List<Long> getRemotelyChangedIds() throws Exception {
		return Collections.EMPTY_LIST;
	}

	@Override
	public InvoiceDTO getRemoteDataByKey(Long l) throws Exception {
		return new InvoiceClient(SyncConUtils.getConnection()).getInvoiceDetails(l);

	}

	@Override
	public BatchReceipt batchSend(List<String> localNewData, boolean update, SyncHandlerReceipt r) throws Exception {
		// Nothing is sent; the returned receipt is a fresh, empty one.
		return new BatchReceipt();
	}

	@Override
	public boolean update(InvoiceDTO foreginObject, SyncHandlerReceipt r) throws Exception {
		// Remote changes are not applied locally; the method returns true without touching any
		// data.
		return true;
	}

	@Override
	public void insert(InvoiceDTO foreginObject, SyncHandlerReceipt r) throws Exception {
		InvoiceClient invoiceClient = new InvoiceClient(SyncConUtils.getConnection());
		// A record with no invoice number, no credit-note number and status id 8 is keyed in the
		// id cache under "hodeOrder" by its remote invoice id. Every other record is keyed under
		// "hode" by its invoice or credit-note number.
		if (foreginObject.getInvoiceNo() == null && foreginObject.getCreditNoteNo() == null && foreginObject.getInvoiceStatusId() == 8) {
			String externalKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("hodeOrder", foreginObject.getInvoiceId());
			// An order without invoice or credit-note number and status 8 that already has a
			// mapping is not imported again; it is only marked as synced.
			if (externalKey == null) {
				OrdreDAO importOrder = importOrder(foreginObject, r);
				if (importOrder != null) {
					// A null dbkey means the order was not stored, so no mapping is written and
					// the remote invoice is not marked synced.
					if (importOrder.getDbkey() != null) {
						FakturawebSyncIdCacher.getInstance().setExternalKey("hodeOrder", importOrder.getDbkey(), foreginObject.getInvoiceId());
						invoiceClient.setSyncedInvoice(foreginObject);
						if (r!=null) {
							// The receipt is optional; a null receipt skips the count.
							r.modifyRecordCount(ReceiptType.insertInGarrevex, 1);
						}
						
					}
				}
			} else {
				invoiceClient.setSyncedInvoice(foreginObject);
			}
			

		} else {
			// A credit note carries no invoice number, so its credit-note number becomes the key;
			// for example, invoiceNo null and creditNoteNo 5012 gives the key "5012".
			Long invoiceNo = foreginObject.getInvoiceNo();
			if (invoiceNo == null) {
				invoiceNo = foreginObject.getCreditNoteNo();
			}
			if (invoiceNo == null) {
				// A record with neither number that did not take the status-8 branch is logged and
				// skipped without being marked synced.
				System.err.println("Får inn invoiceID " + foreginObject.getInvoiceId() + " som ikke har faktura eller creditnote Number");
				return;
			}
			Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey("hode", Long.toString(invoiceNo));
			if (externalKey == null) {
				OrdreDAO importOrder = importOrder(foreginObject, r);
				if (importOrder != null) {
					if (importOrder.getDbkey() != null) {
						// The mapping and synced flag are written only when the saved header's
						// number equals the key. setHeaderData copies the credit-note number first
						// and the invoice number otherwise, the same choice made above, so a
						// normally stored record matches.
						if (importOrder.getHodeModel().getFakturanr() == invoiceNo) {
							FakturawebSyncIdCacher.getInstance().setExternalKey("hode", Long.toString(invoiceNo), foreginObject.getInvoiceId());
							invoiceClient.setSyncedInvoice(foreginObject);
							if (r!=null) {
								r.modifyRecordCount(ReceiptType.insertInGarrevex, 1);
							}
							
						}

					}
				}
			} else {
				// Already imported: the remote flag is set again, but no second local order is
				// created.
				invoiceClient.setSyncedInvoice(foreginObject);
			}
		}
	}

	/**
	 * Returns null only for null input. Otherwise the header is filled and stored before any line
	 * is added, then lines are appended and the order is stored again; callers check getDbkey to
	 * see whether it was saved.
	 */
	public static OrdreDAO importOrder(InvoiceDTO invoiceDetails, SyncHandlerReceipt r) throws Exception {
		if (invoiceDetails == null)
			return null;
		OrdreDAO d = new OrdreDAO();
		d.ny();
		setHeaderData(d.getHodeModel(), invoiceDetails, d, r);
		insertLines(invoiceDetails, d);
		return d;
	}

	private static void insertLines(InvoiceDTO d, OrdreDAO dao) throws Exception {

		// A line that throws is printed and skipped, so the order can be saved with fewer lines
		// than the remote invoice.
		List<InvoiceLineItemDTO> invoiceLineItemDTOs = d.getInvoiceLineItemDTOs();
		for (InvoiceLineItemDTO invoiceLineItemDTO : invoiceLineItemDTOs) {
			try {
				insertLines(invoiceLineItemDTO, d, dao);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Totals are recalculated once all lines are present, just before the final save.
		dao.calculateOrdre();
		dao.lagre(dao.getHodeModel());
	}

	/**
	 * Maps one remote line item to a new order line. When the product number is not yet in the
	 * varer table, the product is first fetched by its remote product id and inserted locally.
	 */
	private static void insertLines(InvoiceLineItemDTO l, InvoiceDTO d, OrdreDAO dao) throws Exception {
		linjeObject newOrdreLinje = dao.getNewOrdreLinje();
		if (l.getProductNo() != null && !l.getProductNo().isEmpty() && !ExistUtils.doRecordExist(l.getProductNo(), "varer") ) {
			InvoiceClient c = new InvoiceClient(SyncConUtils.getConnection());
			ProductDTO product = c.getProduct(l.getProductId());
			VareSyncHandler v = new VareSyncHandler();
			// The nested product insert gets its own new receipt, so its counts do not reach the
			// caller's receipt.
			v.insert(product, new SyncHandlerReceipt());
		}
		newOrdreLinje.setVareid(l.getProductNo());
		newOrdreLinje.setVarenavn(l.getProductName());
		// Product dimensions are copied after the product id is set; the remote line dimensions
		// further down may overwrite them.
		vareUtil.putVareDimensjonerOnLinje(newOrdreLinje);
		if (l.getTaxPercent() != null) {
			newOrdreLinje.setMvaprosent(new BigDecimal(l.getTaxPercent()));
		}
		try {
			// The tax code is parsed from the slab code. If that fails, it is derived from the
			// percentage by MvaUtil, with 0 used when no percentage is given. For example, slab
			// "3" gives code 3, while a non-numeric slab with percent "25" gives getVatCode(25)
			// and percent 25.
			newOrdreLinje.setMvakodeid(Integer.parseInt(l.getTaxSlabCode()));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				BigDecimal percent = BigDecimal.ZERO;
				if (l.getTaxPercent() != null) {
					percent = new BigDecimal(l.getTaxPercent());
				}
				newOrdreLinje.setMvakodeid(MvaUtil.getVatCode(percent));
				newOrdreLinje.setMvaprosent(percent);
			} catch (Exception ex) {
				System.out.println("Tax percent: " + l.getTaxPercent());
				ex.printStackTrace();
			}
		}

		newOrdreLinje.setRabattprosent(new BigDecimal(l.getDiscount()));
		newOrdreLinje.setAktivitetid(l.getActivityId() + "");
		// The remote quantity fills all four quantity fields alike.
		newOrdreLinje.setAntall(new BigDecimal(l.getQuantity()));
		newOrdreLinje.setAntall_1(new BigDecimal(l.getQuantity()));
		newOrdreLinje.setAntallbestilt(new BigDecimal(l.getQuantity()));
		newOrdreLinje.setAntalllevert(new BigDecimal(l.getQuantity()));
		newOrdreLinje.setEnhet(l.getUnitCode());
		// The remote line item id is kept as a foreign reference, narrowed to int.
		newOrdreLinje.setFremmedref1(l.getInvoiceLineItemId().intValue());

		if (l.getUnitPrice() != null) {
			newOrdreLinje.setVenhetspris(new BigDecimal(l.getUnitPrice()));
		} else {
			newOrdreLinje.setVenhetspris(BigDecimal.ZERO);
		}
		// Stock control starts off and is switched on only for status 8 when the product's
		// lagerstyring column reads 1.
		newOrdreLinje.setLagerstyring(false);
		newOrdreLinje.setLagerstyring2(false);
		if (newOrdreLinje.getVareid() != null && ! newOrdreLinje.getVareid().isEmpty()) {
			if (d.getInvoiceStatusId() == 8 && 1 == SqlUtil.getIntFromFirstColumn("select lagerstyring from varer where vareid = ?", newOrdreLinje.getVareid())) {
				newOrdreLinje.setLagerstyring(true);
				newOrdreLinje.setLagerstyring(true);
			}
		}
		
		List<InvoiceLineItemDimensionSettingsDTO> invoiceDimensionSettingsDTO = l.getInvoiceLineItemDimensionSettingsDTO();
		// Each remote dimension is matched by numeric type id against FWDimensionTypes; the first
		// match is applied and unknown ids are ignored.
		for (InvoiceLineItemDimensionSettingsDTO dim : invoiceDimensionSettingsDTO) {
			int dimensionTypeId = dim.getDimensionTypeId().intValue();
			for (FWDimensionTypes dimType : FWDimensionTypes.values()) {
				if (dimensionTypeId == dimType.getIntId()) {
					addDimension(newOrdreLinje, dimType, dim);
					break;
				}
			}
		}
		// Line totals are computed from the values set above before the line joins the order.
		OrdreUtils.calcLinjeSummer(newOrdreLinje);
		dao.getOrdreLinjer().addLinje(newOrdreLinje);
	}

	/**
	 * Maps a remote dimension entity id to a local key through the id cache, per dimension kind,
	 * and sets it on the header. It also handles ANNLEGGSMIDDEL, which lines do not.
	 */
	private static void setHeadDimensions(InvoiceDimensionSettingsDTO dim, FWDimensionTypes dimType, hodeObject h) {
		switch (dimType) {
		case AKTIVITET:
			String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("projectactivity", dim.getDimensionEntityId());
			List<String> decodeId = ProjectActivitySync.decodeId(primaryKeyFromSyncKey);
			// The activity key is split by ProjectActivitySync.decodeId: the second part becomes
			// the section id and the third the activity id. A three-part result sets both, and a
			// two-part result sets only the section.
			if (decodeId.size() >= 2) {
				h.setAvsnittid(decodeId.get(1));
			}
			if (decodeId.size() >= 3) {
				h.setAktivitetid(decodeId.get(2));
			}
			break;
		case ANNLEGGSMIDDEL:
			h.setAnleggsregisterid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("anleggsregister", dim.getDimensionEntityId()));
			break;
		case AVDELING:
			h.setAvdelingid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("avdeling", dim.getDimensionEntityId()));
			break;
		case DIM1:
			h.setDimensjon1id(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("dimensjon1", dim.getDimensionEntityId()));
			break;
		case DIM2:
			h.setDimensjon2id(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("dimensjon2", dim.getDimensionEntityId()));
			break;
		case PROSJEKT:
			h.setProsjektid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("prosjekt", dim.getDimensionEntityId()));
			break;
		default:
			break;

		}
	}

	/**
	 * Lines handle five dimension kinds; any other kind, ANNLEGGSMIDDEL included, falls to default
	 * and is dropped.
	 */
	private static void addDimension(linjeObject newOrdreLinje, FWDimensionTypes dimType, InvoiceLineItemDimensionSettingsDTO dim) {
		switch (dimType) {
		case AKTIVITET:
			String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("projectactivity", dim.getDimensionEntityId());
			// When no activity mapping is found, the line's section and activity keep their
			// earlier values.
			if (primaryKeyFromSyncKey != null && ! primaryKeyFromSyncKey.isEmpty()) {
				List<String> decodeId = ProjectActivitySync.decodeId(primaryKeyFromSyncKey);
				if (decodeId.size() >= 2) {
					newOrdreLinje.setAvsnittid(decodeId.get(1));
				}
				if (decodeId.size() >= 3) {
					newOrdreLinje.setAktivitetid(decodeId.get(2));
				}
			}
			break;
		case AVDELING:
			newOrdreLinje.setAvdelingid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("avdeling", dim.getDimensionEntityId()));
			break;
		case DIM1:
			newOrdreLinje.setDimensjon1id(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("dimensjon1", dim.getDimensionEntityId()));
			break;
		case DIM2:
			newOrdreLinje.setDimensjon2id(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("dimensjon2", dim.getDimensionEntityId()));
			break;
		case PROSJEKT:
			newOrdreLinje.setProsjektid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("prosjekt", dim.getDimensionEntityId()));
			break;
		default:
			break;

		}
	}

	/**
	 * Fills the order header from the remote record, saves it, then stores a copy of the rendered
	 * document and any attachments linked to the saved header.
	 */
	private static void setHeaderData(hodeObject h, InvoiceDTO d, OrdreDAO dao, SyncHandlerReceipt r) throws Exception {
		// The order type starts at 900 and is changed to 200 further down when the status id is 8.
		h.setOrdretypeid(900);
		// The credit-note number takes precedence. It becomes the header number with type "K", and
		// a nonzero referenced invoice number goes to motpostregnskap. Otherwise the type is "F"
		// and the invoice number is copied when present.
		if (d.getCreditNoteNo() != null) {
			h.setFakturanr(d.getCreditNoteNo().intValue());
			
			if (d.getInvoiceRefNo() != null && d.getInvoiceRefNo() != 0) {
				h.setMotpostregnskap(d.getInvoiceRefNo().toString());
			}
			h.setFakturatype("K");
		} else {
			if (d.getInvoiceNo() != null) {
				h.setFakturanr(d.getInvoiceNo().intValue());
			}
			h.setFakturatype("F");
		}

		// The customer is resolved first, so the header carries the kundeid that the document
		// relations use later.
		fixCustomer(h, d, r);

		List<InvoiceDimensionSettingsDTO> invoiceDimensionSettingsDTO = d.getInvoiceDimensionSettingsDTO();
		for (InvoiceDimensionSettingsDTO dim : invoiceDimensionSettingsDTO) {
			int dimensionTypeId = dim.getDimensionTypeId().intValue();
			for (FWDimensionTypes dimType : FWDimensionTypes.values()) {
				if (dimensionTypeId == dimType.getIntId()) {
					setHeadDimensions(dim, dimType, h);
				}
			}
		}
		h.setValutaid(d.getCurrencyCode());
		h.setValutakurs(new BigDecimal(d.getCurrencyPrice()));
		// The invoice date fills the invoice, order and all three delivery dates; the due date is
		// set separately below.
		h.setFakturadato(d.getInvoiceDate().toGregorianCalendar().getTime());
		h.setOrdredato(d.getInvoiceDate().toGregorianCalendar().getTime());
		h.setLevdatobekreftet(d.getInvoiceDate().toGregorianCalendar().getTime());
		h.setLevdatoonsket(d.getInvoiceDate().toGregorianCalendar().getTime());
		h.setLeveringsdato(d.getInvoiceDate().toGregorianCalendar().getTime());
		h.setKidreferanse(d.getKid());
		Long salesPerson = d.getSalesPerson();
		// The remote salesperson is mapped to a local seller id. If there is no mapping and the
		// header still has no seller, the logged-in user's seller id is used.
		String intId = SyncUtils.getIntId(salesPerson, "selger");
		if (intId != null && !intId.isEmpty()) {
			h.setSelgerid(intId);
		}
		if (h.getSelgerid() == null) {
			h.setSelgerid(Workbench.getUser().getSelgerid());
		}
		if (d.getInvoiceStatusId() == 8) {
			h.setOrdretypeid(200);
		}

		h.setForfallsdato(d.getInvoiceDueDate().toGregorianCalendar().getTime());

		// The remote invoice id is kept in the workstation field, and the source is marked "FW".
		h.setWorkstationid(d.getInvoiceId().toString());
		h.setVaaresref(d.getYourReferenceId());
		h.setKilde("FW");

		if (d.getOfferNo() != null) {
			h.setTilbudsnr(d.getOfferNo().intValue());

			if (d.getOfferDueDate() != null) {
			}
		}
		
		
		h.setPonumber(d.getPurchaseOrderNo());
		h.setKundensref(d.getContactReferenceId());
		h.setBelopeks(new BigDecimal(d.getTotalExcTax()));
		h.setFakturabelop( new BigDecimal(d.getTotalAmount()));
		
		// The rendered file is read once and used by both document branches below.
		File file = d.getJrxmlFile();
		
		// The header is saved before the document and attachment steps, which link to it and use
		// its hodeid.
		dao.lagre(dao.getHodeModel());
		if (d.getInvoiceNo()!=null||d.getCreditNoteNo()!=null) {
			// A numbered record with status 2, 4, 5 or 8 gets a copy in the invoice folder, named
			// by its number; for example, 10234 gives "Invoice_FW_10234.jrpxml". The copy is
			// stored only when the file has content, and errors are printed rather than rethrown,
			// so the import continues.
			if (d.getInvoiceStatusId() == 8 || d.getInvoiceStatusId() == 4 || d.getInvoiceStatusId() == 2 || d.getInvoiceStatusId() == 5 ) { 
				try {
					rep_nodeObject document = new rep_nodeObject();
					document.setName("Invoice_FW_"+h.getFakturanr()+".jrpxml");
					document.setDescription(TextUtil.escapeIllegalJcrChars("Kopi av faktura "+ h.getFakturanr()));
					document.setParentpath("/garrevexRoot/garrevexClient/invoice");
					document.setPath("/garrevexRoot/garrevexClient/invoice/"+document.getName());
					if (file != null) {
						byte[] bytes = file.getFileContent();

						if (bytes != null && bytes.length != 0) {
							CmsDbTools.saveNode(document);
							CmsDbTools.saveCmsNode(document, bytes);
							CmsDbTools.addCategory(document, "INVOICE");
							CmsDbTools.insertRelation(document, h);
							CmsDbTools.addRelation(document.getNode_id(), "" + h.getKundeid(), "kunde");
							CmsDbTools.addProperty(document, "INVIOCENMBR", h.getFakturanr() + "");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		}
		if (d.getInvoiceNo()==null && d.getCreditNoteNo()==null) {
			// An unnumbered record with the same statuses gets an order-confirmation copy named by
			// the order number, without the invoice category and number property.
			if (d.getInvoiceStatusId() == 8 || d.getInvoiceStatusId() == 4 || d.getInvoiceStatusId() == 2 || d.getInvoiceStatusId() == 5 ) { 
				try {
					rep_nodeObject document = new rep_nodeObject();
					document.setName("Ordrebekreftelse_FW_"+h.getOrdrenr()+".jrpxml");
					document.setDescription(TextUtil.escapeIllegalJcrChars("Kopi av ordrebekreftelse "+ h.getOrdrenr()));
					document.setParentpath("/garrevexRoot/garrevexClient/ordreconfirmation");
					document.setPath("/garrevexRoot/garrevexClient/ordreconfirmation/"+document.getName());
					if (file != null) {
						byte[] bytes = file.getFileContent();

						if (bytes != null && bytes.length != 0) {
							CmsDbTools.saveNode(document);
							CmsDbTools.saveCmsNode(document, bytes);
							CmsDbTools.insertRelation(document, h);
							CmsDbTools.addRelation(document.getNode_id(), "" + h.getKundeid(), "kunde");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		
			}
		}
		List<File> attachments = d.getAttachments();
		// Each attachment with content is added to the header under source "FW", and empty ones
		// are logged. Only RuntimeException is caught per attachment, so such a failure does not
		// stop the rest.
		attachments.stream().forEach((attachment) -> {
			try {
				if (attachment.getFileContent() != null) {
					AttachmentUtil.addAttachment(attachment.getFileContent(), attachment.getFileName(), h.getHodeid(), "FW");
				} else {
					System.out.println("Har attachment med null bytes");
				}

			} catch (RuntimeException ex) {
				ex.printStackTrace();
			}
		});

	}

	/**
	 * Finds the local customer for the remote customer id. If it is unmapped, the customer is
	 * fetched and inserted through KundeSyncHandler with the caller's receipt, and the mapping is
	 * read again. If the mapping is still missing, it throws and the import is aborted. The local
	 * id must be numeric for parseInt.
	 */
	private static void fixCustomer(hodeObject h, InvoiceDTO d, SyncHandlerReceipt r) throws Exception {
		String intId = SyncUtils.getIntId(d.getCustomerId()+"", "kunde");
		if (intId != null) {
			h.setKundeid(Integer.parseInt(intId));
		} else {
			KundeSyncHandler kundeSyncHandler = new KundeSyncHandler();
			CustomerDTO remoteDataByKey = kundeSyncHandler.getRemoteDataByKey(d.getCustomerId());
			kundeSyncHandler.insert(remoteDataByKey, r);

			String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("kunde", d.getCustomerId());
			if (primaryKeyFromSyncKey == null) {
				throw new Exception("Kunne ikke opprette kunde: " + remoteDataByKey.getCustomerNo());
			}
			h.setKundeid(Integer.parseInt(primaryKeyFromSyncKey));
		}
	}

	@Override
	public void deleteLocal(String key) throws Exception {

	}

	@Override
	public void deleteRemote(InvoiceDTO foreginObject, SyncHandlerReceipt r) throws Exception {

	}

	@Override
	public int getSuggestedBatchSize() {
		// Suggests handling records in batches of 100.
		return 100;
	}

	@Override
	public void syncComplete(SyncHandlerReceipt r) {
	}

	/**
	 * Creates one contact row per non-null person, linked to the customer's kundeid; email, mobile
	 * and phone are copied only when their holder objects are present.
	 */
	private static void createContactPerson(CustomerDTO c, kundeObject k) {
		List<PersonDTO> contactPersons = c.getContactPersons();
		for (PersonDTO personDTO : contactPersons) {
			if (personDTO != null) {
				DBService s = new DBService<>(kontaktpersObject.class);
				s.ny();
				kontaktpersObject kp = (kontaktpersObject) s.getModel();
				PersonDTO cp = personDTO;
				kp.setKundeid(k.getKundeid());
				if (cp.getEmail() != null) {
					kp.setEmail(cp.getEmail().getEmail());
				}
				if (cp.getMobile() != null) {
					kp.setMobilnr(cp.getMobile().getPhoneNumber());
				}
				kp.setNavn(cp.getPersonName());
				if (cp.getPhone() != null) {
					kp.setTelefon(cp.getPhone().getPhoneNumber());
				}

				s.lagre(kp);
			}
		}
	}

	/**
	 * Starts from default template values and uses the remote customer number as kundeid.
	 * updateKunde fills and saves the customer, contacts are created after that save, and finally
	 * the sync key pair and version are recorded.
	 */
	public static kundeObject createCustomer(CustomerDTO c) {
		DBService s = new DBService<>(kundeObject.class);
		s.ny();
		kundeObject k = (kundeObject) s.getModel();
		MalStore.setDefaultMalOnObject(k);
		k.setKundeid(c.getCustomerNo().intValue());
		kundeObject createCustomer = updateKunde( c,  k);
		createContactPerson(c, k);
		SyncUtils.setSyncKeyPair(k, c.getCustomerId());
		SyncUtils.setSyncVersion(k, c.getVersion());
		return createCustomer;
	}

	/**
	 * Copies the remote customer's fields onto k and saves it. The org number is set while every
	 * kundeListener's org-number check is off, and each listener's earlier flag is restored in
	 * finally, even if setOrgnr throws.
	 */
	public static kundeObject updateKunde(CustomerDTO c,kundeObject k) {
		List<kundeListener> findKundeListener = findKundeListener(k);
		
		Map<kundeListener, Boolean> initValue = new HashMap<>();
		for (kundeListener l : findKundeListener) {
			initValue.put(l, l.isOrgNrCheckEnabled());
			l.setOrgNrCheckEnabled(false);
		}
		try {
			k.setOrgnr(c.getOrganisationNo());
		} finally {			
			for (kundeListener l : findKundeListener) {
				l.setOrgNrCheckEnabled(initValue.get(l));
			}
		}
		// A customer who can avail tax-free gets momskode 0; all others get 2.
		if (c.isCanAvailTaxFree()) {
			k.setMomskode(0);
		} else {
			k.setMomskode(2);
		}

		k.setNavn(c.getCustomerName());
		if (c.getEmail() != null && c.getEmail().getEmail() != null) {
			k.setEmail(c.getEmail().getEmail());
		}
		if (c.getFaxPhone() != null && c.getFaxPhone().getPhoneNumber() != null) {
			k.setTelefax(c.getFaxPhone().getPhoneNumber());
		}
		// The passive flag is the inverse of the remote active flag.
		k.setPassiv(!c.isIsActive());
		if (c.getWebsite() != null) {
			k.setWebadresse(c.getWebsite().getUrl());
		}

		if (c.getWorkPhone() != null) {
			k.setTelefon(c.getWorkPhone().getPhoneNumber());
		}
		// The street address is replaced only when both of its lines are empty, or when its first
		// line equals the postal first line ignoring case. For example, "Storgata 1" against
		// "STORGATA 1" is replaced. The postal address is overwritten on every call, since
		// padresse starts true.
		boolean adresse = false, padresse = true;
		if (k.getAdresse1() != null && k.getPadresse1() != null && k.getAdresse1().equalsIgnoreCase(k.getPadresse1())) {
			adresse = true;
		}
		if ((k.getAdresse1() == null || k.getAdresse1().length() == 0) && (k.getAdresse2() == null || k.getAdresse2().length() == 0)) {
			adresse = true;
		}

		if (adresse) {
			k.setAdresse1(c.getAddress().getAddress1());
			k.setAdresse2(c.getAddress().getAddress2());
			k.setAdresse3(c.getAddress().getAddress3());
			k.setPoststed(c.getAddress().getCity());
			k.setPostnrid(c.getAddress().getPostalCode());
			k.setLand_kode(c.getAddress().getCountry());
			if (c.getAddress().getCountry() != null) {
				// The country name is looked up from the upper-cased country code.
				k.setLand(RecordNameUtil.getLandNavn(c.getAddress().getCountry().toUpperCase()));
			}

		}
		if (padresse) {
			k.setPadresse1(c.getAddress().getAddress1());
			k.setPadresse2(c.getAddress().getAddress2());
			k.setPadresse3(c.getAddress().getAddress3());
			k.setPpoststed(c.getAddress().getCity());
			k.setPpostnrid(c.getAddress().getPostalCode());
			k.setPland_kode(c.getAddress().getCountry());
			if (c.getAddress().getCountry() != null) {
				k.setPland(RecordNameUtil.getLandNavn(c.getAddress().getCountry().toUpperCase()));
			}
		}

		try {
			// A currency lookup failure is printed and the old currency kept, so the customer is
			// still saved.
			String currencyCode = SyncUtils.getCurrencyCode(c.getCurrencyId());
			k.setValutaid(currencyCode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		long paymentConditionId = c.getPaymentConditionId();
		try {
			// A missing payment-condition mapping makes parseInt throw; the error is printed and
			// the earlier terms stay.
			String extId = SyncUtils.getIntId(paymentConditionId, "betalingsbet");
			k.setBetalingsbetid(Integer.parseInt(extId));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The customer is saved through a new DBService for kundeObject, separate from the service
		// that created it in createCustomer.
		DBService s = new DBService<>(kundeObject.class);
		s.lagre(k);
		return k;
	}
}
