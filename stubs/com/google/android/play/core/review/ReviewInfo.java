// Stand-in for Play's review info: a token handed from requestReviewFlow to launchReviewFlow.
package com.google.android.play.core.review;

public class ReviewInfo
{
}
