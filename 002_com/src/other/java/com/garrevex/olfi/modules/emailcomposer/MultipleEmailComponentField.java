/*
 * Swing panel that collects several email addresses as removable flat buttons followed by a text
 * field for typing the next one. Typed text becomes addresses on Enter or when the field loses
 * focus. It is split on semicolons and each part is checked against a simple pattern; every added
 * or removed address fires the listeners with a copy of the current list. The address list is the
 * shared state: rebuild clears the panel and recreates one button per address, so changes made
 * through addEmail or removeEmail show only after rebuild. F9 or the border action opens a tabbed
 * search dialog whose components receive the input field.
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class MultipleEmailComponentField extends JPanel {
    
    /**
     * Addresses in the order they were added; ArrayList allows duplicates and each entry gets one
     * button in rebuild.
     */
    private final List<String> emails = new ArrayList<String>();
    
    private final JTextField inputField = new JTextField(){

        @Override
        public Dimension getPreferredSize() {
            // Takes the size UiUtils derives from the default preferred size with the values 20
            // and 20, then widens it by 3 pixels.
            final Dimension overrideDimensionSize = UiUtils.overrideDimensionSize(super.getPreferredSize(), 20, 20);
            return new Dimension(overrideDimensionSize.width+3,overrideDimensionSize.height);
        }
        
    };
    
    /**
     * Copy-on-write list, so a listener may add or remove listeners while an event is being fired.
     */
    private final List<MultipleEmailComponentFieldListener> listeners = new CopyOnWriteArrayList<MultipleEmailComponentFieldListener>();
    
    public MultipleEmailComponentField() {
        this.setLayout(new WrapLayout(FlowLayout.LEFT, 2, 1));
        // A click anywhere on the panel, including between address buttons, moves focus to the
        // text field.
        this.addMouseListener(new MouseAdapter(){
            @Override
            public void mousePressed(MouseEvent e) {
                inputField.requestFocusInWindow();
            }
        });
        
        // Every resize, move, show or hide schedules a relayout so the wrapping of buttons and
        // field follows the panel's size.
        this.addComponentListener(new ComponentListener() {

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
        this.setBackground(Color.WHITE);
        this.setBorder(new LineBorder(Color.DARK_GRAY, 1, false));
        
        // Runs when Enter is pressed in the field; non-empty text is turned into addresses.
        inputField.setAction(new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
                if (inputField.getText() != null && !inputField.getText().isEmpty()){
                    if (addCurrentInputAsEmail()) {
                        // Focus is requested later because rebuild has just removed the field from
                        // the panel and added it back.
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
        
        // Leaving the field also turns its text into addresses, so nothing typed is lost when the
        // user clicks elsewhere.
        inputField.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                addCurrentInputAsEmail();
            }

        });
        
        // Each text change can change the field's preferred width, so the wrapping layout is
        // recalculated.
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
            public void changedUpdate(DocumentEvent e) {
                recalcPrefferedSizeAndLayout();
            }

        });
        
        // Opens a modal dialog with four search tabs; each tab component gets the input field and
        // the dialog.
        AbstractAction abstractAction = new AbstractAction("", GarrevexIcons.getIcon("images/16/searchfieldicon.png")){
 
            @Override
            public void actionPerformed(ActionEvent e) {
                StandardDialog standardDialog = new StandardDialog(UiUtils.findWindow(inputField), "Finn epost", "Søk opp epost addresse", GarrevexIcons.getIcon("images/32/mail_preferences.png"), true);
            
                final StaticTabbedPane staticTabbedPane = new StaticTabbedPane("emailFieldSearch");
                final ArrayList<TabComponentConstructor> tabList = new ArrayList<TabComponentConstructor>();
                
                // The address-book list is created once and handed back for every request of its
                // tab, because its text field is also the dialog's default focus target.
                final AddressbookSearchList addressbookSearchList = new AddressbookSearchList(inputField, standardDialog);
                tabList.add(new DefaultTabComponentConstructor("Tidligere brukte", new Color(138, 168, 228), Color.BLACK, GarrevexIcons.getIcon("images/16/address_book2.png")) {

                    @Override
                    public Component getComponent(StaticTabbedPane tab) {
                        return addressbookSearchList;
                    }
                });
                
                tabList.add(new DefaultTabComponentConstructor("Kunde", new Color(180, 158, 222), Color.BLACK, GarrevexIcons.getIcon("images/16/businessmen.png")) {

                    @Override
                    public Component getComponent(StaticTabbedPane tab) {
                        // The last constructor argument selects customer search here (true) and
                        // supplier search in the next tab (false).
                        return new CustomerOrSupplierSearchEmailComponent(inputField, standardDialog, true);
                    }
                });
                
                tabList.add(new DefaultTabComponentConstructor("Leverandør", new Color(255, 216, 105), Color.BLACK, GarrevexIcons.getIcon("images/16/factory.png")) {

                    @Override
                    public Component getComponent(StaticTabbedPane tab) {
                        return new CustomerOrSupplierSearchEmailComponent(inputField, standardDialog, false);
                    }
                });
                
                tabList.add(new DefaultTabComponentConstructor("Ziriusbrukere", new Color(183, 201, 151), Color.BLACK, GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {

                    @Override
                    public Component getComponent(StaticTabbedPane tab) {
                        return new GarrevexUserEmailSearchComponent(inputField, standardDialog);
                    }
                });
                
               
                staticTabbedPane.initStaticTabbedPane(tabList);
                standardDialog.setView(staticTabbedPane);
                standardDialog.setEscapeEnabled(true);
                standardDialog.setPreferredSize(new Dimension(800, 400));
                // The dialog is closed by Escape or by the search components, so the standard
                // button panel is hidden.
                standardDialog.getButtonPanel().setVisible(false);
                standardDialog.setDefaultFocusComponent(addressbookSearchList.getComponent().getField().getTextField());
                
                standardDialog.pack();
                
                standardDialog.setLocation(UiUtils.setLocationRelativeToComponentInsideGraphicsDevice(new Dimension(800, 440), inputField));
                
                standardDialog.showDialog();
            }
        };
        
        // F9 opens the same search dialog, but only while the text field has focus.
        inputField.registerKeyboardAction(abstractAction, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), JComponent.WHEN_FOCUSED);
        
        // This border, built from the search action, replaces the line border set earlier.
        this.setBorder(UiUtils.createButtonizedBorder(this, abstractAction));
        
        
        inputField.setBorder(new EmptyBorder(0,1,1,1));
        
        // Installs JIDE's select-all behaviour on the field.
        SelectAllUtils.install(inputField);
        
        // Attaches address suggestions to the field; setExecuteAction(true) has the hints fire the
        // field's action when one is chosen.
        final EmailIntelliHints emailIntelliHints = new EmailIntelliHints(inputField);
        emailIntelliHints.setExecuteAction(true);
        
        inputField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Backspace in an empty field removes the last address, the way a chip input
                // deletes its last chip.
                if (KeyEvent.VK_BACK_SPACE == e.getKeyCode()) {
                    if (inputField.getText() == null || inputField.getText().isEmpty()){
                        removeLastAddedEmail();
                    }
                } else if (KeyEvent.VK_ENTER == e.getKeyCode()) {
                    // Enter moves focus on only when the suggestion popup is closed, so Enter can
                    // pick a hint instead.
                    if (!emailIntelliHints.isHintsPopupVisible()) {
                        inputField.transferFocus();
                    }
                }
            }
        });
        
        // Builds the first layout, which holds only the text field because the list starts empty.
        rebuild();
    }

    /**
     * Deferred to the event queue so it runs after the current event and the text or size change
     * that caused it.
     */
    private void recalcPrefferedSizeAndLayout() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                inputField.invalidate();
                // The parent is this panel once rebuild has added the field.
                inputField.getParent().revalidate();
                inputField.getParent().repaint();
            }
        });
    }
    
    public boolean addMultipleEmailComponentFieldListener(MultipleEmailComponentFieldListener multipleEmailComponentFieldListener) {
        return listeners.add(multipleEmailComponentFieldListener);
    }
    
    /**
     * Takes Object so any reference can be passed; returns false when it was not registered.
     */
    public boolean removeMultipleEmailComponentFieldListener(Object o) {
        return listeners.remove(o);
    }
    
    public boolean addEmail(String email) {
        if (email != null) {
            final String[] split = email.split(";");
            boolean changed = false;
            for (String splitted : split) {
                if (isValidEmail(splitted) && addEmailImpl(splitted)) {
                    changed = true;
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
     * Removes the final list entry and rebuilds the buttons; an empty list gives false.
     */
    public boolean removeLastAddedEmail() {
        if (!emails.isEmpty()) {
            if(removeEmail(emails.get(emails.size()-1))) {
                rebuild();
                return true;
            }
        }
        return false;
    }
    
    public boolean isValidEmail(String email){
        return email.matches("[^@]+@[^@]+\\.[^@]+");
    }
    
    private boolean addEmailImpl(String email) {
        // ArrayList.add always returns true, so every valid address is added and announced,
        // duplicates included.
        boolean added = emails.add(email);
        if (added) {
            fireEmailAdded(email);
            return true;
        }
        return false;
    }
    
    private boolean removeEmailImpl(String email) {
        // Removes only the first equal entry, so one of two duplicate addresses stays.
        boolean removed = emails.remove(email);
        if (removed) {
           fireEmailRemoved(email);
           return true;
        }
        return false;
    }
    
    /**
     * Final because the constructor calls it; subclasses cannot override a method that would run
     * before they are built.
     */
    public final void rebuild(){
        removeAll();
        for (String email : emails) {
            add(buildEmailButton(email));
        }
        add(inputField);
        revalidate();
        repaint();
    }
    
    /**
     * Returns the backing list itself, so changes made through it fire no listeners and show only
     * after rebuild.
     */
    public List<String> getEmails() {
        return emails;
    }
    
    public boolean addCurrentInputAsEmail() {
        if (inputField.getText() != null && !inputField.getText().isEmpty()) {
            if (addEmail(inputField.getText())) {
                inputField.setBorder(new EmptyBorder(1,1,1,1));
                inputField.setText("");
                rebuild();
                return true;
            } else {
                // When no part is valid the text stays and a red dotted border marks it.
                inputField.setBorder(new StippledBorder(Color.RED));
                inputField.invalidate();
                inputField.repaint();
                return false;
            }
        }
        // Empty input is no error: the border is reset and true is returned so callers keep focus
        // handling unchanged.
        inputField.setBorder(new EmptyBorder(1,1,1,1));
        inputField.invalidate();
        inputField.repaint();
        return true;
    }
    
    private JideButton buildEmailButton(final String email) {
        // The button's text is the address and a click removes it; the gray cancel icon sits right
        // of the text.
        JideButton jideButton = new JideButton(new AbstractAction(email, GarrevexIcons.getIcon("images/16/cancel_gray.png")){

            @Override
            public void actionPerformed(ActionEvent e) {
                if (removeEmail(email)) {
                    rebuild();
                }
            }
        });
        jideButton.setButtonStyle(JideButton.FLAT_STYLE);
        jideButton.setHorizontalTextPosition(SwingConstants.LEFT);
        return jideButton;
    }
    
    /**
     * Shows the field alone in a dialog for manual testing.
     */
    public static void main(String [] args){
        Component testComponent = new MultipleEmailComponentField();
        
        JDialog dialog = new JDialog();
        dialog.getContentPane().add(UiUtils.wrapInBorderLayoutPanels(testComponent, false));
        
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.pack();
        dialog.setVisible(true);
        
    }
    
    public JTextField getInputField() {
        return inputField;
    }
    
    private void fireEmailAdded(String email) {
        for (MultipleEmailComponentFieldListener multipleEmailComponentFieldListener : listeners) {
            // Each listener gets its own copy of the list taken after the change, so it cannot
            // alter the field's state.
            multipleEmailComponentFieldListener.emailAdded(email, new ArrayList<String>(emails));
        }
    }
    
    private void fireEmailRemoved(String email) {
        for (MultipleEmailComponentFieldListener multipleEmailComponentFieldListener : listeners) {
            multipleEmailComponentFieldListener.emailRemoved(email, new ArrayList<String>(emails));
        }
    }
}
