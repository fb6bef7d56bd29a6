/*
 * Maps TimingComplaintCode as a JAXB root element; the empty body means CodeType supplies all of
 * its bound fields.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimingComplaintCodeType")
@XmlRootElement(name = "TimingComplaintCode")
public class TimingComplaintCodeCommonBasic
    extends CodeType
{


}
