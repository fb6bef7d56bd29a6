/*
 * Binds one VoucherData bean to JGoodies value models so that UI edits and OCR-interpreted invoice
 * values both write through the same per-property models. The constructor fetches the models, then
 * attaches listeners that check new values against lookup tables, then derives the reskontro from
 * organization number and bank account. setDataFromOCR copies the first interpreted value of each
 * invoice field into the models. It then resolves reskontro, organization number and a default
 * account, in that order. The artid listener swaps the due date between the invoice date and the
 * OCR due date. Interpreted values are cached and fetched lazily from the OCR repository at most
 * once per instance.
 */
package com.garrevex.olfi.modules.voucherdata.ui;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.util.AccountNumberUtil;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataUtil;
import com.garrevex.olfi.services.ocr.OCRSettings;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;
import com.garrevex.olfi.services.ocr.interpreter.xml.OCRConfiguration;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.Invoice;
import com.garrevex.server.accounting.AccountingUtil;
import com.garrevex.server.utils.ExistUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Each instance wraps exactly one VoucherData bean and the repository document it was registered
 * from; neither reference can be replaced after construction.
 */
public class VoucherDataPresentationModel {
    /**
     * Read directly only for getArtid in setDataFromOCR; all writes go through the value models so
     * listeners fire.
     */
    private final VoucherData voucherData;

    /**
     * Property names passed to getModel must match bean properties of VoucherData, otherwise the
     * lookup fails at construction.
     */
    protected final PresentationModel<VoucherData> model;

    /**
     * setValue on any of these models writes through to the bean and notifies listeners registered
     * in addListeners.
     */
    protected ValueModel artidModel;
    protected ValueModel invoiceDateModel;
    protected ValueModel invoiceIdModel;
    protected ValueModel dueDateModel;
    protected ValueModel amountModel;
    protected ValueModel kidModel;
    protected ValueModel organizationNoModel;
    protected ValueModel reskontroNumberModel;
    protected ValueModel bankAccountModel;
    protected ValueModel accountModel;

    protected ValueModel departmentModel;
    protected ValueModel projectModel;
    protected ValueModel dimOneModel;
    protected ValueModel dimTwoModel;
    protected ValueModel assetModel;
    protected ValueModel employeeModel;

    /**
     * Either passed in through setDataFromOCR (possibly null) or loaded lazily by getDataFromOCR.
     */
    private InterpretedValues interpretedValues;
    private final rep_nodeObject document;
    /**
     * Remembers that the repository was already asked, so a null result is not re-queried on every
     * artid change.
     */
    private boolean triedLoadingInterpretedValuesFromDb = false;

    /**
     * Order matters: the models must exist before listeners attach to them, and the reskontro
     * lookup reads the organization number and bank account models.
     */
    public VoucherDataPresentationModel(VoucherData voucherData, rep_nodeObject document) {
        this.voucherData = voucherData;
        this.model = new PresentationModel<VoucherData>(this.voucherData);
        this.document = document;

        initValueHolders();
        addListeners();
        setReskontroFromOrganizationNumberAndBankAccount();
    }

    private void initValueHolders() {
        artidModel = model.getModel("artid");
        invoiceDateModel = model.getModel("invoiceDate");
        invoiceIdModel = model.getModel("invoiceId");
        dueDateModel = model.getModel("dueDate");
        amountModel = model.getModel("amount");
        kidModel = model.getModel("kid");
        organizationNoModel = model.getModel("organizationNo");

        reskontroNumberModel = model.getModel("reskontroNumber");
        bankAccountModel = model.getModel("bankAccount");
        accountModel = model.getModel("account");

        departmentModel = model.getModel("department");
        projectModel = model.getModel("project");
        dimOneModel = model.getModel("dimOne");
        dimTwoModel = model.getModel("dimTwo");
        assetModel = model.getModel("asset");
        employeeModel = model.getModel("employee");
    }

