/*
 * Options page listed as a user page rather than a client page, with a fixed name, tooltip and
 * megaphone icon.
 */
package com.garrevex.options.pages.hideablemessages;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Settingsside for skjulte meldinger.
 */
public class HideableMessageOptionsPage implements GarrevexOptionsPage {

    /**
     * Holds the same text that getName and getTooltip return, and being static it can be read
     * without an instance.
     */
    public static final String name = "Skjulbare meldinger";
    
    private static final Map<String, String> hideableMessagesKeyDescription = new HashMap<String, String>() {

        
    };
    
    private static final Map<String, String> alwaysYesMessagesKeyDescription = new HashMap<String, String>() {

        
    };
    
    private ArrayList<JCheckBox> hiddenMessages = null;
    
    @Override
    public String getName() {
        return "Skjulbare meldinger";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/megaphone.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        // USER_OPTIONS_PAGE here, whereas the subscription and security pages report
        // CLIENT_OPTIONS_PAGE.
        return OptionsPageType.USER_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Skjulbare meldinger";
    }

    @Override
    public void destroyViewComponents() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public SaveResult save() throws SaveException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
