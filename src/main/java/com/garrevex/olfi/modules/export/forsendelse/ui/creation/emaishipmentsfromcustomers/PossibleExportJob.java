/*
 * Holds one candidate row: the customer fields and existing jobs are fixed, while the email and
 * the create flag can be edited from the table.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.creation.emaishipmentsfromcustomers;

import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;

import java.util.Arrays;

public class PossibleExportJob implements Comparable
{

    private final int customer;
    private final String customerName;
    private final String orgNumber;
    private final ExportJob[] existingJobs;
    private String email;
    /**
     * The constructor always overwrites this initial value.
     */
    private boolean create = true;

    public PossibleExportJob(int customer, String customerName, String orgNumber, ExportJob[] existingJobs, String email)
    {
        this.customer = customer;
        this.customerName = customerName;
        this.orgNumber = orgNumber;
        this.existingJobs = existingJobs;
        // A null email is stored as "", so later contains and table calls never see null from this
        // constructor.
        this.email = email == null? "" :email;
        // For example, an empty email gives false, an address containing "@" with no jobs gives
        // true, and the same address with one existing job gives false.
        create = this.email.contains("@") && (existingJobs == null || existingJobs.length == 0);
    }

    public String getCustomerName()
    {
        return customerName;
    }

    public String getOrgNumber()
    {
        return orgNumber;
    }

    public int getCustomer()
    {
        return customer;
    }

    public ExportJob[] getExistingJobs()
    {
        return existingJobs;
    }

    public boolean isCreate()
    {
        return create;
    }

    public void setCreate(boolean create)
    {
        this.create = create;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    /**
     * Orders rows by how many existing jobs they have; equal job arrays give 0.
     */
    public int compareTo(Object obj)
    {
        // null or an object of another class sorts as -1.
        if (obj == null)
        {
            return -1;
        }
        if (getClass() != obj.getClass())
        {
            return -1;
        }
        final PossibleExportJob other = (PossibleExportJob) obj;
        // Two null arrays are deepEquals and give 0. Otherwise the result is the difference in
        // counts, with null counted as zero: null against three jobs gives -3. Two different
        // arrays of the same length also give 0.
        if (Arrays.deepEquals(this.existingJobs, other.existingJobs))
        {
            return 0;
        }
        final int thisCount = this.existingJobs == null ? 0 : this.existingJobs.length;
        final int otherCount = other.existingJobs == null ? 0 : other.existingJobs.length;
        return thisCount - otherCount;
    }
}
