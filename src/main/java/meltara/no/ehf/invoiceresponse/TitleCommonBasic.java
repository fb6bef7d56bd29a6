/*
 * Binds the Title root element for JAXB; every field it marshals is inherited from TextType2,
 * because its body is empty.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TitleType")
@XmlRootElement(name = "Title")
public class TitleCommonBasic
    extends TextType2
{


}
