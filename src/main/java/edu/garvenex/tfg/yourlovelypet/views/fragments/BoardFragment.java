/*
 * Shows a filtered slice of the shared post list: every post whose replyToId equals shownId, with
 * a title and a back button that depend on whether shownId is the root marker. The activity-scoped
 * MainViewModel owns the posts, and each change to its post LiveData reruns show(). showReplies()
 * changes the filter and reruns show() only while a view exists. The binding is set in
 * onCreateView and cleared in onDestroyView, so show() may only run between those two calls.
 */
package edu.garvenex.tfg.yourlovelypet.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import edu.garvenex.tfg.yourlovelypet.R;
import edu.garvenex.tfg.yourlovelypet.databinding.FragmentBoardBinding;
import edu.garvenex.tfg.yourlovelypet.model.Post;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;
import edu.garvenex.tfg.yourlovelypet.views.adapters.PostAdapter;
import edu.garvenex.tfg.yourlovelypet.views.dialogs.NewPostDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The board: root posts (replyToId "root") or the replies to one post, and a button for a new
 * post. Back returns from replies to the root posts.
 */
public class BoardFragment extends Fragment {

    /**
     * The value a top-level post holds in replyToId, and the value showReplies takes to go back to
     * the top-level list.
     */
    private static final String ROOT = "root";
    private FragmentBoardBinding binding;
    private MainViewModel mainViewModel;
    private PostAdapter adapter;
    /** replyToId of the posts shown. */
    private String shownId = ROOT;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentBoardBinding.inflate(inflater, container, false);
        // Scoped to the activity, so this fragment and its adapter use the same view model
        // instance as the rest of the activity.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        adapter = new PostAdapter(mainViewModel, requireActivity());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        // Re-set on every change: the rows read their reply counts when bound
        mainViewModel.getPosts().observe(getViewLifecycleOwner(), posts -> show());
        binding.buttonNewPost.setOnClickListener(v -> new NewPostDialogFragment()
                .show(requireActivity().getSupportFragmentManager(), "newPost"));
        binding.buttonBack.setOnClickListener(v -> showReplies(ROOT));
        return binding.getRoot();
    }

    /** Lists the replies to postId in place of the current posts ("root": the root posts). */
    public void showReplies(String postId) {
        // Kept even when there is no view, so a call made before onCreateView or after
        // onDestroyView applies on the next show() that the observer triggers.
        shownId = postId;
        if (binding != null) {
            show();
        }
    }

    private void show() {
        List<Post> shown = new ArrayList<>();
        // A null value, meaning posts are not loaded yet, gives an empty list rather than an
        // exception.
        List<Post> posts = mainViewModel.getPosts().getValue();
        if (posts != null) {
            for (Post post : posts) {
                if (shownId.equals(post.getReplyToId())) {
                    shown.add(post);
                }
            }
        }
        adapter.setData(shown);
        boolean root = ROOT.equals(shownId);
        // When getPostById returns null, the replies title is still built, with an empty string in
        // place of the parent's title.
        Post parent = root ? null : mainViewModel.getPostById(shownId);
        binding.boardTitle.setText(root ? getString(R.string.fr_board_title)
                : getString(R.string.fr_board_replies, parent == null ? "" : parent.getTitle()));
        // The back button only appears below the root, where there is a level to return to.
        binding.buttonBack.setVisibility(root ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
