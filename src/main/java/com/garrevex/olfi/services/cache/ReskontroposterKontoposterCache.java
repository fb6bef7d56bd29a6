/*
 * Maps a kontoposter entry to the first reskontroposter row with the same art, bilagsnr and
 * foring, building the filter directly from the entry's getters. The kontoposter object itself is
 * the key, so reuse depends on that class's equals and hashCode.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.old.EntityService;

import java.math.BigDecimal;

public class ReskontroposterKontoposterCache extends AbstractCache<kontoposterObject, reskontroposterObject> {

    private final ReskontroposterArtBilagsnrForingCache cache;

    public ReskontroposterKontoposterCache(ReskontroposterArtBilagsnrForingCache cache) {
        this.cache = cache;
    }

    public ReskontroposterKontoposterCache() {
        this(new ReskontroposterArtBilagsnrForingCache());
    }

    @Override
    protected reskontroposterObject loadObject(kontoposterObject kontoPost) {
        // Whatever getBilagsnr returns is turned into text first, and text BigDecimal rejects
        // yields null with no query. For example, "1.0E4" becomes 10000 in the filter.
        final String bilagsnr = numericLiteral(String.valueOf(kontoPost.getBilagsnr()));
        if (bilagsnr == null) {
            return null;
        }
        return EntityService.getFirst(reskontroposterObject.class, "reskontroposter.ART=" + kontoPost.getArt() + " and reskontroposter.BILAGSNR=" + bilagsnr+ " and reskontroposter.FORING=" + kontoPost.getForing());
    }

    /**
     * Same normalisation as in ReskontroposterArtBilagsnrForingCache: trimmed, parsed as
     * BigDecimal, written without exponent.
     */
    private static String numericLiteral(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.trim()).toPlainString();
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
