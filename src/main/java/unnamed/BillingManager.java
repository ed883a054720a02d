package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.softproduct.mylbw.api.impl.dto.ReceiptDTO;
import com.softproduct.mylbw.model.ShopProduct;

import de.welralia.lookup.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager implements com.android.billingclient.api.PurchasesUpdatedListener {

    public static final String TAG = "j21";

    /**
     * A reference to BillingClient
     **/
    private com.android.billingclient.api.BillingClient billingClient;

    /**
     * True if billing service is connected now.
     */
    private boolean connected;

    /**
     * Handles reconnection to the play store.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final MutableLiveData<Boolean> purchaseStarted = new MutableLiveData<>(false);

    /**
     * Delay before the next reconnect attempt. It doubles after each scheduled retry and is capped
     * at 900000 ms: 1000, 2000, 4000 ... 512000, then 900000, because 1024000 exceeds the cap.
     */
    private long retryDelayMs = 1000;

    /**
     * Receives server verification and restore results and turns each verified receipt into local
     * SKU state through processReceipt. Failures are only printed, and SKU states stay as they
     * were.
     */
    private final ReceiptService.Listener receiptListener = new NoOpReceiptListener() {

        @Override
        public void onReceiptReceived(ReceiptDTO receipt) {
            processReceipt(receipt);
        }

        @Override
        public void onItemConsumed(String receipt, ApiException e) {
            e.printStackTrace();
        }

        @Override
        public void onSubscriptionsChanged(List<ReceiptState> receipts) {
            // Only receipts reporting ready are processed. The others are skipped and are not
            // retried here.
            for (ReceiptState state : receipts) {
                if (state.isReady()) {
                    processReceipt(state.getReceipt());
                }
            }
        }

        @Override
        public void onError(ApiException e) {
            e.printStackTrace();
        }
    };

    /**
     * Billing client connection state listener
     */
    private final com.android.billingclient.api.BillingClientStateListener billingClientStateListener = new com.android.billingclient.api.BillingClientStateListener() {

        // Callback without a result: marks the client disconnected and schedules another
        // connection attempt.
        @Override
        public void onBillingServiceDisconnected() {
            connected = false;
            retryConnection();
        }

        @Override
        public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
            int responseCode = billingResult.getResponseCode();

            // Only response code 0 counts as connected, and it starts the first inventory load.
            // Any other code schedules a retry with the current backoff delay.
            if (responseCode == 0) {
                connected = true;

                loadInitialInventory();
            } else {
                retryConnection();
            }
        }
    };

    /**
     * A list of objects which should get updated when new data is available.
     */
    private final List<UpdateListener> listeners;

    /**
     * Cache of shop products per category id.
     */
    private final Map<Long, List<ShopProduct>> productsCache = new HashMap<>();

    private final Map<String, SkuState> skuStates = new HashMap<>();
    private final Map<String, com.android.billingclient.api.SkuDetails> skuDetails = new HashMap<>();

    /**
     * A set of purchases in the middle of consuming process.
     */
    private final Set<com.android.billingclient.api.Purchase> consumingPurchases = new HashSet<>();

    public BillingManager(Context appContext) {
        listeners = new ArrayList<>();

        // Without the billing permission no client is created, so billingClient stays null and the
        // receipt listener is never registered.
        boolean billingPermissionGranted = appContext.getPackageManager()
                .checkPermission("com.android.vending.BILLING", appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;

        if (!billingPermissionGranted) return;

        startConnection(appContext);
    }

    /**
     * Starts the connection to the billing service.
     *
     * @param context Application Context.
     */
    private void startConnection(Context context) {
        // The receipt listener is registered only here, so only when the billing permission was
        // granted.
        App.getShopService().addListener(receiptListener);

        com.android.billingclient.api.BillingClient.Builder builder = com.android.billingclient.api.BillingClient.newBuilder(context);
        builder.enablePendingPurchases();
        // This manager receives the purchase updates for every flow the client launches.
        builder.setListener(this);
        billingClient = builder.build();
        billingClient.startConnection(billingClientStateListener);
    }

    /**
     * Retries the connection with an exponentially growing delay.
     */
    private void retryConnection() {
        // The retry uses the delay in effect now. The doubled delay applies to the following
        // retry.
        handler.postDelayed(() -> billingClient.startConnection(billingClientStateListener), retryDelayMs);
        retryDelayMs = Math.min(retryDelayMs * 2L, 900000L);
    }

    /**
     * monitor purchases automatically
     */
    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {
        // Code 0 with a non-null list is the only path that returns early: it sends the purchases
        // for verification, not as a restore, and leaves purchaseStarted unchanged. Code 0 with a
        // null list, 7, 5, 1 and any other code all reach the reset below.
        switch (billingResult.getResponseCode()) {
            case 0:
                if (purchases != null) {
                    updatePurchases(purchases, null, false);
                    return;
                }
                break;
            case 7:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case 5:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
            case 1:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            default:
                break;
        }
        purchaseStarted.setValue(false);
    }

    /**
     * Updates the SKU states from a result of querying of purchases and sends the purchased ones
     * to the server.
     */
    private void updatePurchases(List<com.android.billingclient.api.Purchase> purchases, List<String> allSkus, boolean restore) {
        // Every SKU seen in any purchase goes in here, whatever its state, so the loop at the end
        // never resets it to unpurchased.
        Set<String> purchasedSkus = new HashSet<>();

        if (purchases != null) {
            List<com.android.billingclient.api.Purchase> purchasesToVerify = new ArrayList<>();

            for (com.android.billingclient.api.Purchase purchase : purchases) {
                purchasedSkus.addAll(purchase.getSkus());
                // Purchases in state 1 are sent to the server. Acknowledged ones also get their
                // local state now.
                if (purchase.getPurchaseState() == 1) {
                    purchasesToVerify.add(purchase);
                    // unacknowledged purchases get their state once the server verified them
                    if (!purchase.isAcknowledged()) {
                        continue;
                    }
                }
                updatePurchaseStates(purchase);
            }

            List<ReceiptDTO> receiptDTOs = new ArrayList<>();
            for (com.android.billingclient.api.Purchase purchase : purchasesToVerify) {
                receiptDTOs.add(new ReceiptDTO(purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId()));
            }

            // A restore is sent even with an empty list. Verification is sent only when at least
            // one purchase is in state 1.
            if (restore) {
                App.getShopService().restoreReceipts(receiptDTOs);
            } else if (!receiptDTOs.isEmpty()) {
                App.getShopService().submitReceipts(receiptDTOs);
            }
        }

        // Example: allSkus [a, b, c] and one purchase for a leave a as set above and mark b and c
        // unpurchased. With a null allSkus no SKU is reset.
        if (allSkus != null) {
            // set unpurchased every SKU in allSkus but not in purchases
            for (String sku : allSkus) {
                if (! purchasedSkus.contains(sku)) {
                    skuStates.put(sku, SkuState.SKU_STATE_UNPURCHASED);
                }
            }
        }
    }

    /**
     * Processes the map of results from the inventory query, caches the data, updates the listener.
     *
     * @param inventory The results to be processed
     */
    private void applyInventory(Inventory inventory) {
        // Products are cached only the first time a category loads. Later inventories for the same
        // category never replace them.
        if (inventory.hasCategory()) {
            long categoryId = inventory.getCategoryId();
            if (! productsCache.containsKey(categoryId)) {
                productsCache.put(categoryId, inventory.getProducts());
            }
        }

        //add SKU details to our map for convenient future access
        for (com.android.billingclient.api.SkuDetails details : inventory.getSkuDetails().values()) {
            // Details are keyed by their own SKU id and replace older details for the same id.
            skuDetails.put(details.getSku(), details);
        }

        // set all the bought skus
        List<String> allSkus = new ArrayList<>(inventory.getSkuDetails().keySet());
        // Inventory purchases take the restore path, so they reach the server through
        // restoreReceipts.
        updatePurchases(inventory.getPurchases(), allSkus, true);

        // Listeners run after the local states are set. Server verification results arrive later
        // through receiptListener.
        notifyListeners();
    }

    /**
     * Maps the purchase state onto every SKU of the purchase: 1 becomes purchased (acknowledged or
     * not), 2 pending, and 0 unpurchased. Any other state is logged and leaves the existing SKU
     * states untouched.
     */
    private void updatePurchaseStates(com.android.billingclient.api.Purchase purchase) {
        for (String sku : purchase.getSkus()) {
            switch (purchase.getPurchaseState()) {
                case 1:
                    skuStates.put(sku, purchase.isAcknowledged() ? SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
                            : SkuState.SKU_STATE_PURCHASED);
                    break;
                case 2:
                    skuStates.put(sku, SkuState.SKU_STATE_PENDING);
                    break;
                case 0:
                    skuStates.put(sku, SkuState.SKU_STATE_UNPURCHASED);
                    break;
                default:
                    Log.e(TAG, "Purchase in unknown state: " + purchase.getPurchaseState());
            }
        }
    }

    /**
     * Calls the billing client functions to query sku details for all the skus in the Inventory returned from
     * loadProducts() method. Adds these details to Inventory and returns completed inventory through
     * Emitter
     *
     * @param inventoryBuilder InventoryBuilder object representing our intentions to acquire inventory for concrete SkuType
     */
    public Single<InventoryBuilder> querySkuDetails(InventoryBuilder inventoryBuilder, String skuType) {
        // SKUs are collected when this method is called, not on subscription. An unsupported
        // skuType therefore throws IllegalArgumentException here rather than through the Single.
        List<String> skuList = collectSkus(inventoryBuilder, skuType);

        return Single.create(skuDetailsEmitter -> {
            com.android.billingclient.api.SkuDetailsParams.Builder paramsBuilder = com.android.billingclient.api.SkuDetailsParams.newBuilder();
            paramsBuilder.setType(skuType);
            paramsBuilder.setSkusList(skuList);
            billingClient.querySkuDetailsAsync(paramsBuilder.build(), (billingResult, skuDetailsList) -> {
                // Process the result.
                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                switch (responseCode) {
                    case 0:
                        Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        if (skuDetailsList == null) {
                            Log.e(TAG, "onSkuDetailsResponse: Found null SkuDetails. " +
                                    "Check to see if the SKUs you requested are correctly published " +
                                    "in the Google Play Console.");
                            fireInventoryException(inventoryBuilder, skuDetailsEmitter,
                                    "onSkuDetailsResponse: Found null SkuDetails. " +
                                            "Check to see if the SKUs you requested are correctly published " +
                                            "in the Google Play Console.");
                        } else {
                            List<com.android.billingclient.api.SkuDetails> foundSkuDetails = new ArrayList<>(skuDetailsList);
                            int expectedSkuDetailsCount = skuList.size();
                            // A count mismatch is only logged. The details that did arrive are
                            // still stored and the Single succeeds.
                            if (foundSkuDetails.size() == expectedSkuDetailsCount) {
                                Log.i(TAG, "onSkuDetailsResponse: Found " + foundSkuDetails.size() + " SkuDetails");
                            } else {
                                Log.e(TAG, "onSkuDetailsResponse: Expected " + expectedSkuDetailsCount
                                        + ", Found " + foundSkuDetails.size() + " SkuDetails. " +
                                        "Check to see if the SKUs you requested are correctly published " +
                                        "in the Google Play Console.");
                            }

                            // Only "inapp" and "subs" are stored, and collectSkus has already
                            // rejected any other type.
                            switch (skuType) {
                                case "inapp":
                                    inventoryBuilder.setInAppSkuDetails(skuDetailsList);
                                    break;
                                case "subs":
                                    inventoryBuilder.setSubsSkuDetails(skuDetailsList);
                                    break;
                            }

                            skuDetailsEmitter.onSuccess(inventoryBuilder);
                        }
                        break;
                    // These cases fall through into default, so every non-zero code is logged and
                    // ends in fireInventoryException.
                    case -1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                    case 1:
                        Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                    default:
                        // debugMessage is used on both sides, so the final text holds the original
                        // debug message twice.
                        debugMessage += " - " + "onSkuDetailsResponse: " + responseCode + " " + debugMessage;
                        Log.wtf(TAG, debugMessage);
                        fireInventoryException(inventoryBuilder, skuDetailsEmitter, debugMessage);
                }
            });
        });
    }

    /**
     * Queries purchases for a certain SkuType for InventoryBuilder object and returns completed
     * InventoryBuilder through Emitter
     * @param inventoryBuilder InventoryBuilder object representing our intentions to acquire inventory for concrete SkuType
     * @param skuType Product type: either "inapp" or "subs"
     */
    public Single<InventoryBuilder> queryPurchases(InventoryBuilder inventoryBuilder, String skuType) {
        return Single.create(queryPurchasesEmitter -> {
            if (! billingClient.isReady()) {
                Log.e(TAG, "queryPurchases[RX]: " + "BillingClient is not ready");
                fireInventoryException(inventoryBuilder, queryPurchasesEmitter, "queryPurchases[RX]: " +
                        "BillingClient is not ready");
                return;
            }
            billingClient.queryPurchasesAsync(
                    skuType,
                    (billingResult, purchasesList) -> {
                        // Check billingResult
                        int responseCode = billingResult.getResponseCode();
                        String debugMessage = billingResult.getDebugMessage();
                        // Any non-zero code fails the builder and emits an error, and the
                        // purchases list is ignored.
                        if (responseCode != 0) {
                            fireInventoryException(inventoryBuilder, queryPurchasesEmitter, debugMessage);
                        } else {
                            // Types other than "inapp" and "subs" store nothing but still succeed.
                            switch (skuType) {
                                case "inapp":
                                    inventoryBuilder.setInAppPurchases(purchasesList);
                                    break;
                                case "subs":
                                    inventoryBuilder.setSubsPurchases(purchasesList);
                                    break;
                            }
                            queryPurchasesEmitter.onSuccess(inventoryBuilder);
                        }
                    });
        });
    }

    /**
     * The builder is marked failed before the error is emitted, so anything reading it after the
     * error sees it failed.
     */
    static void fireInventoryException(InventoryBuilder inventoryBuilder, SingleEmitter<InventoryBuilder> emitter, String debugMessage) {
        inventoryBuilder.fail();
        emitter.onError(new InventoryException(debugMessage));
    }

    private static List<String> collectSkus(InventoryBuilder inventoryBuilder, String skuType) {
        // The union of the shared SKUs and those of the given type, without duplicates. Example:
        // shared {x} and inapp {x, y} give two SKUs. The list order is undefined because it comes
        // from a HashSet.
        Set<String> collectedSkus = new HashSet<>(inventoryBuilder.getSkus());
        Set<String> skusToCollect;
        switch (skuType) {
            case "inapp":
                skusToCollect = inventoryBuilder.getInAppSkus();
                break;
            case "subs":
                skusToCollect = inventoryBuilder.getSubsSkus();
                break;
            default:
                throw new IllegalArgumentException("Unsupported SkuType: " + skuType);
        }
        collectedSkus.addAll(skusToCollect);

        return new ArrayList<>(collectedSkus);
    }

    /**
     * @return the price associated to the product Id, or null if it has no SKU details
     */
    public String getSkuPrice(String productId) {
        com.android.billingclient.api.SkuDetails skuDetail = skuDetails.get(productId);
        return skuDetail == null ? null : skuDetail.getPrice();
    }

    /**
     * @return the cached products of the given category, or null if they were not loaded yet
     */
    public List<ShopProduct> getProducts(long categoryId) {
        return productsCache.get(categoryId);
    }

    /**
     * A SKU with no recorded state returns false.
     */
    public boolean isPurchasedAndAcknowledged(String sku) {
        return skuStates.get(sku) == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED;
    }

    /**
     * Calls the billing client functions to launch buy flow for an undergoing purchase.
     *
     * @param caller    Activity that calls this method
     * @param productId product to be bought
     */
    public void launchBillingFlow(Activity caller, String productId) {
        if (! billingClient.isReady()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
        }
        // An unknown product id returns without launching a flow and without logging.
        com.android.billingclient.api.SkuDetails details = skuDetails.get(productId);

        if (details == null) {
            return;
        }

        com.android.billingclient.api.BillingFlowParams.Builder billingFlowParamsBuilder = com.android.billingclient.api.BillingFlowParams.newBuilder().setSkuDetails(details);

        com.android.billingclient.api.BillingResult result = billingClient.launchBillingFlow(caller, billingFlowParamsBuilder.build());

        int response = result.getResponseCode();
        // purchaseStarted is set only when the launch returns code 0. The purchase result arrives
        // later through the purchases update callback.
        if (response == 0) {
            purchaseStarted.setValue(true);
        }
    }

    /**
     * Will add given listener to a list of purchaseManager's listeners.
     *
     * @param listener Listener to be added.
     */
    public void addListener(UpdateListener listener) {
        listeners.add(listener);
    }

    /**
     * will mass notify all registered listeners.
     */
    private void notifyListeners() {
        for (UpdateListener updateListener : listeners) {
            updateListener.onChanged();
        }
    }

    public void removeListener(UpdateListener updateListener) {
        listeners.remove(updateListener);
    }

    /**
     * Acknowledges the purchase and marks its SKUs as purchased and acknowledged.
     * @param purchase being acknowledged purchase
     */
    private void acknowledgePurchase(com.android.billingclient.api.Purchase purchase) {
        // The SKUs change state only when acknowledgement returns code 0. On failure nothing
        // changes and no listener is notified.
        billingClient.acknowledgePurchase(
                com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build(),
                billingResult -> {
                    if (billingResult.getResponseCode() == 0) {
                        for (String sku : purchase.getSkus()) {
                            skuStates.put(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                        }
                        notifyListeners();
                    }
                }
        );
    }

    /**
     * Handles a receipt verified by the server: consumable purchases are consumed,
     * other unacknowledged purchases are acknowledged.
     */
    private void processReceipt(ReceiptDTO receipt) {
        com.android.billingclient.api.Purchase purchase;
        try {
            // The receipt text and signature are rebuilt into a purchase. A JSONException skips
            // every state change for this receipt.
            purchase = new com.android.billingclient.api.Purchase(receipt.getReceipt(), receipt.getSignature());

            // States are set before consuming or acknowledging, so an acknowledged non-consumable
            // is already marked purchased and acknowledged here.
            updatePurchaseStates(purchase);

            // Consumables are consumed even when already acknowledged. Acknowledged
            // non-consumables need no further call.
            if (isConsumable(purchase)) {
                consumePurchase(purchase);
            } else if (! purchase.isAcknowledged()) {
                acknowledgePurchase(purchase);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean isConsumable(com.android.billingclient.api.Purchase purchase) {
        // The first cached product whose lowercased product id appears among the purchase SKUs
        // decides. A purchase with no matching cached product counts as non-consumable and gets
        // acknowledged instead.
        for (List<ShopProduct> shopProducts : productsCache.values()) {
            for (ShopProduct shopProduct : shopProducts) {
                if (purchase.getSkus().contains(shopProduct.getAppleProductId().toLowerCase())) {
                    return shopProduct.isConsumable();
                }
            }
        }

        return false;
    }

    private void consumePurchase(com.android.billingclient.api.Purchase purchase) {
        //in case if we are in process of consuming this purchase
        if (consumingPurchases.contains(purchase)) {
            return;
        } else {
            consumingPurchases.add(purchase);
        }

        com.android.billingclient.api.ConsumeParams consumeParams =
                com.android.billingclient.api.ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        billingClient.consumeAsync(
                consumeParams,
                (billingResult, outToken) -> {
                    // The purchase leaves the in-progress set whatever the result, so a failed
                    // consume can start again with the next receipt.
                    consumingPurchases.remove(purchase);
                    if (billingResult.getResponseCode() == 0) {
                        for (String sku : purchase.getSkus()) {
                            skuStates.put(sku, SkuState.SKU_STATE_UNPURCHASED);
                            // Listeners are notified once for each SKU of the purchase.
                            notifyListeners();
                        }
                    } else {
                        Log.e(TAG, "Error while consuming: " + billingResult.getDebugMessage());
                    }
                }
        );
    }

    /**
     * Loads the initial inventory in the background.
     */
    public Disposable loadInitialInventory() {
        // The result is discarded because applyInventory has already filled the caches. Errors are
        // only logged.
        return queryInventory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        inventory -> {
                            //nothing to do
                        },
                        throwable -> Log.e(
                                TAG,
                                "Failed to load initial inventory due to the following exception.",
                                throwable
                        )
                );
    }

    /**
     * Queries the inventory without a category.
     * @return a Single<Inventory> which contains the result.
     */
    private Single<Inventory> queryInventory() {
        return loadInventory(InventoryBuilder.initial());
    }

    /**
     * Loads products, purchases and SKU details for the builder and applies the
     * resulting Inventory.
     *
     * @param inventoryBuilder initial builder of inventory
     * @return Completed inventory through Single
     */
    private Single<Inventory> loadInventory(InventoryBuilder inventoryBuilder) {
        // Each load needs a builder in the INITIAL state. Any other state throws before a request
        // starts.
        if (inventoryBuilder.getState() != InventoryBuilder.State.INITIAL) {
            throw new IllegalArgumentException(
                    "Wrong inventoryBuilder state. " +
                            "Received {state}, while INITIAL was expected."
                                    .replace("{state}", inventoryBuilder.getState().toString())
            );
        }

        // Steps run strictly in sequence: products, in-app purchases, in-app details, subscription
        // purchases, subscription details. The first error skips the remaining steps and
        // applyInventory.
        return loadProducts(inventoryBuilder).flatMap(
                products ->
                        queryPurchases(inventoryBuilder, "inapp")
        ).flatMap(
                inAppPurchases ->
                        querySkuDetails(inAppPurchases, "inapp")
        ).flatMap(
                inAppSkuDetails ->
                        queryPurchases(inAppSkuDetails, "subs")
        ).flatMap(
                subsPurchases ->
                        querySkuDetails(subsPurchases, "subs")
        ).map(
                subsSkuDetails -> {
                    applyInventory(subsSkuDetails.build());
                    return subsSkuDetails.build();
                }
        );
    }

    /**
     * Queries the inventory of a category.
     * @param categoryId category id on server side for which user is interested about products
     * @return a Single<Inventory> which contains the result.
     */
    public Single<Inventory> queryInventoryById(long categoryId) {
        return loadInventory(InventoryBuilder.forCategory(categoryId));
    }

    /**
     * Loads the shop products of the builder's category, from the cache if they are there.
     *
     * @param initialInventoryBuilder setter of fields representing information about initial
     *                                fields that should be included in inventory
     * @return Completed inventory through Single
     */
    public Single<InventoryBuilder> loadProducts(InventoryBuilder initialInventoryBuilder) {
        return Single.create(productsEmitter -> {
            List<ShopProduct> products;
            // Without a category no products are requested, and an empty list is used.
            if (initialInventoryBuilder.hasCategory()) {
                products = productsCache.get(initialInventoryBuilder.getCategoryId());
            } else {
                products = Collections.emptyList();
            }

            // A cached category completes at once. Otherwise a listener waits for that category's
            // response, and ListenerRemover unregisters it when the request finishes.
            if (products != null) {
                initialInventoryBuilder.setProducts(products);
                productsEmitter.onSuccess(initialInventoryBuilder);
            } else {
                ShopProductsListener shopProductsListener = new ShopProductsListener(this, initialInventoryBuilder, productsEmitter);
                App.getShopService().addListener(shopProductsListener);
                App.getShopService().loadProducts(
                        initialInventoryBuilder.getCategoryId(),
                        new ListenerRemover(this, shopProductsListener)
                );
            }
        });
    }

    private enum SkuState {
        SKU_STATE_UNPURCHASED,
        SKU_STATE_PENDING,
        SKU_STATE_PURCHASED,
        SKU_STATE_PURCHASED_AND_ACKNOWLEDGED,

    }

    /**
     * An exception thrown by various functions of BillingManager, telling user, something went wrong
     * with purchase initialization
     */
    public static class InventoryException extends Exception {
        public InventoryException(String message) {
            super(message);
        }
    }

    /**
     * Listener interface to notify all the concrete listeners that we've got some new
     * purchase data or loading has finished
     */
    public interface UpdateListener {

        void onChanged();
    }
}
