package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
				In order to avoid discrepancies between duplicated and identical
				information for an economic operator, a URI reference to a dedicated identifier database
				could be utilised.
			
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EconomicOperatorRegistryURIType")
@XmlRootElement(name = "EconomicOperatorRegistryURI")
public class EconomicOperatorRegistryURICommonBasic extends SchemaUnqualifiedIdentifierType {


}
