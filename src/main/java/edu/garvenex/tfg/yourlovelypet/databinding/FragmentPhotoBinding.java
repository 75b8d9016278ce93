/*
 * Exposes the photo layout's image view and its delete and profile-image buttons as typed fields.
 * inflate turns the layout into views and sends the root to bind. bind checks button_delete_photo,
 * button_profile_image and image_photo in that order and returns a holder only if all three exist.
 * The first missing one is reported by id through an exception, so no binding with null fields is
 * built.
 */
package edu.garvenex.tfg.yourlovelypet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edu.garvenex.tfg.yourlovelypet.R;

/** Views of R.layout.fragment_photo. */
public final class FragmentPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDeletePhoto;

  @NonNull
  public final Button buttonProfileImage;

  @NonNull
  public final ImageView imagePhoto;

  private FragmentPhotoBinding(@NonNull LinearLayout rootView, @NonNull Button buttonDeletePhoto,
      @NonNull Button buttonProfileImage, @NonNull ImageView imagePhoto) {
    this.rootView = rootView;
    this.buttonDeletePhoto = buttonDeletePhoto;
    this.buttonProfileImage = buttonProfileImage;
    this.imagePhoto = imagePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind. Parent only
    // contributes layout params unless attachToParent asks for addView, which then needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_delete_photo;
      Button buttonDeletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeletePhoto == null) {
        break missingId;
      }

      id = R.id.button_profile_image;
      Button buttonProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfileImage == null) {
        break missingId;
      }

      id = R.id.image_photo;
      ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      // Reached after all three lookups succeed; the cast requires a LinearLayout root and throws
      // ClassCastException otherwise.
      return new FragmentPhotoBinding((LinearLayout) rootView, buttonDeletePhoto,
          buttonProfileImage, imagePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
