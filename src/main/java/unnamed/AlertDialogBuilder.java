/*
 * Adds icon-carrying overloads for the neutral, positive and negative buttons. Each overload
 * registers a DialogInterface click listener that turns the clicked button's code back into its
 * Button view for a View.OnClickListener, then sets the icon drawable. Each returns this builder,
 * so calls can be chained.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * The app's dialog builder: its buttons show a text and an icon, and a click hands the button to
 * the listener before the dialog closes.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
	
	public AlertDialogBuilder(Context context) {
		super(context);
	}
	
	public AlertDialogBuilder setNeutralButton(int textId, int iconId, View.OnClickListener listener) {
		setNeutralButton(textId, (dialog, which) -> {
			if (listener != null) {
				// The platform passes the dialog and the button's code; getButton(which) turns
				// that code into the Button view. A null listener still lets the click close the
				// dialog.
				listener.onClick(((AlertDialog) dialog).getButton(which));
			}
		});
		// iconId must name a drawable resource; ContextCompat resolves it against the builder's
		// context.
		setNeutralButtonIcon(ContextCompat.getDrawable(getContext(), iconId));
		return this;
	}
	
	public AlertDialogBuilder(Context context, int themeResId) {
		super(context, themeResId);
	}

	public AlertDialogBuilder setPositiveButton(int textId, int iconId, View.OnClickListener listener) {
		setPositiveButton(textId, (dialog, which) -> {
			if (listener != null) {
				listener.onClick(((AlertDialog) dialog).getButton(which));
			}
		});
		setPositiveButtonIcon(ContextCompat.getDrawable(getContext(), iconId));
		return this;
	}
	
	public AlertDialogBuilder setNegativeButton(int textId, int iconId, View.OnClickListener listener) {
		setNegativeButton(textId, (dialog, which) -> {
			if (listener != null) {
				listener.onClick(((AlertDialog) dialog).getButton(which));
			}
		});
		setNegativeButtonIcon(ContextCompat.getDrawable(getContext(), iconId));
		return this;
	}
}
