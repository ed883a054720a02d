package de.welralia.lookup.ui.fragment.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The base of the app's screens that live in fragments.
 */
public abstract class BaseFragment extends Fragment {

   /**
    * Runs the action on the main thread; it is dropped once the fragment has left its activity.
    */
   protected void runOnUiThread(Runnable action) {
      FragmentActivity activity = getActivity();
      if (activity != null) {
         activity.runOnUiThread(action);
      }
   }
}
