/*
 * Finds the first reskontroposter row matching an art, bilagsnr and foring triple, keyed by the
 * immutable ArtBilagsnrForing value class. The bilagsnr string is normalised into a plain decimal
 * literal before it is spliced into the filter. A null or unparsable number gives null without any
 * query. Callers create instances, and ReskontroposterKontoposterCache builds one by default.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.old.EntityService;

import java.math.BigDecimal;
import java.util.Objects;

public class ReskontroposterArtBilagsnrForingCache extends AbstractCache<ReskontroposterArtBilagsnrForingCache.ArtBilagsnrForing, reskontroposterObject> {

    @Override
    protected reskontroposterObject loadObject(ArtBilagsnrForing key) {
        // Normalising turns, for example, " 0012 " into 12 and "1E3" into 1000, so only a numeric
        // literal reaches the filter text.
        final String bilagsnr = numericLiteral(key.getBilagsnr());
        if (bilagsnr == null) {
            return null;
        }
        return EntityService.getFirst(reskontroposterObject.class, "reskontroposter.ART=" + key.getArt() + " and reskontroposter.BILAGSNR=" + bilagsnr + " and reskontroposter.FORING=" + key.getForing());
    }

    private static String numericLiteral(String value) {
        if (value == null) {
            return null;
        }
        try {
            // trim strips surrounding blanks that BigDecimal would reject, and toPlainString keeps
            // exponent notation out of the result.
            return new BigDecimal(value.trim()).toPlainString();
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Immutable key; equals and hashCode cover all three fields, so keys built from the same
     * values share one entry. bilagsnr is compared as given, so "12" and "012" are distinct keys
     * even though both query the same rows.
     */
    public static class ArtBilagsnrForing {

        private final int art;
        private final String bilagsnr;
        private final int foring;

        public ArtBilagsnrForing(int art, String bilagsnr, int foring) {
            this.art = art;
            this.bilagsnr = bilagsnr;
            this.foring = foring;
        }

        public int getArt() {
            return art;
        }

        public String getBilagsnr() {
            return bilagsnr;
        }

        public int getForing() {
            return foring;
        }

        @Override
        public int hashCode() {
            // The 7/97 accumulation mixes each field in turn; Objects.hashCode makes a null
            // bilagsnr contribute 0.
            int hash = 7;
            hash = 97 * hash + this.art;
            hash = 97 * hash + Objects.hashCode(this.bilagsnr);
            hash = 97 * hash + this.foring;
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            // Requires the exact same class, so an instance of a subclass never equals this one.
            if (getClass() != obj.getClass()) {
                return false;
            }
            final ArtBilagsnrForing other = (ArtBilagsnrForing) obj;
            if (this.art != other.art) {
                return false;
            }
            if (!Objects.equals(this.bilagsnr, other.bilagsnr)) {
                return false;
            }
            if (this.foring != other.foring) {
                return false;
            }
            return true;
        }
    }
}
