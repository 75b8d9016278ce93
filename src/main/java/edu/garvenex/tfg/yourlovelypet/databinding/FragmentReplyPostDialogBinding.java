/*
 * Gives typed access to the reply dialog layout: title and body text inputs plus cancel and send
 * buttons. inflate builds the views from the layout and hands the root to bind, which looks up
 * cancel, edit_post_body, edit_post_title and send in that order. A holder is built only when all
 * four exist. Otherwise the labelled block exits early and an exception names the first missing
 * id.
 */
package edu.garvenex.tfg.yourlovelypet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import edu.garvenex.tfg.yourlovelypet.R;

/** Views of R.layout.fragment_reply_post_dialog that bind looks up by id. */
public final class FragmentReplyPostDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextInputEditText editPostBody;

  @NonNull
  public final TextInputEditText editPostTitle;

  @NonNull
  public final Button send;

  /**
   * Private, so every instance comes through bind and has all fields non-null.
   */
  private FragmentReplyPostDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull TextInputEditText editPostBody, @NonNull TextInputEditText editPostTitle,
      @NonNull Button send) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.editPostBody = editPostBody;
    this.editPostTitle = editPostTitle;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplyPostDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReplyPostDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout root that bind needs. Attaching happens
    // separately via addView and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reply_post_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplyPostDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. For example, with cancel found but edit_post_body missing, the
    // break leaves id at edit_post_body, the title and send lookups never run, and the message
    // names edit_post_body.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.edit_post_body;
      TextInputEditText editPostBody = ViewBindings.findChildViewById(rootView, id);
      if (editPostBody == null) {
        break missingId;
      }

      id = R.id.edit_post_title;
      TextInputEditText editPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (editPostTitle == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      return new FragmentReplyPostDialogBinding((LinearLayout) rootView, cancel, editPostBody,
          editPostTitle, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
