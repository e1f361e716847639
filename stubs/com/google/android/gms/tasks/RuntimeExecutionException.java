// Stand-in for Play services' RuntimeExecutionException (play-services-tasks): the failure that
// getResult throws for a failed Task.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
