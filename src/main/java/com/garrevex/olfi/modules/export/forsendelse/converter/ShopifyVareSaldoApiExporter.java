/*
 * Pushes item stock to Shopify through its API and returns a text log of the run. One query reads
 * every item, optionally only those flagged with MELTARA=1, together with its summed FIFO
 * quantity. A first pass over the result collects the SKUs for the upsert service's sync snapshot.
 * A second pass upserts each SKU and, for stock-controlled items, sets the available quantity at
 * the default location: in GraphQL batches of 50 through flushGraphqlInventoryBatch, or with
 * single calls when no inventory item id is returned. The snapshot is ended and the query closed
 * in finally blocks, and each per-SKU result is written both to stdout and to the UTF-8 log file.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.shopify.client.ShopifyClient;
import com.garrevex.shopify.option.ShopifyOptionPage;
import com.garrevex.shopify.service.ShopifyGraphqlInventoryBatchService;
import com.garrevex.shopify.service.ShopifyGraphqlInventoryBatchService.InventorySetRequest;
import com.garrevex.shopify.service.ShopifyProductUpsertService;
import com.garrevex.shopify.service.ShopifyStockUpdater;

import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ShopifyVareSaldoApiExporter extends Converter
{
    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception
    {
        // When the "meltara" parameter is "true", only items flagged for e-commerce are exported.
        // A missing or other value exports all items.
        boolean onlyMeltara = Boolean.parseBoolean(ParamUtil.getParameter(converterRecipeToUse, "meltara"));

        // The filter is appended after "1=1", so the WHERE clause is valid with or without it.
        String meltaraWhere = "";
        if (onlyMeltara)
        {
            meltaraWhere = " AND varer.MELTARA=1 ";
        }

        StringBuffer buffer = new StringBuffer();
        // The start time is taken before the query, so the logged duration includes the database
        // read and all API calls.
        long syncStartedAtMs = System.currentTimeMillis();
        int totalProcessed = 0;

        jData sql = new jData();
        try
        {
            // The FIFO conditions sit in the ON clause, so items with no matching FIFO rows are
            // kept with SALDO 0 through IFNULL. Putting them in WHERE would drop those items.
            String query = "SELECT\n" + "	varer.VAREID,\n" + "	IFNULL( sum( varefifo.ANTALL ), 0 ) AS 'SALDO',\n" + "	varer.MVAKODEID,\n" + "	varer.VARENAVN,\n" + "	varer.SALGSPRIS * 1 AS PRIS,\n" + "	varer.ANTIPAKNING,\n" + "	varer.LAGERSTYRING\n" + " FROM\n" + "	varer\n"
                    + "	LEFT OUTER JOIN varefifo ON ( varer.VAREID = varefifo.VAREID AND varefifo.STATUS2 !=2 AND varefifo.INNKJOPSTATUS < 2) \n WHERE\n" + " 1=1 " + meltaraWhere + " GROUP BY\n" + " varer.VAREID";

            sql.query(query);

            String baseUrl = ShopifyOptionPage.getUrl();
            String accessToken = ShopifyOptionPage.getAccessToken();
            String apiVersion = "2025-01";

            ShopifyClient client = new ShopifyClient(baseUrl, accessToken, apiVersion);

            ShopifyStockUpdater stockUpdater = new ShopifyStockUpdater(client);

            ShopifyProductUpsertService shopifyProductUpsertService = new ShopifyProductUpsertService(client);
            // With this flag true, an item whose upsert returns an inventory item id always goes
            // to the batch, and the single REST calls below handle only a missing id.
            boolean useGraphqlInventory = true;
            ShopifyGraphqlInventoryBatchService graphqlInventoryService = useGraphqlInventory ? new ShopifyGraphqlInventoryBatchService(client) : null;
            ArrayList<InventorySetRequest> pendingGraphqlInventory = new ArrayList<InventorySetRequest>();

            // The default location is looked up once and used for every stock update in the run,
            // batched or single.
            long defaultLoc = stockUpdater.findDefaultLocationId();
            System.out.println("Shopify Default location_id = " + defaultLoc);
            int i = 0;
            ArrayList<String> snapshotSkus = new ArrayList<String>();

            // The first pass keeps only trimmed, non-blank VAREIDs. The cursor is then rewound
            // with gotoFirst for the second pass.
            if (sql.gotoFirst())
            {
                do
                {
                    String snapshotSku = sql.getPropertyNotNull("VAREID");
                    if (snapshotSku != null && !snapshotSku.trim().isEmpty())
                    {
                        snapshotSkus.add(snapshotSku.trim());
                    }
                }
                while (sql.gotoNext());
            }

            // The snapshot must begin before any upsert. The finally below ends it even if the
            // loop or the final flush throws.
            shopifyProductUpsertService.beginSyncSkuSnapshot(snapshotSkus);
            try
            {
                if (sql.gotoFirst())
                {
                    // iterer alle varer
                    do
                    {
                        i++;
                        // Counts every row reached, including rows whose upsert or stock update
                        // failed.
                        totalProcessed = i;

                        // Unlike the snapshot pass, the SKU is not trimmed here, and blank values
                        // are still sent to upsert.
                        String sku = sql.getPropertyNotNull("VAREID");
                        //lagerstyring:
                        boolean lagerstyring = sql.getPropertyboolean("LAGERSTYRING");

                        try
                        {
                            // 1) Upsert by SKU (uppdaterar eller skapar variant)
                            ShopifyProductUpsertService.UpsertResult upsertBySku = shopifyProductUpsertService.upsertBySku(sku, false, false);

                            System.out.println(i + " UpsertResult sku-> " + sku + "  :" + upsertBySku.getAction().toString() + "  productid " + upsertBySku.getProductId() + "  variantid : " + upsertBySku.getVariantId());
                            buffer.append(sku + "  :" + upsertBySku.getAction().toString() + "  productid " + upsertBySku.getProductId() + "  variantid : " + upsertBySku.getVariantId() + "\n");
                            if (lagerstyring)
                            {
                                // The quantity is rounded to two decimals (HALF_UP), then intValue
                                // drops the fraction. For example, 4.996 becomes 4.00 and then 4,
                                // 4.7 becomes 4, and -4.7 becomes -4.
                                int qty = sql.getPropertyBigDecimalNotNull("SALDO").setScale(2, RoundingMode.HALF_UP).intValue();

                                try
                                {
                                    // 2) Sett qty for aktuell location_id
                                    Long inventoryItemId = upsertBySku.getInventoryItemId();
                                    boolean stockUpdatedInThisStep = false;
                                    if (useGraphqlInventory && inventoryItemId != null)
                                    {
                                        pendingGraphqlInventory.add(new InventorySetRequest(inventoryItemId.longValue(), qty, sku));
                                        // Once 50 requests are pending, the batch is sent;
                                        // flushGraphqlInventoryBatch clears the pending list
                                        // itself.
                                        if (pendingGraphqlInventory.size() >= 50)
                                        {
                                            flushGraphqlInventoryBatch(graphqlInventoryService, stockUpdater, defaultLoc, pendingGraphqlInventory, buffer);
                                        }
                                    }
                                    else if (inventoryItemId != null)
                                    {
                                        stockUpdater.updateStockForInventoryItemAtLocationSingle(inventoryItemId, defaultLoc, qty);
                                        stockUpdatedInThisStep = true;
                                    }
                                    else
                                    {
                                        stockUpdater.updateStockForSkuAtLocationSingle(sku, defaultLoc, qty);
                                        stockUpdatedInThisStep = true;
                                    }
                                    // Batched items are logged only when their batch is flushed,
                                    // so this flag keeps them from being logged here as well.
                                    if (stockUpdatedInThisStep)
                                    {
                                        System.out.println("Updated SKU " + sku + " to qty=" + qty + " on location " + defaultLoc);
                                        buffer.append("Updated SKU " + sku + " to qty=" + qty + " on location " + defaultLoc + "\n");
                                    }

                                }
                                catch (Exception e)
                                {
                                    // A stock failure, including a flush failure that escapes, is
                                    // logged and the loop moves on to the next item.
                                    System.out.println("FAILED on SKU " + sku + " to qty=" + qty + " e: " + e.getMessage());
                                    buffer.append("FAILED ON SKU " + sku + " on location " + defaultLoc + " e: " + e.getMessage() + "\n");
                                }

                            }
                            else
                            {
                                System.out.println("****NOT STORAGECONTROLLED....");
                            }
                        }
                        catch (Exception e)
                        {
                            // An upsert failure skips the stock update for that SKU; the run
                            // continues.
                            System.out.println("FAILED UPSERTon SKU " + sku + " e: " + e.getMessage());
                            buffer.append("FAILED UPSERT ON SKU " + sku + " e: " + e.getMessage() + "\n");
                        }
                    }
                    while (sql.gotoNext());

                    // Sends the remaining requests, fewer than 50, after the last row. This is
                    // reached only when the query returned at least one row.
                    if (useGraphqlInventory && !pendingGraphqlInventory.isEmpty())
                    {
                        flushGraphqlInventoryBatch(graphqlInventoryService, stockUpdater, defaultLoc, pendingGraphqlInventory, buffer);
                    }

                }
            }
            finally
            {
                shopifyProductUpsertService.endSyncSkuSnapshot();
            }

        }
        finally
        {
            sql.close();
        }

        long syncDurationMs = System.currentTimeMillis() - syncStartedAtMs;
        System.out.println("Shopify sync finished. processed=" + totalProcessed + " durationMs=" + syncDurationMs + " durationSec=" + (syncDurationMs / 1000.0d));

        // The log file name uses the local time at the end of the run.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = sdf.format(new Date());

        return new ConvertedData(buffer.toString().getBytes("UTF-8"), "UTF-8", timestamp + "_shopify_log.txt");

    }

    /**
     * Does nothing for a null service or an empty list. Otherwise it copies and clears the
     * caller's list before sending, so that list is empty afterwards even if the batch fails.
     * Batch lines are logged only after the whole call succeeds. If the batch fails, each item is
     * retried with a single REST call, and each item's success or failure is logged on its own
     * line.
     */
    private static void flushGraphqlInventoryBatch(ShopifyGraphqlInventoryBatchService graphqlInventoryService, ShopifyStockUpdater stockUpdater, long locationId, ArrayList<InventorySetRequest> pending, StringBuffer buffer) throws Exception
    {
        if (graphqlInventoryService == null || pending == null || pending.isEmpty())
        {
            return;
        }
        ArrayList<InventorySetRequest> chunk = new ArrayList<InventorySetRequest>(pending);
        pending.clear();
        try
        {
            graphqlInventoryService.setAvailableQuantities(locationId, chunk);
            for (InventorySetRequest req : chunk)
            {
                System.out.println("Updated SKU " + req.getSku() + " to qty=" + req.getAvailable() + " on location " + locationId + " (GraphQL batch)");
                buffer.append("Updated SKU " + req.getSku() + " to qty=" + req.getAvailable() + " on location " + locationId + " (GraphQL batch)\n");
            }
        }
        catch (Exception batchError)
        {
            System.out.println("GraphQL batch inventory update failed, falling back to REST per SKU: " + batchError.getMessage());
            for (InventorySetRequest req : chunk)
            {
                try
                {
                    stockUpdater.updateStockForInventoryItemAtLocationSingle(req.getInventoryItemId(), locationId, req.getAvailable());
                    System.out.println("Updated SKU " + req.getSku() + " to qty=" + req.getAvailable() + " on location " + locationId + " (REST fallback)");
                    buffer.append("Updated SKU " + req.getSku() + " to qty=" + req.getAvailable() + " on location " + locationId + " (REST fallback)\n");
                }
                catch (Exception itemError)
                {
                    System.out.println("FAILED on SKU " + req.getSku() + " to qty=" + req.getAvailable() + " e: " + itemError.getMessage());
                    buffer.append("FAILED ON SKU " + req.getSku() + " on location " + locationId + " e: " + itemError.getMessage() + "\n");
                }
            }
        }
    }
}
