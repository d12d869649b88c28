/*
 * Stores a named path as an array of PathDataNode and rebuilds an android Path from it. The copy
 * constructor deep-copies the nodes. setPathData overwrites the existing nodes in place when
 * PathDataUtils.canMorph accepts the new data, and otherwise replaces them with a deep copy.
 * isClipPath returns false here and can be overridden.
 */
package unnamed;

import android.graphics.Path;

class VPathBase {
    String pathName;
    int changeFlag;
    protected PathDataNode[] pathData = null;

    public VPathBase() {
    }

    public VPathBase(VPathBase other) {
        pathName = other.pathName;
        changeFlag = other.changeFlag;
        pathData = PathDataUtils.deepCopy(other.pathData);
    }

    public PathDataNode[] getPathData() {
        return pathData;
    }

    public String getPathName() {
        return pathName;
    }

    public final void applyTo(Path path) {
        // The path is always reset, so null pathData yields an empty Path rather than stale
        // contours.
        path.reset();
        if (pathData != null) {
            PathDataNode.nodesToPath(pathData, path);
        }
    }

    public boolean isClipPath() {
        return false;
    }

    public void setPathData(PathDataNode[] data) {
        // When the node layouts are compatible, the types and params are copied into the current
        // arrays, keeping the same node objects instead of allocating new ones.
        if (!PathDataUtils.canMorph(this.pathData, data)) {
            this.pathData = PathDataUtils.deepCopy(data);
        } else {
            PathDataNode[] current = this.pathData;

            for (int i = 0; i < data.length; i++) {
                current[i].type = data[i].type;

                for (int j = 0; j < data[i].params.length; j++) {
                    current[i].params[j] = data[i].params[j];
                }
            }

        }
    }

}
