// Stand-in for the Material bottom sheet dialog's dismiss action (Google's repository only), under
// the shrunk name that CallbackAdapter imports: a cancelable sheet is dismissed.
package com.google.android.material.bottomsheet;

public class m {
    private final boolean cancelable;
    public boolean dismissed;

    public m(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean c() {
        if (!cancelable) return false;
        dismissed = true;
        return true;
    }
}
