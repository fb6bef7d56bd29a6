/*
 * Builds a form that binds the properties of the Ingbilag given to the constructor through a
 * JGoodies PresentationModel. It swaps named placeholder components in a designed form for bound
 * fields, and attaches search lookups to the supplier, currency, seller, department and two
 * dimension fields. The bank account field gets a toolbar border whose icon shows whether the
 * cleaned number is valid for the current supplier. Its popup menu holds an action that copies one
 * of the supplier's stored accounts into b, and a focus listener checks the number when focus
 * moves to another component. build must finish before activate or either bank account helper
 * runs, because it creates levid and bankkontonr.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jeta.forms.components.panel.FormPanel;
import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.ToolbarBorder;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.imports.valutaImport;
import com.garrevex.olfi.modules.innkjop.ledger.eb.LedgerEb;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.modules.search.SearchFieldUtil;
import com.garrevex.olfi.view.forms.MainForm;
import com.garrevex.workflow.flow.editors.BankAccountField;
import com.garrevex.workflow.flow.editors.SupplierBankAccountRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * The super call passes a form key and a display title; all components are added to this panel's
 * centre by build.
 */
public class Nokkelopplysninger extends MainForm {

    /**
     * Assigned once in the constructor before build; every bound field reads and writes it, and
     * the rate action and the bank account logic read and write it directly.
     */
    private Ingbilag b = null;
    private JComponent levid = null;
    private JComponent vkode = null;
    private JComponent selger = null;
    private JComponent avdeling = null;
    private JComponent prosjekt = null;
    private JComponent dimensjon1 = null;
    private JComponent dimensjon2 = null;
    /**
     * Created in build; the focus listener, updateBankAccountActions and the supplier account
     * action all read its current text, so it is null until build has run.
     */
    JTextField bankkontonr = null;
    /**
     * Never placed in the layout here; it is used only as the first argument of the StandardDialog
     * constructor in the supplier account action.
     */
    private final JLabel validation = new JLabel((Icon)null, JLabel.LEFT);

    /**
     * Wired to the DKURS button in build; each press looks up a rate for b's current currency code
     * and stores it with setValutakurs.
     */
    public Action oppdaterkurs = new AbstractAction("Oppdater") {
        {
            putValue(SHORT_DESCRIPTION, "Oppdater");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
           b.setValutakurs(valutaImport.getKurs(b.getValutakode()));
        }
    };
    private ActivityChooser structureChooser;

