/*
 * Bean for a Creno upload reply: CleanXMLBeanMapper fills it from the server's XML, and
 * sendCrenoFile then attaches the stored file link and checks its codes.
 */
package com.garrevex.creno.communication;

import com.garrevex.creno.data.CrenoXMLFile;

public class UploadReply
{
    /**
     * These are the completionCode values; sendCrenoFile accepts only SUCCESS and treats any other
     * value as a communication error.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;

    /**
     * These are server reply codes; sendCrenoFile strips the non-digits from serverReply and
     * accepts only 100.
     */
    public static final int FILEDELIVEREDSUCCESSFULLY = 100;
    public static final int FILERECIEVEDSUCCESSFULLY = 101;

    public static final int NODATAFILES = 200;
    public static final int VALIDATIONFAILED = 201;
    public static final int AUTHENTICATIONFAILED = 202;

    public static final int UNKNOWNERROR = 301;
    public static final int STORAGEFAILURE = 302;


    /**
     * This has the same value, 302, as STORAGEFAILURE, so a code of 302 alone cannot tell the two
     * apart.
     */
    public static final int FETCHFAILURE = 302;

    private int customerId = 0;
    private String serverReply = null;
    private String dataSource = null;
    private int completionCode = 0;
    /**
     * This field is not part of the server reply: sendCrenoFile sets it after storing the sent
     * XML.
     */
    private CrenoXMLFile fileLink = null;

    public int getCompletionCode() {
        return completionCode;
    }

    public void setCompletionCode(int completionCode) {
        this.completionCode = completionCode;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getServerReply() {
        return serverReply;
    }

    public void setServerReply(String serverReply) {
        this.serverReply = serverReply;
    }

    public CrenoXMLFile getFileLink() {
        return fileLink;
    }

    public void setFileLink(CrenoXMLFile fileLink) {
        this.fileLink = fileLink;
    }


}
