/*
 * Builds AccountViewModel from the SavedStateHandle that the library factory makes for the owner's
 * registry, with defaultArgs as its initial values, so the chosen form survives recreation.
 */
package de.welralia.lookup.ui.fragment.reader;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * Gives AccountViewModel its SavedStateHandle, since it has no no-argument constructor.
 */
class AccountViewModelFactory extends AbstractSavedStateViewModelFactory {

   AccountViewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs) {
      super(owner, defaultArgs);
   }

   @Override
   protected <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
      // Any requested class gets an AccountViewModel; cast throws if modelClass cannot hold one.
      return modelClass.cast(new AccountViewModel(handle));
   }
}
