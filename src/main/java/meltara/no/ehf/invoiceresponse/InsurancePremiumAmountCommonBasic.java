package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The amount of the cost of insurance.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InsurancePremiumAmountType")
@XmlRootElement(name = "InsurancePremiumAmount")
public class InsurancePremiumAmountCommonBasic
    extends AmountType
{


}
