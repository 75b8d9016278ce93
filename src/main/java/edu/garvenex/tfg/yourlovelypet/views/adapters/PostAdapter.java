/*
 * Lists board posts with title, author, date and body, plus a reply-count label shown only when
 * the view model reports replies for that post. The reply button opens a reply dialog for the
 * tapped post. Tapping the count finds the board fragment inside the navigation host and asks it
 * to show that post's replies. setData swaps the whole list and redraws the rows. Both listeners
 * look up the post by the row's current position at tap time.
 */
package edu.garvenex.tfg.yourlovelypet.views.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import edu.garvenex.tfg.yourlovelypet.R;
import edu.garvenex.tfg.yourlovelypet.databinding.PostRowBinding;
import edu.garvenex.tfg.yourlovelypet.model.Post;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;
import edu.garvenex.tfg.yourlovelypet.views.dialogs.ReplyPostDialogFragment;
import edu.garvenex.tfg.yourlovelypet.views.fragments.BoardFragment;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ViewHolder> {
    private static final String TAG = "[PostAdapter]";
    private List<Post> dataSet = new ArrayList<>();
    private MainViewModel mainViewModel;
    private Context context;

    public PostAdapter(MainViewModel mainViewModel, Context context){
        this.mainViewModel = mainViewModel;
        this.context = context;
    }


    /**
     * Keeps the given list as dataSet and rebinds every visible row, so reply counts are read
     * again from the view model.
     */
    public void setData(List<Post> posts){
        dataSet = posts;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PostAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        PostRowBinding recyclerRowBinding =
                PostRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new PostAdapter.ViewHolder(recyclerRowBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull PostAdapter.ViewHolder viewHolder, int position) {
        Post currentPost = dataSet.get(position);

        viewHolder.getPostTitle().setText(currentPost.getTitle());
        viewHolder.getPostAuthor().setText(currentPost.getAuthor());
        viewHolder.getPostDate().setText(currentPost.getDate());
        viewHolder.getPostBody().setText(currentPost.getBody());

        // The count is read once per bind and is not watched afterwards. For example, 3 replies
        // format post_count_replies with 3 and show the label. A count of 0 hides it with GONE,
        // which also resets a recycled row that showed a count for an earlier post.
        int replies = mainViewModel.getRepliesNumber(currentPost.getId());
        if (replies != 0){
            String repliesString = context.getString(R.string.post_count_replies, replies);
            viewHolder.postReplies.setText(repliesString);
            viewHolder.postReplies.setVisibility(View.VISIBLE);
        } else {
            viewHolder.postReplies.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Declared as an inner class so its listeners can read the adapter's dataSet and context.
     */
    public class ViewHolder extends  RecyclerView.ViewHolder{
        private PostRowBinding recyclerRowBinding;
        private final TextView postTitle;
        private final TextView postAuthor;
        private final TextView postDate;
        private final TextView postBody;
        private final TextView postReplies;
        private final ImageButton reply;
        /**
         * Each listener overwrites this with the tapped post's id before using it, so the initial
         * empty string is never sent.
         */
        private String postId = "";



        public ViewHolder(PostRowBinding recyclerRowBinding) {
            super(recyclerRowBinding.getRoot());
            this.recyclerRowBinding = recyclerRowBinding;
            postTitle = recyclerRowBinding.postTitle;
            postAuthor = recyclerRowBinding.postAuthor;
            postDate = recyclerRowBinding.postDate;
            postBody = recyclerRowBinding.postBody;
            postReplies = recyclerRowBinding.replies;
            reply = recyclerRowBinding.postReply;

            // The reply dialog receives only the post id, under the tag "replyPost".
            reply.setOnClickListener( v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    postId = dataSet.get(position).getId();
                    Log.d(TAG, "Sending postId: " + postId + " to new reply fragment");
                    ReplyPostDialogFragment replyPostDialogFragment = ReplyPostDialogFragment.newInstance(postId);
                    replyPostDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "replyPost");
                }
            });

            // The count label is tappable only while visible, which means only for posts with at
            // least one reply.
            postReplies.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    postId = dataSet.get(position).getId();
                    Log.d(TAG, "Request to show replies to post with id: " + postId);
                    // When the context is not an AppCompatActivity, the tap is logged and nothing
                    // else happens.
                    if(context instanceof AppCompatActivity){
                        // The board fragment is the first child of the navigation host
                        NavHostFragment navHostFragment = (NavHostFragment) ((AppCompatActivity) context)
                                .getSupportFragmentManager().findFragmentById(R.id.main);
                        BoardFragment boardFragment = (BoardFragment) navHostFragment.getChildFragmentManager()
                                .getFragments().get(0);
                        if (boardFragment != null ){
                            // Hands the tapped post's id to the board fragment, which shows its
                            // replies.
                            boardFragment.showReplies(postId);
                        }
                    }

                }
            });
        }

        public TextView getPostTitle() {
            return postTitle;
        }

        public TextView getPostAuthor() {
            return postAuthor;
        }

        public TextView getPostDate() {
            return postDate;
        }

        public TextView getPostBody() {
            return postBody;
        }


    }
}
