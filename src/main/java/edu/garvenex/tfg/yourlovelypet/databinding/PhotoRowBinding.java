/*
 * Binds the photo_row layout, which has one child view, image_view. inflate builds the layout and
 * passes its root to bind. bind either returns a binding holding that view or throws a
 * NullPointerException naming the missing id.
 */
package edu.garvenex.tfg.yourlovelypet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edu.garvenex.tfg.yourlovelypet.R;

public final class PhotoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  private PhotoRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned. The parent still provides layout
    // params, and addView attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new PhotoRowBinding((LinearLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With one lookup, id can only be R.id.image_view, so the message ends in "id/image_view".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
