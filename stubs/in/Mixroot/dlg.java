/*
 * Stand-in for an outside hook that MainActivity calls when it is created. The code behind it is
 * not part of this project, so here it does nothing.
 */
package in.Mixroot;

import android.app.Activity;

public class dlg {
    public static void mods(Activity activity) {
    }
}
