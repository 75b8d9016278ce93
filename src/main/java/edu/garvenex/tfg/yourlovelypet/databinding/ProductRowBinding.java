/*
 * Binds the product_row layout. inflate builds R.layout.product_row and passes its root to bind.
 * bind finds six child views by id and the private constructor stores them in final fields. A
 * missing id ends binding with a NullPointerException naming that id, so any instance holds all
 * six views.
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

public final class ProductRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields keep the layout ids as they are; tvPetName shares its id name with the field in
   * PetRowBinding, but each bind searches only under its own root, so the two never clash.
   */
  @NonNull
  public final TextView tvDaysOff;

  @NonNull
  public final TextView tvPetName;

  @NonNull
  public final TextView tvProductDaily;

  /**
   * tvProductMenu is an ImageButton, not a TextView, despite its prefix; the view under
   * R.id.tvProductMenu must be of that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton tvProductMenu;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductUnits;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private ProductRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDaysOff,
      @NonNull TextView tvPetName, @NonNull TextView tvProductDaily,
      @NonNull ImageButton tvProductMenu, @NonNull TextView tvProductName,
      @NonNull TextView tvProductUnits) {
    this.rootView = rootView;
    this.tvDaysOff = tvDaysOff;
    this.tvPetName = tvPetName;
    this.tvProductDaily = tvProductDaily;
    this.tvProductMenu = tvProductMenu;
    this.tvProductName = tvProductName;
    this.tvProductUnits = tvProductUnits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout_ attributes on the row's root element give no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row's own root for bind while the parent still
    // supplies layout params. addView runs only when attachToParent is true, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.product_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups go from tvDaysOff to tvProductUnits, and only the first absent id is reported.
    missingId: {
      id = R.id.tvDaysOff;
      TextView tvDaysOff = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysOff == null) {
        break missingId;
      }

      id = R.id.tvPetName;
      TextView tvPetName = ViewBindings.findChildViewById(rootView, id);
      if (tvPetName == null) {
        break missingId;
      }

      id = R.id.tvProductDaily;
      TextView tvProductDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDaily == null) {
        break missingId;
      }

      id = R.id.tvProductMenu;
      ImageButton tvProductMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvProductMenu == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductUnits;
      TextView tvProductUnits = ViewBindings.findChildViewById(rootView, id);
      if (tvProductUnits == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all six
      // lookups.
      return new ProductRowBinding((ConstraintLayout) rootView, tvDaysOff, tvPetName,
          tvProductDaily, tvProductMenu, tvProductName, tvProductUnits);
    }
    // Example: a missing tvProductUnits gives "Missing required view with ID:
    // edu.garvenex.tfg.yourlovelypet:id/tvProductUnits".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
