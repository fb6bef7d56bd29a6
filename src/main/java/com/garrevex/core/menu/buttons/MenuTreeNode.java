/*
 * Wraps one menu entry as a tree node. The entry's text becomes the name and its form id or class
 * path the url, and whether it has submenus decides chapter or topic type.
 */
package com.garrevex.core.menu.buttons;

import com.garrevex.core.menu.MenuObject;
import com.garrevex.olfi.tool.MenuNode;

public class MenuTreeNode extends MenuNode {

    MenuObject object;

    public MenuTreeNode(MenuObject object) {
        super();
        this.object = object;
        setContent();
    }

    private void setContent() {
        setName(object.getText());
        
        setUrl(object.getFormIdOrClassPath());
        // type 0 marks a node with submenus, type 1 a plain entry
        if (object.getSubMenu().size() != 0) {
            setType(MenuNode.CHAPTER_ITEM);
        } else {
                setType(MenuNode.TOPIC_ITEM);
            
        }
    }

}
