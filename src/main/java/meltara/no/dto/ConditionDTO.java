/*
 * Pairs an attribute id with a list of description texts. The list is created lazily, so callers
 * can add descriptions straight away.
 */
package meltara.no.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A condition of a document response status: the attribute it concerns and its descriptions.
 */
public class ConditionDTO extends BaseDTO {

    private String attributeId;
    private List<String> descriptions;

    public ConditionDTO() {
    }

    public String getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    /**
     * Builds an empty ArrayList on the first call and then returns that same list, so additions
     * made through it stay in this condition.
     */
    public List<String> getDescriptions() {
        if (descriptions == null) {
            descriptions = new ArrayList<String>();
        }
        return descriptions;
    }

    public void setDescriptions(List<String> descriptions) {
        this.descriptions = descriptions;
    }
}
