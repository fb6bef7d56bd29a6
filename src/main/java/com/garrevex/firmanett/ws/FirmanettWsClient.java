package com.garrevex.firmanett.ws;

import com.garrevex.webservices.firmanett.IFirmanettGetNewOrdersValidationFaultFaultFaultMessage;
import com.garrevex.webservices.firmanett.Order;

import java.util.List;

/**
 * Stand-in for the client of the Firmanett order web service, which is not reachable from this
 * installation: fetching new orders fails with the service's validation fault, which the import
 * action reports, and no order is marked as synced.
 */
public class FirmanettWsClient {

	public static List<Order> listNewOrders(String user, String password) throws IFirmanettGetNewOrdersValidationFaultFaultFaultMessage {
		// This always throws, so a caller never gets a list, not even an empty one.
		throw new IFirmanettGetNewOrdersValidationFaultFaultFaultMessage("Firmanett-tjenesten er ikke tilgjengelig");
	}

	/**
	 * This always returns false, whatever the id.
	 */
	public static boolean setOrderAsSynced(Object orderId, String user, String password) {
		return false;
	}
}
