/*
 * Read-only order line filled by reflection; its price, taxes and discounts nest as MoneySet
 * values.
 */
package com.garrevex.shopify.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a Shopify order.
 */
public class LineItem {

    private long id;
    /**
     * product_id is a boxed Long, so a line without a product keeps null here, while the primitive
     * id and quantity default to 0.
     */
    private Long product_id;
    private String sku;
    private String name;
    private int quantity;
    private MoneySet price_set;
    /**
     * taxable is public and has no getter, so callers read the field directly.
     */
    public boolean taxable;
    private List<TaxLine> tax_lines;
    private ArrayList<DiscountAllocation> discount_allocations;

    public long getId() {
        return id;
    }

    public Long getProduct_id() {
        return product_id;
    }

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public MoneySet getPrice_set() {
        return price_set;
    }

    public List<TaxLine> getTax_lines() {
        return tax_lines;
    }

    public ArrayList<DiscountAllocation> getDiscount_allocations() {
        return discount_allocations;
    }
}
