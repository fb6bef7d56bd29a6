/*
 * Carries one problem found while updating a journal: a numeric id, a flag that tells a blocking
 * error from a warning, and a short and a long text. The long text also becomes the Exception
 * message, while DagbokException collects these objects and counts and shows them by flag and
 * short text.
 */
package com.garrevex.olfi.modules.regnskap.dagbok.exceptions;

/**
 *  En enekelt feil med dagbokoppdateringen
 */
public class DagbokDetailException extends Exception
{
    private int errorId;
    /**
     * True marks an error and false a warning; DagbokException sorts details by this flag alone.
     */
    private boolean error;
    private String shortDescription;
    private String description;

    public DagbokDetailException( int errorId, boolean error, String shortDescription, String description )
    {
        // Only the constructor's text reaches Exception's message, so a later setDescription
        // changes getDescription but not getMessage.
        super( description );
        this.errorId = errorId;
        this.error = error;
        this.shortDescription = shortDescription;
        this.description = description;
    }

    public String getDescription()
    {
        return this.description;
    }

    public boolean isError()
    {
        return this.error;
    }

    public int getErrorId()
    {
        return this.errorId;
    }

    public String getShortDescription()
    {
        return this.shortDescription;
    }

    public void setDescription( String description )
    {
        this.description = description;
    }

    public void setError( boolean error )
    {
        this.error = error;
    }

    public void setErrorId( int errorId )
    {
        this.errorId = errorId;
    }

    public void setShortDescription( String shortDescription )
    {
        this.shortDescription = shortDescription;
    }


}
