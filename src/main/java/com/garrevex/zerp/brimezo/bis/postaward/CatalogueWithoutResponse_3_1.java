package com.garrevex.zerp.brimezo.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

/**
 * Catalogue here is a transaction allowing exchange between a supplier and a
 * potential buyer of the catalogue of the supplier. For practical needs here
 * the catalogue transaction defined consists of two business documents: Catalog
 * and CatalogDeletion
 */
public enum CatalogueWithoutResponse_3_1 implements Profile {
    /**
     * Shares its section key with Catalogue_3_1, so both enums resolve to the same
     * DocumentProfile.
     */
    CATALOGUE_WITHOUT_RESPONSE("BRIMEZO Catalogue transaction 3.1");

    private String profile;

    private CatalogueWithoutResponse_3_1(String profile) {
        this.profile = profile;
    }

    @Override
    public String profileName() {
        return profile;
    }
}
