package com.garrevex.olfi.modules.export.forsendelse.helper;

/**
 * A menu point of the shipment setup: the type ("publisher", "format" or "group") and the id that
 * together name its entries in the forsendelse bundle.
 */
public class FormWrapper
{
    /**
     * Both values are fixed at construction and have no setters.
     */
    private String type = null;
    private String id = null;

    public FormWrapper(String type, String id)
    {
        this.type = type;
        this.id = id;
    }

    public String getType()
    {
        return type;
    }

    public String getId()
    {
        return id;
    }

}
