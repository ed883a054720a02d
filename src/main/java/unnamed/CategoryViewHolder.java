/*
 * Holds one row of a RecyclerView category list and sends clicks on its primary, toggle and action
 * buttons to a single CategoryClickListener, picking the callback by view id. bind sets the title
 * and every button state in one call, so a recycled holder keeps no state from its previous row.
 */
package unnamed;

import de.welralia.lookup.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public interface CategoryClickListener {
        void onActionClicked(int position);
        void onToggleClicked(int position);
        void onItemClicked(int position, View clicked);
    }

    private View toggleButton;
    private View primaryButton;
    private TextView titleView;
    private View actionButton;
	private CategoryClickListener listener;

	public CategoryViewHolder(View view, CategoryClickListener listener) {
		super(view);
        primaryButton = view.findViewById(R.id.category_primary_button);
        primaryButton.setOnClickListener(this);

        toggleButton = view.findViewById(R.id.category_toggle_button);
        toggleButton.setOnClickListener(this);

        titleView = view.findViewById(R.id.category_title);

        actionButton = view.findViewById(R.id.category_action_button);
        actionButton.setOnClickListener(this);

		this.listener = listener;
	}

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * toggle activates the toggle button, primary and actionEnabled enable their buttons, and
     * actionToggle activates the action button.
     */
    public void bind(String title, boolean toggle, boolean primary, boolean actionEnabled, boolean actionToggle) {
        setTitle(title);
        setToggled(toggle);
        primaryButton.setEnabled(primary);
        actionButton.setEnabled(actionEnabled);
        actionButton.setActivated(actionToggle);
    }

    public void setActionActivated(boolean activated){
        actionButton.setActivated(activated);
    }

    public void setToggled(boolean toggled){
		toggleButton.setActivated(toggled);
	}

	@Override
	public void onClick(View view) {
		// A holder built with a null listener ignores every click.
		if (listener == null){
			return;
		}
		// getAdapterPosition can be RecyclerView.NO_POSITION if the holder is not bound when the
		// click arrives, and it is passed on as is.
		switch (view.getId()){
			case R.id.category_action_button:
				listener.onActionClicked(getAdapterPosition());
				break;
			case R.id.category_toggle_button:
				listener.onToggleClicked(getAdapterPosition());
				break;
			case R.id.category_primary_button:
				// Only the primary button's callback also gets the clicked view.
				listener.onItemClicked(getAdapterPosition(), view);
				break;
		}
	}
}
