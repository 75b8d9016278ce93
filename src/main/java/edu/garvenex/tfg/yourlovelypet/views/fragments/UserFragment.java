/*
 * Account screen that reads the signed-in user from a MainViewModel shared with the host activity
 * and fills the name and email fields from it. A LiveData observer tied to the view lifecycle
 * keeps those fields current. Each update button reads its fields and runs the matching
 * validators. Only when they pass does it hand the values to the view model; a failing validator
 * sets an error on the offending field and returns false. The language radio group is preset from
 * the current locale before its listener is attached, and later changes go to the view model
 * together with the app resources.
 */
package edu.garvenex.tfg.yourlovelypet.views.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import edu.garvenex.tfg.yourlovelypet.R;
import edu.garvenex.tfg.yourlovelypet.databinding.FragmentUserBinding;
import edu.garvenex.tfg.yourlovelypet.model.User;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;
import edu.garvenex.tfg.yourlovelypet.views.dialogs.LogoutConfirmDialogFragment;

import java.util.Locale;

/**
 * Shows information and allows to edit account information of the user and its settings
 */
public class UserFragment extends Fragment {

    private static final String TAG = "[UserFragment]";
    /**
     * Language codes compared with Locale.getLanguage() and passed to updateUserLanguage; any
     * locale other than ES selects the English button.
     */
    private static final String ES = "es";
    private static final String EN = "en";

    /**
     * Set in onCreateView; the listeners and validators reach the views only through it, so they
     * assume the view exists.
     */
    private FragmentUserBinding binding;

    private MainViewModel mainViewModel;

    /**
     * First a one-off snapshot taken in onViewCreated, then replaced by each observed value; the
     * listeners log its id and pass it to the view model.
     */
    private User currentUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentUserBinding.inflate(getLayoutInflater(), container, false);
        // Scoping to the activity gives the same MainViewModel instance that other components
        // using this activity scope receive, so user changes made elsewhere reach this screen.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //get user
        currentUser = mainViewModel.getCurrentUser().getValue();

        //set current user language
        Locale l = getResources().getConfiguration().locale;
        // The initial check happens before setOnCheckedChangeListener is attached, so it does not
        // send a language update; only later taps do.
        if (l.getLanguage().equals(ES))
            binding.language.check(R.id.spanish);
        else
            binding.language.check(R.id.english);

        //check constantly if user info changes
        mainViewModel.getCurrentUser().observe(getViewLifecycleOwner(), new Observer<User>() {
            @Override
            public void onChanged(User user) {
                currentUser = user;
                binding.editUsername.setText(user.getUserName());
                binding.editEmail.setText(user.getUserEmail());
            }
        });

        //set up listener for update user name
        binding.buttonUpdateName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentUser is the latest stored user: the observer above refreshes it.
                Log.d(TAG, "Request to update name from user: " + currentUser.getId());
                // String.valueOf turns the Editable into a plain String for validation and the
                // update call.
                String name = String.valueOf(binding.editUsername.getText());
                if (validateName(name))
                    mainViewModel.updateUserName(currentUser, name);
            }
        });
        //set up listener for update user email
        binding.buttonUpdateEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Request to update email from user: " + currentUser.getId());
                String email = String.valueOf(binding.editEmail.getText());
                String password = String.valueOf(binding.editPassword.getText());
                // Short-circuit: when the email fails, the password is not checked and gets no
                // error. The current password has to be present because it is sent along with the
                // new email.
                if (validateEmail(email) && validatePassword(password))
                    mainViewModel.updateUserEmail(currentUser, email, password);
            }
        });
        //set up listener for update user password
        binding.buttonUpdatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Request to update password from user: " + currentUser.getId());
                String password = String.valueOf(binding.editPassword.getText());
                String newPassword = String.valueOf(binding.editNewPassword.getText());
                String repeatNewPassword = String.valueOf(binding.editRepeatNewPassword.getText());
                // updateUserPassword gets no user object, only the current and new passwords; the
                // new pair is checked only after the current password passes.
                if (validatePassword(password) && validateNewPassword(newPassword, repeatNewPassword))
                    mainViewModel.updateUserPassword(password, newPassword);
            }
        });

        //set up listener for logout button
        binding.logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogoutConfirmDialogFragment dialog = new LogoutConfirmDialogFragment();
                // No logout happens here; the fragment only shows the dialog under the tag
                // logoutConfirm.
                dialog.show(getParentFragmentManager(), "logoutConfirm");
            }
        });

        //set up listener to change user language
        binding.language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Resources resources = getResources();
                // Any other id, such as -1 when the selection is cleared, sends no request.
                if (checkedId == R.id.english) {
                    mainViewModel.updateUserLanguage(EN, resources);
                    Log.d(TAG, "Request to update user language to english");
                } else if (checkedId == R.id.spanish) {
                    mainViewModel.updateUserLanguage(ES, resources);
                    Log.d(TAG, "Request to update user language to spanish");
                }
            }
        });
    }

    /**
     * Validates user name field
     * @param name: user name
     * @return true if is valid, false otherwise
     */
    private boolean validateName(String name) {
        // TextUtils.isEmpty is true for null or a zero-length string, so a whitespace-only name
        // still passes.
        if (TextUtils.isEmpty(name)) {
            binding.editUsername.setError(getString(R.string.user_error_name_required));
            return false;
        } else
            return true;
    }

    /**
     * Validates user email field
     * @param email: user email
     * @return true if is valid, false otherwise
     */
    private boolean validateEmail(String email) {
        // Checks stop at the first failure, so the field shows one error: required first, then
        // format.
        if (TextUtils.isEmpty(email)) {
            binding.editEmail.setError(getString(R.string.user_error_email_required));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.editEmail.setError(getString(R.string.user_error_email_invalid));
            return false;
        }
        return true;
    }

    /**
     * Validates user password field
     * @param password: user password
     * @return true if is valid, false otherwise
     */
    private boolean validatePassword(String password) {
        // Checks stop at the first failure, first empty, then under 6 characters; for example
        // "abc12" (length 5) gets the length error and "abc123" returns true.
        if (TextUtils.isEmpty(password)) {
            binding.editPassword.setError(getString(R.string.user_error_password_required));
            return false;
        } else if (password.length() < 6) {
            binding.editPassword.setError(getString(R.string.user_error_password_length));
            return false;
        }
        return true;
    }

    /**
     * Validates user new password field
     * @param newPassword: user new password
     * @param reNewPassword:  user new password check that must match previous
     * @return true if is valid, false otherwise
     */
    private boolean validateNewPassword(String newPassword, String reNewPassword) {
        // Applies the same 6-character rule, then requires equality with the repeat field. For
        // example "secret1" and "secret2" pass both length checks but fail equals, so the mismatch
        // error goes on the repeat field rather than the new-password field.
        if (TextUtils.isEmpty(newPassword)) {
            binding.editNewPassword.setError(getString(R.string.user_error_new_password_required));
            return false;
        } else if (newPassword.length() < 6) {
            binding.editNewPassword.setError(getString(R.string.user_error_new_password_length));
            return false;
        } else if (!newPassword.equals(reNewPassword)) {
            binding.editRepeatNewPassword.setError(getString(R.string.user_error_new_password_mismatch));
            return false;
        }
        return true;
    }
}
