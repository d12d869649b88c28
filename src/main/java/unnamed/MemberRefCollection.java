/*
 * Entry view over cached MemberRefs whose index hooks read and write each MemberRef's mutable
 * index field.
 */
package unnamed;

import java.util.Collection;

final class MemberRefCollection extends NodeCollectionBase {

	final MemberRefCache owner;

	MemberRefCollection(MemberRefCache core, Collection collection) {
		super(collection);
		this.owner = core;
	}

	@Override
	protected final int getIndex(Object node){
		return ((MemberRef)node).index;
	}
	
	@Override
	protected final int setIndex(Object node, int value){
		MemberRef member = (MemberRef)node;
		int old = member.index;
		member.index = value;
		return old;
	}

}
