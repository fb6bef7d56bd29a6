/*
 * Syncs payment conditions between the local betalingsbet table and the configuration server. One
 * method deletes every server condition. Another creates a server condition for each local row
 * with a nonzero day count, records the id mapping and version through SyncUtils, and collects
 * per-row failures into one WebSyncException. A customer's condition is resolved to a server id
 * from the stored mapping, else by matching day count, else by taking the first server condition.
 * Each server call opens its own ConfigClient from SyncConUtils.
 */
package com.garrevex.olfi.services.fakturaweb.old;

import com.garrevex.client.ConfigClient;
import com.garrevex.dataObjects.betalingsbetObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.exception.WebSyncException;
import com.garrevex.web.client.config.PaymentConditionDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.soap.SOAPException;

public class SyncBetBet {

    /**
     * Returns how many conditions were deleted; an exception from a delete propagates, leaving
     * later conditions in place and the deletion marker unset.
     */
    public static int deleteAllBetBet() throws SOAPException, Exception {
        ConfigClient c = new ConfigClient(SyncConUtils.getConnection());

        List<PaymentConditionDTO> allPaymentConditions = c.getAllPaymentConditions();

        int i = 0;
        for (PaymentConditionDTO unitDTO : allPaymentConditions) {
            c.deletePaymentCondition(unitDTO.getPaymentConditionId());
            i++;

        }
        SyncUtils.setSyncDeletetAllForObject("betalingsbet");
        return i;

    }

    public static int SyncAllBetBet() throws SOAPException, Exception, WebSyncException {
        List<Exception> errorList = new ArrayList<>();
        DBService s = new DBService<>(betalingsbetObject.class);
        List<betalingsbetObject> linjer = s.getAll().getLinjer();
        ConfigClient c = new ConfigClient(SyncConUtils.getConnection());

        int i = 0;
        for (betalingsbetObject object : linjer) {
            try {
                // Rows with zero days are skipped and not counted.
                if (object.getAntalldager() != 0) {
                    PaymentConditionDTO paymentConditionDTOFrombetalingsbetObject = SyncBetBet.getPaymentConditionDTOFrombetalingsbetObject(object);
                    long createPaymentCondition = c.createPaymentCondition(paymentConditionDTOFrombetalingsbetObject);
                    SyncUtils.setSyncKeyPair(object, createPaymentCondition);
                    // Reads the created condition back to record the server's version for it.
                    PaymentConditionDTO paymentCondition = c.getPaymentCondition(createPaymentCondition);
                    SyncUtils.setSyncVersion(object, paymentCondition.getVersion());
                    i++;
                }
            } catch (Exception e) {
                // The wrapper copies the original stack trace but not the cause, and its message
                // names the row's id and name.
                Exception exception = new Exception("Geil i betalingsbetingelser: " + object.getBetalingsbetid() + " " + object.getNavn());
                exception.setStackTrace(e.getStackTrace());
                errorList.add(exception);
            }
        }
        // The last-sync time is recorded even when rows failed, before the collected errors are
        // thrown.
        SyncUtils.setLastSync("betalingsbet");
        if (!errorList.isEmpty()) {
            WebSyncException exception = new WebSyncException("Feil p\u00e5 betalingsbetingelser");

            for (Exception e : errorList) {
                exception.getSyncExceptionList().add(e);
            }
            throw exception;
        }
        return i;
    }

    /**
     * Returns 0 when the customer's local condition row is missing or the server has no condition
     * for the chosen id.
     */
    public static long getPaymentConditionIdFromCustomer(kundeObject k) throws Exception {

        DBService s = new DBService<>(betalingsbetObject.class);
        s.addPersistentWhere("betalingsbetid", k.getBetalingsbetid(), "=");
        List<betalingsbetObject> linjer = s.getAll().getLinjer();
        if (!linjer.isEmpty()) {
            betalingsbetObject bb = linjer.get(0);
            String extId = SyncUtils.getExtId(bb.getBetalingsbetid(), "betalingsbet");
            if (extId != null) {
                // A stored mapping is returned without asking the server.
                return new Long(extId);
            } else {
                System.out.println("betBet lagret lokalt: " + extId);
                ConfigClient c = new ConfigClient(SyncConUtils.getConnection());
                if (extId == null) {

                    // Falls back to a condition with the same number of days, else the first one
                    long betBetForDays = getBetBetForDays(bb.getAntalldager());
                    // Example: a local row of 30 days with server conditions of 14 and 30 days
                    // gives the 30-day id; with only a 14-day condition, the first listed
                    // condition is used.
                    if (betBetForDays == -1) {
                        betBetForDays = getFirstBetBet();
                    }
                    extId = betBetForDays + "";

                }

                PaymentConditionDTO paymentCondition = c.getPaymentCondition(new Long(extId));
                if (paymentCondition != null) {
                    return paymentCondition.getPaymentConditionId();
                }
            }
        }
            new Exception("Mangler bet bet ute p\u00e5 serveren!!!").printStackTrace();
        return 0;

    }

    private static PaymentConditionDTO getPaymentConditionDTOFrombetalingsbetObject(betalingsbetObject b) {
        PaymentConditionDTO p = new PaymentConditionDTO();
        p.setInternationalName(b.getNavn());
        p.setPaymentConditionName(b.getNavn());
        p.setNoOfDays(b.getAntalldager());
        // The local dbkey becomes the condition code, and the name fills both name fields.
        p.setPaymentConditionCode(b.getDbkey());
        return p;
    }

    public static long getBetBetForDays(int days) throws Exception {
        ConfigClient c = new ConfigClient(SyncConUtils.getConnection());
        List<PaymentConditionDTO> allPaymentConditions = c.getAllPaymentConditions();
        for (PaymentConditionDTO paymentConditionDTO : allPaymentConditions) {
            // Returns the first condition in server order with this day count, or -1 if none
            // matches.
            if (paymentConditionDTO.getNoOfDays() == days) {
                return paymentConditionDTO.getPaymentConditionId();
            }
        }
        return -1;
    }

    public static long getFirstBetBet() throws Exception {
        ConfigClient c = new ConfigClient(SyncConUtils.getConnection());
        List<PaymentConditionDTO> allPaymentConditions = c.getAllPaymentConditions();
        Iterator iterator = allPaymentConditions.iterator();
        // Returns -1 when the server has no conditions.
        if (iterator.hasNext()) {
            PaymentConditionDTO paymentConditionDTO = (PaymentConditionDTO) iterator.next();
            return paymentConditionDTO.getPaymentConditionId();
        }
        return -1;
    }

}
