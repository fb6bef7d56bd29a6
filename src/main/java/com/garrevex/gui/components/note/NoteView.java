/*
 * Renders one note as a card with a header row (type icon, bold author name and formatted time
 * above a thin gray rule) and a read-only, word-wrapped body holding the note text. The two inner
 * panels read the enclosing view's note directly, so the note must be stored before they are
 * built. The type picks both the card background and the header icon. The main method opens a demo
 * dialog with two sample notes, one of type NONE and one OUTGOING.
 */
package com.garrevex.gui.components.note;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Visuell representasjon av en melding
 *
 */
public class NoteView extends ZPanel {

    private final NoteEntity message;

    /**
     * The field is assigned before init runs because the header and body panels built in init read
     * it.
     */
    public NoteView(NoteEntity message) {
        this.message = message;
        init();
    }

    private void init() {
        setBorder(BorderFactory.createTitledBorder((Border) null));
        setOpaque(true);

        // Only OUTGOING notes get the light gray background; every other type, including NONE and
        // unknown values, is white.
        if (message.getType() == NoteEntity.OUTGOING) {
            setBackground(new Color(244, 242, 244));
        } else {
            setBackground(Color.white);
        }
        add(new MessageHeader(), BorderLayout.NORTH);
        add(new MessageBody());
    }

    /**
     * Builds two sample notes with the same timestamp source so the white NONE style and the gray
     * OUTGOING style can be compared side by side in a two-row grid.
     */
    public static void main(String[] args) {
        JDialog d = new JDialog();
        
        JPanel wrapper=new ZPanel(new GridLayout(2, 1, 5, 5));
wrapper.setBorder(new EmptyBorder(10, 10, 10, 10));
        JPanel p = new JPanel(new BorderLayout());
        d.getContentPane().add(p);
        
        Note message = new Note();
        message.setNote("Hei kari. \r\nHar du det bra?!\r\n\r\n\r\n\u00c3\u00a6\u00f8\u00e5");
        message.setAuthor("Ola");
        message.setType(NoteEntity.NONE);
        message.setTimestamp(new Date());
        
        wrapper.add(new NoteView(message));
        
        message = new Note();
        message.setNote("Hei Ola. \r\nbare bra, Har du det bra?!\r\n\r\n\r\n\u00c3\u00a6\u00f8\u00e5");
        message.setAuthor("Kari");
        message.setType(NoteEntity.OUTGOING);
        message.setTimestamp(new Date());
        
        
        wrapper.add(new NoteView(message));
        
        d.pack();
        d.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        d.setVisible(true);
        
        p.add(UiUtils.wrapInBorderLayoutPanels(wrapper), BorderLayout.NORTH);
        p.add(new JLabel("filler"));
    }

    /**
     * Non-static inner class: it needs the enclosing NoteView instance to reach the note being
     * shown.
     */
    class MessageHeader extends ZPanel {

        public MessageHeader() {
            init();
        }

        private void init() {
            JPanel minWidthSetter = new ZPanel();

            JPanel headerWrapper = new ZPanel();
            JPanel senderWrapper = new ZPanel(new BorderLayout(2, 0));

            JLabel headerBorder = new JLabel("");

            JLabel messageIcon = new JLabel(getIcon(message.getType()));
            JLabel messageSender = new JLabel(message.getAuthor());
            // A null timestamp yields an empty label instead of a formatting call on null.
            JLabel timeStamp = new JLabel(message.getTimestamp() != null ? Note.TIMEFORMATTER.format(message.getTimestamp()) : "");

            messageSender.setFont(messageSender.getFont().deriveFont(Font.BOLD));

            senderWrapper.add(messageIcon, BorderLayout.WEST);
            senderWrapper.add(messageSender, BorderLayout.EAST);

            headerWrapper.add(senderWrapper, BorderLayout.WEST);
            headerWrapper.add(timeStamp, BorderLayout.EAST);
            headerWrapper.setBorder(new EmptyBorder(2, 2, 2, 2));

            // The empty label only draws a one-pixel gray top rule, padded 5 pixels above, below
            // and to the right, under the author and time.
            headerBorder.setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(5, 0, 5, 5), BorderFactory.createMatteBorder(1, 0, 0, 0, Color.gray)));
            headerWrapper.add(headerBorder, BorderLayout.SOUTH);

            add(minWidthSetter, BorderLayout.SOUTH);
            
            add(headerWrapper, BorderLayout.NORTH);
        }

        /**
         * INCOMING and OUTGOING share the shield icon; INTERNAL, GARREVEX_USER and any value not
         * listed here all end in the 16x16 logo.
         */
        public Icon getIcon(int type) {
            if (type == NoteEntity.NONE) {
                return GarrevexIcons.getIcon("images/16/user1.png");
            } else if (type == NoteEntity.APPROVED) {
                return GarrevexIcons.getIcon("images/16/voucher_ok.png");
            } else if (type == NoteEntity.DECLINED) {
                return GarrevexIcons.getIcon("images/16/voucher_error.png");
            } else if (type == NoteEntity.INCOMING) {
                return GarrevexIcons.getIcon("images/16/shield.png");
            } else if (type == NoteEntity.OUTGOING) {
                return GarrevexIcons.getIcon("images/16/shield.png");
            } else if (type == NoteEntity.INTERNAL) {
                return GarrevexIcons.getIcon("images/logos/logo_16x16.png");
            } else if (type == NoteEntity.EXTERNAL) {
                return GarrevexIcons.getIcon("images/16/edit.png");
            }

            return GarrevexIcons.getIcon("images/logos/logo_16x16.png");
        }
    }

    /**
     * Non-static inner class: it reads the enclosing view's note text.
     */
    class MessageBody extends ZPanel {

        public MessageBody() {
            init();
        }

        private void init() {
            JTextArea messageBody = new JTextArea();

            // Left transparent so the white or gray background chosen in the outer init shows
            // through.
            messageBody.setOpaque(false);
            messageBody.setWrapStyleWord(true);
            messageBody.setLineWrap(true);
            // Not editable but still focusable, so the text can be selected and copied with the
            // keyboard.
            messageBody.setEditable(false);
            messageBody.setFocusable(true);

            messageBody.setText(message.getNote());
            messageBody.setBorder(new EmptyBorder(2, 2, 2, 2));

            add(messageBody);
        }
    }
}
