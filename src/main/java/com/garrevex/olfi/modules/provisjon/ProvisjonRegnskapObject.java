/*
 * Pairs the general-ledger entries with the commission journal lines they belong to, held as two
 * lists that start out empty.
 */
package com.garrevex.olfi.modules.provisjon;

import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.provisjonsjournalObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Claste som inneholder info om provisjon
 */
public class ProvisjonRegnskapObject {

    /**
     * Package-visible and never null unless a setter is given null; both setters replace the list
     * reference instead of copying its contents.
     */
    List<hovedbokjournalObject> hovedbok = new ArrayList<hovedbokjournalObject>();
    List<provisjonsjournalObject> journal = new ArrayList<provisjonsjournalObject>();


    public List<hovedbokjournalObject> getHovedbok() {
        return hovedbok;
    }


    public void setHovedbok( List<hovedbokjournalObject> hovedbok) {
        this.hovedbok = hovedbok;
    }


    public List<provisjonsjournalObject> getJournal() {
        return journal;
    }


    public void setJournal( List<provisjonsjournalObject> journal) {
        this.journal = journal;
    }

    

    
}
