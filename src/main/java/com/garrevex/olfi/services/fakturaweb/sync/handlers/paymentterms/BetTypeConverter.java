/*
 * Copies fields between a local invoice-type row and a remote payment-type DTO. Outward it sets
 * the name, sets the code from the row's dbkey and defaults an unset active flag to true. Inward
 * only the name is copied.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.paymentterms;

import com.garrevex.dataObjects.wf_invoice_typeObject;
import com.garrevex.web.client.config.PaymentTypeDTO;

public class BetTypeConverter{


    public static void updatePaymentTypeDTO(PaymentTypeDTO paymentType, wf_invoice_typeObject wf_invoice_type) {
        paymentType.setPaymentTypeName(wf_invoice_type.getName());
        paymentType.setPaymentTypeCode(wf_invoice_type.getDbkey());
        if(paymentType.isIsActive() == null){
            paymentType.setIsActive(Boolean.TRUE);
        }
    }

    public static void updateWf_invoice_type( PaymentTypeDTO paymentType, wf_invoice_typeObject wf_invoice_type) {
        wf_invoice_type.setName(paymentType.getPaymentTypeName());
    }
}
