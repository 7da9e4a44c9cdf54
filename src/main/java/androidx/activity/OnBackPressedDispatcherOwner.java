package androidx.activity;

import androidx.lifecycle.LifecycleOwner;

/**
 * An interface indicating that this class is the owner of a {@link OnBackPressedDispatcher}.
 *
 * @see #getOnBackPressedDispatcher
 */
public interface OnBackPressedDispatcherOwner extends LifecycleOwner {

    /**
     * Returns the {@link OnBackPressedDispatcher} that this OnBackPressedDispatcherOwner owns.
     * @return the OnBackPressedDispatcher for this OnBackPressedDispatcherOwner
     */
    public abstract OnBackPressedDispatcher getOnBackPressedDispatcher();
}
