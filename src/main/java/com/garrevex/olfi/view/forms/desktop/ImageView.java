/*
 * File chooser view that gives every non-directory file the one icon passed in. Directories get
 * null, which leaves the chooser's default icon.
 */
package com.garrevex.olfi.view.forms.desktop;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

class ImageView extends FileView
{

  ImageIcon icon = null;

  ImageView(ImageIcon icon)
  {
    this.icon = icon;
  }

  @Override
  public Icon getIcon(File file)
  {
    if (file.isDirectory())
    {
      return null;
    }
    else
    {
      return icon;
    }
  }
}
