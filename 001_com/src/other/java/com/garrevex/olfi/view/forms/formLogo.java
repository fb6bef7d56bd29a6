/*
 * Lets a user view, upload, crop and resize, delete and export the company logo, which is kept as
 * a row in the vedlegg table with register SYSTEM and beskrivelse LOGO. The constructor wires four
 * buttons: upload and delete change the stored row and then call settBilde to redraw the preview
 * and header title. Resize takes Workbench.getLogo, lets the user crop it, pads it and stores the
 * result as a PNG. Save writes the stored bytes to a file the user picks. Each store or delete
 * resets Workbench.reportLogo and logoHentet afterwards, and the static helpers turn an AWT Image
 * into a BufferedImage or scale one image onto another.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.cloud.ZPreparedStatement;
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
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public final class formLogo extends dataForm{
   
    ZBanner header = null;
    Image bilde = null;
    JButton lastopp = null;
    JButton slette = null;
    JButton lagre = null;
    JButton resize = null;
    
    public formLogo(){
        super( forms_2.getForm( forms_2.form_logo ), new DBService( firmaObject.class ), forms_2.form_logo, forms_2.form_logo, false );
        header = new ZBanner( "Firma logo,  anbefalt størrelse (235 x 88)" , "Ved resizing vil bilde bli tilpasset anbefalt størrelse med hvit ramme lagt til dersom det trengs" );
        replaceComponent("HEADER", header);
        // Must run after header is assigned, because settBilde sets the header title.
        settBilde();
        
        lastopp = getJButton( "LAST" );
        lastopp.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The preview is redrawn after every click, including when the file dialog was
                // cancelled.
                lastopp();
                settBilde();
            }
        });
        
        resize = getJButton( "RESIZE" );
        resize.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                resize();
            }
        });
        
        slette = getJButton( "SLETT" );
        slette.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                sletteLogo();
                settBilde();
            }
        });
        
        lagre = getJButton( "LAGRE" );
        lagre.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Logo.png is the name offered in the dialog. The folder comes from the logo
                // preference, which holds the path of the file last loaded or saved here, so with
                // an empty preference the path is the text //logo.png.
                File file = new File( "Logo.png" );
                JFileChooser jfc = new JFileChooser( file );
                File path = new File( Workbench.userPreferences().get("logo", "") + "//logo.png" );
                jfc.setCurrentDirectory( path );
                jfc.setSelectedFile( file );
                if( jfc.showSaveDialog( null ) != JFileChooser.APPROVE_OPTION ) return;
                file = jfc.getSelectedFile();
                if( file == null ) return;
                
                // The chosen path is remembered for the next dialog before writing. ImageToFile
                // writes nothing when no logo row exists, so the file is then left as it was.
                Workbench.userPreferences().put("logo", file.getPath() );
                ImageToFile( file );
            }
        });
        
        setFocus();
    }

    /**
     * Does nothing when there is no logo or the user's crop returns null. An IOException while
     * writing or storing the temp file is logged, and the preview is then not redrawn.
     */
    public void resize(){
        ImageIcon logo = Workbench.getLogo();
        if( logo != null ){
            BufferedImage toBufferedImage = toBufferedImage( logo.getImage(), getDefaultConfiguration() );
            BufferedImage cropImageByUserInput = CroppingController.cropImageByUserInput( toBufferedImage, 705, 264 );
            if( cropImageByUserInput != null ){
                try{
                    // 2.6704545454545454 equals 705 / 264, so makeImageFitRectangle gets the
                    // width-to-height ratio of the 705 x 264 target, with white as the fill color.
                    BufferedImage image = CroppingController.makeImageFitRectangle( cropImageByUserInput, 2.6704545454545454, Color.WHITE );
                    BufferedImage mainImage;
                    // Only images wider than 705 are scaled to 705 x 264. A narrower result is
                    // stored at its own size, so a 500-wide padded image stays 500 wide.
                    if( image.getWidth() > 705 ) mainImage = ImageScaler.getScaledInstance( image, 705, 264, true );
                    else mainImage = image;
                    // The image goes through a temp PNG because lagreBilde(File) takes the stored
                    // name and mimetype from the file name.
                    File f = FileUtil.getTempFile( "rescaled.png" );
                    ImageIO.write( mainImage, "png", f );
                    lagreBilde( f );
                    settBilde();
                } catch (IOException ex) {
                    Logger.getLogger( formLogo.class.getName() ).log( Level.SEVERE, null, ex );
                }
            }
        }
    }
    
    /**
     * Each call puts a new component in the BILDE slot: a preview of the current logo with its
     * icon width and height in the title, or an empty panel and the default title when there is no
     * logo.
     */
    public void settBilde(){
        if( Workbench.getLogo() != null ){
            DrawingPanel panel = new DrawingPanel( Workbench.getLogo().getImage() );
            replaceComponent("BILDE", panel);
            header.setTitle( "Firmalogo - din størrlese: " + Workbench.getLogo().getIconWidth() + " x " + Workbench.getLogo().getIconHeight() + " Anbefalt; 705 x 264" );
        }else{
            JPanel panel =  new JPanel();
            replaceComponent("BILDE", panel);
            header.setTitle( "Firma logo, anbefalt størrelse (235 x 88)" );
        }
    }
        
    /**
     * Deletes every row matching register SYSTEM and beskrivelse LOGO. jdata is closed in finally
     * even when the delete throws.
     */
    private static void sletteLogo(){
        jData jdata = new jData();
        try{
            jdata.queryUpdateIntNoWarning("delete FROM vedlegg where register='SYSTEM' and beskrivelse='LOGO'");
            // The same two Workbench fields are reset after each change to the logo row, here and
            // in both lagreBilde overloads.
            Workbench.reportLogo = null;
            Workbench.logoHentet = false; 
        }finally{
            jdata.close();
        }
    }    

    
    /**
     * Legger til logo til database
     */
    public static void lagreBilde( final String name, final byte[] logo ){
        try{
            // The old row is deleted before the insert, so a failed insert leaves no logo. Any
            // exception is only printed.
            sletteLogo();
            // The text after the last dot becomes the mimetype: "logo.png" gives "png". With no
            // dot, lastIndexOf is -1 and the whole name is used.
            int dotIndex = name.lastIndexOf(".");
            String type = name.substring( dotIndex + 1, name.length() );
            ZPreparedStatement pstmt = new ZPreparedStatement("insert into vedlegg(vedleggid, beskrivelse, filnavn, mimetype, register, id, data) values (?,?,?,?,?,?,?)" );
            // vedleggid is bound as null. Register SYSTEM and beskrivelse LOGO are the values
            // sletteLogo and ImageToFile match on.
            pstmt.setString(1 , null);
            pstmt.setString(2, "LOGO");
            pstmt.setString(3, name );
            pstmt.setString(4, type);
            pstmt.setString(5, "SYSTEM" );
            pstmt.setString(6,"SYSTEM" );
            pstmt.setBytes(7, logo);
            pstmt.executeUpdate();
            Workbench.reportLogo = null;
            Workbench.logoHentet = false;            
        }catch( Exception exx ){
            exx.printStackTrace();
        }        
    }
    
    /**
     * Same as the byte-array version, but reads the bytes from the file; an unreadable file leaves
     * the old logo in place, while an insert error is only printed and the old logo is already deleted by then.
     */
    public static void lagreBilde( final File file ){
        try{
            byte[] bytesFromFile = FileUtil.getBytesFromFile(file);
            sletteLogo();
            String n = file.getName();
            int dotIndex = n.lastIndexOf(".");
            String type = n.substring( dotIndex + 1, n.length() );
            ZPreparedStatement pstmt = new ZPreparedStatement("insert into vedlegg(vedleggid, beskrivelse, filnavn, mimetype, register, id, data) values (?,?,?,?,?,?,?)" );
            pstmt.setString(1 , null);
            pstmt.setString(2, "LOGO");
            pstmt.setString(3, file.getName() );
            pstmt.setString(4, type);
            pstmt.setString(5, "SYSTEM" );
            pstmt.setString(6,"SYSTEM" );
            pstmt.setBytes(7, bytesFromFile);
            pstmt.executeUpdate();
            Workbench.reportLogo = null;
            Workbench.logoHentet = false;            
        }catch( Exception exx ){
            System.out.println( "Feil: " + exx );
        }
    }

    
    /**
     * Paints the given image at its natural size, offset 20 pixels from the top-left corner.
     * super.paintComponent clears the background first.
     */
    class DrawingPanel extends JPanel{
        Image img = null;
        DrawingPanel( Image image ){
            img = image;
        }
        @Override
        public void paintComponent( Graphics g ){
            super.paintComponent( g );
            g.drawImage( img, 20, 20, this );
        }
    }

    /**
     * Lets the user pick an image, starting in the folder of the last used logo path, remembers
     * the chosen path and stores the file as the new logo row.
     */
    private void lastopp() {
        File file = null;
        JFileChooser jfc = new JFileChooser();
        File path = new File( Workbench.userPreferences().get("logo", "") );
        jfc.setCurrentDirectory( path );
        // Anything but an approved dialog counts as a cancel; a null selected file is also skipped.
        if( jfc.showOpenDialog( null ) != JFileChooser.APPROVE_OPTION ) return;
        file = jfc.getSelectedFile();
        if( file == null ) return;
        
        Workbench.userPreferences().put("logo", file.getPath() );
        try {
            lagreBilde( file );
        } catch( Exception ex ){
            ex.printStackTrace();
        }
    }
    /**
     * Writes the bytes of the first logo row to f and returns f either way. With no row nothing is
     * written, a write error is only logged, and sql is closed in finally.
     */
    private File ImageToFile( File f ) {
        jData sql =  new jData();
        try{
            sql.query( "Select data,filnavn from vedlegg where register='SYSTEM' and beskrivelse='LOGO'" );
            if( sql.gotoFirst() ){
                try {
                    FileUtil.writeBytes(f, sql.getPropertyBinary("data"));
                } catch (IOException ex) {
                    Logger.getLogger( formLogo.class.getName() ).log( Level.SEVERE, null, ex );
                }
            }
        }finally{
            sql.close();
        }
        return f;
    }

    
    GraphicsConfiguration gc = getDefaultConfiguration();
    
    /**
     * Creates a screen-compatible image of width x height with the source's transparency mode and
     * stretches image onto it through copy. A null gc falls back to the default screen
     * configuration.
     */
    public static BufferedImage getScaledInstance( BufferedImage image, int width, int height, GraphicsConfiguration gc ){
        
        if ( gc == null ) {
            gc = getDefaultConfiguration();
        }
        int transparency = image.getColorModel().getTransparency();
        return copy( image, gc.createCompatibleImage(width, height, transparency));
    }
    /**
     * Returns the default graphics configuration.
     */
    public static GraphicsConfiguration getDefaultConfiguration() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        return gd.getDefaultConfiguration();
    }

    /**
     * Draws source stretched onto target with bicubic interpolation and returns target itself. The
     * scale factors are target over source per axis: 1410 x 528 into 705 x 264 gives 0.5 and 0.5.
     * The axes scale independently, so the aspect ratio is not kept.
     */
    public static BufferedImage copy( BufferedImage source, BufferedImage target ){
      Graphics2D g2 = target.createGraphics();
      // Here, you may want to use more hints to improve quality
      g2.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC );
      double scalex = (double) target.getWidth() / source.getWidth();
      double scaley = (double) target.getHeight() / source.getHeight();
      AffineTransform xform = AffineTransform.getScaleInstance(scalex, scaley);
      g2.drawRenderedImage( source, xform );
      g2.dispose();
      return target;
    }
    
    /**
     * A BufferedImage comes back as the same object, not a copy. Any other image is first fully
     * loaded, then painted at 0,0 into a compatible image of the same size and transparency.
     */
    public static BufferedImage toBufferedImage(Image image, GraphicsConfiguration gc) {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }

        // This code ensures that all the pixels in the image are loaded
        loadImage( image, new Label() );

        // The sizes are read with a null observer. They can be used here because loadImage has
        // already waited for the pixels.
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        int transparency = getColorModel(image).getTransparency();
        if( gc == null ) gc = getDefaultConfiguration();

        // Create a buffered image with a format that's compatible with the
        // screen
        BufferedImage result = gc.createCompatibleImage(w, h, transparency);

        // Paint the image onto the buffered image
        Graphics2D g = result.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();

        return result;
    }
    
    /**
     * Blocks until the image is loaded, using c only as the MediaTracker's component. A
     * BufferedImage is already in memory and is skipped.
     */
    public static void loadImage(Image image, Component c ) {
        try {
            if (image instanceof BufferedImage) {
                return;
            }
            MediaTracker tracker = new MediaTracker(c);
            tracker.addImage(image, 0);
            tracker.waitForID(0);
            // 8 is MediaTracker.COMPLETE. The XOR is non-zero for any other status, so an aborted,
            // errored or mixed status throws.
            if ((8^tracker.statusID(0, false)) != 0) {
                throw new IllegalStateException("image loading fails");
            }
        } catch(InterruptedException e) {
            throw new RuntimeException("interrupted", e);
        }
    }
    
    /**
     * Grabs only the top-left pixel with forceRGB false, which is enough to get the image's own
     * ColorModel. toBufferedImage reads its transparency to choose the buffer type.
     */
    public static ColorModel getColorModel(Image image) {
        try {
            PixelGrabber grabby = new PixelGrabber(image, 0, 0, 1, 1, false);
            if (!grabby.grabPixels()) {
                throw new RuntimeException("pixel grab fails");
            }
            return grabby.getColorModel();
            
        } catch(InterruptedException e) {   
            throw new RuntimeException("interrupted", e);
        }
    }
}
