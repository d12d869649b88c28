/*
 * Builds a tree of named nodes from slash-separated class names: each node holds child nodes and
 * the last-segment names added to it. insertClass creates any missing path nodes, using a
 * caller-owned map from package path to node to skip the walk on repeats; sortRecursively then
 * orders everything, and findNode looks a path up. sortRecursively drops every node's
 * duplicate-check set, so insertClass must not run after it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class EditorState implements Comparable
{
	
	public ArrayList<EditorState> children;
	public ArrayList<String> classNames;
	/**
	 * Guards classNames against duplicates until sortRecursively sets it to null.
	 */
	public HashSet<String> classNameSet;
	String name;
	
	private void addClassName(String className)
	{
		// A null set, as left by sortRecursively, makes any later add throw here.
		if (classNameSet == null)
			throw new IllegalStateException();
		if (!classNameSet.contains(className))
		{
			classNames.add(className);
			classNameSet.add(className);
		}
	}
	
	EditorState(String name)
	{
		this.children = new ArrayList<EditorState>();
		this.classNames = new ArrayList<String>();
		this.classNameSet = new HashSet<String>();
		this.name = name;
	}
	
	@Override
	public final int compareTo(Object other)
	{
		EditorState otherState = (EditorState)other;
		// Orders by name ignoring case, while findNode and insertClass match names
		// case-sensitively.
		return name.compareToIgnoreCase(otherState.name);
	}
	
	/**
	 * Each segment before a slash must match a child's name, and the last segment is matched
	 * against child nodes, not class names; any miss returns null.
	 */
	final EditorState findNode(String slashSeparatedName)
	{
		EditorState node = this;
		while (true)
		{
			int slashIndex = slashSeparatedName.indexOf('/');
			if (slashIndex == -1)
			{
				Iterator childIterator = node.children.iterator();
				while (childIterator.hasNext())
				{
					EditorState child = (EditorState)childIterator.next();
					if (child.name.equals(slashSeparatedName))
						return child;
				}
				return null;
			}
			String packagePart = slashSeparatedName.substring(0, slashIndex);
			Iterator childIterator = node.children.iterator();
			EditorState child;
			do
			{
				if (!childIterator.hasNext())
					return null;
				child = (EditorState)childIterator.next();
			}
			while (!child.name.equals(packagePart));
			node = child;
			slashSeparatedName = slashSeparatedName.substring(slashIndex + 1);
		}
	}
	
	final void sortRecursively()
	{
		this.classNameSet = null;
		Collections.<EditorState>sort(this.children);
		Collections.<String>sort(this.classNames);
		Iterator childIterator = this.children.iterator();
		while (childIterator.hasNext())
		{
			EditorState child = (EditorState)childIterator.next();
			child.sortRecursively();
		}
	}
	
	final void insertClass(String className, HashMap<String, EditorState> classNameToPackageNodeMap)
	{
		// Example: "com/ex/Foo" gives package "com/ex"; a cache miss walks or creates nodes com
		// and ex, adds Foo to ex, then maps "com/ex" to ex.
		final int lastIndexOfChar = className.lastIndexOf('/');
		if (lastIndexOfChar != -1)
		{
			final String packageName = className.substring(0, lastIndexOfChar);
			final EditorState cachedNode = classNameToPackageNodeMap.get(packageName);
			if (cachedNode != null)
			{
				cachedNode.addClassName(className.substring(lastIndexOfChar + 1));
			}
			else
			{
				EditorState node = this;
				int slashIndex;
				while ((slashIndex = className.indexOf('/')) != -1)
				{
					final String subPackageName = className.substring(0, slashIndex);
					Iterator childIterator = node.children.iterator();
					while (true)
					{
						if (!childIterator.hasNext())
						{
							EditorState created = new EditorState(subPackageName);
							node.children.add(created);
							node = created;
							break;
						}
						EditorState child = (EditorState)childIterator.next();
						if (child.name.equals(subPackageName))
						{
							node = child;
							break;
						}
					}
					className = className.substring(slashIndex + 1);
				}
				node.addClassName(className);
				classNameToPackageNodeMap.put(packageName, node);
			}
		}
		else
		{
			// A name without a slash goes straight into this node's own list.
			this.addClassName(className);
		}
	}
	
}
