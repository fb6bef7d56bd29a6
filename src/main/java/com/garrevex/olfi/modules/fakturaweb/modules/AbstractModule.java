/*
 * Base implementation of module activation against the web service. Activation and deactivation
 * add or remove the module's access features in the company's feature list, and the participant
 * methods do the same for one user's feature list. Each call opens a connection through
 * SyncConUtils and writes back only when the list actually changed. isParticipant keeps a
 * per-instance cache of users per feature and reloads an entry once it is older than a minute.
 * Subclasses supply getAccessFeatureOnFw and the rest of FakturawebModule.
 */
package com.garrevex.olfi.modules.fakturaweb.modules;

import com.garrevex.client.UsersClient;
import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.web.client.users.Features;
import com.garrevex.web.client.users.UserDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.swing.JComponent;
import javax.xml.soap.SOAPException;

public abstract class AbstractModule implements FakturawebModule {

    @Override
    public void deactivateModule(boolean automaticDeActivation) throws ModuleActivationException {
        try {
            ConnectionInformation ci = SyncConUtils.getConnection();
            UsersClient u = new UsersClient(ci);
            // Copying into a new ArrayList gives a list that can be edited before it is sent back.
            List<Features> companyFeatures = new ArrayList<>(u.getCompanyFeatures());

            List<Features> accessFeatureOnFw = getAccessFeatureOnFw();
            boolean update = false;
            // Features the company lacks are skipped by continue, so update turns true only if one
            // was removed; with access [A,B] and company [A,C], A is removed and [C] is sent.
            for (Features feature : accessFeatureOnFw) {
                if (companyFeatures.contains(feature)) {
                    companyFeatures.remove(feature);
                } else {
                    continue;
                }
                update = true;
            }
            if (update) {
                u.updateCompanyFeatures(companyFeatures);
            }
        } catch (Exception ex) {
            if (automaticDeActivation) {
                throw new ModuleActivationException(ex);
            } // else swallow...
        }
    }

    @Override
    public JComponent getInactiveModuleComponent() {
        // Unless a subclass overrides it, the inactive view is the same component as the active
        // one.
        return getActiveModuleComponent();
    }

    @Override
    public void activateModule(boolean automaticActivation) throws ModuleActivationException {
        try {
            ConnectionInformation ci = SyncConUtils.getConnection();
            UsersClient u = new UsersClient(ci);
            List<Features> companyFeatures = new ArrayList<>(u.getCompanyFeatures());
            List<Features> accessFeatureOnFw = getAccessFeatureOnFw();
            boolean update = false;
            for (Features feature : accessFeatureOnFw) {
                if (!companyFeatures.contains(feature)) {
                    companyFeatures.add(feature);
                } else {
                    continue;
                }
                update = true;
            }
            if (update) {
                u.updateCompanyFeatures(companyFeatures);
            }
        } catch (SOAPException ex) {
            throw new ModuleActivationException(ex);
        } catch (Exception ex) {
            throw new ModuleActivationException(ex);
        }
    }

    @Override
    public void activateParticipant(UserDTO user, Features feature) throws UserActivationException {
        try {
            ConnectionInformation ci = SyncConUtils.getConnection();
            UsersClient u = new UsersClient(ci);
            List<Features> usersFeatures = new ArrayList<>(u.getUserFeatures(user.getUserId()));
            // A user who already holds the feature causes no service update; otherwise the full
            // list plus the feature is sent.
            if (usersFeatures.contains(feature)) {
                return;
            } else {
                usersFeatures.add(feature);
            }

            u.updateUserFunctionalRoles(usersFeatures, user.getUserId());
        } catch (Exception ex) {
            throw new UserActivationException(ex.getMessage(), ex);
        }
    }

    @Override
    public void deActivateParticipant(UserDTO user, Features feature) throws UserActivationException {
        try {
            ConnectionInformation ci = SyncConUtils.getConnection();
            UsersClient u = new UsersClient(ci);
            List<Features> usersFeatures = new ArrayList<>(u.getUserFeatures(user.getUserId()));
            // List.remove(Object) drops the first equal element and returns false when there is
            // none, so an absent feature causes no update call.
            boolean changed = usersFeatures.remove(feature);
            if (changed) {
                u.updateUserFunctionalRoles(usersFeatures, user.getUserId());
            }

        } catch (Exception ex) {
            throw new UserActivationException(ex.getMessage(), ex);
        }

    }

    // Users per feature, fetched from the service and kept for a short while.
    List<FeatureCache> featureCaches = new ArrayList<>();

    @Override
    public boolean isParticipant(UserDTO user, Features feature) throws UserActivationException {
        // A null feature answers false without contacting the service.
        if (feature == null) {
            return false;
        }
        try {
            List<UserDTO> timeKeepers = null;
            FeatureCache timeKeeperEntry = null;
            for (FeatureCache timeKeeperCache : this.featureCaches) {
                if (timeKeeperCache.getFeature().equals(feature)) {
                    timeKeepers = timeKeeperCache.getUsersByRole();
                    timeKeeperEntry = timeKeeperCache;
                    break;
                }
            }
            if (timeKeeperEntry != null) {
                long loadedAt = timeKeeperEntry.getLoadedAt();
                long currentTime = new Date().getTime();
                //Don't cache more than 1 min.
                if (loadedAt + 60000 < currentTime) {
                    featureCaches.remove(timeKeeperEntry);
                    timeKeepers = null;
                }
            }
            if (timeKeepers == null) {
                ConnectionInformation ci = SyncConUtils.getConnection();
                UsersClient u = new UsersClient(ci);
                timeKeepers = u.getUsersByRole(feature);
                FeatureCache fc = new FeatureCache();
                fc.setFeature(feature);
                fc.setLoadedAt(new Date().getTime());
                fc.setUsersByRole(timeKeepers);
                this.featureCaches.add(fc);
            }

            for (UserDTO kept : timeKeepers) {
                // Membership is decided by comparing user ids, not by UserDTO equality.
                if (Objects.equals(kept.getUserId(), user.getUserId())) {
                    return true;
                }
            }
        } catch (Exception ex) {
            // Any failure, including connection or service errors, leaves as a
            // UserActivationException.
            throw new UserActivationException(ex);

        }
        return false;
    }

    @Override
    public boolean isParticipantActivateable(Features feature) {
        // Only checks for null.
        return feature != null;
    }

    /**
     * Holds one feature, the users fetched for it, and the time in milliseconds when they were
     * loaded.
     */
    private class FeatureCache {

        Features feature;
        List<UserDTO> usersByRole;
        long loadedAt;

        public FeatureCache() {
        }

        public Features getFeature() {
            return feature;
        }

        public void setFeature(Features feature) {
            this.feature = feature;
        }

        public List<UserDTO> getUsersByRole() {
            return usersByRole;
        }

        public void setUsersByRole(List<UserDTO> usersByRole) {
            this.usersByRole = usersByRole;
        }

        public long getLoadedAt() {
            return loadedAt;
        }

        public void setLoadedAt(long loadedAt) {
            this.loadedAt = loadedAt;
        }

    }

}
