/*
 * Keeps the state of the print order dialog for one version and talks to the app's shared print
 * shop service. The constructor loads the version and its document and, unless a saved state
 * already exists, registers the listener and requests the price. Callbacks arrive through the
 * listener, are filtered to this version, and are posted to the main thread before they replace
 * the single ViewState stored in the SavedStateHandle under "STATE_VIEW", so the state outlives
 * process recreation. Price updates keep the listener registered; message, error and URL answers
 * are final and unregister it, as does onCleared. requestDownload reuses the price already in the
 * state and shows loading until the order's answer arrives.
 */
package de.welralia.lookup.ui.fragment.printshop;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.softproduct.mylbw.model.Document;
import com.softproduct.mylbw.model.Version;

import de.welralia.lookup.App;

import java.util.Objects;

import unnamed.ApiException;
import unnamed.ShopEventSource;

/**
 * Manages the state of the PrintShopDialog
 */
class PrintShopViewModel extends ViewModel {

    private final Version version;
    private final Document document;

    private final SavedStateHandle savedState;
    /**
     * Bound to the main looper because LiveData.setValue must run on the main thread, while shop
     * callbacks may come from any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // Event listeners

    private final ShopEventSource.Listener listener = new ShopEventSource.Listener() {
        @Override
        public void onPriceChanged(long versionId, double price, String currency, String message) {
            // The print shop is shared app-wide, so events for other versions reach this listener
            // too and are dropped here.
            if (isCurrentVersion(versionId)) {
                final PriceInfo info = new PriceInfo(price, currency, message);

                // A price update does not unregister, so the later answer to requestDownload still
                // reaches this listener.
                post(() -> getState().setValue(ViewState.priceOnlyState(info)));
            }
        }


        @Override
        public void onPriceMessage(long versionId, String url) {
            if (isCurrentVersion(versionId)) {
                post(() -> {
                    // Reads the price at run time on the main thread, so the URL state keeps the
                    // price shown before it.
                    final PriceInfo info = getPriceInfo();
                    getState().setValue(ViewState.priceMessageState(info, url));
                    unregisterListener();
                });
            }
        }


        @Override
        public void onMessage(long versionId, String title, String message) {
            if (isCurrentVersion(versionId)) {
                post(() -> {
                    getState().setValue(ViewState.messageState(title, message));
                    unregisterListener();
                });
            }
        }


        @Override
        public void onError(long versionId, ApiException exception) {
            if (isCurrentVersion(versionId)) {
                post(() -> {
                    // The exception message becomes the dialog title, with no body text.
                    getState().setValue(ViewState.messageState(exception.getMessage(), null));
                    unregisterListener();
                });
            }
        }
    };


    PrintShopViewModel(long versionId, SavedStateHandle savedState) {
        // Throws if the library has no such version or document, so the view model cannot be
        // created for an unknown id.
        version = Objects.requireNonNull(App.getLibrary().getVersion(versionId));
        document = Objects.requireNonNull(App.getLibrary().getDocument(version.getDocumentId()));

        this.savedState = savedState;

        // Only a handle with no saved state starts a price request; a restored one keeps its saved
        // ViewState, and the listener is registered only inside requestPrice.
        if (savedState.get("STATE_VIEW") == null) {
            requestPrice();
        }
    }


    private void post(Runnable action) {
        handler.post(action);
    }


    private boolean isCurrentVersion(long versionId) {
        return versionId == version.getVersionId();
    }


    private MutableLiveData<ViewState> getState() {
        // SavedStateHandle returns the same LiveData for the same key each time, and ViewState is
        // Parcelable so it can be saved with the handle.
        return savedState.getLiveData("STATE_VIEW");
    }


    private void registerListener() {
        App.getPrintShop().addListener(listener);
    }


    private void unregisterListener() {
        App.getPrintShop().removeListener(listener);
    }


    @Override
    protected void onCleared() {
        // Keeps the app-wide print shop from calling into a cleared view model.
        unregisterListener();
    }


    LiveData<ViewState> getStateLiveData() {
        return getState();
    }


    VersionInfo getVersionInfo() {
        return VersionInfo.from(version, document);
    }


    void requestDownload() {
        // The order's answer comes back through the listener, which is still registered because
        // price updates do not unregister it.
        App.getPrintShop().requestOrder(version.getVersionId(), null);
        final PriceInfo info = getPriceInfo();

        // Shows loading with the known price until the order's answer comes. Requires that a price
        // was already received.
        getState().setValue(new ViewState(true, info, null, null, null));
    }


    PriceInfo getPriceInfo() {
        // Throws if there is no state yet or if the current state carries no price, as in the
        // loading and message states.
        return Objects.requireNonNull(Objects.requireNonNull(getState().getValue()).priceInfo);
    }


    void requestPrice() {
        // Registered before the request so an answer arriving right after it is not missed.
        registerListener();
        App.getPrintShop().requestPrice(version.getVersionId(), null);

        // Listener answers are posted to the main handler, so when this runs on the main thread
        // the loading state is set before any answer replaces it.
        getState().setValue(ViewState.loadingState());
    }


    /**
     * Holds the display fields for the dialog, taken from the version with fallbacks to its
     * document.
     */
    static class VersionInfo {

