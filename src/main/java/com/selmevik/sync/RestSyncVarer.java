/*
 * Sends a single item to Handyman through the REST supplier API. For each supplier linked to the
 * item, it registers the supplier as a wholesaler, resolves Handyman's internal ID for it, posts
 * the item under that ID and checks the reply. The batch side is handed to RestBatchRunner
 * together with the sendAllChanged flag, which also shapes getCount. Only when every supplier post
 * succeeds is the item row flagged SYNKET=1. Failures are logged with the step that was running
 * and rethrown as HandymanException.
 */
package com.selmevik.sync;

import com.velreza.sync.SyncVarer;
import com.velreza.ui.options.HandymanOptionsPage;
import com.velreza.utils.HandymanException;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.handyman.wrapper.HandymanConnection;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.restclient.handyman.api.SupplierApi;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsSuppliersCategory;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsSuppliersItem;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class RestSyncVarer extends SyncVarer implements RestBatchSync
{
    /**
     * Set through the RestBatchSync interface; it is passed to RestBatchRunner and read by
     * getCount.
     */
    private boolean sendAllChanged;

    @Override
    public void setSendAllChanged(boolean sendAllChanged)
    {
        this.sendAllChanged = sendAllChanged;
    }

    @Override
    public boolean isSendAllChanged()
    {
        return sendAllChanged;
    }

    /**
     * With sendAllChanged on and all false, the full count from the superclass is reported.
     * Otherwise it is capped at one: a count of 7 becomes 1, and 0 stays 0.
     */
    @Override
    public int getCount(boolean all)
    {
        int count = super.getCount(all);
        return sendAllChanged && !all ? count : Math.min(1, count);
    }

    /**
     * Passes this object, the all flag and the stored sendAllChanged to RestBatchRunner, which
     * drives the export.
     */
    @Override
    public int doExport(boolean all, HandymanConnection connection) throws HandymanException
    {
        return RestBatchRunner.export(this, all, sendAllChanged, connection);
    }

    /**
     * Precondition: the list holds exactly one varerObject, and its item number is 1 to 20
     * characters long. Returns 1 when the item was sent.
     */
    @Override
    public int doExportObjects(List allUnsynced, HandymanConnection connection) throws HandymanException
    {
        if (allUnsynced.size() != 1 || !(allUnsynced.get(0) instanceof varerObject))
            throw new HandymanException("REST-piloten sender nøyaktig én vare om gangen");

        varerObject item = (varerObject) allUnsynced.get(0);
        String itemId = item.getVareid();
        if (itemId == null || itemId.isEmpty() || itemId.length() > 20)
            throw new HandymanException("Varen må ha et varenummer på høyst 20 tegn");

        RestSyncLog.info("vare valgt ID=" + itemId + " synket=" + item.getSynket());

        // Updated before each remote call so the failure log names the step that was running when
        // an exception was thrown.
        String operation = "forbered vare";
        long startedAt = System.nanoTime();
        try
        {
            // When the item has no suppliers, supplier number 0 is added so the loop still posts
            // the item once.
            List<Integer> suppliers = vareUtil.getSuppliers(itemId);
            if (suppliers.isEmpty())
                suppliers.add(0);
            RestSyncLog.info("vare ID=" + itemId + " grossister=" + suppliers.size());

            // The main cost starts as the item's purchase price and is replaced by the main
            // supplier's purchase price when a supplier row exists for it.
            BigDecimal mainCost = item.getInnkjopspris();
            varelevObject mainSupplierItem = vareUtil.getVareLevForVare(itemId, item.getLeverandorid());
            if (mainSupplierItem != null)
                mainCost = mainSupplierItem.getInnkjopspris();

            // The factor is sales price divided by main cost, to 10 decimals rounded half-up, and
            // stays 1 when either value is null or zero. For example, a sales price of 150 over a
            // cost of 100 gives 1.5000000000. mapItem uses it to scale other suppliers' prices.
            BigDecimal factor = BigDecimal.ONE;
            if (mainCost != null && mainCost.signum() != 0 && item.getSalgspris() != null
                    && item.getSalgspris().signum() != 0)
                factor = item.getSalgspris().divide(mainCost, 10, RoundingMode.HALF_UP);

            SupplierApi api = new SupplierApi(HandymanOptionsPage.getApiClient());
            String groupName = RecordNameUtil.getVaregruppeNavn(item.getVaregruppeid());

            // A failure for any supplier leaves the loop and skips the SYNKET update. Suppliers
            // already posted are not undone here.
            for (Integer supplierId : suppliers)
            {
                operation = "POST /api/suppliers grossist=" + supplierId;
                int handymanSupplierId = postSupplier(api, supplierId, groupName);
                RestSyncLog.info("vare ID=" + itemId + " grossist=" + supplierId
                        + " handymanGrossistId=" + handymanSupplierId);

                varelevObject supplierItem = vareUtil.getVareLevForVare(itemId, supplierId);
                HandymanSyncEntitiesHandymanApiModelsSuppliersItem payload =
                        mapItem(item, supplierItem, supplierId, factor, groupName);
                RestSyncLog.info("vare payload ID=" + itemId + " grossist=" + supplierId
                        + " enhet=" + payload.getUnit()
                        + " pris=" + payload.getPrice()
                        + " kostpris=" + payload.getCostPrice()
                        + " mva=" + payload.getVaTRate());
                List<HandymanSyncEntitiesHandymanApiModelsSuppliersItem> request = new ArrayList<>(1);
                request.add(payload);

                operation = "POST /api/suppliers/" + handymanSupplierId + "/items";
                long itemPostStartedAt = System.nanoTime();
                RestSyncLog.info(operation + " starter vare=" + itemId);
                List<HandymanSyncEntitiesHandymanApiModelsResult> results =
                        api.supplierPostItems(request, handymanSupplierId, null, null);
                RestSyncLog.response(operation, itemId, results, itemPostStartedAt);
                validateResult("vare", itemId, results);
            }
        }
        catch (ApiException ex)
        {
            RestSyncLog.apiFailure(operation, itemId, ex, startedAt);
            String detail = ex.getResponseBody();
            if (detail == null || detail.trim().isEmpty())
                detail = ex.getMessage();
            detail = detail.replace('\r', ' ').replace('\n', ' ').trim();
            if (detail.length() > 1200)
                detail = detail.substring(0, 1200) + "...";
            throw new HandymanException("REST-eksport av vare feilet (HTTP " + ex.getCode()
                    + ", vare " + itemId + "): " + detail, ex);
        }
        catch (HandymanException ex)
        {
            RestSyncLog.failure(operation, itemId, ex);
            throw ex;
        }
        catch (Exception ex)
        {
            RestSyncLog.failure(operation, itemId, ex);
            throw new HandymanException("REST-eksport av vare feilet: " + ex.getMessage(), ex);
        }

        // Runs only after the try has finished without an exception, so every supplier post has
        // been validated. Items already flagged are not updated again.
        if (!item.getSynket())
        {
            RestSyncLog.info("vare ID=" + itemId + " oppdaterer SYNKET=1");
            markSynced(item, itemId);
            RestSyncLog.info("vare ID=" + itemId + " SYNKET=1 lagret");
        }
        return 1;
    }

    /**
     * The wholesaler number is the local supplier ID as text. Name, email and organisation number
     * come from the first matching local supplier row, and the name falls back to "Ukjent" when
     * there is no row. A category is attached only for a non-empty group name. Returns Handyman's
     * internal supplier ID, taken from the POST result when it is positive.
     */
    static int postSupplier(SupplierApi api, int supplierId, String groupName)
            throws ApiException, HandymanException
    {
        HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler wholesaler =
                new HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler();
        wholesaler.setWholesalerNo(Integer.toString(supplierId));
        DBService<leverandorObject> service = new DBService<>(leverandorObject.class);
        service.addPersistentWhere("leverandorid", supplierId, "=");
        List<leverandorObject> matches = service.getResult();
        if (matches.isEmpty())
        {
            RestSyncLog.info("Grossist " + supplierId + " finnes ikke i Garrevex; bruker navnet Ukjent");
            wholesaler.setWholesalerName("Ukjent");
        }
        else
        {
            leverandorObject supplier = matches.get(0);
            wholesaler.setWholesalerName(supplier.getNavn());
            wholesaler.setEmail(supplier.getEmail());
            wholesaler.setVaTNumber(supplier.getOrgnr());
        }
        if (groupName != null && !groupName.isEmpty())
        {
            HandymanSyncEntitiesHandymanApiModelsSuppliersCategory category =
                    new HandymanSyncEntitiesHandymanApiModelsSuppliersCategory();
            category.setCategoryName(groupName);
            wholesaler.setCategory(category);
        }

        List<HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler> request = new ArrayList<>(1);
        request.add(wholesaler);
        long startedAt = System.nanoTime();
        RestSyncLog.info("POST /api/suppliers starter grossist=" + supplierId
                + " navnFinnes=" + (wholesaler.getWholesalerName() != null && !wholesaler.getWholesalerName().isEmpty()));
        List<HandymanSyncEntitiesHandymanApiModelsResult> results = api.supplierPostSuppliers(request, null, null);
        RestSyncLog.response("POST /api/suppliers", Integer.toString(supplierId), results, startedAt);
        HandymanSyncEntitiesHandymanApiModelsResult result = validateResult("grossist", Integer.toString(supplierId), results);
        if (result.getHmId() != null && result.getHmId() > 0)
            return result.getHmId();

        // No ID in the POST result: look the supplier up by WholesalerNo instead.
        List<HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler> remoteSuppliers =
                api.supplierGetSuppliers(null, null);
        // The fallback list is searched for the entry whose wholesaler number matches this
        // supplier and whose HsId is positive. The first such entry wins, and null entries are
        // skipped.
        RestSyncLog.info("GET /api/suppliers etter POST grossist=" + supplierId
                + " antall=" + (remoteSuppliers == null ? "null" : remoteSuppliers.size()));
        if (remoteSuppliers != null)
        {
            for (HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler remote : remoteSuppliers)
            {
                if (remote != null && Integer.toString(supplierId).equals(remote.getWholesalerNo())
                        && remote.getHsId() != null && remote.getHsId() > 0)
                    return remote.getHsId();
            }
        }
        // Reached when the GET returned null or no entry matched.
        throw new HandymanException("Handyman oppga ingen intern ID for grossist " + supplierId);
    }

    /**
     * The cost price and order unit come from the supplier row when it exists, otherwise from the
     * item's own cost and pack size. A non-main supplier's price is replaced by its purchase price
     * times the factor, rounded to 2 decimals, unless the veil-price option is on. For example, a
     * purchase price of 80 with a factor of 1.5 gives 120.00. Otherwise the item's sales price is
     * kept.
     */
    private static HandymanSyncEntitiesHandymanApiModelsSuppliersItem mapItem(varerObject item,
            varelevObject supplierItem, int supplierId, BigDecimal factor, String groupName)
    {
        HandymanSyncEntitiesHandymanApiModelsSuppliersItem payload =
                new HandymanSyncEntitiesHandymanApiModelsSuppliersItem();
        payload.setItemNo(item.getVareid());
        payload.setDescription(item.getVarenavn());
        payload.setUnit(item.getEnhetsalg());
        payload.setPrice(asDouble(item.getSalgspris()));
        payload.setVaTRate(asDouble(OrdreUtils.getMvaProsent(item.getMvakodeid())));
        payload.setItemGroup(groupName);
        if (supplierItem == null)
        {
            payload.setCostPrice(asDouble(item.getKostpris()));
            payload.setOrderUnit(asDouble(item.getAntipakning()));
        }
        else
        {
            payload.setCostPrice(asDouble(supplierItem.getInntakskost()));
            payload.setOrderUnit(asDouble(supplierItem.getAntallipakning()));
            // A null supplier item number is sent as an empty string rather than null.
            payload.setItemNo2(supplierItem.getLeverandorvarenr() == null ? "" : supplierItem.getLeverandorvarenr());
            if (!HandymanOptionsPage.isUseVeilPriceOnAllSuppliers()
                    && item.getLeverandorid() != supplierId
                    && supplierItem.getInnkjopspris() != null)
            {
                payload.setPrice(asDouble(supplierItem.getInnkjopspris().multiply(factor)
                        .setScale(2, RoundingMode.HALF_UP)));
            }
        }
        return payload;
    }

    /**
     * Keeps null as null, so an absent amount is sent without a value instead of as 0.
     */
    private static Double asDouble(BigDecimal value)
    {
        return value == null ? null : value.doubleValue();
    }

    /**
     * Applies the same rules as RestSyncSupport.validate: exactly one non-null result, hasError
     * exactly FALSE, and any non-empty returned ID equal to the sent one.
     */
    private static HandymanSyncEntitiesHandymanApiModelsResult validateResult(String kind, String backOfficeId,
            List<HandymanSyncEntitiesHandymanApiModelsResult> results) throws HandymanException
    {
        if (results == null || results.size() != 1 || results.get(0) == null)
            throw new HandymanException("Handyman ga ikke ett entydig resultat for " + kind + " " + backOfficeId);
        HandymanSyncEntitiesHandymanApiModelsResult result = results.get(0);
        if (!Boolean.FALSE.equals(result.isHasError()))
            throw new HandymanException("Handyman avviste " + kind + " " + backOfficeId + ": " + result.getErrorMessage());

        String returnedId = result.getBackofficeId();
        if (returnedId != null && !returnedId.isEmpty() && !backOfficeId.equals(returnedId))
            throw new HandymanException("Handyman svarte med en annen ID for " + kind + ": " + returnedId);
        return result;
    }

    /**
     * Throws when the item has no dbkey or when the update does not report exactly one row. The
     * connection is closed in finally.
     */
    private static void markSynced(varerObject item, String itemId) throws HandymanException
    {
        String dbKey = item.getDbkey();
        if (dbKey == null || dbKey.isEmpty())
            throw new HandymanException("Mangler database-ID for vare " + itemId);

        jData database = new jData();
        try
        {
            String sql;
            // Doubling single quotes keeps a key that contains a quote inside the SQL string
            // literal.
            sql = "UPDATE "+item.getTable()+" SET " + "SYNKET = 1" + " WHERE "+item.getKey()+" = '" + dbKey.replace("'", "''") + "'";
            if (database.queryUpdateInt(sql) != 1)
                throw new HandymanException("Varen ble sendt, men SYNKET kunne ikke oppdateres for " + itemId);
        }
        finally
        {
            database.close();
        }
    }
}
