package de.welralia.lookup.ui.fragment.reader;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/**
 * Keeps which form the reader account screen shows, across recreation: the login form (the
 * start) or the registration form.
 */
public class AccountViewModel extends ViewModel {

   private final MutableLiveData<AccountMode> mode;

   AccountViewModel(SavedStateHandle savedState) {
      mode = savedState.getLiveData("mode", AccountMode.LOGIN);
   }

   public LiveData<AccountMode> getMode() {
      return mode;
   }

   public void setMode(AccountMode mode) {
      this.mode.setValue(mode);
   }

   public boolean isRegistrationMode() {
      return mode.getValue() == AccountMode.REGISTRATION;
   }

   public enum AccountMode {
      LOGIN,
      REGISTRATION
   }
}
