// Stand-in for the identity-verification SDK's document picker (a vendor SDK, not served): it keeps
// the picked document.
package com.ixrevan.sns.internal.core.presentation.common;

import android.net.Uri;

public class c_2 {
    public Uri picked;

    public static void a(c_2 picker, Uri picked) {
        picker.picked = picked;
    }
}
