/*
 * Shows a modal dialog for writing an SMS, with a recipient field, a sender chosen from a list, a
 * wrapping text area and character and message counters. Most state lives in JGoodies value
 * models. The text, recipient and counter fields are bound to them, and listeners keep the counts
 * and counter visibility in step with them. The no-argument constructor builds everything; the
 * other constructors chain to it and then set the recipient and message. The send action, shared
 * by the toolbar button and the File menu, checks the recipient and text, copies them and the
 * chosen sender into the action, and then hands over to the base `SendSms` behaviour.
 */
package com.garrevex.olfi.modules.eniro.sms;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.eniro.sms.actions.SendSms;
import com.garrevex.olfi.modules.eniro.sms.actions.ShowAddressBook;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

public class SmsEditor extends JDialog {

    /**
     * Runs in place of the base action so that fields are checked and copied in first. Any failed
     * check shows an error box and returns before the base `actionPerformed` is reached.
     */
    private final Action send = new SendSms() {

        @Override
        public void actionPerformed(ActionEvent e) {

            if (toPhoneNo.getValue() != null) {
                this.setSmsToNumber(toPhoneNo.getValue().toString());
            } else {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil fra-adresse", "Du må sette fra adresse").showDialog();
                return;
            }

            // A null or empty message is refused, so an SMS is never sent with no text.
            if (text.getValue() != null && text.getValue().toString().length() > 0) {
                this.setSmsText(text.getValue().toString());
            } else {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ingen melding", "Du har ikke satt noen melding!").showDialog();
                return;
            }
            
            // The sender is whatever entry the combo box shows, taken at the moment of sending.
            this.setSmsFrom(fromAddresses.getSelectedItem().toString());

            super.actionPerformed(e);
        }
    };
    /**
     * The two flags drive the View menu check boxes; their listeners show or hide the matching
     * label and counter.
     */
    private final ValueModel showNoOfChars = new ValueHolder(true);
    private final ValueModel showNoOfMessages = new ValueHolder(true);
    private final ValueModel toPhoneNo = new ValueHolder();
    private final ValueModel text = new ValueHolder("");
    /**
     * Counts updated by the text listener and shown read-only in the bottom toolbar.
     */
    private final ValueModel charCount = new ValueHolder(0);
    private final ValueModel smsCount = new ValueHolder(0);
    private final JComboBox fromAddresses = new JComboBox();
    /**
     * Set by the bottom toolbar's constructor, which runs before the visibility listeners that use
     * them are attached.
     */
    private JTextComponent charCounter;
    private JTextComponent smsCounter;
    private final JTextArea editPane = CustomComponentFactory.createTextArea(text, false);
    private final JLabel noOfCharText = new JLabel("Antall tegn:");
    private final JLabel noOfSMSText = new JLabel("Antall meldinger:");
    /**
     * Characters per message, used to work out how many messages the text takes.
     */
    private final int CHARSPERMESSAGE = 160;

