/*
 * Maps the PreviousJobID root element onto SchemaUnqualifiedIdentifierType. It adds no state of
 * its own.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PreviousJobIDType")
	@XmlRootElement(name = "PreviousJobID")
	public class PreviousJobIDCommonBasic extends SchemaUnqualifiedIdentifierType {

		/**
		 * JAXB requires a no-argument constructor to instantiate this class during unmarshalling.
		 */
		public PreviousJobIDCommonBasic() {
			super();
		}
	}
