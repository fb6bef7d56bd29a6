/*
 * Empty root type for DTO payloads. Its @XmlSeeAlso list makes a JAXBContext that binds BaseDTO
 * also load each listed subclass, so those subclasses can be read and written wherever a BaseDTO
 * is declared.
 */
package com.garrevex.lonn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "baseDTO")
@XmlSeeAlso({
    SalaryRunLogDTO.class,
    BatchResponseDTO.class,
    SalaryRunReportsDetailsDTO.class,
    PaySlipLogDTO.class,
    ResponseStatusDTO.class,
    SalaryDTO.class,
    SalaryRunReportsDTO.class
})
public class BaseDTO {


}
