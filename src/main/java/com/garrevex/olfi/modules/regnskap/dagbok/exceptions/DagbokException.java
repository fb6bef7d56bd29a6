/*
 * Groups the problems found for one dagbokObject. Details are appended with addDetailException and
 * then queried by their error flag. The counters and contains checks each scan the whole list and
 * split it into errors (flag true) and warnings (flag false), and getMessage joins the short
 * texts. DagbokUpdateException holds one of these per journal.
 */
package com.garrevex.olfi.modules.regnskap.dagbok.exceptions;

import com.garrevex.dataObjects.dagbokObject;

import java.util.ArrayList;

/**
 *  container med feil & advarsler for ENT
 */
public class DagbokException extends Exception
{
    private dagbokObject source;
    private ArrayList<DagbokDetailException> exceptions;

    public DagbokException(dagbokObject source)
    {
        this.source= null;
        // The list starts empty, so isEmpty is true and both counters return 0 until a detail is
        // added.
        this.exceptions = new ArrayList<DagbokDetailException>();
        setSource( source );
    }

    public  boolean addDetailException(DagbokDetailException e)
    {
        return exceptions.add( e );
    }

    /**
     * Returns a new array sized to the list, so changing the array leaves this container's list as
     * it was.
     */
    public DagbokDetailException[] getExceptions()
    {
        return exceptions.toArray( new DagbokDetailException[ exceptions.size() ] );
    }

    public int getExceptionCount()
    {
        return exceptions.size();
    }

    
    /**
     * Example: details flagged true, false and true give 2 here and 1 from getNoOfWarnings, and
     * the two counts always add up to getExceptionCount.
     */
    public int getNoOfErrors()
    {
        int errors = 0;

        for(DagbokDetailException dde : exceptions)
        {
            if (dde.isError())
            {
                errors++;
            }
        }
        return errors;
    }


    public int getNoOfWarnings()
    {
        int errors = 0;

        for(DagbokDetailException dde : exceptions)
        {
            if (!dde.isError())
            {
                errors++;
            }
        }
        return errors;
    }

    public dagbokObject getSource()
    {
        return this.source;
    }

    public boolean isEmpty( )
    {
        return exceptions.isEmpty();
    }

    public void setSource( dagbokObject source )
    {
        this.source = source;
    }

    
    /**
     * Stops at the first error it finds and returns false for an empty list.
     */
    public boolean containsError()
    {
        for (DagbokDetailException d : this.exceptions )
        {
            if ( d.isError())
                return true;
        }
        return false;
    }

    public boolean containsWarning()
    {
        for (DagbokDetailException d : this.exceptions )
        {
            if ( !d.isError())
                return true;
        }
        return false;
    }

    /**
     * Formats the short descriptions of all exceptions
     * @return  string of strings sperated by a new line
     */
    @Override
    public String getMessage()
    {
       StringBuffer b = new StringBuffer();
       for (DagbokDetailException d : this.exceptions)
       {
           b.append( d.getShortDescription() );
           b.append( System.getProperty( "line.separator"  ) );
       }
        return b.toString();
    }

}
