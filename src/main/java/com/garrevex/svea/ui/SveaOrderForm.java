/*
 * Collects a company's address, contact details, bank account and acceptance of terms for an
 * order, prefilled from the current company and user. The constructor creates each public
 * component, then hands this form and its SveaOrderFormView to
 * GroupUtil.replaceAllComponentsFromClassBasedOnFieldName and adds the view, so every component
 * must exist before that last call.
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

public class SveaOrderForm extends JPanel{

    private final SveaOrderFormView view = new SveaOrderFormView();
    /**
     * Address of the terms document; it is used as the tooltip of visAvtale and opened in the
     * browser when that button is clicked.
     */
    public static final String AVTALE_LINK = "https://support.vendor.example/terms/avtalevilkar.pdf";
    public final String termsUrl = AVTALE_LINK;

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



    /**
     * Company and user values are read once here, so later changes to them do not show in an open
     * form.
     */
    public SveaOrderForm(Component owner){
        super(new BorderLayout());
        firmaNavn = new JLabel(Workbench.getFirma().getNavn());
        orgNummer = new JLabel(Workbench.getFirma().getOrgnr());
        adress = new JTextField(Workbench.getFirma().getAdresse1());
        zipCode = new JTextField(Workbench.getFirma().getPostnrid());
        zipArea = new JTextField(Workbench.getFirma().getPoststed());


        // The default is the company's invoice bank account; when it is found among all accounts
        // by bankkontoid, that list entry is selected. Otherwise the combo box keeps its first
        // entry selected.
        bankkontoObject defaultbankkonto = EntityService.get(bankkontoObject.class, Workbench.getFirma().getBankkontoidfaktura());
        List<bankkontoObject> kontos = EntityService.getAll(bankkontoObject.class);
        kontoNummer = new JComboBox<>(kontos.toArray());
        if(defaultbankkonto!=null){
            for (bankkontoObject b : kontos){
                if(defaultbankkonto.getBankkontoid() == b.getBankkontoid()){
                    kontoNummer.setSelectedItem(b);
                    break;
                }
            }
        }
        // Shows the account name followed by its number in angle brackets; for example, name Drift
        // and number 1234 display as Drift<1234>.
        kontoNummer.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                bankkontoObject p = (bankkontoObject) value;
                if (p != null) {
                    l.setText(p.getNavn() + "<"+p.getBankkontonr()+">");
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
                if(approveTerms.isSelected()){
                }
            }
        });




        // Styled with HTML and no border so that it looks like a blue underlined link.
        visAvtale = new JButton();
        visAvtale.setText("<HTML><FONT color=\"#000099\"><U>Vis avtale</U></FONT></HTML>");
        visAvtale.setHorizontalAlignment(SwingConstants.LEFT);
        visAvtale.setBorderPainted(false);
        visAvtale.setOpaque(false);
        visAvtale.setBackground(Color.WHITE);
        visAvtale.setToolTipText(termsUrl);
        visAvtale.addActionListener(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Where Desktop is not supported the button does nothing; an IOException from
                // browse is only printed.
                if (Desktop.isDesktopSupported()) {
                    try {
                        Desktop.getDesktop().browse(URI.create(termsUrl));
                    } catch (IOException ee) {
                        ee.printStackTrace();
                    }
                }
            }
        });


        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        add(view);

    }
}
