/*
 * Gathers the problems of a whole update run, one DagbokException per journal, and answers across
 * all of them. The contains checks stop at the first journal that reports true, the counters add
 * up the per-journal counts, and getMessage stacks each journal's message under a fixed heading.
 */
package com.garrevex.olfi.modules.regnskap.dagbok.exceptions;

import java.util.ArrayList;

/* container med feil & advarsler for ALLE */
public class DagbokUpdateException extends Exception
{

    //feil og advarsler, en DagbokException per dagbok
    private ArrayList<DagbokException> problemSource;

    public DagbokUpdateException()
    {
        this.problemSource = new  ArrayList<DagbokException>();
    }

    public boolean containsError()
    {
        for(DagbokException d:problemSource)
        {
            if(d.containsError())
            {
                return true;
            }
        }

        return false;
    }

    public boolean containsWarning()
    {
        for(DagbokException d:problemSource)
        {
            if(d.containsWarning())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Example: journals with 1 and 2 warnings give 3.
     */
    public int getNoOfWarnings()
    {
        int warnings = 0;
        for(DagbokException d:problemSource)
        {
            warnings = warnings + d.getNoOfWarnings();
        }

        return warnings;
    }


    public int getNoOfErrors()
    {
        int warnings = 0;
        for(DagbokException d:problemSource)
        {
            warnings = warnings + d.getNoOfErrors();
        }

        return warnings;
    }

    public boolean isEmpty()
    {
        // True only when no journal container was added; a container that was added while itself
        // empty still makes this false.
        return problemSource.isEmpty();
    }

    public ArrayList<DagbokException> getProblemSource()
    {
        // Hands out the live list, so anything added through it is seen by every other method
        // here.
        return problemSource;
    }

    public boolean addProblem(DagbokException e)
    {
        return problemSource.add( e );
    }

    @Override
    public String getMessage()
    {
        // Each journal's message starts on a new line after the "Feil i dagbok:" heading; with no
        // journals only the heading is returned.
        StringBuffer b = new StringBuffer();
        b.append( "Feil i dagbok:" );
        for (DagbokException d : problemSource )
        {
            b.append( System.getProperty( "line.separator" ) );
            b.append( d.getMessage() );
        }
        return b.toString();
    }

}
