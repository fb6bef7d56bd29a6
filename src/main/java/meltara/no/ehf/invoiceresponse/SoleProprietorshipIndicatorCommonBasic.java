package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SoleProprietorshipIndicatorType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoleProprietorshipIndicatorType")
@XmlRootElement(name = "SoleProprietorshipIndicator")
public class SoleProprietorshipIndicatorCommonBasic
    extends IndicatorType
{


}
