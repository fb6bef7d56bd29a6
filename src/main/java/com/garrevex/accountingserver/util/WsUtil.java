/*
 * Creates an AccountingService proxy and points it at the shared static url, so requests go there
 * and not to the address given in the WSDL.
 */
package com.garrevex.accountingserver.util;

import com.garrevex.accountingserver.AccountingService;
import com.garrevex.accountingserver.AccountingServiceService;

import java.util.Map;

import javax.xml.soap.SOAPException;
import javax.xml.ws.BindingProvider;

public class WsUtil 
{
    /**
     * Public and mutable. It is read on each getUsersPort call, so a change applies only to ports
     * created afterwards.
     */
    public static String url = "http://localhost:8084/AccountingServer/AccountingService";
    public static AccountingService getUsersPort() throws SOAPException 
    {
        AccountingServiceService service = new AccountingServiceService();
        AccountingService port = service.getAccountingServicePort();
        BindingProvider bp = (BindingProvider) port;
        Map<String, Object> context = bp.getRequestContext();
        context.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, url);
        return port;
    }

}
