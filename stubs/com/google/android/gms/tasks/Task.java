// Stand-in for Google Play services' Task: it is complete when made and tells each listener at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T>
{
    private final boolean successful;
    private final T result;

    public Task(boolean successful, T result)
    {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful()
    {
        return successful;
    }

    public T getResult()
    {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener)
    {
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener)
    {
        // The activity is ignored; Play services drops the listener once that activity stops.
        return addOnCompleteListener(listener);
    }
}
