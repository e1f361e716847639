// Stand-in for Firebase messaging's WakeLockHolder (Google's repository only), under the shrunk name
// that CallbackAdapter imports: the intents that hold a wake lock until their work completes.
package com.google.firebase.messaging;

import android.content.Intent;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class B_2 {
    public static final Set<Intent> wakefulIntents = ConcurrentHashMap.newKeySet();

    public static void b(Intent intent) {
        wakefulIntents.remove(intent);
    }
}
