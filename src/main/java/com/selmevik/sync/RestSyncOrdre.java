/*
 * Exports one local order at a time to the Handyman REST API and links it to the server's copy.
 * The order first goes through the older object mapping, then through RestOrderExportMapper into a
 * bundle holding the order head plus its materials, salary-code registrations and descriptions.
 * The server's order list is searched by order number to reuse an existing ID. The order is
 * posted, and the returned or looked-up server ID is used to post each child row one by one.
 * Afterwards the server ID is written back to the local hode row and the order is marked synced.
 */
package com.selmevik.sync;

import com.velreza.HandymanObjectFactory;
import com.velreza.sync.SyncOrdre;
import com.velreza.ui.options.HandymanOptionsPage;
import com.velreza.utils.HandymanException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.jData;
import com.garrevex.velreza.order_information.OrderList;
import com.garrevex.handyman.wrapper.HandymanConnection;
import com.garrevex.restclient.handyman.api.OrderApi;
import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrder;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;

import java.util.Collections;
import java.util.List;

public class RestSyncOrdre extends SyncOrdre implements RestBatchSync
{
	/**
	 * Set by the batch caller through setSendAllChanged; getCount reads it and doExport passes it
	 * to RestBatchRunner.export.
	 */
	private boolean sendAllChanged;

	@Override
	public boolean isExport()
	{
		return true;
	}

	@Override
	public void setSendAllChanged(boolean sendAll)
	{
		sendAllChanged = sendAll;
	}

	@Override
	public boolean isSendAllChanged()
	{
		return sendAllChanged;
	}

	/**
	 * Reports the full base count only when sendAllChanged is set and sendAll is false; otherwise
	 * it caps the count at one. For example, with 5 pending orders, sendAllChanged true and
	 * sendAll false give 5, while any other combination gives 1; 0 pending gives 0 in every case.
	 */
	@Override
	public int getCount(boolean sendAll)
	{
		int count = super.getCount(sendAll);

		return sendAllChanged && !sendAll ? count : Math.min(1, count);
	}

	@Override
	public int doExport(boolean sendAll, HandymanConnection wireService) throws HandymanException
	{
		return RestBatchRunner.export(this, sendAll, sendAllChanged, wireService);
	}

