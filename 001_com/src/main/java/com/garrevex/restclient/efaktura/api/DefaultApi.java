package com.garrevex.restclient.efaktura.api;

import com.garrevex.restclient.efaktura.invoker.ApiClient;
import com.garrevex.restclient.efaktura.model.ActivationResponse;
import com.garrevex.restclient.efaktura.model.CompanyResponse;
import com.garrevex.restclient.efaktura.model.DeactivationResponse;
import com.garrevex.restclient.efaktura.model.FindInvoiceResponse;
import com.garrevex.restclient.efaktura.model.InvoiceSearchResponse;
import com.garrevex.restclient.efaktura.model.ReceiverSearchResponse;
import com.garrevex.restclient.efaktura.model.SendInvoiceResponse;

import java.util.Date;
import java.util.List;

public class DefaultApi {

    public DefaultApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public ActivationResponse active(Long arg0, Long arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, Boolean arg8) {
        // TODO-PC
        return null;
    }

    public DeactivationResponse deactive(Long arg0, Long arg1) {
        // TODO-PC
        return null;
    }

    public FindInvoiceResponse findInvoice(long arg0, Long arg1) {
        // TODO-PC
        return null;
    }

    public CompanyResponse getCompany(Long arg0) {
        // TODO-PC
        return null;
    }

    public InvoiceSearchResponse searchInvoices(long arg0, List<Long> arg1, Long arg2) {
        // TODO-PC
        return null;
    }

    public ReceiverSearchResponse searchReceiver(long arg0, String arg1, String arg2, String arg3, String arg4) {
        // TODO-PC
        return null;
    }

    public SendInvoiceResponse sendInvoice(Long arg0, Long arg1, Long arg2, Long arg3, Double arg4, Date arg5, Double arg6, String arg7, String arg8, String arg9) {
        // TODO-PC
        return null;
    }

}
