/*
 * Records fragment operations as Op entries and later runs them against its FragmentManagerImpl.
 * The command codes are 1 add, 2 replace, 3 remove, 4 hide, 5 show, 6 detach and 7 attach. Builder
 * methods append ops through addOp, and commit or commitAllowingStateLoss then locks the record,
 * takes a back-stack index when addToBackStack is set, and queues it on the manager. generateOps
 * registers the record, expandOps rewrites replace ops in place, executeOps applies ops forward
 * and executePopOps undoes them in reverse. executeOps throws on cmd 2, so ops must be expanded
 * before they are executed.
 */
package unnamed;

import android.os.Build;
import android.support.v4.app.Fragment;

import bin.emh.mt.pro.R;

import java.io.PrintWriter;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public final class BackStackRecord extends FragmentTransaction implements BackStackSource {
    /**
     * True on API level 21 and newer; evaluated once when the class loads.
     */
    static final boolean SUPPORTS_TRANSITIONS = Build.VERSION.SDK_INT >= 21;
    public  boolean addToBackStack;
    public  int breadCrumbShortTitleRes;
    public  CharSequence breadCrumbShortTitleText;
    public  int breadCrumbTitleRes;
    public  CharSequence breadCrumbTitleText;
    /**
     * Set by commitInternal; any later commit on the same record throws.
     */
    boolean committed;
    public  int enterAnim;
    public  int exitAnim;
    final FragmentManagerImpl fragmentManager;
    /**
     * Back-stack slot given by the manager, or -1 when the record is not on the back stack;
     * toString prints it only when non-negative.
     */
    public  int index;
    public  String name;
    /**
     * Ops in the order added; expandOps inserts and deletes entries in this list in place.
     */
    public  ArrayList<Op> ops;
    public  int popEnterAnim;
    public  int popExitAnim;
    /**
     * When false, executeOps and executePopOps move each fragment to its expected state one by one
     * and then move the whole manager to its current state.
     */
    public  boolean reorderingAllowed;
    public  ArrayList<String> sharedElementSourceNames;
    public  ArrayList<String> sharedElementTargetNames;
    public  int transition;
    public  int transitionStyle;
    boolean allowAddToBackStack;

    /**
     * Shared by both commit variants, which differ only in the flag passed on to enqueueAction.
     * Returns the allocated back-stack index, or -1 when addToBackStack is false.
     */
    private int commitInternal(boolean allowStateLoss) {
        if (this.committed) {
            throw new IllegalStateException("commit already called");
        }
        if (FragmentManagerImpl.DEBUG) {
            new StringBuilder("Commit: ").append(this);
            LogWriter logWriter = new LogWriter("FragmentManager");
            PrintWriter printWriter = new PrintWriter(logWriter);
            this.dump("  ", printWriter);
            printWriter.close();
        }
        this.committed = true;
        // Only back-stack records get a slot; other records keep -1.
        if (this.addToBackStack) {
            this.index = this.fragmentManager.allocBackStackIndex(this);
        } else {
            this.index = -1;
        }
        this.fragmentManager.enqueueAction(this, allowStateLoss);
        return this.index;
    }

    /**
     * True only for an added fragment that has a view, is neither detached nor hidden, and reports
     * itself postponed. setOnStartPostponedListener uses this to decide which fragments get the
     * listener.
     */
    static boolean isFragmentPostponed(Op op) {
        Fragment fragment = op.fragment;
        return fragment.mAdded && fragment.mView != null && !fragment.mDetached && !fragment.mHidden && fragment.isPostponed();
    }

    /**
     * index starts at -1 and reordering starts off, so an uncommitted record shows no index.
     */
    public BackStackRecord(FragmentManagerImpl fragmentManagerImpl) {
        this.ops = new ArrayList();
        this.allowAddToBackStack = true;
        this.index = -1;
        this.reorderingAllowed = false;
        this.fragmentManager = fragmentManagerImpl;
    }

    /**
     * Validates and stamps the fragment, then queues an op with the given cmd (1 for add, 2 for
     * replace). Anonymous classes, non-public classes and non-static nested classes are rejected.
     * A non-null tag is stored but may not differ from a tag that is already set. containerViewId
     * 0 means no container and leaves the ids untouched.
     */
    private void doAddOp(int containerViewId, Fragment fragment, String tag, int cmd) {
        Class<?> fragmentClass = fragment.getClass();
        int modifiers = fragmentClass.getModifiers();
        if (fragmentClass.isAnonymousClass() || !Modifier.isPublic(modifiers) || fragmentClass.isMemberClass() && !Modifier.isStatic(modifiers)) {
            throw new IllegalStateException("Fragment " + fragmentClass.getCanonicalName()
                    + " must be a public static class to be  properly recreated from instance state.");
        }
        fragment.mFragmentManager = this.fragmentManager;
        if (tag != null) {
            if (fragment.mTag != null && !tag.equals(fragment.mTag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment + ": was " + fragment.mTag
                        + " now " + tag);
            }
            fragment.mTag = tag;
        }
        if (containerViewId != 0) {
            if (containerViewId == -1) {
                throw new IllegalArgumentException("Can't add fragment " + fragment + " with tag " + tag + " to container view with no id");
            }
            // A fragment already bound to container 7 may be added to 7 again but not to 8; an id
            // of 0 counts as unbound.
            if (fragment.mFragmentId != 0 && fragment.mFragmentId != containerViewId) {
                throw new IllegalStateException("Can't change container ID of fragment " + fragment + ": was "
                        + fragment.mFragmentId + " now " + containerViewId);
            }
            // Both ids are set; interactsWith and expandOps compare mContainerId.
            fragment.mFragmentId = containerViewId;
            fragment.mContainerId = containerViewId;
        }
        Op op = new Op();
        op.cmd = cmd;
        op.fragment = fragment;
        this.addOp(op);
    }

    @Override
    public final int commitAllowingStateLoss() {
        return this.commitInternal(true);
    }

    @Override
    public final FragmentTransaction remove(Fragment fragment) {
        Op op = new Op();
        op.cmd = 3;
        op.fragment = fragment;
        this.addOp(op);
        return this;
    }

    /**
     * Rebuilds the added list as a pop of this record would leave it, walking ops forward. Detach
     * (6) and remove (3) put the fragment back, add (1) and attach (7) take it out, and other
     * commands leave the list alone.
     */
    final void trackAddedFragmentsInPop(ArrayList<Fragment> added) {
        for (int i = 0; i < this.ops.size(); ++i) {
            Op op = this.ops.get(i);
            switch (op.cmd) {
                default: {
                    continue;
                }
                case 6: {
                    added.add(op.fragment);
                    continue;
                }
                case 1: {
                    added.remove(op.fragment);
                    continue;
                }
                case 3: {
                    added.add(op.fragment);
                    continue;
                }
                // Attach falls out of the switch to the removal below; every other case continues
                // past it.
                case 7:
            }
            added.remove(op.fragment);
        }
    }

    /**
     * True if any op targets a fragment whose mContainerId equals containerId; an empty ops list
     * gives false.
     */
    final boolean interactsWith(int containerId) {
        int size = this.ops.size();
        for (int i = 0; i < size; ++i) {
            if (this.ops.get(i).fragment.mContainerId != containerId) continue;
            return true;
        }
        return false;
    }

    @Override
    public final int commit() {
        return this.commitInternal(false);
    }

    @Override
    public final FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        this.doAddOp(containerViewId, fragment, tag, 1);
        return this;
    }

    @Override
    public final FragmentTransaction replace(Fragment fragment) {
        // Replace always targets the fixed container resource id with no tag, as cmd 2 for
        // expandOps to split later.
        this.doAddOp(R.id.id009a, fragment, null, 2);
        return this;
    }

    @Override
    public final FragmentTransaction add(Fragment fragment, String tag) {
        // Container id 0 adds the fragment with only a tag and no container.
        this.doAddOp(0, fragment, tag, 1);
        return this;
    }

    /**
     * Adds amount to the mBackStackNesting of each op's fragment and skips ops with no fragment.
     * Nothing happens unless the record is on the back stack. A fragment that appears in two ops
     * is bumped twice.
     */
    public final void bumpBackStackNesting(int amount) {
        if (!this.addToBackStack) {
            return;
        }
        if (FragmentManagerImpl.DEBUG) {
            new StringBuilder("Bump nesting in ").append(this).append(" by ").append(amount);
        }
        int size = this.ops.size();
        for (int i = 0; i < size; ++i) {
            Op op = this.ops.get(i);
            if (op.fragment == null) continue;
            op.fragment.mBackStackNesting += amount;
            if (!FragmentManagerImpl.DEBUG) continue;
            new StringBuilder("Bump nesting of ").append(op.fragment).append(" to ").append(op.fragment.mBackStackNesting);
        }
    }

    /**
     * Full dump, which includes the header fields and per-op animations.
     */
    public final void dump(String prefix, PrintWriter writer) {
        this.dump(prefix, writer, true);
    }

    /**
     * With full false, only the op lines are printed. Header lines for the transition, animations
     * and bread crumbs appear only when one of their values is non-zero or non-null.
     */
    public final void dump(String prefix, PrintWriter writer, boolean full) {
        if (full) {
            writer.print(prefix);
            writer.print("mName=");
            writer.print(this.name);
            writer.print(" mIndex=");
            writer.print(this.index);
            writer.print(" mCommitted=");
            writer.println(this.committed);
            if (this.transition != 0) {
                writer.print(prefix);
                writer.print("mTransition=#");
                writer.print(Integer.toHexString(this.transition));
                writer.print(" mTransitionStyle=#");
                writer.println(Integer.toHexString(this.transitionStyle));
            }
            if (this.enterAnim != 0 || this.exitAnim != 0) {
                writer.print(prefix);
                writer.print("mEnterAnim=#");
                writer.print(Integer.toHexString(this.enterAnim));
                writer.print(" mExitAnim=#");
                writer.println(Integer.toHexString(this.exitAnim));
            }
            if (this.popEnterAnim != 0 || this.popExitAnim != 0) {
                writer.print(prefix);
                writer.print("mPopEnterAnim=#");
                writer.print(Integer.toHexString(this.popEnterAnim));
                writer.print(" mPopExitAnim=#");
                writer.println(Integer.toHexString(this.popExitAnim));
            }
            if (this.breadCrumbTitleRes != 0 || this.breadCrumbTitleText != null) {
                writer.print(prefix);
                writer.print("mBreadCrumbTitleRes=#");
                writer.print(Integer.toHexString(this.breadCrumbTitleRes));
                writer.print(" mBreadCrumbTitleText=");
                writer.println(this.breadCrumbTitleText);
            }
            if (this.breadCrumbShortTitleRes != 0 || this.breadCrumbShortTitleText != null) {
                writer.print(prefix);
                writer.print("mBreadCrumbShortTitleRes=#");
                writer.print(Integer.toHexString(this.breadCrumbShortTitleRes));
                writer.print(" mBreadCrumbShortTitleText=");
                writer.println(this.breadCrumbShortTitleText);
            }
        }
        // Nothing about operations is printed when the list is empty.
        if (this.ops.isEmpty()) return;
        writer.print(prefix);
        writer.println("Operations:");
        new StringBuilder().append(prefix).append("    ");
        int size = this.ops.size();
        for (int i = 0; i < size; ++i) {
            Op op = this.ops.get(i);
            String cmdStr;
            // Numbers outside 0 through 7 print as "cmd=" followed by the raw value.
            switch (op.cmd) {
                default: {
                    cmdStr = "cmd=" + op.cmd;
                    break;
                }
                case 0: {
                    cmdStr = "NULL";
                    break;
                }
                case 1: {
                    cmdStr = "ADD";
                    break;
                }
                case 2: {
                    cmdStr = "REPLACE";
                    break;
                }
                case 3: {
                    cmdStr = "REMOVE";
                    break;
                }
                case 4: {
                    cmdStr = "HIDE";
                    break;
                }
                case 5: {
                    cmdStr = "SHOW";
                    break;
                }
                case 6: {
                    cmdStr = "DETACH";
                    break;
                }
                case 7: {
                    cmdStr = "ATTACH";
                }
            }
            writer.print(prefix);
            writer.print("  Op #");
            writer.print(i);
            writer.print(": ");
            writer.print(cmdStr);
            writer.print(" ");
            writer.println(op.fragment);
            if (!full) continue;
            if (op.enterAnim != 0 || op.exitAnim != 0) {
                writer.print(prefix);
                writer.print("enterAnim=#");
                writer.print(Integer.toHexString(op.enterAnim));
                writer.print(" exitAnim=#");
                writer.println(Integer.toHexString(op.exitAnim));
            }
            if (op.popEnterAnim != 0 || op.popExitAnim != 0) {
                writer.print(prefix);
                writer.print("popEnterAnim=#");
                writer.print(Integer.toHexString(op.popEnterAnim));
                writer.print(" popExitAnim=#");
                writer.println(Integer.toHexString(op.popExitAnim));
            }
        }
    }

    /**
     * Rewrites ops in place so that only non-replace commands remain, keeping added in step with
     * what each op does. Example: replacing C in container 5 when added holds [A(5), B(5)].
     * Scanning added from the end inserts remove B and then remove A before the op, advancing
     * opNum each time. The op then becomes add C, giving [remove B, remove A, add C] with added
     * [C].
     */
    final void expandOps(ArrayList<Fragment> added) {
        int opNum = 0;
        while (opNum < this.ops.size()) {
            Op op = this.ops.get(opNum);
            switch (op.cmd) {
                default: {
                    break;
                }
                case 6: 
                case 3: {
                    added.remove(op.fragment);
                    break;
                }
                case 1: 
                case 7: {
                    added.add(op.fragment);
                    break;
                }
                case 2: {
                    // a replace becomes removals of every fragment in the same container, then an add
                    Fragment fragment = op.fragment;
                    int containerId = fragment.mContainerId;
                    boolean alreadyAdded = false;
                    for (int i = added.size() - 1; i >= 0; --i) {
                        Fragment old = added.get(i);
                        if (old.mContainerId != containerId) continue;
                        if (old == fragment) {
                            alreadyAdded = true;
                            continue;
                        }
                        Op removeOp = new Op();
                        removeOp.cmd = 3;
                        removeOp.fragment = old;
                        // The inserted removes inherit all four animations of the replace op.
                        removeOp.enterAnim = op.enterAnim;
                        removeOp.popEnterAnim = op.popEnterAnim;
                        removeOp.exitAnim = op.exitAnim;
                        removeOp.popExitAnim = op.popExitAnim;
                        this.ops.add(opNum, removeOp);
                        added.remove(old);
                        ++opNum;
                    }
                    // If C was already in added, the removes of the other fragments stay but the
                    // replace op itself is dropped. opNum steps back so that the loop's increment
                    // lands on the op that followed it.
                    if (alreadyAdded) {
                        this.ops.remove(opNum);
                        --opNum;
                        break;
                    }
                    op.cmd = 1;
                    added.add(fragment);
                }
            }
            ++opNum;
        }
    }

    /**
     * The op copies the transaction's animations as they are at this call, so a later change
     * affects only ops added afterwards. If exitAnim changes from 0 to 5 between two calls, only
     * the second op carries 5.
     */
    public final void addOp(Op op) {
        this.ops.add(op);
        op.enterAnim = this.enterAnim;
        op.exitAnim = this.exitAnim;
        op.popEnterAnim = this.popEnterAnim;
        op.popExitAnim = this.popExitAnim;
    }

    /**
     * Only fragments that isFragmentPostponed accepts get the listener.
     */
    final void setOnStartPostponedListener(StartPostponedListener startPostponedListener) {
        for (int i = 0; i < this.ops.size(); ++i) {
            Op op = this.ops.get(i);
            if (!BackStackRecord.isFragmentPostponed(op)) continue;
            op.fragment.setOnStartEnterTransitionListener(startPostponedListener);
        }
    }

    /**
     * Undoes ops from last to first, inverting each one: attach detaches, detach attaches, show
     * hides, hide shows, remove re-adds and add removes. Each fragment gets the reversed
     * transition and the pop animations. Cmd 2 and cmd 0 reach the default branch and throw.
     */
    final void executePopOps(boolean moveToState) {
        for (int i = this.ops.size() - 1; i >= 0; --i) {
            Op op = this.ops.get(i);
            Fragment fragment = op.fragment;
            fragment.setNextTransition(FragmentManagerImpl.reverseTransit(this.transition), this.transitionStyle);
            switch (op.cmd) {
                default: {
                    throw new IllegalArgumentException("Unknown cmd: " + op.cmd);
                }
                case 7: {
                    fragment.setNextAnim(op.popExitAnim);
                    this.fragmentManager.detachFragment(fragment);
                    break;
                }
                case 6: {
                    fragment.setNextAnim(op.popEnterAnim);
                    this.fragmentManager.attachFragment(fragment);
                    break;
                }
                case 5: {
                    fragment.setNextAnim(op.popExitAnim);
                    FragmentManagerImpl.hideFragment(fragment);
                    break;
                }
                case 4: {
                    fragment.setNextAnim(op.popEnterAnim);
                    FragmentManagerImpl.showFragment(fragment);
                    break;
                }
                case 3: {
                    fragment.setNextAnim(op.popEnterAnim);
                    this.fragmentManager.addFragment(fragment, false);
                    break;
                }
                case 1: {
                    fragment.setNextAnim(op.popExitAnim);
                    this.fragmentManager.removeFragment(fragment);
                }
            }
            // Fragments re-added here (cmd 3) are left to the final moveToState, mirroring how
            // executeOps skips adds.
            if (this.reorderingAllowed || op.cmd == 3) continue;
            this.fragmentManager.moveFragmentToExpectedState(fragment);
        }
        // The manager-wide move runs only when the caller asks for it and reordering is off.
        if (!this.reorderingAllowed && moveToState) {
            this.fragmentManager.moveToState(this.fragmentManager.mCurState, true);
        }
    }

    /**
     * True if any op's non-zero container is also touched by some op in records from startIndex up
     * to, but not including, endIndex. An empty range returns false at once. Consecutive ops in
     * the same container are checked only once, through lastContainerId.
     */
    final boolean interactsWith(ArrayList<BackStackRecord> records, int startIndex, int endIndex) {
        if (endIndex == startIndex) {
            return false;
        }
        int size = this.ops.size();
        int lastContainerId = -1;
        for (int i = 0; i < size; ++i) {
            int containerId = this.ops.get(i).fragment.mContainerId;
            if (containerId == 0 || containerId == lastContainerId) continue;
            for (int j = startIndex; j < endIndex; ++j) {
                BackStackRecord record = records.get(j);
                int recordSize = record.ops.size();
                for (int k = 0; k < recordSize; ++k) {
                    if (record.ops.get(k).fragment.mContainerId != containerId) continue;
                    return true;
                }
            }
            lastContainerId = containerId;
        }
        return false;
    }

    @Override
    public final boolean generateOps(ArrayList<BackStackRecord> records, ArrayList<Boolean> isRecordPop) {
        if (FragmentManagerImpl.DEBUG) {
            new StringBuilder("Run: ").append(this);
        }
        records.add(this);
        isRecordPop.add(Boolean.valueOf(false));
        if (this.addToBackStack) {
            FragmentManagerImpl fragmentManagerImpl = this.fragmentManager;
            if (fragmentManagerImpl.mBackStack == null) {
                fragmentManagerImpl.mBackStack = new ArrayList();
            }
            fragmentManagerImpl.mBackStack.add(this);
        }
        return true;
    }

    @Override
    public final FragmentTransaction detach(Fragment fragment) {
        Op op = new Op();
        op.cmd = 6;
        op.fragment = fragment;
        this.addOp(op);
        return this;
    }

    /**
     * Applies ops in order with the forward transition and the enter or exit animations. Cmd 2 is
     * not handled and throws, so expandOps must run first.
     */
    final void executeOps() {
        Fragment fragment;
        int size = this.ops.size();
        for (int i = 0; i < size; ++i) {
            Op op = this.ops.get(i);
            fragment = op.fragment;
            fragment.setNextTransition(this.transition, this.transitionStyle);
            switch (op.cmd) {
                default: {
                    throw new IllegalArgumentException("Unknown cmd: " + op.cmd);
                }
                case 7: {
                    fragment.setNextAnim(op.enterAnim);
                    this.fragmentManager.attachFragment(fragment);
                    break;
                }
                case 6: {
                    fragment.setNextAnim(op.exitAnim);
                    this.fragmentManager.detachFragment(fragment);
                    break;
                }
                case 5: {
                    fragment.setNextAnim(op.enterAnim);
                    FragmentManagerImpl.showFragment(fragment);
                    break;
                }
                case 4: {
                    fragment.setNextAnim(op.exitAnim);
                    FragmentManagerImpl.hideFragment(fragment);
                    break;
                }
                case 3: {
                    fragment.setNextAnim(op.exitAnim);
                    this.fragmentManager.removeFragment(fragment);
                    break;
                }
                case 1: {
                    fragment.setNextAnim(op.enterAnim);
                    this.fragmentManager.addFragment(fragment, false);
                }
            }
            // Added fragments are not moved one by one here; when reordering is off, the
            // moveToState below covers them.
            if (this.reorderingAllowed || op.cmd == 1) continue;
            this.fragmentManager.moveFragmentToExpectedState(fragment);
        }
        if (!this.reorderingAllowed) {
            this.fragmentManager.moveToState(this.fragmentManager.mCurState, true);
        }
    }

    @Override
    public final FragmentTransaction attach(Fragment fragment) {
        Op op = new Op();
        op.cmd = 7;
        op.fragment = fragment;
        this.addOp(op);
        return this;
    }

    /**
     * Yields "BackStackEntry{", the identity hash in hex, " #index" when index is non-negative,
     * the name when set, and then "}".
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(128);
        stringBuilder.append("BackStackEntry{");
        stringBuilder.append(Integer.toHexString(System.identityHashCode(this)));
        if (this.index >= 0) {
            stringBuilder.append(" #");
            stringBuilder.append(this.index);
        }
        if (this.name != null) {
            stringBuilder.append(" ");
            stringBuilder.append(this.name);
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

}
