package de.welralia.lookup.ui.fragment.base;

import androidx.fragment.app.DialogFragment;

/**
 * The base of the app's dialog screens, shown over the activity that opens them.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
