/*
 * An empty JAXB base type named baseDTO with no fields; its only work is done by the annotations,
 * which bind by field access and register further classes with JAXB.
 */
package com.garrevex.web.client.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "baseDTO")
@XmlSeeAlso({
    // Each class listed here is added to any JAXB context built from BaseDTO, so that context can
    // also marshal and unmarshal these types.
    ProductGroupDTO.class,
    BankAccountDTO.class,
    PaymentTypeLedgerAccountDTO.class,
    PaymentTypeDTO.class,
    NumberConfigurationDTO.class,
    BatchResponseDTO.class,
    ResponseStatusDTO.class,
    CurrencyConversionDTO.class,
    TaxSlabDTO.class,
    LabelDTO.class,
    DepartmentDTO.class,
    PaymentConditionDTO.class,
    SalaryReportingCodeBasisDTO.class,
    SalaryReportingCodeCalculationDTO.class,
    TaxCodeDTO.class,
    RequestIdentifierDTO.class,
    SalaryReportingCodeAMessageDTO.class,
    LedgerAccountSettingsDTO.class
})
public class BaseDTO {


}
