/*
 * Stores and loads the free-text internal note of a project-balance row in the database. It uses
 * the aktivitet table when the row has an activity id and the avsnitt table when it has only a
 * section id. As a listener it saves the note of the reporting bean whenever its internalNote
 * property changes. Each call opens its own jData and closes it through try-with-resources.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance;

import com.garrevex.db.jData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProjectBalanceBeanPercentageInternalNoteSaver implements PropertyChangeListener {

    public static void saveNote(ProjectBalanceBean bean) {
        BigDecimal d = bean.getProducedPercentage();
        if (d == null) {
            d = BigDecimal.ZERO;
        }
        String sectionId = bean.getSectionId();
        String activityId = bean.getActivityId();
        try (jData sql = new jData()) {
            // The activity id takes priority, and a row with neither id set writes nothing. Rows
            // are matched by section, activity and project together, or by section and project
            // alone.
            if (activityId != null && !activityId.isEmpty()) {
                String query = "UPDATE `aktivitet` SET `NOTATER`=? WHERE (`AVSNITTID`=?) AND (`AKTIVITETID`=?) AND (`PROSJEKTID`=?)";
                Object[] params = {bean.getInternalNote(),sectionId,  activityId, bean.getProjectId()};
                sql.updatePreparedStatment(query, params);
            } else if (sectionId != null && !sectionId.isEmpty()) {
                 String query = "UPDATE `avsnitt` SET `NOTATER`=? WHERE (`AVSNITTID`=?) AND (`PROSJEKTID`=?)";
                 Object[] params = {bean.getInternalNote(),sectionId,  bean.getProjectId()};
                 sql.updatePreparedStatment(query, params);
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }

    public static String getNote(ProjectBalanceBean bean) {
        String sectionId = bean.getSectionId();
        String activityId = bean.getActivityId();
        String note;
        try (jData sql = new jData()) {
            if (activityId != null && !activityId.isEmpty()) {
                String programquery = "select notater from aktivitet WHERE (`AVSNITTID`=?) AND (`AKTIVITETID`=?) AND (`PROSJEKTID`=?)";
                Object[] params = { sectionId,activityId, bean.getProjectId()};
                ResultSet queryPreparedStatment = sql.queryPreparedStatment(programquery, params);
                // Only the first matching row's notater is returned.
                if (queryPreparedStatment.first()) {
                    note = queryPreparedStatment.getString("notater");
                    return note;
                }
            } else if (sectionId != null && !sectionId.isEmpty()) {
                String programquery = "select notater from avsnitt WHERE (`AVSNITTID`=?) AND (`PROSJEKTID`=?)";
                Object[] params = { sectionId, bean.getProjectId()};
                ResultSet queryPreparedStatment = sql.queryPreparedStatment(programquery, params);
                if (queryPreparedStatment.first()) {
                    note = queryPreparedStatment.getString("notater");
                    return note;
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        // Null means that no id was set, no row matched or the query failed.
        return null;
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("internalNote".equals(evt.getPropertyName())) {
            // The event source must be a ProjectBalanceBean, or the cast throws.
            saveNote((ProjectBalanceBean) evt.getSource());
        }
        
    }
}
