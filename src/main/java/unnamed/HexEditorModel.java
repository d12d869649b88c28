/*
 * Holds the hex editor's byte buffer with per-byte modified flags, the cursor or selection, and
 * the undo and redo histories, and reports changes to its HexEditView. setData installs a buffer
 * and resets the history and view counters. replaceRange is the editing path: it shifts the tail,
 * marks new bytes modified, bumps the view's version and records undo. insertBytes turns the
 * selection into a replaceRange call.
 */
package unnamed;

import bin.mt.hex.HexEditView;

import java.util.Arrays;

public final class HexEditorModel {
    public final HexEditView view;
    public int bytesPerLine;
    public int size;
    public byte[] bytes;
    public boolean[] flags;
    public int selectionStart = 0;
    public int selectionEnd = 0;
    public int addressWidth;
    public boolean cursorVisibleFlag = true;
    public boolean hasSelection = false;
    public final EditHistory undoHistory = new EditHistory();
    public final EditHistory redoHistory = new EditHistory();
    public boolean editable = true;
    /**
     * While set, replaceRange records kind 2 entries and skips notification, the cursor move and
     * the address width update.
     */
    boolean grouping = false;
    boolean suspended = false;
    static byte[] data;

    public HexEditorModel(HexEditView view) {
        this.view = view;
        this.bytesPerLine = 8;
    }

    public static boolean hasData() {
        return data != null && data.length != 0;
    }

    public final void ensureCapacity(int minLength) {
        if (minLength > this.bytes.length) {
            // Grows to minLength plus 1024 spare slots and copies only the first size entries. For
            // example, size 100 with minLength 150 gives arrays of 1174.
            byte[] newBytes = new byte[minLength + 1024];
            boolean[] newFlags = new boolean[newBytes.length];
            System.arraycopy(this.bytes, 0, newBytes, 0, this.size);
            System.arraycopy(this.flags, 0, newFlags, 0, this.size);
            this.bytes = newBytes;
            this.flags = newFlags;
        }
    }

    final byte[] selectedBytes() {
        if (!this.hasSelection) {
            throw new IllegalStateException();
        }
        // The end is inclusive: start 4 and end 7 copy 4 bytes.
        int length = this.selectionEnd - this.selectionStart + 1;
        byte[] result = new byte[length];
        System.arraycopy(this.bytes, this.selectionStart, result, 0, length);
        return result;
    }

    final int lineCount() {
        // An empty buffer counts as one line. Otherwise, 17 bytes at 8 per line give 3 lines, and
        // 16 bytes give 2.
        if (this.size == 0) {
            return 1;
        }
        int quotient = this.size / this.bytesPerLine;
        if (this.size % this.bytesPerLine == 0) {
            return quotient;
        }
        return quotient + 1;
    }

    public final void setCursor(int position) {
        // position may equal size, the slot after the last byte. Larger values are clamped to it.
        if (position > this.size) {
            position = this.size;
        }
        this.selectionEnd = position;
        this.selectionStart = position;
        this.cursorVisibleFlag = true;
        this.hasSelection = false;
        this.view.notifySelection(position, position, false);
    }

    public final void setCursorWithVisibility(int position, boolean visible) {
        // At or past the end, the cursor sits at size and is forced visible.
        if (position >= this.size) {
            position = this.size;
            visible = true;
        }
        this.selectionEnd = position;
        this.selectionStart = position;
        this.cursorVisibleFlag = visible;
        this.hasSelection = false;
        this.view.notifySelection(position, position, false);
    }

    public final void setSelection(int start, int end) {
        // The bounds may come in either order. The end is clamped to the last byte, so 5..20 on 10
        // bytes becomes 5..9.
        if (start <= end) {
            this.selectionStart = start;
            this.selectionEnd = end;
        } else {
            this.selectionStart = end;
            this.selectionEnd = start;
        }
        if (this.selectionEnd >= this.size) {
            this.selectionEnd = this.size - 1;
        }
        this.cursorVisibleFlag = true;
        this.hasSelection = true;
        this.view.notifySelection(this.selectionStart, this.selectionEnd, true);
    }

    public final void insertBytes(byte[] data) {
        int start = this.selectionStart;
        // A selection is replaced inclusively, so 2..5 becomes the range 2 to 6. Without a
        // selection, the data is inserted at the cursor.
        int end = this.hasSelection ? this.selectionEnd + 1 : start;
        replaceRange(data, start, end);
    }

