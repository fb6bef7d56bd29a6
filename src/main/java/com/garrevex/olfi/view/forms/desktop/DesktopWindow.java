/*
 * Internal frame that shows one desktop item's content on the WelcomePanel and keeps its
 * DesktopItem in step with where the user puts it. The title bar stays hidden except while the
 * mouse is over the frame, and its popup menu refreshes, edits or removes the item or switches its
 * selection. Moves and resizes are debounced on a worker thread. After that, the bounds and edge
 * flags are saved through DesktopUtil and the frame is snapped to flagged edges. Closing the frame
 * deletes the stored item unless updateMe is running.
 */
package com.garrevex.olfi.view.forms.desktop;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;
import com.garrevex.olfi.view.forms.WelcomePanel;

import java.awt.Color;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class DesktopWindow extends JInternalFrame
{

  /**
   * True only while updateMe runs, so a close that happens during panel.updateWindow does not
   * delete the stored item.
   */
  private boolean updating = false;
  /**
   * Dispatches on the action command set in populateMenu. itemInformation is read when an action
   * fires, after the constructor has set it.
   */
  private ActionListener menuListener = new ActionListener()
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      if (e.getActionCommand().equals("update"))
      {
        updateMe();
      }
      if (e.getActionCommand().equals("hide"))
      {
        setVisible(false);
      }
      if (e.getActionCommand().equals("remove"))
      {
        // The window leaves the panel only when the database reports a deleted row. The parent's
        // parent is cast to WelcomePanel.
        if (DesktopUtil.deleteDesktopItem(itemInformation.getDatabaseId()) > 0)
        {
          WelcomePanel w = ((WelcomePanel) getParent().getParent());
          w.removeDesktopItem(DesktopWindow.this);
        }
        else
        {
          MessageBox.createErrorMessageBox(
                  Workbench.getMainFrame(), "Feil ved skriving til database",
                  "Noe gikk galt og innlegget ble ikke fjernet fra databasen")
                  .showDialog();
        }
      }
      if (e.getActionCommand().equals("edit"))
      {
        new AddWindowPanel(null, "Endring av " + getTitle(),
                ((WelcomePanel) getParent().getParent()), DesktopWindow.this);
      }
      if (e.getActionCommand().startsWith("selection:"))
      {
        // The command 'selection: 17', split on the space, gives ['selection:', '17'], so index 1
        // is the selection id. updateMe then passes the window to panel.updateWindow.
        itemInformation.setSelectionId(e.getActionCommand().split(" ")[1]);
        updateMe();
      }
    }
  };
  private DesktopItem itemInformation = null;
  /**
   * Selection list for a graph item, filled in populateMenu; it stays null for other items.
   */
  private Object[] utvalg = null;
  private final WelcomePanel panel;

  public DesktopWindow(JComponent content, final DesktopItem itemInformation,
          String displayName, final WelcomePanel panel)
  {
    this.panel = panel;
    this.itemInformation = itemInformation;
    setTitle(displayName);
    final BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
    // Hidden at start; the mouse listener below shows it while the pointer is over the frame.
    ui.getNorthPane().setVisible(false);
    JPopupMenu jPopupMenu = new JPopupMenu();
    populateMenu(jPopupMenu);
    // The popup hangs on the title bar, so it can be reached only while that bar is shown.
    ui.getNorthPane().setComponentPopupMenu(jPopupMenu);

    setClosable(true);
    JideSwingUtilities.setOpaqueRecursively(ui.getNorthPane(), false);
    setResizable(true);
    setBackground(Color.white);
    setFrameIcon(null);

    // Show the title bar and border while the mouse is over the window, hide them again shortly after it leaves
    addMouseListener(new MouseListener()
    {
      boolean inside = false;

      @Override
      public void mouseClicked(MouseEvent e)
      {
      }

      @Override
      public void mousePressed(MouseEvent e)
      {
      }

      @Override
      public void mouseReleased(MouseEvent e)
      {
      }
      AbstractMultipleEventStorer storer = new AbstractMultipleEventStorer(2500, 100)
      {
        @Override
        public void save()
        {
          // inside is checked when save runs, not when the mouse left, so coming back in before
          // then keeps the bar. The hiding itself is queued on the event thread.
          if (!inside)
          {
            SwingUtilities.invokeLater(new Runnable()
            {
              @Override
              public void run()
              {
                setBorder(null);
                ui.getNorthPane().setVisible(false);
              }
            });
          }
        }
      };

      @Override
      public void mouseEntered(MouseEvent e)
      {
        ui.getNorthPane().setVisible(true);
        inside = true;
        storer.saveEventReceived();
        // A border is added only if none is set, so repeated entries keep the same one.
        if (getBorder() == null)
        {
          setBorder(BorderFactory.createEtchedBorder());
        }
      }

      @Override
      public void mouseExited(MouseEvent e)
      {
        inside = false;
        storer.saveEventReceived();
      }
    });
    setBorder(null);
    getContentPane().add(content);

    setBounds(itemInformation.getX(), itemInformation.getY(), itemInformation.getWidth(), itemInformation.getHeight());
    addComponentListener(new ComponentAdapter()
    {
      // lastEvent holds the time of the latest move or resize. started stops a second countdown
      // thread being launched while one runs.
      long lastEvent = 0;
      boolean started = false;

      @Override
      public void componentResized(ComponentEvent evt)
      {
        lastEvent = System.currentTimeMillis();
        startSaveCountdown();
      }

      @Override
      public void componentMoved(ComponentEvent e)
      {
        lastEvent = System.currentTimeMillis();
        startSaveCountdown();
      }

      // Saves position and size once no move or resize has happened for 200 ms
      private void startSaveCountdown()
      {
        if (!started)
        {
          started = true;
          new Thread(new Runnable()
          {
            @Override
            public void run()
            {
              try
              {
                // Polls every 100 ms until 200 ms pass without an event. With one event at t=1000,
                // the checks at 1100 and 1200 continue (1000 >= 900, 1000 >= 1000) and the one at
                // 1300 ends the loop, so the save comes about 300 ms after the last change.
                do
                {
                  Thread.sleep(100);
                }
                while (lastEvent >= System.currentTimeMillis() - 200);
                // Runs on the worker thread; updateMyPos then queues the snap on the event thread.
                updateItemInformation();
                updateMyPos();
              }
              catch (InterruptedException ex)
              {
                Logger.getLogger(DesktopWindow.class.getName()).
                        log(Level.SEVERE, null, ex);
              }
              // Reset after the save or an interruption, so the next move starts a new countdown.
              started = false;
            }
          }).start();
        }
      }
    });
    this.addInternalFrameListener(new InternalFrameListener()
    {
      @Override
      public void internalFrameOpened(InternalFrameEvent e)
      {
      }

      @Override
      public void internalFrameClosing(InternalFrameEvent e)
      {
      }

      @Override
      public void internalFrameClosed(InternalFrameEvent e)
      {
        // Closing the frame deletes the stored item for good, except while updateMe runs.
        if (!updating)
        {
          DesktopUtil.deleteDesktopItem(itemInformation.getDatabaseId());
        }
      }

      @Override
      public void internalFrameIconified(InternalFrameEvent e)
      {
      }

      @Override
      public void internalFrameDeiconified(InternalFrameEvent e)
      {
      }

      @Override
      public void internalFrameActivated(InternalFrameEvent e)
      {
      }

      @Override
      public void internalFrameDeactivated(InternalFrameEvent e)
      {
      }
    });
  }

  /**
   * Copies the bounds into the item, sets the edge flags and saves. With a 1000-pixel-wide parent,
   * x=695 and width 300 give maxX 995 > 990, so east is set. x=5 gives maxX 305, so east is not
   * set, and 5 < 10, so west is set. When east or south is set, west or north keeps its earlier
   * value.
   */
  private void updateItemInformation()
  {
    itemInformation.setX(getX());
    itemInformation.setY(getY());
    itemInformation.setWidth(getWidth());
    itemInformation.setHeight(getHeight());
    int maxX = getX() + getWidth();
    int maxY = getY() + getHeight();
    int pWidth = getParent().getWidth();
    int pHeight = getParent().getHeight();

    // Windows within 10 pixels of an edge stick to that edge
    if (maxX > (pWidth - 10))
    {
      itemInformation.setEast(true);
    }
    else
    {
      itemInformation.setEast(false);
      if (getX() < 10)
      {
        itemInformation.setWest(true);
      }
      else
      {
        itemInformation.setWest(false);
      }
    }

    if (maxY > (pHeight - 10))
    {
      itemInformation.setSouth(true);
    }
    else
    {
      itemInformation.setSouth(false);
      if (getY() < 10)
      {
        itemInformation.setNorth(true);
      }
      else
      {
        itemInformation.setNorth(false);
      }
    }
    DesktopUtil.saveDesktopItem(itemInformation);
  }

  /**
   * Refresh and remove are always added and edit only for RSS items. Graph items with more than
   * one selection also get one entry per selection, after a separator.
   */
  private void populateMenu(JPopupMenu menu)
  {
    JMenuItem item;

    menu.add(item = new JMenuItem("Oppdater"));
    item.setActionCommand("update");
    item.addActionListener(menuListener);
    item.setIcon(GarrevexIcons.getIcon("images/16/refresh.png"));


    if (itemInformation.getRssURL() != null)
    {
      menu.add(item = new JMenuItem("Editer"));
      item.setActionCommand("edit");
      item.addActionListener(menuListener);
    }
    menu.add(item = new JMenuItem("Fjern"));
    item.setActionCommand("remove");
    item.setIcon(GarrevexIcons.getIcon("images/16/garbage.png"));
    item.addActionListener(menuListener);
    if (itemInformation.getGraphId() != null)
    {
      utvalg = UtvalgUtil.getUtvalgListForReport(
              reportUtil.getReportObject(itemInformation.getGraphId()));
      if (utvalg.length > 1)
      {
        menu.addSeparator();
        for (int i = 0; i < utvalg.length; i++)
        {
          UtvalgObject u = (UtvalgObject) utvalg[i];
          menu.add(item = new JMenuItem(u.getName()));
          item.setActionCommand("selection: " + u.getId());
          item.addActionListener(menuListener);
        }
      }
    }
  }

  /**
   * Copies the current bounds into the item before panel.updateWindow. The finally block clears
   * updating even if that call throws.
   */
  public void updateMe()
  {
    updating = true;
    try
    {
      Rectangle r = getBounds();
      itemInformation.setHeight(r.height);
      itemInformation.setWidth(r.width);
      itemInformation.setX(r.x);
      itemInformation.setY(r.y);
      panel.updateWindow(DesktopWindow.this);
    }
    finally
    {
      updating = false;
    }
  }

  /**
   * Returns the live item, which this window keeps changing.
   */
  public DesktopItem getDi()
  {
    return itemInformation;
  }

  /**
   * Snaps the frame on the event thread. West or north sets 0; east or south sets the parent size
   * minus the frame size, so a parent 1000 wide and a frame 300 wide give x 700. East is applied
   * after west and south after north, so they win when both are set. Without a parent nothing
   * happens.
   */
  public void updateMyPos()
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        Container parent = getParent();
        if (parent != null)
        {
          int maxWidth = parent.getWidth() - DesktopWindow.this.getWidth();
          int maxHeight = parent.getHeight() - DesktopWindow.this.getHeight();

          int myX = itemInformation.getX();
          int myY = itemInformation.getY();
          if (itemInformation.west)
          {
            myX = 0;
          }
          if (itemInformation.east)
          {
            myX = maxWidth;
          }
          if (itemInformation.north)
          {
            myY = 0;
          }
          if (itemInformation.south)
          {
            myY = maxHeight;
          }
          setBounds(myX, myY, itemInformation.getWidth(),
                  itemInformation.getHeight());

        }
      }
    });

  }
}
