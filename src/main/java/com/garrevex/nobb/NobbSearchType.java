package com.garrevex.nobb;

/**
 * What a NOBB product search looks for: free text, a GTIN (EAN) or a NOBB number.
 */
public enum NobbSearchType {
    /**
     * name() is sent as the type parameter, so renaming a constant changes the request.
     */
    FREETEXT,
    GTIN,
    NOBBNR
}