    public final void setData(byte[] buffer, int size) {
        HexEditView view = this.view;
        this.size = size;
        this.bytes = buffer;
        // The caller's buffer is kept as is. size may be less than its length, and the flags start
        // all false.
        this.flags = new boolean[buffer.length];
        this.addressWidth = String.format("%x", size).length();
        this.selectionEnd = 0;
        this.selectionStart = 0;
        this.cursorVisibleFlag = true;
        this.hasSelection = false;
        this.undoHistory.clear();
        this.redoHistory.clear();
        view.notifySelection(this.selectionStart, this.selectionEnd, this.hasSelection);
        view.lastNotifiedVersion = 0;
        view.dataVersion = 0;
        view.cursorPosition = 0;
        view.notifyDataChanged();
        if (view.metrics != null) {
            view.metrics.recalculate();
        }
    }

    public final void replaceRange(byte[] content, int startPos, int endPos) {
        byte[] bytes;
        // Null content counts as empty, so the call deletes the range.
        byte[] dirty = content != null ? content : EditHistory.EMPTY_BYTES;
        int rangeSize = endPos - startPos;
        int sizeDelta = dirty.length - rangeSize;
        // This is checked before any array changes, so a reversed range leaves the model
        // untouched.
        if (rangeSize < 0) {
            throw new IllegalArgumentException("start > end");
        }
        if (sizeDelta > 0) {
            ensureCapacity(this.size + sizeDelta);
        }
        boolean[] flags;
        // The removed bytes and flags are saved before the tail shifts over them. Only the undo
        // record uses them, so a non-editable model skips the copy.
        if (this.editable) {
            byte[] removedBytes = new byte[rangeSize];
            boolean[] removedFlags = new boolean[rangeSize];
            if (rangeSize != 0) {
                System.arraycopy(this.bytes, startPos, removedBytes, 0, rangeSize);
                System.arraycopy(this.flags, startPos, removedFlags, 0, rangeSize);
            }
            bytes = removedBytes;
            flags = removedFlags;
        } else {
            bytes = null;
            flags = null;
        }
        boolean[] dirtyFlags = new boolean[dirty.length];
        Arrays.fill(dirtyFlags, true);
        if (sizeDelta != 0) {
            // System.arraycopy handles overlapping ranges, so the tail can move either way.
            // Replacing 2..5 of 10 bytes with one byte gives delta -2, moves bytes 5..9 to 3..7
            // and leaves size 8.
            System.arraycopy(this.bytes, endPos, this.bytes, endPos + sizeDelta, this.size - endPos);
            System.arraycopy(this.flags, endPos, this.flags, endPos + sizeDelta, this.size - endPos);
            this.size += sizeDelta;
        }
        if (dirty.length != 0) {
            System.arraycopy(dirty, 0, this.bytes, startPos, dirty.length);
            System.arraycopy(dirtyFlags, 0, this.flags, startPos, dirty.length);
        }
        int previousVersion = this.view.dataVersion;
        HexEditView view = this.view;
        HexEditView view2 = this.view;
        // The view's cursorPosition field acts as the counter: it is incremented and copied to
        // dataVersion, while the old dataVersion goes into the undo record.
        int dataVersion = this.view.cursorPosition + 1;
        view2.cursorPosition = dataVersion;
        view.dataVersion = dataVersion;
        if (this.editable) {
            if (this.grouping) {
                // The versions before and after the edit go into the record's count and length.
                // The removed bytes and flags, and the inserted bytes with their all-true flags,
                // fill the arrays.
                this.undoHistory.addRangeEdit(startPos, previousVersion, dataVersion, bytes, dirty, flags, dirtyFlags);
            } else {
                EditHistory history = this.undoHistory;
                history.addReplaceEdit(startPos, this.selectionStart, this.selectionEnd, previousVersion, dataVersion, bytes, dirty, flags, dirtyFlags, this.hasSelection, this.cursorVisibleFlag);
            }
            this.redoHistory.clear();
            if (!this.grouping) {
                view.notifyDataChanged();
                if (!this.suspended) {
                    setCursor(startPos + dirty.length);
                }
                if (sizeDelta != 0) {
                    updateAddressWidth();
                }
            }
        }
    }

    public final void updateAddressWidth() {
        int width = String.format("%x", this.size).length();
        if (width != this.addressWidth) {
            this.addressWidth = width;
            this.view.metrics.recalculate();
        }
    }
}
