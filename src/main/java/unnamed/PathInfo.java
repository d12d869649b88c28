/*
 * Holds an absolute file with a display name, an optional alias, and prefix: the lower-cased
 * absolute path followed by a slash.
 */
package unnamed;

import java.io.File;

public final class PathInfo
{
    public final File file;
    public final String name;
    public String prefix;
    public String alias;
    
    PathInfo(File file, String name)
    {
        this.file = file.getAbsoluteFile();
        this.name = name;
        prefix = this.file.getPath().toLowerCase()+"/";
        alias = null;
    }
    
    /**
     * An empty alias is stored as null, so callers need only test alias for null.
     */
    PathInfo(File file, String name, String alias)
    {
        this.file = file.getAbsoluteFile();
        prefix = file.getAbsolutePath().toLowerCase()+"/";
        this.name = name;
        if(alias != null && !alias.isEmpty()) this.alias = alias;
        else this.alias = null;
    }
}
