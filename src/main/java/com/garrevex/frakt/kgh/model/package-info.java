/**
 * Puts this package's types in one namespace, with qualified elements.
 */
@XmlSchema(namespace = "http://kghcustoms.com/sfc/2", elementFormDefault = XmlNsForm.QUALIFIED)
package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
