package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' Task: the stand-in clients finish their work at once, so a
 * task holds its result and hands it to a listener as soon as one is added.
 */
public class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(result);
        return this;
    }
}
