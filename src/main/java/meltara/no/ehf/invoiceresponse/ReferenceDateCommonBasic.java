/*
 * Maps ReferenceDate to ReferenceDateType for JAXB; with an empty body, the date content and its
 * fields come from DateType alone.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceDateType")
@XmlRootElement(name = "ReferenceDate")
public class ReferenceDateCommonBasic
    extends DateType
{


}