    /**
     * If build throws, the exception is printed and construction still completes with whatever
     * components were added up to that point.
     */
    public Nokkelopplysninger(Ingbilag b) {
        super("nokkelopplysninger", "Nøkkelopplysninger");
        try {
            this.b=b;
            build();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void build() throws Exception {

        // Each getModel call below returns the value model for one property of b, so edits in a
        // field are written back to that property.
        PresentationModel model = new PresentationModel(b);

        FormPanel panel = new FormPanel("forms/INNGBILAG_1.jfrm");

        panel.setBorder(BorderUtil.createRoundCornerBorder("Nøkkelopplysninger"));
        panel.setBackground(Color.WHITE);
        panel.setOpaque(true);
        add(panel, BorderLayout.CENTER);
        panel.getButton("DKURS").setAction(oppdaterkurs);

        // Only EB is replaced through the top-level accessor; every other placeholder is replaced
        // through the nested accessor named NO.
        panel.getFormAccessor().replaceBean("EB", new LedgerEb(b));
        // Kept in a field so activate can focus it and so a search lookup can be attached to it at
        // the end of build.
        levid = CustomComponentFactory.createIntegerField(model.getModel("leverandorid"),true,false,false);
        levid.setName("LEVERANDORID");
        
        panel.getFormAccessor("NO").replaceBean("LEVERANDORID", levid);

        JComponent field = CustomComponentFactory.createTextField(model.getModel("leverandornavn"),true);
        
        panel.getFormAccessor("NO").replaceBean("LEVERANDORNAVN", field);
        // Name fields like this one are display-only, so they are taken out of the focus cycle and
        // lose their border.
        field.setFocusable(false);
        field.setBorder(null);
        
        field = CustomComponentFactory.createComboDateField(model.getModel("fakturadato"));
        panel.getFormAccessor("NO").replaceBean("FAKTURADATO", field);
        
        field = CustomComponentFactory.createComboDateField(model.getModel("forfallsdato"));
        panel.getFormAccessor("NO").replaceBean("FORFALLSDATO", field);
     
        field = CustomComponentFactory.createTextField(model.getModel("kid"),true);
        panel.getFormAccessor("NO").replaceBean("KID", field);
         
        vkode = CustomComponentFactory.createTextField(model.getModel("valutakode"),true);
        panel.getFormAccessor("NO").replaceBean("VALUTAKODE", vkode);
        vkode.setName("VALUTAKODE");
        
        field = CustomComponentFactory.createTextField(model.getModel("valutanavn"),true);        
        panel.getFormAccessor("NO").replaceBean("VALUTANAVN", field);
        field.setFocusable(false);
        field.setBorder(null);
        
        field = CustomComponentFactory.createBigDecimalField(model.getModel("valutakurs"),true);                 
        
        panel.getFormAccessor("NO").replaceBean("VALUTAKURS", field);
      
        bankkontonr = CustomComponentFactory.createTextField(model.getModel("bankkonto"),true);
        // Installing the ToolbarBorder here, before the field is placed in the form, creates the
        // popup menu; updateBankAccountActions later finds the same border and sets its icon.
        JPopupMenu menu = getToolbarBorderForComponent(bankkontonr).getMenu();
        menu.add(bankAccountFromSupplierAction);
        panel.getFormAccessor("NO").replaceBean("KONTONR", bankkontonr);
         
        bankkontonr.addFocusListener(new FocusListener() {

            // This flag is set when focus leaves to nothing or to the root pane, which happens
            // when the window itself loses focus. Any focusGained clears the flag again, so a real
            // focus move after returning to the window still runs the check.
            boolean halt = false;
            
            @Override
            public void focusGained(FocusEvent e) {
                // Both branches clear halt, so any focus gain re-enables the check for the next
                // focus loss.
                if (e.getOppositeComponent() != null && !(e.getOppositeComponent() instanceof JRootPane)) {
                    halt = false;
                    return;
                }
                halt = false;
            }

            @Override
            public void focusLost(FocusEvent e) {
                System.err.println(e.getOppositeComponent());
                if (halt) {
                    return;
                }
                // The check runs only when focus goes to a real component. Losing focus to nothing
                // or to the root pane sets halt, and every later loss is ignored until focus is
                // gained again.
                if (e.getOppositeComponent() != null && !(e.getOppositeComponent() instanceof JRootPane)) {
                    checkBankAccount();
                   return;
             
                }
                halt = true;
            }

            private void checkBankAccount() {
                // The check is skipped when no supplier is set or the field is empty; the icon is
                // still refreshed at the end.
                if ((b.getLeverandorid() != 0) && (!bankkontonr.getText().isEmpty())) {
                    String cleanBankAccountNo = BankAccountField.cleanBankAccountNo(bankkontonr.getText());
                    int bankAccountIdForSupplier = leverandorUtil.getBankAccountIdForSupplier(b.getLeverandorid(), cleanBankAccountNo);
                    // A negative id means no stored account of this supplier matched the cleaned
                    // number, so a dialog to pick an account to edit is shown.
                    if (bankAccountIdForSupplier < 0) {

                        BankAccountField.showSelectBankAccountToEdit(b.getLeverandorid(), cleanBankAccountNo);
                    }
                    System.out.println("Skal sette focus neste felt..");
                    // The cleaned number is written back to b whether or not a matching account
                    // was found.
                    b.setBankkonto(cleanBankAccountNo);
                    // Focus is moved to the next field after the check.
                    bankkontonr.transferFocus();
                }
                updateBankAccountActions();
            }
        });
         
        field = CustomComponentFactory.createTextField(model.getModel("fakturanr"),true);
        panel.getFormAccessor("NO").replaceBean("FAKTURANR", field);
         
        // Binds three linked choosers to the project, section and activity id properties, passing
        // one filter string for each level.
        structureChooser = new ActivityChooser("prosjektid", "avsnittid","aktivitetid",model," passiv=0 "," MATERIELL = 1 "," MATERIELL = 1 ");           
         
        panel.getFormAccessor("NO").replaceBean("project", structureChooser.getProjects());            
        panel.getFormAccessor("NO").replaceBean("section", structureChooser.getSections());
        panel.getFormAccessor("NO").replaceBean("activity", structureChooser.getActivities());
              
        selger = CustomComponentFactory.createTextField(model.getModel("selgerid"),true);
        panel.getFormAccessor("NO").replaceBean("SELGERID", selger);
        selger.setName("SELGERID");
              
        avdeling = CustomComponentFactory.createTextField(model.getModel("avdelingid"),true);
        panel.getFormAccessor("NO").replaceBean("AVDELINGID", avdeling);
        avdeling.setName("AVDELINGID");
                
        dimensjon1 = CustomComponentFactory.createTextField(model.getModel("dimensjon1id"),true);
        panel.getFormAccessor("NO").replaceBean("DIMENSJON1ID", dimensjon1);
        dimensjon1.setName("DIMENSJON1ID");
        
        dimensjon2 = CustomComponentFactory.createTextField(model.getModel("dimensjon2id"),true);
        panel.getFormAccessor("NO").replaceBean("DIMENSJON2ID", dimensjon2);
        dimensjon2.setName("DIMENSJON2ID");
        
        // Unlike the earlier name fields, these keep their border and are only removed from the
        // focus cycle.
        field = CustomComponentFactory.createTextField(model.getModel("selgernavn"),true);
        panel.getFormAccessor("NO").replaceBean("SELGERNAVN", field);
        field.setFocusable(false);
        
        field = CustomComponentFactory.createTextField(model.getModel("avdelingnavn"),true);
        panel.getFormAccessor("NO").replaceBean("AVDELINGNAVN", field);
        field.setFocusable(false);
        
        field = CustomComponentFactory.createTextField(model.getModel("dimensjon1navn"),true);
        panel.getFormAccessor("NO").replaceBean("DIMENSJON1NAVN", field);
        field.setFocusable(false);
        
        field = CustomComponentFactory.createTextField(model.getModel("dimensjon2navn"),true);
        panel.getFormAccessor("NO").replaceBean("DIMENSJON2NAVN", field);
        field.setFocusable(false);
      
        // Each lookup is keyed by a string name and writes the chosen id into the given value
        // model.
        SearchFieldUtil.addSearch("leverandorObject", levid, model.getModel("leverandorid"));
        SearchFieldUtil.addSearch("valutaObject", vkode, model.getModel("valutakode"));
        SearchFieldUtil.addSearch("selger", selger, model.getModel("selgerid"));
        SearchFieldUtil.addSearch("avdeling", avdeling, model.getModel("avdelingid"));
        SearchFieldUtil.addSearch("dimensjon1Object", dimensjon1, model.getModel("dimensjon1id"));
        SearchFieldUtil.addSearch("dimensjon2Object", dimensjon2, model.getModel("dimensjon2id"));

        // Sets the initial icon from the values b held when the form was built.
        updateBankAccountActions();
    }

    /**
     * Field initializers run before the constructor body, so this action already exists when build
     * adds it to the popup menu. It can also be triggered with Ctrl+F.
     */
    private final Action bankAccountFromSupplierAction = new AbstractAction("Hent fra leverandør", GarrevexIcons.getIcon("images/16/import.png")) {
        {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            final StandardDialog<Integer> accountChooserdialog = new StandardDialog<Integer>(validation, "Velg konto", "Velg konto du vil oppdatere",
                    GarrevexIcons.getIcon("images/32/question.png"), true);

            // The combo offers every stored account of the current supplier; if the list is empty,
            // nothing can be selected and Bruk only shows a message.
            List<bankkonto_leverandorObject> l = leverandorUtil.getBankAccountsForSupplier(b.getLeverandorid());
            final JComboBox jComboBox = new JComboBox(l.toArray());
            jComboBox.setRenderer(new SupplierBankAccountRenderer());
            JPanel jPanel = new JPanel(new BorderLayout());
            jPanel.add(jComboBox);
            jPanel.setBorder(new EmptyBorder(20, 20, 20, 20));
            accountChooserdialog.setView(jPanel);
            // The default exit value stays 0 unless Bruk accepts a selection. Aborting or closing
            // the dialog therefore leaves b unchanged.
            accountChooserdialog.setExitValue(0);

            accountChooserdialog.addAffirmativeButton(new AbstractOkAction("Bruk") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    Object selectedItem = jComboBox.getSelectedItem();
                    if (selectedItem != null) {
                        // This value is compared after showDialogInCenter returns to detect that a
                        // selection was accepted.
                        accountChooserdialog.setExitValue(1337);
                        accountChooserdialog.dispose();
                    } else {
                        MessageBox.showMessageBox(accountChooserdialog, "Velg konto", "Du må velge en konto!");
                    }
                }
            });
            accountChooserdialog.addDefaultAbortButton();
            Integer showDialogInCenter = accountChooserdialog.showDialogInCenter();
            if (showDialogInCenter == 1337) {
                bankkonto_leverandorObject selectedItem = (bankkonto_leverandorObject)jComboBox.getSelectedItem();
                // TODO Her kan det være en iban, men skal vi koble det opp mot den gamle kolonnen?
                if (selectedItem.getBankkonto() != null && !selectedItem.getBankkonto().isEmpty()) {
                    b.setBankkonto(selectedItem.getBankkonto());
                } else {
                    b.setBankkonto(selectedItem.getIban());
                }
            }
            // The icon is refreshed and the field redrawn even when the dialog was aborted; focus
            // then moves on only if the field still owns it.
            updateBankAccountActions();
            bankkontonr.revalidate();
            bankkontonr.repaint();

            if (bankkontonr.isFocusOwner()) {
                bankkontonr.transferFocus();
            }
        }
    };

