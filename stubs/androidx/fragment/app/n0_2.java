// Stand-in for AndroidX fragments' FragmentResultListener (Google's repository only), under the
// shrunk name that CallbackAdapter imports; the bundle comes before the key here.
package androidx.fragment.app;

import android.os.Bundle;

public interface n0_2 {
    void a(Bundle bundle, String key);
}