    /**
     * Stores the argument even when null; a null value still lets getDataFromOCR try the
     * repository later, provided no lookup has been attempted yet.
     */
    public void setDataFromOCR(InterpretedValues interpretedValues) {
        this.interpretedValues = interpretedValues;
        if (interpretedValues == null) {
            return;
        }
        Invoice invoice = interpretedValues.getInvoice();
        if (invoice == null) {
            return;
        }

        // Each invoice field uses only its first interpreted entry; an empty list leaves the
        // current model value untouched.
        ArrayList<String> invoiceAccNumbers = invoice.getInvoiceAccountNumbers().getInvoiceAccNumber();
        if (invoiceAccNumbers.size() > 0) {
            bankAccountModel.setValue(invoiceAccNumbers.get(0));
        }

        ArrayList<BigDecimal> invoiceAmounts = invoice.getInvoiceAmounts().getAmount();
        System.out.println(Arrays.toString(invoiceAccNumbers.toArray()));
        // Art is chosen only when none is set yet (artid 0): a positive amount picks the
        // configured invoice art, zero or negative picks the credit art, e.g. -250 gives the
        // credit art. Setting artid fires its listener, which may revert it if no bilagsart record
        // exists.
        if (invoiceAmounts.size() > 0 && voucherData.getArtid() == 0) {
            BigDecimal amount = invoiceAmounts.get(0);
            amountModel.setValue(amount);

            OCRConfiguration ocrConfiguration = OCRSettings.getConfiguration();
            if (amount.compareTo(BigDecimal.ZERO) > 0) {
                artidModel.setValue(ocrConfiguration.getInvoiceArt());
            } else {
                artidModel.setValue(ocrConfiguration.getInvoiceCreditArt());
            }
        }
        // The amount is copied whenever one was interpreted, whatever the artid.
        if (invoiceAmounts.size() > 0) {
            BigDecimal amount = invoiceAmounts.get(0);
            amountModel.setValue(amount);
        }

        ArrayList<Date> invoiceDates = invoice.getInvoiceDates().getDate();
        if (invoiceDates.size() > 0) {
            invoiceDateModel.setValue(invoiceDates.get(0));
        }

        // The variable is reused for due dates; only the first one is applied.
        invoiceDates = invoice.getInvoiceDueDates().getDueDate();
        if (invoiceDates.size() > 0) {
            dueDateModel.setValue(invoiceDates.get(0));
        }

        ArrayList<String> invoiceIds = invoice.getInvoiceIds().getInvoiceID();
        if (invoiceIds.size() > 0) {
            invoiceIdModel.setValue(invoiceIds.get(0));
        }

        ArrayList<String> invoiceKids = invoice.getInvoiceKIDs().getKID();
        if (invoiceKids.size() > 0) {
            kidModel.setValue(invoiceKids.get(0));
        }

        // Organization number is a single String rather than a list; the emptiness check assumes
        // it is non-null.
        String invoiceOrgNo = invoice.getOrganizationNumbers().getOrganizationNumber();
        if (!invoiceOrgNo.isEmpty()) {
            organizationNoModel.setValue(invoiceOrgNo);
        }

        // A reskontro of 0 means none is set, so one is derived from organization number and bank
        // account. Otherwise the organization number is filled from the supplier, or from the
        // customer when artid is 1. The unboxing casts assume both models hold non-null Integers.
        Integer reskontroId = (Integer) reskontroNumberModel.getValue();
        if (reskontroId == 0) {
            if ((Integer) artidModel.getValue() != 1) {
               setReskontroFromOrganizationNumberAndBankAccount();
            } else {
                setReskontroFromOrganizationNumberAndBankAccount();
            }
        } else {
            if ((Integer) artidModel.getValue() != 1) {
                setOrganizationNumberFromSupplier(reskontroId);
            } else {
                setOrganizationNumberFromCustomer(reskontroId);
            }
        }

        // Re-read because the derivation above may have changed it; a default account is only
        // looked up for a non-zero reskontro.
        reskontroId = (Integer) reskontroNumberModel.getValue();
        if (reskontroId != 0) {
           setDefaultAccount(reskontroId);
        }
    }

