/*
 * Binds the Content element to TextType2 without additions, so JAXB reads and writes only the
 * inherited fields.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentType")
@XmlRootElement(name = "Content")
public class ContentCommonBasic
    extends TextType2 {


}
