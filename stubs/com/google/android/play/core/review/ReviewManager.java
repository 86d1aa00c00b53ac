// Stand-in for Play's in-app review manager: requests always succeed and each launched flow is kept and logged.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class ReviewManager
{
    /** The ReviewInfo of every launched review flow, in order. */
    public static final List<ReviewInfo> launchedFlows = new ArrayList<>();

    ReviewManager()
    {
    }

    public static void reset()
    {
        launchedFlows.clear();
    }

    public Task<ReviewInfo> requestReviewFlow()
    {
        return new Task<>(true, new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo)
    {
        launchedFlows.add(reviewInfo);
        Log.d("ReviewManager", "Review flow launched.");
        return new Task<>(true, null);
    }
}
