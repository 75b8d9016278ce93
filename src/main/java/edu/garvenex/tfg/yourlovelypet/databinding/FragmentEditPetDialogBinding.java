/*
 * Binds the edit-pet dialog, which has the same five pet inputs as the add-pet dialog binding,
 * under the same ids, but a save button in place of an add button. The views sit under a
 * ScrollView root, and inflate creates the tree and hands it to bind. bind looks up seven ids in
 * order and builds the binding only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

/** View binding for R.layout.fragment_edit_pet_dialog. */
public final class FragmentEditPetDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonCancel;

  /**
   * Found under R.id.buttonSave; a tree from the add-pet layout would fail here if it lacks that
   * id, even though its other ids match.
   */
  @NonNull
  public final Button buttonSave;

  @NonNull
  public final MaterialAutoCompleteTextView editPetAnimal;

  @NonNull
  public final TextInputEditText editPetBirthdate;

  @NonNull
  public final TextInputEditText editPetBreed;

  @NonNull
  public final TextInputEditText editPetName;

  @NonNull
  public final TextInputEditText editPetWeight;

  /**
   * Private and reached only from bind, so all seven fields are non-null views from the same tree.
   */
  private FragmentEditPetDialogBinding(@NonNull ScrollView rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonSave, @NonNull MaterialAutoCompleteTextView editPetAnimal,
      @NonNull TextInputEditText editPetBirthdate, @NonNull TextInputEditText editPetBreed,
      @NonNull TextInputEditText editPetName, @NonNull TextInputEditText editPetWeight) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSave = buttonSave;
    this.editPetAnimal = editPetAnimal;
    this.editPetBirthdate = editPetBirthdate;
    this.editPetBreed = editPetBreed;
    this.editPetName = editPetName;
    this.editPetWeight = editPetWeight;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise the addView call below needs
   * it.
   */
  @NonNull
  public static FragmentEditPetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root itself, which bind then searches
    // and casts.
    View root = inflater.inflate(R.layout.fragment_edit_pet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPetDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is buttonCancel, buttonSave, then the five inputs; the first null sends control
    // past the constructor to the throw.
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      // The animal field is an auto-complete view; a view of another type under this id would
      // throw ClassCastException on assignment rather than reach the null check.
      id = R.id.edit_pet_animal;
      MaterialAutoCompleteTextView editPetAnimal = ViewBindings.findChildViewById(rootView, id);
      if (editPetAnimal == null) {
        break missingId;
      }

      id = R.id.edit_pet_birthdate;
      TextInputEditText editPetBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (editPetBirthdate == null) {
        break missingId;
      }

      id = R.id.edit_pet_breed;
      TextInputEditText editPetBreed = ViewBindings.findChildViewById(rootView, id);
      if (editPetBreed == null) {
        break missingId;
      }

      id = R.id.edit_pet_name;
      TextInputEditText editPetName = ViewBindings.findChildViewById(rootView, id);
      if (editPetName == null) {
        break missingId;
      }

      id = R.id.edit_pet_weight;
      TextInputEditText editPetWeight = ViewBindings.findChildViewById(rootView, id);
      if (editPetWeight == null) {
        break missingId;
      }

      return new FragmentEditPetDialogBinding((ScrollView) rootView, buttonCancel, buttonSave,
          editPetAnimal, editPetBirthdate, editPetBreed, editPetName, editPetWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
