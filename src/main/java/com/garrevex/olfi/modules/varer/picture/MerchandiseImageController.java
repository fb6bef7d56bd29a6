/*
 * Builds the widgets for viewing and changing the image of one merchandise item, whose id is read
 * once from the presentation model's "vareid" value at construction. A new image arrives either by
 * drag-and-drop onto the label or through a file chooser; both paths go through setNewUserImage,
 * which reads the file, asks the user to crop it, and stores it inside a progress dialog task. The
 * delete button removes the stored image and resets the label. The open button writes the stored
 * image to a temporary PNG and hands that file to the desktop. Every load, save and delete goes
 * through MerchandiseImageUtil keyed by the captured id, so a controller does not follow later
 * changes of "vareid".
 */
package com.garrevex.olfi.modules.varer.picture;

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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class MerchandiseImageController {

	private MerchandiseImageLayout layout;

	private JLabel userImage;
	private JButton deleteImage;
	private JButton uploadImage;
	private JButton downloadImage;

	/**
	 * Merchandise id used as the storage key for every image operation; it is set only in the
	 * constructor.
	 */
	private String merchandise;
	
	private final PresentationModel model;

	public MerchandiseImageController(MerchandiseImageLayout layout, PresentationModel model)
	{
		this.layout = layout;
		this.model = model;
		// The cast requires the model's "vareid" value to be a String or null.
		merchandise = (String) model.getValue("vareid");
		init();
		// Runs after init() so that the component fields reachable through this controller are
		// already assigned.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
	}

	private void init()
	{
		// User image
		userImage = new JLabel();
		userImage.setBorder(new LineBorder(Color.DARK_GRAY, 1));
		// The image loaded here is only shown in the label; "Åpne" loads the current image when
		// clicked.
		Image merchandiseImage = MerchandiseImageUtil.getMerchandiseImage(merchandise);
		userImage.setHorizontalAlignment(SwingConstants.CENTER);
		userImage.setForeground(Color.GRAY);
		// The label shows the stored image if one decodes, otherwise the placeholder text.
		if (merchandiseImage != null)
			userImage.setIcon(new ImageIcon(merchandiseImage));
		else
			userImage.setText("Dra og slipp bilde her!");
		new FileDrop(userImage, new FileDrop.Listener()
		{

			@Override
			public void filesDropped(File[] files, Object t)
			{
				// More than one dropped file shows an error and changes nothing, and an empty
				// array falls through both checks without effect.
				if (files.length > 1) {
					MessageBox.createErrorMessageBox("For mange filer", "Du kan kun ha et profilbilde!").showDialog();
					return;
				}
				if (files.length == 1){ 
					File file = files[0];
					setNewUserImage(file);
				}
			}
		});

		// Actions
		deleteImage = new JButton(new AbstractAction("Slett bilde", GarrevexIcons.getIcon("images/16/garbage.png"))
		{

			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				// Removes both the main image and the thumbnail documents, then returns the label
				// to its placeholder state.
				MerchandiseImageUtil.deleteMerchandiseImage(merchandise);
				userImage.setIcon(null);
				userImage.setText("Dra og slipp bilde her!");
			}

		});
		downloadImage = new JButton(new AbstractAction("Åpne", GarrevexIcons.getIcon("images/16/document_view.png"))
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				try {
					// The cast assumes the loaded image is a BufferedImage; when no image exists
					// nothing is opened, and any exception here is only printed.
					Image currentImage = MerchandiseImageUtil.getMerchandiseImage(merchandise);
					if (currentImage == null)
						return;
					BufferedImage bufferedImage = (BufferedImage)currentImage;

					// The merchandise id is the temp file prefix, and File.createTempFile throws
					// IllegalArgumentException for a prefix shorter than three characters; that
					// exception is caught and printed below.
					File file = File.createTempFile(merchandise,".png");

					ImageIO.write(bufferedImage,"png",file);

					//first check if Desktop is supported by Platform or not
					if(!Desktop.isDesktopSupported()){
						System.out.println("Desktop is not supported");
						return;
					}

					Desktop desktop = Desktop.getDesktop();
					if(file.exists())
						desktop.open(file);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		});

		FileChooserAction fileChooserAction = new FileChooserAction("userImages")
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				super.actionPerformed(e);
				// Only an approved chooser result reaches setNewUserImage; a cancelled chooser
				// leaves the image untouched.
				if (isResultApproved()) {
					setNewUserImage(getSelectedFile());
				}
			}

		};
		// Replaces the action's display name so the button shows this label.
		fileChooserAction.putValue(AbstractAction.NAME, "Velg fil");
		uploadImage = new JButton(fileChooserAction);
	}

	/**
	 * Any failure while reading or cropping, including Errors, is caught as Throwable and reported
	 * as an invalid image file.
	 */
	private void setNewUserImage(File file)
	{
		try {
			BufferedImage bufferedImage = ImageIO.read(file);
			// MerchandiseImageUtil.imageSize (380) is passed as both the width and height of the
			// crop.
			final BufferedImage croppedImage = CroppingController.cropImageByUserInput(bufferedImage, MerchandiseImageUtil.imageSize, MerchandiseImageUtil.imageSize);
			// A null result from cropping skips saving, so no progress dialog is shown and the
			// label stays as it was.
			if (croppedImage != null) {
				ZProgressDialog dialog = MessageBox.createProgressBar("Lagrer bilde");
				dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/address_book.png"));
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/address_book.png"));
				dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog})
				{

					@Override
					public void run()
					{
						setProgressText("Lagrer bilde");
						final Pair<BufferedImage, BufferedImage> setUserImage = MerchandiseImageUtil.setMerchandiseImage(merchandise, croppedImage);
						// setMerchandiseImage returns null when writing fails, so the label falls
						// back to the placeholder. Otherwise the first element of the pair is the
						// 380-pixel main image.
						if (setUserImage != null) {
							userImage.setIcon(new ImageIcon(setUserImage.getFirst()));
							userImage.setText("");
						}
						else
						{
							userImage.setIcon(null);
							userImage.setText("Dra og slipp bilde her!");
						}
					}
				});
				dialog.showDialog();

			}
		} catch (Throwable e1) {
			MessageBox.createErrorMessageBox("Ugyldig fil", "Filen kunne ikke tolkes som bilde", e1, false).showDialog();
		}
	}

	}
