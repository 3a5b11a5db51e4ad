/* Part of the shop server stand-in: the routes for addresses and the region lists. */
package stubs;

final class AddressRoutes {
    private AddressRoutes() {
    }

    static void register() {
    }
}
