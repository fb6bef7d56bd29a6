package com.garrevex.zerp.brimezo.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

/**
 * Catalogue here is a transaction allowing exchange between a supplier and a
 * potential buyer of the catalogue of the supplier. For practical needs here
 * the catalogue transaction defined consists of three business documents:
 * Catalog, CatalogDeletion, and a corresponding business response
 * (CatalogResponse).
 */
public enum Catalogue_3_1 implements Profile {
    /**
     * Same section key as CatalogueWithoutResponse_3_1; the response constant points to a separate
     * section of its own.
     */
    CATALOGUE_3_1("BRIMEZO Catalogue transaction 3.1"),
    CATALOGUE_RESPONSE_3_0("BRIMEZO Catalogue Response transaction 3.0");

    private String profile;

    private Catalogue_3_1(String profile) {
        this.profile = profile;
    }

    @Override
    public String profileName() {
        return profile;
    }
}
