/*
 * Builds and edits a per-head delivery model from the head's FIFO stock rows and order lines.
 * getAllDeliveriesForHead puts rows flagged as confirmed into one Delivery per distinct confirmed
 * date. It puts unconfirmed rows into a single undated Delivery that is appended last.
 * changeDeliveryDate and createNewDelivery first pass rows and an amount to
 * DeliveryDateUtil.setDeliveryDate. They then attach an item to the model's delivery for the new
 * date, creating that delivery when none matches. createNewDelivery also reloads the source item's
 * rows from the database before adjusting its totals. DeliveryKey is an immutable holder of a
 * head, a date and an amount.
 */
package com.garrevex.olfi.modules.innkjop.delivery.db;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.innkjop.delivery.model.Delivery;
import com.garrevex.olfi.modules.innkjop.delivery.model.DeliveryItem;
import com.garrevex.olfi.modules.innkjop.delivery.model.DeliveryModel;
import com.garrevex.olfi.modules.innkjop.delivery.model.util.DeliveryModelHelper;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class DeliveryDb {

    public static DeliveryModel getAllDeliveriesForHead(hodeObject head) {
        List<Delivery> deliveries = new ArrayList<>();
        List<varefifoObject> fifo = fifoUtils.getAllVarefifoForInnkjop(head.getHodeid());
        List<linjeObject> linjer = OrdreUtils.getlinjerForHode(head.getHodeid());

        List<varefifoObject> estimert = new ArrayList<>();
        List<varefifoObject> bekr = new ArrayList<>();
        // Each distinct confirmed date appears once, in first-seen order, and that order becomes
        // the order of the dated deliveries in the result.
        List<Date> leveranser = new ArrayList<>();

        for (varefifoObject object : fifo) {
            if (object.getBekrlev()) {
                bekr.add(object);
                Date bekrlevdato = object.getBekrlevdato();
                if (!leveranser.contains(bekrlevdato)) {
                    leveranser.add(bekrlevdato);
                }
            } else {
                estimert.add(object);
            }
        }

        for (Date date : leveranser) {
            // Distinct line ids among confirmed rows with this date, so each line gives at most
            // one item per dated delivery.
            List<Integer> lineId = new ArrayList<>();
            Delivery de = new Delivery(date);
            for (varefifoObject b : bekr) {
                if (date.equals(b.getBekrlevdato())) {
                    Integer i = b.getInnkjoplinjeid();
                    if (!lineId.contains(i)) {
                        lineId.add(i);
                    }
                }
            }
            for (Integer integer : lineId) {
                linjeObject lo = null;
                List<varefifoObject> fif = new ArrayList<>();
                // If no order line matches, lo stays null and the item is built with a null line;
                // if several match, the last one wins.
                for (linjeObject l : linjer) {
                    if (l.getLinjeid() == integer) {
                        lo = l;
                    }
                }
                for (varefifoObject object : fifo) {
                    if (object.getInnkjoplinjeid() == integer) {
                        // Only confirmed rows can match here, since lineId came from confirmed
                        // rows with this date; an unconfirmed row with a null date on the same
                        // line does not match.
                        if (date.equals(object.getBekrlevdato())) {
                            fif.add(object);
                        }
                    }
                }
                // The item gets a back-reference to the delivery it is added to.
                DeliveryItem fg = new DeliveryItem(fif, lo, de);
                de.addItem(fg);
            }
            deliveries.add(de);

        }

        // All unconfirmed rows share this one delivery with a null date, whatever line they belong
        // to.
        Delivery de = new Delivery(null);
        List<Integer> lx = new ArrayList<>();
        for (varefifoObject b : estimert) {
            Integer i = b.getInnkjoplinjeid();
            if (!lx.contains(i)) {
                lx.add(i);
            }
        }

        for (Integer integer : lx) {
            linjeObject lo = null;
            List<varefifoObject> fif = new ArrayList<>();
            for (linjeObject l : linjer) {
                if (l.getLinjeid() == integer) {
                    lo = l;
                }
            }
            for (varefifoObject object : fifo) {
                if (object.getInnkjoplinjeid() == integer) {
                    // A line can have both confirmed and unconfirmed rows; this check keeps the
                    // confirmed ones, already placed under their dates, out of the undated item.
                    if (!object.getBekrlev()) {
                        fif.add(object);
                    }
                }
            }
            DeliveryItem fg = new DeliveryItem(fif, lo, de);
            de.addItem(fg);
        }

        // A head whose rows are all confirmed gets no undated delivery.
        if (!de.getItems().isEmpty()) {
            deliveries.add(de);
        }

        return new DeliveryModel(head, deliveries);
    }

    /**
     * Passes the item's rows and its whole delivered amount to setDeliveryDate, then files the
     * item under the new date.
     */
    public static void changeDeliveryDate(DeliveryModel model, Date newDeliveryDate, DeliveryItem delivery,
                                          int reasonId) {
        try {
            DeliveryDateUtil.setDeliveryDate(delivery.getFifoLink(), delivery.getTotalInDelivery(), newDeliveryDate);

            // Reuses the model's delivery for the new date when DeliveryModelHelper finds one;
            // otherwise a new delivery is appended to the model.
            Delivery findDeliveryByDate = DeliveryModelHelper.findDeliveryByDate(model, newDeliveryDate);
            if (findDeliveryByDate != null) {
                findDeliveryByDate.addItem(delivery);
            } else {
                Delivery newDelivery = new Delivery(newDeliveryDate);
                newDelivery.addItem(delivery);
                model.addDelivery(newDelivery);
            }
        } catch (IllegalAccessException ex) {
            Logger.getLogger(DeliveryDb.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(DeliveryDb.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(DeliveryDb.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(DeliveryDb.class.getName()).log(Level.SEVERE, null, ex);
        }


    }

    /**
     * Splits amountMoved off itemSource into a new item dated newDeliveryDate. Example:
     * totalInPurchase 10, source totalInDelivery 6, amountMoved 2. The new item gets
     * totalInDelivery 2 and totalInOtherDeliveries 8. The source ends with totalInDelivery 4 and
     * totalInOtherDeliveries 6.
     */
    public static void createNewDelivery(DeliveryModel model,
                                         Delivery deliverySource, DeliveryItem itemSource, Date newDeliveryDate,
                                         BigDecimal amountMoved, int reason) {

        //Flytt
        DeliveryItem newItem = new DeliveryItem(new ArrayList(), itemSource.getLineLink(), null);

        List<varefifoObject> setDeliveryDate = null;
        try {
            setDeliveryDate = DeliveryDateUtil.setDeliveryDate(itemSource.getFifoLink(), amountMoved,
                    newDeliveryDate);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(DeliveryDb.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(DeliveryDb.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(DeliveryDb.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(DeliveryDb.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The rows returned by setDeliveryDate become the new item's rows.
        for (varefifoObject o : setDeliveryDate) {
            newItem.addFifoLink(o);
        }
        newItem.setTotalInDelivery(amountMoved);
        newItem.setTotalInOtherDeliveries(itemSource.getTotalInPurchase().subtract(amountMoved));

        //Inkluderer alle som er skiftet dato
        DBService<varefifoObject> service = new DBService<>(varefifoObject.class);

        // The IN list starts with -1 so the clause stays well formed even when the source item has
        // no rows; ids 12 and 15 give "varefifoid in (-1, 12, 15)".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("varefifoid in (-1");
        for (varefifoObject v : itemSource.getFifoLink()) {
            stringBuilder.append(", ").append(v.getVarefifoid());
        }
        stringBuilder.append(")");

        service.addPersistentWhere(stringBuilder.toString());
        List<varefifoObject> result = service.getResult();

        // Each source row is refreshed in place from the reloaded row with the same id (BeanUtils
        // copies from the second argument into the first). Source rows the query no longer returns
        // are removed from the item's list.
        for (Iterator<varefifoObject> it = itemSource.getFifoLink().iterator(); it.hasNext(); ) {
            varefifoObject v = it.next();
            boolean found = false;
            for (varefifoObject newFifo : result) {
                if (v.getVarefifoid() == newFifo.getVarefifoid()) {
                    try {
                        BeanUtils.copyProperties(v, newFifo);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(DeliveryDb.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (InvocationTargetException ex) {
                        Logger.getLogger(DeliveryDb.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    found = true;
                }
            }
            if (!found) {
                it.remove();
            }
        }

        // Source totals are recomputed after the move: the delivered amount drops by amountMoved,
        // and the other-deliveries amount is purchase total minus what remains.
        itemSource.setTotalInDelivery(itemSource.getTotalInDelivery().subtract(amountMoved));
        itemSource
                .setTotalInOtherDeliveries(itemSource.getTotalInPurchase().subtract(itemSource.getTotalInDelivery()));

        // Same lookup-or-create step as in changeDeliveryDate.
        Delivery findDeliveryByDate = DeliveryModelHelper.findDeliveryByDate(model, newDeliveryDate);
        if (findDeliveryByDate != null) {
            findDeliveryByDate.addItem(newItem);
        } else {
            Delivery newDelivery = new Delivery(newDeliveryDate);
            newDelivery.addItem(newItem);
            model.addDelivery(newDelivery);
        }
    }

    /**
     * Endre reserveringen;
     *
     * @param model
     * @param get
     */
    public static void changeOrderReservation(DeliveryModel model, List<varefifoObject> get, linjeObject orderLine) {
        //TODO: implementerer
        new Exception("Denen må implementers").printStackTrace();
    }

    /**
     * Immutable triple with no equals or hashCode of its own, so two keys with equal values are
     * still distinct objects.
     */
    public static class DeliveryKey {

        private final hodeObject head;
        private final Date deliveryDate;
        private final BigDecimal amount;

        public DeliveryKey(hodeObject head, Date deliveryDate, BigDecimal amount) {
            this.head = head;
            this.deliveryDate = deliveryDate;
            this.amount = amount;
        }

        public hodeObject getHead() {
            return head;
        }

        public Date getDeliveryDate() {
            return deliveryDate;
        }

        public BigDecimal getAmount() {
            return amount;
        }
    }
}
