/*
 * Cancels the given payment requests once the user passes the SMS code step of AbstractOTPDialog.
 * The header is plural when more than one id is given. The ids and the reason stored at
 * construction are sent together with the code and the login id in a single cancellation request.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.sms;

import com.garrevex.client.InvoiceClient;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.web.client.invoice.IsoPaymentCancellationRequestDTO;

import java.awt.Component;
import java.util.List;

public class CancelPaymentsOTPDialog extends AbstractOTPDialog {

    private final List<Long> rowsToApprove;
    private final String reason;

    public CancelPaymentsOTPDialog(Component owner, final List<Long> paymentRequestIds, String reason) {
        super(owner, "Avbryt" + (paymentRequestIds.size() > 1 ? "er" : "") + " betalinger");
        rowsToApprove = paymentRequestIds;
        this.reason = reason;
    }

    @Override
    public boolean authorizeAction(String user, String password, String smsPin) throws Exception {
        try {
            InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
            IsoPaymentCancellationRequestDTO cancelRequest = new IsoPaymentCancellationRequestDTO();
            cancelRequest.setOneTimePassword(smsPin);
            cancelRequest.setReason(reason);
            // Every id given to the constructor goes into one request, so all of them are
            // cancelled with the same code and reason.
            cancelRequest.getPaymentRequestIds().addAll(rowsToApprove);
            cancelRequest.setLoginId(user);

            inv.cancelISOPayment(cancelRequest);

            return true;

        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().equalsIgnoreCase("Invalid OTP")) {
                MessageBox.createMessageBox(this, "Feil kode", "Du har tastet inn feil kode.").showDialog();
                return false;
            } else {
                throw e;
            }
        }
    }
}
