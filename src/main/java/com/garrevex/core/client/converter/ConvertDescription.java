/*
 * Describes one conversion, for logging and similar uses: on top of the license data inherited
 * from LicenseDescriptor it adds the company's organization number, the format type, the publish
 * type and the order count. Both constructors that fill values first let LicenseDescriptorBuilder
 * fill the inherited license fields. toString joins the inherited text and the four fields with
 * commas.
 */
package com.garrevex.core.client.converter;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.LicenseDescriptor;
import com.garrevex.core.system.loginoutlisteners.LicenseDescriptorBuilder;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

/**
 * A class for describing a single convert transaction. that this information
 * can be used for logging etc.
 *
 */
public class ConvertDescription extends LicenseDescriptor {

    private String orgnr = null;
    private String formatType = null;
    private String publishType = null;
    private int orderCount = 0;


    /**
     * Unlike the other constructors, this one does not call LicenseDescriptorBuilder.
     */
    public ConvertDescription() {
    }

    /**
     * When job is null, only the license part is filled, the four fields keep null and 0, and bod
     * is never read.
     */
    public ConvertDescription(JobWrapper job, BasicOrderData bod) {
        
        LicenseDescriptorBuilder.fillLicenseDescriptor(this);

        if (job != null) {
            orgnr = Workbench.getFirma().getOrgnr();
            // The format type comes from the job's converter and the publish type from its
            // publisher.
            formatType = job.getJob().getConverter().getConvertType();
            publishType = job.getJob().getPublisher().getPublishtype();
            // The count is the size of the order list at this moment, so orders added later are
            // not counted.
            orderCount = bod.getOrders().size();
        }

    }

    /**
     * Takes the four values directly instead of reading Workbench and a job.
     */
    public ConvertDescription(String orgnr, String formatType, String publishType, int orderCount) {
        
        LicenseDescriptorBuilder.fillLicenseDescriptor(this);

        this.orgnr = orgnr;
        this.formatType = formatType;
        this.publishType = publishType;
        this.orderCount = orderCount;
    }

    public String getFormatType() {
        return formatType;
    }

    public void setFormatType(String formatType) {
        this.formatType = formatType;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getOrgnr() {
        return orgnr;
    }

    public void setOrgnr(String orgnr) {
        this.orgnr = orgnr;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    @Override
    public String toString() {
        String orderString = "";
        // With orgnr 123, format X, publish Y and 4 orders, the result is the parent text followed
        // by ",123,X,Y,4"; null fields show as the text null.
        orderString = super.toString()+","+orgnr +","+ formatType +"," + publishType+"," + orderCount;
        return orderString;
    }
}
