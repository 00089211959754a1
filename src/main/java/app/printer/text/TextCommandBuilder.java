/*
 * Builds a printer job as text in a StringBuffer. The helpers append a value followed by either a
 * space or CRLF. setSenseMode chooses journal or label mode, and finish closes the job with FORM,
 * skipped in journal mode, then PRINT. Subclasses read the buffer through getBuffer and call reset
 * to start a new job.
 */
package app.printer.text;

import java.io.UnsupportedEncodingException;

public class TextCommandBuilder {

    private StringBuffer buffer;
    /**
     * Defaults to false and is set by setSenseMode; reset does not clear it, so the mode carries
     * over to later jobs.
     */
    private boolean journalMode;

    /**
     * Creating the buffer here keeps it non-null before any append.
     */
    public TextCommandBuilder() {
        reset();
    }

    private void appendIntLine(int i) {
        buffer.append(i);
        buffer.append("\r\n");
    }

    private void appendLine(String s) {
        buffer.append(s);
        buffer.append("\r\n");
    }

    private void appendInt(int i)
    {
        buffer.append(i);
        buffer.append(" ");
    }

    private void appendText(String s)
    {
        buffer.append(s);
        buffer.append(" ");
    }

    public void reset() {
        buffer = new StringBuffer();
    }

    public StringBuffer getBuffer() {
        return buffer;
    }

    public void finish() throws UnsupportedEncodingException {
        if (!journalMode)
            appendLine("FORM");
        appendLine("PRINT");
    }

    /**
     * Produces "CG 13 50 0 0 " with no line end, because raw raster bytes follow it directly.
     */
    protected void appendGraphicHeader(int widthInBytes, int heightInLines, int w, int h) {
        appendText("CG");
        appendInt(widthInBytes);
        appendInt(heightInLines);
        appendInt(w);
        appendInt(h);
    }


    /**
     * Produces one line such as "! 0 10 200 300 1\r\n", with the values in parameter order.
     */
    public void appendLabelBox(int x, int y, int h, int w, int width) {
        appendText("!");
        appendInt(x);
        appendInt(y);
        appendInt(h);
        appendInt(w);
        appendIntLine(width);
    }

    public void setSenseMode(int mode) {
        // Mode 2 selects journal, 0 gap sensing and 1 bar sensing; any other value emits LABEL
        // alone.
        if (mode == 2) {
            appendLine("JOURNAL");
            journalMode = true;
        } else {
            appendLine("LABEL");
            if (mode == 0)
                appendLine("GAP-SENSE");
            else if (mode == 1)
                appendLine("BAR-SENSE");
            journalMode = false;
        }
    }
}
