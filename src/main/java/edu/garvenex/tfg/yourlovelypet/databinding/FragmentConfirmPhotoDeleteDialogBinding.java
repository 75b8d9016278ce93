/*
 * Wraps the two buttons of a photo-delete confirmation layout, a LinearLayout root holding a no
 * and a yes button. A caller inflates it, which calls bind, or binds an existing tree directly.
 * bind checks buttonNo, then buttonYes, and throws for the first one that is absent.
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

import edu.garvenex.tfg.yourlovelypet.R;

/** View binding for R.layout.fragment_confirm_photo_delete_dialog. */
public final class FragmentConfirmPhotoDeleteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonYes;

  private FragmentConfirmPhotoDeleteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonNo, @NonNull Button buttonYes) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmPhotoDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the root's layout attributes become layout params; attaching happens
   * only through the addView below.
   */
  @NonNull
  public static FragmentConfirmPhotoDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_confirm_photo_delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmPhotoDeleteDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This layout's ids are camel case, buttonNo and buttonYes, unlike the button_no and
      // button_yes used by the other confirm-dialog bindings.
      id = R.id.buttonNo;
      Button buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.buttonYes;
      Button buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
        break missingId;
      }

      return new FragmentConfirmPhotoDeleteDialogBinding((LinearLayout) rootView, buttonNo,
          buttonYes);
    }
    // Example: a tree with buttonNo but no buttonYes reaches here with id set to R.id.buttonYes,
    // so the message ends in id/buttonYes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
