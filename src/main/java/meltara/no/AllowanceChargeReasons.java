package meltara.no;

/**
 * Reasons written into an allowance or charge of an EHF document.
 */
public enum AllowanceChargeReasons {

    /**
     * getValue gives the text written into the document; PACKING_COST gives "Packing cost", not
     * the constant's name.
     */
    CONTRACT("Contract"),
    PACKING_COST("Packing cost");

    private final String value;

    AllowanceChargeReasons(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
