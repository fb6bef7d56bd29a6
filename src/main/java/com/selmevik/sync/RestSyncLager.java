/*
 * Sends one stock location (lager) at a time to the Handyman REST store endpoint. The counting and
 * batch hand-off work as in the customer export. doExportObjects sends only the store number and
 * name, then leaves validation, error building and SYNKET marking to RestSyncSupport.
 */
package com.selmevik.sync;

import com.velreza.sync.SyncLager;
import com.velreza.ui.options.HandymanOptionsPage;
import com.velreza.utils.HandymanException;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.handyman.wrapper.HandymanConnection;
import com.garrevex.restclient.handyman.api.StoreApi;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsStoresStore;

import java.util.ArrayList;
import java.util.List;

public class RestSyncLager extends SyncLager implements RestBatchSync {
    private boolean sendAllChanged;

    @Override
    public void setSendAllChanged(boolean sendAll) {
        sendAllChanged = sendAll;
    }

    @Override
    public boolean isSendAllChanged() {
        return sendAllChanged;
    }

    /**
     * Full count only in send-all-changed mode for a conditional export; otherwise at most 1.
     */
    @Override
    public int getCount(boolean unconditional) {
        int available = super.getCount(unconditional);
        return sendAllChanged && !unconditional ? available : Math.min(1, available);
    }

    @Override
    public int doExport(boolean unconditional, HandymanConnection session) throws HandymanException {
        return RestBatchRunner.export(this, unconditional, sendAllChanged, session);
    }

    @Override
    public int doExportObjects(List records, HandymanConnection session) throws HandymanException {
        // Exactly one lagerObject is required; an empty list or another type is rejected.
        if (records.size() != 1 || !(records.get(0) instanceof lagerObject)) {
            throw new HandymanException("REST-eksporten forventet ett lager");
        }

        lagerObject store = (lagerObject) records.get(0);
        String id = Integer.toString(store.getLagerid());
        HandymanSyncEntitiesHandymanApiModelsStoresStore handymanStore =
                new HandymanSyncEntitiesHandymanApiModelsStoresStore();
        // The lager ID, for example 7, is sent as store number "7", and a null name is sent as an
        // empty string.
        handymanStore.setStoreNo(id);
        handymanStore.setStoreName(store.getNavn() == null ? "" : store.getNavn());

        List<HandymanSyncEntitiesHandymanApiModelsStoresStore> request = new ArrayList<>(1);
        request.add(handymanStore);
        long startedAt = System.nanoTime();
        RestSyncLog.info("POST /api/stores starter ID=" + id);
        try {
            // Failures fetching the client fall to the generic catch and are wrapped with the
            // exception message.
            StoreApi api = new StoreApi(HandymanOptionsPage.getApiClient());
            List<HandymanSyncEntitiesHandymanApiModelsResult> result = api.storePostStores(request, null, null);
            RestSyncLog.response("POST /api/stores", id, result, startedAt);
            RestSyncSupport.validate("lager", id, result);
        } catch (ApiException ex) {
            RestSyncLog.apiFailure("POST /api/stores", id, ex, startedAt);
            throw RestSyncSupport.apiError("lager", id, ex);
        } catch (HandymanException ex) {
            RestSyncLog.failure("POST /api/stores", id, ex);
            throw ex;
        } catch (Exception ex) {
            RestSyncLog.failure("POST /api/stores", id, ex);
            throw new HandymanException("REST-eksport av lager feilet: " + ex.getMessage(), ex);
        }

        // Marking happens only after validation succeeded and only when the row is not yet synced.
        if (!store.getSynket()) {
            RestSyncSupport.markSynced(store, "Lager", id);
        }
        return 1;
    }
}
