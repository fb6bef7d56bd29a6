/*
 * Holds a format's id, its format-group id, a name and a list of Parameter objects. It can look
 * parameters up by id, test whether given ids are all present, and merge incoming parameters by
 * updating existing ones or appending new ones.
 */
package com.garrevex.olfi.modules.export.forsendelse.helper;

import java.util.ArrayList;

public class FormatParameters
{
    
    private String formatId = null;
    private String formatGruppeId = null;
    private String name = null;
    private ArrayList<Parameter> params = new ArrayList<Parameter>();

    public ArrayList<Parameter> getParams()
    {
        return params;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setParams(ArrayList<Parameter> params)
    {
        // Keeps the given list itself rather than a copy, so later addParams calls also change the
        // caller's list.
        this.params = params;
    }

    public void addParams(Parameter element)
    {
        this.params.add(element);
    }

    public String getFormatGruppeId()
    {
        return formatGruppeId;
    }

    public void setFormatGruppeId(String formatGruppeId)
    {
        this.formatGruppeId = formatGruppeId;
    }

    public String getFormatId()
    {
        return formatId;
    }

    public void setFormatId(String formatId)
    {
        this.formatId = formatId;
    }

    /**
     * Compares by id only: collects the ids and passes them to the String version.
     */
    public boolean equals(Parameter ... params)
    {
        String[] s = new String[params.length];
        int i = 0;
        for (Parameter p : params)
        {
            s[i++] = p.getId();
        }

        return equals(s);
    }

    /**
     * Returns true when every given id occurs in this list; extra parameters here are ignored and
     * an empty argument list gives true. With ids a, b, c, equals("a","c") is true and
     * equals("a","d") is false.
     */
    public boolean equals(String... params)
    {
        boolean b;
        for (String s:params)
        {
            b = false;
            for (Parameter p : this.params)
            {
                if (s.equals(p.getId()))
                {
                    b = true;
                }
            }
            if (!b)
            {
                return false;
            }
        }
      return true;
    }

    public void updateObject(Parameter[] params)
    {
        Parameter myParam = null;
        // A parameter whose id is known updates the name, scope and type of the existing object,
        // which stays in place; an unknown one is appended as given; null entries are skipped.
        for (Parameter p:params)
        {
            if (p != null)
            {
               myParam = findParam(p.getId());
               if (myParam != null)
               {
                   myParam.setName(p.getName());
                   myParam.setScope(p.getScope());
                   myParam.setType(p.getType());
               }
               else
               {
                   this.params.add(p);
               }
            }
        }
    }

    public Parameter findParam(String id)
    {
        for (Parameter p:params)
        {
            // Returns the first match by idEquals, or null when none matches.
            if (p.idEquals(id))
            {
                return p;
            }
        }
        return null;
    }

}
