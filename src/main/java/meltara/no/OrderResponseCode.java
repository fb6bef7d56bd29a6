package meltara.no;

/**
 * Response codes of an EHF order response (UNCL 1225 subset).
 */
public enum OrderResponseCode {

    /**
     * getValue gives the two-letter code written into the response: AP accepts and RE rejects.
     */
    ORDER_ACCEPTED("AP"),
    ORDER_REJECTED("RE");

    private final String value;

    OrderResponseCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
