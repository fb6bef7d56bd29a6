/*
 * Names the ConsumersEnergyLevelCode element and ConsumersEnergyLevelCodeType schema type for
 * JAXB; with no body, all bound data lives in the inherited CodeType fields.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumersEnergyLevelCodeType")
@XmlRootElement(name = "ConsumersEnergyLevelCode")
public class ConsumersEnergyLevelCodeCommonBasic
    extends CodeType {


}
