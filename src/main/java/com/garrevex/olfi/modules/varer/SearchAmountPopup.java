/*
 * Dialog that asks how many of one item to add to an order, then appends a new order line with
 * that quantity. As a JIDE StandardDialog, it builds itself by calling the banner, content and
 * button factory methods. The quantity holder is created in the content method, so the OK action
 * depends on that method having run. The grid is used only to find the owner window. The order
 * form supplies the order data and is refreshed after the line is added.
 */
package com.garrevex.olfi.modules.varer;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class SearchAmountPopup  extends StandardDialog{


    private varerObject v=null;
    private ValueModel m = null;
    private BannerPanel headerPanel1=null;
    private JTextField textField=null;

    private dataGrid t;


    private varerObject o;
    private OrdreForm of;


    public SearchAmountPopup(dataGrid t, varerObject o, OrdreForm of)
            throws HeadlessException {
        super(UiUtils.findWindow(t), "Ny ordrelinje");
        setResizable(false);
        this.o=o;
        this.t=t;
        this.of=of;

    }


    public JComponent createBannerPanel() {
        // The banner shows the number and name of the item passed to the constructor above the
        // question.
        headerPanel1 = new BannerPanel("Legg til vare", "Varenr: "+o.getVareid()
                +"\nNavn: "+o.getVarenavn()+"\n\n"+
                "Hvor mange ønsker du å legge til av denne varen?\n", GarrevexIcons.getIcon("images/logos/logo_64x64.png"));
        headerPanel1.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel1.setBackground(Color.WHITE);
        headerPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));


        return headerPanel1;
    }


    public JComponent createContentPanel() {
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        JLabel label = new JLabel("Antall: ");
        JLabel tamp = new JLabel("                   ");
        // Together with setLabelFor below, the mnemonic moves focus to the quantity field.
        label.setDisplayedMnemonic('M');
        label.setHorizontalAlignment(SwingConstants.CENTER);



        // The quantity starts at 1, so pressing Enter at once adds a single unit.
        m = new ValueHolder(new BigDecimal("1"));

        textField = CustomComponentFactory.createBigDecimalField(m);

        textField.setPreferredSize(new Dimension(100, 20));
        textField.setMinimumSize(new Dimension(100, 20));

        label.setLabelFor(textField);

        JPanel topPanel = new JPanel(new BorderLayout(6, 6));
        topPanel.add(label, BorderLayout.BEFORE_LINE_BEGINS);
        topPanel.add(textField, BorderLayout.CENTER);
        panel.add(topPanel, BorderLayout.WEST);


        setInitFocusedComponent(textField);
        return panel;
    }


    public ButtonPanel createButtonPanel() {
        ButtonPanel buttonPanel = new ButtonPanel();
        JButton okButton = new JButton();
        JButton cancelButton = new JButton();
        okButton.setName("OK");
        cancelButton.setName("CANCEL");

        buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
        buttonPanel.addButton(cancelButton, ButtonPanel.CANCEL_BUTTON);

        // configure actions on the buttons.'
        okButton.setAction(ok);
        // Cancel marks the result as cancelled, then hides and disposes the dialog without
        // touching the order.
        cancelButton.setAction(new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")) {
            public void actionPerformed(ActionEvent e) {
                setDialogResult(RESULT_CANCELLED);
                setVisible(false);
                dispose();
            }
        });
        // Registers the two actions as the dialog's default and cancel actions, and makes OK the
        // root pane's default button so Enter presses it.
        setDefaultCancelAction(cancelButton.getAction());
        setDefaultAction(okButton.getAction());
        getRootPane().setDefaultButton(okButton);

        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        return buttonPanel;
    }

    private Action ok = new AbstractAction(UIManager.getString("OptionPane.okButtonText")) {

        public void actionPerformed(ActionEvent e) {

            // The order form's data is cast to OrdreDAO; a form holding any other data fails here
            // with a ClassCastException.
            OrdreDAO dd= (OrdreDAO)of.data;
            linjeObject l=dd.getNewOrdreLinje();
            l.setVareid(o.getVareid());

            // The same quantity goes into antallbestilt, antall_1 and antall; typing 3 sets all
            // three to 3.
            l.setAntallbestilt((BigDecimal)m.getValue());
            l.setAntall_1((BigDecimal)m.getValue());
            l.setAntall((BigDecimal)m.getValue());
            dd.getOrdreLinjer().addLinje(l);
            // Totals are recalculated after the line is added, so the order includes the new
            // quantity.
            dd.calculateOrdre();
            setDialogResult(RESULT_AFFIRMED);
            dispose();
            // Once the dialog is disposed, the order table is redrawn and focus returns to the
            // form's item-number field for the next entry.
            of.updateTable(true,false);
            of.focusMerchandiseId();

        }
    };

    public void setVisible(boolean b) {
        if (b)
        {
            // Size and position are applied only when showing; setLocationRelativeTo(null) centres
            // the dialog on the screen.
            setPreferredSize(new Dimension(500,224));
            pack();
            setLocationRelativeTo(null);
        }
        super.setVisible(b);
    }

}
