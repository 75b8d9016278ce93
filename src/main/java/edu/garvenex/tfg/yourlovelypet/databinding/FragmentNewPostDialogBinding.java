/*
 * Gives typed access to the new post dialog layout: title and body text inputs plus delete and
 * send buttons. inflate builds the layout and passes its root to bind. bind looks up the four
 * children in the order delete, body, title, send, and constructs the holder only when all are
 * present. Any missing child ends the block early and becomes an exception naming its id.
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

/** View binding for R.layout.fragment_new_post_dialog. */
public final class FragmentNewPostDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button delete;

  @NonNull
  public final TextInputEditText editPostBody;

  @NonNull
  public final TextInputEditText editPostTitle;

  @NonNull
  public final Button send;

  /**
   * Private, so instances come only from bind, which has checked that each argument was found.
   */
  private FragmentNewPostDialogBinding(@NonNull LinearLayout rootView, @NonNull Button delete,
      @NonNull TextInputEditText editPostBody, @NonNull TextInputEditText editPostTitle,
      @NonNull Button send) {
    this.rootView = rootView;
    this.delete = delete;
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
  public static FragmentNewPostDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPostDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Getting back the layout root rather than parent depends on attachToRoot being false. A
    // requested attach is then done with addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.fragment_new_post_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPostDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. For example, with delete and edit_post_body found but
    // edit_post_title missing, the break leaves id at edit_post_title and that name is reported,
    // and send is never looked up.
    missingId: {
      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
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

      return new FragmentNewPostDialogBinding((LinearLayout) rootView, delete, editPostBody,
          editPostTitle, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
