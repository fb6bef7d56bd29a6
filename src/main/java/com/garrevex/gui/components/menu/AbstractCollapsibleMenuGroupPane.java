/*
 * A collapsible pane that shows one menu group. The constructor takes the title and large icon
 * from the group, marks the pane emphasized when its title equals "rutiner" ignoring case, and
 * fills it with the content that the subclass's createContent builds. A menuChanged event carrying
 * a MenuGroup replaces the stored group and rebuilds the content. menuRefreshVisible hands the
 * current content pane to MenuGroupManager. The show-title and show-icon flags start true and are
 * only stored here for other code to read.
 */
package com.garrevex.gui.components.menu;

import com.jidesoft.pane.CollapsiblePane;
import com.garrevex.gui.components.menu.interfaces.MenuGroupPane;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.event.MenuEvent;

public abstract class AbstractCollapsibleMenuGroupPane extends CollapsiblePane implements MenuGroupPane
{
    /**
     * @return the showTitleOnAction
     */
    @Override
    public boolean isShowTitleOnAction()
    {
        return showTitleOnAction;
    }

    /**
     * @param showTitle the showTitleOnAction to set
     */
    @Override
    public void setShowTitleOnAction(boolean showTitle)
    {
        this.showTitleOnAction = showTitle;
    }

    /**
     * @return the showIconOnAction
     */
    @Override
    public boolean isShowIconOnAction()
    {
        return showIconOnAction;
    }

    /**
     * @param showIcon the showIconOnAction to set
     */
    @Override
    public void setShowIconOnAction(boolean showIcon)
    {
        this.showIconOnAction = showIcon;
    }
    /**
     * Both flags are set to true in initialize; this class itself never reads them.
     */
    private boolean showTitleOnAction, showIconOnAction;

    /**
     * If the group is null, hasMenus and getMenuGroupType throw NullPointerException.
     */
    private MenuGroup menuGroup;

    public AbstractCollapsibleMenuGroupPane(MenuGroup menuGroup, int slidingDirection)
    {
        super();
        // Because this runs inside the constructor, a subclass's createContent is called before
        // that subclass's own field initializers have run.
        initialize(menuGroup, slidingDirection);
    }

    public AbstractCollapsibleMenuGroupPane(MenuGroup menuGroup)
    {
        // The default sliding direction is SwingConstants.SOUTH.
        this(menuGroup, SwingConstants.SOUTH);
    }

    private void initialize(MenuGroup menuGroup, int slidingDirection)
    {
        this.menuGroup = menuGroup;
        showTitleOnAction = true;
        showIconOnAction = true;

        // With a null group, no title or icon is set, and createContent receives null.
        if ( menuGroup != null)
        {
            setTitle(menuGroup.getTitle());
            setTitleIcon(menuGroup.getLargeIcon());
        }
        // The default group in DefaultMenuGroupHolderImplementation is titled "Rutiner", so a pane
        // built from it is emphasized.
        setEmphasized("rutiner".equalsIgnoreCase(getTitle()));
        setSlidingDirection(slidingDirection);
        JComponent content = createContent(menuGroup);
        setContentPane(content);

            setFocusable(false);
    }
    @Override
    public abstract JComponent createContent(MenuGroup menuGroup);

    @Override
    public boolean hasMenus()
    {
        return menuGroup.hasComponents();
    }

    @Override
    public MenuGroupType getMenuGroupType()
    {
        return menuGroup.getType();
    }

    @Override
    public MenuGroup getMenuGroup()
    {
        return menuGroup;
    }

    @Override
    public void setMenuGroup(MenuGroup menuGroup)
    {
        this.menuGroup = menuGroup;
    }

    

    @Override
    public void menuRefreshVisible(MenuEvent event)
    {
        MenuGroupManager.refreshComponents(event, getContentPane());
    }

    @Override
    public void menuChanged(MenuEvent event)
    {
        println("fikk menu Changed event");
        Object source = event.getSource();
        if (source instanceof MenuGroup)
        {
            println("source er menygruppe");
            MenuGroup menuGroup = (MenuGroup) source;
            setMenuGroup(menuGroup);
            // A fresh content pane is built from the new group and replaces the old one; the old
            // content is not updated in place.
            setContentPane(createContent(menuGroup));
        }
    }

    /**
     * Does nothing, so the debug calls in this class produce no output.
     */
    private void println(String string)
    {
        // Debug output is disabled
    }

}
