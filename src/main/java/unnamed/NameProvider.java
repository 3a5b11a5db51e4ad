/*
 * Single-method source of a name, exposed through ProviderHolder.
 */
package unnamed;

public interface NameProvider
{

    String getName();

}
