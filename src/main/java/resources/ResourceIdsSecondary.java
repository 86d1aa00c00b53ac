/*
 * Exposes one compile-time integer constant, resourceId, on an abstract holder class.
 */
package resources;

public abstract class ResourceIdsSecondary
{
    public ResourceIdsSecondary()
    {
        super();
    }

    public static final int resourceId = 2131951811;
}
