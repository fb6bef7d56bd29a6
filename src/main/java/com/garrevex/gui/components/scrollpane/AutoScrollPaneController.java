/*
 * Adds two toggle buttons to a JideScrollPane's vertical scrollbar corners: one jumps to the top,
 * the other locks the view to the bottom so it follows growing content. The lock lives in
 * lockScrollToBottom and is mirrored by the bottom button's selection in a shared ButtonGroup, so
 * at most one of the two buttons is selected at a time. While setScrollToTopAndBottom(true) is in
 * effect, the controller also listens for resizes of the current view, and each resize scrolls to
 * the bottom again if the lock is on. setViewportView moves that listener to a replacement view.
 */
package com.garrevex.gui.components.scrollpane;

import com.jidesoft.swing.JideScrollPane;
import com.jidesoft.swing.JideToggleButton;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JScrollBar;

/**
 * Built on top of the ButtonizedScrollPaneController, it provides some validation
 * that the scrollpane is scrolled to top and or/bottom.
 *
 */
public class AutoScrollPaneController extends ButtonizedScrollPaneController implements ComponentListener {

    /**
     * Action of the top button: jumps to the top and, through scrollToTop, drops the bottom lock
     * and the button's own selection.
     */
    private Action lockToTopAction = new AbstractAction() {

        {
            putValue(SHORT_DESCRIPTION, "Lås til toppen");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/13/scroll_up_top.png"));
        }

        public void actionPerformed(ActionEvent e) {
            scrollToTop();
        }
    };
    
    /**
     * Action of the bottom button, which flips the lock. A click on an already selected button in
     * a ButtonGroup does not deselect it, so turning the lock off relies on
     * setScrollToBottom(false) clearing the group.
     */
    private Action lockToBottomAction = new AbstractAction() {

        {
            putValue(SHORT_DESCRIPTION, "Lås til bunnen");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/13/scroll_down_bottom.png"));
        }

        public void actionPerformed(ActionEvent e) {
             setScrollToBottom(!isScrollToBottom());
        }
    };
    /**
     * True while the extra buttons are shown and this controller is registered as a resize
     * listener on the current view.
     */
    private boolean scrollToTopAndBottom = false;
    private boolean lockScrollToBottom = false;
    private Component currentView;
    /**
     * Holds both toggle buttons, so selecting one deselects the other.
     */
    private final ButtonGroup group = new ButtonGroup();
    private final JideToggleButton scrollToTopButton = new JideToggleButton(lockToTopAction);
    private final JideToggleButton lockToBottomButton = new JideToggleButton(lockToBottomAction);
    private boolean buttonsAdded = false;

    /**
     * The view is set before the buttons join the group, and the lock is switched on last, so it
     * starts selected and scrolled to the bottom; the buttons stay hidden until
     * setScrollToTopAndBottom(true).
     */
    public AutoScrollPaneController(JideScrollPane scrollPane, Component currentView) {
        super(scrollPane);
        this.currentView = currentView;
        setViewportView(currentView);
        initCustomComponents();
        setScrollToBottom(true);
    }

    public void setView(Component component) {
        setViewportView(component);
    }

    public boolean isScrollToTopAndBottom() {
        return scrollToTopAndBottom;
    }

    public void setScrollToTopAndBottom(boolean scrollToTopAndBottom) {

        // Repeating the current value does nothing, so a second true does not register the
        // listener twice.
        if (this.scrollToTopAndBottom != scrollToTopAndBottom) {

            if (scrollToTopAndBottom) {
                addExtraScrollButtons();
                installListeners();
            } else {
                removeExtraScrollButtons();
                removeListeners();
            }

            this.scrollToTopAndBottom = scrollToTopAndBottom;
        }
    }

    public boolean isScrollToBottom() {
        return lockScrollToBottom;
    }

    /**
     * Turning the lock on selects the bottom button if needed and scrolls at once; turning it off
     * clears the group only when that button holds the selection.
     */
    public void setScrollToBottom(boolean lockScrollToBottom) {
        if (lockScrollToBottom) {

            if (lockToBottomButton.isSelected()) {
                scrollToBottom();
            } else {
                lockToBottomButton.setSelected(true);
                scrollToBottom();
            }
            
            this.lockScrollToBottom = true;
        } else {
            if(lockToBottomButton.isSelected()) group.clearSelection();
            this.lockScrollToBottom = false;
        }
    }

    public void scrollToTop() {
        // Clearing the group leaves neither button selected, and the lock is dropped so the next
        // resize does not pull the view back down.
        group.clearSelection();
        lockScrollToBottom = false;
        JScrollBar scrollBar = getScrollPane().getVerticalScrollBar();
        if (scrollBar != null) {
            scrollBar.setValue(0);
        }
    }

    public void scrollToBottom() {
        JScrollBar scrollBar = getScrollPane().getVerticalScrollBar();
        if (scrollBar != null) {
            // Swing clamps the value to maximum minus the visible extent, so passing the maximum
            // lands on the last visible page.
            int maximum = scrollBar.getMaximum();
            if (scrollBar.getValue() < maximum) {
                scrollBar.setValue(maximum);
            }
        }
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // Resizes reach this method only while the listener is installed, and the view follows
        // them only while the lock is on; a view that grows as text is appended stays at its end
        // this way.
        if (isScrollToBottom() && scrollToTopAndBottom) {
            scrollToBottom();
        }
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }
    
    /**
     * The listener is taken off the old view before the swap and put on the new one only while the
     * extra buttons are enabled.
     */
    public void setViewportView(Component view){
        removeListeners();
        this.currentView = view;
        getScrollPane().setViewportView(view);
        
        if(scrollToTopAndBottom) installListeners();
    }

    private void addExtraScrollButtons() {

        if (!buttonsAdded) {

            buttonsAdded = true;

            // The lock button goes first in the bottom corner, and the top button is appended
            // after anything already in the top corner.
            bottomButtonWrapper.add(lockToBottomButton, 0);
            topButtonWrapper.add(scrollToTopButton, -1);
        }
    }

    private void removeExtraScrollButtons() {
        buttonsAdded = false;
        removeComponentAboveScrollUp(scrollToTopButton);
        removeComponentBelowScrollDown(lockToBottomButton);
    }

    private void installListeners() {
        if (currentView != null) {
            currentView.addComponentListener(this);
        }
    }

    private void removeListeners() {
        if (currentView != null) {
            currentView.removeComponentListener(this);
        }
    }

    private void initCustomComponents() {
        group.add(scrollToTopButton);
        scrollToTopButton.setFocusable(false);
        scrollToTopButton.setOpaque(false);

        group.add(lockToBottomButton);
        lockToBottomButton.setFocusable(false);
        lockToBottomButton.setOpaque(false);
    }
}
