package bin.mt.plus;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import unnamed.BitmapHolder;

/**
 * Icon view of the file lists, bookmarks and menus. It shows the bitmap of a shared
 * {@link BitmapHolder} and remembers the holder as {@link #source}, so that after a theme change
 * refills the holder the view can be pointed at the new bitmap.
 */
public class BinImage extends AppCompatImageView {
    /** The holder whose bitmap is shown, or null. */
    public BitmapHolder source;

    public BinImage(Context context) {
        super(context);
    }

    public BinImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BinImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the holder's current bitmap; a null holder clears the view.
     */
    public void setImage(BitmapHolder holder) {
        source = holder;
        setImageBitmap(holder == null ? null : holder.bitmap);
    }
}
