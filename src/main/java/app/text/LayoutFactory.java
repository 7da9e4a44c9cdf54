package app.text;

import android.text.StaticLayout;

import org.jetbrains.annotations.NotNull;

/**
 * Builds a StaticLayout from a TextLayoutSpec; must not return null.
 */
public interface LayoutFactory {
    @NotNull
    StaticLayout createLayout(
            @NotNull TextLayoutSpec spec
    );
}
