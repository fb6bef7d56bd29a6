/*
 * Maps the schema type SoundType, in the UBL unqualified data types namespace, onto
 * SchemaBinaryObjectType without changes. It declares no root element.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoundType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
public class SoundType
    extends SchemaBinaryObjectType
{


}
