package com.garrevex.olfi.modules.user.userimage;

import com.garrevex.core.userimage.UserImage;
import com.garrevex.core.userimage.UserImageProvider;
import com.garrevex.core.util.Pair;

import java.awt.Image;

/**
 * Users' profile images through the active provider (set on login). Without a provider there are
 * no images: the getters give null and the changes do nothing.
 */
public class UserImageUtil {

    public static Image getUserImage(String userId) {
        UserImageProvider provider = UserImage.getInstance().getProvider();
        return provider == null ? null : provider.getUserImage(userId);
    }

    public static Image getUserImageThumbnail(String userId) {
        UserImageProvider provider = UserImage.getInstance().getProvider();
        return provider == null ? null : provider.getUserImageThumbnail(userId);
    }

    /**
     * Stores the image; gives the stored image and its thumbnail, or null without a provider.
     */
    public static Pair<Image, Image> setUserImage(String userId, Image image) {
        UserImageProvider provider = UserImage.getInstance().getProvider();
        return provider == null ? null : provider.setUserImage(userId, image);
    }

    public static void deleteUserImage(String userId) {
        UserImageProvider provider = UserImage.getInstance().getProvider();
        if (provider != null) {
            provider.deleteUserImage(userId);
        }
    }
}
