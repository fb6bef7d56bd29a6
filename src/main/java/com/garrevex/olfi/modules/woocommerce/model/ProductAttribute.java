/*
 * Gson model holding one nested product attribute object read from and written to the JSON key
 * product_attribute, marked with Expose for exposed-only serialisation.
 */
package com.garrevex.olfi.modules.woocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductAttribute {

    @SerializedName("product_attribute")
    @Expose
    private ProductAttribute_ productAttribute;

    public ProductAttribute_ getProductAttribute() {
        return productAttribute;
    }

    public void setProductAttribute(ProductAttribute_ productAttribute) {
        this.productAttribute = productAttribute;
    }

}
