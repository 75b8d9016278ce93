package edu.garvenex.tfg.yourlovelypet.views.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import edu.garvenex.tfg.yourlovelypet.R;
import edu.garvenex.tfg.yourlovelypet.databinding.FragmentNewPostDialogBinding;
import edu.garvenex.tfg.yourlovelypet.model.Post;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Fragment dialog to show and handle the inputs for the user to create a new post.
 *
 * Creates a post from a title and body, authored under the current user's name and dated
 * today.
 */
public class NewPostDialogFragment extends DialogFragment {

    private static final String TAG = "[NewPost]";
    /**
     * Passed as the last Post constructor argument for every post created here.
     */
    private static final String ROOT = "root";

    // Binding
    private FragmentNewPostDialogBinding binding;

    // ViewModel
    private MainViewModel mainViewModel;

    public NewPostDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Create and get the dialog
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // If dialog window exists, set background and customize it
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_bg_white);
        }

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Initialize the binding variable
        binding = FragmentNewPostDialogBinding.inflate(getLayoutInflater(), container, false);

        // Set variables from binding
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        // Inflate the layout for this fragment
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set listener to "send" button
        binding.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get the entered inputs
                String postTitle = binding.editPostTitle.getEditableText().toString();
                String postBody = binding.editPostBody.getEditableText().toString();

                // Logged on every press, before validation, so it also appears when the input is
                // rejected.
                Log.d(TAG, "Request to add new post");
                // Validate the entered inputs and create the post
                if (validateFields(postTitle, postBody)) {
                    // Get the current user
                    String postAuthor = mainViewModel.getCurrentUser().getValue().getUserName();
                    // Get the current date
                    Calendar calendar = Calendar.getInstance();
                    // Locale.US keeps the digits ASCII whatever the device locale. Day 5 of month
                    // 3 gives "05/03/" followed by the four-digit year.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    String postDate = dateFormat.format(calendar.getTime());

                    // Create the new post
                    Post post = new Post(postTitle, postAuthor, postDate, postBody, ROOT);
                    // Call ViewModel's method to create the post
                    mainViewModel.addPost(post);

                    // Close the fragment
                    dismiss();
                }
            }
        });

        // Set listener to "delete" button
        binding.delete.setOnClickListener(new View.OnClickListener() {
            // Closes without saving anything, and the typed text is discarded.
            @Override
            public void onClick(View view) {
                // Just close the fragment
                dismiss();
            }
        });
    }

    /**
     * Input values validation.
     *
     * @param postTitle
     * @param postBody
     * @return false if any input value is not valid
     */
    private boolean validateFields(String postTitle, String postBody) {
        // Check if the title value is empty
        if (TextUtils.isEmpty(postTitle)) {
            // Title is checked before body, so an empty title hides a missing body until the title
            // is filled.
            binding.editPostTitle.setError(getString(R.string.new_post_error_title_required));
            return false;
        }

        // Check if the body value is empty
        if (TextUtils.isEmpty(postBody)) {
            binding.editPostBody.setError(getString(R.string.new_post_error_body_required));
            return false;
        }

        return true;
    }
}
