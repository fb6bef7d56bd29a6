package com.garrevex.olfi.modules.myarea.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class MyAreaOptionController implements GarrevexOptionsPage {

    private OptionView view;
    private boolean initalValue;
    private JCheckBox replaceWelcomePanel;

    public JComponent getView() {
        return view;
    }

    public static boolean isMyAreaWelcomePanel() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(true, false, "MyAreaAsWelcome", "MyAreaOptionController"));
    }

    public static void setMyAreaWelcomePanel(boolean value) {
        ConfigManager.getPropertyStore().putValue(true, false, "MyAreaAsWelcome", Boolean.toString(value), "MyAreaOptionController");
    }

    @Override
    public String getName() {
        return "Mitt område";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/user1.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for mitt området";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        initalValue = isMyAreaWelcomePanel();
        view = new OptionView();
        replaceWelcomePanel = new JCheckBox("Bruk mitt område som velkomstpanel", initalValue);

        GroupUtil.replaceComponent(view, "myAreaAsWelcomePage", replaceWelcomePanel);

        return new Pair[] {
                new Pair<>(getName(), view)
        };
    }

    @Override
    public void destroyViewComponents() {
        view = null;
        replaceWelcomePanel = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.GENERAL;
    }

    @Override
    public SaveResult save() throws SaveException {
        if (initalValue != replaceWelcomePanel.isSelected()) {
            setMyAreaWelcomePanel(replaceWelcomePanel.isSelected());
            return SaveResult.RELOG;
        } else {
            return SaveResult.OK;
        }
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.USER_OPTIONS_PAGE;
    }
}
