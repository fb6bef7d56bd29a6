/*
 * Collects Line objects in a list whose order is the output order, with list-style access by
 * index. writeFile walks the lines from index 0 upward and writes each line's chars followed by
 * the line break both to standard output and to the Writer given at construction. The no-argument
 * constructor leaves the writer null, so writing needs the Writer constructor. The writer is
 * neither flushed nor closed here, so the caller owns it.
 */
package com.garrevex.core.util.flatfile;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

public class OrderedFlatFileDocument {

    
    private ArrayList<Line> lines = new ArrayList<Line>();
    private Writer fileWriter = null;

   
    public OrderedFlatFileDocument() {
        

    }

    public OrderedFlatFileDocument(Writer writer) {

        this.fileWriter = writer;

    }

    public int numberOfLines() {

        return this.lines.size();

    }

    public int getNumberOfLines() {

        return this.lines.size();

    }

    /**
     * Returns the Line previously at index. The index must already exist.
     */
    public Line setLine(int index, Line element) {

        return this.lines.set(index, element);

    }

    public boolean hasLines() {

        return !this.lines.isEmpty();

    }

    public Line getLine(int index) {

        return this.lines.get(index);

    }

    public boolean contains(Line o) {

        return this.lines.contains(o);

    }

    public void addLine(int index, Line element) {

        this.lines.add(index, element);

    }

    public boolean addLine(Line line) {

        return this.lines.add(line);

    }

    /**
     * Write the file using Windows line breaks
     *
     * @throws IOException
     */
    public void writeFile() throws IOException {

        writeFile("\r\n");

    }

    /**
     * Returns the internal list, so changes through it change the document.
     */
    public ArrayList<Line> getLines() {
        return this.lines;
    }

    /**
     * Write the file using a specific line break
     *
     * @throws IOException
     */
    public void writeFile(String lineBreak) throws IOException {

        // Each line's chars go to standard output and to the writer, with lineBreak appended to
        // each, including the last.
        for (int i = 0; i < numberOfLines(); i++) {

            System.out.println(String.valueOf(getLine(i).getCharLine())
                    + lineBreak);
            this.fileWriter.write(String.valueOf(getLine(i).getCharLine())
                    + lineBreak);

        }

    }

    @Override
    public String toString() {

        StringBuilder b = new StringBuilder();

        // Always uses "\r\n" after every line, whatever break writeFile was given.
        for (Line l : lines) {

            b.append(l.getCharLine());
            b.append("\r\n");

        }

        return b.toString();

    }

}
