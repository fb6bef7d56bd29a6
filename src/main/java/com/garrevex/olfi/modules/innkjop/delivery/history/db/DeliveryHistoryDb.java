/*
 * Builds the confirmed-date change history for one delivery item from the log rows of its purchase
 * line. The rows are sorted newest first by log id. The newest row whose confirmed date equals the
 * delivery's date becomes the starting point. From there, findParent follows each row's previous
 * confirmed date back through the older rows. The starting row and then its ancestors are appended
 * to the model's log elements.
 */
package com.garrevex.olfi.modules.innkjop.delivery.history.db;

import com.garrevex.dataObjects.levdato_varefifo_logObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.innkjop.delivery.history.model.DeliveryItemHistoryModel;
import com.garrevex.olfi.modules.innkjop.delivery.model.Delivery;
import com.garrevex.olfi.modules.innkjop.delivery.model.DeliveryItem;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DeliveryHistoryDb {

    /**
     * The returned model keeps an empty log when the line has no log rows, when the delivery has
     * no confirmed date, or when no row carries that date.
     */
    public static DeliveryItemHistoryModel createDeliveryItemHistoryModel(Delivery delivery, DeliveryItem item) {
        DeliveryItemHistoryModel model = new DeliveryItemHistoryModel(delivery, item);
        DBService<levdato_varefifo_logObject> dbService = new DBService<>(levdato_varefifo_logObject.class);
        dbService.addPersistentWhere("innkjop_linjeid=" + item.getLineLink().getLinjeid());
        List<levdato_varefifo_logObject> result = dbService.getResult();
        // A delivery with no confirmed date has no confirmed-date history to follow.
        if (!result.isEmpty() && delivery.getConfirmedDeliveryDate() != null) {
            // Descending by log id: ids 3, 9, 5 sort to 9, 5, 3.
            Collections.sort(result, new Comparator<levdato_varefifo_logObject>() {
                @Override
                public int compare(levdato_varefifo_logObject o1, levdato_varefifo_logObject o2) {
                    int varefifo_levdato_log_id = o1.getVarefifo_levdato_log_id();
                    int varefifo_levdato_log_id1 = o2.getVarefifo_levdato_log_id();
                    return varefifo_levdato_log_id1 - varefifo_levdato_log_id;
                }
            });

            // Converted to java.sql.Date so it compares with the log's confirmed dates.
            Date confirmedDeliveryDate = new Date(delivery.getConfirmedDeliveryDate().getTime());
            levdato_varefifo_logObject start = null;
            // Every row up to and including the first match is removed. That leaves only older
            // rows for findParent.
            for (Iterator<levdato_varefifo_logObject> it = result.iterator(); it.hasNext(); ) {
                levdato_varefifo_logObject next = it.next();
                if (confirmedDeliveryDate.compareTo(next.getBekreftet_levdato()) == 0) {
                    start = next;
                    it.remove();
                    break;
                } else {
                    it.remove();
                }
            }

            List<levdato_varefifo_logObject> returnList = new ArrayList<levdato_varefifo_logObject>();
            if (start != null) {
                returnList.add(start);
                returnList.addAll(findParent(start, result));
            }
            model.getLogElements().addAll(returnList);

            return model;
        }
        return model;
    }

    /**
     * Returns each remaining row whose confirmed date equals the target's previous confirmed date,
     * each followed depth-first by its own ancestors. Example: start has previous D2, X is
     * confirmed D2 with previous D1, Y is confirmed D1 with none, giving [X, Y]. Recursion stops
     * at a row with a null previous date.
     */
    private static List<levdato_varefifo_logObject> findParent(levdato_varefifo_logObject target,
                                                               List<levdato_varefifo_logObject> result) {
        List<levdato_varefifo_logObject> parents = new ArrayList<levdato_varefifo_logObject>();
        if (target.getTidligere_bekreftet_levdato() != null) {
            for (Iterator<levdato_varefifo_logObject> it = result.iterator(); it.hasNext(); ) {
                levdato_varefifo_logObject object = it.next();
                if (object.getBekreftet_levdato().compareTo(target.getTidligere_bekreftet_levdato()) == 0) {
                    parents.add(object);
                    // Removing the match keeps this loop from taking it again; the recursive call
                    // works on a copy, so its removals do not touch this list.
                    it.remove();
                    parents.addAll(findParent(object, new ArrayList<levdato_varefifo_logObject>(result)));
                }
            }
        }
        return parents;
    }
}
