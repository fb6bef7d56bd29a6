/*
 * Options action that opens the page identified by the engine's options category and option id,
 * shown with a small gear icon.
 */
package com.garrevex.engine.ui.actions;

import com.garrevex.engine.interfaces.Engine;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.actions.ShowOptionsAction;

import javax.swing.Action;

public class ShowOptions extends ShowOptionsAction
{
    public ShowOptions(Engine engine)
    {
        super(
                engine.getGarrevexOptionsCategory(), engine.getOptionId(), false);
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/gear_preferences.png"));

    }
}
