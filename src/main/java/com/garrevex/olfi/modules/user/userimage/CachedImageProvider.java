/*
 * Caches user profile images and thumbnails, which are stored as PNG documents under /userimages
 * in the CMS, for the current login. Two HashMaps hold raw bytes per user id, where a key mapped
 * to null records that no image was found. Two WeakHashMaps map decoded Images back to user ids,
 * so a decoded Image can be reused while it is still referenced elsewhere. Reads check the cache
 * first and then the database. setUserImage crops, scales, caches and saves both sizes, and
 * deleteUserImage drops the byte entries and the CMS documents. Login events register this
 * provider with UserImage, and each login start empties all four maps.
 */
package com.garrevex.olfi.modules.user.userimage;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.userimage.UserImage;
import com.garrevex.core.userimage.UserImageProvider;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.user.userimage.image.cropping.CroppingController;
import com.garrevex.olfi.modules.user.userimage.image.resizing.ImageScaler;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class CachedImageProvider implements UserImageProvider, LogListener {

    /**
     * Side length in pixels of the stored main image; thumbnailSize is the thumbnail's side.
     */
    public  static final int imageSize = 300;
    private static int thumbnailSize = 64;
    /**
     * A missing key means not looked up yet, and a key mapped to null means looked up with no
     * image found. That is why containsKey, not get, decides whether the database is queried.
     */
    private final Map<String, byte[]> userImageCache = new HashMap<String, byte[]>();
    private final Map<String, byte[]> userImageThumbCache = new HashMap<String, byte[]>();
    /**
     * Keys are held weakly, so an entry vanishes once its Image is unreferenced elsewhere. The
     * image is then decoded again from the cached bytes.
     */
    private final WeakHashMap<Image, String> weakThumbImageMap = new WeakHashMap<Image, String>();
    private final WeakHashMap<Image, String> weakImageMap = new WeakHashMap<Image, String>();

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialisation
     * ensures that happens once.
     */
    private static class SingletonHolder {

        private static final CachedImageProvider INSTANCE = new CachedImageProvider();
    }

    public static CachedImageProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private CachedImageProvider() {
    }

    @Override
    public byte[] getUserImageBytes(String userId) {
        // A cached null is returned too, so a user without an image is queried only once per
        // login.
        if (userImageCache.containsKey(userId)) {
            return userImageCache.get(userId);
        }
        // A failed read and a missing image both come back as null. Either way, the null is cached
        // as no image until the next login start or deleteUserImage.
        byte[] userImageBytes = getUserImageBytesDb(userId);
        if (userImageBytes != null) {
            userImageCache.put(userId, userImageBytes);
        }else{
            weakImageMap.put(null, userId);
            userImageCache.put(userId, null);
        }

        return userImageBytes;
    }

    @Override
    public byte[] getUserImageThumbnailBytes(String userId) {
        if (userImageThumbCache.containsKey(userId)) {
            return userImageThumbCache.get(userId);
        }
        byte[] userImageBytes = getUserImageThumbnailBytesDb(userId);
        if (userImageBytes != null) {
            userImageThumbCache.put(userId, userImageBytes);
        }else{
            weakThumbImageMap.put(null, userId);
            userImageThumbCache.put(userId, null);
        }
        return userImageBytes;
    }

    /**
     * Always queries the CMS and ignores the caches.
     */
    public boolean isUserImageSet(String userId) {
        return getNodeForUserImage(userId) != null;
    }

    @Override
    public Image getUserImageThumbnail(String userId) {
        if (userImageThumbCache.containsKey(userId)) {
            byte[] get = userImageThumbCache.get(userId);
            // For a user with no image the scan is skipped, byteToImage(null) gives null, and null
            // is returned. getUserImage, by contrast, falls back to a default icon.
            if (get != null) {
                // Linear scan over the live weak entries. A decoded thumbnail still registered for
                // this user is returned instead of decoding again.
                for (Map.Entry<Image, String> entrySet : weakThumbImageMap.entrySet()) {
                    Image key = entrySet.getKey();
                    String value = entrySet.getValue();
                    if (key != null && userId.equals(value)) {
                        return key;
                    }
                }

            }

            Image byteToImage = byteToImage(get);
            weakThumbImageMap.put(byteToImage, userId);
            return byteToImage;
        }

        // getUserImageThumbnailBytes already stores the bytes, or the null marker, in the
        // thumbnail cache.
        byte[] userImageBytes = getUserImageThumbnailBytes(userId);
        if (userImageBytes != null) {
            Image byteToImage = byteToImage(userImageBytes);
            userImageThumbCache.put(userId, userImageBytes);
            weakThumbImageMap.put(byteToImage, userId);
            return byteToImage;
        }
        weakThumbImageMap.put(null, userId);
        userImageThumbCache.put(userId, null);

        return null;

    }

    public Image getUserImage(String userId) {
        if (userImageCache.containsKey(userId)) {
            byte[] get = userImageCache.get(userId);
            // The scan finds any cached key for this user. A user without an image gets the
            // default icon on later calls as well.
            if (get == null) {
                return GarrevexIcons.getIcon("images/32/user1.png").getImage();
            }
            if(get!=null){
                for (Map.Entry<Image, String> entrySet : weakImageMap.entrySet()) {
                    Image key = entrySet.getKey();
                    String value = entrySet.getValue();
                    if (key != null && userId.equals(value)) {
                        return key;
                    }
                }

            }

            Image byteToImage = byteToImage(get);
            weakImageMap.put(byteToImage, userId);
            return byteToImage;
        }

        byte[] userImageBytes = getUserImageBytes(userId);
        if (userImageBytes != null) {
            Image byteToImage = byteToImage(userImageBytes);
            userImageCache.put(userId, userImageBytes);
            weakImageMap.put(byteToImage, userId);
            return byteToImage;
        }
        // The default icon is registered for the user, and the null bytes send later calls to the
        // default-icon branch above.
        weakImageMap.put(GarrevexIcons.getIcon("images/32/user1.png").getImage(), userId);
        userImageCache.put(userId, null);
        return GarrevexIcons.getIcon("images/32/user1.png").getImage();
    }

    public Pair<Image, Image> setUserImage(String userId, Image image) {
        try {
            // save
            rep_nodeObject nodeForUserImage = getNodeForUserImage(userId);
            if (nodeForUserImage == null) {
                nodeForUserImage = createNodeForUserImage(userId, false);
            }
            rep_nodeObject nodeForUserImageThumbnail = getNodeForUserImageThumbnail(userId);
            if (nodeForUserImageThumbnail == null) {
                nodeForUserImageThumbnail = createNodeForUserImage(userId, true);
            }
            // Crops to a square, then scales to imageSize (300) and thumbnailSize (64) pixels.
            Pair<BufferedImage, BufferedImage> createImageAndThumbNail = createImageAndThumbNail(image);
            ByteArrayOutputStream userimageStream = new ByteArrayOutputStream();
            // Encoded as PNG. The cache receives the encoded bytes, and the returned Image is
            // decoded from them, so both match what is saved.
            ImageIO.write((RenderedImage) createImageAndThumbNail.getFirst(), "png", userimageStream);
            Image acualImage = byteToImage(userimageStream.toByteArray());
            userImageCache.put(userId, userimageStream.toByteArray());
            // Removes every weak entry that maps an older Image to this user, so the scans in
            // getUserImage cannot return the replaced picture.
            weakImageMap.values().removeAll(Collections.singleton(userId));
            weakImageMap.put(acualImage, userId);
            // The cache and weak map are updated before this save, so they already hold the new
            // image if the save throws.
            CmsDbTools.saveCmsNode(nodeForUserImage, userimageStream.toByteArray());

            ByteArrayOutputStream thumStream = new ByteArrayOutputStream();
            ImageIO.write((RenderedImage) createImageAndThumbNail.getSecond(), "png", thumStream);
            Image acualThumb = byteToImage(thumStream.toByteArray());
            userImageThumbCache.put(userId, thumStream.toByteArray());
            weakThumbImageMap.values().removeAll(Collections.singleton(userId));
            weakThumbImageMap.put(acualThumb, userId);

            CmsDbTools.saveCmsNode(nodeForUserImageThumbnail, thumStream.toByteArray());
            return new Pair<Image, Image>(acualImage, acualThumb);
        } catch (IOException ex) {
            // Any IOException from the block is rethrown unchecked.
            throw new RuntimeException("PNG not supported!", ex);
        }
    }

    public void deleteUserImage(String userId) {
        // Entries are removed rather than set to null, so the next read goes to the database.
        // Leftover weak entries are not returned afterwards, because the scans run only when
        // non-null bytes are cached.
        userImageThumbCache.remove(userId);
        userImageCache.remove(userId);
        rep_nodeObject nodeForUserImage = getNodeForUserImage(userId);
        if (nodeForUserImage != null) {
            CmsDbTools.deleteDocument(nodeForUserImage);
        }
        nodeForUserImage = getNodeForUserImageThumbnail(userId);
        if (nodeForUserImage != null) {
            CmsDbTools.deleteDocument(nodeForUserImage);
        }
    }

    @Override
    public void loggedIn(LogEvent event) {
        // Registers this instance as the active provider for the session; loggedOff clears it
        // again.
        UserImage.getInstance().setProvider(CachedImageProvider.this);

    }

    @Override
    public void loggedOff(LogEvent event) {
         UserImage.getInstance().setProvider(null);
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
        // Byte caches are cleared on each login, so images from a previous session or another
        // database are not served. The weak maps are cleared as well.
        userImageCache.clear();
        userImageThumbCache.clear();
        weakImageMap.clear();
        weakThumbImageMap.clear();

    }

    @Override
    public void logOffStarted(LogEvent event) {
    }

    /**
     * Returns null for null bytes, for a logged IO error, and, as ImageIO.read does, for data that
     * no installed reader recognises.
     */
    private Image byteToImage(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException ex) {
            Logger.getLogger(CachedImageProvider.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    private static rep_nodeObject getNodeForUserImage(String userId) {
        return CmsDbTools.getNodeByPath("/userimages/" + userId + ".png");
    }

    private static rep_nodeObject getNodeForUserImageThumbnail(String userId) {
        return CmsDbTools.getNodeByPath("/userimages/thumbnails/" + userId + ".png");
    }

    /**
     * Example: userId "42" with thumbnail true gives name "42.png", parent
     * "/userimages/thumbnails/" and path "/userimages/thumbnails/42.png", the same path
     * getNodeForUserImageThumbnail looks up.
     */
    private static rep_nodeObject createNodeForUserImage(String userId, boolean thumbnail) {
        rep_nodeObject node = new rep_nodeObject();
        node.setName(userId + ".png");
        node.setParentpath("/userimages/" + (thumbnail ? "thumbnails/" : ""));
        node.setPath(node.getParentpath() + node.getName());
        return node;
    }

    private static Pair<BufferedImage, BufferedImage> createImageAndThumbNail(Image image) {
        // Both sizes are scaled from the same squared image.
        final BufferedImage makeImageSquare = CroppingController.makeImageSquare(ImageScaler.imageIconToBufferedImage(image));
        BufferedImage mainImage = ImageScaler.getScaledInstance(makeImageSquare, imageSize, imageSize, true);
        BufferedImage thumbnail = ImageScaler.getScaledInstance(makeImageSquare, thumbnailSize, thumbnailSize, true);
        return new Pair<BufferedImage, BufferedImage>(mainImage, thumbnail);
    }

    /**
     * Any exception is printed and turned into null, which the callers then cache as no image.
     */
    private static byte[] getUserImageBytesDb(String userId) {
        try {
            rep_nodeObject nodeForUserImage = getNodeForUserImage(userId);
            if (nodeForUserImage == null) {
                return null;
            }
            return CmsDbTools.getBinaryFromDocument(getNodeForUserImage(userId));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static byte[] getUserImageThumbnailBytesDb(String userId) {
        try {
            rep_nodeObject nodeForUserImageThumbnail = getNodeForUserImageThumbnail(userId);
            if (nodeForUserImageThumbnail == null) {
                return null;
            }
            return CmsDbTools.getBinaryFromDocument(nodeForUserImageThumbnail);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