    public SmsEditor() {

        JPanel wrapper = new ZPanel();
        this.setTitle("SMS sending");
        this.setModal(true);

        // Create fill of empty space around the editor pane
        wrapper.setBorder(new EmptyBorder(2, 2, 2, 2));
        // Add the created components
        getContentPane().add(wrapper);
        JScrollPane editorScroll;
        wrapper.add(editorScroll = new JScrollPane(editPane));
        editorScroll.setBackground(Color.white);
        editorScroll.setBorder(new CompoundBorder(editorScroll.getBorder(), new EmptyBorder(4, 4, 4, 4)));
        // Building the bottom toolbar here creates `charCounter` and `smsCounter`. The listeners
        // attached further down need them to be non-null.
        wrapper.add(new SmsBottomToolbar(), BorderLayout.SOUTH);
        wrapper.add(new SmsTopPanel(), BorderLayout.NORTH);

        editPane.setWrapStyleWord(true);
        editPane.setLineWrap(true);
        text.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Reject text longer than the maximum length
                if (evt.getNewValue().toString().length() > 754) {
                    text.setValue(evt.getOldValue());
                    return;
                }
                charCount.setValue(evt.getNewValue().toString().length());
                // Integer division plus one gives the message count: 0 or 159 characters give 1,
                // 160 give 2, 320 give 3.
                smsCount.setValue((evt.getNewValue().toString().length() / CHARSPERMESSAGE)+1);
            }
        });

        // Add menu
        setJMenuBar(new SmsMenuBar());

        // Alright, and let us listen to the two check box tickers....
        showNoOfMessages.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                noOfSMSText.setVisible((Boolean) evt.getNewValue());
                smsCounter.setVisible((Boolean) evt.getNewValue());
            }
        });
        showNoOfChars.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                charCounter.setVisible((Boolean) evt.getNewValue());
                noOfCharText.setVisible((Boolean) evt.getNewValue());
            }
        });

        // Both flags start as true, so switching `showNoOfMessages` to false fires its listener
        // and hides the message counter at start-up.
        showNoOfMessages.setValue(false);
        showNoOfChars.setValue(true);
        
        setMinimumSize(new Dimension(640, 480));
        pack();
        JideSwingUtilities.globalCenterWindow(this);

        // Closing the window disposes of the dialog rather than only hiding it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Chains through the two- and three-argument constructors. Each level queues its own focus
     * request, so the caret ends up in the text area.
     */
    public SmsEditor(String toPhoneNo) {
        this(toPhoneNo, null);
        // Request focus for the editor later on the event thread
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                editPane.requestFocus();
            }
        });
    }

    public SmsEditor(String toPhoneNo, String message) {
        this(toPhoneNo, message, null);
        // Request focus for the editor later on the event thread
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                editPane.requestFocus();
            }
        });
    }

    /**
     * Builds the full dialog first, then fills only the values that were given. Setting the
     * message fires the text listener, so the counts match the preset text; the `sender` argument
     * is not used.
     */
    public SmsEditor(String toPhoneNo, String message, String sender) {
        this();

        if (toPhoneNo != null) {
            this.toPhoneNo.setValue(toPhoneNo);
        }
        if (message != null) {
            text.setValue(message);
        }
        System.out.println("Fromaddress takles ikke enda fiks!");
        // Request focus for the editor later on the event thread
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                editPane.requestFocus();
            }
        });
    }

    /**
     * Gives the inner classes the enclosing dialog, so they can reach its send action and hide it.
     */
    private SmsEditor getInstance() {
        return this;
    }

    class SmsTopToolbar extends JPanel {

        /**
         * Uses the same `send` action instance as the File menu, so both run the same checks.
         */
        private final JideButton send = new JideButton(getInstance().send);
        private final JLabel garrevexLogo = new JLabel(GarrevexIcons.getIcon("images/logos/logo_64x64.png"));
        private final JideButton addressBook = new JideButton(new ShowAddressBook() {

            @Override
            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
            }
        });

        public SmsTopToolbar() {
            super(new BorderLayout());

            JPanel buttons = new ZPanel(new FlowLayout(FlowLayout.LEFT));
            buttons.add(send);
            send.setButtonStyle(JideButton.TOOLBAR_STYLE);
            send.setFocusable(false);
            addressBook.setButtonStyle(JideButton.TOOLBAR_STYLE);
            // The address book button is built but kept disabled and hidden.
            addressBook.setEnabled(false);
            addressBook.setVisible(false);
            buttons.add(addressBook);
            add(buttons, BorderLayout.WEST);
            add(garrevexLogo, BorderLayout.EAST);

        }
    }

    class SmsBottomToolbar extends JPanel {

        public SmsBottomToolbar() {
            super(new BorderLayout());

            JPanel charSummary = new ZPanel(new FlowLayout());
            JPanel smsSummary = new ZPanel(new FlowLayout());
            // The counters are bound to the count models, so they refresh whenever the text
            // listener sets new values.
            charCounter = CustomComponentFactory.createIntegerField(charCount);
            smsCounter = CustomComponentFactory.createIntegerField(smsCount);
            charCounter.setPreferredSize(new Dimension(40, 20));
            smsCounter.setPreferredSize(new Dimension(40, 20));

            charCounter.setEditable(false);
            smsCounter.setEditable(false);


            charSummary.add(noOfCharText);
            charSummary.add(charCounter);
            add(charSummary, BorderLayout.WEST);

            smsSummary.add(noOfSMSText);
            smsSummary.add(smsCounter);
            add(smsSummary, BorderLayout.EAST);
        }
    }

    class SmsTopPanel extends JPanel {

        private final JTextField toPhoneNumber = CustomComponentFactory.createTextField(toPhoneNo, true, 0, false);
        private final JLabel toPhoneText = new JLabel("Til telefonnummer: ");
        private final JLabel fromPhoneText = new JLabel("Fra telefonnummer: ");

        public SmsTopPanel() {
            super(new BorderLayout());

            JPanel phoneGrid = new JPanel(new SpringLayout());

            DefaultComboBoxModel model = new DefaultComboBoxModel();
            // Fills the sender list from `SmsUtil` each time this panel is built; the first entry
            // becomes the default choice.
            for (String fromAddress : SmsUtil.getFromAddresses()) {
                model.addElement(fromAddress);
            }
            fromAddresses.setEditable(false);
            fromAddresses.setModel(model);

            phoneGrid.add(toPhoneText);
            phoneGrid.add(toPhoneNumber);
            phoneGrid.add(fromPhoneText);
            phoneGrid.add(fromAddresses);

            // Lays the four components out as a 2-by-2 grid in the order they were added: labels
            // on the left, fields on the right.
            SpringUtilities.makeCompactGrid(phoneGrid, 2, 2, 5, 5, 5, 5);

            add(phoneGrid);

            add(new SmsTopToolbar(), BorderLayout.NORTH);
        }
    }

    // classical menu bar
    class SmsMenuBar extends JMenuBar {

        private final JMenu file = new JMenu("Fil");
        private final JMenu view = new JMenu("Vis");
        private final JMenu messaging = new JMenu("Meldinger");

        /**
         * All three menus are built, but only File and View are added to the bar.
         */
        public SmsMenuBar() {
            buildFileMenu();
            buildViewMenu();
            buildMessagingMenu();
            file.setOpaque(false);
            view.setOpaque(false);
            messaging.setOpaque(false);

            add(file);
            add(view);
        }

        private void buildFileMenu() {
            // While refresh, also remove content...
            file.removeAll();

            file.add(send);
            file.addSeparator();

            file.add(new AbstractAction() {

                {
                    this.putValue(NAME, "Lukk");
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // "Lukk" only hides the dialog; it is not disposed as the window close button
                    // does.
                    getInstance().setVisible(false);
                }
            });

        }

        private void buildViewMenu() {
            JComponent temp;
            view.removeAll();

            view.add(temp = CustomComponentFactory.createCheckBox(showNoOfChars, "Vis antall tegn"));
            temp.setOpaque(true);
            view.add(temp = CustomComponentFactory.createCheckBox(showNoOfMessages, "Vis antall meldinger"));
            temp.setOpaque(false);
        }

        private void buildMessagingMenu() {
            messaging.removeAll();

            messaging.add(new AbstractAction() {

                {
                    this.putValue(NAME, "Vis meldingslogg");
                    this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/history.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Choosing "Vis meldingslogg" throws, because message history is not
                    // supported.
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            });
        }
    }

    /**
     * Opens the editor for manual testing.
     *
     * @param args unused
     */
    public static void main(String[] args) {
        // Opens an editor with no recipient or text preset.
        JDialog dialog = new SmsEditor();
        dialog.setVisible(true);
    }
}
