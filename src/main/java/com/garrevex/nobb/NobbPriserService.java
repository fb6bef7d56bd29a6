package com.garrevex.nobb;

import com.garrevex.nobb.api.invoker.ApiException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pris.schemas.nobb._6.PrisType;

/**
 * The prices of the NOBB register: the partner prices of a product, and the export of the
 * company's own prices to the register.
 */
public class NobbPriserService {

    /**
     * The answer to a partner price lookup: the prices of the product.
     */
    public static class PartnerPrisResult {

        private PrisListe prisListe;

        public PrisListe getPrisListe() {
            // Created on first access, so this never returns null, even when the answer has no
            // price list.
            if (prisListe == null) {
                prisListe = new PrisListe();
            }
            return prisListe;
        }
    }

    public static class PrisListe {

        private List<PrisType> pris;

        public List<PrisType> getPris() {
            if (pris == null) {
                pris = new ArrayList<PrisType>();
            }
            return pris;
        }
    }

    /**
     * The prices the company's partners give for the product with the NOBB number.
     */
    public static PartnerPrisResult getPartnerPrisResult(String nobbNr) {
        try {
            // The number becomes a path segment, so it is URL-encoded. UTF-8 is always supported,
            // so that exception does not occur in practice.
            return NobbVareService.getClient().get("/prices/partner/" + URLEncoder.encode(nobbNr, "UTF-8"), PartnerPrisResult.class);
        } catch (ApiException | UnsupportedEncodingException e) {
            // Both failures become unchecked, unlike NobbVareService.getProduct, which throws
            // IOException.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Sends the company's prices to the register; they are valid until the given date unless a
     * price has its own end date.
     */
    public static void exportZnobbPrices(List<ZNobbPriceModel> prices, Date validTo) throws ApiException {
        // This changes the caller's objects in place. After the call, every price with no end date
        // carries validTo.
        for (ZNobbPriceModel price : prices) {
            if (price.getTilDato() == null) {
                price.setTilDato(validTo);
            }
        }
        // All prices are sent in one request. If it fails, the end dates filled in above stay set.
        NobbVareService.getClient().post("/prices", prices, null);
    }
}
