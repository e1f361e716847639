// Stand-in for the identity-verification SDK's feature screen (a vendor SDK, not served): the fragment
// result that it listens for, kept by key.
package com.ixrevan.sns.internal.features.presentation.common;

import android.os.Bundle;
import java.util.LinkedHashMap;
import java.util.Map;

public class d_2 {
    public final Map<String, Bundle> results = new LinkedHashMap<>();

    public static void a(d_2 screen, String key, Bundle result) {
        screen.results.put(key, result);
    }
}
