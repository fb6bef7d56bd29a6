/*
 * Describes the client target type that roles can point at, with a fixed string id and display
 * name. getTargetIdsForType loads every stored client record through EntityService and maps each
 * one through createRoleTarget. That method pairs the client's id with a label built from its
 * project id and the project's name.
 */
package com.garrevex.olfi.modules.agency.roles;

import com.garrevex.dataObjects.byraa_klientObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.role.roles.DefaultRoleTarget;
import com.garrevex.role.roles.RoleTarget;
import com.garrevex.role.roles.RoleTargetType;

import java.util.ArrayList;
import java.util.List;

public class ClientTargetType implements RoleTargetType {

    private static class SingletonHolder {

        private static final ClientTargetType INSTANCE = new ClientTargetType();
    }

    public static ClientTargetType getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ClientTargetType() {
    }

    @Override
    public String getId() {
        return "klient";
    }

    @Override
    public String getName() {
        return "Regnskapsklient";
    }

    @Override
    public List<RoleTarget> getTargetIdsForType() {
        // Reads the whole client table on every call; an empty table yields an empty list.
        List<byraa_klientObject> all = EntityService.getAll(byraa_klientObject.class);
        List<RoleTarget> targets = new ArrayList<RoleTarget>();
        for (byraa_klientObject client : all) {
            targets.add(createRoleTarget(client));
        }
        return targets;
    }

    public RoleTarget createRoleTarget(byraa_klientObject client) {
        // The label is the project id, a dash separator, then the name from RecordNameUtil; for
        // example, project id 42 gives "42 - " followed by that project's name.
        return new DefaultRoleTarget(this, client.getByraa_klient_id(), client.getProsjektid()
                + " - " + RecordNameUtil.getProsjektNavn(client.getProsjektid()));
    }
}
