/*
 * Links payment requests held by the remote invoice service to local telepay rows. Each method
 * opens its own InvoiceClient on SyncConUtils.getConnection(), so no client or connection is kept
 * between calls. Together the methods let a caller fetch requests whose telepay id is 0, see which
 * of them already have a local telepay row, build rows for the rest from their inbound invoice,
 * and write each new telepay id back onto the remote request.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb;

import com.garrevex.client.InvoiceClient;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.web.client.invoice.InboundInvPaymentRequestDTO;
import com.garrevex.web.client.invoice.InboundInvoiceDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewRemotePostHelper {

    /**
     * Asks the remote service for the payment requests whose telepay id is 0.
     */
    public static List<InboundInvPaymentRequestDTO> getNewRemotePayments() throws Exception {

        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
        return inv.getPaymentRequestByTelepayId(0L);
    }

    public static Map<InboundInvPaymentRequestDTO, telepayObject> mapByKeyPair(
            List<InboundInvPaymentRequestDTO> list) {
        Map<InboundInvPaymentRequestDTO, telepayObject> map = new HashMap<InboundInvPaymentRequestDTO, telepayObject>();

        // Every request becomes a key; the value is the telepay row loaded through the sync-id
        // cache for "telepay", or null when the cache holds no local key for that request id, so a
        // null value marks a request with no local row. Keys rely on the DTO's equals and
        // hashCode.
        for (InboundInvPaymentRequestDTO t : list) {
            String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("telepay",
                    t.getPaymentRequestId());
            if (primaryKeyFromSyncKey != null) {
                map.put(t, EntityService.get(telepayObject.class, primaryKeyFromSyncKey));
            } else {
                map.put(t, null);
            }
        }
        return map;
    }

    public static void updatePaymentRequestWithCorrectId(InboundInvPaymentRequestDTO l, telepayObject t)
            throws Exception {
        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
        // Stores this telepay row's id on the remote payment request, addressed by the request's
        // own id.
        inv.updatePaymentRequestsTelepayId(l.getPaymentRequestId(), t.getTelepayid());
    }

    public static telepayObject createTelepaysForRemotePayments(InboundInvPaymentRequestDTO l)
            throws TelepayService.InvalidSupplierException, TelepayService.InvalidSupplierBankAccountException,
            TelepayService.InvalidFromBankAccountException {
        // Remote payments should ALWAYS have a inboundinvoice.
        InboundInvoiceDTO inboundInvoice;
        // Any exception from fetching the invoice or building the telepay, the declared checked
        // ones included, is rethrown as a RuntimeException with the original as its cause.
        try {
            InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
            inboundInvoice = inv.getInboundInvoice(l.getInboundInvoiceId());

            return TelepayService.createTelePayObject(inboundInvoice, l, "NewFromPortal");

        } catch (Exception ex) {
            throw new RuntimeException("A new payment is missing inboundinvoice. Critical fault, can't recover!", ex);
        }
    }
}
