/*
 * Lets the user type free text that becomes text-only order lines. The text can replace an
 * existing block of text lines, be added under a parent line, or be inserted above or below a
 * clicked line. Every constructor first calls initComponents, which builds a combo over the
 * ordre_text table and a text area that is refilled from the TEXT column whenever the selection
 * changes. In the first two constructors, OK cuts the text into pieces of width 60, adds each
 * piece to the DAO's order lines with treatment 99, updates the order lines and closes the dialog.
 * The last two constructors also offer a button that deletes the selected ordre_text row.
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
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class OrderTextInserterDialog extends StandardDialog {

    /**
     * Lists ordre_text rows by ORDRE_TEXT_ID and BESKRIVELSE; each run of initComponents replaces
     * it with a new instance.
     */
    private IdNameJDataComboTable orderTextIdName;
    /**
     * Wraps actualTextArea and is passed as the first argument to the delete action's question and
     * message boxes.
     */
    private JScrollPane text;
    private JTextArea actualTextArea;
    private OrderTextInserterLayout layout;
    
    private final OrdreDAO ordreDAO;
    
    /**
     * Value set as behandling on every text line the two OK handlers in this class create.
     */
    private static final int TEXT_CHILD_LINE_TREATMENT = 99;
    
    /**
     * Edits an existing block of text lines: allTextLines is shown joined, and on OK it is removed
     * and replaced by new lines carrying gruppeid and the first old line's frahodeid and
     * fralinjeid.
     */
    public OrderTextInserterDialog(OrdreDAO ordreDAO, final int gruppeid, List<linjeObject> allTextLines) {
        super("Ordretekster", "Endre ordretekst", GarrevexIcons.getIcon("images/32/note.png"));
        this.ordreDAO = ordreDAO;
        
        initComponents(0);
                
        StringBuilder builder = new StringBuilder();
        
        for (linjeObject textLine : allTextLines) {
            builder.append(textLine.getVarenavn()).append("\r\n");
        }
        
        // Must come after initComponents, which creates the text area and fills it from the
        // combo's default selection; this overwrites that text. For lines "A" and "B" the area
        // shows "A\r\nB", because trim drops the final line break.
        this.getActualTextArea().setText(builder.toString().trim());
        
        this.addAffirmativeButton(new AbstractOkAction() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                String text = OrderTextInserterDialog.this.getActualTextArea().getText();
                
                //No text
                boolean removeAllTextLines = (text == null || text.trim().length() == 0);
                
                // Both stay 0 when allTextLines is empty, and the new lines then get 0. The
                // removeAllTextLines flag above is true for null, empty or whitespace-only text.
                int fralinjeid = 0;
                int frahodeid = 0;
                
                // Loops over a copy, so the iteration is independent of later changes to the
                // passed list.
                List<linjeObject> textLinesToReplace = new ArrayList<>(allTextLines);
                
                if (!textLinesToReplace.isEmpty()) {
                    
                    fralinjeid = textLinesToReplace.get(0).getFralinjeid();
                    frahodeid = textLinesToReplace.get(0).getFrahodeid();
                    
                    for (linjeObject line : textLinesToReplace) {
                        // A line counts as deleted only if slettLinjeObject returns true and the
                        // line is gone from the DAO's line list. The first failure shows an error
                        // and returns with the dialog open: lines deleted so far stay removed and
                        // no new lines are added.
                        if (!ordreDAO.slettLinjeObject(line) 
                                || ordreDAO.getOrdreLinjer().getLinjer().contains(line)) 
                        {
                            
                            MessageBox.createErrorMessageBox("Ordretekst", "Kunne ikke slette eksisterende ordretekst.").showDialog();
                            
                            return;
                        } else {
                            // The extra database delete happens only when the text was cleared,
                            // auto-save of lines is off and the line has a dbkey; replacing the
                            // text with new text never makes this call.
                            if (removeAllTextLines && 
                                    !ordreDAO.isAutoLagreLinje()
                                    && line.getDbkey() != null) 
                            {
                                ordreDAO.getOrdreLinjer().deleteInDb(line);
                            }
                        }
                    }
                }
                
                
                // Skipped when the text was cleared, so OK with empty text only removes the old
                // lines.
                if (!removeAllTextLines) {
                
                    // Each piece LineBreakUtil returns for width 60 becomes one visible line in
                    // the group.
                    for (String line : LineBreakUtil.breakTextIntoLines(text, 60)) {
                        linjeObject linjeObject = new linjeObject();
                        linjeObject.setVarenavn(line);
                        linjeObject.setSynlig(true);
                        linjeObject.setBehandling(TEXT_CHILD_LINE_TREATMENT);
                        linjeObject.setGruppeid(gruppeid);
                        
                        linjeObject.setFrahodeid(frahodeid);
                        linjeObject.setFralinjeid(fralinjeid);

                        ordreDAO.getOrdreLinjer().addLinje(linjeObject);
                    }
                }
                
                // Runs on both the replace and the clear path, just before the dialog closes.
                ordreDAO.getEventInterface().oppdaterOrdrelinjer(true ,false);

                OrderTextInserterDialog.this.dispose();
            }
        });
        
        this.addOtherButton(new SaveTextAction(this));
        
        this.addDefaultAbortButton();

    }
    
    
    /**
     * Adds new text lines for parent: they use parent's strukturid as gruppeid, copy its two
     * delivery dates and copy its lagerid only when it is positive.
     */
    public OrderTextInserterDialog(OrdreDAO ordreDAO, final linjeObject parent, final int lineIndex) {
        super("Ordretekster", "Legg til ordretekst", GarrevexIcons.getIcon("images/32/note.png"));
        initComponents(0);       
        
        this.ordreDAO = ordreDAO;
        
        this.addAffirmativeButton(new AbstractOkAction() {
            
            @Override
            public void actionPerformed(ActionEvent ae) {
                String text = OrderTextInserterDialog.this.getActualTextArea().getText();
                
                // Gives the parent a random strukturid only while it is 0, so the parent and its
                // new lines share one group id and later presses reuse it.
                if (parent.getStrukturid() == 0) {
                    parent.setStrukturid(OrdreUtils.getRandomInt());
                }
                
                for (String line : LineBreakUtil.breakTextIntoLines(text, 60)) {
                    linjeObject linjeObject = new linjeObject();
                    linjeObject.setVarenavn(line);
                    linjeObject.setSynlig(true);
                    linjeObject.setBehandling(TEXT_CHILD_LINE_TREATMENT);
                    linjeObject.setGruppeid(parent.getStrukturid());
                    
                    if(parent.getLagerid() > 0) {
                        linjeObject.setLagerid(parent.getLagerid());
                    }
                    
                    linjeObject.setLeveringsdato(parent.getLeveringsdato());
                    linjeObject.setLevdatoonsket(parent.getLevdatoonsket());
                    
                    ordreDAO.getOrdreLinjer().addLinje(linjeObject, -1);
                }
                
                // A zero strukturtypeid becomes 9 after the lines are added; a non-zero value is
                // kept.
                if (parent.getStrukturtypeid() == 0) {
                    parent.setStrukturtypeid(9);
                }
                
                ordreDAO.getEventInterface().oppdaterOrdrelinjer(true ,false);
                
                OrderTextInserterDialog.this.dispose();
            }
            
        
        });
        
        this.addOtherButton(new SaveTextAction(this));
        
        // Deletes the saved text chosen in the combo, not order lines.
        this.addHelpButton(new AbstractDeleteAction("Slett valgte") {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    IdNameJDataComboTable orderTextIdName = OrderTextInserterDialog.this.getOrderTextIdName();
                    String selectedId = orderTextIdName.getSelectedId();
                    // A null or empty selection shows a hint instead of deleting.
                    if (selectedId != null && !selectedId.isEmpty()) {
                        if (QuestionDialogHelper.showQuestionMessageBox(text, "Slett", "\u00d8nsker du \u00e5 slette tekst " + selectedId + "?")) {
                            // The row is removed by its ID through a prepared statement. An
                            // SQLException is only logged, and the dialog is closed afterwards in
                            // either case.
                            try (jData sql = new jData()) {
                                sql.updatePreparedStatment("delete from ordre_text where ORDRE_TEXT_ID = ?", new Object[] {selectedId});
                            } catch (SQLException ex) {
                                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                            }
                            OrderTextInserterDialog.this.dispose();
                        }
                    } else {
                        MessageBox.createMessageBox(text, "Velg tekst" ,"Du m\u00e5 velge tekst \u00e5 slette i nedtrekksmenyen").showDialog();
                    }
                } catch (NotFoundException ex) {
                    Logger.getLogger(OrderTextInserterDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        
        this.addDefaultAbortButton();
    }
    


    /**
     * Leaves OK handling to two actions that add the text above or below the line at clickedIndex;
     * both receive the DAO, clickedIndex and this dialog.
     */
    public OrderTextInserterDialog(OrdreDAO ordreDAO, final int clickedIndex) {
        super("Ordretekster", "Legg til ordretekst", GarrevexIcons.getIcon("images/32/note.png"));
        initComponents(0);
        
        this.ordreDAO = ordreDAO;

        this.addAffirmativeButton(new AddTextAboveCurrentLine(ordreDAO, clickedIndex, this));

        this.addAffirmativeButton(new AddTextBelowCurrentLine(ordreDAO, clickedIndex, this));

        this.addOtherButton(new SaveTextAction(this));

        // Same delete behaviour as in the parent-line constructor.
        this.addHelpButton(new AbstractDeleteAction("Slett valgte") {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    IdNameJDataComboTable orderTextIdName = OrderTextInserterDialog.this.getOrderTextIdName();
                    String selectedId = orderTextIdName.getSelectedId();
                    if (selectedId != null && !selectedId.isEmpty()) {
                        if (QuestionDialogHelper.showQuestionMessageBox(text, "Slett", "\u00d8nsker du \u00e5 slette tekst " + selectedId + "?")) {
                            try (jData sql = new jData()) {
                                sql.updatePreparedStatment("delete from ordre_text where ORDRE_TEXT_ID = ?", new Object[] {selectedId});
                            } catch (SQLException ex) {
                                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                            }
                            OrderTextInserterDialog.this.dispose();
                        }
                    } else {
                        MessageBox.createMessageBox(text, "Velg tekst" ,"Du m\u00e5 velge tekst \u00e5 slette i nedtrekksmenyen").showDialog();
                    }
                } catch (NotFoundException ex) {
                    Logger.getLogger(OrderTextInserterDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        
        this.addDefaultAbortButton();
    }

    /**
     * Builds fresh components on every call with defaultSelected as the combo's initial ID. It
     * hands the layout and this dialog to GroupUtil to put the new fields in place before the
     * layout becomes the view. The text is loaded at once, and the listener keeps it in step with
     * later selections.
     */
    private void initComponents(int defaultSelected) {
        layout = new OrderTextInserterLayout();

        orderTextIdName = new IdNameJDataComboTable("ORDRE_TEXT_ID","BESKRIVELSE", "ordre_text", null, true, GarrevexIcons.getIcon("images/16/note.png"), Integer.toString(defaultSelected), true);
        actualTextArea = new JTextArea();
        text = new JScrollPane(actualTextArea);
        
        orderTextIdName.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setTextFromOrderTextIdName();
            }
        });
        
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        
        setTextFromOrderTextIdName();

        setView(layout);

        layout.updateUI();
    }

    /**
     * Shows the TEXT of the selected ordre_text row. An empty selection, no matching row or a
     * NotFoundException clears the area. For example, selection 7 queries ORDRE_TEXT_ID = 7 and
     * shows that row's TEXT.
     */
    private void setTextFromOrderTextIdName() {
        try {
            String selectedId = orderTextIdName.getSelectedId();
            if (selectedId != null && !selectedId.isEmpty()) {
                jData sql = new jData();
                try {
                    sql.query("select TEXT from ordre_text where ORDRE_TEXT_ID = " + selectedId);
                    if (sql.gotoFirst()) {
                        actualTextArea.setText(sql.getPropertyString("TEXT"));
                    } else {
                        actualTextArea.setText("");
                    }
                } finally {
                    // Closes the connection even when the query throws.
                    sql.close();
                }
            } else {
                actualTextArea.setText("");
            }
        } catch (NotFoundException ex) {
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
     * Rebuilds every component with selectId selected, so any typed text is replaced by that row's
     * stored text.
     */
    public void refresh(int selectId) {
        this.initComponents(selectId);
    }

}
