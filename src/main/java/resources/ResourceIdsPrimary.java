/*
 * Exposes one compile-time integer constant, resourceId, on an abstract holder class.
 */
package resources;

public abstract class ResourceIdsPrimary
{
    public ResourceIdsPrimary()
    {
        super();
    }

    public static final int resourceId = 2130968696;
}
