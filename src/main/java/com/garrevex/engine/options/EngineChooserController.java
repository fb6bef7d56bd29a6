/*
 * Builds the options page that lists every engine from EngineManager in a combo box and shows the
 * settings panel of the selected engine beside it. getViewComponents creates one EngineController
 * per engine and keeps them in a map, so switching the selection swaps panels without losing
 * unsaved checkbox edits. save asks each controller to persist its changes. The fields hold values
 * only between getViewComponents and destroyViewComponents.
 */
package com.garrevex.engine.options;

import com.garrevex.core.util.Pair;
import com.garrevex.engine.EngineManager;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;

public class EngineChooserController implements GarrevexOptionsPage {

    public static final String NAME = "Bakgrunnsoppgaver";
    private JComboBox engineList;
    private EngineChooserView view;
    private List<Engine> engines;
    /**
     * Keyed by the Engine objects from the list, so lookups depend on the same instances that fill
     * the combo box.
     */
    private HashMap<Engine, EngineController> controllers;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/gear.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for " + NAME;
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {

        // A fresh view and fresh controllers are built on each call, so each controller rereads
        // its settings from config every time the page opens.
        this.view = new EngineChooserView();

        this.engines = EngineManager.instance.engineList();

        this.controllers = new HashMap<Engine, EngineController>();

        for (Engine engine : this.engines) {
            this.controllers.put(engine, new EngineController(engine));
        }
        // With at least one engine, the combo box starts with the first one selected; with none,
        // nothing is selected.
        engineList = new JComboBox(engines.toArray(new Engine[engines.size()]));
        engineList.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {

                // A selection change also fires a DESELECTED event for the old item; only the
                // SELECTED event swaps in a panel.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    GroupUtil.replaceComponent(view, "engineView", controllers.get((Engine) e.getItem()));
                }
            }
        });
        engineList.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // The default renderer is given the engine's name as its text, and the icon is set
                // afterwards; any other value gets default rendering.
                if ((value != null) && (value instanceof Engine)) {
                    Engine engine = (Engine) value;
                    JLabel label = (JLabel) super.getListCellRendererComponent(list, engine.getName(), index, isSelected, cellHasFocus);
                    label.setIcon(engine.getIcon());
                    return label;
                } else {
                    return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                }
            }
        });

        GroupUtil.replaceComponent(view, "engineList", engineList);
        // Shows the panel of the engine selected at construction, because the listener was
        // attached after that selection was made and so never saw it.
        if (engineList.getSelectedItem() != null) {
            GroupUtil.replaceComponent(view, "engineView", controllers.get((Engine) engineList.getSelectedItem()));
        }

        return new Pair[]{new Pair(NAME, view)};
    }

    @Override
    public void destroyViewComponents() {
        this.view = null;
        this.engines = null;
        this.controllers = null;
        this.engineList = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.GENERAL;
    }

    @Override
    public SaveResult save() throws SaveException {
        // Any controller answering RELOG makes the whole result RELOG; otherwise it stays OK. For
        // example, OK, RELOG, OK across three engines gives RELOG.
        SaveResult save = SaveResult.OK;

        // Null before the page is built or after destroyViewComponents; then OK is returned and
        // nothing is saved.
        if (controllers != null) {
            for (int i = 0; i < controllers.size(); i++) {
                EngineController cont = controllers.get(engines.get(i));
                SaveResult contSave = cont.save();
                if (contSave == SaveResult.RELOG) {
                    save = contSave;
                }

            }
        }
        return save;
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.USER_OPTIONS_PAGE;
    }
}
