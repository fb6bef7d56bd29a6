/*
 * Swing panel that gathers the details for the agreement form and writes them into a shared
 * NordeaPdfModel. The constructor pre-fills firm name, org number and address from the current
 * firm, and the contact fields from the current user. It lists every bank account and KID format,
 * preselecting the firm's defaults when they are found. The view and this panel are handed to
 * GroupUtil before the view is added, so every widget field is assigned first. bind then copies
 * the current widget values into the model each time OK is pressed.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nordea;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.NotNull;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.kidformatObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.utilities.GroupUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NordeaOcrControllerPDF extends JPanel
{
    private final NordeaOcrViewPDF view = new NordeaOcrViewPDF();
    /**
     * Name and org number are labels, so the user cannot edit them; bind reads their text back.
     */
    private final JLabel firmaNavn;
    private final JLabel orgNummer;
    private final JTextField
            adress, zipCode,
            zipArea,
            contactName,
            contactEmail,
            contactPhone;

    private final JComboBox kontoNummer;
    private final JCheckBox eGiro = new JCheckBox("Aktiver innhenting av innbetalinger (eGiro / Cremul)");
    private final JCheckBox approveInCN = new JCheckBox("Godkjenn alle utbetaling også i Corporate Nettbank");
    /**
     * Not final: the constructor replaces this box and setKid1 may swap it later, and bind reads
     * whichever box is current.
     */
    private JComboBox<kidformatObject> kid1 = new JComboBox<>();
    private final NordeaPdfModel model;
    /**
     * Null until the first bind; after that, the account that bind last put into the model's list.
     */
    private bankkontoObject boundKonto;
    
    public NordeaOcrControllerPDF(final Component owner, final NordeaPdfModel model)
    {
        super(new BorderLayout());
        this.model = model;
        firmaNavn = new JLabel(Workbench.getFirma().getNavn());
        orgNummer = new JLabel(Workbench.getFirma().getOrgnr());
        this.adress = new JTextField(Workbench.getFirma().getAdresse1());
        this.zipCode = new JTextField(Workbench.getFirma().getPostnrid());
        this.zipArea = new JTextField(Workbench.getFirma().getPoststed());

        // May be null when no account matches the firm's invoice account id; the combo box then
        // keeps its default first selection.
        final bankkontoObject defaultbankkonto = EntityService.get(bankkontoObject.class, Workbench.getFirma().getBankkontoidfaktura());
        final List<bankkontoObject> kontos = EntityService.getAll(bankkontoObject.class);
        kontoNummer = new JComboBox(kontos.toArray());
        if (defaultbankkonto != null)
        {
            for (bankkontoObject b : kontos)
            {
                // Matching by id selects the list's own instance rather than the separately loaded
                // one.
                if (defaultbankkonto.getBankkontoid() == b.getBankkontoid())
                {
                    kontoNummer.setSelectedItem(b);
                    break;
                }
            }
        }

        kontoNummer.setRenderer(new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                final JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                final bankkontoObject p = (bankkontoObject) value;
                // Shows the name, then the account number in angle brackets; for example, name
                // Drift and number 12345678903 give Drift<12345678903>.
                l.setText(p.getNavn() + "<" + p.getBankkontonr() + ">");
                return l;
            }
        });

        this.contactName = new JTextField(Workbench.getUser().getNavn());
        this.contactEmail = new JTextField(Workbench.getUser().getEmail());
        this.contactPhone = new JTextField(Workbench.getUser().getMobil());
        final kidformatObject defaultFirmaKid = EntityService.get(kidformatObject.class, Workbench.getFirma().getKidformatid());

        final List<kidformatObject> kids = EntityService.getAll(kidformatObject.class);
        kid1 = new JComboBox<kidformatObject>(kids.toArray(new kidformatObject[]{}));

        if (defaultFirmaKid != null)
        {
            for (kidformatObject b : kids)
            {
                if (defaultFirmaKid.getKidformatid() == b.getKidformatid())
                {
                    kid1.setSelectedItem(b);
                    break;
                }
            }
        }
        kid1.setRenderer(new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                final JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                final kidformatObject p = (kidformatObject) value;
                // Modulus true displays as mod 11 and false as mod 10, the same mapping
                // NetsPDFFormFiller uses. The length is the character count of the format, so a
                // seven-character format reads Lengde 7.
                final String modulus = p.getModulus() ? "11" : "10";
                String kidformat = p.getKidformat() + "";
                int lengde = kidformat.length();
                l.setText(p.getNavn() + " mod " + modulus + " Lengde " + lengde);
                return l;
            }
        });
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        add(view);
    }

    /**
     * Copies the widget values into the shared model and returns it. Each call replaces the
     * account this panel added to getBankAccounts on an earlier call.
     */
    public NordeaPdfModel bind()
    {
        model.setKidFormat((kidformatObject) this.kid1.getSelectedItem());
        model.setContactPersonName(this.contactName.getText().trim());
        model.setContactPersonEmail(this.contactEmail.getText().trim());
        // The address is stored untrimmed, unlike the other text values.
        model.setAddress(this.adress.getText());
        // Postcode and place are joined with one space; for example, 0150 and Oslo give 0150 Oslo.
        model.setZipCodeAndArea(NotNull.notNull(this.zipCode.getText()) + " " + NotNull.notNull(this.zipArea.getText()));
        model.setOrganizationNumber(this.orgNummer.getText().trim());
        model.setName(this.firmaNavn.getText().trim());
        // Removing the previous selection before adding the new one keeps repeated OK presses from
        // piling accounts into the list.
        model.getBankAccounts().remove(boundKonto);
        boundKonto = (bankkontoObject) this.kontoNummer.getSelectedItem();
        model.getBankAccounts().add(boundKonto);
        model.setContactPersonPhone(this.contactPhone.getText().trim());
        model.seteGiro(eGiro.isSelected());
        model.setApprovePostsInCN(approveInCN.isSelected());
        return model;
    }
    
    public JComboBox getKid1()
    {
        return kid1;
    }

    public void setKid1(JComboBox kid1)
    {
        this.kid1 = kid1;
    }
}
