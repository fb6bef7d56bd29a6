package meltara.no.dto;

/**
 * Common base of the EHF document DTOs.
 */
public class BaseDTO {


    /**
     * There is no state here, so subclasses inherit only the type and this no-argument
     * constructor.
     */
    public BaseDTO() {
    }
}
