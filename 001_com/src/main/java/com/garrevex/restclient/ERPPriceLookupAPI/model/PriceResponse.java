package com.garrevex.restclient.ERPPriceLookupAPI.model;

import com.garrevex.restclient.ERPPriceLookupAPI;

import java.util.ArrayList;
import java.util.List;

public class PriceResponse {
    private Object code;
    private List<ERPPriceLookupAPI.Price> prices;

    public Object getCode() {
        return code;
    }

    public List<ERPPriceLookupAPI.Price> getPrices() {
        if (prices == null) {
            prices = new ArrayList<ERPPriceLookupAPI.Price>();
        }
        return prices;
    }

}
