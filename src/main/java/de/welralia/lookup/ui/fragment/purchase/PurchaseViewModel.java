/*
 * Loads one version's purchasable products from the billing manager and exposes them as row
 * models, together with loading and error state. The constructor loads the version and document,
 * registers an update listener and starts an inventory query. The query runs on an IO thread and
 * reports on the main thread; on success the list is rebuilt from the billing manager rather than
 * from the query result. Later billing updates rebuild the list the same way, and onCleared
 * removes the listener and cancels pending work.
 */
package de.welralia.lookup.ui.fragment.purchase;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.softproduct.mylbw.model.Document;
import com.softproduct.mylbw.model.ShopProduct;
import com.softproduct.mylbw.model.Version;

import de.welralia.lookup.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.BillingManager;

public class PurchaseViewModel extends ViewModel {

    private final Version version;
    private final Document document;

    /**
     * Starts as not loading, with no message and an empty list, so observers never receive null
     * before the first query finishes.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<String> message = new MutableLiveData<>(null);
    private final MutableLiveData<List<PurchaseItem>> products = new MutableLiveData<>(Collections.emptyList());

    /**
     * Each billing update rebuilds the whole list from the billing manager's current data.
     */
    private final BillingManager.UpdateListener productsListener = () -> products.setValue(buildProductList());
    /**
     * Holds the inventory query subscription so onCleared can cancel it.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Params Constructor
     *
     * @param versionId  Id of the version
     * @param savedState Saved state
     */
    public PurchaseViewModel(long versionId, SavedStateHandle savedState) {
        // Load version and document
        version = Objects.requireNonNull(App.getLibrary().getVersion(versionId));
        // Throws if the library has no such version or document, so creation fails for an unknown
        // id.
        document = Objects.requireNonNull(App.getLibrary().getDocument(version.getDocumentId()));

        // Listen to updates
        App.getBillingManager().addListener(productsListener);

        // The loading flag is set on the constructing thread, which must be the main thread
        // because setValue is used.
        loadProducts();
    }


    /**
     * Returns an empty list when the billing manager has no products for this version; otherwise
     * one row per product, keyed by its lower-cased product id.
     */
    private List<PurchaseItem> buildProductList() {
        BillingManager billing = App.getBillingManager();
        List<ShopProduct> source = billing.getProducts(version.getVersionId());

        if (source == null) {
            return Collections.emptyList();
        } else {
            List<PurchaseItem> productList = new ArrayList<>(source.size());

            for (ShopProduct product : source) {
                String appleId = product.getAppleProductId().toLowerCase();
                String price = billing.getSkuPrice(appleId);
                boolean purchased = billing.isPurchasedAndAcknowledged(appleId);

                PurchaseItem item = new PurchaseItem(product, price, purchased);
                productList.add(item);
            }

            return productList;
        }
    }


    private void loadProducts() {
        loading.setValue(true);

        BillingManager billing = App.getBillingManager();
        // Query runs on an IO thread and its result comes back on the main thread, where setValue
        // is allowed.
        final Disposable d = billing.queryInventoryById(version.getVersionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The query's data is ignored; the list is rebuilt from the billing manager's
                    // state.
                    products.setValue(buildProductList());
                    loading.setValue(false);
                }, error -> {
                    // The error message is kept until replaced; nothing here clears it back to
                    // null.
                    message.setValue(error.getMessage());
                    loading.setValue(false);
                });

        disposables.add(d);
    }


    void purchase(Activity activity, String appleId) {
        BillingManager billing = App.getBillingManager();
        // Starts the billing flow for the given product id in the given activity; the outcome
        // arrives through productsListener.
        billing.launchBillingFlow(activity, appleId);
    }


    @Override
    protected void onCleared() {
        super.onCleared();

        // The app-wide billing manager holds this listener, so it is removed to stop updates to a
        // cleared view model.
        App.getBillingManager().removeListener(productsListener);
        // Cancels a pending inventory query so its callbacks cannot touch the LiveData after
        // clearing.
        disposables.clear();
    }


    Document getDocument() {
        return document;
    }


    LiveData<String> getMessage() {
        return message;
    }


    LiveData<List<PurchaseItem>> getProducts() {
        return products;
    }


    LiveData<Boolean> getLoading() {
        return loading;
    }


    Version getVersion() {
        return version;
    }
}
