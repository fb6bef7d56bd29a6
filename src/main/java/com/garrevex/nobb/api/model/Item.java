package com.garrevex.nobb.api.model;

import java.math.BigDecimal;

/**
 * A product of the NOBB API as a row of the import table: its NOBB number, its texts, the
 * product group and the recommended price.
 */
public class Item {

    /**
     * There are no setters, so these fields can be filled only by reflection, as Gson does; a
     * value missing from the JSON stays null.
     */
    private Integer nobbNumber;
    private String primaryText;
    private String secondaryText;
    private String productGroupNumber;
    private BigDecimal recommendedPrice;

    public Integer getNobbNumber() {
        return nobbNumber;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getProductGroupNumber() {
        return productGroupNumber;
    }

    public BigDecimal getRecommendedPrice() {
        return recommendedPrice;
    }
}
