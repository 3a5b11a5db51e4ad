/* Part of the shop server stand-in: the routes for the buyer's orders, refunds and evaluations. */
package stubs;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register() {
    }
}
