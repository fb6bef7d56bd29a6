package meltara.no.dto;

/**
 * One message of a validation.
 */
public class ValidationMessageDTO extends BaseDTO {

    /**
     * No method here sets title, so getTitle returns null on a new instance.
     */
    private String title;

    public ValidationMessageDTO() {
    }

    public String getTitle() {
        return title;
    }
}
