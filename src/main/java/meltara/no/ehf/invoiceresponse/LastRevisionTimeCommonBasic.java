package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The last time that the periodic delivery revision was submitted.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LastRevisionTimeType")
@XmlRootElement(name = "LastRevisionTime")
public class LastRevisionTimeCommonBasic
    extends TimeType
{


}
