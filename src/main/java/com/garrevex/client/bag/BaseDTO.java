/*
 * Serves as the common XML base type for request and result classes, with field-based binding and
 * no fields of its own. @XmlSeeAlso makes any context built from BaseDTO also load the listed
 * subclasses, so a BaseDTO-typed value can be read back as its subclass.
 */
package com.garrevex.client.bag;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for baseDTO complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "baseDTO")
@XmlSeeAlso({
    ContractDTO.class,
    PersonDTO.class,
    BatchResponseDTO.class,
    PropertyDTO.class,
    PersonNotesDTO.class,
    BankAccountDTO.class,
    SearchCriteriaDTO.class,
    ProductListDTO.class,
    SearchResultDTO.class,
    SupplierSearchResultDTO.class,
    RequestIdentifierDTO.class,
    SupplierSearchCriteriaDTO.class,
    SupplierProductDTO.class,
    LabelDTO.class,
    ResponseStatusDTO.class
})
public class BaseDTO {


}
