/*
 * Holds a copied order head together with its lines, which DeletedOrdersView reads back from the
 * CMS to restore an order. The lines list starts empty, so addLines works on a default-constructed
 * object; the two-argument constructor and setLines keep the caller's list itself.
 */
package com.garrevex.olfi.modules.ordre.deletedorders;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains a copy of existing database records
 */
public class DeletedOrderObject
{
    private hodeObject head;
    private List<linjeObject> lines = new ArrayList<>();

    public DeletedOrderObject()
    {
    }

    public DeletedOrderObject(hodeObject head, List<linjeObject> lines)
    {
        this.head = head;
        this.lines = lines;
    }

    public hodeObject getHead()
    {
        return head;
    }

    public void setHead(hodeObject head)
    {
        this.head = head;
    }

    public List<linjeObject> getLines()
    {
        return lines;
    }

    public void setLines(List<linjeObject> lines)
    {
        this.lines = lines;
    }
    
    /**
     * Appends through getLines, so the line goes into whichever list was last set.
     */
    public void addLines(linjeObject line)
    {
        this.getLines().add(line);
    }
}
