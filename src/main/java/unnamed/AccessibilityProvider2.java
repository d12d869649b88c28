/*
 * Accessibility node provider that forwards each callback to the DataSource given at construction.
 * Node creation only calls getSelected and always returns null. Text search returns the source's
 * item list unchanged, and every action request answers with the source's isEmpty result.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

final class AccessibilityProvider2
        extends AccessibilityNodeProvider {

    final DataSource owner;

    AccessibilityProvider2(DataSource owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(
            int virtualViewId) {

        DataSource dataSource = owner;
        dataSource.getSelected();
        return null;
    }

    @Override
    public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(
            String text, int virtualViewId) {

        DataSource dataSource = owner;
        List<OrderedValue> valueList = dataSource.
                getItems();

        // The raw cast returns the OrderedValue list as the node list type without checking or
        // converting its elements.
        return (List) valueList;
    }

    @Override
    public final boolean performAction(int virtualViewId,
                                 int action, Bundle arguments) {

        DataSource dataSource = owner;
        return dataSource.isEmpty();
    }
}
