/*
 * Builds an order form whose fields are prefilled from the current company and user. The company
 * name and organisation number appear as labels, the address and contact data as editable fields,
 * and bank accounts as a combo box preselected to the company's invoice account. A link-styled
 * button opens the terms in a browser, and two checkboxes record acceptance and VAT status. All
 * fields are public, and at the end they are handed together with SveaOrderFormView to GroupUtil
 * before that view is added, so every field must be assigned before that call.
 */
package com.garrevex.svea.ui;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.utilities.GroupUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SveaOrderForm extends JPanel {

    private final SveaOrderFormView view = new SveaOrderFormView();
    /**
     * Used both as the button's tooltip and as the address opened on click.
     */
    public final String termsUrl = "https://support.vendor.example/2019/07/31/svea-avtale/";

    public final JLabel firmaNavn;
    public final JLabel orgNummer;
    public final JTextField adress;
    public final JTextField zipCode;
    public final JTextField zipArea;

    public final JTextField contactName;
    public final JTextField contactEmail;
    public final JTextField contactPhone;
    public final JComboBox kontoNummer;
    public final JButton visAvtale;
    public final JCheckBox approveTerms = new JCheckBox("Jeg har lest og akseptert vilkårene");
    public final JCheckBox mvaPliktig = new JCheckBox("Mva pliktig");

    public SveaOrderForm(Component owner) {
        super(new BorderLayout());

        firmaNavn = new JLabel(Workbench.getFirma().getNavn());
        orgNummer = new JLabel(Workbench.getFirma().getOrgnr());
        adress = new JTextField(Workbench.getFirma().getAdresse1());
        zipCode = new JTextField(Workbench.getFirma().getPostnrid());
        zipArea = new JTextField(Workbench.getFirma().getPoststed());
        // Looks up the company's invoice account by id; if nothing is found, the combo keeps its
        // default first item.
        bankkontoObject defaultbankkonto = EntityService.get(bankkontoObject.class, Workbench.getFirma().getBankkontoidfaktura());

        List<bankkontoObject> kontos = EntityService.getAll(bankkontoObject.class);
        kontoNummer = new JComboBox(kontos.toArray());
        if (defaultbankkonto != null) {
            for (bankkontoObject b : kontos) {
                // Matches by account id and then selects the list element itself, because the
                // combo box selection must be one of its own items rather than the separately
                // fetched object.
                if (defaultbankkonto.getBankkontoid() == b.getBankkontoid()) {
                    kontoNummer.setSelectedItem(b);
                    break;
                }
            }

        }

        kontoNummer.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value != null) {
                    bankkontoObject p = (bankkontoObject) value;
                    // Shows each account as its name followed by its number in angle brackets,
                    // such as "Drift<12345678903>".
                    l.setText(p.getNavn() + "<" + p.getBankkontonr() + ">");
                }
                return l;
            }
        });
        contactName = new JTextField(Workbench.getUser().getNavn());
        contactEmail = new JTextField(Workbench.getUser().getEmail());
        contactPhone = new JTextField(Workbench.getUser().getMobil());

        approveTerms.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (approveTerms.isSelected()) {
                }
            }
        });
        visAvtale = new JButton();
        visAvtale.setText("<HTML><FONT color=\"#000099\"><U>Vis avtale</U></FONT></HTML>");
        visAvtale.setHorizontalAlignment(SwingConstants.LEFT);
        visAvtale.setBorderPainted(false);
        visAvtale.setOpaque(false);
        visAvtale.setBackground(Color.WHITE);
        visAvtale.setToolTipText(termsUrl);
        // The click does nothing when Desktop is not supported, and browse failures are only
        // printed.
        visAvtale.addActionListener(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (Desktop.isDesktopSupported()) {
                    try {
                        Desktop.getDesktop().browse(URI.create(termsUrl));
                    } catch (IOException ee) {
                        ee.printStackTrace();
                    }
                }
            }

        });
        
        // This call must come after every field above is assigned, since it receives this fully
        // built form.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

        add(view);
    }

}
