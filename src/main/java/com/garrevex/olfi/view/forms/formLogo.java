/*
 * Manages the company logo, stored as a vedlegg row with register SYSTEM and beskrivelse LOGO.
 * Buttons upload an image file, delete the row, export the stored bytes to a chosen file, or crop,
 * pad and scale the current logo before storing it again. After an upload, delete or resize,
 * settBilde redraws the preview from Workbench.getLogo(). Both lagreBilde variants delete the old
 * row before inserting and reset Workbench.reportLogo and logoHentet. The static helpers at the
 * end turn an AWT Image into a BufferedImage and stretch images into screen-compatible ones.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.user.userimage.image.cropping.CroppingController;
import com.garrevex.olfi.modules.user.userimage.image.resizing.ImageScaler;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public final class formLogo extends dataForm {

	/**
	 * settBilde rewrites this banner's title to show the current logo size.
	 */
	ZBanner header = null;
	Image bilde = null;
	JButton lastopp = null;
	JButton slette = null;
	JButton lagre = null;
	JButton resize = null;
	
	
	public formLogo() {
		
		super(forms_2.getForm(forms_2.form_logo),new DBService(firmaObject.class),forms_2.form_logo,forms_2.form_logo,false);
		
		// The recommended 235 x 88 sets the aspect ratio that resize pads to. resize itself works
		// at three times that size, 705 x 264.
		header = new ZBanner("Firma logo,  anbefalt st\u00f8rrelse (235 x 88)","Ved resizing vil bilde bli tilpasset anbefalt st\u00f8rrelse med hvit ramme lagt til dersom det trengs");
		this.replaceComponent("HEADER",header);
		settBilde();
		lastopp = getJButton("LAST");
		lastopp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// settBilde runs even when the dialog was cancelled, so it redraws the unchanged
				// logo.
				lastopp();
				settBilde();
			}
			
		});
		
		resize = getJButton("RESIZE");
		resize.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				resize();
			}
			
		});
		
		slette = getJButton("SLETT");
		slette.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
		
				sletteLogo();
				settBilde();
			}
			
		});
		
		lagre = getJButton("LAGRE");
		lagre.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				File file = new File("Logo.png");
				JFileChooser jfc = new JFileChooser(file);
				// The chooser starts from the path stored under the logo preference with
				// //logo.png appended. JFileChooser falls back to a parent when it is given a
				// non-directory, so a stored file path such as /home/a/logo.png still opens
				// /home/a. The chosen path is stored back before the export.
				File path = new File(Workbench.userPreferences().get("logo", "")+"//logo.png");
				jfc.setCurrentDirectory(path);
				jfc.setSelectedFile(file);
			    if (jfc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION)
			      return;
			    file = jfc.getSelectedFile();
			    if (file==null)
			      return;
			    Workbench.userPreferences().put("logo", file.getPath());
			    // ImageToFile writes the stored logo bytes to the chosen file. If no logo row
			    // exists, the file is left untouched.
			    ImageToFile(file);
			}
			
		});
		
		
		setFocus();
	}
	
	public void resize(){

		
		// resize works on Workbench.getLogo(), so it does nothing when there is no logo.
		ImageIcon i = Workbench.getLogo() ;
		
    if (i!=null)
    	{	 
    		
    		BufferedImage toBufferedImage = toBufferedImage(i.getImage(),getDefaultConfiguration());
    		
    		// The user crops toward a 705 x 264 target. A null result ends resize without storing
    		// anything.
    		BufferedImage cropImage = CroppingController.cropImageByUserInput(toBufferedImage,705,264);
    		if(cropImage != null)
    		{
    			try {
	    			// pad to the recommended 235 x 88 aspect ratio
	    			BufferedImage stamped = CroppingController.makeImageFitRectangle(cropImage,2.6704545454545454,Color.white);
					// Only images wider than 705 are scaled, down to 705 x 264. For example, a
					// 1410 x 528 result is halved on both sides, while a 470 x 176 result is
					// stored as is.
					stamped = stamped.getWidth() > 705 ? ImageScaler.getScaledInstance(stamped, 705, 264, true) : stamped;
					
					// The image is written as PNG to a temp file named rescaled.png and stored
					// through lagreBilde(File), so the row's filnavn becomes rescaled.png and its
					// mimetype becomes png.
					File f = FileUtil.getTempFile("rescaled.png");
					ImageIO.write(stamped, "png", f);
					
					lagreBilde(f);
		    		
		    		settBilde();
    			}catch (IOException ex) {
					Logger.getLogger(formLogo.class.getName()).log(Level.SEVERE, null, ex);
				}
    		}
    		
    	}    
	}
	
	public void settBilde() {
		// Each call replaces the BILDE component: with a DrawingPanel when a logo exists,
		// otherwise with an empty JPanel. The banner title is set to match.
		if (Workbench.getLogo()!=null) {
			DrawingPanel g = new DrawingPanel(Workbench.getLogo().getImage());
			this.replaceComponent("BILDE",g);
			header.setTitle("Firmalogo - din st\u00f8rrlese: " + Workbench.getLogo().getIconWidth()+" x "+Workbench.getLogo().getIconHeight() + " Anbefalt; 705 x 264");
		}
		else {
			JPanel b = new JPanel();
			this.replaceComponent("BILDE",b);
			header.setTitle("Firma logo, anbefalt st\u00f8rrelse (235 x 88)");
		}
	}
	
	/**
	 * Removes every vedlegg row with register SYSTEM and beskrivelse LOGO, then sets
	 * Workbench.reportLogo to null and logoHentet to false. The jData is closed even if the delete
	 * throws.
	 */
	private static void sletteLogo() {
		jData jdata = new jData();
		try {
			jdata.queryUpdateIntNoWarning("delete FROM vedlegg where register='SYSTEM' and beskrivelse='LOGO'");
			Workbench.reportLogo = null;
			Workbench.logoHentet = false;
			
		}
		finally {
			jdata.close();
		}
	}
	
	/**
	 * Replaces the stored logo with the given bytes: sletteLogo runs first on its own jData, then
	 * one row is inserted. The mimetype is the text after the last dot, so "logo.png" gives "png",
	 * and a name with no dot gives the whole name. Failures are printed, not thrown.
	 */
	public static void lagreBilde(String name, byte[] logo) {

		jData jdata = new jData();
		try {
			sletteLogo();
			int i = name.lastIndexOf(".");
			String type = name.substring(i+1,name.length());
			InputStream rep   = new ByteArrayInputStream(logo);
			PreparedStatement pstmt = jdata.conn.prepareStatement("insert into vedlegg(vedleggid, beskrivelse, filnavn, mimetype, register, id, data) values (?,?,?,?,?,?,?)");
			// vedleggid is bound as null. beskrivelse LOGO and register SYSTEM are the values that
			// sletteLogo and ImageToFile select on.
			pstmt.setString(1, null);
			pstmt.setString(2, "LOGO");
			pstmt.setString(3, name);
			pstmt.setString(4, type);
			pstmt.setString(5, "SYSTEM");
			pstmt.setString(6, "SYSTEM");
			pstmt.setBinaryStream(7, rep, logo.length);
			pstmt.executeUpdate();
			Workbench.reportLogo = null;
			Workbench.logoHentet = false;
			
			}
			catch (Exception exx) {
			exx.printStackTrace();
			}
		finally {
			jdata.close();
		}
	}
	

	/**
	 * This does the same insert as the byte-array variant but streams the file's contents, with
	 * the file length cast to int. Failures are printed with a Feil prefix instead of thrown.
	 */
	public static void lagreBilde(File file) {
		jData jdata = new jData();
		try {
			sletteLogo();
			String n = file.getName();
			int i = n.lastIndexOf(".");
			String type = n.substring(i+1,n.length());
			InputStream rep   = new FileInputStream(file);
		    
		    
			PreparedStatement pstmt = jdata.conn.prepareStatement("insert into vedlegg(vedleggid, beskrivelse, filnavn, mimetype, register, id, data) values (?,?,?,?,?,?,?)");
			pstmt.setString(1, null);
			pstmt.setString(2, "LOGO");
			pstmt.setString(3, file.getName());
			pstmt.setString(4, type);
			pstmt.setString(5, "SYSTEM");
			pstmt.setString(6, "SYSTEM");
			
			pstmt.setBinaryStream(7, rep, (int)file.length());
			pstmt.executeUpdate();
			Workbench.reportLogo = null;
			Workbench.logoHentet = false;
			
			}
			catch (Exception exx) {
			System.out.println("Feil: "+exx);
			}
		finally {
			jdata.close();
		}
	}
	
	/**
	 * Paints the given image at its natural size, offset 20 pixels right and down from the panel's
	 * top-left corner.
	 */
	class DrawingPanel extends JPanel
	  {
	    Image img = null;

	    DrawingPanel(Image image)
	    {
	      img = image;
	    }
	    public void paintComponent(Graphics g)
	    {
	      super.paintComponent(g);
	      g.drawImage(img, 20, 20, this);
	    }
	  }
	
	private void lastopp() {
		File file = null;
		JFileChooser jfc = new JFileChooser();
		File path = new File(Workbench.userPreferences().get("logo", ""));
		jfc.setCurrentDirectory(path);
	    // Anything but an approved dialog counts as a cancel, and nothing is stored.
	    if (jfc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
	    	return;
	    }
	    file = jfc.getSelectedFile();
	    if (file == null) {
	    	return;
	    	}
	    
	    // The chosen file's path is stored under the logo preference before saving, so the next
	    // upload or export chooser starts from it.
	    Workbench.userPreferences().put("logo", file.getPath());
		try{
		  lagreBilde(file);
		}
		catch (Exception ex) {
		}
	}
	/**
	 * Reads only the first matching vedlegg row. The returned File is always the argument, whether
	 * or not bytes were written, and a write failure is logged rather than thrown.
	 */
	private File ImageToFile(File f) {
		jData sql = new jData();
		try
		{
			sql.query("Select data,filnavn from vedlegg where register='SYSTEM' and beskrivelse='LOGO'");
			
			boolean found = sql.gotoFirst();	
			if (found)	
			{
				try {
					FileUtil.writeBytes(f, sql.getPropertyBinary("data"));
				} catch (IOException ex) {
					Logger.getLogger(formLogo.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
		finally {
			sql.close();
		}
		return f;
	}		
	
	GraphicsConfiguration gc = getDefaultConfiguration();
	/**
	 * Returns a new buffered image of the given size with the contents of the
	 * specified image scaled into it. The new buffered image is compatible
	 * with the given graphics configuration, or the default one if none is given.
	 *
	 * @param image the image to copy into a new compatible image
	 *
	 * @return a new buffered image
	 */

	public static BufferedImage getScaledInstance(BufferedImage image,
	        int width,
	        int height,
	        GraphicsConfiguration gc)
	
	{
	    if (gc == null)
	        gc = getDefaultConfiguration();
	    // The new image keeps the source's transparency type, and copy then stretches the source
	    // to exactly width x height.
	    int type = image.getColorModel().getTransparency();
	    return copy(
	        image,
	        gc.createCompatibleImage(width, height, type));
	
	}
	/**
	 * Returns the default graphics configuration.
	 *
	 * @return the default graphics configuration.
	 */
	
	public static GraphicsConfiguration getDefaultConfiguration()  {
	    GraphicsEnvironment ge =
	        GraphicsEnvironment.getLocalGraphicsEnvironment();
	    GraphicsDevice gd = ge.getDefaultScreenDevice();
	
	    return gd.getDefaultConfiguration();
	}
	
	public static BufferedImage copy(BufferedImage source,
	                                  BufferedImage target)
	{
	    Graphics2D g2 = target.createGraphics();
	    g2.setRenderingHint(
	        RenderingHints.KEY_INTERPOLATION,
	        RenderingHints.VALUE_INTERPOLATION_BICUBIC);
	   
	// Scales to the target size without preserving the aspect ratio
	double scalex = (double) target.getWidth() / source.getWidth();
	    // For example, a 1410 x 264 source copied into a 705 x 264 target gets scalex 0.5 and
	    // scaley 1.0, so it is squeezed horizontally only.
	    double scaley = (double) target.getHeight() / source.getHeight();
	    AffineTransform xform = AffineTransform.getScaleInstance(scalex, scaley);
	    
	    g2.drawRenderedImage(source, xform);
	   
	    g2.dispose();
	    return target;
	
	}
	
	public static BufferedImage toBufferedImage(Image image, GraphicsConfiguration gc) {

	    // An image that is already a BufferedImage is returned as the same object, not copied.
	    if (image instanceof BufferedImage)
	        return (BufferedImage) image;

	    // This code ensures that all the pixels in the image are loaded.
	    loadImage(image, new Label());

	    // Create a buffered image with a format that's compatible with the screen
	    int w = image.getWidth(null);
	    int h = image.getHeight(null);

	    // The transparency comes from the color model of the single pixel at 0,0, which
	    // getColorModel reads.
	    int transparency = getColorModel(image).getTransparency();

	    if (gc == null)
	        gc = getDefaultConfiguration();

	    BufferedImage result = gc.createCompatibleImage(w, h, transparency);
	    // Copy image to buffered image
	    Graphics2D g = result.createGraphics();

	    // Paint the image onto the buffered image
	    g.drawImage(image, 0, 0, null);
	    g.dispose();

	    return result;

	}
	
	/**
	 * Blocks until the MediaTracker reports image id 0 as finished. Any status other than COMPLETE
	 * throws IllegalStateException, and an interrupt is rethrown as an unchecked exception. The
	 * component is only there because the MediaTracker needs one.
	 */
	public static void loadImage(Image image, Component c) {

	    try {

	        if (image instanceof BufferedImage)
	            return;

	        MediaTracker tracker = new MediaTracker(c);
	        tracker.addImage(image, 0);
	        tracker.waitForID(0);

	        if (MediaTracker.COMPLETE != tracker.statusID(0, false)) {
	            throw new IllegalStateException("image loading fails");
	        }

	    } catch (InterruptedException e) {
	        throw new RuntimeException("interrupted", e);
	    }

	}
	
	public static ColorModel getColorModel(Image image) {

	    try {

	        // Grabs just the one pixel at 0,0 without forcing RGB, so the returned color model is
	        // the image's own. A failed grab throws.
	        PixelGrabber grabby = new PixelGrabber(image, 0, 0, 1, 1, false);
	        if (!grabby.grabPixels()) {
	            throw new RuntimeException("pixel grab fails");
	        }
	        return grabby.getColorModel();

	    } catch (InterruptedException e) {
	        throw new RuntimeException("interrupted", e);
	    }
	}
}
