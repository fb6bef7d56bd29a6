package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RevisionStatusCodeType complex type.
 * <p>
 * This is a code identifying the status of a document class during the revision process.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RevisionStatusCodeType")
@XmlRootElement(name = "RevisionStatusCode")
public class RevisionStatusCodeCommonBasic
    extends SchemaCodeType
{


}
