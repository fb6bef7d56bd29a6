/*
 * Form that edits one FtpObject in place. The constructor copies the object's address, user,
 * password, folder, file pattern and supplier number into text fields and lays them out as a label
 * column and a field column above the two buttons. Lagre writes the fields back through
 * copyToSettings and calls the subclass's saveFtpSettings only when that succeeded; Avbryt calls
 * closePopup without touching the object. A subclass must supply both hooks.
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
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Edits the FTP settings. Lagre copies the fields into the settings object and calls
 * saveFtpSettings; Avbryt leaves it unchanged and calls closePopup.
 */
public abstract class FtpConfigPanel extends JPanel {

  /**
   * Shared with the caller: the setters run on this very object, so the caller sees saved values
   * without a copy step.
   */
  private final FtpObject ftp;
  private final JTextField address = new JTextField(25);
  private final JTextField username = new JTextField(25);
  private final JPasswordField password = new JPasswordField(25);
  private final JTextField path = new JTextField(25);
  private final JTextField filepattern = new JTextField(25);
  /**
   * The supplier number is edited as text and only turned back into an int on save.
   */
  private final JTextField leverandorid = new JTextField(25);

  public FtpConfigPanel(FtpObject ftp) {
    this.ftp = ftp;
    address.setText(ftp.getAddress());
    username.setText(ftp.getUsername());
    password.setText(ftp.getPassword());
    path.setText(ftp.getPath());
    filepattern.setText(ftp.getFilepattern());
    // The int is shown in decimal, so 1234 appears as "1234".
    leverandorid.setText(Integer.toString(ftp.getLeverandorid()));

    JLabel addressLabel = new JLabel("Adresse");
    JLabel usernameLabel = new JLabel("Bruker");
    JLabel passwordLabel = new JLabel("Passord");
    JLabel pathLabel = new JLabel("Mappe");
    JLabel filepatternLabel = new JLabel("Filmønster");
    JLabel leverandoridLabel = new JLabel("Leverandørnr");
    // Saving is skipped when the supplier number does not parse, which leaves focus in that field
    // for correction.
    JButton save = new JButton(new AbstractAction("Lagre") {
      public void actionPerformed(ActionEvent e) {
        if (copyToSettings()) {
          saveFtpSettings();
        }
      }
    });
    // Anything already typed is discarded; the FtpObject keeps the values read in the constructor.
    JButton cancel = new JButton(new AbstractAction("Avbryt") {
      public void actionPerformed(ActionEvent e) {
        closePopup();
      }
    });

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setAutoCreateGaps(true);
    layout.setAutoCreateContainerGaps(true);
    // Horizontal layout: labels and fields side by side in two leading-aligned columns, with the
    // buttons right-aligned under them.
    layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(addressLabel)
                .addComponent(usernameLabel)
                .addComponent(passwordLabel)
                .addComponent(pathLabel)
                .addComponent(filepatternLabel)
                .addComponent(leverandoridLabel))
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(address)
                .addComponent(username)
                .addComponent(password)
                .addComponent(path)
                .addComponent(filepattern)
                .addComponent(leverandorid)))
        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
            .addComponent(save)
            .addComponent(cancel)));
    // Vertical layout: each label shares a baseline row with its field and the buttons get the
    // last row; every component must appear in both groups or GroupLayout fails when laid out.
    layout.setVerticalGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
            .addComponent(addressLabel)
            .addComponent(address))
        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
            .addComponent(usernameLabel)
            .addComponent(username))
        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
            .addComponent(passwordLabel)
            .addComponent(password))
        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
            .addComponent(pathLabel)
            .addComponent(path))
        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
            .addComponent(filepatternLabel)
            .addComponent(filepattern))
        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
            .addComponent(leverandoridLabel)
            .addComponent(leverandorid))
        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
            .addComponent(save)
            .addComponent(cancel)));
  }

  /**
   * Returns false and keeps the settings unchanged when the supplier number is not a number.
   */
  private boolean copyToSettings() {
    int supplier;
    try {
      // Trimming lets "  42 " parse as 42; "4x" or an empty field throws and ends the method
      // before any setter runs, so the object is never half updated.
      supplier = Integer.parseInt(leverandorid.getText().trim());
    } catch (NumberFormatException e) {
      leverandorid.requestFocusInWindow();
      return false;
    }
    ftp.setAddress(address.getText());
    ftp.setUsername(username.getText());
    // getPassword returns a char array, which is turned into a String for the object.
    ftp.setPassword(new String(password.getPassword()));
    ftp.setPath(path.getText());
    ftp.setFilepattern(filepattern.getText());
    ftp.setLeverandorid(supplier);
    return true;
  }

  public abstract void saveFtpSettings();

  public abstract void closePopup();
}
