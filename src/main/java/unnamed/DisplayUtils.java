/*
 * Stores display density values and screen size, filled once from the first activity passed to
 * init, and converts dp and sp to pixels.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;

public final class DisplayUtils
{
  public static final Point screenSize = new Point();
  public static boolean initialized;
  private static float density;
  private static float scaledDensity;
  
  /**
   * Rounds half up. Before init, scaledDensity is 0, so every result is 0.
   */
  public static int spToPx(float value)
  {
    return (int)(scaledDensity * value + 0.5F);
  }
  
  public static int dpToPx(float value)
  {
    // For example, with density 2.0, 1.3 dp gives (int)(2.6+0.5) = 3 pixels.
    return (int)(density * value + 0.5F);
  }
  
  public static void init(Activity activity)
  {
    // Later calls are ignored, so values from the first activity stay in effect.
    if (!initialized)
    {
      density = activity.getResources().getDisplayMetrics().density;
      scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
      activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
      initialized = true;
    }
  }
}
