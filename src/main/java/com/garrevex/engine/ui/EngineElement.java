/*
 * Shows one engine as a 16-pixel status-bar icon that follows the engine's state through the
 * EngineObserver callbacks and opens a menu of engine actions. The constructor picks the started
 * or stopped icon, uses the description as the first tooltip, and registers itself as the engine's
 * observer as its last step, once the label is set up. Each callback swaps the icon and sets the
 * tooltip from the text it receives.
 */
package com.garrevex.engine.ui;

import com.jidesoft.swing.NullLabel;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.engine.interfaces.EngineObserver;
import com.garrevex.engine.ui.actions.ManualRun;
import com.garrevex.engine.ui.actions.ShowOptions;
import com.garrevex.engine.ui.actions.StartStopEngine;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

public class EngineElement extends NullLabel implements EngineObserver {

    private final Engine engine;

    public EngineElement(Engine engine) {
        super();
        this.engine = engine;
        this.setIcon(engine.isStarted() ? engine.getIcon() : engine.getStoppedIcon());
        setToolTipText(engine.getDescription());
        // Preferred, minimum, maximum and current size are all set to 16x16, so the layout cannot
        // stretch or shrink the icon.
        setPreferredSize(new Dimension(16, 16));
        setMinimumSize(new Dimension(16, 16));
        setMaximumSize(new Dimension(16, 16));
        setSize(new Dimension(16, 16));

        this.addMouseListener(new PopupTrigger() {

            @Override
            public void triggerPopup(MouseEvent e) {
                JPopupMenu menu = buildPopupMenu();
                // The menu is rebuilt on each trigger so that it reflects whether the engine is
                // running at that moment.
                if (menu.getComponentCount() > 0) {
                    menu.show(getThis(), e.getX(), e.getY());
                }
            }
        });
        engine.setEngineObserver(this);
    }

    /**
     * Lets the anonymous listener above show the menu on this label, because inside that listener,
     * this refers to the listener.
     */
    public EngineElement getThis() {
        return this;
    }

    public Engine getEngine() {
        return engine;
    }

    @Override
    public void engineWorking(String workingText) {
        this.setIcon(engine.getWorkingIcon());
        // Null or empty text clears the tooltip instead of keeping the previous one; the other
        // three callbacks follow the same rule.
        if (workingText != null) {
            if (workingText.isEmpty()) {
                setToolTipText(null);
            } else {
                setToolTipText(workingText);
            }
        } else {
            setToolTipText(null);
        }
    }

    @Override
    public void engineIdle(String idleText) {
        // Idle and started both show the normal icon; only the working and stopped states have
        // their own.
        this.setIcon(engine.getIcon());
        if (idleText != null) {
            if (idleText.isEmpty()) {
                setToolTipText(null);
            } else {
                setToolTipText(idleText);
            }
        } else {
            setToolTipText(null);
        }
    }

    @Override
    public void engineStopped(String stoppedText) {
        this.setIcon(engine.getStoppedIcon());
        if (stoppedText != null) {
            if (stoppedText.isEmpty()) {
                setToolTipText(null);
            } else {
                setToolTipText(stoppedText);
            }
        } else {
            setToolTipText(null);
        }
    }

    @Override
    public void engineStarted(String startedText) {
        this.setIcon(engine.getIcon());
        if (startedText != null) {
            if (startedText.isEmpty()) {
                setToolTipText(null);
            } else {
                setToolTipText(startedText);
            }
        } else {
            setToolTipText(null);
        }
    }

    private JPopupMenu buildPopupMenu() {
        JPopupMenu menu = new JPopupMenu();

        if (engine.isAllowManualRun()) {
            menu.add(new ManualRun(engine));
        }

        // At most one of stop or start is offered. true is passed when the engine is running and
        // may be stopped, false when it is stopped and may be started.
        if (engine.isAllowStop() && engine.isStarted()) {
            menu.add(new StartStopEngine(engine, true));
        } else if (engine.isAllowStart() && !engine.isStarted()) {
            menu.add(new StartStopEngine(engine, false));
        }

        menu.addSeparator();

        if (engine.isOptionUser()) {
            menu.add(new ShowOptions(engine));
        }

        // The general options entry is added for every engine, so the menu is never empty.
        menu.add(new ShowOptionsAction(GarrevexOptionsCategory.GENERAL, "Bakgrunnsoppgaver", true));

        return menu;
    }
}