        final String title;
        final String publisher;
        final String pageCount;
        final String coverPath;


        VersionInfo(String description, String title, String publisher, String pageCount, String coverPath) {
            this.title = title;
            this.publisher = publisher;
            this.pageCount = pageCount;
            this.coverPath = coverPath;
        }


        static VersionInfo from(Version version, Document document) {
            final String description = TextUtils.isEmpty(version.getDescription()) ? document.getDescription() : version.getDescription();
            // An empty or null version title falls back to the document's title; the cover path
            // below does the same.
            final String title = TextUtils.isEmpty(version.getTitle()) ? document.getTitle() : version.getTitle();
            // The publisher has no fallback, so a missing one leaves the dialog's publisher row
            // hidden.
            final String publisher = version.getPublisherName();
            final int pageCount = version.getPageCount();
            final String coverPath = TextUtils.isEmpty(version.getCoverPath()) ? document.getCoverPath() : version.getCoverPath();

            return new VersionInfo(description, title, publisher, String.valueOf(pageCount), coverPath);
        }
    }


    /**
     * Immutable snapshot of the dialog: loading, optional price, and at most one final outcome (a
     * URL, or a dialog title and message).
     */
    static class ViewState implements Parcelable {

        final boolean loading;
        final PriceInfo priceInfo;
        final String url;
        final String dialogTitle;
        final String dialogMessage;


        private ViewState(boolean loading, PriceInfo priceInfo, String url, String dialogTitle, String dialogMessage) {
            this.loading = loading;
            this.priceInfo = priceInfo;
            this.url = url;
            this.dialogTitle = dialogTitle;
            this.dialogMessage = dialogMessage;
        }


        protected ViewState(Parcel in) {
            // The boolean is stored as a byte, 1 for true and 0 for false.
            loading = in.readByte() != 0;
            priceInfo = in.readParcelable(PriceInfo.class.getClassLoader());
            url = in.readString();
            dialogTitle = in.readString();
            dialogMessage = in.readString();
        }


        static ViewState loadingState() {
            return new ViewState(true, null, null, null, null);
        }


        static ViewState priceState(PriceInfo info) {
            return new ViewState(false, info, null, null, null);
        }


        static ViewState priceMessageState(PriceInfo info, String url) {
            return new ViewState(false, info, url, null, null);
        }


        /**
         * Carries no price and is not loading, so the dialog hides the price row and shows the
         * message.
         */
        static ViewState messageState(String title, String message) {
            return new ViewState(false, null, null, title, message);
        }


        static ViewState priceOnlyState(PriceInfo info) {
            return new ViewState(false, info, null, null, null);
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor's read order field by field.
            dest.writeByte((byte) (loading ? 1 : 0));
            dest.writeParcelable(priceInfo, flags);
            dest.writeString(url);
            dest.writeString(dialogTitle);
            dest.writeString(dialogMessage);
        }


        @Override
        public int describeContents() {
            return 0;
        }


        public static final Creator<ViewState> CREATOR = new Creator<ViewState>() {
            @Override
            public ViewState createFromParcel(Parcel in) {
                return new ViewState(in);
            }


            @Override
            public ViewState[] newArray(int size) {
                return new ViewState[size];
            }
        };
    }


    /**
     * Price data from onPriceChanged; label holds the message that came with the price.
     */
    static class PriceInfo implements Parcelable {

        final double price;
        final String currency;
        final String label;


        public PriceInfo(double price, String currency, String label) {
            this.price = price;
            this.currency = currency;
            this.label = label;
        }


        protected PriceInfo(Parcel in) {
            price = in.readDouble();
            // Currency must be non-null when read back, so a price saved without a currency fails
            // on restore.
            currency = Objects.requireNonNull(in.readString());
            label = in.readString();
        }


        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(price);
            dest.writeString(currency);
            dest.writeString(label);
        }


        public static final Creator<PriceInfo> CREATOR = new Creator<PriceInfo>() {
            @Override
            public PriceInfo createFromParcel(Parcel in) {
                return new PriceInfo(in);
            }


            @Override
            public PriceInfo[] newArray(int size) {
                return new PriceInfo[size];
            }
        };
    }
}
