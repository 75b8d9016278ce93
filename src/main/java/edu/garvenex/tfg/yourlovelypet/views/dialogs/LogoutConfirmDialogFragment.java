/*
 * Yes/No dialog before signing out: Yes calls logout on the activity's MainViewModel and closes,
 * and No only closes. Unlike the two delete dialogs it takes no arguments, so there is no
 * newInstance and the empty constructor is used directly.
 */
package edu.garvenex.tfg.yourlovelypet.views.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import edu.garvenex.tfg.yourlovelypet.R;
import edu.garvenex.tfg.yourlovelypet.databinding.FragmentLogoutConfirmDialogBinding;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;

/**
 * Asks the user to confirm logging out.
 */
public class LogoutConfirmDialogFragment extends DialogFragment {

    private static final String TAG = "[LogoutConfirm]";

    public LogoutConfirmDialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // getWindow may return null, so the styling is guarded.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_bg_white);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentLogoutConfirmDialogBinding binding = FragmentLogoutConfirmDialogBinding.inflate(inflater, container, false);
        // Fetched through the activity, so logout runs on the same MainViewModel the host activity
        // holds.
        MainViewModel mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        // The outcome arrives through the view model's LiveData, observed by MainActivity
        binding.buttonYes.setOnClickListener(v -> {
            Log.d(TAG, "Confirmed");
            mainViewModel.logout();
            // The dialog is dismissed at once; the sign-out result is not awaited here.
            dismiss();
        });
        binding.buttonNo.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
