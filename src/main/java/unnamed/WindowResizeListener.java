/*
 * Keeps an activity's content view sized to the visible window frame. On each global layout pass,
 * it sets the view's height from the visible display frame plus the status bar height, so the view
 * shrinks and grows with things such as the soft keyboard.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import bin.mt.plus.BaseActivity;

public final class WindowResizeListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  private final int offset;
  private final View contentView;
  private int previousHeight;
  
  private WindowResizeListener(BaseActivity baseActivity)
  {
    // The status bar height is added back when the visible frame starts below it.
    offset = baseActivity.statusBarHeight;
    contentView = ((FrameLayout)baseActivity
      .findViewById(android.R.id.content)).getChildAt(0);
    // Registering makes the view tree observer hold this listener, which is why attach can discard
    // the new instance.
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
  }
  
  public static void attach(BaseActivity baseActivity)
  {
    new WindowResizeListener(baseActivity);
  }
  
  @Override
  public final void onGlobalLayout()
  {
    Rect rect = new Rect();
    contentView.getWindowVisibleDisplayFrame(rect);
    int height;
    // When the frame starts at 0 and there is a status bar, the bottom edge alone gives the
    // height.
    if ((rect.top == 0) && (offset != 0)) {
      height = rect.bottom;
    } else {
      // For example, top 60, bottom 1200 and offset 60 give 1200. If the keyboard raises the
      // bottom to 700, the result is 700.
      height = rect.bottom - rect.top + offset;
    }
    // Changing size and requesting layout causes another layout pass, so only a real change is
    // applied. previousHeight starts at 0, so the first non-zero height is always applied.
    if (height != previousHeight)
    {
      ((FrameLayout.LayoutParams)contentView.getLayoutParams()).height = height;
      contentView.requestLayout();
      previousHeight = height;
    }
  }
}
