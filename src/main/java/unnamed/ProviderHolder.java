/*
 * Holds a static NameProvider that starts null and is never reassigned in this class.
 */
package unnamed;

public final class ProviderHolder
{

    private static NameProvider provider = null;

    public static NameProvider getProvider()
    {
        return provider;
    }

}
