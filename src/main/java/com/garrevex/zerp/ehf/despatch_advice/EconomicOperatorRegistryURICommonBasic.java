/*
 * Maps EconomicOperatorRegistryURI to a JAXB class extending SchemaUnqualifiedIdentifierType; the
 * empty body means it differs only in element and schema type name.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EconomicOperatorRegistryURIType")
@XmlRootElement(name = "EconomicOperatorRegistryURI")
public class EconomicOperatorRegistryURICommonBasic extends SchemaUnqualifiedIdentifierType {

}
