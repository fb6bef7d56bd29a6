/*
 * Sends locally new invoice history headers (the stathode table) and their lines (statlinje) to a
 * remote invoice service as InvoiceDTOs, one invoice per run. getLocalyNewIds picks at most one
 * composite key, batchSend decodes it and either reuses an already recorded remote id or calls
 * send, which loads the header and lines, builds the DTO through createDTO, createLines,
 * createLine and setDimension, and creates the invoice remotely. The FakturawebSyncIdCacher
 * singleton is the shared state: it maps local customer, product, dimension and invoice ids to
 * remote ids. Every other sync direction returns empty results or does nothing.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.kunde;

import com.garrevex.client.InvoiceClient;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.db.old.EntityService;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.AbstractFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.ChangesTrackerFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.FWDimensionTypes;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.OutboundInvoiceService;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.web.client.invoice.File;
import com.garrevex.web.client.invoice.InvoiceDTO;
import com.garrevex.web.client.invoice.InvoiceLineItemDTO;
import com.garrevex.web.client.invoice.InvoiceLineItemDimensionSettingsDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

public class FakturahistorikkHandler extends AbstractFWSyncer<stathodeObject,InvoiceDTO> {

    /**
     * Column names for the change tracker's composite keys; batchSend relies on this order,
     * reading index 0 as the journal number and index 1 as the header id.
     */
    private static final List<String> keys = Arrays.asList("JOURNALNR","STATHODEID");

    public FakturahistorikkHandler() {
        // The table name passed here becomes the inherited table field, which also serves as the
        // id-cacher namespace in batchSend.
        super(stathodeObject.class,"stathode","");
    }



    @Override
    public List<String> getLocalyNewIds() throws Exception {
        // An empty list is returned as is, because subList(0,1) on an empty list would throw
        // IndexOutOfBoundsException.
        List<String> localyNewIds = ChangesTrackerFWSyncer.getLocalyNewIds(table, keys);
        if(localyNewIds.isEmpty())
            return localyNewIds;

        // only one invoice is handled per run
        return localyNewIds.subList(0,1);
    }

    @Override
    public List<String> getLocalyChangedIds() throws Exception {
        // Fixed empty list, so a header that changes after its first push is not sent again.
        return new ArrayList<>(0);
    }

    @Override
    public List<Long> getRemotelyNewIds() throws Exception {
        // No remote-to-local direction: this method and the next two return empty lists, and the
        // remote fetch returns null.
        return new ArrayList<>(0);
    }

    @Override
    public List<Long> getRemotelyChangedIds() throws Exception {
        return new ArrayList<>(0);
    }

    @Override
    public InvoiceDTO getRemoteDataByKey(Long key) throws Exception {
        return null;
    }

    /**
     * Each key resolves to one remote invoice id, stored under this handler's table namespace so
     * the change tracker can treat the key as synced.
     */
    @Override
    public BatchReceipt batchSend(List<String> localNewData, boolean update, SyncHandlerReceipt r) throws Exception {
        BatchReceipt batchReceipt = new BatchReceipt();

        for (String s : localNewData) {
            // The decoded parts must parse as integers; a NumberFormatException propagates out of
            // batchSend.
            List<String> decodeKey = ChangesTrackerFWSyncer.decodeKey(s);
            // A remote id already recorded under "hodeOrder" for this header id means the invoice
            // was created earlier, so only the mapping is copied and nothing is resent.
            Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey("hodeOrder", decodeKey.get(1));
            if(externalKey == null){
                long send = send(Integer.parseInt(decodeKey.get(0)), Integer.parseInt(decodeKey.get(1)));
                // The stored id is whatever send returns, including -1 for a header without lines.
                FakturawebSyncIdCacher.getInstance().setExternalKey(table,s,send);

            }else{
                FakturawebSyncIdCacher.getInstance().setExternalKey(table,s,externalKey);
            }
        }

        // No entries are added to the receipt here.
        return batchReceipt;
    }

    /**
     * Loads the header and lines by journal number and header id, creates the invoice remotely and
     * returns the new remote id.
     */
    private long send(int journalId, int stathodeid) throws Exception {
        stathodeObject first = EntityService.getFirst(stathodeObject.class, "stathode.journalnr=" + journalId + " and stathode.stathodeid="+stathodeid);
        List<statlinjeObject> all = EntityService.getAll(statlinjeObject.class, "statlinje.journalnr="+ journalId +" and statlinje.stathodeid="+stathodeid);
        // Without lines the method prints a message and returns -1 before any remote call, so no
        // invoice is created.
        if(all.isEmpty()){
            System.out.println("stathodeid: "+stathodeid+", "+journalId+" har ikke linjer!");
            return -1;
        }
        
        InvoiceDTO createDTO = createDTO(first,all);
        

        InvoiceClient invoiceClient = new InvoiceClient(SyncConUtils.getConnection());
        // The mapping under "hodeOrder" is written before setSyncedInvoice, so if that call
        // throws, a later batchSend finds the id and does not create a duplicate.
        final long createInvoice = invoiceClient.createInvoice(createDTO, FakturaWebOptions.getGarrevexWsCompanyId());
        FakturawebSyncIdCacher.getInstance().setExternalKey("hodeOrder", stathodeid, createInvoice );
        invoiceClient.setSyncedInvoice(createInvoice);
        
        return createInvoice;
    }

    /**
     * Maps header amounts, dates, contact and delivery fields onto the DTO and appends one line
     * item per statlinje row in list order.
     */
    private InvoiceDTO createDTO(stathodeObject h, List<statlinjeObject> lines){
        InvoiceDTO invoiceDTO = new InvoiceDTO();
        // The attachment is optional; without a document in the INVOICE category the DTO has no
        // attachments.
        File invoiceAttachment = getInvoiceAttachment(h);
        if(invoiceAttachment != null)
            invoiceDTO.getAttachments().add(invoiceAttachment);
        invoiceDTO.setCustomerId(FakturawebSyncIdCacher.getInstance().getExternalKey("kunde", h.getKundeid()));
        invoiceDTO.setCurrencyCode(h.getValutaid());
        invoiceDTO.setCurrencyPrice(h.getFakturabelop().doubleValue());
        try {
            // A failed date conversion is logged and leaves the field unset, but the DTO is still
            // built and sent.
            invoiceDTO.setInvoiceDate(XmlUtils.getXMLGregorianCalendarFromDate(h.getFakturadato()));
        } catch (Exception ex) {
            Logger.getLogger(FakturahistorikkHandler.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            // The due date is clamped so it is never earlier than the invoice date. A null due or
            // invoice date throws a NullPointerException, which this catch logs, leaving the due
            // date unset.
            if(h.getForfallsdato().before(h.getFakturadato()))
                invoiceDTO.setInvoiceDueDate(XmlUtils.getXMLGregorianCalendarFromDate(h.getFakturadato()));
            else
                invoiceDTO.setInvoiceDueDate(XmlUtils.getXMLGregorianCalendarFromDate(h.getForfallsdato()));
        } catch (Exception ex) {
            Logger.getLogger(FakturahistorikkHandler.class.getName()).log(Level.SEVERE, null, ex);
        }
        invoiceDTO.setInvoiceNo((long) h.getFakturanr());
        invoiceDTO.setPhoneNo(h.getMobil());
        invoiceDTO.setPurchaseOrderNo(h.getPonumber());
        invoiceDTO.setRoundingAmount(0.0);
        // Tax is the gross minus the net, computed in BigDecimal before conversion, e.g. 1250.00 -
        // 1000.00 gives 250.00 with no double rounding in the difference.
        invoiceDTO.setTaxAmount(h.getFakturabelop().subtract(h.getBelopeks()).doubleValue());
        invoiceDTO.setTotalAmount(h.getFakturabelop().doubleValue());
        invoiceDTO.setTotalExcTax(h.getBelopeks().doubleValue());
        invoiceDTO.getInvoiceLineItemDTOs().addAll(createLines(h, lines));
        
        invoiceDTO.setDeliveryName(h.getLevertnavn());
        invoiceDTO.setDeliveryAddress1(h.getLevertadresse1());
        invoiceDTO.setDeliveryAddress2(h.getLevertadresse2());
        invoiceDTO.setDeliveryAddress3(h.getLevertadresse3());
        invoiceDTO.setDeliveryCity(h.getLevertpoststed());
        invoiceDTO.setDeliveryPostalCode(h.getLevertpostnrid());
        invoiceDTO.setDeliveryCountry(h.getLevertland_kode());
        
        
        return invoiceDTO;
    }    
    
    
    /**
     * Builds one line item per row, keeping the order of the input list.
     */
    private static List<InvoiceLineItemDTO> createLines(stathodeObject h, List<statlinjeObject> lineList) {
        List<InvoiceLineItemDTO> lines = new ArrayList<>();
        for (statlinjeObject l : lineList) {
            lines.add(createLine(h,l));
        }
        
        return lines;
    }

    /**
     * Adds a dimension only when the local id is non-empty and the cacher has a remote id other
     * than 0 for it; otherwise the line simply lacks that dimension.
     */
    private static void setDimension(String id, FWDimensionTypes fwDimensionTypes, InvoiceLineItemDTO invoiceLineItemDTO) {
        if(id == null || id.isEmpty())
            return;
        
        String table = fwDimensionTypes.getGarrevexTable();
        Long l = FakturawebSyncIdCacher.getInstance().getExternalKey(table, id);
        if(l != null && l != 0){
            InvoiceLineItemDimensionSettingsDTO invoiceLineItemDimensionSettingsDTO = new InvoiceLineItemDimensionSettingsDTO();
            // The type id comes from the enum constant, and the entity id is the remote id found
            // in the cacher.
            invoiceLineItemDimensionSettingsDTO.setDimensionTypeId((long) fwDimensionTypes.getIntId());
            invoiceLineItemDimensionSettingsDTO.setDimensionEntityId(l);
            invoiceLineItemDTO.getInvoiceLineItemDimensionSettingsDTO().add(invoiceLineItemDimensionSettingsDTO);
        }
    }
    
    /**
     * Copies product, amounts, unit and tax data from one statlinje row; the registered date comes
     * from the header's creation date, so all lines of an invoice share it.
     */
    private static InvoiceLineItemDTO createLine(stathodeObject h, statlinjeObject l) {
        InvoiceLineItemDTO invoiceLineItemDTO = new InvoiceLineItemDTO();
        invoiceLineItemDTO.setDiscount(0.0);
        // An empty or null vareid leaves the product id unset, although productNo below is still
        // set from it.
        if(l.getVareid() != null && !l.getVareid().isEmpty())
            invoiceLineItemDTO.setProductId(FakturawebSyncIdCacher.getInstance().getExternalKey("varer", l.getVareid()));
        setDimension(l.getAvdelingid(),FWDimensionTypes.AVDELING,invoiceLineItemDTO);
        setDimension(l.getDimensjon1id(),FWDimensionTypes.DIM1,invoiceLineItemDTO);
        setDimension(l.getDimensjon2id(),FWDimensionTypes.DIM2,invoiceLineItemDTO);
        setDimension(l.getAnleggsregisterid(),FWDimensionTypes.ANNLEGGSMIDDEL,invoiceLineItemDTO);
        setDimension(l.getProsjektid(),FWDimensionTypes.PROSJEKT,invoiceLineItemDTO);
        // The activity dimension falls back to avsnittid only when aktivitetid is null. An empty
        // aktivitetid does not fall back, and setDimension then skips it.
        setDimension(l.getAktivitetid() != null ? l.getAktivitetid() : l.getAvsnittid(),FWDimensionTypes.AKTIVITET,invoiceLineItemDTO);
        
        invoiceLineItemDTO.setProductName(l.getVarenavn());
        invoiceLineItemDTO.setProductNo(l.getVareid());
        invoiceLineItemDTO.setQuantity(l.getAntall().doubleValue());
        try {
            invoiceLineItemDTO.setRegisteredDate(XmlUtils.getXMLGregorianCalendarFromDate(h.getOpprettetdato()));
        } catch (Exception ex) {
            Logger.getLogger(OutboundInvoiceService.class.getName()).log(Level.SEVERE, null, ex);
        }
        invoiceLineItemDTO.setTaxAmount(l.getBelopmva().doubleValue());
        invoiceLineItemDTO.setTotalAmount(l.getBelopinkmva().doubleValue());
        invoiceLineItemDTO.setTotalExcTax(l.getBelop().doubleValue());
        invoiceLineItemDTO.setUnitCode(l.getEnhet());
        // The unit price is set when the line has a product id, or when the price is zero; a null
        // price leaves it unset.
        // Otherwise the price is appended to the product name. A null vareid with a null or zero
        // price goes to the else branch.
        if(l.getVareid() != null && (!l.getVareid().isEmpty() || l.getEnhetspris() == null || l.getEnhetspris().signum() == 0)){
            if(l.getEnhetspris() != null)
                invoiceLineItemDTO.setUnitPrice(l.getEnhetspris().doubleValue());
        }else{
            invoiceLineItemDTO.setProductName(invoiceLineItemDTO.getProductName()+" "+FormatHelper.formatDecimal(l.getEnhetspris()));
        }
        invoiceLineItemDTO.setTaxSlabCode(Integer.toString(l.getMvakodeid()));
        // The tax slab id is the same constant for every line; only the slab code varies, taken
        // from mvakodeid.
        invoiceLineItemDTO.setTaxSlabId(163L);
        invoiceLineItemDTO.setTaxPercent(l.getMvaprosent().doubleValue());
        return invoiceLineItemDTO;
    }
    

    /**
     * Returns the first related document in the INVOICE category as a file. If extracting its
     * content throws DataFormatException, the error is logged and the loop tries the next
     * document; null means none succeeded.
     */
    private static File getInvoiceAttachment(stathodeObject h) {
        Collection<rep_nodeObject> childFolderList = CmsDbTools.getRelatedNodesTooObject(h);
        for (rep_nodeObject doc : childFolderList) {
            if (CmsDbTools.isMemberOfCategory(doc, "INVOICE")) {
                try {
                    
                    byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(doc);
                    File file = new File();
                    file.setFileName(doc.getName());
                    file.setFileContent(binaryFromDocument);
                    return file;
                } catch (DataFormatException ex) {
                    Logger.getLogger(OutboundInvoiceService.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return null;
    }            

    
    
    
    /**
     * Returns true without acting. insert, deleteRemote and deleteLocal below are empty, so no
     * remote data is written locally and no deletions are propagated.
     */
    @Override
    public boolean update(InvoiceDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        return true;
    }

    @Override
    public void insert(InvoiceDTO foreginObject, SyncHandlerReceipt r) throws Exception {

    }

    @Override
    public void deleteRemote(InvoiceDTO foreginObject, SyncHandlerReceipt r) throws Exception {

    }

    @Override
    public void deleteLocal(String key) throws Exception {

    }
}
