/*
 * Shows the cached shortcut actions from ShortcutUtil in a searchable list inside a given window,
 * and running an entry closes that window. The constructor sets up the ListTab: a default open
 * action that runs the selected Action, a compound border, and a list customizer that adds
 * type-to-search, an icon-aware renderer and a delayed focus request. initializeData must be
 * called to fill the model, and getRows returns the same list the model was filled from.
 */
package com.garrevex.core.shortcut;

import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.view.list.ListTab;
import com.garrevex.gui.components.view.list.interfaces.ListCustomizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class ShortcutListTabView extends ListTab
{

     /**
      * Same list object as ShortcutUtil's cache, not a copy. It is null until initializeData runs,
      * so getRows returns null before then.
      */
     private List<Action> actionsToDisplay;
     /**
      * Backing model handed out by getListModel. Its elements are the Action objects themselves,
      * so the renderer and the open action can cast them back.
      */
     private DefaultListModel model = new  DefaultListModel();
     private final Window window;

    public ShortcutListTabView(final Window window)
    {
        super("ShortcutListTabView");
        // Runs the selected Action with the incoming event, then disposes the window. If
        // getSelectedObject throws NotFoundException, nothing runs and the window stays open. The
        // anonymous class captures the constructor parameter, so it does not depend on the window
        // field being assigned at the end.
        setDefaultOpenAction(new AbstractAction()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    ((Action) getSelectedObject()).actionPerformed(e);
                    window.dispose();
                } catch (NotFoundException ex)
                {
                }
            }
        });
        this.setAddDefaultOpenKeyListener(true);
        this.setAddDefaultOpenMouseListener(true);
        this.setAddDefaultMenuGroupToVerticalBar(false);
        // A one-pixel black outer line, with 3 pixels of empty padding on the left and right
        // inside it.
        this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK, 1), new EmptyBorder(0, 3, 0, 3)));
        this.addListCustomizer(new ListCustomizer()
        {

            @Override
            public void customizeList(final JList list)
            {
                // JIDE type-ahead search, so the user can jump to an entry by typing.
                SearchableUtils.installSearchable(list);
                list.setCellRenderer(new DefaultListCellRenderer()
                {

                    @Override
                    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
                    {
                        // The default renderer takes the label text from value.toString(). For
                        // ShortcutUtil actions that is the NAME value, and only the icon is added
                        // on top of it.
                        final JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                        if (value instanceof Action)
                        {
                            Action action = (Action) value;
                            Icon icon =(Icon) action.getValue(Action.SMALL_ICON);
                            // Actions without a SMALL_ICON keep the label's default, icon-less
                            // appearance.
                            if(icon != null){
                                label.setIcon((Icon) action.getValue(Action.SMALL_ICON));
                            }
                        }
                        return label;
                    }
                });
                // Request focus on the list shortly after it has been shown
                new Thread(new Runnable()
                {

                    @Override
                    public void run()
                    {

                        try
                        {
                            // The pause runs on a separate thread so the event dispatch thread is
                            // not blocked. The focus request is then posted back to that thread,
                            // because Swing components must be touched there.
                            Thread.sleep(50);
                        } catch (InterruptedException ex)
                        {
                        }
                        SwingUtilities.invokeLater(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                list.requestFocusInWindow();
                                list.requestFocusInWindow();
                            }
                        });
                    }
                }).start();
            }
        });
        this.window = window;
    }

    public void initializeData()
    {
        // The first call builds the shared list; later calls get the cached one. Clearing the
        // model first keeps repeated calls from adding the entries twice.
        actionsToDisplay = ShortcutUtil.getAllSystemSortcuts();
        model.clear();
        for (Action action : actionsToDisplay)
        {
            model.addElement(action);
        }
    }

    @Override
    public DefaultListModel getListModel()
    {
        return model;
    }

    public List getRows()
    {
        return actionsToDisplay;
    }
}
