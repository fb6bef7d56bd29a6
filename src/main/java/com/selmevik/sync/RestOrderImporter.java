/*
 * Reads every order ID from the REST API and turns each snapshot into a one-order OrderList. Each
 * list is fingerprinted and passed to the existing OrderList import only when the fingerprint
 * differs from the one stored for that order. Stored fingerprints live in the configuration
 * property store under one category, with keys scoped by a hash of the endpoint, so different
 * endpoints keep separate state. importOne receives State and Writer as parameters instead of
 * building them, so its skip-or-import decision does not depend on the property store or the
 * import call.
 */
package com.selmevik.sync;

import com.velreza.imports.HandymanOrderToGarrevex;
import com.velreza.ui.options.HandymanOptionsPage;
import com.velreza.utils.HandymanException;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.velreza.orders_and_registrations.OrderList;
import com.garrevex.restclient.handyman.invoker.ApiClient;

import java.util.List;

/** Importerer endrede REST-ordrer ved å bygge legacy OrderList og bruke eksisterende importlogikk. */
public final class RestOrderImporter {
    private static final String STATE_CATEGORY = "HandymanRestImport";

    private RestOrderImporter() {
    }

    /**
     * Returns how many orders were actually imported, not how many were seen. The first failing
     * order aborts the run with an exception. Orders processed before it keep their stored
     * fingerprints, and later ones wait for the next run.
     */
    public static int importChangedOrders() throws HandymanException {
        final String endpoint = HandymanOptionsPage.getBasePath();
        if (endpoint == null || endpoint.length() == 0) {
            throw new HandymanException("Handyman REST-adresse mangler");
        }
        final State state = new ConfigState(endpoint);
        final Writer writer = new ExistingOrderWriter();
        final ApiClient client;
        try {
            // Any exception from creating the client is wrapped, with its message, into the
            // checked exception.
            client = HandymanOptionsPage.getApiClient();
        } catch (Exception ex) {
            throw new HandymanException("Kunne ikke opprette Handyman REST-klient: " + ex.getMessage(), ex);
        }
        // All IDs are read first, then each order is fetched and handled one at a time.
        final List<Integer> ids = RestOrderSnapshotReader.getOrderIds(client);
        int imported = 0;
        for (Integer id : ids) {
            final RestOrderSnapshotReader.Snapshot snapshot = RestOrderSnapshotReader.getOrder(client, id.intValue());
            imported += importOne(snapshot, state, writer);
        }
        RestSyncLog.info("Ordreimport ferdig, importert=" + imported + " av=" + ids.size());
        return imported;
    }

    /**
     * Returns 1 when the order was imported and 0 when it was unchanged. The fingerprint is stored
     * only after the writer succeeds, so a failed import keeps the old value and the order is
     * tried again next run. Conversion and fingerprinting run outside the try, so their failures
     * propagate without a failure log entry.
     */
    static int importOne(final RestOrderSnapshotReader.Snapshot snapshot, final State state, final Writer writer)
            throws HandymanException {
        final OrderList mapped = RestOrderLegacyAdapter.convert(snapshot);
        final int id = snapshot.order.getHsId().intValue();
        // Fingerprinting sorts mapped's lists in place and restores the blanked IDs, so the writer
        // receives the sorted list with its IDs intact.
        final String fingerprint = RestOrderFingerprint.of(mapped);
        try {
            // A stored value of null never equals the fingerprint, so an order with nothing stored
            // is imported.
            if (fingerprint.equals(state.get(id))) {
                RestSyncLog.info("Ordre ID=" + id + " uendret, hoppet over");
                return 0;
            }
            writer.importOrder(mapped);
            state.put(id, fingerprint);
            RestSyncLog.info("Ordre ID=" + id + " importert");
            return 1;
        } catch (Exception ex) {
            RestSyncLog.failure("ordreimport", Integer.toString(id), ex);
            throw new HandymanException("REST-import av ordre " + id + " feilet: " + ex.getMessage(), ex);
        }
    }

    interface State {
        String get(int orderId) throws Exception;

        void put(int orderId, String fingerprint) throws Exception;
    }

    interface Writer {
        void importOrder(OrderList orderList) throws Exception;
    }

    private static final class ConfigState implements State {
        private final String keyPrefix;

        ConfigState(final String endpoint) throws HandymanException {
            // The prefix is "order_" plus the first 16 hex characters of the endpoint's SHA-256
            // plus "_", so order 42 maps to a key of the form order_<16 hex>_42.
            keyPrefix = "order_" + RestOrderFingerprint.sha256(endpoint).substring(0, 16) + "_";
        }

        @Override
        public String get(final int orderId) {
            return ConfigManager.getPropertyStore().getValue(false, false, keyPrefix + orderId, STATE_CATEGORY);
        }

        @Override
        public void put(final int orderId, final String fingerprint) {
            ConfigManager.getPropertyStore().putValue(false, false, keyPrefix + orderId, fingerprint, STATE_CATEGORY);
        }
    }

    private static final class ExistingOrderWriter implements Writer {
        @Override
        public void importOrder(final OrderList orderList) throws Exception {
            HandymanOrderToGarrevex.importOrderList(orderList);
        }
    }
}
