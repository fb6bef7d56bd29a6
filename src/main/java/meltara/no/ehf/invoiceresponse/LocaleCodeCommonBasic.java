/*
 * JAXB binding that maps the LocaleCode root element and its schema type onto CodeType, declaring
 * nothing of its own.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocaleCodeType")
@XmlRootElement(name = "LocaleCode")
public class LocaleCodeCommonBasic extends CodeType
{
}
