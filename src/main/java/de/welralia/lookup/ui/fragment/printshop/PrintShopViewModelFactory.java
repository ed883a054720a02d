/*
 * Creates the print shop view model with a fixed version id and the SavedStateHandle that the
 * saved-state factory supplies.
 */
package de.welralia.lookup.ui.fragment.printshop;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

class PrintShopViewModelFactory extends AbstractSavedStateViewModelFactory {

    private final long versionId;


    PrintShopViewModelFactory(long versionId, SavedStateRegistryOwner owner, Bundle defaultArgs) {
        super(owner, defaultArgs);
        this.versionId = versionId;
    }


    @Override
    protected <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        // Only PrintShopViewModel or one of its supertypes is accepted.
        if (modelClass.isAssignableFrom(PrintShopViewModel.class)) {
            //noinspection unchecked
            return (T) new PrintShopViewModel(versionId, handle);
        }

        // Any other requested class is rejected.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