    /**
     * Shows a warning icon only when a supplier is set and the cleaned field text is not valid for
     * it. With a supplier id of null or 0 the check icon is shown whatever the text holds.
     */
    private void updateBankAccountActions() {
        Integer supplierId = b.getLeverandorid();
        final ToolbarBorder toolbarBorderForComponent = getToolbarBorderForComponent(bankkontonr);
        if ((supplierId != null) && (supplierId != 0)) {
            String bankAccount = BankAccountField.cleanBankAccountNo(bankkontonr.getText());
            if (!leverandorUtil.isBankAccountValidForSupplier(supplierId, bankAccount)) {
                toolbarBorderForComponent.setIcon(GarrevexIcons.getIcon("images/16/warning.png"));
                return;
            }
        }
        toolbarBorderForComponent.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
    }

    /**
     * Returns the component's existing ToolbarBorder, or installs a new one. The Shift+Enter
     * binding that opens the border's popup menu just below the field is registered only on first
     * install, so repeated calls do not add it twice.
     */
    private ToolbarBorder getToolbarBorderForComponent(final JComponent component) {
        Border border = component.getBorder();
        if (border instanceof ToolbarBorder) {
            return (ToolbarBorder) border;
        } else {
            final ToolbarBorder toolbarBorder = new ToolbarBorder(component);
            component.setBorder(toolbarBorder);
            component.registerKeyboardAction(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    JPopupMenu menu = toolbarBorder.getMenu();
                    if (menu != null) {
                        menu.show(component, 0, component.getHeight());
                    }
                }
            }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            return toolbarBorder;
        }
    }

    @Override
    public void activate() {

        // Both focus requests are queued instead of run at once, so they happen after events
        // already waiting on the event queue.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                levid.requestFocus();
                // Request focus once more on a later event cycle
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        levid.requestFocus();
                    }
                });
            }
        });
    }
}
