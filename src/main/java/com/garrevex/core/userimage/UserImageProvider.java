/*
 * Contract for reading, storing, deleting and checking a per-user image and its thumbnail, keyed
 * by user id, as AWT images or raw bytes; setUserImage returns a Pair of two images.
 */
package com.garrevex.core.userimage;

import com.garrevex.core.util.Pair;

import java.awt.Image;

public interface UserImageProvider {
	public java.awt.Image getUserImageThumbnail(String userId);
	public java.awt.Image getUserImage(String userId);
	public Pair<java.awt.Image, java.awt.Image> setUserImage(String userId, java.awt.Image userImage);
	public void deleteUserImage(String userId);
	public byte[] getUserImageBytes(String userId);
	public byte[] getUserImageThumbnailBytes(String userId);
	public boolean isUserImageSet(String userId);
}
