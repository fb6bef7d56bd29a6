/*
 * Extends a supplier object with letter delivery choices and the RF-1321 line the letter belongs
 * to, and is built from an OrganizationRow. PropertyUtils copies matching bean properties from the
 * source row. A copy failure is logged, and the object keeps whatever was already copied.
 * Construction then sets exactly one delivery flag: e-mail when the source address passes the
 * validator, printer otherwise. The setters fire property change events with the old and new
 * values.
 */
package com.garrevex.olfi.modules.regnskap.rf1321_2;

import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.rf1321_linjeObject;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.validator.EmailValidator;

public class OrganizationLetterRow extends leverandorObject {

    private boolean sendPrinter = false;
    private boolean sendEmail = false;
    private rf1321_linjeObject rfLineObject;

    public OrganizationLetterRow() {
    }

    public OrganizationLetterRow(OrganizationRow source) {
        try {
            PropertyUtils.copyProperties(this, source);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(OrganizationLetterRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(OrganizationLetterRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(OrganizationLetterRow.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Send by e-mail when a valid address exists, otherwise print
        sendEmail = source.getEmail() != null && !source.getEmail().isEmpty()  && EmailValidator.getInstance().isValid(source.getEmail());
        sendPrinter = !sendEmail;

    }

    public rf1321_linjeObject getRfLineObject() {
        return rfLineObject;
    }

    public void setRfLineObject(rf1321_linjeObject rfLineObject) {
        this.rfLineObject = rfLineObject;
    }

    public boolean isSendPrinter() {
        return sendPrinter;
    }

    /**
     * After construction the two flags are independent, so a row can be set to both or neither.
     */
    public void setSendPrinter(boolean sendPrinter) {
        Object oldValue =this.sendPrinter ;
        this.sendPrinter = sendPrinter;
        firePropertyChange("sendPrinter", oldValue, sendPrinter);
    }

    public boolean isSendEmail() {
        return sendEmail;
    }

    public void setSendEmail(boolean sendEmail) {
        Object oldValue =this.sendEmail ;
        this.sendEmail = sendEmail;
        firePropertyChange("sendEmail", oldValue, sendEmail);
    }

   

}
