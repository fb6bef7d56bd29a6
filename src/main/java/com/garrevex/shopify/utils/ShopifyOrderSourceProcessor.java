/*
 * Imports Shopify orders as a source processor. It reads the order type from the job parameters
 * and the connection and filter settings from ShopifyOptionPage, then fetches the matching orders
 * through ShopifyOrdersService. Each order is sanitized to Latin-1, imported with ShopifyFactory
 * and recorded as a pretty-printed JSON history result. Orders are handled one at a time inside
 * their own try block, so a failing order is logged and skipped while the rest continue.
 */
package com.garrevex.shopify.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.AbstractSourceProcessor;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.shopify.client.ShopifyClient;
import com.garrevex.shopify.models.Order;
import com.garrevex.shopify.option.ShopifyOptionPage;
import com.garrevex.shopify.service.ShopifyOrdersService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopifyOrderSourceProcessor extends AbstractSourceProcessor {
	private static final String FORMATID = "ShopifyOrders";
	private static final String ORDER_STATUS_PARAM = "orderStatus";

	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob importjob, String filePath, ImportStorage storage)
			throws ProcessingException {
		StringBuilder error = new StringBuilder();
		try {
			// The order type stays 200 whenever the job parameter is missing or not an integer,
			// because Integer.parseInt throws NumberFormatException for null as well as for bad
			// text.
			int orderType = 200;
			try {
				orderType = Integer.parseInt(ImportJobUtil.getParameterValue(importjob.getFormat(), storage, ORDER_STATUS_PARAM, FORMATID));
			} catch(NumberFormatException e) {
				e.printStackTrace();
			}

			String url = ShopifyOptionPage.getUrl();
			String accesToken = ShopifyOptionPage.getAccessToken();

			ShopifyClient client = new ShopifyClient(url, accesToken, "2025-04");

			ShopifyOrdersService shopifyService = new ShopifyOrdersService(client);

			// Each filter is added only when its setting is non-null and non-empty, so settings
			// that are not set leave their key out of the map entirely.
			Map<String, String> statusParams = new HashMap<>();

			if(ShopifyOptionPage.getFinancialStatusToImport() != null && !ShopifyOptionPage.getFinancialStatusToImport().isEmpty()) {
				statusParams.put("financial_status", ShopifyOptionPage.getFinancialStatusToImport());
			}
			if(ShopifyOptionPage.getFulfillmentStatusToImport() != null && !ShopifyOptionPage.getFulfillmentStatusToImport().isEmpty()) {
				statusParams.put("fulfillment_status", ShopifyOptionPage.getFulfillmentStatusToImport());
			}
			if(ShopifyOptionPage.getImportedTag() != null && !ShopifyOptionPage.getImportedTag().isEmpty()) {
				// do not get orders with a specific tag
				statusParams.put("query", "tag_not:" + ShopifyOptionPage.getImportedTag());
			}

			OrdersResponseList ordersByStatus = shopifyService.getOrdersByStatus(statusParams);

			com.google.gson.Gson gson = new GsonBuilder().setPrettyPrinting().create();

			int i = 0;
			int errorCount = 0;

			List<ImportResultWrapper> importResultWrapper = new ArrayList<>();

			for(Order order : ordersByStatus.getOrders()) {
                try {
                    // Normalize all text in the Order object (nested too) to Latin1-safe characters before importing it.
                    Order latin1SafeOrder = Latin1ShopifySanitizer.sanitizeObject(order, Order.class);

                    // The sanitized copy, not the fetched order, is both imported and serialized
                    // below, so the stored history JSON matches what was imported.
                    ShopifyFactory.importOrder(url, accesToken, latin1SafeOrder, orderType, ShopifyOptionPage.getB2cKundeid(), ShopifyOptionPage.getAutoCreateCustomers(),
                            ShopifyOptionPage.getLagerid(), ShopifyOptionPage.getOverideSetOrdersNotPaid(),
                            ShopifyOptionPage.getAutoCreateProduct(), ShopifyOptionPage.getDiverseVareid(),
                            ShopifyOptionPage.getGebyrVareid(), ShopifyOptionPage.getDiscountVareid(), ShopifyOptionPage.getFraktVareid(),
                            ShopifyOptionPage.getImportedTag(), ShopifyOptionPage.getUsesStrukturvare());

                    // A result wrapper is added only after importOrder returns normally; an order
                    // whose import throws produces no result.
                    i++;
                    ImportResultWrapper imr = new ImportResultWrapper();
                    imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
                    imr.setClazz(Order.class.getCanonicalName());
                    imr.setFormatId(importjob.getFormat().getId());
                    imr.setResultObject(gson.toJson(latin1SafeOrder, Order.class));
                    importResultWrapper.add(imr);
                } catch(Exception e) {
                    e.printStackTrace();
					// Each per-order failure is counted and its message appended to error, which
					// is included in the ProcessingException message only if the outer block later
					// fails.
					errorCount++;
					error.append(e.getMessage()).append("\n");
				}
			}
			// The array can be shorter than the fetched list, and it is empty when no orders match
			// or every import fails.
			return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
		} catch(Exception e) {
			// Any failure outside the per-order loop, such as reading settings or fetching orders,
			// aborts the whole source and wraps the cause together with filePath.
			throw new ProcessingException(filePath, "Lesefeil: " + e.getMessage() + "\n\n" + error.toString(), e);
		}
	}

	public static void main(String[] args) {
	}
}
