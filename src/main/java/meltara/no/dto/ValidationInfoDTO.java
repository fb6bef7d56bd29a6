/*
 * Collects the messages of one validation in a list that is created on first access.
 */
package meltara.no.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages that a validation of a document gave.
 */
public class ValidationInfoDTO extends BaseDTO {

    private List<ValidationMessageDTO> validationMessageList;

    public ValidationInfoDTO() {
    }

    public List<ValidationMessageDTO> getValidationMessageList() {
        // Creating the list lazily means the getter never returns null; callers add messages by
        // changing the returned list in place.
        if (validationMessageList == null) {
            validationMessageList = new ArrayList<ValidationMessageDTO>();
        }
        return validationMessageList;
    }
}
