/*
 * Describes a conversion type by its id, name and description.
 */
package com.garrevex.core.client.converter.interfaces;

public interface ConvertType {

    public String getDescription();

    public String getId();

    public String getName();
    
}
