/*
 * Reads and writes desktop data in the vedlegg table through short-lived jData connections, each
 * closed in a finally block. Background images are stored as binary rows with beskrivelse
 * 'background', keyed by the current user's seller id or by 'DEFAULT'. Desktop items are stored as
 * XML rows with beskrivelse 'desktopItem', keyed by the user. uploadBackground lets the user pick
 * an image, confirms large files, then deletes the old row and inserts the new one.
 * getBackgroundFromDatabase prefers the user's image and falls back to the default.
 */
package com.garrevex.olfi.view.forms.desktop;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.ClassAttributeXMLBeanMapper;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.ThumbNailFileView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

/**
 * Has only static members and is abstract so it is not instantiated.
 */
public abstract class DesktopUtil
{

  /**
   * userBackground true stores the image for the current user; false stores it in the shared
   * 'DEFAULT' row.
   */
  public static void uploadBackground(boolean userBackground)
  {
    DoSave doSave = new DoSave();
    File file = null;
    JFileChooser jfc = new JFileChooser();
    jfc.addChoosableFileFilter(new ImageFilter());
    // The chooser opens where the last picked file was, kept under the 'logo' preference and
    // rewritten below.
    File path = new File(Workbench.userPreferences().get("logo", ""));
    jfc.setCurrentDirectory(path);
    ThumbNailFileView thumbnails = new ThumbNailFileView(jfc);
    jfc.setAccessory(thumbnails);
    jfc.setFileView(new ImageView(GarrevexIcons.getIcon("images/16/photo_scenery.png")));
    int result = jfc.showOpenDialog(null);
    if (result == JFileChooser.CANCEL_OPTION)
    {
      return;
    }
    file = jfc.getSelectedFile();
    if (file == null)
    {
      return;
    }
    // Files of a megabyte or more need confirmation, the database may reject them
    if (file.length() > (1024 * 1024 - 1))
    {
      // Saving is switched off unless the user answers yes. A 1,048,576-byte file gets here; a
      // 1,048,575-byte one does not.
      doSave.setSave(false);
      ZDialog dialog = MessageBox.createQuestionMessageBox(
              "Advarsel, Filstørrelse",
              "Denne filen er større enn en megabyte. \r\n\r\n"
              + "Dersom MySQL ikke er satt opp til å håndtere dette vil bakgrunnen ikke bli lastet opp og den nåværende bli slettet. \r\n"
              + "MySQL kan settes opp via MySQL Administrator til å godta innlegg på over en Mega-Byte\r\n\r\n"
              + "Ønsker du å fortsette?"
      );
      dialog.showDialog();
      if (dialog.getResult() == ZDialog.YES)
      {
        doSave.setSave(true);
      }
    }
    if (doSave.isSave())
    {
      deleteBackground(userBackground);
      // The path is remembered before the save runs, so it stays even when saving fails.
      Workbench.userPreferences().put("logo", file.getPath());
      try
      {
        saveBackground(file, userBackground);
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        MessageBox.createErrorMessageBox(
                Workbench.getMainFrame(),
                "Feil",
                "Det oppstod en feil under lagring.", ex);
      }
    }
    return;
  }

