/*
 * Holds a currency as its code and name strings. The two are set independently, and nothing checks
 * that the code is a valid ISO 4217 value.
 */
package meltara.no.dto;

/**
 * A currency: its ISO 4217 code and name.
 */
public class CurrencyDTO extends BaseDTO {

    private String currencyCode;
    private String currencyName;

    public CurrencyDTO() {
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }
}
