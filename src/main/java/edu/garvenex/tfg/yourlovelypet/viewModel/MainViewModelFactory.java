/*
 * ViewModelProvider factory that passes the Application and a fixed user id into MainViewModel's
 * constructor, arguments the default factory cannot supply.
 */
package edu.garvenex.tfg.yourlovelypet.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Builds the MainViewModel of one signed-in user. */
public class MainViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final String userId;

    public MainViewModelFactory(Application application, String userId) {
        this.application = application;
        this.userId = userId;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True for MainViewModel or any supertype of it, so those requests get a MainViewModel;
        // any other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(MainViewModel.class)) {
            return (T) new MainViewModel(application, userId);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
