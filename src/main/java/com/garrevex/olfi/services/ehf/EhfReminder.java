package com.garrevex.olfi.services.ehf;

import com.garrevex.olfi.modules.export.forsendelse.converter.paymentreminder.BelmenoPurrePrint;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds EHF documents for payment reminders, each carrying the reminder's archived print and
 * addressed to the customer's EHF participant.
 */
public class EhfReminder {

    /**
     * One document per reminder that could be built; a reminder without an archived print is
     * logged and left out.
     */
    public static List<byte[]> getReminder(List<Purre> reminders) {
        List<byte[]> documents = new ArrayList<>();
        // One failing reminder, at lookup, print loading or conversion, is logged and skipped. The
        // result can therefore be shorter than the input and does not match it by index.
        for (Purre p : reminders) {
            try {
                documents.add(EhfConvertUtils.convertToEHF(EhfUtils.getDeltagerFromKundeid(p.getKundeid()), p, BelmenoPurrePrint.loadArchivePrint(p)));
            } catch (Exception ex) {
                Logger.getLogger(EhfReminder.class.getName()).log(Level.WARNING, "Kunne ikke lage EHF purring " + p.getPurrenotanr(), ex);
            }
        }
        return documents;
    }
}
