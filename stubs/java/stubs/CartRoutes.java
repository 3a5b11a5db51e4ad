/* Part of the shop server stand-in: the routes for cart checkout. */
package stubs;

final class CartRoutes {
    private CartRoutes() {
    }

    static void register() {
    }
}
