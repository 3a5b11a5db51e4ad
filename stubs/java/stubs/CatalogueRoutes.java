/* Part of the shop server stand-in: the routes for home page, categories, shops, product lists, search, product details, collections. */
package stubs;

final class CatalogueRoutes {
    private CatalogueRoutes() {
    }

    static void register() {
    }
}
