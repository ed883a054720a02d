package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of the given layout, such as a list's header: its callback finds the row's views once
 * and binds them each time the row is shown.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int layoutId;
    private final ItemCallback callback;

    public ItemAdapter(int layoutId, ItemCallback callback) {
        this.layoutId = layoutId;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        callback.findViews(view);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        callback.bindDetails(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public interface ItemCallback {

        void bindDetails(View v);

        void findViews(View v);
    }
}
