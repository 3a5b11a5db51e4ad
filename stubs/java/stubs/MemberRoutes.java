/* Part of the shop server stand-in: the routes for the member page, favourites, the MePay wallet. */
package stubs;

final class MemberRoutes {
    private MemberRoutes() {
    }

    static void register() {
    }
}
