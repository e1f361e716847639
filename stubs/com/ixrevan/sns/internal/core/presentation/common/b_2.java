// Stand-in for the identity-verification SDK's common screen (a vendor SDK, not served): the fragment
// result that it listens for, kept by key.
package com.ixrevan.sns.internal.core.presentation.common;

import android.os.Bundle;
import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {
    public final Map<String, Bundle> results = new LinkedHashMap<>();

    public static void a(b_2 screen, String key, Bundle result) {
        screen.results.put(key, result);
    }
}
