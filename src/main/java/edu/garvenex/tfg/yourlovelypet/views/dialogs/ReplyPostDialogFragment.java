/*
 * Form dialog that posts a reply. On Send it reads title and body, validates them, stamps the
 * current user's name and today's date, and hands a new Post carrying the parent post id to
 * MainViewModel. The binding and view model are created in onCreateView and used by the listeners
 * set in onViewCreated, so those two steps must keep that order. Cancel just closes.
 */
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
import edu.garvenex.tfg.yourlovelypet.databinding.FragmentReplyPostDialogBinding;
import edu.garvenex.tfg.yourlovelypet.model.Post;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Writes a reply to a board post: a Post whose replyToId is the replied post's id.
 */
public class ReplyPostDialogFragment extends DialogFragment {

    private static final String TAG = "[ReplyPost]";
    private static final String ARG1 = "postId";

    private String postId;
    /**
     * Kept as a field because onViewCreated and validateFields both reach the views after
     * onCreateView has built them.
     */
    private FragmentReplyPostDialogBinding binding;
    private MainViewModel mainViewModel;

    public ReplyPostDialogFragment() {
    }

    public static ReplyPostDialogFragment newInstance(String postId) {
        ReplyPostDialogFragment fragment = new ReplyPostDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG1, postId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The replied post's id comes only from the arguments set by newInstance; without them
            // it stays null.
            postId = getArguments().getString(ARG1);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_bg_white);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentReplyPostDialogBinding.inflate(inflater, container, false);
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.send.setOnClickListener(v -> {
            String title = binding.editPostTitle.getEditableText().toString();
            String body = binding.editPostBody.getEditableText().toString();
            Log.d(TAG, "Request to reply to post: " + postId);
            // On invalid input the dialog stays open with the field error shown; only a valid pair
            // leads to the post and dismiss.
            if (validateFields(title, body)) {
                // The author is taken from the view model's current user value at the moment Send
                // is pressed.
                String author = mainViewModel.getCurrentUser().getValue().getUserName();
                // Locale.US fixes digits and pattern, so the date is saved as a day/month/year
                // string with two-digit day and month and a four-digit year, whatever the device
                // locale.
                String date = new SimpleDateFormat("dd/MM/yyyy", Locale.US)
                        .format(Calendar.getInstance().getTime());
                mainViewModel.addPost(new Post(title, author, date, body, postId));
                dismiss();
            }
        });

        binding.cancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Same checks as NewPostDialogFragment: title first, then body; false if either is empty.
     */
    private boolean validateFields(String title, String body) {
        // TextUtils.isEmpty treats only null or zero-length text as empty, so a title made only of
        // spaces passes.
        if (TextUtils.isEmpty(title)) {
            binding.editPostTitle.setError(getString(R.string.new_post_error_title_required));
            return false;
        }
        if (TextUtils.isEmpty(body)) {
            binding.editPostBody.setError(getString(R.string.new_post_error_body_required));
            return false;
        }
        return true;
    }
}
