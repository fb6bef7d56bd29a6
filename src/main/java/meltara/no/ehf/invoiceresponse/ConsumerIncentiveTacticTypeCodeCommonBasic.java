/*
 * Gives the ConsumerIncentiveTacticTypeCode element its own Java type; being an empty CodeType
 * subclass, its content and attributes come only from the inherited fields.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumerIncentiveTacticTypeCodeType")
@XmlRootElement(name = "ConsumerIncentiveTacticTypeCode")
public class ConsumerIncentiveTacticTypeCodeCommonBasic
    extends CodeType {


}
