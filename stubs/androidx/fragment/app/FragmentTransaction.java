// Stand-in for androidx.fragment.app.FragmentTransaction: a list of add/remove/replace/hide/show/
// attach/detach operations, run together by the FragmentManager when committed (and reversed when
// popped from the back stack).
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    private static final int ADD = 1, REMOVE = 2, HIDE = 3, SHOW = 4, DETACH = 5, ATTACH = 6;

    private static final class Op {
        final int cmd;
        final Fragment fragment;

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    private final FragmentManager mManager;
    private final List<Op> mOps = new ArrayList<>();
    private final List<Object[]> mReplaces = new ArrayList<>();
    private final List<Op> mDone = new ArrayList<>();
    boolean mAddToBackStack;
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        if (tag != null) fragment.mTag = tag;
        if (containerViewId != 0) {
            fragment.mContainerId = containerViewId;
            fragment.mFragmentId = containerViewId;
        }
        mOps.add(new Op(ADD, fragment));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        mReplaces.add(new Object[] {mOps.size(), containerViewId});
        return add(containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(REMOVE, fragment));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        mOps.add(new Op(HIDE, fragment));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        mOps.add(new Op(SHOW, fragment));
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        mOps.add(new Op(DETACH, fragment));
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        mOps.add(new Op(ATTACH, fragment));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        return this;
    }

    public FragmentTransaction setReorderingAllowed(boolean allowed) {
        return this;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        return this;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    public FragmentTransaction setTransition(int transit) {
        return this;
    }

    public boolean isEmpty() {
        return mOps.isEmpty();
    }

    public int commit() {
        markCommitted();
        mManager.enqueue(this, false);
        return 0;
    }

    public int commitAllowingStateLoss() {
        markCommitted();
        mManager.enqueue(this, true);
        return 0;
    }

    public void commitNow() {
        markCommitted();
        mManager.runNow(this);
    }

    public void commitNowAllowingStateLoss() {
        markCommitted();
        mManager.runNow(this);
    }

    private void markCommitted() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
    }

    void execute() {
        for (int i = 0; i < mOps.size(); i++) {
            for (Object[] r : mReplaces) {
                if ((Integer) r[0] == i) {
                    int container = (Integer) r[1];
                    for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                        if (old.mContainerId == container && old != mOps.get(i).fragment) {
                            mManager.removeFragment(old);
                            mDone.add(new Op(REMOVE, old));
                        }
                    }
                }
            }
            Op op = mOps.get(i);
            run(op.cmd, op.fragment);
            mDone.add(op);
        }
    }

    void reverse() {
        for (int i = mDone.size() - 1; i >= 0; i--) {
            Op op = mDone.get(i);
            int undo;
            switch (op.cmd) {
                case ADD: undo = REMOVE; break;
                case REMOVE: undo = ADD; break;
                case HIDE: undo = SHOW; break;
                case SHOW: undo = HIDE; break;
                case DETACH: undo = ATTACH; break;
                default: undo = DETACH; break;
            }
            run(undo, op.fragment);
        }
    }

    private void run(int cmd, Fragment f) {
        switch (cmd) {
            case ADD: mManager.addFragment(f); break;
            case REMOVE: mManager.removeFragment(f); break;
            case HIDE: mManager.setHidden(f, true); break;
            case SHOW: mManager.setHidden(f, false); break;
            case DETACH: mManager.detachFragment(f); break;
            default: mManager.attachFragment(f); break;
        }
    }
}
