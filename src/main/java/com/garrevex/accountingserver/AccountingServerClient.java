/*
 * Fetches all accounting templates from the SOAP service through a port built by WsUtil, prints
 * each template name to standard output and returns the list. setServerUrl changes the endpoint
 * used by later calls.
 */
package com.garrevex.accountingserver;

import com.garrevex.accountingserver.util.WsUtil;

import java.util.List;

import javax.xml.soap.SOAPException;

public class AccountingServerClient 
{

    public static void setServerUrl(String url)
    {
        // The value is read only when a port is built, so ports created earlier keep their old
        // endpoint.
        WsUtil.url = url;
    }

    public static List<AccountingTemplate> getAllTemplates() throws SOAPException 
    {        
        AccountingService _accountingServicePort = WsUtil.getUsersPort();
        
        AccountingTemplateList _getAllTemplates__return = _accountingServicePort.getAllTemplates();
        // Never null: the getter creates an empty list when the response held no templates.
        List<AccountingTemplate> accountingTemplates = _getAllTemplates__return.getAccountingTemplates();
        for (AccountingTemplate template : accountingTemplates)
            System.out.println(template.getName());
        return accountingTemplates;
    }    
    
    
}
