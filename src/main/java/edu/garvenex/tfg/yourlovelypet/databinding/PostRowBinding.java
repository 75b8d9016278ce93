/*
 * Binds the post_row layout. inflate builds R.layout.post_row and passes its root to bind. bind
 * finds six child views by id and hands them to the private constructor, which stores them in
 * final fields. If any view is missing, no binding is made and a NullPointerException names the
 * first missing id.
 */
package edu.garvenex.tfg.yourlovelypet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edu.garvenex.tfg.yourlovelypet.R;

public final class PostRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields keep the layout ids unchanged, since they are already camelCase: R.id.postAuthor binds
   * to postAuthor.
   */
  @NonNull
  public final TextView postAuthor;

  @NonNull
  public final TextView postBody;

  @NonNull
  public final TextView postDate;

  /**
   * postReply is the only ImageButton here; the other five children are TextViews, and the type
   * each one is assigned to must match the view in the layout.
   */
  @NonNull
  public final ImageButton postReply;

  @NonNull
  public final TextView postTitle;

  @NonNull
  public final TextView replies;

  /**
   * Only bind calls this, with views it has already checked for null.
   */
  private PostRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView postAuthor,
      @NonNull TextView postBody, @NonNull TextView postDate, @NonNull ImageButton postReply,
      @NonNull TextView postTitle, @NonNull TextView replies) {
    this.rootView = rootView;
    this.postAuthor = postAuthor;
    this.postBody = postBody;
    this.postDate = postDate;
    this.postReply = postReply;
    this.postTitle = postTitle;
    this.replies = replies;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout_ attributes on the row's root produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind. The parent
    // still yields layout params, and an attaching call needs a non-null parent.
    View root = inflater.inflate(R.layout.post_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Views are looked up in the order postAuthor, postBody, postDate, postReply, postTitle,
    // replies. A break leaves id at the one that failed.
    missingId: {
      id = R.id.postAuthor;
      TextView postAuthor = ViewBindings.findChildViewById(rootView, id);
      if (postAuthor == null) {
        break missingId;
      }

      id = R.id.postBody;
      TextView postBody = ViewBindings.findChildViewById(rootView, id);
      if (postBody == null) {
        break missingId;
      }

      id = R.id.postDate;
      TextView postDate = ViewBindings.findChildViewById(rootView, id);
      if (postDate == null) {
        break missingId;
      }

      id = R.id.postReply;
      ImageButton postReply = ViewBindings.findChildViewById(rootView, id);
      if (postReply == null) {
        break missingId;
      }

      id = R.id.postTitle;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.replies;
      TextView replies = ViewBindings.findChildViewById(rootView, id);
      if (replies == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PostRowBinding((ConstraintLayout) rootView, postAuthor, postBody, postDate,
          postReply, postTitle, replies);
    }
    // Example: without a replies view the message ends in "edu.garvenex.tfg.yourlovelypet:id/replies".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never receive a partly bound instance, because a missing view throws here instead of
    // returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
