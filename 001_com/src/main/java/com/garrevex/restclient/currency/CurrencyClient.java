package com.garrevex.restclient.currency;

import com.garrevex.restclient.currency.model.CurrencyConversionDTO;

public class CurrencyClient {

    public CurrencyConversionDTO getCurrencyPrice(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

}
