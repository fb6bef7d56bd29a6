/*
 * Maps ConsumptionLevelCode onto CodeType with no added members; the annotations only fix the
 * element name and the schema type name ConsumptionLevelCodeType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionLevelCodeType")
@XmlRootElement(name = "ConsumptionLevelCode")
public class ConsumptionLevelCodeCommonBasic
    extends CodeType {


}
