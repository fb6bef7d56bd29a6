package com.garrevex.tellerbinding;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Lets a JAXBContext be built from this package's name.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The only factory method here, since SchemaRoot is the only root element.
     */
    public SchemaRoot createSchemaRoot() {
        return new SchemaRoot();
    }
}
