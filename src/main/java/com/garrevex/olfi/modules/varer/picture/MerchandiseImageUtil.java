/*
 * Stores each merchandise image as two PNG documents in the CMS, keyed by merchandise id: a main
 * image under "/merchandiseimages/<id>.png" and a thumbnail under
 * "/merchandiseimages/thumbnails/<id>.png". Saving squares the input, scales it to 380 and 64
 * pixels, and writes both, building node objects when the path lookups find none. Deleting removes
 * whichever of the two documents exists. The read methods print exceptions and return null, so
 * null means either absent or unreadable.
 */
package com.garrevex.olfi.modules.varer.picture;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.user.userimage.image.cropping.CroppingController;
import com.garrevex.olfi.modules.user.userimage.image.resizing.ImageScaler;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class MerchandiseImageUtil
{

	/**
	 * Side length in pixels of the stored main image, also used by the controller as its crop
	 * size.
	 */
	public final static int imageSize = 380;
	/**
	 * Side length in pixels of the stored thumbnail.
	 */
	private static int thumbnailSize = 64;

	public static boolean isMerchandiseImageSet(String merchandiseId)
	{
		// Only the main image node is checked; the thumbnail node is not consulted.
		return getNodeForMerchandiseImage(merchandiseId) != null;
	}

	public static Image getMerchandiseImage(String merchandiseId)
	{
		// Returns null when there are no stored bytes or when ImageIO cannot decode them.
		byte[] userImageBytes = getMerchandiseImageBytes(merchandiseId);
		if (userImageBytes != null) {
			try {
				return ImageIO.read(new ByteArrayInputStream(userImageBytes));
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}
		return null;
	}

	public static Image getMerchandiseImageThumbnail(String merchandiseId)
	{
		byte[] userImageBytes = getMerchandiseImageThumbnailBytes(merchandiseId);
		if (userImageBytes != null) {
			try {
				return ImageIO.read(new ByteArrayInputStream(userImageBytes));
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}
		return null;
	}

	public static byte[] getMerchandiseImageBytes(String merchandiseId)
	{
		try {
			rep_nodeObject nodeForUserImage = getNodeForMerchandiseImage(merchandiseId);
			if (nodeForUserImage == null)
				return null;

			return CmsDbTools.getBinaryFromDocument(getNodeForMerchandiseImage(merchandiseId));
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Thumbnail bytes are returned only when the main image exists and decodes; otherwise null is
	 * returned even if a thumbnail document is present.
	 */
	public static byte[] getMerchandiseImageThumbnailBytes(String merchandiseId)
	{
		Image userImage = getMerchandiseImage(merchandiseId);
		if (userImage == null)
			return null;
		try {
			rep_nodeObject nodeForUserImageThumbnail = getNodeForMerchandiseImageThumbnail(merchandiseId);
			if (nodeForUserImageThumbnail != null)
				return CmsDbTools.getBinaryFromDocument(nodeForUserImageThumbnail);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// If the first read threw, the lookup and read are tried once more, and a second failure
		// returns null.
		try {
			if (userImage == null)
				return null;
			rep_nodeObject nodeForUserImageThumbnail = getNodeForMerchandiseImageThumbnail(merchandiseId);
			if (nodeForUserImageThumbnail == null)
				return null;
			return CmsDbTools.getBinaryFromDocument(nodeForUserImageThumbnail);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Each document is deleted independently when found, so calling this with nothing stored does
	 * nothing.
	 */
	public static void deleteMerchandiseImage(String merchandiseId)
	{
		rep_nodeObject nodeForUserImage = getNodeForMerchandiseImage(merchandiseId);
		if (nodeForUserImage != null)
			CmsDbTools.deleteDocument(nodeForUserImage);
		rep_nodeObject nodeForUserImageThumbnail = getNodeForMerchandiseImageThumbnail(merchandiseId);
		if (nodeForUserImageThumbnail != null)
			CmsDbTools.deleteDocument(nodeForUserImageThumbnail);
	}

	public static Pair<BufferedImage, BufferedImage> setMerchandiseImage(String merchandiseId, Image image)
	{
		try {
			// Missing nodes are built in memory with the matching path and then passed to
			// saveCmsNode together with the PNG bytes.
			rep_nodeObject nodeForUserImage = getNodeForMerchandiseImage(merchandiseId);
			if (nodeForUserImage == null)
				nodeForUserImage = createNodeForMerchandiseImage(merchandiseId, false);
			rep_nodeObject nodeForUserImageThumbnail = getNodeForMerchandiseImageThumbnail(merchandiseId);
			if (nodeForUserImageThumbnail == null)
				nodeForUserImageThumbnail = createNodeForMerchandiseImage(merchandiseId, true);
			Pair<BufferedImage, BufferedImage> createImageAndThumbNail = createImageAndThumbNail(image);
			ByteArrayOutputStream userimageStream;
			userimageStream = new ByteArrayOutputStream();
			ImageIO.write(createImageAndThumbNail.getFirst(), "png", userimageStream);
			CmsDbTools.saveCmsNode(nodeForUserImage, userimageStream.toByteArray());

			userimageStream = new ByteArrayOutputStream();
			ImageIO.write(createImageAndThumbNail.getSecond(), "png", userimageStream);
			// The main image is saved before the thumbnail, so an IOException on the thumbnail
			// leaves the new main image stored while null is returned.
			CmsDbTools.saveCmsNode(nodeForUserImageThumbnail, userimageStream.toByteArray());

			return createImageAndThumbNail;

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static rep_nodeObject getNodeForMerchandiseImage(String merchandiseId)
	{
		return CmsDbTools.getNodeByPath("/merchandiseimages/" + merchandiseId + ".png");
	}

	private static rep_nodeObject getNodeForMerchandiseImageThumbnail(String merchandiseId)
	{
		return CmsDbTools.getNodeByPath("/merchandiseimages/thumbnails/" + merchandiseId + ".png");
	}

	private static rep_nodeObject createNodeForMerchandiseImage(String merchandiseId, boolean thumbnail)
	{
		rep_nodeObject node = new rep_nodeObject();
		node.setName(merchandiseId + ".png");
		// For id "A12" with thumbnail true, the parent path is "/merchandiseimages/thumbnails/"
		// and the path is "/merchandiseimages/thumbnails/A12.png", matching
		// getNodeForMerchandiseImageThumbnail.
		node.setParentpath("/merchandiseimages/" + (thumbnail ? "thumbnails/" : ""));
		node.setPath(node.getParentpath() + node.getName());
		return node;
	}

	/**
	 * Creates a square main image and a square thumbnail from the given image.
	 *
	 * @param image
	 *            Original image to turn into other sizes.
	 * @return Pair of the main image (first) and the thumbnail (second).
	 */
	private static Pair<BufferedImage, BufferedImage> createImageAndThumbNail(Image image)
	{

		// Squaring first gives both scaled copies equal width and height, so a 380 by 380 main
		// image and a 64 by 64 thumbnail come from the same square source.
		BufferedImage bufferedImage = CroppingController.makeImageSquare(ImageScaler.imageIconToBufferedImage(image));
		BufferedImage mainImage = ImageScaler.getScaledInstance(bufferedImage, imageSize, imageSize, true);
		BufferedImage thumbnail = ImageScaler.getScaledInstance(bufferedImage, thumbnailSize, thumbnailSize, true);

		return new Pair<BufferedImage, BufferedImage>(mainImage, thumbnail);
	}

}
