/*
 * Lets the user choose which tabs of a StaticTabbedPane are shown, in what order and with which
 * colors. Edits go to per-tab copies of the pane's settings, so nothing changes until the save
 * action runs. That action rebuilds the pane's own settings list in place, persists it under the
 * pane's config id and calls refresh. A DualList shows the constructors, with visible tabs on the
 * selected side, and picking an entry on either side loads its copy into the color editor.
 */
package com.garrevex.gui.components.statictabbedpane;

import com.jidesoft.list.DualList;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Dialog Used to edit the settings for a given StaticTabbedPane
 */
public class StaticTabbedPaneEditorDialog extends StandardDialog {

    final SplitPane splitPane = new SplitPane(JSplitPane.VERTICAL_SPLIT);
    private final StaticTabbedPane pane;
    private final List<TabComponentConstructor> tabs;
    private final List<TabComponentSettings> tabSettings;
    /**
     * One copy per entry of tabSettings, matched by tab name. The color editors change these
     * copies, never the originals.
     */
    private final List<TabComponentSettings> editingTabSettigns;

    public StaticTabbedPaneEditorDialog(final StaticTabbedPane pane, List<TabComponentConstructor> tabs, final List<TabComponentSettings> tabSettings) {

        super("Endre faner", "Endre utseende og rekkefølge på faner", GarrevexIcons.getIcon("images/32/preferences.png"));

        this.pane = pane;

        this.tabs = tabs;

        this.tabSettings = tabSettings;

        this.editingTabSettigns = new ArrayList<TabComponentSettings>();

        // Each copy is a separate object, so setter calls on it leave the original unchanged. If
        // copying fails, the error is logged and a blank copy is still added.
        for (TabComponentSettings s : tabSettings) {
            TabComponentSettings tabComponentSettings = new TabComponentSettings();
            try {
                PropertyUtils.copyProperties(tabComponentSettings, s);
            } catch (Exception ex) {
                Logger.getLogger(StaticTabbedPaneEditorDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
            this.editingTabSettigns.add(tabComponentSettings);
        }

        // DualList indices match positions in tabs, which lets the save action map the selected
        // indices back to constructors.
        final DualList dualList = new DualList(tabs);
        splitPane.add(dualList);

        final ZPanel editorWrapper = new ZPanel();
        editorWrapper.setPreferredSize(new Dimension(200, 80));
        splitPane.add(editorWrapper, "fix");

        dualList.setCellRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

                JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                TabComponentConstructor t = (TabComponentConstructor) value;
                l.setIcon(t.getIcon());
                l.setText(t.getTitle());
                return l;

          }

        });

        // Preselects each visible tab by its index in tabs, found by title. This relies on
        // ensureConfigCorrect having already removed entries that have no constructor.
        for (TabComponentSettings s : tabSettings) {

            if (s.isVisible()) {
                Pair<TabComponentConstructor, Integer> tabComponentConstructorForSettings = getTabComponentConstructorForSettings(s);
                int index = tabComponentConstructorForSettings.getSecond();
                dualList.addSelectionInteval(index, index);
            }
        }

        JList selectedList = dualList.getSelectedList();
        final JList orginalList = dualList.getOriginalList();

