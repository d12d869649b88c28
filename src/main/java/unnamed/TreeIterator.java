/*
 * Walks a tree depth-first in the flat form a tree parser reads: each node, a DOWN token before a
 * node's children, an UP token after them, and EOF at the end. Pending items wait in a queue that
 * next drains before moving on. current tracks the position and is set to null once the walk
 * climbs past the root.
 */
package unnamed;

import java.util.Iterator;

public final class TreeIterator implements Iterator<Object> {
  protected TreeAdaptor adaptor;
  protected Object start, current;
  protected boolean first = true;
  protected ObjectQueue<Object> stack;
  public Object downToken;
  public Object upToken;
  public Object eofToken;

  public TreeIterator(TreeAdaptor adaptor, Object tree) {
    this.adaptor = adaptor;
    this.current = tree;
    this.start = tree;
    stack = new ObjectQueue<Object>();
    // Marker nodes are made through the adaptor with type 2 for DOWN, 3 for UP and -1 for EOF.
    downToken = adaptor.create(2, "DOWN");
    upToken = adaptor.create(3, "UP");
    eofToken = adaptor.create(-1, "EOF");
  }
  @Override
  public final boolean hasNext() {
    if ( first ) {
      return start!=null;
    }
    if ( stack!=null && stack.size()>0 ) {
      return true;
    }
    if ( current ==null ) {
      return false;
    }
    if ( adaptor.getChildCount(current)>0 ) {
      return true;
    }
    // back at root?
    Object parent = adaptor.getParent(current);
    return parent != null;
  }

  @Override
  public final Object next() {
    if ( first ) {
      first = false;
      if ( adaptor.getChildCount(current)==0 ) {
        // single node tree (special)
        stack.add(eofToken);
      }
      return current;
    }
    // Queued items come first; they hold the nodes and markers chosen by the previous step.
    if ( stack!=null && stack.size()>0 ) {
      return stack.remove();
    }
    if ( current==null ) {
      return eofToken;
    }
    if ( adaptor.getChildCount(current)>0 ) {
      // look for child
      current = adaptor.getChild(current,0);
      stack.add(current);
      return downToken;
    }
    // no child, but maybe have sibling
    // move up until we find a level with more children
    Object parent = null;
    while ( true ) {
      parent = adaptor.getParent(current);
      if ( parent==null ) {
        break;
      }
      // A node's place among its siblings is read from getTokenStartIndex, and the climb stops at
      // the first level where that place plus one is below the parent's child count.
      if ( (adaptor.getTokenStartIndex(current)+1) < adaptor.getChildCount(parent) ) {
        break;
      }
      // One UP is queued for each level climbed that has no further child.
      stack.add(upToken);
      current = parent;
    }
    if ( parent==null ) {
      current = null; // we're totally done
      stack.add(eofToken);
      return stack.remove();
    }

    // must be sibling
    int index = adaptor.getTokenStartIndex(current)+1;
    current = adaptor.getChild(parent,index);
    stack.add(current);
    return stack.remove();
  }

  @Override
  public final void remove() { 
    throw new UnsupportedOperationException();  
  }
}
