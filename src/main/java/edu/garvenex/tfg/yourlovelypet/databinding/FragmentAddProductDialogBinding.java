/*
 * Provides the add-product dialog's views as typed fields: add and cancel buttons, text inputs
 * with ids edit_daily, edit_init_quantity and edit_name, and two auto-complete fields, edit_pet
 * and edit_units. The layout can be inflated here, or an existing tree handed to bind. Either way
 * bind resolves seven ids in order and either returns a complete binding or throws for the first
 * one that is absent.
 */
package edu.garvenex.tfg.yourlovelypet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

import edu.garvenex.tfg.yourlovelypet.R;

/** View binding for R.layout.fragment_add_product_dialog. */
public final class FragmentAddProductDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final TextInputEditText editDaily;

  @NonNull
  public final TextInputEditText editInitQuantity;

  @NonNull
  public final TextInputEditText editName;

  /**
   * An auto-complete field, the one view this binding has beyond the six of the pet-product dialog
   * binding.
   */
  @NonNull
  public final MaterialAutoCompleteTextView editPet;

  @NonNull
  public final MaterialAutoCompleteTextView editUnits;

  /**
   * Private; the fields are final and set once here, so a binding always refers to one fixed set
   * of views from one tree.
   */
  private FragmentAddProductDialogBinding(@NonNull ScrollView rootView, @NonNull Button buttonAdd,
      @NonNull Button buttonCancel, @NonNull TextInputEditText editDaily,
      @NonNull TextInputEditText editInitQuantity, @NonNull TextInputEditText editName,
      @NonNull MaterialAutoCompleteTextView editPet,
      @NonNull MaterialAutoCompleteTextView editUnits) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonCancel = buttonCancel;
    this.editDaily = editDaily;
    this.editInitQuantity = editInitQuantity;
    this.editName = editName;
    this.editPet = editPet;
    this.editUnits = editUnits;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the root element are not turned into layout params.
   */
  @NonNull
  public static FragmentAddProductDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddProductDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root view, which bind needs; with
    // true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_add_product_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddProductDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonAdd;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.edit_daily;
      TextInputEditText editDaily = ViewBindings.findChildViewById(rootView, id);
      if (editDaily == null) {
        break missingId;
      }

      id = R.id.edit_init_quantity;
      TextInputEditText editInitQuantity = ViewBindings.findChildViewById(rootView, id);
      if (editInitQuantity == null) {
        break missingId;
      }

      id = R.id.edit_name;
      TextInputEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      // Looked up after edit_name and before edit_units, so with both edit_pet and edit_units
      // missing the message names edit_pet.
      id = R.id.edit_pet;
      MaterialAutoCompleteTextView editPet = ViewBindings.findChildViewById(rootView, id);
      if (editPet == null) {
        break missingId;
      }

      id = R.id.edit_units;
      MaterialAutoCompleteTextView editUnits = ViewBindings.findChildViewById(rootView, id);
      if (editUnits == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ScrollView; a different root fails here
      // with a ClassCastException.
      return new FragmentAddProductDialogBinding((ScrollView) rootView, buttonAdd, buttonCancel,
          editDaily, editInitQuantity, editName, editPet, editUnits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
