/*
 * Finds attachments that belong to merchandise rows marked passive (passivkode = 1) and deletes
 * them in three kinds: CMS repository file nodes, legacy vedlegg rows and merchandise images.
 * preview fills a Preview with the CMS node ids and image merchandise ids to delete, plus two
 * counts. cleanup then works from that same Preview, so preview must run first. CMS files and
 * images are deleted from the saved sets. Legacy rows are deleted by re-running the condition at
 * cleanup time, and the results are tallied in a Result.
 */
package com.garrevex.sanitize;

import com.garrevex.cms.core.CmsServiceImpl;
import com.garrevex.olfi.modules.varer.picture.MerchandiseImageUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Set;

final class MerchandiseAttachmentCleanupService {

    private MerchandiseAttachmentCleanupService() {
    }

    /**
     * Runs three read-only queries on one connection; legacy attachments are only counted here,
     * not collected by id.
     */
    static Preview preview(Connection connection) throws SQLException {
        Preview preview = new Preview();
        loadCmsDocuments(connection, preview);
        preview.legacyAttachments = queryCount(connection,
            "SELECT COUNT(*) FROM vedlegg ve JOIN varer v ON v.vareid = ve.id WHERE ve.register = 'varer' AND v.passivkode = 1");
        loadImages(connection, preview);
        return preview;
    }

    /**
     * A FILE node is eligible only if it is indexed against a passive item, is not also indexed
     * against an active item (passivkode 0), and has no index row of a type other than 'varer' or
     * 'SYSTEM'. excludedCmsDocuments counts the nodes that match base but fail either of these
     * checks. DISTINCT matters because one node can have several index rows.
     */
    private static void loadCmsDocuments(Connection connection, Preview preview) throws SQLException {
        String base = " FROM rep_node n JOIN rep_zindex rz ON rz.node_id = n.node_id "
            + "JOIN varer v ON v.vareid = rz.id AND rz.type = 'varer' WHERE n.type = 'FILE' AND v.passivkode = 1 ";
        String eligible = "SELECT DISTINCT n.node_id " + base
            + "AND NOT EXISTS (SELECT 1 FROM rep_zindex r2 JOIN varer v2 ON v2.vareid = r2.id "
            + "WHERE r2.node_id = n.node_id AND r2.type = 'varer' AND v2.passivkode = 0) "
            + "AND NOT EXISTS (SELECT 1 FROM rep_zindex r3 WHERE r3.node_id = n.node_id "
            + "AND r3.type NOT IN ('varer', 'SYSTEM'))";
        try (PreparedStatement statement = connection.prepareStatement(eligible);
             ResultSet resultSet = statement.executeQuery()) {
            while (resultSet.next()) {
                preview.cmsNodeIds.add(resultSet.getString(1));
            }
        }
        preview.excludedCmsDocuments = queryCount(connection,
            "SELECT COUNT(DISTINCT n.node_id) " + base
                + "AND (EXISTS (SELECT 1 FROM rep_zindex r2 JOIN varer v2 ON v2.vareid = r2.id "
                + "WHERE r2.node_id = n.node_id AND r2.type = 'varer' AND v2.passivkode = 0) "
                + "OR EXISTS (SELECT 1 FROM rep_zindex r3 WHERE r3.node_id = n.node_id "
                + "AND r3.type NOT IN ('varer', 'SYSTEM'))) ");
    }

    /**
     * Matches items that have a full image or a thumbnail at
     * /merchandiseimages/[thumbnails/]<id>.png; DISTINCT means an item with both, e.g. id 42, is
     * added once as "42".
     */
    private static void loadImages(Connection connection, Preview preview) throws SQLException {
        String sql = "SELECT DISTINCT v.vareid FROM varer v JOIN rep_node n ON n.path IN ("
            + "CONCAT('/merchandiseimages/', v.vareid, '.png'), "
            + "CONCAT('/merchandiseimages/thumbnails/', v.vareid, '.png')) "
            + "WHERE v.passivkode = 1 AND n.type = 'FILE'";
        try (PreparedStatement statement = connection.prepareStatement(sql);
             ResultSet resultSet = statement.executeQuery()) {
            while (resultSet.next()) {
                preview.imageMerchandiseIds.add(resultSet.getString(1));
            }
        }
    }

    static Result cleanup(
        Connection connection,
        Preview preview,
        boolean cms,
        boolean legacy,
        boolean images
    ) throws SQLException {
        Result result = new Result();
        if (cms) {
            for (String nodeId : preview.cmsNodeIds) {
                // Counted only when deleteFile reports success, so the total can be lower than the
                // number of preview ids.
                if (CmsServiceImpl.deleteFile(nodeId)) {
                    result.cmsDocuments++;
                }
            }
        }
        if (legacy) {
            // Deletes by condition rather than by the preview's ids, so the affected row count can
            // differ from preview.legacyAttachments if data changed in between.
            try (PreparedStatement statement = connection.prepareStatement(
                "DELETE ve FROM vedlegg ve JOIN varer v ON v.vareid = ve.id "
                    + "WHERE ve.register = 'varer' AND v.passivkode = 1"
            )) {
                result.legacyAttachments = statement.executeUpdate();
            }
        }
        if (images) {
            for (String merchandiseId : preview.imageMerchandiseIds) {
                MerchandiseImageUtil.deleteMerchandiseImage(merchandiseId);
                // Counted per id without checking any outcome from the delete call.
                result.images++;
            }
        }
        return result;
    }

    /**
     * Expects a single-row aggregate query and returns its first column as a long.
     */
    private static long queryCount(Connection connection, String sql) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql);
             ResultSet resultSet = statement.executeQuery()) {
            resultSet.next();
            return resultSet.getLong(1);
        }
    }

    static final class Preview {
        /**
         * LinkedHashSet keeps query order and drops repeated ids.
         */
        final Set<String> cmsNodeIds = new LinkedHashSet<>();
        final Set<String> imageMerchandiseIds = new LinkedHashSet<>();
        long legacyAttachments;
        long excludedCmsDocuments;
    }

    static final class Result {
        long cmsDocuments;
        long legacyAttachments;
        long images;
    }
}
