/*
 * Carries a label's name plus its label, user and entity type ids. Only the name has a getter; the
 * ids are set here and read by JAXB field access when marshalling.
 */
package com.garrevex.client.bag;

public class LabelDTO extends BaseDTO {
    private int entityTypeId;
    private long labelId;
    private String labelName;
    private long userId;

    public void setEntityTypeId(int entityTypeId) {
        this.entityTypeId = entityTypeId;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
