/*
 * Shows a panel that switches between a hyperlink-style button and a JIDE quick filter field used
 * to switch client. Clicking the button swaps in the field and opens an undecorated, non-modal
 * popup below the panel, holding a list of worklist rows that the field filters as the user types.
 * Enter, the arrow keys or a click pick a row, which closes the popup and calls startClient on the
 * owning component. When focus leaves both the field and the list, a delayed check closes the
 * popup and puts the button back.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.db.Server;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;

public class AgencyQuickSwapField extends JPanel {

    /**
     * After filtering, opens the popup for non-empty text and resizes it to a fixed width of 300
     * and a height clamped between minHeight and maxHeight, plus one pixel. Example: a preferred
     * list height of 400 gives 151; a height of 12 is raised to 20 and gives 21. Then it selects
     * the first row and scrolls back to the top.
     */
    private final QuickListFilterField field = new QuickListFilterField() {
        @Override
        public void applyFilter(String text) {

            super.applyFilter(text);

            if (text.length() > 0) {
                showDialog();
            }

            int height = (list.getPreferredSize().getHeight() > maxHeight) ? maxHeight : (int) list.getPreferredSize().getHeight();
            if (height < minHeight) {
                height = minHeight;
            }

            dialog.setSize(new Dimension(300, height + 1));
            list.setSelectedIndex(0);
            list.scrollRectToVisible(new Rectangle(10, 10));
        }
    };

    /**
     * Built from the rows passed at construction; init later swaps its model for the field's
     * filtered display model.
     */
    private final JList list;
    private final StandardDialog dialog = new StandardDialog();
    /**
     * Popup height bounds used by applyFilter; width sets the popup's preferred width and its
     * offset in showDialog.
     */
    private int maxHeight = 150;
    private int minHeight = 20;
    private int width = 200;
    private final AgencyClientWorkListComponent comp;

    /**
     * The panel starts out showing the button. addButton can run before list is assigned because
     * field and dialog are already initialised and hideDialog uses only those.
     */
    AgencyQuickSwapField(AgencyClientWorkListComponent comp, List<AgencyWorkListDisplayModel> myRows) {
        super(new BorderLayout());
        this.comp = comp;
        addButton();
        setOpaque(false);
        // Returning -1 turns off JList's built-in jump-to-prefix typing, so only the filter field
        // and the installed searchable move the selection.
        list = new JList(myRows.toArray()) {
            @Override
            public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
                return -1; // no items match with simple getNextMatch
            }
        };
        init();
    }

    public JList getList() {
        return list;
    }

    protected String convertElementToString(Server o) {
        return o.getClientName();
    }

    /**
     * True for addresses beginning with "localhost" or containing one of the two IPv6 loopback
     * spellings.
     */
    private static boolean isLocal(Server s) {
        return s.getServerAddress().startsWith("localhost") || s.getServerAddress().contains("::1") || s.getServerAddress().contains("0:0:0:0:0:0:0:1");
    }

    private void init() {
        field.setBackground(Color.white);
        field.setHintText("Bytt klient");
        field.setToolTipText("Trykk enter for å vise alle");

        SelectAllUtils.install(this);

        field.setSearchingDelay(10);
        field.setFromStart(true);
        setPreferredSize(new Dimension(100, 22));

        // The field must take the list's original model before the list is switched to the field's
        // display model further down; otherwise the field would filter its own output.
        field.setListModel(list.getModel());
        field.setList(list);
        field.setFromStart(false);
        // Shows each row by getNameToUse; any other value keeps the default label text.
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value instanceof AgencyWorkListDisplayModel) {
                    AgencyWorkListDisplayModel s = (AgencyWorkListDisplayModel) value;
                    label.setText(s.getNameToUse());
                }
                return label;
            }
        });

        SearchableUtils.installSearchable(list);

        list.setFocusable(true);
        list.setModel(field.getDisplayListModel());
        // Not remembering size or location lets each showDialog place the popup afresh relative to
        // the panel.
        dialog.setView(new JScrollPane(list));
        dialog.setRememberSize(false);
        dialog.setRememberLocation(false);
        dialog.setPreferredSize(new Dimension(width, maxHeight));
        dialog.getButtonPanel().setVisible(false);

        dialog.setUndecorated(true);
        dialog.setModal(false);
        field.getTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Waits off the event thread so a click in the popup can take focus before the
                // popup is hidden on the event thread; otherwise the list would close before the
                // click selects.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //slik at dialogen faktisk kan selecte
                            Thread.sleep(250);
                        } catch (InterruptedException ex) {
                        }
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                // Hides only when neither the text field nor the list owns focus,
                                // so a click that moved focus into the popup keeps it open.
                                if (!field.getTextField().isFocusOwner() && !list.isFocusOwner()) {
                                    hideDialog();
                                    addButton();
                                }
                            }
                        });
                    }
                }).start();
            }
        });
        // Enter, Up and Down first open a closed popup; once it is open, Enter picks the selected
        // row and the arrows move the selection by one. Escape closes it. Exceptions from moving
        // past either end are ignored.
        field.getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (!dialog.isVisible()) {
                        showDialog();
                    } else {
                        selectValue();
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    hideDialog();
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    if (!dialog.isVisible()) {
                        showDialog();
                    } else {
                        try {
                            list.setSelectedIndex(list.getSelectedIndex() + 1);
                            list.ensureIndexIsVisible(list.getSelectedIndex());
                        } catch (Exception t) {
                        }
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                    if (!dialog.isVisible()) {
                        showDialog();
                    } else {
                        try {
                            list.setSelectedIndex(list.getSelectedIndex() - 1);
                            list.ensureIndexIsVisible(list.getSelectedIndex());
                        } catch (Throwable t) {
                        }
                    }
                }
            }
        });

        // A double click also delivers a first event with count 1, so the row is already picked on
        // that first click.
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 1) {
                    selectValue();
                }
            }
        });

    }

    /**
     * Does nothing without a selection; the popup is closed before the client is started.
     */
    private void selectValue() {
        AgencyWorkListDisplayModel s = (AgencyWorkListDisplayModel) list.getSelectedValue();
        if (s != null) {
            hideDialog();
            comp.startClient(s);
        }
    }

    /**
     * Aligns the popup's right edge with the panel's right edge, just below it: a panel at x 500
     * and 100 wide with width 200 gives x 400. The popup is shown only while the main frame has
     * focus, and focus goes back to the text field in a later event, so typing continues after the
     * popup appears.
     */
    public void showDialog() {
        if (dialog.isShowing()) {
            return;
        }

        Point locationOnScreen = getLocationOnScreen();

        dialog.setLocation(locationOnScreen.x - width + getSize().width, locationOnScreen.y + getSize().height);
        dialog.pack();
        dialog.pack();
        if (UpdateManager.mainFrame().isFocused()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    dialog.setVisible(true);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            field.getTextField().requestFocus();
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs on the event thread; clearing the text resets the filter for the next time the field
     * opens.
     */
    public void hideDialog() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                field.getTextField().setText("");
                dialog.setVisible(false);
            }
        });
    }

    /**
     * Rebuilds the panel with only the button. The button is not focusable, so clicking it does
     * not take focus from elsewhere.
     */
    private void addButton() {
        removeAll();

        hideDialog();

        JideButton jideButton = new JideButton(new AbstractAction("Bytt klient", GarrevexIcons.getIcon("images/16/lock2.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                addField();
            }
        });
        jideButton.setFocusable(false);
        jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
        add(jideButton);

        revalidate();
        repaint();
    }

    /**
     * Swaps the button for the field, gives it focus and opens the popup at once, before any text
     * is typed.
     */
    private void addField() {
        removeAll();
        add(field);
        revalidate();
        repaint();
        field.requestFocusInWindow();
        showDialog();
    }
}