        // Both lists open the same editor, keyed by the selected constructor's title. Adjusting
        // events are ignored, so the editor is rebuilt once per selection.
        orginalList.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {

                if (!e.getValueIsAdjusting()) {
                    TabComponentConstructor selectedValue = (TabComponentConstructor) orginalList.getSelectedValue();
                    if (selectedValue != null) {
                        editSettings(editorWrapper, getEditingSettingsforTab(selectedValue.getTitle()));
                    }
                }

          }

        });

        selectedList.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {

                if (!e.getValueIsAdjusting()) {
                    TabComponentConstructor selectedValue = (TabComponentConstructor) selectedList.getSelectedValue();
                    if (selectedValue != null) {
                        editSettings(editorWrapper, getEditingSettingsforTab(selectedValue.getTitle()));
                    }
                }

          }

        });

        // Starts the editor on the first visible tab.
        selectedList.setSelectedIndex(0);

        addAffirmativeButton(new AbstractSaveAndCloseAction() {

            @Override
            public void actionPerformed(ActionEvent e) {

                final List<TabComponentSettings> newSettingsList = new ArrayList<TabComponentSettings>();

                int[] selectedIndices = dualList.getSelectedIndices();

                System.err.println(pane.getConfigId() + " --> tabSettings size : " + tabSettings.size() + " selectedIndices: " + selectedIndices.length + "  dualList.getUnselectedIndices(): " + dualList.getUnselectedIndices().length);
                //Kontroller att vi har satt igjen en eller mer
                if (tabSettings.size() == dualList.getUnselectedIndices().length) {
                    MessageBox.createErrorMessageBox("OBS!", "Du får ikke lov til å fjerne alle fanene, la det være igjen minst 1").showDialog();
                    return;
                }

                //Sett alle til visible false
                for (TabComponentSettings t : tabSettings) {
                    System.out.println("Setter: " + t.getTabName() + " visible = fales");
                    TabComponentSettings editingSettingsforTab = getEditingSettingsforTab(t.getTabName());
                    try {
                        PropertyUtils.copyProperties(t, editingSettingsforTab);
                    } catch (Exception ex) {
                        Logger.getLogger(StaticTabbedPaneEditorDialog.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    t.setVisible(false);
                }

                //Sett valgte til true
                for (int i : selectedIndices) {
                    TabComponentSettings settingsforTab = getEditingSettingsforTab(tabs.get(i).getTitle());
                    System.out.println("adder " + settingsforTab.getTabName() + " visible = true");
                    settingsforTab.setVisible(true);
                    newSettingsList.add(settingsforTab);
                }

                //Sett ikke valgte til false, og legg til uansett
                for (int i : dualList.getUnselectedIndices()) {
                    TabComponentSettings settingsforTab = getEditingSettingsforTab(tabs.get(i).getTitle());
                    System.out.println("adder " + settingsforTab.getTabName() + " visible = false");
                    settingsforTab.setVisible(false);
                    newSettingsList.add(settingsforTab);
                }

                // Clearing and refilling, rather than assigning a new list, keeps the change
                // visible to the pane, which holds this same list object.
                tabSettings.clear();
                tabSettings.addAll(newSettingsList);

                for (TabComponentSettings settings : tabSettings) {
                    TabComponentSettings editingSettingsforTab = getEditingSettingsforTab(settings.getTabName());
                    try {
                        PropertyUtils.copyProperties(settings, editingSettingsforTab);
                    } catch (Exception ex) {
                        Logger.getLogger(StaticTabbedPaneEditorDialog.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                // Persists the rebuilt list, then lets the pane rebuild its tabs from it before
                // the dialog closes.
                saveSettings();

                pane.refresh();

                dispose();

          }

        });

        ZPanel zPanel = new ZPanel();
        zPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        zPanel.add(new JLabel("Faner som skal vises flyttes til høyre. Faner som skal skjules flyttes til venstre"), BorderLayout.NORTH);
        zPanel.add(splitPane);

        setView(zPanel);

    }

    /**
     * Each selection discards the previous controller; its edits already live in the copy it was
     * bound to.
     */
    private void editSettings(ZPanel editorWrapper, TabComponentSettings selectedValue) {

        editorWrapper.removeAll();
        editorWrapper.add(new StaticTabbedPaneEditorController(selectedValue));
        editorWrapper.updateUI();

    }

    /**
     * Same title-to-index lookup as in StaticTabbedPane; returns null when no title matches.
     */
    private Pair<TabComponentConstructor, Integer> getTabComponentConstructorForSettings(TabComponentSettings settings) {

        int i = 0;
        for (TabComponentConstructor c : this.tabs) {
            if (c.getTitle().equals(settings.getTabName())) {
                return new Pair<TabComponentConstructor, Integer>(c, i);
            }
            i++;
        }
        return null;

    }

    private void saveSettings() {

        ConfigManager.getConfigStore().putClientConfig(this.tabSettings, true, false, this.pane.getConfigId());

    }

    /**
     * Finds the editing copy by tab name; returns null when none matches.
     */
    private TabComponentSettings getEditingSettingsforTab(String tabName) {

        for (TabComponentSettings s : editingTabSettigns) {
            if (s.getTabName().equals(tabName)) {
                return s;
            }
        }

    return null;

  }

    /**
     * Default settings for a constructor with no saved entry: visible, with the constructor's own
     * colors. StaticTabbedPane uses this when reconciling stored settings.
     */
    public static TabComponentSettings createSettingsforTab(TabComponentConstructor t) {

        TabComponentSettings tabComponentSettings = new TabComponentSettings();
        tabComponentSettings.setTabName(t.getTitle());
        tabComponentSettings.setVisible(true);
        tabComponentSettings.setForeground(t.getForeground());
        tabComponentSettings.setBackground(t.getBackground());
        return tabComponentSettings;

    }

}
