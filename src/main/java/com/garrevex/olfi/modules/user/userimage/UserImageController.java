/*
 * Drives the profile image panel for the user whose selgerid is in the presentation model. The
 * panel has a label showing the picture and buttons to delete it, open it in the desktop viewer,
 * or pick a new file. A file dropped on the label or chosen in the file chooser goes to
 * setNewUserImage. That method decodes it, passes it to CroppingController.cropImageByUserInput at
 * 300 by 300, and saves the result through UserImageUtil inside a progress dialog. The user id is
 * read once in the constructor, and every action works on that id.
 */
package com.garrevex.olfi.modules.user.userimage;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.user.userimage.image.cropping.CroppingController;
import com.garrevex.olfi.tool.dnd.FileDrop;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.border.LineBorder;

public class UserImageController {

    private UserImageLayout layout;
    private JLabel userImage;
    private JButton deleteImage;
    private JButton uploadImage;
    private JButton downloadImage;
    private String selger;
    private final PresentationModel model;

    public UserImageController(UserImageLayout layout, PresentationModel model) {
        this.layout = layout;
        this.model = model;
        selger = (String) model.getValue("selgerid");
        init();

        // Must follow init, which creates the components held in the fields.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

    }

    private void init() {
        userImage = new JLabel();
        userImage.setBorder(new LineBorder(Color.DARK_GRAY, 1));

        // currentImage is captured once at init for the initial label. "Åpne" reads the image
        // stored for the user at the time it is clicked.
        final Image currentImage = UserImageUtil.getUserImage(selger);
        userImage.setHorizontalAlignment(JLabel.CENTER);
        userImage.setForeground(Color.GRAY);
        // With no image, the label shows a drop hint instead of an icon.
        if (currentImage != null) {
            userImage.setIcon(new ImageIcon(currentImage));
        } else {
            userImage.setText("Dra og slipp bilde her!");
        }
        new FileDrop(userImage, new FileDrop.Listener() {

            @Override
            public void filesDropped(File[] files, Object source) {
                // Only a single file is accepted. Two or more show an error and nothing is saved,
                // while an empty drop does nothing.
                if (files.length > 1) {
                    MessageBox.createErrorMessageBox("For mange filer", "Du kan kun ha et profilbilde!").showDialog();
                    return;
                }
                if (files.length == 1) {
                    File f = files[0];
                    setNewUserImage(f);

                }

            }
        });
        deleteImage = new JButton(new AbstractAction("Slett bilde", GarrevexIcons.getIcon("images/16/garbage.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The label is reset at once, without reading the image back.
                UserImageUtil.deleteUserImage(selger);
                userImage.setIcon(null);
                userImage.setText("Dra og slipp bilde her!");
            }
        });
        downloadImage = new JButton(new AbstractAction("Åpne", GarrevexIcons.getIcon("images/16/document_view.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Read at click time, so it reflects the latest save or delete.
                    BufferedImage bi = (BufferedImage) UserImageUtil.getUserImage(selger);
                    // The "SELGER_" prefix keeps the name above the three characters
                    // createTempFile requires. For user "42", the name is "SELGER_42" plus a
                    // generated part and ".png".
                    File f = File.createTempFile("SELGER_" + selger, ".png");
                    // Written before Desktop support is checked, so the temp file exists even when
                    // it cannot be opened.
                    ImageIO.write(bi, "png", f);

                    if (!Desktop.isDesktopSupported()) {
                        System.out.println("Desktop is not supported");
                        return;
                    }
                    Desktop desktop = Desktop.getDesktop();
                    if (f.exists()) {
                        desktop.open(f);
                    }
                } catch (Exception ee) {
                    // Failures while writing or opening are printed to the console and not shown
                    // in a dialog.
                    ee.printStackTrace();
                }
            }
        });

        FileChooserAction fileChooserAction = new FileChooserAction("userImages") {

            @Override
            public void actionPerformed(ActionEvent e) {
                // super shows the chooser; only an approved result leads to a save.
                super.actionPerformed(e);
                if (isResultApproved()) {
                    setNewUserImage(getSelectedFile());
                }
            }
        };
        fileChooserAction.putValue(Action.NAME, "Velg fil");
        uploadImage = new JButton(fileChooserAction);
    }

    private void setNewUserImage(File f) {
        try {
            // ImageIO.read returns null when no reader recognises the file.
            final BufferedImage read = ImageIO.read(f);

            final BufferedImage cropImageByUserInput = CroppingController.cropImageByUserInput(read, 300, 300);
            // A null crop result saves nothing and leaves the label unchanged.
            if (cropImageByUserInput != null) {
                final ZProgressDialog dialog = MessageBox.createProgressBar("Lagrer bilde");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/address_book.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/address_book.png"));
                dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        setProgressText("Lagrer bilde");
                        final Pair<Image, Image> setUserImage = UserImageUtil.setUserImage(selger, cropImageByUserInput);
                        // A non-null pair puts its first image on the label and clears the hint; a
                        // null pair restores the drop hint.
                        if (setUserImage != null) {
                            userImage.setIcon(new ImageIcon(setUserImage.getFirst()));
                            userImage.setText("");
                        } else {
                            userImage.setIcon(null);
                            userImage.setText("Dra og slipp bilde her!");
                        }
                    }
                });
                dialog.showDialog();

            }

        } catch (Throwable ex) {
            // Throwable is caught, so any failure while reading or cropping, not only IO errors,
            // ends in the "Ugyldig fil" dialog.
            MessageBox.createErrorMessageBox("Ugyldig fil", "Filen kunne ikke tolkes som bilde", ex, false).showDialog();
        }

    }
}
