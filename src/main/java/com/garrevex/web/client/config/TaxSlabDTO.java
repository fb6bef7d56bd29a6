/*
 * Pairs a boxed slab id with a list of TaxCodeDTO; the list getter lazily creates an empty list,
 * never returning null.
 */
package com.garrevex.web.client.config;

import java.util.ArrayList;
import java.util.List;

public class TaxSlabDTO extends BaseDTO {
    private List<TaxCodeDTO> taxCode;
    private Long taxSlabId;

    public List<TaxCodeDTO> getTaxCode() {
        if (taxCode == null) {
            taxCode = new ArrayList<TaxCodeDTO>();
        }
        return taxCode;
    }

    public Long getTaxSlabId() {
        return taxSlabId;
    }

}
