package com.garrevex.olfi.services.eniro;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.olfi.tool.ConvertObject;

/**
 * Runs the customer lookup and turns a found record into a firmaObject via ConvertObject.
 */
public class EniroFirmaSearchRunnable extends EniroCustomerSearchRunnable {

    private firmaObject firmaObject;

    public EniroFirmaSearchRunnable(ProgressWorker dialog, String orgNumber) {
        super(orgNumber, dialog);

    }

    @Override
    public void run() {
        super.run();
        if (getKundeObject() != null) {
            // An object given through setFirmaObject before run is filled in place; otherwise a
            // new one is made. When no customer is found, firmaObject is left as it was.
            if (firmaObject != null) {
                ConvertObject.kundeObjectToFirmaObject(getKundeObject(), firmaObject);
            } else {
                firmaObject = ConvertObject.kundeObjectToFirmaObject(getKundeObject());
            }
        }
    }

    public firmaObject getFirmaObject() {
        return firmaObject;
    }

    /**
     * @param firmaObject the firmaObject to set
     */
    public void setFirmaObject(firmaObject firmaObject) {
        this.firmaObject = firmaObject;
    }
}
