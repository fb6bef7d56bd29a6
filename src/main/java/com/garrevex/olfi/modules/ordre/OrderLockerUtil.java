/*
 * Locks orders through ResourceLockerUtil, using a resource id built as "order:" plus the order's
 * LOCK_ID column value. A claim pairs that resource id with a fresh random lock id that identifies
 * the holder. The same holder id must later be passed to releaseOrder to free the order. A
 * non-null LockMaintainer starts a ResourceLockerRunnable thread for each claim. Batch claims read
 * LOCK_ID values for several hodeid values and claim them all under one shared lock id. If any
 * claim fails, the orders already claimed are released and OrderLockedException is thrown. Further
 * helpers report lock owners and build the Norwegian "order locked" warning text and dialog.
 */
package com.garrevex.olfi.modules.ordre;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Component;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OrderLockerUtil {
    public static String claimOrder(hodeObject order, ResourceLockerUtil.LockMaintainer watcher) {
        // This lock id names the holder of the claim and is separate from the order's own lock_id,
        // which names the resource.
        String lockId = UUID.randomUUID().toString();

        // The first claim gives the order a permanent lock_id. It is written to hode only when the
        // order has a dbkey; otherwise it lives only on the object. An SQLException is logged and
        // the claim still proceeds with the in-memory id.
        if (order.getLock_id() == null) {
            System.out.println("generer resource id");
            order.setLock_id(UUID.randomUUID().toString());
            if (order.getDbkey() != null) {
                try (jData sql = new jData()) {
                    System.out.println("updater!");
                    String query = "update hode set lock_id = '" + order.getLock_id() + "' where hodeid = ?";
                    Object[] params = {order.getHodeid()};
                    sql.updatePreparedStatment(query, params);
                } catch (SQLException ex) {
                    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                }
            }
        }
        // The caller keeps the returned lock id to release the order later; null means the
        // resource could not be claimed.
        if (claimOrder(lockId, order.getLock_id(), watcher)) {
            return lockId;
        }
        return null;
    }

    public static boolean claimOrder(String lockUniqueId, String orderId, ResourceLockerUtil.LockMaintainer watcher) {
        String resourceId = createResourceIdForOrderId(orderId);
        if (ResourceLockerUtil.claimResource(resourceId, lockUniqueId, 1L)) {
            if (watcher != null) {
                // The watcher is handed to a ResourceLockerRunnable on its own thread together
                // with the resource and holder ids; with a null watcher no thread is started.
                Thread thread = new Thread(new ResourceLockerUtil.ResourceLockerRunnable(resourceId, lockUniqueId, 1, watcher));
                thread.start();
            }
            return true;
        } else {
            return false;
        }
    }

    public static Pair<Boolean, String> isOrderFree(int hodeId) {
        jData sql = new jData();
        try {
            sql.query("select LOCK_ID from hode where hodeid=" + hodeId);
            if (sql.gotoFirst()) {
                // A fresh random UUID is passed as the requesting holder id for this check.
                return ResourceLockerUtil.isResourceFree(createResourceIdForOrderId(sql.getPropertyString("LOCK_ID")),
                        UUID.randomUUID().toString());
            }
        } finally {
            sql.close();
        }
        // When no hode row matches, the order is reported free with a null second value.
        return new Pair(true, null);
    }

    public static boolean isOrderLocked(Integer hodeId) {
        List<Integer> hodeIds = new ArrayList<>();
        hodeIds.add(hodeId);
        return isAnyOrderLocked(hodeIds);
    }

    /**
     * Returns true as soon as any order is locked and false when all are free or none exist; an
     * empty list yields "in ()", which the query will not accept.
     */
    public static boolean isAnyOrderLocked(List<Integer> hodeIds) {
        jData sql = new jData();
        try {
            // For hodeIds [3, 7], Arrays.toString gives "[3, 7]", and the substring strips the
            // brackets to "3, 7" for the in list.
            String toString = Arrays.toString(hodeIds.toArray());
            sql.query("select LOCK_ID from hode where hodeid in ("
                    + toString.substring(1, toString.length() - 1)
                    + ")");
            if (sql.gotoFirst()) {
                do {
                    // Only the Boolean half of the Pair returned by isResourceFree is used here.
                    if (!(boolean) ResourceLockerUtil.isResourceFree(
                            createResourceIdForOrderId(sql.getPropertyString("LOCK_ID")),
                            UUID.randomUUID().toString()).getFirst()) {
                        return true;
                    }
                } while (sql.gotoNext());
            }
            return false;
        } finally {
            sql.close();
        }
    }

    public static Map<String, String> claimOrders(List<Integer> hodeIds) {
        // This watcher always reports its document as active and ignores both lock-loss callbacks.
        return claimOrders(hodeIds, new ResourceLockerUtil.LockMaintainer() {
            @Override
            public boolean isDocumentActive() {
                return true;
            }

            @Override
            public void lockLostUnexpectedly() {

            }

            @Override
            public void lockLostGracefully() {

            }
        });
    }


    public static void main(String[] args) {
        // Prints 100, showing how the bracket stripping used in the in-list queries turns "[100]"
        // into "100".
        String[] s = {"100"};
        String toString = Arrays.toString(s);
        System.out.println(toString.substring(1, toString.length() - 1));
    }

    /**
     *
     * @param hodeIds
     * @return map of order lock id as key and claim lock id as value
     * @throws OrderLockedException
     */
    public static Map<String, String> claimOrders(List<Integer> hodeIds, ResourceLockerUtil.LockMaintainer watcher) throws OrderLockedException {
        // An empty list returns null rather than an empty map, so callers must check for null.
        if (hodeIds.isEmpty()) {
            return null;
        }
        List<String> headLockId = new ArrayList<>();
        jData sql = new jData();
        try {
            String toString = Arrays.toString(hodeIds.toArray());
            sql.query("select LOCK_ID from hode where hodeid in ("
                    + toString.substring(1,toString.length()-1)
                    + ")");
            if (sql.gotoFirst()) {
                do {
                    headLockId.add(sql.getPropertyString("LOCK_ID"));
                } while (sql.gotoNext());
                // Returns the claim result as soon as rows exist; when no hodeid matches, an empty
                // map is returned below.
                return claimOrders(watcher, headLockId);
            }
        } finally {
            sql.close();
        }
        return new HashMap<>();
    }

    /**
     * All orders share one holder id, so every value in the returned map is the same string. The
     * keys are the orders' lock_id values.
     */
    public static Map<String, String> claimOrders(ResourceLockerUtil.LockMaintainer watcher, List<String> headLockId) throws OrderLockedException {
        Map<String, String> lockIds = new HashMap<>();
        String lockId = UUID.randomUUID().toString();
        for (String orderToLock : headLockId) {
            if (claimOrder(lockId, orderToLock, watcher)) {
                lockIds.put(orderToLock, lockId);
            } else {
                // Undoes the claims already made in this call before throwing, so a failed batch
                // leaves none of its orders held.
                for (String orderToRelease : lockIds.keySet()) {
                    releaseOrder(lockId, orderToRelease);
                }
                // orderToLock is a String, so this calls the lock_id overload of
                // getLockedByUserId, not the hodeid one.
                throw new OrderLockedException("order " + orderToLock + " is locked by user " + getLockedByUserId(orderToLock, false));
            }
        }
        return lockIds;
    }

    /**
     * Reads the row's LOCK_ID and asks for its owner; returns null when no hode row has this id.
     */
    public static String getLockedByUserId(int hodeid, boolean onlyIfCurrentlyOwned) {
        jData sql = new jData();
        try {
            sql.query("select LOCK_ID from hode where hodeid = " + hodeid);
            if (!sql.gotoFirst()) {
                return null;
            }
            return getLockedByUserId(sql.getPropertyString("LOCK_ID"), onlyIfCurrentlyOwned);
        } finally {
            sql.close();
        }
    }

    public static String getLockedByUserId(hodeObject resource, boolean onlyIfCurrentlyOwned) {
        return ResourceLockerUtil.getResourceOwner(createResourceIdForOrderId(resource.getLock_id()), onlyIfCurrentlyOwned);
    }

    /**
     * Expects the raw lock_id and adds the "order:" prefix itself, so passing an already prefixed
     * id would prefix it twice.
     */
    public static String getLockedByUserId(String resourceId, boolean onlyIfCurrentlyOwned) {
        return ResourceLockerUtil.getResourceOwner(createResourceIdForOrderId(resourceId), onlyIfCurrentlyOwned);
    }

    /**
     * Takes the map returned by claimOrders, where each key is an order lock_id and each value is
     * the holder id used to claim it.
     */
    public static void releaseOrders(Map<String, String> claimedOrders) {
        for (String s : claimedOrders.keySet()) {
            releaseOrder(claimedOrders.get(s), s);
        }
    }

    /**
     * A lock_id of "abc" gives "order:abc"; a null lock_id gives "order:null" through string
     * concatenation.
     */
    public static String createResourceIdForOrderId(String resourceId) {
        return "order:" + resourceId;
    }

    public static void releaseOrder(String lockUniqueId, hodeObject document) {
        releaseOrder(lockUniqueId, document.getLock_id());
    }

    public static void releaseOrder(String lockUniqueId, String orderId) {
        ResourceLockerUtil.freeResource(createResourceIdForOrderId(orderId), lockUniqueId);
    }

    public static Dialog createLockedErrorMessage(hodeObject head) {
        return createLockedErrorMessage(null, head);
    }

    /**
     * The message names the order number, explains that the order is being edited or processed,
     * and ends with the owner's seller id and name.
     */
    public static String getLockErrorMessage(hodeObject head) {
        StringBuilder message = new StringBuilder(400);
        message.append("Ordren ");
        message.append(head.getOrdrenr());
        message.append(" er låst!");
        message.append("\n\nOrdren blir editert, eller en bakgrunnsoppgave jobber med ordren for øyeblikket.");
        message.append("\n\nEier av ordren:\n");
        String lockedByUserId = getLockedByUserId(head, false);
        message.append(lockedByUserId).append(" - ").append(RecordNameUtil.getSelgerNavn(lockedByUserId));
        return message.toString();
    }

    public static Dialog createLockedErrorMessage(Component parentWindow, hodeObject head) {
        return MessageBox.createWarningMessageBox(parentWindow, "Ordre låst", getLockErrorMessage(head), (String) null);
    }

    public static void forceFreeOrder(hodeObject head) {
        // Unlike releaseOrder, no holder id is given, so the order's resource is freed by resource
        // id alone.
        ResourceLockerUtil.forceFreeResource(createResourceIdForOrderId(head.getLock_id()));
    }


    /**
     * Unchecked, so callers of claimOrders are not forced by the compiler to catch it.
     */
    public static class OrderLockedException extends RuntimeException {

        public OrderLockedException() {
        }

        public OrderLockedException(String message) {
            super(message);
        }

        public OrderLockedException(String message, Throwable cause) {
            super(message, cause);
        }

        public OrderLockedException(Throwable cause) {
            super(cause);
        }

    }
}
