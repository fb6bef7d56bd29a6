/*
 * Builds a groupable list model from three comma-separated ID strings: the candidates, the current
 * choice and the allowed set. Candidate rows are loaded ordered by type and grouped under one
 * SertTypeGroupCheckBox per distinct trimmed type. getSize, getElementAt and getGroupAt flatten
 * the groups into one index range in group order. getSelectedSertificateList turns the ticked,
 * includable items back into an ID string.
 */
package com.garrevex.sertifisering;

import com.jidesoft.list.AbstractGroupableListModel;
import com.garrevex.dataObjects.sertifiseringObject;
import com.garrevex.db.DBService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SertifiseringVelgerGroupListModel extends AbstractGroupableListModel {

    /**
     * Groups in first-seen order; because rows arrive ordered by type, this is also the display
     * order.
     */
    private final List<SertTypeGroupCheckBox> sertGroupList = new ArrayList<SertTypeGroupCheckBox>();

    public SertifiseringVelgerGroupListModel(String allSertList, String currentSertList, String includeSertList,
        boolean isCheckIncludeSertList) {
        init(allSertList, currentSertList, includeSertList, isCheckIncludeSertList);
    }

    private void init(String allSertList, String currentSertList, String includeSertList,
        boolean isCheckIncludeSertList) {
        int currCert;
        // Each token is trimmed and parsed as an int; tokens that don't parse are skipped
        // silently.
        HashSet hsIncludeIDlist = new HashSet();
        if (isCheckIncludeSertList) {
            includeSertList = SertifiseringUtil.fixSertList(includeSertList);
            for (String s : includeSertList.split(",")) {
                try {
                    currCert = Integer.parseInt(s.trim());
                    hsIncludeIDlist.add(currCert);
                } catch (Exception ex) {
                }
            }
        }

        HashSet hsSelectedIDlist = new HashSet();
        currentSertList = SertifiseringUtil.fixSertList(currentSertList);
        for (String s : currentSertList.split(",")) {
            try {
                currCert = Integer.parseInt(s.trim());
                hsSelectedIDlist.add(currCert);
            } catch (Exception ex) {
            }
        }
        allSertList = SertifiseringUtil.fixSertList(allSertList);

        DBService<sertifiseringObject> dbService = new DBService<>(sertifiseringObject.class);

        /**
         * Sertifiseringer skulle vare gruppert etter type (Linje Kunde
         * Varer)//type={kunde/varer}
         */
        dbService.addPersistentWhere("SERTIFISERING_ID in (" + allSertList.trim() + ")");
        // Ordering by type keeps all rows of a type together when the query returns them.
        dbService.getWhereObject().setOrderBy("type");
        dbService.getWhereObject().setOrdertype(1);
        List<sertifiseringObject> allSerticateList = dbService.getResult();

        Map<String, SertTypeGroupCheckBox> typeNameList = new HashMap<>();
        for (sertifiseringObject currSert : allSerticateList) {

            // The key is the trimmed type, so "kunde " and "kunde" share one group.
            if (!typeNameList.containsKey(currSert.getType().trim())) {
                SertTypeGroupCheckBox typeSertGroup = new SertTypeGroupCheckBox(currSert.getType().trim());
                typeNameList.put(currSert.getType().trim(), typeSertGroup);
                sertGroupList.add(typeSertGroup);
            }
            // Example: current "3,7", allowed "7", check on: row 3 is ticked but shown as not
            // includable, row 7 is ticked and includable.
            typeNameList.get(currSert.getType().trim()).getSertTypeList()
                .add(new sertifiseringObjectCheckBox(currSert, hsSelectedIDlist.contains(currSert.getSertifisering_id()),
                    ((isCheckIncludeSertList) ? hsIncludeIDlist.contains(currSert.getSertifisering_id()) : true) //viser kun disse vi kan velge fra
                ));
        }
    }

    @Override
    public int getSize() {
        // Counts only certification items; group headers are not part of the index range.
        int i = 0;
        for (SertTypeGroupCheckBox group : sertGroupList) {
            i += group.size();
        }

        return i;
    }

    @Override
    public Object getElementAt(int index) {

        // Example with group sizes 2 and 3 and index 3: the first group adds 2, then 3+2 > 3 so
        // the result is the second group's item 1.
        int countedGroupMembers = 0;
        if (index > -1) {
            for (SertTypeGroupCheckBox g : sertGroupList) {
                if (g.size() + countedGroupMembers <= index) {
                    countedGroupMembers += g.size();
                } else {
                    return g.get(index - countedGroupMembers);
                }
            }
        }
        // Reached for negative indexes or ones at or past the total; the message shows the total
        // only for non-negative ones.
        throw new ArrayIndexOutOfBoundsException("Index " + index + " is out of bounds " + (index > -1
            ? "(max: " + countedGroupMembers + ")" : ""));
    }

    @Override
    public String getGroupAt(int index) {
        // Same walk as getElementAt, returning the group's name instead of an item.
        int countedGroupMembers = 0;
        if (index > -1) {
            for (SertTypeGroupCheckBox g : sertGroupList) {
                if (g.size() + countedGroupMembers <= index) {
                    countedGroupMembers = g.size() + countedGroupMembers;
                } else {
                    return g.toString();
                }
            }
        }
        // Negative or too-large indexes fall back to the last group's name.
        return sertGroupList.get(sertGroupList.size() - 1).toString();
    }

    /**
     * Example: items 3 and 7 ticked build ",3,7", and the leading comma is cut to give "3,7";
     * nothing ticked returns "".
     */
    public String getSelectedSertificateList() {
        String selectedSertificateList = "";
        for (SertTypeGroupCheckBox g : sertGroupList) {
            for (sertifiseringObjectCheckBox item : g.getSertTypeList()) {
                if (item.isInclude() == true && item.isSelected() == true) {
                    selectedSertificateList = selectedSertificateList + "," + item.getCertObj().getSertifisering_id();
                }
            }
        }
        if (!selectedSertificateList.trim().equals("")) {
            selectedSertificateList = selectedSertificateList.substring(1);
        }
        return selectedSertificateList;
    }
}
