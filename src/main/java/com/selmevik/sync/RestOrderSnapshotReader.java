/*
 * Reads orders from Handyman over REST and checks them before returning them. The order-list
 * method fetches every order, rejects entries that have no Handyman ID or that repeat one, and
 * returns the IDs in ascending order. The single-order method fetches the order, its customer, and
 * its material, time-entry and description lists. It fails if any required field or list is
 * missing, then wraps the pieces in a Snapshot. The public overloads obtain the REST client from
 * the options page, while the package-private overloads take it as a parameter. An ApiException is
 * converted through RestSyncSupport.apiError, a HandymanException passes through unchanged, and
 * any other failure is wrapped with its message.
 */
package com.selmevik.sync;

import com.velreza.ui.options.HandymanOptionsPage;
import com.velreza.utils.HandymanException;
import com.garrevex.restclient.handyman.api.CustomerApi;
import com.garrevex.restclient.handyman.api.OrderApi;
import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsCustomersCustomer;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrder;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads order state from Handyman and returns strictly validated DTOs.
 */
public final class RestOrderSnapshotReader {
	private RestOrderSnapshotReader() {
	}

	/**
	 * The inner method already converts its own failures, so the catch-all here mainly covers
	 * errors thrown while the client is being created. HandymanException is rethrown as it is so
	 * it is not wrapped twice.
	 */
	public static List<Integer> getOrderIds() throws HandymanException {
		try {
			return getOrderIds(HandymanOptionsPage.getApiClient());
		} catch (HandymanException e) {
			throw e;
		} catch (Exception e) {
			throw new HandymanException("Kunne ikke opprette Handyman REST-klient: "
					+ e.getMessage(), e);
		}
	}

	static List<Integer> getOrderIds(ApiClient client) throws HandymanException {
		try {
			OrderApi api = new OrderApi(client);
			List<HandymanSyncEntitiesHandymanApiModelsOrderOrder> orders
					= api.orderGetOrders(null, null);
			List<Integer> ids = new ArrayList<>();
			if (orders != null) {
				for (HandymanSyncEntitiesHandymanApiModelsOrderOrder order : orders) {
					if (order == null || order.getHsId() == null) {
						throw new HandymanException(
								"Ordreoversikten inneholder en ordre uten Handyman-ID");
					}
					// Example: IDs 7, 3, 7 fail at the second 7, while 9, 2, 5 are returned as 2,
					// 5, 9.
					if (ids.contains(order.getHsId())) {
						throw new HandymanException(
								"Ordreoversikten inneholder duplikat Handyman-ID "
										+ order.getHsId());
					}
					ids.add(order.getHsId());
				}
			}
			Collections.sort(ids);
			RestSyncLog.info("GET /api/orders antall=" + ids.size());
			return ids;
		} catch (ApiException e) {
			throw RestSyncSupport.apiError("ordreoversikt", "alle", e);
		} catch (HandymanException e) {
			throw e;
		} catch (Exception e) {
			throw new HandymanException("Kunne ikke lese ordreoversikt fra Handyman: "
					+ e.getMessage(), e);
		}
	}

	public static Snapshot getOrder(int handymanOrderId) throws HandymanException {
		try {
			return getOrder(HandymanOptionsPage.getApiClient(), handymanOrderId);
		} catch (HandymanException e) {
			throw e;
		} catch (Exception e) {
			throw new HandymanException("Kunne ikke opprette Handyman REST-klient: "
					+ e.getMessage(), e);
		}
	}

