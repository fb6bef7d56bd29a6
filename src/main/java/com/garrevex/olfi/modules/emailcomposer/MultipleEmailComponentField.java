/*
 * A Swing panel that collects email addresses as removable buttons followed by a text field, laid
 * out left to right with wrapping. Text in the field becomes addresses through
 * addCurrentInputAsEmail, run by the field's action on Enter and on focus loss; a search dialog
 * bound to F9 and to the panel's border gives its tabs the input field. addEmail splits on
 * semicolons, keeps parts that match a simple pattern, and notifies listeners with a copy of the
 * list per change. The buttons are recreated only by rebuild, which addEmail and removeEmail do
 * not call themselves.
 */
package com.garrevex.olfi.modules.emailcomposer;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.gui.components.borders.StippledBorder;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.WrapLayout;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.emailcomposer.search.AddressbookSearchList;
import com.garrevex.olfi.modules.emailcomposer.search.CustomerOrSupplierSearchEmailComponent;
import com.garrevex.olfi.modules.emailcomposer.search.GarrevexUserEmailSearchComponent;
import com.garrevex.olfi.tool.intellihints.EmailIntelliHints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class MultipleEmailComponentField extends JPanel{
    
    
    /**
     * Kept in insertion order; the last entry is the one removed by Backspace on an empty field.
     */
    private final List<String> emails = new ArrayList<>();
    /**
     * Reports the size from UiUtils.overrideDimensionSize widened by 3 pixels, and the layout
     * reads this size again after each text change.
     */
    private final JTextField inputField = new JTextField()
    {

        @Override
        public Dimension getPreferredSize() {
            
            Dimension overrideDimensionSize = UiUtils.overrideDimensionSize(super.getPreferredSize(), 20, 20);
            
            return new Dimension(overrideDimensionSize.width + 3, overrideDimensionSize.height);
        }
        
        
    };
    
    /**
     * Copy-on-write, so the fire methods iterate over a snapshot and a listener may add or remove
     * listeners during a callback.
     */
    private final List<MultipleEmailComponentFieldListener> listeners = new CopyOnWriteArrayList<>();

    public MultipleEmailComponentField()
    {
        setLayout(new WrapLayout(FlowLayout.LEFT, 2, 1));
        // Clicking free space in the panel moves focus to the text field.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                inputField.requestFocusInWindow();
            }

        });
        // Every size, position or visibility change schedules a relayout.
        addComponentListener(new ComponentListener() {

            @Override
            public void componentResized(ComponentEvent e) {
                recalcPrefferedSizeAndLayout();
            }

            @Override
            public void componentMoved(ComponentEvent e) {
                recalcPrefferedSizeAndLayout();
            }

            @Override
            public void componentShown(ComponentEvent e) {
                recalcPrefferedSizeAndLayout();
            }

            @Override
            public void componentHidden(ComponentEvent e) {
                recalcPrefferedSizeAndLayout();
            }
        });
        
        setBackground(Color.WHITE);
        setBorder(new LineBorder(Color.DARK_GRAY, 1, false));
        // The action runs on Enter and only for non-empty text.
        inputField.setAction(new AbstractAction()
        {

            @Override
            public void actionPerformed(ActionEvent e) {
                
                if (inputField.getText() != null && !inputField.getText().isEmpty()){
                    if (addCurrentInputAsEmail()) {
                        // The refocus is queued with invokeLater so it runs after pending focus
                        // changes, such as the transferFocus started by the Enter key listener
                        // below.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                inputField.requestFocusInWindow();
                            }
                        });
                    }
                }
                
            }
        
        });
        // Leaving the field commits its text; text with no valid address stays in the field with a
        // red border.
        inputField.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                addCurrentInputAsEmail();
            }
        });
        
        // Each edit relayouts so that the field's width follows its text.
        inputField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                recalcPrefferedSizeAndLayout();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                recalcPrefferedSizeAndLayout();
            }

            @Override
            public void changedUpdate(DocumentEvent e) 
            {
                recalcPrefferedSizeAndLayout();
            }
        });
        
        AbstractAction abstractAction;
        // Builds a new search dialog on every use, with four tabs: address book, customer,
        // supplier and users.
        abstractAction = new AbstractAction("", GarrevexIcons.getIcon("images/16/searchfieldicon.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                
                StandardDialog sd = new StandardDialog(UiUtils.findWindow(inputField), "Finn epost","Søk opp epost addresse", GarrevexIcons.getIcon("images/32/mail_preferences.png"), true);
                
                StaticTabbedPane staticTabbedPane =new StaticTabbedPane("emailFieldSearch");
                
                ArrayList<TabComponentConstructor> tabList = new ArrayList<>();
                
                // Built before the tabs because its text field also serves as the dialog's default
                // focus component; the other three tabs create a new component on each
                // getComponent call.
                final AddressbookSearchList addressbookSearchList = new AddressbookSearchList(inputField, sd);
                
                tabList.add(new DefaultTabComponentConstructor("Tidligere brukte", new Color(138, 168, 228), Color.BLACK, GarrevexIcons.getIcon("images/16/address_book2.png")) {

                    @Override
                    public Component getComponent(StaticTabbedPane t) {
                        return addressbookSearchList;
                    }
                });
                
                tabList.add(new DefaultTabComponentConstructor("Kunde", new Color(180, 158, 222), Color.BLACK, GarrevexIcons.getIcon("images/16/businessmen.png")) {

                    @Override
                    public Component getComponent(StaticTabbedPane t) {
                        return new CustomerOrSupplierSearchEmailComponent(inputField, sd, true);
                    }
                });
                
                tabList.add(new DefaultTabComponentConstructor("Leverandør", new Color(255, 216, 105), Color.BLACK, GarrevexIcons.getIcon("images/16/factory.png")) {

                    @Override
                    public Component getComponent(StaticTabbedPane t) {
                        return new CustomerOrSupplierSearchEmailComponent(inputField, sd, false);
                    }
                });
                tabList.add(new DefaultTabComponentConstructor("Ziriusbrukere", new Color(183, 201, 151), Color.BLACK, GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {

                    @Override
                    public Component getComponent(StaticTabbedPane t) {
                        return new GarrevexUserEmailSearchComponent(inputField, sd);
                    }
                });
                
                
                staticTabbedPane.initStaticTabbedPane(tabList);
                
                
                sd.setView(staticTabbedPane);
                sd.setEscapeEnabled(true);
                sd.setPreferredSize(new Dimension(800, 400));
                sd.getButtonPanel().setVisible(false);
                sd.setDefaultFocusComponent(addressbookSearchList.getComponent().getField().getTextField());
                sd.pack();
                
                sd.setLocation(UiUtils.setLocationRelativeToComponentInsideGraphicsDevice(new Dimension(800, 400+40), inputField));
                sd.showDialog();
                
            }
            
        };
        
        // F9 opens the search only while the text field itself has focus.
        inputField.registerKeyboardAction(abstractAction, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), WHEN_FOCUSED);
        
        setBorder(UiUtils.createButtonizedBorder(this, abstractAction));
        inputField.setBorder(new EmptyBorder(0,1,1,1));
        SelectAllUtils.install(inputField);
        EmailIntelliHints emailIntelliHints = new EmailIntelliHints(inputField);
        
        emailIntelliHints.setExecuteAction(true);
        // Backspace on an empty field removes the last address button; Enter with no hint popup
        // open moves focus on, and the resulting focusLost commits the text again.
        inputField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                
                if (KeyEvent.VK_BACK_SPACE == e.getKeyCode())
                {
                    if ((inputField.getText() == null || inputField.getText().isEmpty()) )
                    {
                        removeLastAddedEmail();
                    }
                    
                }
                else if (KeyEvent.VK_ENTER == e.getKeyCode())
                {
                    if (!emailIntelliHints.isHintsPopupVisible())
                    {
                        inputField.transferFocus();
                    }
                }
            }
            
        });
        
        
        
        // Starts the layout with only the text field, since emails is empty at this point.
        rebuild();
    }
    
    /**
     * Deferred with invokeLater so it runs after the current event; the field's parent is this
     * panel from the constructor's rebuild on.
     */
    private void recalcPrefferedSizeAndLayout() {
        
        SwingUtilities.invokeLater(new Runnable()
        {

            @Override
            public void run() {
                
                inputField.invalidate();
                inputField.getParent().revalidate();
                inputField.getParent().repaint();
            }
        
        });
        
    }


    public boolean addMultipleEmailComponentFieldListener (MultipleEmailComponentFieldListener multipleEmailComponentFieldListener)
    {
        return listeners.add(multipleEmailComponentFieldListener);
    }
    
    public boolean removeMultipleEmailComponentFieldListener (Object multipleEmailComponentFieldListener)
    {
        return listeners.remove(multipleEmailComponentFieldListener);
    }
    
    
    public boolean addEmail(String mail)
    {
        if (mail != null)
        {
            String[] split = mail.split(";");
            boolean changed = false;
            for (String email : split) {
                if (isValidEmail(email))
                {
                    if (addEmailImpl(email))
                    {
                        changed = true;
                    }
                
                }
            }
            return changed;
        }
        return false;
    }
    
    public boolean removeEmail(String email) {
        return removeEmailImpl(email);
    }
    
    /**
     * Rebuilds only when an address was removed; an empty list returns false.
     */
    public boolean removeLastAddedEmail()
    {
        if (!emails.isEmpty())
        {
            if (removeEmail(emails.get(emails.size() - 1)))
            {
                rebuild();
                return true;
            }
        }
        return false;
    }
    
    /**
     * Sjekker om den gitte strengen er en gyldig epost adresse
     */
    public boolean isValidEmail(String string)
    {
        return string.matches("[^@]+@[^@]+\\.[^@]+");
    }
    
    private boolean addEmailImpl(String email)
    {
        // ArrayList.add always returns true, so duplicates are kept and every accepted part fires
        // emailAdded.
        if (emails.add(email))
        {
            fireEmailAdded(email);
            return true;
        }
        return false;
    }

    /**
     * List.remove drops the first equal entry and fires emailRemoved only if one was found.
     */
    private boolean removeEmailImpl(String email) {
        if (emails.remove(email))
        {
            fireEmailRemoved(email);
            return true;
        }
        return false;
    }
    
    /**
     * Final because the constructor calls it; creates one button per address in list order and
     * always puts the text field last.
     */
    public final void rebuild()
    {
        removeAll();
        for (String email : emails) {
            add(buildEmailButton(email));

        }
        add(inputField);
        revalidate();
        repaint();
    }

    /**
     * Returns the internal list itself, so changes made through it skip the listeners and show
     * only after rebuild.
     */
    public List<String> getEmails() {
        return emails;
    }

    public boolean addCurrentInputAsEmail()
    {
        if (inputField.getText() != null && !inputField.getText().isEmpty()){
            if (addEmail(inputField.getText())){
                inputField.setBorder(new EmptyBorder(1,1,1,1));
                inputField.setText("");
                rebuild();
                return true;
            } else {
                inputField.setBorder(new StippledBorder(Color.RED));
                inputField.invalidate();
                inputField.repaint();
                return false;
            }
        }
        else
        {
            inputField.setBorder(new EmptyBorder(1,1,1,1));
            inputField.invalidate();
            inputField.repaint();
        }
        return true;
    }

    /**
     * Clicking the button removes its address and rebuilds the panel.
     */
    private JideButton buildEmailButton(final String email) {
        JideButton jideButton = new JideButton(new AbstractAction(email, GarrevexIcons.getIcon("images/16/cancel_gray.png")){

            @Override
            public void actionPerformed(ActionEvent e) {
                if (removeEmail(email))
                {
                    rebuild();
                }
            }
        
        });
        jideButton.setButtonStyle(JideButton.FLAT_STYLE);
        
        // Text is placed left of the cancel icon.
        jideButton.setHorizontalTextPosition(JideButton.LEFT);
        return jideButton;
    }

    /**
     * Shows the field alone in a dialog for manual trying out.
     */
    public static void main(String[] args) {
        
        Component mouv = new MultipleEmailComponentField();
        JDialog jDialog = new JDialog();
        jDialog.getContentPane().add(UiUtils.wrapInBorderLayoutPanels(mouv, false));
        jDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jDialog.pack();
        jDialog.setVisible(true);
    }
    
    
    public JTextField getInputField() {
        return inputField;
    }
    
    private void fireEmailAdded(String email)
    {
        for (MultipleEmailComponentFieldListener listener : listeners) {
            // Each listener gets its own copy of the list, taken after the change.
            listener.emailAdded(email, new ArrayList<String>(emails));
        }
    }
    
    private void fireEmailRemoved(String email)
    {
        for (MultipleEmailComponentFieldListener listener : listeners) {
            listener.emailRemoved(email, new ArrayList<String>(emails));
        }
    }

}
