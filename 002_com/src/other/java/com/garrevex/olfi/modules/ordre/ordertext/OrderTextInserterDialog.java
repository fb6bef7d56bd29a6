/*
 * Dialog for writing order text lines: a combo over the ordre_text table picks a stored text, its
 * TEXT column is loaded into an editable text area, and the constructor that was used decides what
 * the affirmative button does with that text. The list-editing and parent-child constructors split
 * the area into lines through LineBreakUtil and add them via OrdreDAO. They then ask the event
 * interface to refresh the order lines and dispose the dialog. Two constructors also offer
 * deleting the selected stored text. initComponents creates the combo and text area that every
 * button action reads.
 */
package com.garrevex.olfi.modules.ordre.ordertext;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.ordertext.actions.AddTextAboveCurrentLine;
import com.garrevex.olfi.modules.ordre.ordertext.actions.AddTextBelowCurrentLine;
import com.garrevex.olfi.modules.ordre.ordertext.actions.SaveTextAction;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class OrderTextInserterDialog extends StandardDialog {

    /**
     * Recreated with text, actualTextArea and layout on every initComponents call, so code should
     * reach it through the getter after a refresh.
     */
    private IdNameJDataComboTable orderTextIdName;
    private JScrollPane text;
    /**
     * Holds the text the affirmative actions split into lines; it is overwritten whenever the
     * combo selection changes.
     */
    private JTextArea actualTextArea;
    private OrderTextInserterLayout layout;
    private final OrdreDAO ordreDAO;

    /**
     * Behandling value set on every linjeObject this dialog creates.
     */
    private static final int TEXT_CHILD_LINE_TREATMENT = 99;

    /**
     * For inserting/edit new line at actual index
     */
    public OrderTextInserterDialog(final OrdreDAO ordreDAO, final int clickedIndex) {
        super("Ordretekster", "Legg til ordretekst", GarrevexIcons.getIcon("images/32/note.png"));
        // Passes 0 as the preselected id and loads the matching text, if any, into the area.
        initComponents(0);
        this.ordreDAO = ordreDAO;
        // Both actions receive clickedIndex and this dialog; where the text ends up is decided
        // inside those action classes.
        addAffirmativeButton(new AddTextAboveCurrentLine(ordreDAO, clickedIndex, this));
        addAffirmativeButton(new AddTextBelowCurrentLine(ordreDAO, clickedIndex, this));
        addOtherButton(new SaveTextAction(this));
        // Removes the stored text picked in the combo from ordre_text after a yes/no question;
        // with nothing selected it only shows a message.
        addHelpButton(new AbstractDeleteAction("Slett valgte") {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    final IdNameJDataComboTable orderTextIdName = getOrderTextIdName();
                    final String selectedId = orderTextIdName.getSelectedId();
                    if (selectedId == null || selectedId.isEmpty()) {
                        MessageBox.createMessageBox(text, "Velg tekst", "Du må velge tekst å slette i nedtrekksmenyen").showDialog();
                    }
                    else {
                        if (QuestionDialogHelper.showQuestionMessageBox(text, "Slett", "Ønsker du å slette tekst " + selectedId + "?")) {
                            final String query = "delete from ordre_text where ORDRE_TEXT_ID = ?";
                            try (final jData sql = new jData()) {
                                sql.updatePreparedStatment(query, new Object[] { selectedId });
                            }
                            catch (final SQLException ex) {
                                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                            }
                            dispose();
                        }
                    }
                }
                catch (final NotFoundException ex) {
                    Logger.getLogger(OrderTextInserterDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        addDefaultAbortButton();
    }

    /**
     * For editing a whole list
     */
    public OrderTextInserterDialog(final OrdreDAO ordreDAO, final List<linjeObject> allTextLines) {
        super("Ordretekster", "Endre ordretekst", GarrevexIcons.getIcon("images/32/note.png"));
        this.ordreDAO = ordreDAO;
        initComponents(0);
        // Joins each line's varenavn with CRLF. breakTextIntoLines later turns CRLF back into
        // single breaks, so unchanged lines shorter than 60 characters come back as they were,
        // apart from the trim at both ends.
        final StringBuilder s = new StringBuilder();
        for (final linjeObject l : allTextLines) {
            s.append(l.getVarenavn()).append("\r\n");
        }
        actualTextArea.setText(s.toString().trim());

        addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Read before the deletes below and shared by every new line so they stay in one
                // group; allTextLines must not be empty, or get(0) throws.
                final int gruppeid = allTextLines.get(0).getGruppeid();
                // first - delete all of them
                for (final linjeObject l : allTextLines) {
                    ordreDAO.slettLinjeObject(l);
                }
                final String text = getActualTextArea().getText();
                if (!text.isEmpty()) {
                    // Lines under 60 characters stay whole, and longer ones wrap after a space or
                    // tab. A 130-character word with no blank becomes 58 characters plus "-", then
                    // 58 plus "-", then the last 14.
                    for (final String line : LineBreakUtil.breakTextIntoLines(text, 60)) {
                        final linjeObject linjeObject = new linjeObject();
                        linjeObject.setVarenavn(line);
                        linjeObject.setSynlig(true);
                        linjeObject.setBehandling(TEXT_CHILD_LINE_TREATMENT);
                        linjeObject.setGruppeid(gruppeid);

                        ordreDAO.getOrdreLinjer().addLinje(linjeObject);
                    }
                }

                // Runs once, after all lines are added, and only then is the dialog closed.
                ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
                dispose();
            }
        });
        addOtherButton(new SaveTextAction(this));
        addDefaultAbortButton();
    }

    /**
     * For inserting/edit new line at actual index
     */
    public OrderTextInserterDialog(final OrdreDAO ordreDAO, final linjeObject parent, final int lineIndex) {
        super("Ordretekster", "Legg til ordretekst", GarrevexIcons.getIcon("images/32/note.png"));
        initComponents(0);
        this.ordreDAO = ordreDAO;
        addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Unlike the list constructor, the text is not checked for emptiness: an empty
                // area still yields one line with an empty varenavn, because splitting "" gives
                // one empty string.
                final String text = getActualTextArea().getText();

                // The new lines point at the parent through its strukturid, so a parent still at 0
                // first gets a random id from 0 to 9999.
                if (parent.getStrukturid() == 0) { // must have something to refer to
                    parent.setStrukturid(new Random().nextInt(10000));
                }

                for (final String line : LineBreakUtil.breakTextIntoLines(text, 60)) {
                    final linjeObject linjeObject = new linjeObject();
                    linjeObject.setVarenavn(line);
                    linjeObject.setSynlig(true);
                    linjeObject.setBehandling(TEXT_CHILD_LINE_TREATMENT);
                    linjeObject.setGruppeid(parent.getStrukturid());

                    ordreDAO.getOrdreLinjer().addLinje(linjeObject, -1);
                }

                // A parent whose strukturtypeid is still 0 is given 9 after its child lines are
                // added.
                if (parent.getStrukturtypeid() == 0) {
                    parent.setStrukturtypeid(9);
                }

                ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
                dispose();
            }
        });
        addOtherButton(new SaveTextAction(this));
        addHelpButton(new AbstractDeleteAction("Slett valgte") {
            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    final IdNameJDataComboTable orderTextIdName = getOrderTextIdName();
                    final String selectedId = orderTextIdName.getSelectedId();
                    if (selectedId == null || selectedId.isEmpty()) {
                        MessageBox.createMessageBox(text, "Velg tekst", "Du må velge tekst å slette i nedtrekksmenyen").showDialog();
                    }
                    else {
                        if (QuestionDialogHelper.showQuestionMessageBox(text, "Slett", "Ønsker du å slette tekst " + selectedId + "?")) {
                            final String query = "delete from ordre_text where ORDRE_TEXT_ID = ?";
                            try (final jData sql = new jData()) {
                                sql.updatePreparedStatment(query, new Object[] { selectedId });
                            }
                            catch (final SQLException ex) {
                                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                            }
                            dispose();
                        }
                    }
                }
                catch (final NotFoundException ex) {
                    Logger.getLogger(OrderTextInserterDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        addDefaultAbortButton();
    }

    private void initComponents(final int defaultSelected) {
        layout = new OrderTextInserterLayout();
        // Shows ORDRE_TEXT_ID and BESKRIVELSE from ordre_text; defaultSelected is passed as a
        // string id to preselect.
        orderTextIdName = new IdNameJDataComboTable("ORDRE_TEXT_ID", "BESKRIVELSE", "ordre_text", null, true, GarrevexIcons.getIcon("images/16/note.png"),
                Integer.toString(defaultSelected), true);
        actualTextArea = new JTextArea();
        text = new JScrollPane(actualTextArea);

        // Every selection change reloads the area from the database, replacing anything the user
        // typed.
        orderTextIdName.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                setTextFromOrderTextIdName();
            }
        });
        // Called only after every field above is assigned, because it is handed this dialog and
        // the new layout.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        // Fills the area for the initial selection directly, without waiting for a combo event.
        setTextFromOrderTextIdName();
        setView(layout);
        layout.updateUI();
    }

    /**
     * Loads TEXT for the selected id. An empty selection, a missing row and a NotFoundException
     * all leave the area empty.
     */
    private void setTextFromOrderTextIdName() {
        try {
            final String selectedId = orderTextIdName.getSelectedId();
            if (selectedId != null && !selectedId.isEmpty()) {
                final jData sql = new jData();
                try {
                    sql.query("select TEXT from ordre_text where ORDRE_TEXT_ID = " + selectedId);
                    if (sql.gotoFirst()) {
                        actualTextArea.setText(sql.getPropertyString("TEXT"));
                    }
                    else {
                        actualTextArea.setText("");
                    }
                }
                finally {
                    // Closes sql even if the query throws.
                    sql.close();
                }
            }
            else {
                actualTextArea.setText("");
            }
        }
        catch (final NotFoundException ex) {
            actualTextArea.setText("");
        }

    }

    public JTextArea getActualTextArea() {
        return actualTextArea;
    }

    public IdNameJDataComboTable getOrderTextIdName() {
        return orderTextIdName;
    }

    /**
     * Rebuilds every component and the layout, with selectId preselected. The button actions fetch
     * the combo and area through the getters, and the delete messages use the text field, so they
     * all work on the new components.
     */
    public void refresh(final int selectId) {
        initComponents(selectId);
    }
}
