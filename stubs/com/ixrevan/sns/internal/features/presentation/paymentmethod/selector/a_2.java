// Stand-in for the identity-verification SDK's payment method selector (a vendor SDK, not served): the fragment
// result that it listens for, kept by key.
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import android.os.Bundle;
import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {
    public final Map<String, Bundle> results = new LinkedHashMap<>();

    public static void a(a_2 screen, String key, Bundle result) {
        screen.results.put(key, result);
    }
}
