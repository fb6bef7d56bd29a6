package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "An identifier, in the form of a URI reference, for a business registration scheme or registry in the jurisdiction of the Tenderer. The scope of the business registration scheme may be local, national, regional or global. The business registration scheme should be appropriate to the type of tenderer (e.g. Sole proprietor, Partnership, Incorporated etc.)."
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EconomicOperatorRegistryURIType")
@XmlRootElement(name = "EconomicOperatorRegistryURI")
public class EconomicOperatorRegistryURICommonBasic extends SchemaUnqualifiedIdentifierType {

}
