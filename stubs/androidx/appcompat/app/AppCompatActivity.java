// Stand-in for androidx.appcompat.app.AppCompatActivity: a FragmentActivity that can take a
// Toolbar as its action bar (title, custom view, up button leading to onSupportNavigateUp).
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    private ActionBar mActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        if (toolbar == null) {
            mActionBar = null;
            return;
        }
        mActionBar = new ActionBar.ToolbarActionBar(toolbar, getTitle());
        toolbar.setNavigationOnClickListener(v -> onSupportNavigateUp());
    }

    public ActionBar getSupportActionBar() {
        return mActionBar;
    }

    /** Up goes back to the screen this one was started from. */
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mActionBar != null) mActionBar.setTitle(title);
    }
}
