/*
 * Shows a greeting dialog built from the name given to newInstance, formatted into the
 * login_welcome_message string resource. It has no buttons and no view model. Keeping the name in
 * the arguments lets a recreated fragment still show it, and the window gets the custom_bg_heaven
 * background.
 */
package edu.garvenex.tfg.yourlovelypet.views.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import edu.garvenex.tfg.yourlovelypet.R;
import edu.garvenex.tfg.yourlovelypet.databinding.FragmentLoginWelcomeDialogBinding;

/**
 * Greets the user by name after login; LoginActivity removes it after a few seconds.
 */
public class LoginWelcomeDialogFragment extends DialogFragment {

    private static final String ARG1 = "name";

    private String name;

    public LoginWelcomeDialogFragment() {
    }

    /**
     * The name is stored under the "name" key and read back in onCreate, which runs before
     * onCreateView uses it.
     */
    public static LoginWelcomeDialogFragment newInstance(String name) {
        LoginWelcomeDialogFragment fragment = new LoginWelcomeDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG1, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            name = getArguments().getString(ARG1);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Styling is skipped when the dialog has no window, since getWindow may return null.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_bg_heaven);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentLoginWelcomeDialogBinding binding = FragmentLoginWelcomeDialogBinding.inflate(inflater, container, false);
        // getString fills the resource's format placeholder with name; a null name is formatted by
        // String.format as the text null.
        binding.greeting.setText(getString(R.string.login_welcome_message, name));
        return binding.getRoot();
    }
}