  /**
   * Replaces the background row for the user or for 'DEFAULT' with the file's bytes. On any
   * failure it reloads the background, deletes the row for that key again and shows an error, so a
   * failed save leaves no background for that key.
   */
  public static void saveBackground(File file, boolean userBackground)
  {
    jData jdata = new jData();
    try
    {
      deleteBackground(userBackground);
      String fileName = file.getName();
      int dotIndex = fileName.lastIndexOf(".");
      // The text after the last dot goes into mimetype: 'sky.jpg' gives 'jpg'. For a name without
      // a dot, lastIndexOf gives -1, so the whole name is used.
      String type = fileName.substring(dotIndex + 1, fileName.length());
      InputStream stream = new FileInputStream(file);
      PreparedStatement pstmt = null;
      if (userBackground)
      {
        pstmt = jdata.conn.prepareStatement(
                "insert into vedlegg(vedleggid, beskrivelse, filnavn, mimetype, register, id, data) values (?,?,?,?,?,?,?)");
        // vedleggid is bound to null; the two branches differ only in the id column.
        pstmt.setString(1, null);
        pstmt.setString(2, "background");
        pstmt.setString(3, file.getName());
        pstmt.setString(4, type);
        pstmt.setString(5, "SYSTEM");
        pstmt.setString(6, Workbench.getUser().getSelgerid());
        pstmt.setBinaryStream(7, stream, (int) file.length());
        pstmt.executeUpdate();
      }
      else
      {
        pstmt = jdata.conn.prepareStatement(
                "insert into vedlegg(vedleggid, beskrivelse, filnavn, mimetype, register, id, data) values (?,?,?,?,?,?,?)");
        pstmt.setString(1, null);
        pstmt.setString(2, "background");
        pstmt.setString(3, file.getName());
        pstmt.setString(4, type);
        pstmt.setString(5, "SYSTEM");
        pstmt.setString(6, "DEFAULT");
        pstmt.setBinaryStream(7, stream, (int) file.length());
        pstmt.executeUpdate();
      }
      getBackgroundFromDatabase();
    }
    catch (Exception exx)
    {
      exx.printStackTrace();
      getBackgroundFromDatabase();
      deleteBackground(userBackground);
      MessageBox.createErrorMessageBox(
              Workbench.getMainFrame(),
              "Feil",
              "Det oppstod en feil under lagring.", exx);
    }
    finally
    {
      jdata.close();
    }
  }

  /**
   * True when a background row exists for the user, or for 'DEFAULT' when user is false.
   */
  public static boolean hasBackground(boolean user)
  {
    jData jdata = new jData();
    try
    {
      if (user)
      {
        jdata.query(
                "Select VEDLEGGID from vedlegg where ID='" + Workbench.getUser().getSelgerid() + "' and beskrivelse='background'");
      }
      else
      {
        jdata.query(
                "Select VEDLEGGID from vedlegg where ID='DEFAULT' and beskrivelse='background'");
      }
      return jdata.gotoFirst();
    }
    finally
    {
      jdata.close();
    }
  }

  /**
   * Deletes every background row for the chosen key.
   */
  public static void deleteBackground(boolean userBackground)
  {
    jData jdata = new jData();
    try
    {
      if (userBackground)
      {
        jdata.queryUpdateIntNoWarning(
                "delete FROM vedlegg where id='" + Workbench.getUser().getSelgerid() + "' and beskrivelse="
                + "'background'");
      }
      else
      {
        jdata.queryUpdateIntNoWarning(
                "delete FROM vedlegg where id='DEFAULT' and beskrivelse='background'");
      }
    }
    finally
    {
      jdata.close();
    }
  }

  /**
   * Tries the user's row first, and the 'DEFAULT' row only when that gives no icon. An ImageIcon
   * whose width is -1 could not be decoded and counts as missing, as does any exception. Null is
   * returned when neither row yields an image.
   */
  public static ImageIcon getBackgroundFromDatabase()
  {
    ImageIcon icon = null;
    jData jdata = new jData();
    try
    {
      try
      {
        jdata.query(
                "Select data from vedlegg where id='" + Workbench.getUser().getSelgerid()
                + "' and beskrivelse='background'");
        if (jdata.gotoFirst())
        {
          icon = new ImageIcon(jdata.getPropertyBinary("data"));
          if (icon.getIconWidth() == -1)
          {
            icon = null;
          }
        }
      }
      catch (Exception e)
      {
        icon = null;
      }
      // Fall back to the shared default background
      if (icon == null)
      {
        try
        {
          jdata.query(
                  "Select data from vedlegg where id='DEFAULT' and beskrivelse='background'");
          if (jdata.gotoFirst())
          {
            icon = new ImageIcon(jdata.getPropertyBinary("data"));
            if (icon.getIconWidth() == -1)
            {
              icon = null;
            }
          }
        }
        catch (Exception e)
        {
          icon = null;
        }
      }
    }
    finally
    {
      jdata.close();
    }
    return icon;
  }

  /**
   * Gives the value for the mimetype column of an item row: 'Graph' when a graph id is set,
   * otherwise 'Unknown'. Items built from an RSS URL alone therefore get 'Unknown'.
   */
  private static String getType(DesktopItem di)
  {
    if (di.getGraphId() != null)
    {
      return "Graph";
    }
    return "Unknown";
  }

