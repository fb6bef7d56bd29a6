/*
 * Maps RefrigeratedIndicator to RefrigeratedIndicatorType for JAXB, inheriting its indicator
 * content from IndicatorType and declaring no fields or methods itself.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefrigeratedIndicatorType")
@XmlRootElement(name = "RefrigeratedIndicator")
public class RefrigeratedIndicatorCommonBasic
    extends IndicatorType
{


}
