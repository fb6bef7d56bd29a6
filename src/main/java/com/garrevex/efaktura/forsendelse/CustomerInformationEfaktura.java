package com.garrevex.efaktura.forsendelse;

import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.restclient.efaktura.model.Receiver;

import java.util.List;

/**
 * One row of the customer table of the eFaktura dialog: the customer, the answer of the receiver
 * lookup, the invoice jobs the customer has and whether a new eFaktura job is to be made.
 */
public class CustomerInformationEfaktura {

    private int customerId;
    private String customerName;
    private String address1;
    private String address2;
    private String postalCode;
    private String city;
    private String countryCode;
    private String mobile;
    /**
     * Null when the lookup gave no code; getResponseCode reads that as 0.
     */
    private Integer responseCode;
    private Object responseMessage;
    private String existingJobs;
    private boolean addNewJob;
    private List<ExportJob> exportJobs;
    /**
     * All receivers the lookup found; getReceiver hands one out only when there is exactly one.
     */
    private List<Receiver> receivers;

    /**
     * Needed for the prototype row passed to the table.
     */
    public CustomerInformationEfaktura() {
    }

    /**
     * The lists are stored as the given references, not copied, so later changes to them show in
     * this row. A null responseCode is allowed.
     */
    public CustomerInformationEfaktura(int customerId, String customerName, String address1, String address2, String postalCode, String city,
            String countryCode, String mobile, Integer responseCode, Object responseMessage, String existingJobs, boolean addNewJob,
            List<ExportJob> exportJobs, List<Receiver> receivers) {
        this.customerId = customerId;
        this.customerName = customerName;
        this.address1 = address1;
        this.address2 = address2;
        this.postalCode = postalCode;
        this.city = city;
        this.countryCode = countryCode;
        this.mobile = mobile;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.existingJobs = existingJobs;
        this.addNewJob = addNewJob;
        this.exportJobs = exportJobs;
        this.receivers = receivers;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCity() {
        return city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * 0 when the lookup found the customer; a null code counts as 0.
     */
    public int getResponseCode() {
        return responseCode == null ? 0 : responseCode;
    }

    public Object getResponseMessage() {
        return responseMessage;
    }

    public String getExistingJobs() {
        return existingJobs;
    }

    public void setExistingJobs(String existingJobs) {
        this.existingJobs = existingJobs;
    }

    public boolean isAddNewJob() {
        return addNewJob;
    }

    public void setAddNewJob(boolean addNewJob) {
        this.addNewJob = addNewJob;
    }

    public List<ExportJob> getExportJobs() {
        return exportJobs;
    }

    public void setExportJobs(List<ExportJob> exportJobs) {
        this.exportJobs = exportJobs;
    }

    /**
     * The receiver when the lookup found exactly one, else null.
     */
    public Receiver getReceiver() {
        // Two or more receivers give null just as no hit does, so a caller cannot tell them apart
        // here.
        return receivers != null && receivers.size() == 1 ? receivers.get(0) : null;
    }
}
