// Stand-in for Google UMP's consent request parameters: it carries nothing, it is only passed along.
package com.google.android.ump;

public class ConsentRequestParameters
{
    private ConsentRequestParameters()
    {
    }

    /**
     * This builder has no setters; UMP's can set under-age and debug settings.
     */
    public static class Builder
    {
        public ConsentRequestParameters build()
        {
            return new ConsentRequestParameters();
        }
    }
}
