// Stand-in for Firebase messaging's bind request to its service (Google's repository only), under the
// shrunk name that CallbackAdapter imports: the task that completes when the request is done.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public class D_2 {
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();
}