	/**
	 * Accepts exactly one hodeObject per call and returns 1 once the order and all its child rows
	 * were accepted. Any failure is logged under the step held in logAction before being rethrown.
	 */
	@Override
	public int doExportObjects(List rows, HandymanConnection wireService) throws HandymanException
	{
		if (rows.size() != 1 || !(rows.get(0) instanceof hodeObject))
		{
			throw new HandymanException("REST-eksporten forventet én ordre");
		}

		hodeObject order = (hodeObject)rows.get(0);
		String orderNumber = Integer.toString(order.getOrdrenr());
		// logAction and requestStart are reassigned as the export advances, so the catch blocks
		// can report which step failed.
		String logAction = "forbered ordre";
		long requestStart = System.nanoTime();

		try
		{
			// The older mapping works on a list, so the order is wrapped in a one-element list and
			// must come back as exactly one mapped order.
			OrderList legacyOrder = HandymanObjectFactory.convertOrdreToHandyman(Collections.singletonList(order));

			if (legacyOrder.getOrder().size() != 1)
			{
				throw new HandymanException("Den gamle ordremappingen ga ikke én ordre for " + orderNumber);
			}

			ApiClient client = HandymanOptionsPage.getApiClient();
			OrderApi api = new OrderApi(client);
			RestOrderExportMapper.Bundle bundle = RestOrderExportMapper.convert(
					legacyOrder.getOrder().get(0),
					new RestOrderReferenceCatalog(client));
			// The mapped head's name is overwritten with the local order's name.
			bundle.order.getOrderHead().setOrderName(order.getNavn());

			// The full server order list is fetched before posting so that a server order with the
			// same number can give its hsId to the outgoing order.
			List<HandymanSyncEntitiesHandymanApiModelsOrderOrder> existingOrders = api.orderGetOrders(null, null);
			if (existingOrders == null)
			{
				throw new HandymanException("Handyman ga ingen ordreoversikt før eksport");
			}

			Integer existingOrderId = findOrder(existingOrders, orderNumber);
			// A server match with a different nonzero local FREMMEDREF is rejected, and so is a
			// positive FREMMEDREF with no match. A match with FREMMEDREF 0 adopts the server ID.
			// For example, local 42 with server 42 passes, and local 42 with server 57 fails.
			if (existingOrderId != null)
			{
				if (order.getFremmedref() > 0 && order.getFremmedref() != existingOrderId.intValue())
				{
					throw new HandymanException("Ordre " + orderNumber
							+ " har ulik Handyman-ID i Garrevex og på serveren");
				}

				bundle.order.setHsId(existingOrderId);
			}
			else if (order.getFremmedref() > 0)
			{
				throw new HandymanException("Ordre " + orderNumber + " har Handyman-ID "
						+ order.getFremmedref() + " som ikke finnes på serveren");
			}

			RestSyncLog.info("POST /api/orders starter ordrenr=" + orderNumber
					+ " deltakere=" + bundle.order.getParticipantList().size()
					+ " materialer=" + bundle.materials.size()
					+ " timer=" + bundle.salaryRegistrations.size()
					+ " beskrivelser=" + bundle.descriptions.size()
					+ " planlagtStart=" + bundle.order.getOrderHead().getStartDate()
					+ " planlagtSlutt=" + bundle.order.getOrderHead().getFinishDate());
			// requestStart is reset so the elapsed time logged covers only the order POST.
			logAction = "POST /api/orders";
			requestStart = System.nanoTime();
			List<HandymanSyncEntitiesHandymanApiModelsResult> results
					= api.orderPostOrders(Collections.singletonList(bundle.order), null, null);
			RestSyncLog.response(logAction, orderNumber, results, requestStart);
			HandymanSyncEntitiesHandymanApiModelsResult result
					= RestSyncSupport.validate("ordre", orderNumber, results);

			// If the response lacks a positive hmId, the order list is fetched again and searched
			// by order number. The export continues only with a positive ID from one of these two
			// sources.
			Integer orderId = result.getHmId();
			if (orderId == null || orderId.intValue() <= 0)
			{
				orderId = findOrder(api.orderGetOrders(null, null), orderNumber);
			}

			if (orderId == null || orderId.intValue() <= 0)
			{
				throw new HandymanException("Handyman oppga ingen intern ID for ordre " + orderNumber);
			}

			// Child rows are posted only after the order has a server ID, because every child
			// endpoint is addressed by orderId.
			logAction = "POST /api/orders/materials";
			postMaterials(api, orderId, bundle.materials);
			logAction = "POST /api/orders/salarycoderegistrations";
			postSalary(api, orderId, bundle.salaryRegistrations);
			logAction = "POST /api/orders/descriptions";
			postDescriptions(api, orderId, bundle.descriptions);

			// The ID is written back only when the local order had none.
			if (order.getFremmedref() == 0)
			{
				rememberHandymanId(order, orderId.intValue());
			}

			// markSynced runs inside the try, so a failure there is logged and handled like the
			// API steps.
			if (!order.getSynket())
			{
				RestSyncSupport.markSynced(order, "Ordre", orderNumber);
			}

			return 1;
		}
		catch (ApiException ex)
		{
			RestSyncLog.apiFailure(logAction, orderNumber, ex, requestStart);
			throw RestSyncSupport.apiError("ordre", orderNumber, ex);
		}
		catch (HandymanException ex)
		{
			RestSyncLog.failure(logAction, orderNumber, ex);
			throw ex;
		}
		catch (Exception ex)
		{
			RestSyncLog.failure(logAction, orderNumber, ex);
			throw new HandymanException("REST-eksport av ordre " + orderNumber + " feilet: "
					+ ex.getMessage(), ex);
		}
	}

	/**
	 * Scans server orders whose backOfficeId equals the local order number and returns their hsId.
	 * It returns null for a null list or when nothing matches. Several matching entries are
	 * accepted only if they share one hsId: two entries with hsId 12 return 12, while 12 and 15
	 * throw.
	 */
	private static Integer findOrder(
			List<HandymanSyncEntitiesHandymanApiModelsOrderOrder> orders,
			String orderNumber) throws HandymanException
	{
		Integer orderId = null;

		if (orders == null)
		{
			return orderId;
		}

		for (HandymanSyncEntitiesHandymanApiModelsOrderOrder order : orders)
		{
			if (order == null || !orderNumber.equals(order.getBackOfficeId()))
			{
				continue;
			}

			if (orderId != null && !orderId.equals(order.getHsId()))
			{
				throw new HandymanException("Handyman har flere ordre med ordrenummer "
						+ orderNumber);
			}

			orderId = order.getHsId();
		}

		return orderId;
	}

