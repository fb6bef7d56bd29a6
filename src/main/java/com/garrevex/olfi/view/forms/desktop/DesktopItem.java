/*
 * Holds the stored state of one desktop window: its bounds, the content it shows (a graph id with
 * a selection id, or an RSS URL), display options and four edge-snap flags. DesktopUtil writes the
 * whole object as XML through a bean mapper and reads it back. DesktopWindow copies its own bounds
 * and edge flags into it and places itself from them.
 */
package com.garrevex.olfi.view.forms.desktop;

public class DesktopItem
{

  /**
   * Null until the item is first saved. While it is null, saveDesktopItem inserts a new row and
   * then stores the generated key here; later saves update that row.
   */
  private String databaseId=null;
  /**
   * Default bounds for a new item are 300 by 200 at (200, 10), which DesktopWindow passes to
   * setBounds.
   */
  private int x = 200;
  private int y = 10;
  private int height = 200;
  private int width = 300;
  private boolean isResizeable = true;
  private String displayName = null;
  private String graphId = null;
  private String selectionId = null;
  private boolean useListeners=false;
  private String rssURL = null;
  private boolean displayDate=true;
  private boolean displayDateAsTime=false;
  /**
   * These edge flags are package-private, so DesktopWindow.updateMyPos reads them directly.
   * updateItemInformation sets them when the window comes within 10 pixels of an edge.
   */
  boolean north = false;
  boolean east = false;
  boolean south = false;
  boolean west = false;

  public DesktopItem()
  {
  }

  /**
   * Graph item: populateMenu offers the selection entries only when graphId is non-null.
   */
  public DesktopItem(String graphId, String selectionId)
  {
    setGraphId(graphId);
    setSelectionId(selectionId);
  }

  /**
   * RSS item: only items with an RSS URL get the edit menu entry.
   */
  public DesktopItem(String rssURL)
  {
    setRssURL(rssURL);
  }

  public boolean isEast()
  {
    return east;
  }

  public void setEast(boolean east)
  {
    this.east = east;
  }

  public boolean isNorth()
  {
    return north;
  }

  public void setNorth(boolean north)
  {
    this.north = north;
  }

  public boolean isSouth()
  {
    return south;
  }

  public void setSouth(boolean south)
  {
    this.south = south;
  }

  public boolean isWest()
  {
    return west;
  }

  public void setWest(boolean west)
  {
    this.west = west;
  }

  public String getDatabaseId()
  {
    return databaseId;
  }

  public void setDatabaseId(String databaseId)
  {
    this.databaseId = databaseId;
  }

  public boolean getUseListeners()
  {
    return useListeners;
  }

  public void setUseListeners(boolean useListeners)
  {
    this.useListeners = useListeners;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getGraphId()
  {
    return graphId;
  }

  public void setGraphId(String graphID)
  {
    this.graphId = graphID;
  }

  public boolean isIsResizeable()
  {
    return isResizeable;
  }

  public void setIsResizeable(boolean isResizeable)
  {
    this.isResizeable = isResizeable;
  }

  public String getSelectionId()
  {
    return selectionId;
  }

  public void setSelectionId(String selectionID)
  {
    this.selectionId = selectionID;
  }

  public int getHeight()
  {
    return height;
  }

  public void setHeight(int height)
  {
    this.height = height;
  }

  public int getWidth()
  {
    return width;
  }

  public void setWidth(int width)
  {
    this.width = width;
  }

  public int getX()
  {
    return x;
  }

  public void setX(int x)
  {
    this.x = x;
  }

  public int getY()
  {
    return y;
  }

  public void setY(int y)
  {
    this.y = y;
  }

  public String getRssURL()
  {
    return rssURL;
  }

  public void setRssURL(String rssURL)
  {
    this.rssURL = rssURL;
  }

  public boolean isDisplayDate()
  {
    return displayDate;
  }

  public void setDisplayDate(boolean displayDate)
  {
    this.displayDate = displayDate;
  }

  public boolean isDisplayDateAsTime()
  {
    return displayDateAsTime;
  }

  public void setDisplayDateAsTime(boolean displayDateAsTime)
  {
    this.displayDateAsTime = displayDateAsTime;
  }
}
