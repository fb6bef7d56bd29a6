/*
 * An empty AmountType subclass bound to the CorrectionAmount element and CorrectionAmountType
 * schema type, holding no state of its own.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorrectionAmountType")
@XmlRootElement(name = "CorrectionAmount")
public class CorrectionAmountCommonBasic
    extends AmountType {


}
