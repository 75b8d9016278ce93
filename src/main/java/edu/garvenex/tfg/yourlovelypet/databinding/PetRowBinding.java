/*
 * Binds the pet_row layout. inflate builds R.layout.pet_row and passes its root to bind. bind
 * finds the nine child views by id, and the private constructor fixes them in final fields. A
 * missing id stops binding with a NullPointerException, so any instance that exists holds every
 * view.
 */
package edu.garvenex.tfg.yourlovelypet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edu.garvenex.tfg.yourlovelypet.R;

public final class PetRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields follow the layout ids, with snake_case turned into camelCase: R.id.pet_default_image
   * becomes petDefaultImage, and R.id.to_calendar becomes toCalendar. Ids that are already
   * camelCase, such as tvPetName, keep their names.
   */
  @NonNull
  public final ImageView petDefaultImage;

  @NonNull
  public final ImageButton toCalendar;

  @NonNull
  public final ImageButton toGallery;

  @NonNull
  public final ImageButton toHealth;

  @NonNull
  public final ImageButton toPetProducts;

  @NonNull
  public final TextView tvPetAnimal;

  @NonNull
  public final TextView tvPetBirthdate;

  /**
   * Despite the tv prefix, this is an ImageButton; bind assigns the view under R.id.tvPetMenu to
   * that type, so a TextView there would throw ClassCastException.
   */
  @NonNull
  public final ImageButton tvPetMenu;

  @NonNull
  public final TextView tvPetName;

  /**
   * Only bind calls this, after it has checked every view for null.
   */
  private PetRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView petDefaultImage,
      @NonNull ImageButton toCalendar, @NonNull ImageButton toGallery,
      @NonNull ImageButton toHealth, @NonNull ImageButton toPetProducts,
      @NonNull TextView tvPetAnimal, @NonNull TextView tvPetBirthdate,
      @NonNull ImageButton tvPetMenu, @NonNull TextView tvPetName) {
    this.rootView = rootView;
    this.petDefaultImage = petDefaultImage;
    this.toCalendar = toCalendar;
    this.toGallery = toGallery;
    this.toHealth = toHealth;
    this.toPetProducts = toPetProducts;
    this.tvPetAnimal = tvPetAnimal;
    this.tvPetBirthdate = tvPetBirthdate;
    this.tvPetMenu = tvPetMenu;
    this.tvPetName = tvPetName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout_ attributes on the row's root element produce no layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the inflated root, not the parent, is returned. parent still
    // supplies layout params, and addView attaches only on request, so a non-null parent is then
    // required.
    View root = inflater.inflate(R.layout.pet_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run from pet_default_image to tvPetName, and only the first missing id is reported.
    missingId: {
      id = R.id.pet_default_image;
      ImageView petDefaultImage = ViewBindings.findChildViewById(rootView, id);
      if (petDefaultImage == null) {
        break missingId;
      }

      id = R.id.to_calendar;
      ImageButton toCalendar = ViewBindings.findChildViewById(rootView, id);
      if (toCalendar == null) {
        break missingId;
      }

      id = R.id.to_gallery;
      ImageButton toGallery = ViewBindings.findChildViewById(rootView, id);
      if (toGallery == null) {
        break missingId;
      }

      id = R.id.to_health;
      ImageButton toHealth = ViewBindings.findChildViewById(rootView, id);
      if (toHealth == null) {
        break missingId;
      }

      id = R.id.to_pet_products;
      ImageButton toPetProducts = ViewBindings.findChildViewById(rootView, id);
      if (toPetProducts == null) {
        break missingId;
      }

      id = R.id.tvPetAnimal;
      TextView tvPetAnimal = ViewBindings.findChildViewById(rootView, id);
      if (tvPetAnimal == null) {
        break missingId;
      }

      id = R.id.tvPetBirthdate;
      TextView tvPetBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (tvPetBirthdate == null) {
        break missingId;
      }

      id = R.id.tvPetMenu;
      ImageButton tvPetMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvPetMenu == null) {
        break missingId;
      }

      id = R.id.tvPetName;
      TextView tvPetName = ViewBindings.findChildViewById(rootView, id);
      if (tvPetName == null) {
        break missingId;
      }

      // The row's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PetRowBinding((ConstraintLayout) rootView, petDefaultImage, toCalendar, toGallery,
          toHealth, toPetProducts, tvPetAnimal, tvPetBirthdate, tvPetMenu, tvPetName);
    }
    // Example message: "Missing required view with ID: edu.garvenex.tfg.yourlovelypet:id/to_gallery".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
