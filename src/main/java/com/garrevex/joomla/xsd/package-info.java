/**
 * Gives this package's JAXB-bound classes one XML namespace and namespace-qualified local
 * elements.
 */
@XmlSchema(namespace = "http://www.shareitservices.no/namespace/orderexport.xsd", elementFormDefault = XmlNsForm.QUALIFIED)
package com.garrevex.joomla.xsd;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
