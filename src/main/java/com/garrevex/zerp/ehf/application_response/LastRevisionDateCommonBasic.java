package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The last date that the periodic delivery revision was submitted.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LastRevisionDateType")
@XmlRootElement(name = "LastRevisionDate")
public class LastRevisionDateCommonBasic
    extends DateType
{


}
