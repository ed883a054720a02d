/*
 * Creates the purchase view model with a fixed library item id and the SavedStateHandle that the
 * saved-state factory supplies.
 */
package de.welralia.lookup.ui.fragment.purchase;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

class PurchaseViewModelFactory extends AbstractSavedStateViewModelFactory {

    private final long libraryItemId;


    PurchaseViewModelFactory(long libraryItemId, SavedStateRegistryOwner owner, Bundle defaultArgs) {
        super(owner, defaultArgs);
        this.libraryItemId = libraryItemId;
    }


    @Override
    protected <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        // Only PurchaseViewModel or one of its supertypes is accepted.
        if (modelClass.isAssignableFrom(PurchaseViewModel.class)) {
            //noinspection unchecked
            return (T) new PurchaseViewModel(libraryItemId, handle);
        }

        // Any other requested class is rejected.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
