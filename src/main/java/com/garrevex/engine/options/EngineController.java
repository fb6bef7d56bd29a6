/*
 * Shows and saves two per-engine switches: automatic start and showing in the status bar. The
 * constructor loads the engine's saved settings by id, seeds the checkboxes with them and puts
 * them into EngineView's named slots. save later compares the boxes with those settings.
 */
package com.garrevex.engine.options;

import com.garrevex.engine.interfaces.Engine;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;

import javax.swing.JCheckBox;

public class EngineController extends ZPanel {

    private EngineView view;
    private JCheckBox autoStart, showInStatusbar;
    private final Engine engine;
    private EngineSettings settings;

    public EngineController(Engine engine) {
        this.engine = engine;
        this.settings = EngineSettingsUtil.getEngineSettings(this.engine.getId());

        view = new EngineView();

        autoStart = new JCheckBox("Start automatisk", settings.isAutostart());
        showInStatusbar = new JCheckBox("Vis i statusbar", settings.isShowInStatusbar());

        GroupUtil.replaceComponent(view, "engineDescription", DialogUtil.createTextArea(engine.getDescription()));

        GroupUtil.replaceComponent(view, "autoStart", autoStart);
        GroupUtil.replaceComponent(view, "showInStatusbar", showInStatusbar);

        add(view);
    }

    public SaveResult save() throws SaveException {
        SaveResult save = SaveResult.OK;

        // Each flag that differs from the stored value is copied over and makes the result RELOG.
        // For example, stored autostart false with the box ticked gives autostart true and RELOG.
        if (settings.isAutostart() != autoStart.isSelected()) {
            settings.setAutostart(autoStart.isSelected());
            save = SaveResult.RELOG;
        }
        if (settings.isShowInStatusbar() != showInStatusbar.isSelected()) {
            settings.setShowInStatusbar(showInStatusbar.isSelected());
            save = SaveResult.RELOG;
        }

        // Writes to config only when at least one flag changed, so an untouched panel causes no
        // write.
        if (save != SaveResult.OK) {
            EngineSettingsUtil.saveEngineSettings(engine.getId(), settings);
        }

        return save;
    }

}
