// Stand-in for Play's review manager factory.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory
{
    private ReviewManagerFactory()
    {
    }

    /**
     * The context is ignored here; Play's factory builds the manager from it.
     */
    public static ReviewManager create(Context context)
    {
        return new ReviewManager();
    }
}
