/*
 * Wraps an accessibility node object and forwards every getter and setter to one static
 * implementation, chosen once from the running API level. The node is held untyped as mInfo, so
 * the same wrapper works with whichever implementation is active. Equality and hashing depend only
 * on the wrapped node. toString builds a readable dump of the node's bounds, text, state flags and
 * each set action bit by name.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeInfoCompat {

    /**
     * The wrapped platform node. It may be null, and equals and hashCode both allow for that.
     */
    public final Object mInfo;

    /**
     * Shared by all wrappers and assigned in the static block before any wrapper method can run.
     */
    public static NodeInfoImpl IMPL;
    /**
     * Defaults to View.NO_ID.
     */
    public int mParentVirtualDescendantId = View.NO_ID;

    static {
        // Pick the implementation that matches the running API level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IMPL = new NodeInfoImpl24();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IMPL = new AccessibilityActionApi21();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            IMPL = new NodeInfoImpl22();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            IMPL = new AccessibilityApi19();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            IMPL = new CollectionInfoBridge();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            IMPL = new NodeInfoImpl18();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            IMPL = new NodeInfoImpl17();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            IMPL = new NodeInfoImpl16();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            IMPL = new NodeInfoImpl14();
        } else {
            // Any level below ICE_CREAM_SANDWICH falls through to the base implementation.
            IMPL = new NodeInfoImplBase();
        }
    }

    public static NodeInfoCompat copy(NodeInfoCompat info) {

        // The active implementation makes the copy. When it yields no object, null is returned
        // instead of an empty wrapper.
        Object newInfo = IMPL.copyInfo(info.mInfo);
        return newInfo != null ? new NodeInfoCompat(newInfo) : null;
    }

    public NodeInfoCompat(Object info) {
        mInfo = info;
    }

    public void addAction(int action) {
        // Platform action ids are single bits, and getActions returns them combined in one int.
        IMPL.addAction(mInfo, action);
    }

    public void addChild(View child) {
        IMPL.addChild(mInfo, child);
    }

    public int getActions() {
        return IMPL.getActions(mInfo);
    }

    public void getBoundsInParent(Rect outBounds) {
        // The implementation writes into the caller's Rect, so the caller must pass a non-null
        // instance.
        IMPL.getBoundsInParent(mInfo, outBounds);
    }

    public void getBoundsInScreen(Rect outBounds) {
        IMPL.getBoundsInScreen(mInfo, outBounds);
    }

    public CharSequence getClassName() {
        return IMPL.getClassName(mInfo);
    }

    public CharSequence getContentDescription() {
        return IMPL.getContentDescription(mInfo);
    }

    public CharSequence getPackageName() {
        return IMPL.getPackageName(mInfo);
    }

    public boolean isFocusable() {
        return IMPL.isFocusable(mInfo);
    }

    public boolean isFocused() {
        return IMPL.isFocused(mInfo);
    }

    public void recycle() {
        IMPL.recycle(mInfo);
    }

    public void setBoundsInScreen(Rect bounds) {
        IMPL.setBoundsInScreen(mInfo, bounds);
    }

    public void setCheckable(boolean checkable) {
        IMPL.setCheckable(mInfo, checkable);
    }

    public void setChecked(boolean checked) {
        IMPL.setChecked(mInfo, checked);
    }

    public void setClassName(CharSequence className) {
        IMPL.setClassName(mInfo, className);
    }

    public void setContentDescription(CharSequence contentDescription) {
        IMPL.setContentDescription(mInfo, contentDescription);
    }

    public void setEnabled(boolean enabled) {
        IMPL.setEnabled(mInfo, enabled);
    }

    public void setFocusable(boolean focusable) {
        IMPL.setFocusable(mInfo, focusable);
    }

    public void setFocused(boolean focused) {
        IMPL.setFocused(mInfo, focused);
    }

    public void setPackageName(CharSequence packageName) {
        IMPL.setPackageName(mInfo, packageName);
    }

    public void setScrollable(boolean scrollable) {
        IMPL.setScrollable(mInfo, scrollable);
    }

    public void setSource(View source) {
        IMPL.setSource(mInfo, source);
    }

    public void setParent(View parent) {
        IMPL.setParent(mInfo, parent);
    }

    public void setVisibleToUser(boolean visibleToUser) {
        IMPL.setVisibleToUser(mInfo, visibleToUser);
    }

    public boolean isSelected() {
        return IMPL.isSelected(mInfo);
    }

    public void setSelected(boolean selected) {
        IMPL.setSelected(mInfo, selected);
    }

    public boolean isClickable() {
        return IMPL.isClickable(mInfo);
    }

    public void setClickable(boolean clickable) {
        IMPL.setClickable(mInfo, clickable);
    }

    public boolean isLongClickable() {
        return IMPL.isLongClickable(mInfo);
    }

    public void setLongClickable(boolean longClickable) {
        IMPL.setLongClickable(mInfo, longClickable);
    }

    public boolean isEnabled() {
        return IMPL.isEnabled(mInfo);
    }

    public void setBoundsInParent(Rect parent_bounds) {
        IMPL.setBoundsInParent(mInfo, parent_bounds);
    }

    public void setCollectionInfo(Object collectionInfo) {
        // Expects a CollectionInfoWrapper and passes on its inner object; an argument of any other
        // type throws ClassCastException.
        IMPL.setCollectionInfo(mInfo, ((CollectionInfoWrapper) collectionInfo).mInfo);
    }

    public boolean removeAction(NodeAction action) {
        // Passes on the action's inner object, not the NodeAction wrapper.
        return IMPL.removeAction(mInfo, action.mAction);
    }
	
	public boolean isVisibleToUser() {
        return IMPL.isVisibleToUser(mInfo);
    }

    public boolean isAccessibilityFocused() {
        return IMPL.isAccessibilityFocused(mInfo);
    }

    public void setAccessibilityFocused(boolean focused) {
        IMPL.setAccessibilityFocused(mInfo, focused);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Object.toString prints the class name and the hex form of hashCode, which here is the
        // wrapped node's hash, so wrappers of equal nodes print the same prefix.
        builder.append(super.toString());
		
		// A fresh Rect is made for each bounds query because the implementation fills the one it
		// is given.
		Rect parent_bounds = new Rect();
        getBoundsInParent(parent_bounds);
        builder.append("; boundsInParent: " + parent_bounds);
		
		Rect screen_bounds = new Rect();
        getBoundsInScreen(screen_bounds);
        builder.append("; boundsInScreen: " + screen_bounds);
		
        builder.append("; packageName: ").append(getPackageName());
        builder.append("; className: ").append(getClassName());
        // The text, view id and several flags have no wrapper method, so they are read from the
        // implementation directly.
        builder.append("; text: ").append(IMPL.getText(mInfo));
        builder.append("; contentDescription: ").append(
                this.getContentDescription());
        builder.append("; viewId: ").append(IMPL.getViewId(mInfo));
		
        builder.append("; checkable: ").append(IMPL.isCheckable(mInfo));
        builder.append("; checked: ").append(IMPL.isChecked(mInfo));
        builder.append("; focusable: ").append(isFocusable());
        builder.append("; focused: ").append(isFocused());
        builder.append("; selected: ").append(isSelected());
        builder.append("; clickable: ").append(isClickable());
        builder.append("; longClickable: ").append(isLongClickable());
        builder.append("; enabled: ").append(isEnabled());
        builder.append("; password: ").append(IMPL.isPassword(mInfo));
        builder.append("; scrollable: " + IMPL.isScrollable(mInfo));

        // Prints each set action bit separately, lowest first. For example, actions 5 (binary 101)
        // yields bit 1, then bit 4, printed as ACTION_FOCUS, ACTION_SELECT.
        builder.append("; [");
        int actions = getActions();
        while (actions != 0) {
            // numberOfTrailingZeros finds the lowest set bit, and clearing that bit makes the loop
            // end once every bit has been printed.
            int action = 1 << Integer.numberOfTrailingZeros(actions);
            actions &= ~action;
            builder.append(getActionSymbolicName(action));
            // The separator is added only while bits remain, so the list never ends with a comma.
            if (actions != 0) {
                builder.append(", ");
            }
        }
        builder.append("]");

        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An object of another class is never equal, even if it wraps the same node.
        if (getClass() != obj.getClass()) {
            return false;
        }
        NodeInfoCompat other = (NodeInfoCompat) obj;
        // Two wrappers are equal when both hold null or their nodes are equal by the node's own
        // equals.
        if (mInfo == null) {
            if (other.mInfo != null) {
                return false;
            }
        } else if (!mInfo.equals(other.mInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the wrapped node, with 0 for null, to stay consistent with equals.
        return mInfo == null ? 0 : mInfo.hashCode();
    }

    /**
     * Maps a single action bit to its constant name. A combined value or an unlisted action
     * returns ACTION_UNKNOWN.
     */
    private static String getActionSymbolicName(int action) {
        switch (action) {
        case AccessibilityNodeInfo.ACTION_FOCUS:
            return "ACTION_FOCUS";
        case AccessibilityNodeInfo.ACTION_CLEAR_FOCUS:
            return "ACTION_CLEAR_FOCUS";
        case AccessibilityNodeInfo.ACTION_SELECT:
            return "ACTION_SELECT";
        case AccessibilityNodeInfo.ACTION_CLEAR_SELECTION:
            return "ACTION_CLEAR_SELECTION";
        case AccessibilityNodeInfo.ACTION_CLICK:
            return "ACTION_CLICK";
        case AccessibilityNodeInfo.ACTION_LONG_CLICK:
            return "ACTION_LONG_CLICK";
        case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
            return "ACTION_ACCESSIBILITY_FOCUS";
        case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
            return "ACTION_CLEAR_ACCESSIBILITY_FOCUS";
        case AccessibilityNodeInfo.ACTION_NEXT_AT_MOVEMENT_GRANULARITY:
            return "ACTION_NEXT_AT_MOVEMENT_GRANULARITY";
        case AccessibilityNodeInfo.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY:
            return "ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY";
        case AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT:
            return "ACTION_NEXT_HTML_ELEMENT";
        case AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT:
            return "ACTION_PREVIOUS_HTML_ELEMENT";
        case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
            return "ACTION_SCROLL_FORWARD";
        case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
            return "ACTION_SCROLL_BACKWARD";
        case AccessibilityNodeInfo.ACTION_COPY:
            return "ACTION_COPY";
        case AccessibilityNodeInfo.ACTION_PASTE:
            return "ACTION_PASTE";
        case AccessibilityNodeInfo.ACTION_CUT:
            return "ACTION_CUT";
        case AccessibilityNodeInfo.ACTION_SET_SELECTION:
            return "ACTION_SET_SELECTION";
        default:
            return "ACTION_UNKNOWN";
        }
    }

}
