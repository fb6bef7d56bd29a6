/*
 * Read-only summary of an FtpObject: labels show its address, folder and file pattern, not the
 * user or password. Innstillinger calls the subclass's editConfig and refreshes the labels from
 * the object only when it returns true, so edits are expected to land on the same FtpObject; Last
 * ned calls download.
 */
package com.garrevex.olfi.modules.imports.autofact.gui;

import com.garrevex.olfi.modules.imports.ftp.FtpObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows where files are fetched from by FTP, with buttons to change the settings and to fetch the
 * files. The owner edits the settings in editConfig, which returns true when they were saved, and
 * fetches the files in download.
 */
public abstract class FtpPanel extends JPanel {

  /**
   * Kept so showSettings can re-read the object after editing.
   */
  private final FtpObject ftp;
  private final JLabel address = new JLabel();
  private final JLabel path = new JLabel();
  private final JLabel filepattern = new JLabel();

  public FtpPanel(FtpObject ftp) {
    this.ftp = ftp;
    JLabel addressLabel = new JLabel("Adresse");
    JLabel pathLabel = new JLabel("Mappe");
    JLabel filepatternLabel = new JLabel("Filer");
    JButton edit = new JButton(new AbstractAction("Innstillinger") {
      public void actionPerformed(ActionEvent e) {
        if (editConfig()) {
          showSettings();
        }
      }
    });
    JButton fetch = new JButton(new AbstractAction("Last ned") {
      public void actionPerformed(ActionEvent e) {
        download();
      }
    });

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setAutoCreateGaps(true);
    layout.setAutoCreateContainerGaps(true);
    // Two leading-aligned columns of labels and values, with both buttons in a row below.
    layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(addressLabel)
                .addComponent(pathLabel)
                .addComponent(filepatternLabel))
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(address)
                .addComponent(path)
                .addComponent(filepattern)))
        .addGroup(layout.createSequentialGroup()
            .addComponent(edit)
            .addComponent(fetch)));
    // One baseline row per label and value, buttons last; each component must be in both groups
    // for GroupLayout to lay it out.
    layout.setVerticalGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
            .addComponent(addressLabel)
            .addComponent(address))
        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
            .addComponent(pathLabel)
            .addComponent(path))
        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
            .addComponent(filepatternLabel)
            .addComponent(filepattern))
        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
            .addComponent(edit)
            .addComponent(fetch)));
    // Runs after the layout is built so the labels hold the current settings when first shown.
    showSettings();
  }

  /**
   * Copies the current values into the labels; a null value leaves its label empty.
   */
  private void showSettings() {
    address.setText(ftp.getAddress());
    path.setText(ftp.getPath());
    filepattern.setText(ftp.getFilepattern());
  }

  public abstract boolean editConfig();

  public abstract void download();
}