	/**
	 * Returns at once on an empty list, so no GET is made. Otherwise it fetches the order's
	 * existing lines once, copies the hsId of the line with the same backOfficeId onto each
	 * outgoing line, and posts one line per request. The first rejected line stops the loop;
	 * earlier lines are already posted.
	 */
	private static void postMaterials(OrderApi api, Integer orderId,
									  List<HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial> materials)
			throws ApiException, HandymanException
	{
		if (materials.isEmpty())
		{
			return;
		}

		List<HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial> existing
				= api.orderGetMaterials(orderId, null, null);
		if (existing == null)
		{
			throw new HandymanException("Handyman ga ingen oversikt over eksisterende varelinjer");
		}

		for (HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial material : materials)
		{
			String backOfficeId = material.getBackOfficeId();
			// backOfficeId is the only key used to match a line against the server's existing
			// lines.
			if (backOfficeId == null || backOfficeId.length() == 0)
			{
				throw new HandymanException("En varelinje mangler Garrevex-ID");
			}

			for (HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial row : existing)
			{
				if (row != null && backOfficeId.equals(row.getBackOfficeId()))
				{
					material.setHsId(row.getHsId());
					break;
				}
			}

			// This requestStart is local and times only this line's POST; the outer one in
			// doExportObjects is not updated.
			long requestStart = System.nanoTime();
			List<HandymanSyncEntitiesHandymanApiModelsResult> results
					= api.orderPostMaterials(Collections.singletonList(material),
							orderId, null, null);
			RestSyncLog.response("POST /api/orders/materials", backOfficeId, results, requestStart);
			RestSyncSupport.validate("varelinje", backOfficeId, results);
		}
	}

	/**
	 * Follows the same pattern as postMaterials for salary-code registrations: one GET, a match on
	 * backOfficeId to carry over hsId, then one POST per row, stopping at the first rejection.
	 */
	private static void postSalary(OrderApi api, Integer orderId,
								   List<HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration> rows)
			throws ApiException, HandymanException
	{
		if (rows.isEmpty())
		{
			return;
		}

		List<HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration> existing
				= api.orderGetSalaryCodeRegistrations(orderId, null, null);
		if (existing == null)
		{
			throw new HandymanException("Handyman ga ingen oversikt over eksisterende timeføringer");
		}

		for (HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration row : rows)
		{
			String backOfficeId = row.getBackOfficeId();
			if (backOfficeId == null || backOfficeId.length() == 0)
			{
				throw new HandymanException("En timeføring mangler Garrevex-ID");
			}

			for (HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration current : existing)
			{
				if (current != null && backOfficeId.equals(current.getBackOfficeId()))
				{
					row.setHsId(current.getHsId());
					break;
				}
			}

			long requestStart = System.nanoTime();
			List<HandymanSyncEntitiesHandymanApiModelsResult> results
					= api.orderPostSalaryCodeRegistrations(Collections.singletonList(row),
					orderId, null, null);
			RestSyncLog.response("POST /api/orders/salarycoderegistrations", backOfficeId, results,
					requestStart);
			RestSyncSupport.validate("timeføring", backOfficeId, results);
		}
	}

	/**
	 * Follows the same pattern, but descriptions are matched by descriptionID, and their server ID
	 * is carried in hsDescriptionID.
	 */
	private static void postDescriptions(OrderApi api, Integer orderId,
										 List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription> rows)
			throws ApiException, HandymanException
	{
		if (rows.isEmpty())
		{
			return;
		}

		List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription> existing
				= api.orderGetDescriptions(orderId, null, null);
		if (existing == null)
		{
			throw new HandymanException("Handyman ga ingen oversikt over eksisterende beskrivelser");
		}

		for (HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription row : rows)
		{
			String backOfficeId = row.getDescriptionID();
			if (backOfficeId == null || backOfficeId.length() == 0)
			{
				throw new HandymanException("En beskrivelse mangler Garrevex-ID");
			}

			for (HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription current : existing)
			{
				if (current != null && backOfficeId.equals(current.getDescriptionID()))
				{
					row.setHsDescriptionID(current.getHsDescriptionID());
					break;
				}
			}

			long requestStart = System.nanoTime();
			List<HandymanSyncEntitiesHandymanApiModelsResult> results
					= api.orderPostDescriptions(Collections.singletonList(row),
					orderId, null, null);
			RestSyncLog.response("POST /api/orders/descriptions", backOfficeId, results,
					requestStart);
			RestSyncSupport.validate("beskrivelse", backOfficeId, results);
		}
	}

	/**
	 * Stores the server ID in the local hode row. The WHERE clause only fills a null or zero
	 * FREMMEDREF. If anything other than exactly one row changes, it throws, even though the order
	 * is already on the server. The jData handle is closed in finally on every path.
	 */
	private static void rememberHandymanId(hodeObject order, int orderId)
			throws HandymanException
	{
		jData data = new jData();
		try
		{
			int changed = data.queryUpdateInt("UPDATE hode SET FREMMEDREF=" + orderId
					+ " WHERE HODEID=" + order.getHodeid()
					+ " AND (FREMMEDREF IS NULL OR FREMMEDREF=0)");
			if (changed != 1)
			{
				throw new HandymanException("Ordren ble sendt, men Handyman-ID kunne ikke lagres i Garrevex");
			}
		}
		finally
		{
			data.close();
		}
	}
}
