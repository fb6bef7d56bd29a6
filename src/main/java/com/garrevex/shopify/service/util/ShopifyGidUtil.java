/*
 * Converts between Shopify global ids and plain numeric ids: one method parses the number after
 * the last slash, and the other two build Location and InventoryItem gids by adding a fixed prefix
 * to the number.
 */
package com.garrevex.shopify.service.util;

public final class ShopifyGidUtil {

    private ShopifyGidUtil() {}

    /**
     * Handles:
     * - gid://shopify/Order/123
     * - Order/123
     * Returns -1 when no numeric id follows the last slash.
     */
    public static long extractNumericIdFromGid(String gid) {
        if (gid == null) {
            return -1L;
        }
        int lastSlash = gid.lastIndexOf('/');
        // A string with no slash, such as "123", or one ending in a slash, such as "Order/", gives
        // -1 here.
        if (lastSlash < 0 || lastSlash + 1 >= gid.length()) {
            return -1L;
        }
        try {
            return Long.parseLong(gid.substring(lastSlash + 1));
        } catch (NumberFormatException ignored) {
            return -1L;
        }
    }

    public static String toLocationGid(long locationId) {
        return "gid://shopify/Location/" + locationId;
    }

    public static String toInventoryItemGid(long inventoryItemId) {
        return "gid://shopify/InventoryItem/" + inventoryItemId;
    }
}
