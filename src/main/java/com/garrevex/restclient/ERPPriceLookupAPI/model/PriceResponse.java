/*
 * The getPrice answer as Gson reads it; getPrices stores and returns an empty list when the JSON
 * had none.
 */
package com.garrevex.restclient.ERPPriceLookupAPI.model;

import java.util.ArrayList;
import java.util.List;

public class PriceResponse {
    private Object code;
    private List<Price> prices;

    public Object getCode() {
        return code;
    }

    public List<Price> getPrices() {
        if (prices == null) {
            prices = new ArrayList<Price>();
        }
        return prices;
    }

}
