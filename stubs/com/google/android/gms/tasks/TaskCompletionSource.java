// Stand-in for Play services' TaskCompletionSource (play-services-tasks): completes its Task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) throw new IllegalStateException("Task is already complete");
    }

    public void setException(Exception e) {
        if (!trySetException(e)) throw new IllegalStateException("Task is already complete");
    }

    public boolean trySetResult(TResult result) {
        return task.complete(result, null);
    }

    /**
     * This stub makes no null check on e; Play services rejects a null exception.
     */
    public boolean trySetException(Exception e) {
        return task.complete(null, e);
    }
}
