/*
 * Refreshes stored currency rates from the currency REST client, always quoting each currency
 * against NOK. The updateCurrency(valutaObject) method does the work: it writes the rate, the
 * current date and a unit flag, or throws if no price comes back. updateAllCurrencies runs it for
 * every stored currency and saves each one that succeeds. The single-currency entry points change
 * objects only in memory, and getKurs reads a rate without touching any object.
 */
package com.garrevex.olfi.modules.imports;

import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.restclient.RestClients;
import com.garrevex.restclient.currency.model.CurrencyConversionDTO;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class valutaImport {

    /**
     * Loads the currency by id and updates it in memory only; saving is left to the caller.
     */
    public static valutaObject updateCurrency(String currencyId) throws Exception {
        valutaObject currency = EntityService.get(valutaObject.class, currencyId);
        updateCurrency(currency);
        return currency;
    }

    public static List<valutaObject> updateAllCurrencies() throws Exception {

        DBService<valutaObject> service = new DBService<>(valutaObject.class);
        List<valutaObject> result = service.getResult();

        List<valutaObject> updated = new ArrayList<>();

        // Each currency gets its own try block, so one failure is printed and skipped, and the
        // returned list holds only the currencies that were saved.
        for (valutaObject object : result) {
            try {
                updateCurrency(object);
                service.lagre(object);
                updated.add(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return updated;

    }

    public static BigDecimal updateCurrency(valutaObject currency) throws Exception {

        // The id is upper-cased before the lookup, so "usd" is requested as "USD" against NOK.
        CurrencyConversionDTO currencyPrice = RestClients.getCurrencyClient().getCurrencyPrice("NOK", currency.getValutaid().toUpperCase());

        if (currencyPrice != null) {
            // The unit is passed on as text, and the name is null, so a missing name stays null.
            setCurrencyData(currency, currencyPrice.getCurrencyPrice(), Integer.toString(currencyPrice.getUnit().intValue()), null);
            return currencyPrice.getCurrencyPrice();
        }

        // A null response means the client has no price for this id.
        throw new IllegalArgumentException("Currency '" + currency.getValutaid() + "' is unkown!");
    }

    public static void oppdaterKurs(valutaObject currency) throws Exception {
        updateCurrency(currency);
    }

    /**
     * Returns null both when no price exists and when the lookup throws.
     */
    public static BigDecimal getKurs(String valutaid) {
        try {
            CurrencyConversionDTO currencyPrice = RestClients.getCurrencyClient().getCurrencyPrice("NOK", valutaid.toUpperCase());
            if (currencyPrice == null) {
                return null;
            }

            return currencyPrice.getCurrencyPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
    }

    private static void setCurrencyData(valutaObject currency, BigDecimal currencyValue, String type, String name) {

        currency.setKurs(currencyValue);
        currency.setKursdato(new Date());

        // A unit of "1" sets enhettype to true; any other unit, such as "100", sets it to false.
        if (type.equalsIgnoreCase("1")) {
            currency.setEnhettype(true);
        } else {
            currency.setEnhettype(false);
        }
        if (currency.getNavn() == null) {
            currency.setNavn(name);
        }
    }
}
