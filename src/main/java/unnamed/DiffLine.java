/*
 * One row of a side-by-side diff, holding its line type, its old and new line numbers, and the
 * Diff fragments that make up its text. toHtml renders the row as a four-cell table row and uses
 * the type to decide which line-number cells to fill. getDiffText joins the fragments behind a '+'
 * or '-' marker. items must be assigned before either method is called, otherwise both throw
 * NullPointerException.
 */
package unnamed;

import java.util.LinkedList;

public class DiffLine {
    public final LineType type;
    int oldLineNo;
    int newLineNo;
    /**
     * Set from outside after construction, for example by DiffBuilder.build; it is null until
     * then.
     */
    LinkedList<Diff> items;

    DiffLine(LineType type, int ol, int nl) {
        this.type = type;
        this.oldLineNo = ol;
        this.newLineNo = nl;
    }

    private String buildCellsHtml() {
        StringBuilder sb = new StringBuilder();
        if (items == null) {
            throw new NullPointerException();
        }

        for (Diff diff : items) {
            String htmlText = diff.text.replace("&", "").replace("<", "").replace(">", "").replace(" ", "");
            // Fragments that are not EQUAL are wrapped in a span with class "x", marking the
            // changed parts of the line; EQUAL text is appended bare.
            if (diff.operation != DiffOperation.EQUAL) {
                sb.append("<span class=\"x\">").append(htmlText).append("</span>");
            } else {
                sb.append(htmlText);
            }
        }

        return sb.toString();
    }

    final String getDiffText() {
        StringBuilder sb = new StringBuilder();
        if (items == null) {
            throw new NullPointerException();
        }

        // EQU lines get no marker. For an INS line with the fragments "ab" and "c", the result is
        // "+abc".
        if (this.type == LineType.INS) {
            sb.append('+');
        } else if (this.type == LineType.DEL) {
            sb.append('-');
        }

        for (Diff diff : items) {
            sb.append(diff.text);
        }

        return sb.toString();
    }

    public String toHtml() {
        String html;
        // EQU fills both number cells, INS fills only the new number and DEL only the old one. MIX
        // and any other type throw here, so mixed lines must go through MixedLineText's own
        // toHtml.
        switch (type) {
            case EQU:
                html = String.format("<tr><td data-line-number=\"%d\" class=\"blob-num\"></td><td data-line-number=\"%d\" class=\"blob-num\"></td><td class=\"blob-code\"></td><td class=\"blob-code\">%s</td></tr>\n", oldLineNo, newLineNo, buildCellsHtml());
                break;
            case INS:
                html = String.format("<tr><td class=\"blob-num blob-num-addition\"></td><td data-line-number=\"%d\" class=\"blob-num blob-num-addition\"></td><td class=\"blob-code blob-code-addition e\">+</td><td class=\"blob-code blob-code-addition\">%s</td></tr>\n", newLineNo, buildCellsHtml());
                break;
            case DEL:
                html = String.format("<tr><td data-line-number=\"%d\" class=\"blob-num blob-num-deletion\"></td><td class=\"blob-num blob-num-deletion\"></td><td class=\"blob-code blob-code-deletion e\">-</td><td class=\"blob-code blob-code-deletion\">%s</td></tr>\n", oldLineNo, buildCellsHtml());
                break;
            default:
                throw new RuntimeException("Don't support");
        }
        return html;
    }

    @Override
    public String toString() {
        return String.format("", oldLineNo, newLineNo, type, getDiffText());
    }
}
