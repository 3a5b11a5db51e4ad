/* Part of the shop server stand-in: the routes for login, register, find and change password. */
package stubs;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register() {
    }
}
