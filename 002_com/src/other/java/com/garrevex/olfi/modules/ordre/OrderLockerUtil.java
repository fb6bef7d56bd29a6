/*
 * Locks orders through ResourceLockerUtil. The resource id is "order:" plus the order head's
 * lock_id, not its hodeid. claimOrder gives an order a lock_id if it lacks one and claims it with
 * a fresh random token. With a watcher it also starts a keep-alive thread. The returned token must
 * be passed back to releaseOrder. The batch methods read the lock_ids for a set of hodeids and
 * claim them all under one token; on the first failure they release what was taken and throw
 * OrderLockedException. The remaining methods look up the lock owner, build the warning text and
 * force a lock free.
 */
package com.garrevex.olfi.modules.ordre;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.ResourceLockerUtil.LockMaintainer;
import com.garrevex.db.ResourceLockerUtil.ResourceLockerRunnable;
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

	public static String claimOrder(hodeObject order, LockMaintainer watcher) {
		// This token is what ResourceLockerUtil records for the claim, and the same token is
		// needed to release it.
		String lockUniqueId = UUID.randomUUID().toString();

		System.out.println("lockid= " +order.getLock_id());
		if (order.getLock_id() == null) {
			System.out.println("generer resource id");
			// An order without a lock_id gets a random one. It is written to hode only when the
			// order has a dbkey, so an unsaved order holds it only in memory. A SQLException is
			// logged and the claim still goes ahead.
			order.setLock_id(UUID.randomUUID().toString());
			if (order.getDbkey() != null) {
				// Da oppdateres bare lock_id i hode
				try (jData sql = new jData()) {
					System.out.println("updater!");
                    String query = "update hode set lock_id = '" + order.getLock_id() + "' where hodeid = ?";
                    Object[] params = new Object[]{order.getHodeid()};
                    sql.updatePreparedStatment(query, params);
				} catch (SQLException ex) {
					Logger.getLogger("sql").log(Level.SEVERE, null, ex);
				}
			}
		}

		if (claimOrder(lockUniqueId, order.getLock_id(), watcher)) {
			return lockUniqueId;
		}
		return null;
	}

	public static boolean claimOrder(String lockUniqueId, String orderId, LockMaintainer watcher) {
		String resourceId = createResourceIdForOrderId(orderId);
		// The watcher thread gets the same resource id and token, and it is started only after a
		// successful claim.
		if (ResourceLockerUtil.claimResource(resourceId, lockUniqueId, 1L)) {
			if (watcher != null) {
				new Thread(new ResourceLockerRunnable(resourceId, lockUniqueId, 1, watcher)).start();
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * The check uses a new random token rather than one from a claim. A hodeid with no row counts
	 * as free, giving (true, null).
	 */
	public static Pair<Boolean, String> isOrderFree(int hodeId) {
		try (jData sql = new jData()) {
			sql.query("select LOCK_ID from hode where hodeid=" + hodeId);
			if (sql.gotoFirst()) {
				return ResourceLockerUtil.isResourceFree(createResourceIdForOrderId(sql.getPropertyString("LOCK_ID")), UUID.randomUUID().toString());
			}
		}
		return new Pair(true, null);
	}

	/**
	 * Returns true as soon as one order is taken, false otherwise. An empty list builds "in ()",
	 * which is invalid SQL.
	 */
	public static boolean isAnyOrderLocked(List<Integer> hodeIds) {
		try (jData sql = new jData()) {
			// Arrays.toString of [12, 15] is "[12, 15]", so cutting off the first and last
			// character leaves "12, 15" for the in list.
			String toString = Arrays.toString(hodeIds.toArray());
			sql.query("select LOCK_ID from hode where hodeid in (" + toString.substring(1, toString.length() - 1) + ")");
			if (sql.gotoFirst()) {
				do {
					// Stops at the first order that is not free. A null LOCK_ID is checked as
					// "order:null".
					Pair<Boolean, String> isOrderFree = ResourceLockerUtil.isResourceFree(createResourceIdForOrderId(sql.getPropertyString("LOCK_ID")), UUID.randomUUID().toString());
					if (!isOrderFree.getFirst()) {
						return true;
					}
				} while (sql.gotoNext());
			}
		}
		return false;
	}

	public static Map<String, String> claimOrders(List<Integer> hodeIds) {
		// The keep-alive maintainer always reports the document active and ignores lock loss.
		return claimOrders(hodeIds, new LockMaintainer() {

			public boolean isDocumentActive() {
				return true;
			}

			public void lockLostUnexpectedly() {
			}

			public void lockLostGracefully() {
			}
		});
	}

	/**
	 * Prints "100", showing how the brackets are stripped from Arrays.toString.
	 */
	public static void main(String[] args) {
		String[] s= new String[]{"100"};
		
		String toString = Arrays.toString(s);
		System.out.println(toString.substring(1, toString.length()-1));
	}

	public static Map<String, String> claimOrders(List<Integer> hodeIds, LockMaintainer watcher) throws OrderLockedException {

		// An empty id list returns null, while ids with no hode rows return an empty map, so
		// callers must handle both.
		if (hodeIds.isEmpty()) {
			return null;
		}

		List<String> headLockId = new ArrayList<>();

		try (jData sql = new jData()) {
			String toString = Arrays.toString(hodeIds.toArray());
			sql.query("select LOCK_ID from hode where hodeid in (" + toString.substring(1, toString.length() - 1) + ")");
			if (sql.gotoFirst()) {
				do {
					// The map built later is keyed by these lock_id values, so two heads sharing a
					// lock_id become one key.
					headLockId.add(sql.getPropertyString("LOCK_ID"));
				} while (sql.gotoNext());

				return claimOrders(watcher, headLockId);
			}
		}

		return new HashMap<>();
	}

	/**
	 * All orders share one token, so the map values are all equal. On failure the loop passes
	 * the map keys to releaseOrder as order ids, which frees the orders already claimed.
	 */
	public static Map<String, String> claimOrders(LockMaintainer watcher, List<String> headLockId) throws OrderLockedException {
		Map<String, String> lockIds = new HashMap<>();

		String lockId = UUID.randomUUID().toString();

		for (String orderToLock : headLockId) {
			boolean claimOrder = claimOrder(lockId, orderToLock, watcher);
			if (claimOrder) {
				lockIds.put(orderToLock, lockId);
			} else {
				for (String orderToRelease : lockIds.keySet()) {
					releaseOrder(lockId, orderToRelease);
				}
				// The owner is looked up by the lock_id that failed. The orders claimed before it
				// have already been released by then.
				throw new OrderLockedException("order " + orderToLock + " is locked by user " + getLockedByUserId(orderToLock, false));
			}
		}

		return lockIds;
	}

	/**
	 * Reads the order's lock_id and looks up the owner of "order:" + lock_id. It returns null when
	 * the hodeid has no row.
	 */
	public static String getLockedByUserId(int hodeid, boolean onlyIfCurrentlyOwned) {
		try (jData sql = new jData()) {
			sql.query("select LOCK_ID from hode where hodeid = " + hodeid);
			if (sql.gotoFirst()) {
				return getLockedByUserId(sql.getPropertyString("LOCK_ID"), onlyIfCurrentlyOwned);
			}
		}
		return null;
	}

	public static String getLockedByUserId(hodeObject resource, boolean onlyIfCurrentlyOwned) {
		return ResourceLockerUtil.getResourceOwner(createResourceIdForOrderId(resource.getLock_id()), onlyIfCurrentlyOwned);
	}

	/**
	 * The argument is a lock_id; the "order:" prefix is added here.
	 */
	public static String getLockedByUserId(String resourceId, boolean onlyIfCurrentlyOwned) {
		return ResourceLockerUtil.getResourceOwner(createResourceIdForOrderId(resourceId), onlyIfCurrentlyOwned);
	}

	/**
	 * Expects the map from claimOrders: the key is the lock_id and the value is the token used to
	 * claim it.
	 */
	public static void releaseOrders(Map<String, String> claimedOrders) {
		for (String s : claimedOrders.keySet()) {
			releaseOrder(claimedOrders.get(s), s);
		}
	}

	/**
	 * A lock_id of "abc" gives the resource id "order:abc". Every claim, check and release goes
	 * through this prefix.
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

	/**
	 * Creates a warning message dialog
	 *
	 * @param head
	 * @return the dialog
	 */
	public static Dialog createLockedErrorMessage(hodeObject head) {
		return createLockedErrorMessage(null, head);
	}

	public static String getLockErrorMessage(hodeObject head) {
		StringBuilder message = new StringBuilder(400);

		message.append("Ordren ");
		message.append(head.getOrdrenr());
		message.append(" er låst!");
		message.append("\n\nOrdren blir editert, eller en bakgrunnsoppgave jobber med ordren for øyeblikket.");
		message.append("\n\nEier av ordren:\n");

		// The owner is looked up with onlyIfCurrentlyOwned false, and the text shows the owner id
		// followed by the seller name.
		String lockedByUserId = getLockedByUserId(head, false);
		message.append(lockedByUserId)
				.append(" - ")
				.append(RecordNameUtil.getSelgerNavn(lockedByUserId));

		
		return message.toString();
	}

	/**
	 * Creates a warning message dialog
	 *
	 * @param parentWindow
	 * @param head
	 * @return the dialog
	 */
	public static Dialog createLockedErrorMessage(Component parentWindow, hodeObject head) {
		return MessageBox.createWarningMessageBox(
				parentWindow,
				"Ordre låst",
				getLockErrorMessage(head),
				(String) null);
	}

	/**
	 * Forces the order free, but only order. Does not cancel the old update
	 * worker tasks etc.
	 *
	 * @param head
	 */
	public static void forceFreeOrder(hodeObject head) {
		// Frees the lock without a token, so it works whoever holds the lock.
		ResourceLockerUtil.forceFreeResource(createResourceIdForOrderId(head.getLock_id()));
	}

	/**
	 * The exception is unchecked, so the throws clauses on claimOrders do not force callers to
	 * catch it.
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
