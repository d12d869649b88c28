/*
 * Fixed integer identifiers, each under a name for a part of a dialog or list. They are assigned
 * in a static block rather than at declaration, so they are not compile-time constants, and other
 * classes read them at run time instead of copying the values.
 */
package unnamed;

public final class ResourceIds2 {
  public static final int ID_TITLE;
  public static final int ID_MESSAGE;
  public static final int ID_SUBTITLE;
  public static final int ID_ICON;
  public static final int ID_BUTTON_OK;
  public static final int ID_BUTTON_CANCEL;
  public static final int ID_HEADER;
  public static final int ID_CONTENT;
  public static final int ID_FOOTER;
  public static final int ID_PROGRESS;
  public static final int ID_LIST;

  static {
    ID_TITLE = 2131427380;
    ID_MESSAGE = 2131427387;
    ID_SUBTITLE = 2131427391;
    ID_ICON = 2131427390;
    ID_BUTTON_OK = 2131427388;
    ID_BUTTON_CANCEL = 2131427389;
    ID_HEADER = 2131427379;
    ID_CONTENT = 2131427386;
    ID_FOOTER = 2131427392;
    ID_PROGRESS = 2131427383;
    ID_LIST = 2131427384;
  }
}
