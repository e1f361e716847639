// Stand-in for the identity-verification SDK's permission request (a vendor SDK, not served): it
// keeps the answers of the system's permission screen.
package com.ixrevan.sns.internal.core.presentation.android;

import java.util.Map;

public class c_2 {
    public Map<?, ?> permissions;

    public static void a(c_2 request, Map<?, ?> permissions) {
        request.permissions = permissions;
    }
}
