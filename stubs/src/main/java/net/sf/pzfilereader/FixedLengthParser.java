/*
 * Part of the stand-in for PZFileReader (net.sf.pzfilereader), which no registry serves.
 * Reads the pzmap XML and cuts each line of the data into the columns of the record type whose
 * indicator it carries at the record's start..end positions (1-based), or of "detail".
 */
package net.sf.pzfilereader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class FixedLengthParser implements PZParser {

    private static final String DETAIL = "detail";

    private static final class Layout {
        final String id;
        final int start;
        final int end;
        final String indicator;
        final Map<String, Integer> lengths = new LinkedHashMap<>();

        Layout(String id, int start, int end, String indicator) {
            this.id = id;
            this.start = start;
            this.end = end;
            this.indicator = indicator;
        }

        int length() {
            int n = 0;
            for (int l : lengths.values()) {
                n += l;
            }
            return n;
        }
    }

    private final InputStream mapping;
    private final InputStream data;
    private boolean handlingShortLines;

    FixedLengthParser(InputStream mapping, InputStream data) {
        this.mapping = mapping;
        this.data = data;
    }

    @Override
    public void setHandlingShortLines(boolean handleShortLines) {
        this.handlingShortLines = handleShortLines;
    }

    private static List<Layout> readMapping(InputStream in) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setValidating(false);
        f.setNamespaceAware(false);
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder b = f.newDocumentBuilder();
        Element root = b.parse(in).getDocumentElement();
        List<Layout> layouts = new ArrayList<>();
        Layout detail = new Layout(DETAIL, 0, 0, null);
        NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n;
            if ("RECORD".equalsIgnoreCase(e.getTagName())) {
                Layout l = new Layout(e.getAttribute("id"), intAttr(e, "startPosition"), intAttr(e, "endPosition"), e.getAttribute("indicator"));
                NodeList cols = e.getChildNodes();
                for (int c = 0; c < cols.getLength(); c++) {
                    if (cols.item(c) instanceof Element && "COLUMN".equalsIgnoreCase(((Element) cols.item(c)).getTagName())) {
                        addColumn(l, (Element) cols.item(c));
                    }
                }
                layouts.add(l);
            } else if ("COLUMN".equalsIgnoreCase(e.getTagName())) {
                addColumn(detail, e);
            }
        }
        layouts.add(detail);
        return layouts;
    }

    private static int intAttr(Element e, String name) {
        String v = e.getAttribute(name).trim();
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static void addColumn(Layout l, Element e) {
        l.lengths.put(e.getAttribute("name").toUpperCase(Locale.ROOT), intAttr(e, "length"));
    }

    @Override
    public DataSet parse() {
        List<Layout> layouts;
        try {
            layouts = readMapping(mapping);
        } catch (Exception e) {
            throw new IllegalStateException("The pzmap mapping could not be read: " + e.getMessage(), e);
        }
        List<String> ids = new ArrayList<>();
        List<Map<String, String>> rows = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(data, StandardCharsets.ISO_8859_1))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                Layout layout = layoutOf(layouts, line);
                if (layout == null) {
                    continue;
                }
                int length = layout.length();
                if (line.length() < length && !handlingShortLines) {
                    continue;
                }
                Map<String, String> row = new LinkedHashMap<>();
                int pos = 0;
                for (Map.Entry<String, Integer> c : layout.lengths.entrySet()) {
                    int from = Math.min(pos, line.length());
                    int to = Math.min(pos + c.getValue(), line.length());
                    row.put(c.getKey(), line.substring(from, to));
                    pos += c.getValue();
                }
                ids.add(layout.id);
                rows.add(row);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Rows(ids, rows);
    }

    private static Layout layoutOf(List<Layout> layouts, String line) {
        for (Layout l : layouts) {
            if (l.indicator != null && !l.indicator.isEmpty() && l.start > 0 && l.end >= l.start && line.length() >= l.end
                    && line.substring(l.start - 1, l.end).equals(l.indicator)) {
                return l;
            }
        }
        Layout detail = layouts.get(layouts.size() - 1);
        return detail.lengths.isEmpty() ? null : detail;
    }

    private static final class Rows implements DataSet {

        private final List<String> ids;
        private final List<Map<String, String>> rows;
        private int index = -1;

        Rows(List<String> ids, List<Map<String, String>> rows) {
            this.ids = ids;
            this.rows = rows;
        }

        @Override
        public boolean next() {
            if (index + 1 < rows.size()) {
                index++;
                return true;
            }
            return false;
        }

        @Override
        public boolean isRecordID(String recordID) {
            return index >= 0 && index < ids.size() && ids.get(index).equals(recordID);
        }

        private String raw(String column) {
            if (index < 0 || index >= rows.size()) {
                throw new IllegalStateException("No current row; call next() first");
            }
            String v = rows.get(index).get(column.toUpperCase(Locale.ROOT));
            if (v == null) {
                throw new IllegalArgumentException("The record \"" + ids.get(index) + "\" has no column " + column);
            }
            return v;
        }

        @Override
        public String getString(String column) {
            return raw(column).trim();
        }

        private static String keep(String s, String allowed) {
            StringBuilder b = new StringBuilder();
            for (char c : s.toCharArray()) {
                if (Character.isDigit(c) || allowed.indexOf(c) >= 0) {
                    b.append(c);
                }
            }
            return b.toString();
        }

        @Override
        public int getInt(String column) {
            String v = keep(raw(column), "-");
            return v.isEmpty() || "-".equals(v) ? 0 : Integer.parseInt(v);
        }

        @Override
        public double getDouble(String column) {
            String v = keep(raw(column), "-.");
            return v.isEmpty() || "-".equals(v) || ".".equals(v) ? 0 : Double.parseDouble(v);
        }

        @Override
        public Date getDate(String column) throws ParseException {
            String v = raw(column).trim();
            if (v.isEmpty()) {
                return null;
            }
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            f.setLenient(false);
            return f.parse(v);
        }
    }
}
