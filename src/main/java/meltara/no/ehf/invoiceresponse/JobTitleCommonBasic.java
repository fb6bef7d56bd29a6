package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The job title of the contact.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobTitleType")
@XmlRootElement(name = "JobTitle")
public class JobTitleCommonBasic
    extends TextType2
{


}
