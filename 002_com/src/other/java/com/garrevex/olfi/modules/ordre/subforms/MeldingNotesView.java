/*
 * Shows one stored note (a melding record) as a NotesView card and supplies Swing actions to edit
 * or delete it. The static createModel turns the record and its seller and message-type lookups
 * into a NotesModel before the superclass is built. EditNoteAction and DeleteNoteAction each hold
 * the record and an optional Refreshable, write the change through EntityService, then call
 * refresh() if a Refreshable was given. Both actions are always created, but the double-click edit
 * and the context menu are attached only when a Refreshable is passed in.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.meldingstypeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.notes.NotesModel;
import com.garrevex.gui.components.notes.NotesView;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MeldingNotesView extends NotesView {

    private final meldingObject src;
    private final Refreshable refreshable;

    /**
     * Builds the display model in one pass. A missing seller gives an empty name and no author
     * title. Because the type name is concatenated with "", a lookup that returns null becomes the
     * string "null", which is then replaced by "Ordre". For example, an external note of unknown
     * type by seller "Ola" gets the title "Ordre (Ekstern) Ola".
     */
    public static NotesModel createModel(meldingObject src) {
        NotesModel notesModel = new NotesModel();

        selgerObject selger = EntityService.get(selgerObject.class, src.getSelgerid());
        String selgernavn = selger == null ? "" : selger.getNavn();
        String meldingstype = EntityService.getName(meldingstypeObject.class, src.getMeldingstypeid()) + "";
        if ("null".equalsIgnoreCase(meldingstype)) {
            meldingstype = "Ordre";
        }
        String title = meldingstype + " " + (src.getInternt() ? "(Intern)" : "(Ekstern)") + " " + selgernavn;

        // Internal notes keep the shared summary background; external ones get a light blue
        // background so the two kinds are told apart at a glance.
        Color bg = ColorConstants.SUM_BACKGROUND_COLOR;
        if (!src.getInternt()) {
            bg = new Color(230, 247, 255);
        }

        notesModel.setDate(src.getRegdato());
        notesModel.setContentBackgroundColor(bg);
        notesModel.setTitle(title);
        notesModel.setAuthor(selger);
        if (selger != null) {
            notesModel.setAuthorTitle("Registrert av: ");
        }
        notesModel.setContent(src.getTekst());

        return notesModel;
    }

    /**
     * Opens a modal dialog with the note text, an internal flag and a message-type combo, all
     * pre-filled from the record, and saves the record only if the dialog is confirmed.
     */
    public static class EditNoteAction extends AbstractAction {

        private final meldingObject src;
        private final Refreshable refreshable;

        public EditNoteAction(meldingObject m, Refreshable refreshable) {
            super("Endre notat", GarrevexIcons.getIcon("images/16/edit.png"));
            this.src = m;
            this.refreshable = refreshable;
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            JTextArea note = new JTextArea(src.getTekst(), 15, 60);
            note.setLineWrap(true);
            note.setWrapStyleWord(true);

            // The combo is pre-selected with the record's current type id, passed as a string.
            IdNameJDataComboTable meldingsTypeCombo = new IdNameJDataComboTable("meldingstypeid", "navn", "meldingstype", false, GarrevexIcons.getIcon("images/16/note.png"), src.getMeldingstypeid() + "");

            JCheckBox internMelding = new JCheckBox("Intern", src.getInternt());

            List<Pair<String, Component>> componentList = new ArrayList<Pair<String, Component>>();

            componentList.add(new Pair<String, Component>("Notat", new JScrollPane(note)));

            componentList.add(new Pair<String, Component>("Intern", internMelding));
            componentList.add(new Pair<String, Component>("Meldingstype", meldingsTypeCombo));

            // A null result means the dialog was cancelled, so the record is left untouched.
            List<Pair<String, Component>> showDialogInCenter = (List) StandardDialog.createInputDialog(null, "Endre notat", null, componentList).showDialogInCenter();

            if (showDialogInCenter != null) {
                String text = note.getText();
                src.setTekst(text);

                try {
                    // If the combo's selected id is not an integer, the exception is swallowed and
                    // the record keeps its previous type id.
                    src.setMeldingstypeid(Integer.parseInt(meldingsTypeCombo.getSelectedId()));
                } catch (Exception eee) {
                }
                src.setInternt(internMelding.isSelected());

                EntityService.save(src);

                if (refreshable != null) {
                    refreshable.refresh();
                }
            }

        }

    }

    /**
     * Asks for confirmation, then deletes the stored note and refreshes the caller if one was
     * given.
     */
    public static class DeleteNoteAction extends AbstractAction {

        private final meldingObject src;
        private final Refreshable refreshable;

        public DeleteNoteAction(meldingObject m, Refreshable refreshable) {
            super("Slett notat", GarrevexIcons.getIcon("images/16/garbage.png"));
            this.src = m;
            this.refreshable = refreshable;
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            if (QuestionDialogHelper.showQuestionMessageBox("Slett notat", "Er du sikker på du vil slette noatet")) {
                // The record is fetched again by its id, and that copy is deleted, not the
                // instance held by the action.
                meldingObject melding = EntityService.get(meldingObject.class, src.getMeldingid() + "");
                EntityService.del(melding);
                if (refreshable != null) {
                    refreshable.refresh();
                }
            }

        }
    }

    AbstractAction slettNotatAction;
    AbstractAction endreNotatAction;

    public MeldingNotesView(meldingObject src, boolean scrollable, final Refreshable refreshable) {
        super(createModel(src), scrollable);
        this.src = src;
        this.refreshable = refreshable;

        // Both actions are built even when refreshable is null, so the getters below never return
        // null after construction.
        endreNotatAction = new EditNoteAction(src, refreshable);
        slettNotatAction = new DeleteNoteAction(src, refreshable);

        // Without a Refreshable the view is display-only: no double-click edit and no context
        // menu. OrderNotes' list renderer passes a non-null one, so the menu is attached there
        // too.
        if (refreshable != null) {

            addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        // A double click runs the edit action directly with a null event, which
                        // the action does not read.
                        endreNotatAction.actionPerformed(null);
                    }
                }

            });

            JPopupMenu notesMenu = new JPopupMenu();
            notesMenu.add(endreNotatAction);
            notesMenu.add(slettNotatAction);
            setComponentPopupMenu(notesMenu);
        }
    }

    public meldingObject getSrc() {
        return src;
    }

    public AbstractAction getSlettNotatAction() {
        return slettNotatAction;
    }

    public AbstractAction getEndreNotatAction() {
        return endreNotatAction;
    }

}
