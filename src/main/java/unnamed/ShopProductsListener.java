package unnamed;

import com.softproduct.mylbw.model.ShopProduct;

import de.welralia.lookup.App;

import java.util.List;

/**
 * Completes one products request. It waits for the builder's category and unregisters itself
 * before completing the emitter, so it completes it only once.
 */
class ShopProductsListener extends NoOpReceiptListener {

    final InventoryBuilder builder;
    final SingleEmitter<InventoryBuilder> emitter;

    ShopProductsListener(BillingManager billingManager, InventoryBuilder initialInventoryBuilder, SingleEmitter<InventoryBuilder> productsEmitter) {
        builder = initialInventoryBuilder;
        emitter = productsEmitter;
    }

    @Override
    public void onProductsLoaded(long categoryId, List<ShopProduct> shopProducts) {
        // responses for other categories are ignored
        if (categoryId != builder.getCategoryId()) return;
        App.getShopService().removeListener(this);
        builder.setProducts(shopProducts);
        emitter.onSuccess(builder);
    }

    @Override
    public void onProductsFailed(long categoryId, ApiException e) {
        if (categoryId != builder.getCategoryId()) return;
        App.getShopService().removeListener(this);
        BillingManager.fireInventoryException(builder, emitter, e.getMessage());
    }
}
