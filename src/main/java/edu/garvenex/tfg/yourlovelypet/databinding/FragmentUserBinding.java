/*
 * Gives typed access to the views of the fragment_user layout so callers need no id lookups of
 * their own. Both inflate overloads build the tree from R.layout.fragment_user and pass its root
 * to bind. bind finds all nineteen child views by id and stores them in final fields through the
 * private constructor. bind is the only way to get an instance, so every field of an instance
 * holds a view that was found under its root; if any lookup fails, no instance is made and a
 * NullPointerException names the id.
 */
package edu.garvenex.tfg.yourlovelypet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import edu.garvenex.tfg.yourlovelypet.R;

public final class FragmentUserBinding implements ViewBinding {
  /**
   * The layout's top view stays private and is reached only through getRoot, while the child views
   * are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names follow the layout ids, with snake_case turned into camelCase: R.id.edit_email
   * becomes editEmail, while R.id.buttonUpdateEmail keeps its name.
   */
  @NonNull
  public final Button buttonUpdateEmail;

  @NonNull
  public final Button buttonUpdateName;

  @NonNull
  public final Button buttonUpdatePassword;

  /**
   * Each TextInputEditText has a TextInputLayout field with a matching name, such as editEmail and
   * inputEmail; bind looks each one up by its own id, so neither is reached through the other.
   */
  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editNewPassword;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextInputEditText editRepeatNewPassword;

  @NonNull
  public final TextInputEditText editUsername;

  @NonNull
  public final RadioButton english;

  @NonNull
  public final TextInputLayout inputEmail;

  @NonNull
  public final TextInputLayout inputNewPassword;

  @NonNull
  public final TextInputLayout inputPassword;

  @NonNull
  public final TextInputLayout inputRepeatNewPassword;

  @NonNull
  public final TextInputLayout inputUsername;

  @NonNull
  public final RadioGroup language;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageButton logout;

  @NonNull
  public final RadioButton spanish;

  @NonNull
  public final TextView textView2;

  private FragmentUserBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonUpdateEmail,
      @NonNull Button buttonUpdateName, @NonNull Button buttonUpdatePassword,
      @NonNull TextInputEditText editEmail, @NonNull TextInputEditText editNewPassword,
      @NonNull TextInputEditText editPassword, @NonNull TextInputEditText editRepeatNewPassword,
      @NonNull TextInputEditText editUsername, @NonNull RadioButton english,
      @NonNull TextInputLayout inputEmail, @NonNull TextInputLayout inputNewPassword,
      @NonNull TextInputLayout inputPassword, @NonNull TextInputLayout inputRepeatNewPassword,
      @NonNull TextInputLayout inputUsername, @NonNull RadioGroup language, @NonNull ImageView logo,
      @NonNull ImageButton logout, @NonNull RadioButton spanish, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.buttonUpdateEmail = buttonUpdateEmail;
    this.buttonUpdateName = buttonUpdateName;
    this.buttonUpdatePassword = buttonUpdatePassword;
    this.editEmail = editEmail;
    this.editNewPassword = editNewPassword;
    this.editPassword = editPassword;
    this.editRepeatNewPassword = editRepeatNewPassword;
    this.editUsername = editUsername;
    this.english = english;
    this.inputEmail = inputEmail;
    this.inputNewPassword = inputNewPassword;
    this.inputPassword = inputPassword;
    this.inputRepeatNewPassword = inputRepeatNewPassword;
    this.inputUsername = inputUsername;
    this.language = language;
    this.logo = logo;
    this.logout = logout;
    this.spanish = spanish;
    this.textView2 = textView2;
  }

  /**
   * Returns the view that bind received; its type is ConstraintLayout because bind casts the root
   * to that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so layout_ attributes on
   * the layout's root element are dropped; use the three-argument overload when a parent is known.
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the root's layout_ attributes
    // become layout params, and addView below does the attaching. With true, LayoutInflater would
    // return the parent rather than the inflated root, and bind would search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children of rootView in a fixed order, from buttonUpdateEmail to textView2.
   * rootView can come from inflate or from any tree that holds every id.
   */
  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // id is reassigned before each lookup. If two views are missing, only the one that comes first
    // in this order is reported.
    missingId: {
      id = R.id.buttonUpdateEmail;
      // findChildViewById returns null for an absent id. A view of a different class under that id
      // instead fails here with a ClassCastException when the result is assigned to this typed
      // variable.
      Button buttonUpdateEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateEmail == null) {
        break missingId;
      }

      id = R.id.buttonUpdateName;
      Button buttonUpdateName = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateName == null) {
        break missingId;
      }

      id = R.id.buttonUpdatePassword;
      Button buttonUpdatePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdatePassword == null) {
        break missingId;
      }

      id = R.id.edit_email;
      TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_new_password;
      TextInputEditText editNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editNewPassword == null) {
        break missingId;
      }

      id = R.id.edit_password;
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_repeat_new_password;
      TextInputEditText editRepeatNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editRepeatNewPassword == null) {
        break missingId;
      }

      id = R.id.edit_username;
      TextInputEditText editUsername = ViewBindings.findChildViewById(rootView, id);
      if (editUsername == null) {
        break missingId;
      }

      id = R.id.english;
      RadioButton english = ViewBindings.findChildViewById(rootView, id);
      if (english == null) {
        break missingId;
      }

      id = R.id.input_email;
      TextInputLayout inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_new_password;
      TextInputLayout inputNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPassword == null) {
        break missingId;
      }

      id = R.id.input_password;
      TextInputLayout inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.input_repeat_new_password;
      TextInputLayout inputRepeatNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputRepeatNewPassword == null) {
        break missingId;
      }

      id = R.id.input_username;
      TextInputLayout inputUsername = ViewBindings.findChildViewById(rootView, id);
      if (inputUsername == null) {
        break missingId;
      }

      id = R.id.language;
      RadioGroup language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logout;
      ImageButton logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.spanish;
      RadioButton spanish = ViewBindings.findChildViewById(rootView, id);
      if (spanish == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // nineteen lookups have passed.
      return new FragmentUserBinding((ConstraintLayout) rootView, buttonUpdateEmail,
          buttonUpdateName, buttonUpdatePassword, editEmail, editNewPassword, editPassword,
          editRepeatNewPassword, editUsername, english, inputEmail, inputNewPassword, inputPassword,
          inputRepeatNewPassword, inputUsername, language, logo, logout, spanish, textView2);
    }
    // getResourceName gives the full "package:type/entry" form. A missing logout view yields
    // "Missing required view with ID: edu.garvenex.tfg.yourlovelypet:id/logout".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
