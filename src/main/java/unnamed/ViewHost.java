package unnamed;

/**
 * Owner of the archive page's multi-choice dialog that picks which extracted files are shared;
 * its listeners (SelectionClickListener, SelectAllClickListener2) and ShareFilesTask only keep a
 * reference to it.
 */
final class ViewHost {
}
