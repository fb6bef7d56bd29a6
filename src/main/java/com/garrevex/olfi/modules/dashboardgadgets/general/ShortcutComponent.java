/*
 * Swing tile that shows one dashboard shortcut as an icon above its name and can be dragged around
 * its parent pane. A double-click or the popup menu runs the shortcut's command. Dragging moves
 * the component, and the component listener copies each new location into the Shortcut. On release
 * after a real move, the pane recalculates its size and saves. The command's scheme prefix (file,
 * url, report, action) picks both the icon and what running it does, with the text after "://" as
 * the target. Renames and deletions made through the popup are handed to the pane.
 */
package com.garrevex.olfi.modules.dashboardgadgets.general;

import com.garrevex.core.shortcut.ShortcutUtil;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.net.URI;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * Acts as its own mouse, motion and component listener, so the drag fields below are shared
 * between press, drag and release.
 */
public class ShortcutComponent extends ZPanel implements MouseListener, MouseMotionListener, ComponentListener
{
    private boolean dragging = false;
    /**
     * Captured on a left press: the pointer in screen coordinates and the tile's location in its
     * parent. moveComponent offsets the latter by how far the former has moved.
     */
    private Point startDragOnScreen = null;
    private Point startDragInComponent = null;

    private final Shortcut shortcut;
    private final ShortcutPane pane;
    private final JLabel nameLabel;
    private final JLabel iconLabel;                

    /**
     * True only once a drag has actually moved the tile since the last left press, so a plain
     * click skips the resize and save on release.
     */
    private boolean componentMoved = false;

    public ShortcutComponent(Shortcut shortcut, ShortcutPane pane)
    {
        super(new BorderLayout());
        this.shortcut = shortcut;
        this.pane = pane;

        ZPanel topWrapper = new ZPanel(new FlowLayout(FlowLayout.CENTER));
        iconLabel = new JLabel();
        topWrapper.add(iconLabel);
        setIcon();
        
        add(topWrapper, BorderLayout.NORTH);

        // In BorderLayout.NORTH only the preferred height counts, so the icon row is 48 pixels
        // high and the name label gets what remains of the 64-pixel tile.
        topWrapper.setPreferredSize(new Dimension(48, 48));

        nameLabel = new JLabel(shortcut.getText(), SwingConstants.CENTER);
        add(nameLabel);

        setBackground(new Color(239, 228, 176));
        // Starts at the position stored in the shortcut. Later moves are written back by
        // componentMoved.
        setLocation(shortcut.getX(), shortcut.getY());
        setSize(100, 64);

        addMouseListener(this);
        addMouseMotionListener(this);
        addComponentListener(this);
        setComponentPopupMenu(createPopupMenu());
    }

    public Shortcut getShortcut()
    {
        return shortcut;
    }
    
