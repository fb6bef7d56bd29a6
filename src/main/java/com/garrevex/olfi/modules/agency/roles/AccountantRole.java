/*
 * Defines one shared role with a fixed numeric id, a display name and small and large address-book
 * icons. Its only assignable target type is the client target type from the same package. The
 * instance is created lazily through a holder class and reached only through getInstance, because
 * the private constructor blocks any other instance.
 */
package com.garrevex.olfi.modules.agency.roles;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.role.roles.Role;
import com.garrevex.role.roles.RoleTargetType;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class AccountantRole implements Role {

    /**
     * The holder class is loaded on the first getInstance call, so JVM class initialization
     * creates INSTANCE exactly once without explicit locking.
     */
    private static class SingletonHolder {

        private static final AccountantRole INSTANCE = new AccountantRole();
    }
    private static Map<String, RoleTargetType> roleTypeMap = new LinkedHashMap<String, RoleTargetType>();

    static {
        ClientTargetType instance = ClientTargetType.getInstance();
        roleTypeMap.put(instance.getId(), instance);
    }

    public static AccountantRole getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AccountantRole() {
    }

    @Override
    public int getId() {
        return 10000;
    }

    @Override
    public String getName() {
        return "Regnskapsfører";
    }

    @Override
    public ImageIcon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/address_book.png");
    }

    @Override
    public ImageIcon getLargeIcon() {
        return GarrevexIcons.getIcon("images/32/address_book.png");
    }

    @Override
    public List<RoleTargetType> getTypes() {
        // Builds a new fixed-size list on each call that holds the single client target type
        // instance.
        return Arrays.<RoleTargetType>asList(ClientTargetType.getInstance());
    }
}