	static Snapshot getOrder(ApiClient client, int handymanOrderId)
			throws HandymanException {
		try {
			OrderApi orders = new OrderApi(client);
			Integer id = handymanOrderId;
			HandymanSyncEntitiesHandymanApiModelsOrderOrder order
					= orders.orderGetOrder(id, Boolean.FALSE, null, null);
			// The order head and Handyman ID are checked before the customer reference, so an
			// order with neither fails on the first message.
			if (order == null || order.getHsId() == null || order.getOrderHead() == null) {
				throw new HandymanException("Ordre " + handymanOrderId
						+ " mangler ordrehode eller Handyman-ID");
			}
			if (order.getCustomerReference() == null
					|| order.getCustomerReference().getId() == null) {
				throw new HandymanException("Ordre " + handymanOrderId
						+ " mangler kundereferanse");
			}
			// The customer is fetched by the Handyman customer ID that the order refers to, which
			// costs a second request per order.
			CustomerApi customers = new CustomerApi(client);
			HandymanSyncEntitiesHandymanApiModelsCustomersCustomer customer
					= customers.customerGetCustomer(
							order.getCustomerReference().getId(), null, null);
			// The customer's back-office ID is the Garrevex customer number. Without it the order
			// cannot be tied to a local customer.
			if (customer == null || customer.getBackOfficeId() == null
					|| customer.getBackOfficeId().isEmpty()) {
				throw new HandymanException("Ordre " + handymanOrderId
						+ " har ingen gyldig Garrevex-kunde-ID");
			}
			// Each list is a separate request. A null from any one of them fails the whole order,
			// while an empty list is accepted.
			List<HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial> materials
					= orders.orderGetMaterials(id, null, null);
			List<HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration>
					salary = orders.orderGetSalaryCodeRegistrations(id, null, null);
			List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription>
					descriptions = orders.orderGetDescriptions(id, null, null);
			if (materials == null || salary == null || descriptions == null) {
				throw new HandymanException("Ordre " + handymanOrderId
						+ " fikk ufullstendige REST-lister");
			}
			// Only the presence of IDs is checked. Quantities, prices and other fields are passed
			// through unchecked.
			for (HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial material
					: materials) {
				if (material == null || material.getHsId() == null) {
					throw new HandymanException("Ordre " + handymanOrderId
							+ " har en varelinje uten Handyman-ID");
				}
			}
			for (HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration registration
					: salary) {
				if (registration == null || registration.getHsId() == null
						|| registration.getSalaryCodeReference() == null) {
					throw new HandymanException("Ordre " + handymanOrderId
							+ " har en timeføring uten ID/lønnsart");
				}
			}
			for (HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription description
					: descriptions) {
				if (description == null || description.getHsDescriptionID() == null) {
					throw new HandymanException("Ordre " + handymanOrderId
							+ " har en beskrivelse uten Handyman-ID");
				}
			}
			RestSyncLog.info("REST-ordre ID=" + handymanOrderId
					+ " kunde=" + customer.getBackOfficeId()
					+ " materialer=" + materials.size()
					+ " timeføringer=" + salary.size()
					+ " beskrivelser=" + descriptions.size());
			// Holds the list objects exactly as the API returned them.
			return new Snapshot(order, customer, materials, salary, descriptions);
		} catch (ApiException e) {
			throw RestSyncSupport.apiError("ordrelesing",
					Integer.toString(handymanOrderId), e);
		} catch (HandymanException e) {
			throw e;
		} catch (Exception e) {
			throw new HandymanException("Kunne ikke lese Handyman-ordre "
					+ handymanOrderId + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Value holder for one validated order; its fields are public and final.
	 */
	public static final class Snapshot {
		public final HandymanSyncEntitiesHandymanApiModelsOrderOrder order;
		public final HandymanSyncEntitiesHandymanApiModelsCustomersCustomer customer;
		public final List<HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial>
				materials;
		public final List<HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration>
				salaryRegistrations;
		public final List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription>
				descriptions;

		Snapshot(HandymanSyncEntitiesHandymanApiModelsOrderOrder order,
				HandymanSyncEntitiesHandymanApiModelsCustomersCustomer customer,
				List<HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial> materials,
				List<HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration>
						salaryRegistrations,
				List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription>
						descriptions) {
			this.order = order;
			this.customer = customer;
			this.materials = materials;
			this.salaryRegistrations = salaryRegistrations;
			this.descriptions = descriptions;
		}
	}
}