  /**
   * Writes the item as XML. With no databaseId it inserts a row for the current user and stores
   * the generated key as text, so key 42 becomes "42". If no key comes back, the id stays null and
   * the next save inserts again. Otherwise it updates the data of that row, limited to the user's
   * rows. Returns false only when a statement throws, so an update matching no row still returns
   * true.
   */
  public static boolean saveDesktopItem(DesktopItem di)
  {
    jData jdata = new jData();
    try
    {
      XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
      String xml = beanMapper.writeXML(di);
      if (di.getDatabaseId() == null)
      {
        try
        {
          PreparedStatement pstmt = jdata.conn.prepareStatement(
                  "insert into vedlegg(vedleggid, beskrivelse, filnavn, mimetype, register, id, data) values (?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
          pstmt.setString(1, null);
          pstmt.setString(2, "desktopItem");
          // filnavn gets fixed text here, not a file name.
          pstmt.setString(3, "fremtidig lagringsplass");
          pstmt.setString(4, getType(di));
          pstmt.setString(5, "SYSTEM");
          pstmt.setString(6, Workbench.getUser().getSelgerid());
          pstmt.setString(7, xml);
          pstmt.executeUpdate();
          ResultSet rs = pstmt.getGeneratedKeys();
          if (rs.next())
          {
            di.setDatabaseId("" + rs.getInt(1));
          }
        }
        catch (Exception exx)
        {
          exx.printStackTrace();
          return false;
        }
      }
      else
      {
        try
        {
          PreparedStatement pstmt = jdata.conn.prepareStatement(
                  "UPDATE vedlegg SET data=? where vedleggid =? and id=?");
          pstmt.setString(1, xml);
          pstmt.setString(2, di.getDatabaseId());
          pstmt.setString(3, Workbench.getUser().getSelgerid());
          pstmt.executeUpdate();
        }
        catch (Exception exx)
        {
          System.out.println("Feil: " + exx);
          exx.printStackTrace();
          return false;
        }
      }
    }
    finally
    {
      jdata.close();
    }
    return true;
  }

  /**
   * Deletes the item row only when it belongs to the current user. The result is what
   * queryUpdateIntNoWarning returns, which DesktopWindow treats as success when above zero; it is
   * -1 when an exception is thrown.
   */
  public static int deleteDesktopItem(String id)
  {
    jData jdata = new jData();
    try
    {
      return jdata.queryUpdateIntNoWarning(
              "delete FROM vedlegg where vedleggid='" + id + "' and beskrivelse='desktopItem' and id='" + Workbench.getUser().
              getSelgerid() + "'");
    }
    catch (Exception e)
    {
      return -1;
    }
    finally
    {
      jdata.close();
    }
  }

  /**
   * Loads the ids first, then each item through getDesktopItem on its own connection. Rows whose
   * XML gives no item are skipped, and no rows give an empty array.
   */
  public static Object[] getDesktopItems()
  {
    ArrayList<DesktopItem> items = new ArrayList<DesktopItem>();
    jData jdata = new jData();
    try
    {
      jdata.query(
              "Select vedleggid from vedlegg where beskrivelse='desktopItem' and id='" + Workbench.getUser().getSelgerid()
              + "'");
      if (jdata.gotoFirst())
      {
        do
        {
          DesktopItem desktopItem = getDesktopItem(jdata.getPropertyString("vedleggid"));
          if (desktopItem != null)
          {
            items.add(desktopItem);
          }
        }
        while (jdata.gotoNext());
      }
    }
    finally
    {
      jdata.close();
    }
    return items.toArray();
  }

  /**
   * Not limited to the current user. Returns null when the row is missing or the mapper gives no
   * object.
   */
  public static DesktopItem getDesktopItem(String id)
  {
    jData jdata = new jData();
    try
    {
      jdata.query("Select data from vedlegg where vedleggid='" + id + "' and beskrivelse='desktopItem'");
      if (!jdata.gotoFirst())
      {
        return null;
      }
      XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
      DesktopItem di = (DesktopItem) beanMapper.createObject(
              new String(jdata.getPropertyBinary("data")), DesktopItem.class);
      if (di == null)
      {
        return null;
      }
      // The XML of a new item is written before its key exists, so the id is set from the row
      // here.
      di.setDatabaseId(id);
      return di;
    }
    finally
    {
      jdata.close();
    }
  }
}
