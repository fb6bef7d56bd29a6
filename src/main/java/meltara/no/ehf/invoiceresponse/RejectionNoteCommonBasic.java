/*
 * Maps the RejectionNote element to RejectionNoteType through JAXB field access, with all text
 * content inherited from TextType2 unchanged.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RejectionNoteType")
@XmlRootElement(name = "RejectionNote")
public class RejectionNoteCommonBasic
    extends TextType2
{


}
