/*
 * Gives the ConsumptionType element a separate Java type over TextType2; the empty body means
 * every bound value sits in parent fields.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionTypeType")
@XmlRootElement(name = "ConsumptionType")
public class ConsumptionTypeCommonBasic
    extends TextType2 {


}
