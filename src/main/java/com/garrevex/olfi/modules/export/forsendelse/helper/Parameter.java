package com.garrevex.olfi.modules.export.forsendelse.helper;

/**
 * One parameter of a converter, transporter or job, stored in the CMS as a bean.
 * The scope tells where the value is set (see ParamGuiBuilder and ParamUtil); the type tells how it
 * is edited: 2 integer, 3 decimal, 4 yes/no, anything else text.
 */
public class Parameter
{

    private String id = null;
    private String name = null;
    private String value = null;
    /**
     * Defaults to 0 until set.
     */
    private int scope = 0;
    /**
     * 0, the default, falls under text editing.
     */
    private int type = 0;
    /**
     * False until set.
     */
    private boolean overrideGlobal = false;

    /**
     * A no-argument constructor, so the bean can be created empty and filled through its setters.
     */
    public Parameter()
    {
    }

    public Parameter(String id, String name, String value, int scope, int type)
    {
        this.id = id;
        this.name = name;
        this.value = value;
        this.scope = scope;
        this.type = type;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public int getScope()
    {
        return scope;
    }

    public void setScope(int scope)
    {
        this.scope = scope;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public boolean isOverrideGlobal()
    {
        return overrideGlobal;
    }

    public void setOverrideGlobal(boolean overrideGlobal)
    {
        this.overrideGlobal = overrideGlobal;
    }

    /**
     * Null-safe: false whenever this id is null, even when the argument is also null.
     */
    public boolean idEquals(String id)
    {
        return this.id != null && this.id.equals(id);
    }

}
