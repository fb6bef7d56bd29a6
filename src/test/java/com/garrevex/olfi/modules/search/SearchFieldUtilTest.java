package com.garrevex.olfi.modules.search;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.testsupport.TestDatabase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.InputStream;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JTextField;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The field search of the register screens: resources/commons/search.properties says which fields
 * get a search (replaceFields puts the search button on them, F-key search through searchNow) and
 * which registers the search dialog opens; picking a row there writes that register's key into
 * the field.
 */
class SearchFieldUtilTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    private static JTextField field(String name) {
        JTextField f = new JTextField();
        f.setName(name);
        return f;
    }

    @Test
    void keyFieldsAreSearchableOnEveryTableButOnlyAsTextFields() {
        assertTrue(SearchFieldUtil.searchable("ordre", field("KUNDEID")));
        assertTrue(SearchFieldUtil.searchable("merke", field("leverandorid")));
        assertFalse(SearchFieldUtil.searchable("merke", field("NAVN")));
        JLabel label = new JLabel();
        label.setName("KUNDEID");
        assertFalse(SearchFieldUtil.searchable("ordre", label));
    }

    @Test
    void everySearchOpensRegistersWhoseKeyIsTheSearchedField() throws Exception {
        Properties prop = new Properties();
        try (InputStream in = ResourceManager.getInputStream("resources/commons/search.properties")) {
            prop.load(in);
        }
        assertFalse(prop.isEmpty());
        for (String key : prop.stringPropertyNames()) {
            String[] parts = prop.getProperty(key).toLowerCase().split(";");
            if (parts[0].equals("null")) {
                continue;
            }
            String field = key.substring(key.indexOf('.') + 1);
            for (String table : parts[0].split(",")) {
                // The dialog loads each register as com.garrevex.dataObjects.<table>Object.
                Class<?> row = Class.forName("com.garrevex.dataObjects." + table + "Object");
                ObjectDataKey model = (ObjectDataKey) new DBService(row).getModel();
                // Without a value field the picked row's key is what the field receives.
                if (parts.length == 1 && !field.equals("*")) {
                    assertEquals(field, model.getKey().toUpperCase(), key);
                }
            }
        }
    }
}
