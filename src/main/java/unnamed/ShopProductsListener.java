/*
 * Completes a pending products Single for one inventory builder. It waits for a product or order
 * update for the builder's category and removes itself from the shop service. It then either
 * stores the products and emits the builder, or marks the builder failed and emits an error.
 */
package unnamed;

import com.softproduct.mylbw.model.ShopProduct;

import de.welralia.lookup.App;

import java.io.IOException;
import java.util.List;

import io.reactivex.SingleEmitter;

class ShopProductsListener extends NoOpReceiptListener {

    final InventoryBuilder builder;
    final SingleEmitter<InventoryBuilder> emitter;

    ShopProductsListener(BillingManager billingManager, InventoryBuilder initialInventoryBuilder, SingleEmitter<InventoryBuilder> productsEmitter) {
        builder = initialInventoryBuilder;
        emitter = productsEmitter;
    }

    @Override
    public void onProductsUpdated(long categoryId, List<ShopProduct> shopProducts) {
        // responses for other categories are ignored
        if (categoryId != builder.getCategoryId()) return;
        // The listener is removed before emitting, so it is dropped once it has answered its
        // category.
        App.getShopService().removeListener(this);
        builder.setProducts(shopProducts);
        emitter.onSuccess(builder);
    }

    @Override
    public void onOrderUpdated(long categoryId, ApiException e) {
        if (categoryId != builder.getCategoryId()) return;
        App.getShopService().removeListener(this);
        // A server that cannot be reached is told as "offline", which the purchase screen shows.
        BillingManager.fireInventoryException(builder, emitter, e.getCause() instanceof IOException ? "offline" : e.getMessage());
    }
}