    @Override
    public void mouseClicked(MouseEvent e)
    {
        // Only a left-button double-click runs the shortcut. Single clicks do nothing here.
        if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2)
            run();
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        // Only the left button starts a drag. componentMoved is reset so that a click without
        // movement does not save.
        if (e.getButton() == MouseEvent.BUTTON1)
        {
            startDragOnScreen = e.getLocationOnScreen();
            startDragInComponent = getLocation();
            dragging = true;
            componentMoved = false;
        }
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        // Any button release ends the drag, but the pane is resized and saved only if mouseDragged
        // really moved the tile.
        dragging = false;
        if (componentMoved)
        {
            pane.recalcSize();
            pane.saveShortcuts();
        }
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
        // Bolds the name while the pointer is over the tile, and mouseExited restores the plain
        // style.
        UiUtils.deriveAndSetFontStyle(Font.BOLD, new Component[]{nameLabel});
        this.updateUI();
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        UiUtils.deriveAndSetFontStyle(Font.PLAIN, new Component[]{nameLabel});
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
        // Drags not begun by a left press leave dragging false and are ignored.
        if (dragging)
        {
            moveComponent(e);
            componentMoved = true;
        }
    }

    private void moveComponent(MouseEvent e)
    {
        // The new location is the start location plus the pointer's screen-space delta. Screen
        // coordinates stay stable while the component moves under the pointer. Example: press at
        // (500,300) with the tile at (20,40), then drag to (530,290), gives (50,30).
        Point point = e.getLocationOnScreen();
        int xDiff = point.x - startDragOnScreen.x;
        int yDiff = point.y - startDragOnScreen.y;
        Point newLocation = new Point(startDragInComponent.x + xDiff, startDragInComponent.y + yDiff);
        // setLocation fires componentMoved, which stores the new x and y in the shortcut.
        this.setLocation(newLocation);
    }

    @Override
    public void mouseMoved(MouseEvent e)
    {
        //Ignores mouse move events
    }

    /**
     * Dispatches on the command scheme. File targets open with the desktop's default application,
     * URL targets open in the browser, and action targets are looked up by menu id and fired with
     * a null event. Other schemes do nothing here.
     */
    private void run()
    {
        try
        {
            if(isFile(shortcut))
            {
                Desktop.getDesktop().open(new File(getCommandBody(shortcut)));
            }
            else if(isURL(shortcut))
            {
                Desktop.getDesktop().browse(new URI(getCommandBody(shortcut)));
            }
            else if(!isReport(shortcut) && isAction(shortcut))
            {
                System.out.println("hmm");
                ShortcutUtil.getActionForMenuId(getCommandBody(shortcut)).actionPerformed(null);
            }
        }
        catch (Exception ex)
        {
            // Failures such as an invalid URI, a file that does not exist or an I/O error from the
            // desktop are shown in an error box with the exception message instead of propagating.
            MessageBox.createErrorMessageBox("Feil snarvei", "Det oppstod et problem under kjøringen av snarvei:\n\n" + ex.getMessage(), ex).showDialog();
        }
    }

    private JPopupMenu createPopupMenu()
    {
        JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.add(new AbstractAction("Åpne", GarrevexIcons.getIcon("images/16/document_view.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                run();
            }
        });

        popupMenu.add(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Deletion needs the user's confirmation first. Removing the shortcut is left to
                // the pane's deleteShortcut.
                if (QuestionDialogHelper.showQuestionMessageBox("Bekreft sletting", "Er du sikker på at du ønsker å slette '" + shortcut.getText() + "'?"))
                {
                    pane.deleteShortcut(shortcut);
                }
            }
        });
        
        popupMenu.add(new AbstractAction("Endre navn", GarrevexIcons.getIcon("images/16/edit.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                String newName = InputBox.showTextInputBoxSingleLine("Velg snarveinavn", "Skriv inn et beskrivende navn", null, shortcut.getText());
                // Only a non-null result is applied, and an empty string is accepted. The model,
                // the label and the saved state are updated together so they stay in step.
                if (newName != null)
                {
                    shortcut.setText(newName);
                    nameLabel.setText(newName);
                    pane.saveShortcuts();
                }
            }
        });
        
        return popupMenu;
    }

    @Override
    public void componentResized(ComponentEvent e)
    {
        //Not used
    }

    @Override
    public void componentMoved(ComponentEvent e)
    {
        // Copies every move into the shortcut so the next save stores it. The save itself happens
        // on mouse release.
        shortcut.setX(getX());
        shortcut.setY(getY());
    }

    @Override
    public void componentShown(ComponentEvent e)
    {
        //Not used
    }

    @Override
    public void componentHidden(ComponentEvent e)
    {
        //Not used
    }
    
    /**
     * An explicit icon path on the shortcut wins. Otherwise the scheme decides. Files try the
     * system's own file icon, then fall back to a folder icon for existing directories and a
     * question mark for anything else. Actions reuse their menu item's icon, or the logo if there
     * is none.
     */
    private void setIcon()
    {
        if (shortcut.getIcon() != null && !shortcut.getIcon().isEmpty())
        {
            iconLabel.setIcon(GarrevexIcons.getIcon(shortcut.getIcon()));
        }
        else if (ShortcutComponent.isFile(shortcut))
        {
            Icon thumbnailForFile = GarrevexIcons.getExternalFileIcon(getCommandBody(shortcut), true);
            if (thumbnailForFile == null)
            {
                File file = new File(getCommandBody(shortcut));
                if (file.exists() && file.isDirectory())
                    thumbnailForFile = GarrevexIcons.getIcon("images/16/folder_into.png");
                else
                    thumbnailForFile = GarrevexIcons.getIcon("images/32/question.png");
            }
            iconLabel.setIcon(thumbnailForFile);
            
        }
        else if (ShortcutComponent.isURL(shortcut))
        {
            iconLabel.setIcon(GarrevexIcons.getIcon("images/24/earth_location.png"));
        }
        else if (ShortcutComponent.isReport(shortcut))
        {
            iconLabel.setIcon(GarrevexIcons.getIcon("images/24/column-chart.png"));
        }
        else if (ShortcutComponent.isAction(shortcut))
        {
            Icon menuIcon = ShortcutUtil.getMenuIcon(getCommandBody(shortcut));
            if (menuIcon != null)
                iconLabel.setIcon(ShortcutUtil.getMenuIcon(getCommandBody(shortcut)));
            else
                iconLabel.setIcon(GarrevexIcons.getIcon("images/logos/logo_24x24.png"));
        }
    }

    public static String getCommandBody(Shortcut shortcut)
    {
        return shortcut.getCommand().substring(shortcut.getCommand().indexOf("://") + 3);
    }

    public static boolean isFile(Shortcut shortcut)
    {
        return shortcut.getCommand().toLowerCase().startsWith("file://");
    }

    public static boolean isURL(Shortcut shortcut)
    {
        return shortcut.getCommand().toLowerCase().startsWith("url://");
    }

    public static boolean isReport(Shortcut shortcut)
    {
        return shortcut.getCommand().toLowerCase().startsWith("report://");
    }

    public static boolean isAction(Shortcut shortcut)
    {
        return shortcut.getCommand().toLowerCase().startsWith("action://");
    }
}
