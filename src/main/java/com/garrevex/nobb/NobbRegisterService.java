/*
 * Fetches three NOBB registers, the participants, the units and the product group structure, each
 * by a GET to the NOBB API whose JSON answer is decoded into a wrapper class. The wrappers mirror
 * the JSON nesting, with a result object holding a list object that holds the items, and every
 * getter creates its part on first access, so callers can walk the chain without null checks. All
 * three calls go through one private helper that turns API failures into unchecked exceptions.
 */
package com.garrevex.nobb;

import com.garrevex.nobb.api.invoker.ApiException;

import java.util.ArrayList;
import java.util.List;

import deltager.schemas.nobb._6.DeltagerListe;
import enhet.schemas.nobb._6.EnhetsRegisterType;
import varegruppestruktur.schemas.nobb._6.OvergruppeType;

/**
 * The registers of NOBB: the participants (suppliers, producers), the units and the product group
 * structure.
 */
public class NobbRegisterService {

    public static class DeltagerResult {

        /**
         * The field name is the JSON key Gson fills, and the client sets no naming policy, so
         * renaming it breaks decoding.
         */
        private DeltagerListe deltagerListe;

        /**
         * Creating the object here also covers an answer without this key, which leaves the field
         * null after decoding.
         */
        public DeltagerListe getDeltagerListe() {
            if (deltagerListe == null) {
                deltagerListe = new DeltagerListe();
            }
            return deltagerListe;
        }
    }

    public static class EnhetsRegisterResult {

        private EnhetsListe enhetsListe;

        public EnhetsListe getEnhetsListe() {
            if (enhetsListe == null) {
                enhetsListe = new EnhetsListe();
            }
            return enhetsListe;
        }
    }

    public static class EnhetsListe {

        private List<EnhetsRegisterType> enhet;

        public List<EnhetsRegisterType> getEnhet() {
            if (enhet == null) {
                enhet = new ArrayList<EnhetsRegisterType>();
            }
            return enhet;
        }
    }

    public static class VaregruppestrukturResult {

        private VaregruppestrukturListe varegruppestrukturListe;

        public VaregruppestrukturListe getVaregruppestrukturListe() {
            if (varegruppestrukturListe == null) {
                varegruppestrukturListe = new VaregruppestrukturListe();
            }
            return varegruppestrukturListe;
        }
    }

    public static class VaregruppestrukturListe {

        private List<OvergruppeType> overgruppe;

        public List<OvergruppeType> getOvergruppe() {
            if (overgruppe == null) {
                overgruppe = new ArrayList<OvergruppeType>();
            }
            return overgruppe;
        }
    }

    public static DeltagerResult getDeltagerResult() {
        return get("/register/participants", DeltagerResult.class);
    }

    public static EnhetsRegisterResult getEnhetsRegisterResult() {
        return get("/register/units", EnhetsRegisterResult.class);
    }

    public static VaregruppestrukturResult getVaregruppestrukturResult() {
        return get("/register/productgroups", VaregruppestrukturResult.class);
    }

    /**
     * Returns null when the API answers with an empty body, since the client then skips decoding;
     * a failed call or a non-2xx status becomes an IllegalStateException with the ApiException as
     * its cause.
     */
    private static <T> T get(String path, Class<T> type) {
        try {
            // Each call builds a new client from NobbCredentials, so changed credentials take
            // effect on the next request.
            return NobbVareService.getClient().get(path, type);
        } catch (ApiException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
