/*
 * Stand-in for Sun's Java Advanced Imaging (javax.media.jai), which no registry serves.
 * An image with properties; the pixels are those of the image it stands for (see the subclasses).
 */
package javax.media.jai;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

public abstract class PlanarImage implements RenderedImage {

    private final Hashtable<String, Object> properties = new Hashtable<>();

    PlanarImage() {
    }

    /** The image whose pixels this one has. */
    abstract RenderedImage rendering();

    /**
     * Package-private here, while setProperty in JAI's PlanarImage is public, so code outside this
     * package cannot set properties on these images.
     */
    void setProperty(String name, Object value) {
        properties.put(name.toLowerCase(java.util.Locale.ROOT), value);
    }

    public static PlanarImage wrapRenderedImage(RenderedImage image) {
        if (image == null) {
            throw new IllegalArgumentException("image is null");
        }
        return image instanceof PlanarImage ? (PlanarImage) image : new RenderedImageAdapter(image);
    }

    /** A copy of the pixels as a BufferedImage. */
    public BufferedImage getAsBufferedImage() {
        RenderedImage r = rendering();
        ColorModel cm = r.getColorModel();
        WritableRaster raster = cm.createCompatibleWritableRaster(r.getWidth(), r.getHeight());
        r.copyData(raster.createWritableTranslatedChild(r.getMinX(), r.getMinY()));
        return new BufferedImage(cm, raster, cm.isAlphaPremultiplied(), new Hashtable<>(properties));
    }

    @Override
    public Object getProperty(String name) {
        Object v = properties.get(name.toLowerCase(java.util.Locale.ROOT));
        return v != null ? v : rendering().getProperty(name);
    }

    @Override
    public String[] getPropertyNames() {
        Set<String> names = new LinkedHashSet<>(properties.keySet());
        String[] more = rendering().getPropertyNames();
        if (more != null) {
            for (String n : more) {
                names.add(n);
            }
        }
        return names.isEmpty() ? null : names.toArray(new String[0]);
    }

    @Override
    public Vector<RenderedImage> getSources() {
        return rendering().getSources();
    }

    @Override
    public ColorModel getColorModel() {
        return rendering().getColorModel();
    }

    @Override
    public SampleModel getSampleModel() {
        return rendering().getSampleModel();
    }

    @Override
    public int getWidth() {
        return rendering().getWidth();
    }

    @Override
    public int getHeight() {
        return rendering().getHeight();
    }

    @Override
    public int getMinX() {
        return rendering().getMinX();
    }

    @Override
    public int getMinY() {
        return rendering().getMinY();
    }

    @Override
    public int getNumXTiles() {
        return rendering().getNumXTiles();
    }

    @Override
    public int getNumYTiles() {
        return rendering().getNumYTiles();
    }

    @Override
    public int getMinTileX() {
        return rendering().getMinTileX();
    }

    @Override
    public int getMinTileY() {
        return rendering().getMinTileY();
    }

    @Override
    public int getTileWidth() {
        return rendering().getTileWidth();
    }

    @Override
    public int getTileHeight() {
        return rendering().getTileHeight();
    }

    @Override
    public int getTileGridXOffset() {
        return rendering().getTileGridXOffset();
    }

    @Override
    public int getTileGridYOffset() {
        return rendering().getTileGridYOffset();
    }

    @Override
    public Raster getTile(int tileX, int tileY) {
        return rendering().getTile(tileX, tileY);
    }

    @Override
    public Raster getData() {
        return rendering().getData();
    }

    @Override
    public Raster getData(Rectangle rect) {
        return rendering().getData(rect);
    }

    @Override
    public WritableRaster copyData(WritableRaster raster) {
        return rendering().copyData(raster);
    }
}
