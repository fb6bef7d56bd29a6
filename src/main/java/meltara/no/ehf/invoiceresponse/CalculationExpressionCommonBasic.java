/*
 * Maps the CalculationExpression root element, typed CalculationExpressionType, to JAXB, with its
 * whole content inherited from TextType2.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CalculationExpressionType")
@XmlRootElement(name = "CalculationExpression")
public class CalculationExpressionCommonBasic
    extends TextType2
{


}
