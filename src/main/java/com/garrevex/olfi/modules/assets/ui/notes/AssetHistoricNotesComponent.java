/*
 * A scrollable, read-only list of notes, one per rental record of the given asset, loaded once
 * through AssetDAO in the constructor. Each note's author label joins the rental's expense type
 * with the name of its customer, department, project or seller. The note's text and timestamp come
 * from the rental's text and from-date. build lays the notes out in a single column and shows a
 * titled border only when there is at least one note.
 */
package com.garrevex.olfi.modules.assets.ui.notes;

import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.gui.components.note.Note;
import com.garrevex.gui.components.note.NoteEntity;
import com.garrevex.gui.components.note.NoteView;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.assets.dataobjects.AssetDAO;
import com.garrevex.olfi.modules.assets.dataobjects.ExpensesType;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SpringLayout;

class AssetHistoricNotesComponent extends WhiteScroll
{

    private final String assetId;
    private final WhitePanel contentPane = new WhitePanel(new SpringLayout());
    private final List<anleggsregisterutleieObject> rentedHistory;

    AssetHistoricNotesComponent(String assetId)
    {
        this.assetId = assetId;
        // The history is read once here; later changes to the rentals are not reflected until a
        // new component is built.
        rentedHistory = AssetDAO.getAllRentObjectsForAsset(assetId);

        createNotes();
        // build must run after createNotes, because it sizes the grid from the number of note
        // views already added.
        build();
    }

    private void createNotes()
    {

        for (anleggsregisterutleieObject rented : rentedHistory)
        {

            Note note = new Note();
            ExpensesType type = ExpensesType.getExpensesTypeFromUtleie(rented);
            // The label starts with the type's text and then takes a name, for a customer rental
            // it is the type text, ": " and the customer name.
            String from = type.toString() + ": ";
            if (type == ExpensesType.CUSTOMER)
            {
                from += RecordNameUtil.getKundenavn(rented.getKundeid());
            } else if (type == ExpensesType.DEPARTMENT)
            {
                from += RecordNameUtil.getAvdelingNavn(rented.getAvdelingid());
            } else if (type == ExpensesType.PROJECT)
            {
                from += RecordNameUtil.getProsjektNavn(rented.getProsjektid());
            } else
            {
                from += RecordNameUtil.getSelgerNavn(rented.getSelgerid());
            }
            note.setAuthor(from);
            note.setNote(rented.getText());

            note.setTimestamp(rented.getFradato());
            // note type for rental notes
            note.setType(NoteEntity.EXTERNAL);

            contentPane.add(new NoteView(note));

        }
    }

    private void build()
    {
        // One row per note in a single column, with 10-pixel initial offsets and padding between
        // cells.
        SpringUtilities.makeCompactGrid(contentPane, contentPane.getComponentCount(), 1, 10, 10, 10, 10);
        if (contentPane.getComponentCount() > 0)
        {
            // The title border only appears when there are notes; an asset with no rentals gets no
            // border.
            this.setBorder(BorderFactory.createTitledBorder("Utleienotater"));
        } else
        {
            this.setBorder(null);
        }
        this.setViewportView(contentPane);
    }

}
