/*
 * Looks up one customer record by organisation number in the 1880 search. run normalises the
 * number with StringUtil.getNumbersFromString and tries a first filter set. Only if no record
 * matches exactly does it try a second one. The match is kept for getKundeObject.
 */
package com.garrevex.olfi.services.eniro;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.olfi.modules.eniro.ResultHeader;

import java.util.List;

public class EniroCustomerSearchRunnable extends ProgressRunnable {

    private kundeObject kundeObject = null;
    private String orgNumber = null;

    public EniroCustomerSearchRunnable(String orgNumber, ProgressWorker... dialog) {
        super("Eniro 1880 kunde-oppslag", dialog);
        this.orgNumber = orgNumber;
    }

    @Override
    public void run() {
        if (!Workbench.isServer()) {
            setIndeterminate(true);
            setProgressText(ResourceManager.getString("tk1880.progresstxt"));
        }
        // The cleaned value replaces the field and is what getKunde compares record org numbers
        // against.
        orgNumber = StringUtil.getNumbersFromString(orgNumber);

        kundeObject = getKunde(orgNumber, "&Qpriv=0&Qnliv=1&Qoff=0&Qbrreg=0");
        if (kundeObject == null) {
            kundeObject = getKunde(orgNumber, "&Qpriv=0&Qnliv=0&Qoff=0&Qbrreg=1");
        }
    }

    /**
     * Searches with the given filter parameters appended to the org number and returns
     * the record whose org number matches exactly, or null.
     */
    private kundeObject getKunde(String orgNumber, String eniroCrap) {

        ResultHeader result = null;
        try {
            // A failed search is reported and leaves result null, so this filter set returns null
            // and run may go on to the second one.
            result = EniroUtil.getSearchResult(EniroUtil.getQueryString(orgNumber + eniroCrap, 0, 20));
        } catch (Exception ex) {
            addErrorMessage(ResourceManager.getString("tk1880.feilmelding"), ex);

        }

        if (result != null && result.getResult() != null) {
            kundeObject kundeObj = null;
            List<kundeObject> kunder = result.getResult().getRecords();
            // The first record, in result order, whose org number equals the searched one ignoring
            // case wins.
            for (int i = 0; i < kunder.size(); i++) {
                kundeObj = kunder.get(i);
                // A record with a null org number is skipped.
                if (kundeObj.getOrgnr() != null && kundeObj.getOrgnr().equalsIgnoreCase(orgNumber)) {
                    return kundeObj;
                }
            }
        }
        return null;
    }

    /**
     * Null before run, and also when neither search found a match.
     */
    public kundeObject getKundeObject() {
        return kundeObject;
    }

    /**
     * @param orgNumber the orgNumber to set
     */
    public void setOrgNumber(String orgNumber) {
        this.orgNumber = orgNumber;
    }

}
