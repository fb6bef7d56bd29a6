package com.garrevex.olfi.modules.voucherdata;

import com.jgoodies.binding.beans.Observable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data class to assist with filling in values for document vouchers.
 */
public class VoucherData implements Serializable, Observable {

    /**
     * The version of the voucher data storage format.
     */
    private int versionNumber = VoucherDataStorage.VOUCHER_DATA_VERSION_NOT_SAVED;

    /**
     * An artid of 0 means no art is set. Callers test against 0 before using it.
     */
    private int artid = 0;
    private Date invoiceDate = new Date();
    private String invoiceId = "";
    private Date dueDate = new Date();
    /**
     * A null amount means no amount is known. It is the only field here that starts as null.
     */
    private BigDecimal amount = null;
    private String kid = "";
    private String organizationNo = "";
    private int reskontroNumber = 0;
    private String bankAccount = "";

    private int account = 0;
    private String department = "";
    private String project = "";
    private String dimOne = "";
    private String dimTwo = "";
    private String asset = "";

    private String employee = "";


    /**
     * The registered change listeners - notify these when a property is changed.
     */
    private final List<PropertyChangeListener> changeListeners = new ArrayList<>();

    public VoucherData() {
    }

    /**
     * 0 means never saved. VoucherDataStorage.putVoucherData sets this before every write.
     */
    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    /**
     * @return the account
     */
    public int getAccount() {
        return account;
    }

    /**
     * @param account the account to set
     */
    public void setAccount(int account) {
        // Boxed before the field is overwritten so listeners receive the previous value, not the
        // new one twice.
        Object oldValue = this.account;
        this.account = account;
        firePropertyChanged("account", oldValue, account);
    }

    /**
     * @return the amount
     */
    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * @param amount the amount to set
     */
    public void setAmount(BigDecimal amount) {
        Object oldValue = this.amount;
        this.amount = amount;
        firePropertyChanged("amount", oldValue, amount);
    }

    /**
     * @return the artid
     */
    public int getArtid() {
        return artid;
    }

    /**
     * @param artid the artid to set
     */
    public void setArtid(int artid) {
        Object oldValue = this.artid;
        this.artid = artid;
        firePropertyChanged("artid", oldValue, artid);
    }

    /**
     * @return the asset
     */
    public String getAsset() {
        return asset;
    }

    /**
     * @param asset the asset to set
     */
    public void setAsset(String asset) {
        Object oldValue = this.asset;
        this.asset = asset;
        firePropertyChanged("asset", oldValue, asset);
    }

    /**
     * @return the bankAccount
     */
    public String getBankAccount() {
        return bankAccount;
    }

    /**
     * @param bankAccount the bankAccount to set
     */
    public void setBankAccount(String bankAccount) {
        Object oldValue = this.bankAccount;
        this.bankAccount = bankAccount;
        firePropertyChanged("bankAccount", oldValue, bankAccount);
    }

    /**
     * @return the department
     */
    public String getDepartment() {
        return department;
    }

    /**
     * @param department the department to set
     */
    public void setDepartment(String department) {
        Object oldValue = this.department;
        this.department = department;
        firePropertyChanged("department", oldValue, department);
    }

    /**
     * @return the dimOne
     */
    public String getDimOne() {
        return dimOne;
    }

    /**
     * @param dimOne the dimOne to set
     */
    public void setDimOne(String dimOne) {
        Object oldValue = this.dimOne;
        this.dimOne = dimOne;
        firePropertyChanged("dimOne", oldValue, dimOne);
    }

    /**
     * @return the dimTwo
     */
    public String getDimTwo() {
        return dimTwo;
    }

    /**
     * @param dimTwo the dimTwo to set
     */
    public void setDimTwo(String dimTwo) {
        Object oldValue = this.dimTwo;
        this.dimTwo = dimTwo;
        firePropertyChanged("dimTwo", oldValue, dimTwo);
    }

    /**
     * @return the dueDate
     */
    public Date getDueDate() {
        return dueDate;
    }

    /**
     * @param dueDate the dueDate to set
     */
    public void setDueDate(Date dueDate) {
        Object oldValue = this.dueDate;
        this.dueDate = dueDate;
        firePropertyChanged("dueDate", oldValue, dueDate);
    }

    /**
     * @return the invoiceDate
     */
    public Date getInvoiceDate() {
        return invoiceDate;
    }

    /**
     * @param invoiceDate the invoiceDate to set
     */
    public void setInvoiceDate(Date invoiceDate) {
        Object oldValue = this.invoiceDate;
        this.invoiceDate = invoiceDate;
        firePropertyChanged("invoiceDate", oldValue, invoiceDate);
    }

    /**
     * @return the invoiceId
     */
    public String getInvoiceId() {
        return invoiceId;
    }

