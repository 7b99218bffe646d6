// Stand-in for a Google Play services optional pending result: a PendingResult that may already
// be done, in which case get() returns its result at once.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R extends Result> extends PendingResult<R> {
    private final boolean done;

    public OptionalPendingResult(R result, boolean done) {
        super(result);
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Returns the result even when not done, where Play services throws IllegalStateException.
     */
    public R get() {
        return result;
    }
}
