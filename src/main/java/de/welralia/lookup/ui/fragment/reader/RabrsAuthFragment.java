package de.welralia.lookup.ui.fragment.reader;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import de.welralia.lookup.ui.fragment.base.BaseFragment;

/**
 * The web account link: shows the server's page that links the signed-in reader to a web account.
 * The page ends by going to the app's callback address (lookup://...) with the reader's login, the
 * old and the new password, which the Callback among the fragments beside this one is told.
 */
public class RabrsAuthFragment extends BaseFragment {

   private static final String URL = "url";

   public static RabrsAuthFragment newInstance(String url) {
      Bundle arguments = new Bundle();
      arguments.putString(URL, url);
      RabrsAuthFragment fragment = new RabrsAuthFragment();
      fragment.setArguments(arguments);
      return fragment;
   }

   @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      WebView page = new WebView(requireContext());
      page.setWebViewClient(new WebViewClient() {
         @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return onAddress(Uri.parse(url));
         }
      });
      page.loadUrl(requireArguments().getString(URL));
      return page;
   }

   /**
    * The page's own addresses load in the page; the callback address ends it.
    */
   private boolean onAddress(Uri address) {
      if (!"lookup".equals(address.getScheme())) {
         return false;
      }
      for (Fragment fragment : getParentFragmentManager().getFragments()) {
         if (fragment instanceof Callback) {
            ((Callback) fragment).onCredentialsUpdated(address.getQueryParameter("login"),
                  address.getQueryParameter("password"), address.getQueryParameter("newpassword"));
         }
      }
      return true;
   }

   public interface Callback {
      void onCredentialsUpdated(String login, String oldPassword, String newPassword);
   }
}
