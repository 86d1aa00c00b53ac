// Stand-in for Facebook's access token: holds only the signed-in user's id.
package com.facebook;

public class AccessToken
{
    private final String userId;

    public AccessToken(String userId)
    {
        this.userId = userId;
    }

    public String getUserId()
    {
        return userId;
    }
}
