/*
 * Wraps a supplier row for an outgoing letter and records whether it goes out by email or by
 * printer. The constructor copies the bean properties of an OrganizationRow and picks email only
 * for a non-empty address that EmailValidator accepts, else printer. Both setters report their
 * changes through the inherited property-change support.
 */
package com.garrevex.olfi.modules.regnskap.rf1321_2;

import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.rf1321_linjeObject;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.validator.EmailValidator;

/**
 * En klasse som representerer en organisasjon/mottaker som melding sendes ut til
 */
public class OrganizationLetterRow extends leverandorObject {

    private boolean sendPrinter = false;
    private boolean sendEmail = false;
    private rf1321_linjeObject rfLineObject;

    public OrganizationLetterRow() {
    }

    public OrganizationLetterRow(OrganizationRow copyFrom) {
        try
        {
            // Copy failures are only logged, so the object is still built with whatever properties
            // were copied before the error.
            BeanUtils.copyProperties(this, copyFrom);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(OrganizationLetterRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(OrganizationLetterRow.class.getName()).log(Level.SEVERE, null, ex);
        }

        sendEmail = ((copyFrom.getEmail() != null) && !copyFrom.getEmail().isEmpty() && EmailValidator.getInstance().isValid(copyFrom.getEmail()));
        // Leaves exactly one channel set: a null, blank or malformed address gives sendEmail false
        // and sendPrinter true.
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

    public void setSendPrinter(boolean sendPrinter) {
        // Read before assignment so listeners receive the previous flag.
        Object oldValue = this.sendPrinter;
        this.sendPrinter = sendPrinter;
        firePropertyChange("sendPrinter", oldValue, Boolean.valueOf(sendPrinter));
    }

    public boolean isSendEmail() {
        return sendEmail;
    }

    public void setSendEmail(boolean sendEmail) {
        Object oldValue = this.sendEmail;
        this.sendEmail = sendEmail;
        firePropertyChange("sendEmail", oldValue, Boolean.valueOf(sendEmail));
    }

}
