/* Part of the shop server stand-in: the routes for store applications, the seller's orders and logistics. */
package stubs;

final class SellerRoutes {
    private SellerRoutes() {
    }

    static void register() {
    }
}
