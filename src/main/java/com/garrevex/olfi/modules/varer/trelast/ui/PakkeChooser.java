/*
 * Lets the user pick which available packages go on an order line. The dialog shows a dual list of
 * the line's candidate packages next to a preview of the package last focused. Ok is enabled only
 * while the number of packages selected equals the line's quantity. Pressing Ok stores the choice
 * in pakkenr, passes it with the line and OrdreDAO to TrelastUtil.splitLinje and closes the
 * dialog; callers read the choice through getPakkenr afterwards.
 */
package com.garrevex.olfi.modules.varer.trelast.ui;

import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.duallist.GarrevexModel;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import com.jidesoft.swing.PartialSide;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PakkeChooser extends Dialog {

    private JButton okButton = new JButton();
    private linjeObject line = null;
    private JPanel mainPanel = new JPanel(new BorderLayout());
    private OrdreDAO ordreDao = null;
    private pakkenrDualList xz = null;
    private GarrevexModel model;
    private final PackageInformationComponent pdv = new PackageInformationComponent();
    /**
     * Stays null until Ok is pressed, so a cancelled dialog leaves getPakkenr returning null.
     */
    private Object[] pakkenr = null;

    public Object[] getPakkenr() {
        return pakkenr;
    }

    public PakkeChooser(linjeObject line, OrdreDAO ordreDao) {
        super(Workbench.getMainFrame());
        BigDecimal count = line.getAntall_1();
        count.setScale(2);

        setTitleAndIcons("Pakkeregistrering, (Antall pakker: " + line.getAntall_1() + ")",
                "Registrering av pakker på " + line.getVareid() + " - " + line.getVarenavn(),
                "images/16/box_edit.png", "images/32/box_edit.png");
        setResizable(true);
        // line must be set before build, since the dual list created there reads it for its
        // candidates, its preselection and the quantity check.
        this.line = line;
        this.ordreDao = ordreDao;

        build();
    }

    private void build() {
        mainPanel.add(buildGrid(), BorderLayout.CENTER);
        // An empty package gives the preview a model before any package has been focused.
        pdv.setModel(new trelast_pakkeObject());
        mainPanel.add(pdv, BorderLayout.EAST);

        okButton.setEnabled(false);

        mainPanel.setMinimumSize(new Dimension(768, 256));

        getMainPanel().add(mainPanel);

        createButtons();
    }

    private JPanel buildGrid() {
        JPanel x = new JPanel(new BorderLayout());

        // Candidates come from TrelastUtil.getLedigePakker for the line's vareid and lagerid;
        // constructing the list also runs setupRelations, which may add and preselect the line's
        // own package.
        xz = new pakkenrDualList(TrelastUtil.getLedigePakker(line.getVareid(), line.getLagerid()));

        x.add(xz, BorderLayout.CENTER);

        xz.setPreferredSize(new Dimension(256, 256));

        return x;
    }

    private void createButtons() {
        okButton.setEnabled(false);
        okButton.setAction(new AbstractAction("Ok") {

            @Override
            public void actionPerformed(ActionEvent e) {
                pakkenr = xz.getSelectedValues();
                TrelastUtil.splitLinje(line, xz.getSelectedValues(), ordreDao);
                updateOrdreGrid();
                dispose();
            }
        });
        // Sets the starting state from any preselection; later changes are handled by the
        // selection listener in the list. intValue truncates the quantity, so with antall 3.00 and
        // the line's one existing package preselected, Ok stays off until two more are chosen.
        okButton.setEnabled(xz.getModel().getSelectedIndices().length == line.getAntall_1().intValue());
        addButton(okButton, "AFFIRMATIVE");
        addCancelButton("Avbryt", ZDialog.CANCEL);
        // Ok is also the root pane's default button, so Enter triggers it once it is enabled.
        getRootPane().setDefaultButton(okButton);

    }

    private void updatePreview(String selected) {
        // Loads the first trelast_pakke row matching the line's vareid and the given package
        // number, and shows it in the preview.
        DBService historyObjectGetter = new DBService(trelast_pakkeObject.class);
        historyObjectGetter.addWhere("vareid", line.getVareid(), "=");
        historyObjectGetter.addWhere("pakkenr", selected, "=");
        historyObjectGetter.hente(ModelObject.DATA_FIRST, null);
        trelast_pakkeObject o = (trelast_pakkeObject) historyObjectGetter.getModel();
        pdv.setModel(o);
    }

    public void updateOrdreGrid() {
    }

    private class UnitRenderer extends DefaultListCellRenderer {

        /**
         * Last package number sent to the preview; the renderer runs on every repaint, so this
         * check keeps repaints from querying the database again.
         */
        private String lastFocused = null;

        @Override
        public Component getListCellRendererComponent(JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value instanceof String) {
                // The leading space is only for display; the trim below recovers the plain number.
                l.setText(" " + (String) value + "");
            }

            // Refresh the preview only when focus moves to another package
            String selectedValue = l.getText().trim();
            if (cellHasFocus && (lastFocused == null || !lastFocused.equals(selectedValue))) {
                lastFocused = selectedValue;
                updatePreview(selectedValue);
            }
            return l;
        }
    }

    private class pakkenrDualList extends DualList {

        pakkenrDualList getThis() {
            return this;
        }

        public pakkenrDualList(String[] possibleUnits) {

            getOriginalListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Tilgjengelige pakker:"));
            getSelectedListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Valgte pakker:"));

            // The four reorder buttons are hidden, so no ordering within the chosen list is
            // offered.
            setButtonVisible("moveUp", false);
            setButtonVisible("moveDown", false);
            setButtonVisible("moveToTop", false);
            setButtonVisible("moveToBottom", false);
            setupRelations(possibleUnits);
            setCellRenderer(new UnitRenderer());
            getModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {

                    if (!e.getValueIsAdjusting()) {

                    }
                }
            });

            // Ok is only enabled when exactly as many packages as ordered are selected
            getModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    int pakker = getModel().getSelectedIndices().length;
                    int best = line.getAntall_1().intValue();
                    if (pakker == best) {
                        okButton.setEnabled(true);
                    } else {
                        okButton.setEnabled(false);
                    }
                }
            });
        }

        private void setupRelations(String[] possibleUnits) {

            // Ok is enabled here when the line already has a package; createButtons then checks the
            // number of preselected packages against the ordered quantity.
            String v = line.getPakkenr();
            String[] vs = new String[0];

            // A package already on the line is added to the choices and preselected
            if (v != null && v.length() > 0) {
                okButton.setEnabled(true);

                vs = new String[]{v};

                // The line's package is appended after the candidates: for example, candidates P1
                // and P2 with line package P3 give P1, P2, P3, with P3 preselected.
                String[] possibleUnits2 = new String[possibleUnits.length + 1];

                for (int i = 0; i < possibleUnits.length; i++) {
                    possibleUnits2[i] = possibleUnits[i];
                }

                possibleUnits2[possibleUnits.length] = v;
                possibleUnits = possibleUnits2;
            }
            // The model is kept in the dialog's own model field, which the getModel override
            // returns.
            model = new GarrevexModel(possibleUnits, vs);
            setModel(model);
        }

        @Override
        public GarrevexModel getModel() {
            return model;
        }

    }
}
