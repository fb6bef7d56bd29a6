/**
 * Sets the JAXB default for this package to bind fields directly, not through accessors.
 */
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
package com.garrevex.web.client;
