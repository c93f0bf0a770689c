/*
 * Subclasses return a new layout; adding it to the root is left to the caller.
 */
package app.core;

import android.widget.RelativeLayout;

/** A home-screen page: builds its layout for the launcher's root. */
public abstract class BasePage {

    public abstract RelativeLayout buildLayout(RelativeLayout launcherRoot);
}
