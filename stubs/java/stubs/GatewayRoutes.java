/*
 * Stand-in for the payment gateway of com.welrenex.molpaylib (billing is not rebuilt): it serves the channel
 * and bank lists, answers every payment unpaid/failed and refuses the merchant authentication.
 */
package stubs;

final class GatewayRoutes {
    private GatewayRoutes() {
    }

    static void register() {
    }
}