    /**
     * @param invoiceId the invoiceId to set
     */
    public void setInvoiceId(String invoiceId) {
        Object oldValue = this.invoiceId;
        this.invoiceId = invoiceId;
        firePropertyChanged("invoiceId", oldValue, invoiceId);
    }

    /**
     * @return the kid
     */
    public String getKid() {
        return kid;
    }

    /**
     * @param kid the kid to set
     */
    public void setKid(String kid) {
        Object oldValue = this.kid;
        this.kid = kid;
        firePropertyChanged("kid", oldValue, kid);
    }

    /**
     * @return the organizationNo
     */
    public String getOrganizationNo() {
        return organizationNo;
    }

    /**
     * @param organizationNo the organizationNo to set
     */
    public void setOrganizationNo(String organizationNo) {
        Object oldValue = this.organizationNo;
        this.organizationNo = organizationNo;
        firePropertyChanged("organizationNo", oldValue, organizationNo);
    }

    /**
     * @return the project
     */
    public String getProject() {
        return project;
    }

    /**
     * @param project the project to set
     */
    public void setProject(String project) {
        Object oldValue = this.project;
        this.project = project;
        firePropertyChanged("project", oldValue, project);
    }

    /**
     * @return the employee
     */
    public String getEmployee() {
        return employee;
    }

    /**
     * @param employee the employee to set
     */
    public void setEmployee(String employee) {
        Object oldValue = this.employee;
        this.employee = employee;
        firePropertyChanged("employee", oldValue, employee);
    }

    /**
     * Fill last used values of this voucher data set, based on the supplier
     * number.
     * @param vd the voucher data to fill
     * @param supplierNumber the supplier number, 0 if none
     */
    public static void fillDefaultValues(VoucherData vd, int supplierNumber) {

        // Supplier number 0 means "no supplier", and nothing is filled in. The number is passed on
        // as a decimal string, e.g. 1234 becomes "1234".
        if (supplierNumber != 0) {
            // If not set, set last used account for supplier
            if (vd.getAccount() == 0) {
                // Account 0 counts as unset, so an account already chosen is never overwritten.
                String lastUsedAccount = VoucherDataUtil.getLastUsedAccount(Integer.toString(supplierNumber));
                if ((lastUsedAccount != null) && (!lastUsedAccount.isEmpty())) {
                    try {
                        // A stored value that is not a whole number is ignored, and the account
                        // stays 0.
                        vd.setAccount(Integer.parseInt(lastUsedAccount));
                    } catch (NumberFormatException ex) {

                    }
                }
            }

            // If not set, set last used department for supplier
            if (vd.getDepartment() == null || vd.getDepartment().isEmpty()) {
                String lastUsedDepartment = VoucherDataUtil.getLastUsedDepartment(Integer.toString(supplierNumber));
                if ((lastUsedDepartment != null) && (!lastUsedDepartment.isEmpty())) {
                    vd.setDepartment(lastUsedDepartment);
                }
            }

            // If not set, set last used project for supplier
            if (vd.getProject() == null || vd.getProject().isEmpty()) {
                String lastUsedProject = VoucherDataUtil.getLastUsedProject(Integer.toString(supplierNumber));
                if ((lastUsedProject != null) && (!lastUsedProject.isEmpty())) {
                    vd.setProject(lastUsedProject);
                }
            }
        }

    }

    /**
     * Listeners are called synchronously on the caller's thread, in registration order, once per
     * setter call. An event fires even when old and new values are equal.
     */
    private void firePropertyChanged(String propertyName, Object oldValue, Object newValue) {
        PropertyChangeListener[] toArray;
        // The list is copied under its own lock so a listener may add or remove listeners while
        // being notified without a ConcurrentModificationException.
        synchronized (changeListeners) {
            toArray = changeListeners.toArray(new PropertyChangeListener[changeListeners.size()]);
        }

        PropertyChangeEvent event = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
        for (PropertyChangeListener listener : toArray) {
            listener.propertyChange(event);
        }
    }

    /**
     * @return the reskontroNumber
     */
    public int getReskontroNumber() {
        return reskontroNumber;
    }

    /**
     * @param reskontroNumber the reskontroNumber to set
     */
    public void setReskontroNumber(int reskontroNumber) {
        int oldValue = this.reskontroNumber;
        this.reskontroNumber = reskontroNumber;
        firePropertyChanged("reskontroNumber", oldValue, reskontroNumber);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener pl) {
        // This add and the remove below do not take the lock that firePropertyChanged uses, so
        // only the copy step is guarded. The same listener added twice is notified twice.
        changeListeners.add(pl);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener pl) {
        changeListeners.remove(pl);
    }
}
