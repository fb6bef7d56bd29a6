/*
 * Lets the user choose which warehouses of a stock count go into an Excel count list, and whether
 * to restrict it to items with a registered quantity above 0. The JIDE StandardDialog builds the
 * banner, content and button panels through the create methods. Building the content creates the
 * list and vx fields, which the OK action reads when it runs ExcelUtil.CreateExcelTelleliste.
 * Opening the dialog sizes it to 400x400 and centres it on screen.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui;

import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.swing.CheckBoxList;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.jidesoft.swing.PartialSide;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.varetelling.excel.ExcelUtil;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;
import com.garrevex.olfi.modules.varer.varetelling.objects.Warehouse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

public class ExcelDialog extends StandardDialog {
    private BannerPanel headerPanel1 = null;
    /**
     * Provides the warehouses for the list and is passed on to the Excel export.
     */
    ItemCount itemcount;

    public ExcelDialog(ItemCount itemcount) throws HeadlessException {
        // Has no owner frame, so it is not tied to any parent window.
        super((Frame) null, "Excel liste");
        this.itemcount = itemcount;
    }

    public JComponent createBannerPanel() {

        headerPanel1 = new BannerPanel("Utvalg", "Du har valgt å opprette en telleliste i Excel.\nSett ønsket utvalg.", GarrevexIcons.getIcon("images/logos/logo_64x64.png"));
        headerPanel1.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel1.setBackground(Color.WHITE);
        headerPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        return headerPanel1;

    }

    public JComponent createContentPanel() {
        // GetListComp also assigns the list field that the OK action reads.
        JScrollPane x = GetListComp();
        x.setPreferredSize(new Dimension(250, 300));

        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

        panel.add(x, BorderLayout.CENTER);
        // getLagerstatus also assigns vx, so both fields exist once the content panel has been
        // built.
        panel.add(getLagerstatus(), BorderLayout.NORTH);
        return panel;
    }

    public ButtonPanel createButtonPanel() {
        try {
            ButtonPanel buttonPanel = new ButtonPanel();
            JButton okButton = new JButton();
            JButton cancelButton = new JButton();
            okButton.setName("Bruk");
            cancelButton.setName("CANCEL");
            buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
            buttonPanel.addButton(cancelButton, ButtonPanel.CANCEL_BUTTON);
            okButton.setAction(new AbstractAction("Bruk") {
                public void actionPerformed(ActionEvent e) {
                    setDialogResult(RESULT_AFFIRMED);
                    setVisible(false);
                    // dispose releases the window, but list and vx are still plain Swing objects
                    // holding their state. The reads below therefore still see the user's choices.
                    dispose();
                    List<Warehouse> xx = new ArrayList<Warehouse>();
                    // Each selected value is a ListUnit placed in the model by GetListComp, which
                    // makes the cast hold. If nothing is checked, an empty warehouse list is
                    // passed to the export.
                    Object[] selectedValues = list.getCheckBoxListSelectedValues();
                    for (int i = 0; i < selectedValues.length; i++) {
                        ListUnit unit = (ListUnit) selectedValues[i];
                        xx.add(unit.getWarehouse());
                    }
                    ExcelUtil.CreateExcelTelleliste(itemcount, xx, vx.isSelected());

                }
            });
            // Takes the cancel label from the look-and-feel's UIManager defaults, so it follows
            // the platform's locale text.
            cancelButton.setAction(new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")) {
                public void actionPerformed(ActionEvent e) {
                    setDialogResult(RESULT_CANCELLED);
                    setVisible(false);
                    dispose();
                }
            });
            setDefaultCancelAction(cancelButton.getAction());
            setDefaultAction(okButton.getAction());
            // Makes Enter trigger the OK action.
            getRootPane().setDefaultButton(okButton);
            buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            return buttonPanel;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

    public void setVisible(boolean b) {
        if (b) {
            // Applied only when showing. Hiding goes straight to the superclass, without packing
            // or moving the dialog.
            setPreferredSize(new Dimension(400, 400));

            pack();
            setLocationRelativeTo(null);
        }
        super.setVisible(b);
    }

    /**
     * Created in getLagerstatus. It is null until the content panel has been built.
     */
    JCheckBox vx = null;

    private JPanel getLagerstatus() {
        JPanel p = new JPanel(new BorderLayout());
        p.setBorder(BorderFactory.createCompoundBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Lagerstatus", TitledBorder.LEADING, TitledBorder.ABOVE_TOP), BorderFactory.createEmptyBorder(6, 0, 0, 0)));
        vx = new JCheckBox("Bare varer med registrert antall over 0");
        p.add(vx, BorderLayout.WEST);
        return p;
    }


    /**
     * Created in GetListComp. It holds ListUnit entries, one for each warehouse of the count.
     */
    CheckBoxList list = null;

    private JScrollPane GetListComp() {
        DefaultListModel model = new DefaultListModel();

        List<Warehouse> ll = itemcount.getWarehouseList();

        for (int i = 0; i < ll.size(); i++) {
            Warehouse l = ll.get(i);
            // Each warehouse is wrapped so the list shows its name through ListUnit.toString,
            // while the Warehouse object stays available for the export.
            model.addElement(new ListUnit(l.getId(), l.getName(), l));
        }

        list = new CheckBoxList(model) {};
        list.getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // All warehouses start checked, so pressing Bruk straight away exports every one of them.
        list.selectAll();
        list.setBorder(BorderFactory.createCompoundBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Utvalg lager", TitledBorder.LEADING, TitledBorder.ABOVE_TOP), BorderFactory.createEmptyBorder(6, 0, 0, 0)));
        return new JScrollPane(list);
    }

    /**
     * toString returns navn, which CheckBoxList uses as each row's text.
     */
    private class ListUnit {
        private int id = 0;
        private String navn;
        private Warehouse warehouse;

        ListUnit(int id, String name, Warehouse warehouse) {
            this.id = id;
            this.navn = name;
            this.warehouse = warehouse;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNavn(String navn) {
            this.navn = navn;
        }

        public void setWarehouse(Warehouse warehouse) {
            this.warehouse = warehouse;
        }

        public int getId() {
            return this.id;
        }

        public String getNavn() {
            return this.navn;
        }

        public Warehouse getWarehouse() {
            return warehouse;
        }

        public String toString() {
            return navn;
        }
    }
}
