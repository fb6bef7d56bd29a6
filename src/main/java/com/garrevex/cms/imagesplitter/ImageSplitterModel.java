/*
 * Tracks which page images belong to which new document, keyed by an integer id, with each
 * document an ordered page list. The constructor builds an initial split, and
 * setDocumentForPlanarImage moves single pages between documents. getNewDocuments returns the
 * final grouping. Pages are found by object identity or by List equality, not by pixel content.
 */
package com.garrevex.cms.imagesplitter;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageSplitterModel {

    private final BufferedImage[] planarImages;
    /**
     * Ids need not be contiguous. Documents emptied by moves remain as empty lists.
     */
    private final Map<Integer, List<BufferedImage>> newDocuments = new HashMap<Integer, List<BufferedImage>>();
    private final boolean reorderMode;

    public ImageSplitterModel(BufferedImage[] planarImages, boolean reorderMode, int suggestedNumberOfDocuments) {
        this.planarImages = planarImages;
        // Reorder mode puts every page into document 0 in its original order.
        if (reorderMode) {
            ArrayList<BufferedImage> arrayList = new ArrayList<BufferedImage>();
            for (int i = 0; i < planarImages.length; i++) {
                arrayList.add(planarImages[i]);
            }
            newDocuments.put(0, arrayList);
        } else if (suggestedNumberOfDocuments >= 1 && suggestedNumberOfDocuments <= planarImages.length) {
            // For 5 pages with a suggestion of 3 documents, the first document gets 5-2=3 pages,
            // and pages 4 and 5 become documents 1 and 2.
            int pagesOfFirstDocument = planarImages.length - (suggestedNumberOfDocuments - 1);
            ArrayList<BufferedImage> arrayList = new ArrayList<BufferedImage>();
            for (int i = 0; i < pagesOfFirstDocument; i++) {
                arrayList.add(planarImages[i]);
            }
            newDocuments.put(0, arrayList);
            for (int i = pagesOfFirstDocument; i < planarImages.length; i++) {
                arrayList = new ArrayList<BufferedImage>();
                arrayList.add(planarImages[i]);
                newDocuments.put(i-pagesOfFirstDocument+1, arrayList);
            }
        } else {
            // A suggestion below 1 or above the page count gives one document per page, with the
            // id equal to the page index.
            for (int i = 0; i < planarImages.length; i++) {
                ArrayList<BufferedImage> arrayList = new ArrayList<BufferedImage>();
                arrayList.add(planarImages[i]);
                newDocuments.put(i, arrayList);
            }
        }
        this.reorderMode = reorderMode;
    }

    public int getMaximumNumberOfNewDocuments() {
        // Reorder mode allows only one document. Otherwise the limit is one document per page.
        if (reorderMode) {
            return 1;
        } else {
            return planarImages.length;
        }
    }

    public int getNumberOfPlanarImages() {
        return planarImages.length;
    }

    public BufferedImage getPlanarImage(int planarImageIndex) {
        return planarImages[planarImageIndex];
    }

    public void setDocumentForPlanarImage(BufferedImage planarImage, int documentId, int page) {
        // Removing the page from every document first keeps it in at most one. A position in the
        // same document is then counted after the removal.
        removePageFromNewDocuments(planarImage);
        List<BufferedImage> get = newDocuments.get(documentId);
        if (get == null) {
            get = new ArrayList<BufferedImage>();
            newDocuments.put(documentId, get);
        }
        // A page of -1 appends to the end. Any other value inserts there and shifts later pages,
        // and a value above the list size throws IndexOutOfBoundsException.
        get.add(page == -1 ? get.size() : page, planarImage);
    }

    public int getPageForPlanarImageInDocument(int documentId, BufferedImage planarImage) {
        // Returns -1 when the image is not in that document. documentId must already have an
        // entry.
        return newDocuments.get(documentId).indexOf(planarImage);
    }

    public int getDocumentIdForPlanarImage(BufferedImage planarImage) {
        for (int i : newDocuments.keySet()) {
            List<BufferedImage> get = newDocuments.get(i);
            if (get != null) {
                for (BufferedImage p : get) {
                    // Compared by reference, so an equal but distinct image is not found.
                    if (p == planarImage) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    private void removePageFromNewDocuments(BufferedImage page) {
        for (int i : newDocuments.keySet()) {
            // Empty lists stay in the map as keys and are skipped later by getNewDocuments.
            newDocuments.get(i).remove(page);
        }
    }

    public List<List<BufferedImage>> getNewDocuments() {
        List<List<BufferedImage>> list = new ArrayList<List<BufferedImage>>();
        Set<Integer> keySet = newDocuments.keySet();
        Integer[] toArray = keySet.toArray(new Integer[keySet.size()]);
        // HashMap key order is unspecified, so keys are sorted to give documents in id order. With
        // ids 0, 1 and 2 where 1 is empty, two lists are returned.
        Arrays.sort(toArray);
        for (int i : toArray) {
            List<BufferedImage> get = newDocuments.get(i);
            if (!get.isEmpty()) {
                list.add(get);
            }
        }
        return list;
    }

    public int getNumberOfPagesForDocument(int documentIdForPlanarImage) {
        List<BufferedImage> get = newDocuments.get(documentIdForPlanarImage);
        if (get!=null) {
            return get.size();
        }
        // Unknown ids count as empty documents.
        return 0;
    }
}
