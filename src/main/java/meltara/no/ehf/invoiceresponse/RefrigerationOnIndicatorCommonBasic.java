/*
 * Gives RefrigerationOnIndicator a JAXB root element and type name; the class is otherwise a plain
 * IndicatorType with no members added.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefrigerationOnIndicatorType")
@XmlRootElement(name = "RefrigerationOnIndicator")
public class RefrigerationOnIndicatorCommonBasic
    extends IndicatorType
{


}