    private void addListeners() {
        
        // Empty input resets to the empty string; otherwise the value must exist in the selger
        // table or the previous value is put back, which fires this listener again with that
        // value.
        employeeModel.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if(isPropertyChangeEmptyOrSame(employeeModel, evt, "")){
                    return;
                }
                if(!ExistUtils.doRecordExist(evt.getNewValue().toString(), "selger")){
                    employeeModel.setValue(evt.getOldValue());
                }
            }
        });
        // A null or 0 art resets to 0 and stops. A new art without a bilagsart record is reverted.
        // Otherwise the due date is adjusted only when OCR data with a due date exists.
        artidModel.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if(isPropertyChangeEmptyOrSame(artidModel, evt, 0)){
                    return;
                }
                if(evt.getNewValue().equals(evt.getOldValue())){
                    return;
                }
                int art = ((Integer) evt.getNewValue()).intValue();
                if(!ExistUtils.doRecordExist(art, "bilagsart")){
                    artidModel.setValue(evt.getOldValue());
                    return;
                }
                
                // May query the OCR repository on the first call after construction.
                InterpretedValues dataFromOCR = getDataFromOCR();
                // For an art that does not calculate due dates, a due date still equal to the OCR
                // one is replaced by the invoice date. In the other branch, a due date equal to
                // the invoice date gets the OCR due date back. E.g. with OCR due date fourteen
                // days after the invoice date, switching to a non-calculating art moves it to the
                // invoice date and switching back restores it.
                if (!AccountingUtil.isCalculateDueDateOnArt((Integer)evt.getNewValue())) {
                    if (dataFromOCR == null) {
                        return;
                    }
                    Date currentDueDate = (Date) dueDateModel.getValue();
                    if (dataFromOCR.getInvoice().getInvoiceDueDates().getDueDate().isEmpty()) {
                        return;
                    }

                    // Assumes the current due date is non-null; a null due date here would throw.
                    if (currentDueDate.compareTo((Date) dataFromOCR.getInvoice().getInvoiceDueDates().getDueDate().get(0)) == 0) {
                        dueDateModel.setValue(invoiceDateModel.getValue());
                    }
                } else {
                    if (dataFromOCR == null) {
                        return;
                    }
                    Date currentDueDate = (Date) dueDateModel.getValue();
                    Date currentDate = (Date) invoiceDateModel.getValue();

                    if (dataFromOCR.getInvoice().getInvoiceDueDates().getDueDate().isEmpty()) {
                        return;
                    }
                    if (currentDueDate.compareTo(currentDate) == 0) {
                        dueDateModel.setValue(dataFromOCR.getInvoice().getInvoiceDueDates().getDueDate().get(0));
                    }
                }
            }
        });
        
        // Same pattern as the employee listener, checked against the avdeling table.
        departmentModel.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if(isPropertyChangeEmptyOrSame(departmentModel, evt, "")){
                    return;
                }
                if(!ExistUtils.doRecordExist(evt.getNewValue().toString(), "avdeling")){
                    departmentModel.setValue(evt.getOldValue());
                }
            }
        });
        // Same pattern, checked against the prosjekt table.
        projectModel.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if(isPropertyChangeEmptyOrSame(projectModel, evt, "")){
                    return;
                }
                if(!ExistUtils.doRecordExist(evt.getNewValue().toString(), "prosjekt")){
                    projectModel.setValue(evt.getOldValue());
                }
            }
        });
        // Same pattern, checked against the dimensjon1 table.
        dimOneModel.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if(isPropertyChangeEmptyOrSame(dimOneModel, evt, "")){
                    return;
                }
                if(!ExistUtils.doRecordExist(evt.getNewValue().toString(), "dimensjon1")){
                    dimOneModel.setValue(evt.getOldValue());
                }
            }
        });
        // Same pattern, checked against the dimensjon2 table.
        dimTwoModel.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if(isPropertyChangeEmptyOrSame(dimTwoModel, evt, "")){
                    return;
                }
                if(!ExistUtils.doRecordExist(evt.getNewValue().toString(), "dimensjon2")){
                    dimTwoModel.setValue(evt.getOldValue());
                }
            }
        });
        // Same pattern, checked against the anleggsregister table.
        assetModel.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if(isPropertyChangeEmptyOrSame(assetModel, evt, "")){
                    return;
                }
                if(!ExistUtils.doRecordExist(evt.getNewValue().toString(), "anleggsregister")){
                    assetModel.setValue(evt.getOldValue());
                }
            }
        });
    }

    /**
     * Lazily loads the interpreted values for the document once; later calls return the cached
     * value, including a cached null.
     */
    public InterpretedValues getDataFromOCR() {
        if (interpretedValues == null && !triedLoadingInterpretedValuesFromDb) {
            triedLoadingInterpretedValuesFromDb = true;
            interpretedValues = OCRRepositoryUtil.getInterpretedValuesForDocument(document);
        }
        return interpretedValues;
    }

    /**
     * Fills the account only when it is unset, meaning null, an empty string or "0", using the
     * first entry returned by AccountNumberUtil.getUsedAccounts for the given reskontro id. An
     * existing account is never overwritten.
     */
    protected void setDefaultAccount(int leverandorIdByOrgnrAndAccount) {
        Object value = accountModel.getValue();
        if (value == null || value.toString().isEmpty() || value.toString().equals("0")) {
            List<AccountNumberUtil.AccountUse> usedAccounts = AccountNumberUtil.getUsedAccounts(leverandorIdByOrgnrAndAccount, true);
            if (usedAccounts.size() > 0) {
                accountModel.setValue(usedAccounts.get(0).getAccountId());
            }
        }
    }

    /**
     * Customer-reskontro arts look the customer up by organization number alone. Every other art
     * looks up a supplier by organization number and bank account together. The returned id is
     * written to the reskontro model unchanged.
     */
    protected void setReskontroFromOrganizationNumberAndBankAccount() {
        if (VoucherDataUtil.isCustomerReskontroArt((Integer) artidModel.getValue())) {
            int customerId = KundeUtils.getCustomerIdByOrgnr((String) organizationNoModel.getValue());
            reskontroNumberModel.setValue(customerId);
        } else {
            int leverandorIdByOrgnrAndAccount = leverandorUtil.getLeverandorIdByOrgnrAndAccount((String) organizationNoModel.getValue(), (String) bankAccountModel.getValue());
            reskontroNumberModel.setValue(leverandorIdByOrgnrAndAccount);
        }
    }

    /**
     * Only for artid other than 1: copies the supplier's default bank account into the model,
     * skipping a missing account or a null or empty account number.
     */
    protected void setAccountFromReskontro(int reskontro) {
        if ((Integer) artidModel.getValue() != 1) {
            bankkonto_leverandorObject defaultBankAccount = leverandorUtil.getDefaultBankAccount(reskontro);
            if (defaultBankAccount == null) {
                return;
            }

            if (defaultBankAccount.getBankkonto() != null && !defaultBankAccount.getBankkonto().isEmpty()) {
                bankAccountModel.setValue(defaultBankAccount.getBankkonto());
            }
        }
    }

    /**
     * Reads ORGNR for the customer id and sets it only when its string form is non-empty. The
     * finally block closes the jData query even if the query throws.
     */
    protected void setOrganizationNumberFromCustomer(int customer) {
        jData sql = new jData();
        try {
            sql.query("select ORGNR from kunde where kundeid = " + customer);
            if (sql.gotoFirst()) {
                String property = sql.getPropertyString("ORGNR");
                if (property != null && !property.isEmpty()) {
                    organizationNoModel.setValue(sql.getProperty("ORGNR"));
                }
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Same as the customer variant, reading ORGNR from the leverandor table by supplier id.
     */
    protected void setOrganizationNumberFromSupplier(int supplier) {
        jData sql = new jData();
        try {
            sql.query("select ORGNR from leverandor where leverandorid = " + supplier);
            if (sql.gotoFirst()) {
                String property = sql.getPropertyString("ORGNR");
                if (property != null && !property.isEmpty()) {
                    organizationNoModel.setValue(sql.getProperty("ORGNR"));
                }
            }
        } finally {
            sql.close();
        }
    }
    
    /**
     * Returns true when a listener should stop. Null, an empty string or an Integer 0 reset the
     * model to the given default, e.g. artid null becomes 0. Unchanged values are skipped without
     * a reset. A String "0" counts as a real value, since only an Integer zero is treated as
     * empty.
     */
    public boolean isPropertyChangeEmptyOrSame(ValueModel model, PropertyChangeEvent evt, Object defaultValue){
        Object newValue = evt.getNewValue();
        if (newValue == null) {
            model.setValue(defaultValue);
            return true;
        }
        String newValueStr = newValue.toString();
        if (newValueStr.length() == 0 || (newValueStr.equals("0") && newValue instanceof Integer)) {
            model.setValue(defaultValue);
            return true;
        }

        if(evt.getNewValue().equals(evt.getOldValue())){
            return true;
        }
        return false;
    }
}
