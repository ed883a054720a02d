/*
 * Shows purchase items in a RecyclerView, one row each with a title, a price and a buy button.
 * setItems replaces the whole list and binds every row again. The buy button is enabled only while
 * the item is not purchased, and a tap passes the item's apple id to the listener as the sku.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.welralia.lookup.R;
import de.welralia.lookup.ui.fragment.purchase.PurchaseItem;

import java.util.Collections;
import java.util.List;

/**
 * The rows of the shop products: each with the product, its price and a buy button, which is off
 * once the product is purchased. A tap on it asks the listener for the purchase of that product.
 */
public class PurchaseListAdapter extends RecyclerView.Adapter<PurchaseListAdapter.RowHolder> {

    private final Listener listener;
    /**
     * Starts empty, so getItemCount is 0 until setItems is called; setItems keeps the caller's
     * list itself rather than a copy.
     */
    private List<PurchaseItem> items = Collections.emptyList();

    public PurchaseListAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setItems(List<PurchaseItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        PurchaseItem item = items.get(position);
        holder.titleView.setText(item.getProduct().getAppleProductId());
        holder.priceView.setText(item.getPrice());
        holder.buyButton.setEnabled(!item.isPurchased());
        // The sku sent is item.getAppleId(), which can differ from the product's apple product id
        // shown as the title.
        holder.buyButton.setOnClickListener(v -> listener.onPurchaseRequested(item.getAppleId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {

        final TextView titleView;
        final TextView priceView;
        final View buyButton;

        RowHolder(View view) {
            super(view);
            // The three views are looked up once per holder and reused on every bind.
            titleView = view.findViewById(R.id.purchase_item_title);
            priceView = view.findViewById(R.id.purchase_item_price);
            buyButton = view.findViewById(R.id.purchase_item_buy);
        }
    }

    public interface Listener {

        void onPurchaseRequested(String sku);
    }
}
