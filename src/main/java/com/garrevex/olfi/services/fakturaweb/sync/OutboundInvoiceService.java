/*
 * Builds an invoice transfer object from an order and posts it to the external invoicing service
 * through InvoiceClient under the configured company id. pushInvoice is the entry point. It has
 * getInvoiceDTO copy the header's totals, dates, customer and delivery fields, add one item per
 * order line through createLines and createLine, and attach the first readable INVOICE document.
 * Customer and product ids are translated to external keys through the FakturawebSyncIdCacher
 * singleton, so those mappings must exist before a push.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.client.InvoiceClient;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.web.client.invoice.File;
import com.garrevex.web.client.invoice.InvoiceDTO;
import com.garrevex.web.client.invoice.InvoiceLineItemDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.xml.datatype.DatatypeConfigurationException;

public class OutboundInvoiceService {
    
    /**
     * Client failures, and the RuntimeException raised while building the invoice, propagate to
     * the caller unlogged and unretried.
     */
    public static void pushInvoice(OrdreDAO order) throws Exception {
        InvoiceClient invoiceClient = new InvoiceClient(SyncConUtils.getConnection());
        InvoiceDTO invoiceDTO = getInvoiceDTO(order);
        
        invoiceClient.createInvoice(invoiceDTO, FakturaWebOptions.getGarrevexWsCompanyId());
    }
    
    private static InvoiceDTO getInvoiceDTO(OrdreDAO order) {
        InvoiceDTO invoiceDTO;
        try {
            invoiceDTO = new InvoiceDTO();
            hodeObject h = order.getHodeModel();
            
            // The attachment is optional: when nothing matches, the invoice is sent without one.
            File invoiceAttachment = getInvoiceAttachment(order);
            if (invoiceAttachment != null) {
                invoiceDTO.getAttachments().add(invoiceAttachment);
            }
            
            invoiceDTO.setCustomerId(FakturawebSyncIdCacher.getInstance().getExternalKey("kunde", h.getKundeid()));
            invoiceDTO.setCurrencyCode(h.getValutaid());
            invoiceDTO.setCurrencyPrice(h.getFakturabelop().doubleValue());
            
            invoiceDTO.setInvoiceDate(XmlUtils.getXMLGregorianCalendarFromDate(h.getFakturadato()));
            invoiceDTO.setInvoiceDueDate(XmlUtils.getXMLGregorianCalendarFromDate(h.getForfallsdato()));
            invoiceDTO.setInvoiceNo((long) h.getFakturanr());
            invoiceDTO.setPhoneNo(h.getMobil());
            invoiceDTO.setPurchaseOrderNo(h.getPonumber());
            
            // Rounding is always zero, and tax is derived rather than read. For getFakturabelop
            // 1250.00 and getBelopeks 1000.00 it is 250.0, with total 1250.0 and total excluding
            // tax 1000.0. Both header amounts must be non-null.
            invoiceDTO.setRoundingAmount(0.0);
            invoiceDTO.setTaxAmount(h.getFakturabelop().subtract(h.getBelopeks()).doubleValue());
            invoiceDTO.setTotalAmount(h.getFakturabelop().doubleValue());
            invoiceDTO.setTotalExcTax(h.getBelopeks().doubleValue());
            invoiceDTO.getInvoiceLineItemDTOs().addAll(createLines(order));
            
            invoiceDTO.setDeliveryName(h.getLevertnavn());
            invoiceDTO.setDeliveryAddress1(h.getLevertadresse1());
            invoiceDTO.setDeliveryAddress2(h.getLevertadresse2());
            invoiceDTO.setDeliveryAddress3(h.getLevertadresse3());
            invoiceDTO.setDeliveryCity(h.getLevertpoststed());
            invoiceDTO.setDeliveryPostalCode(h.getLevertpostnrid());
            invoiceDTO.setDeliveryCountry(h.getLevertland_kode());
            
        } catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        }
        return invoiceDTO;
    }
    
    /**
     * Yields one item per order line, in list order; an order with no lines gives an empty list.
     */
    private static List<InvoiceLineItemDTO> createLines(OrdreDAO order) {
        List<InvoiceLineItemDTO> lines = new ArrayList<>();
        List<linjeObject> linjer = order.getOrdreLinjer().getLinjer();
        for (linjeObject l : linjer) {
            lines.add(createLine(order, l));
        }
        return lines;
    }
    
    private static InvoiceLineItemDTO createLine(OrdreDAO order, linjeObject l) {
        InvoiceLineItemDTO invoiceLineItemDTO = new InvoiceLineItemDTO();
        invoiceLineItemDTO.setDiscount(0.0);
        // The product id is looked up only for a non-empty item id. Product number still gets the
        // raw value, possibly null or empty.
        if(l.getVareid()!=null && !l.getVareid().isEmpty()){
            invoiceLineItemDTO.setProductId(FakturawebSyncIdCacher.getInstance().getExternalKey("varer", l.getVareid()));
        }
        invoiceLineItemDTO.setProductName(l.getVarenavn());
        invoiceLineItemDTO.setProductNo(l.getVareid());
        invoiceLineItemDTO.setQuantity(l.getAntall().doubleValue());
        // Every line gets the header's creation date; on conversion failure it is logged and left
        // unset.
        try {
            invoiceLineItemDTO.setRegisteredDate(XmlUtils.getXMLGregorianCalendarFromDate(order.getHodeModel().getOpprettetdato()));
        } catch (DatatypeConfigurationException ex) {
            Logger.getLogger(OutboundInvoiceService.class.getName()).log(Level.SEVERE, null, ex);
        }
        invoiceLineItemDTO.setTaxAmount(l.getBelopmva().doubleValue());
        invoiceLineItemDTO.setTotalAmount(l.getBelopinkmva().doubleValue());
        invoiceLineItemDTO.setTotalExcTax(l.getBelop().doubleValue());
        invoiceLineItemDTO.setUnitCode(l.getEnhet());
        invoiceLineItemDTO.setUnitPrice(l.getEnhetspris().doubleValue());
        // The line's numeric code is sent as text, so 25 becomes "25"; the slab id below is the
        // same for every line.
        invoiceLineItemDTO.setTaxSlabCode(Integer.toString(l.getMvakodeid()));
        invoiceLineItemDTO.setTaxSlabId(163l);
        invoiceLineItemDTO.setTaxPercent(l.getMvaprosent().doubleValue());
        return invoiceLineItemDTO;
    }

    /**
     * Returns the first document related to the order header that is in the INVOICE category. A
     * document whose content cannot be read is logged and skipped, so a later match can still be
     * used. Null means nothing matched or could be read.
     */
    private static File getInvoiceAttachment(OrdreDAO order) {
        Collection<rep_nodeObject> childFolderList = CmsDbTools.getRelatedNodesTooObject(order.getHodeModel());
        for (rep_nodeObject doc : childFolderList) {
            if (CmsDbTools.isMemberOfCategory(doc,"INVOICE")){
                try{
                    byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(doc);
                    File file = new File();
                    file.setFileName(doc.getName());
                    file.setFileContent(binaryFromDocument);
                    return file;
                }catch(DataFormatException ex){
                    Logger.getLogger(OutboundInvoiceService.class.getName()).log(Level.SEVERE, null, ex);
                }
                    
            }
        }
        return null;
    }

    
}
