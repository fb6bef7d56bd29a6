package com.garrevex.olfi.view.forms.desktop;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Lets the background chooser show folders and the image files Java can read.
 */
public class ImageFilter extends FileFilter
{
  @Override
  public boolean accept(File f)
  {
    // Folders are accepted so the chooser can browse into them.
    if (f.isDirectory())
    {
      return true;
    }
    // The name is lower-cased so ".JPG" matches as well as ".jpg".
    String name = f.getName().toLowerCase();
    return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif") || name.endsWith(".png")
            || name.endsWith(".bmp");
  }

  @Override
  public String getDescription()
  {
    return "Bilder (jpg, gif, png, bmp)";
  }
}
