/*
 * Declares the schema type SoundType in the UnqualifiedDataTypes-2 namespace as a plain
 * BinaryObjectType subclass; it is not a root element, so it appears only inside other elements or
 * a JAXBElement.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoundType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
public class SoundType
    extends BinaryObjectType
{


}
