/*
 * Provides an editor screen for the standard texts of format groups, in either email or SMS mode.
 * A list on the left shows the groups from JobHelper. Selecting one loads its FormatGroup through
 * JobUtil and passes it to setForm, which fills the centre view and rebuilds the save button. In
 * SMS mode the editor is a text area bound to the group's "smstext" property, with a right-click
 * menu of placeholders from BeanParamPopupBuilder. In email mode the editor is a FormBinder.
 * Saving writes the group back through JobUtil.saveFormatGroup.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormBinder;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormWrapper;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.zip.DataFormatException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FormatGrupper extends MainForm {

    /**
     * Chooses the banner text and which editor setForm builds.
     */
    public enum TextType {
        EMAIL, SMS;
    }
    
    /**
     * These panels are created once and reused for every selection. setForm clears and refills
     * view and buttonPanel.
     */
    private final ZPanel wrapper = new ZPanel();
    private final JPanel view = new JPanel(new BorderLayout());
    private final ZPanel buttonPanel = new ZPanel();

    private final TextType type;

    public FormatGrupper(TextType type) {
        super("FormatGrupper");
        this.type = type;
        init();
    }

    /**
     * removeAll comes first, so calling init again rebuilds the layout instead of adding a second
     * copy. Any exception is printed and swallowed, which can leave the screen only partly built.
     */
    public void init() {
        try {
            removeAll();
            add(wrapper);
            wrapper.add(getBanner(), BorderLayout.NORTH);
            wrapper.add(getMenu(), BorderLayout.WEST);
            wrapper.add(view);

            JPanel southPanel = new JPanel(new BorderLayout());
            wrapper.add(southPanel, BorderLayout.SOUTH);
            southPanel.add(buttonPanel, BorderLayout.EAST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JPanel getBanner() {
        switch(type) {
            case EMAIL: 
                return new ZBanner("E-post tekst", "Velg standardtekst for epost utsendelser.");
            case SMS: 
                return new ZBanner("Sms tekst", "Velg standardtekst for sms utsendelser (140 tegn = 1 melding)");
            default: 
                return new ZBanner("Tekst", "Velg standardtekst");
        }
    }

    /**
     * Builds the left-hand group list. Its preferred width is fixed at 180 pixels, and its
     * preferred height is 0.
     */
    private JPanel getMenu() {
        JPanel menuPanel = new JPanel(new BorderLayout());
        menuPanel.setPreferredSize(new Dimension(180, 0));

        DefaultListModel model = new DefaultListModel();
        for (String s : JobHelper.getGroupList(null)) {
            // Each group id is wrapped in a FormWrapper of kind "group", and the list shows it
            // through FormWrapperRenderer.
            FormWrapper formWrapper = new FormWrapper("group", s);
            model.addElement(formWrapper);
        }
        final JList list = new JList();
        list.setModel(model);
        list.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
        menuPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        list.setCellRenderer(new FormWrapperRenderer());
        list.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Events fired while the selection is still changing are ignored, so a group is
                // loaded only once the selection settles.
                if (!e.getValueIsAdjusting()) {
                    try {
                        // The selected wrapper's id is used to load its FormatGroup, and both are
                        // passed to setForm.
                        setForm((FormWrapper) list.getSelectedValue(), JobUtil.getGroup(((FormWrapper) list.getSelectedValue()).getId(), null));
                    } catch (DataFormatException ex) {
                        // A DataFormatException while loading is reported to the user as corrupt
                        // data, and the view keeps its previous content.
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex, false).showDialog();
                    }
                }
            }
        });
        menuPanel.add(list);
        return menuPanel;
    }

    /**
     * Replaces the centre view with an editor for the given group and rebuilds the save button, so
     * it is bound to this group.
     */
    public void setForm(final FormWrapper form, final FormatGroup formatGroup) {
        view.removeAll();
        if(type == TextType.SMS) {
            JPanel textPanel = new JPanel(new BorderLayout());
            // The PresentationModel binds the text area to the group's "smstext" property, so
            // edits are written into formatGroup, which the save button then stores.
            PresentationModel<FormatGroup> presentationModel = new PresentationModel<>(formatGroup);
            JTextArea textArea = CustomComponentFactory.createTextArea(presentationModel.getModel("smstext"));
            
            JPopupMenu menu = new JPopupMenu();
            // The popup menu holds the placeholder menus for this group's key, followed by the
            // Firma menu. Choosing an entry inserts its placeholder at the text area's caret.
            for(JMenu itemMenu : BeanParamPopupBuilder.getPopupItems(textArea, formatGroup.getKey())) {
                menu.add(itemMenu);
            }
            
            textArea.setComponentPopupMenu(menu);
            textPanel.add(new JScrollPane(textArea));
            
            view.add(textPanel);
        } else {
            view.add(new FormBinder(form, formatGroup));
        }
        // The old button is removed first, so only one save button exists, and it is bound to the
        // group currently shown.
        buttonPanel.removeAll();
        buttonPanel.add(new JButton(new AbstractSaveAction(true) {
            @Override
            public void actionPerformed(ActionEvent e) {
                JobUtil.saveFormatGroup(formatGroup);
            }
        }));
        buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        // Both panels are refreshed, so the replaced children are displayed at once.
        buttonPanel.updateUI();
        view.updateUI();
    }
}
