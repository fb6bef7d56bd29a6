package com.garrevex.client.nets;

public class CremulMonetaryAmountDTO {
    private String finalMonAmount;
    private Object orginalMonMonAmount;

    public String getFinalMonAmount() {
        return finalMonAmount;
    }

    public Object getOrginalMonMonAmount() {
        return orginalMonMonAmount;
    }

}
