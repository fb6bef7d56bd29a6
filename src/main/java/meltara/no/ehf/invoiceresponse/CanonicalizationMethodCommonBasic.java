/*
 * JAXB binding for the CanonicalizationMethod root element of type CanonicalizationMethodType,
 * carrying only the fields TextType2 declares.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CanonicalizationMethodType")
@XmlRootElement(name = "CanonicalizationMethod")
public class CanonicalizationMethodCommonBasic
    extends TextType2
{


}
