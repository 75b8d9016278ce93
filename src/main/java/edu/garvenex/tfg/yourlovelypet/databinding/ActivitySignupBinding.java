/*
 * Gives typed access to the sign-up form: a button, four text inputs and a radio group, all under
 * a ScrollView root. Inflating goes through inflate, which hands the new tree to bind. bind looks
 * each view up by id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names it. Otherwise it builds the binding through the private
 * constructor.
 */
package edu.garvenex.tfg.yourlovelypet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import edu.garvenex.tfg.yourlovelypet.R;

/** View binding for R.layout.activity_signup. */
public final class ActivitySignupBinding implements ViewBinding {
  /**
   * Cast to ScrollView in bind only after all six lookups succeed, so a root of another type fails
   * then, with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextInputEditText editRepeatPassword;

  @NonNull
  public final TextInputEditText editUsername;

  /**
   * Only the group is held, not the individual radio buttons, so a choice can be read through this
   * group's checked id.
   */
  @NonNull
  public final RadioGroup language;

  private ActivitySignupBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull TextInputEditText editEmail, @NonNull TextInputEditText editPassword,
      @NonNull TextInputEditText editRepeatPassword, @NonNull TextInputEditText editUsername,
      @NonNull RadioGroup language) {
    this.rootView = rootView;
    this.button = button;
    this.editEmail = editEmail;
    this.editPassword = editPassword;
    this.editRepeatPassword = editRepeatPassword;
    this.editUsername = editUsername;
    this.language = language;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; the parent then only lends its layout
    // params, and attaching is done below.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported. For example, with both edit_email and
    // edit_username absent, id still holds edit_email when the block is left.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.edit_email;
      TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_password;
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_repeat_password;
      TextInputEditText editRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (editRepeatPassword == null) {
        break missingId;
      }

      id = R.id.edit_username;
      TextInputEditText editUsername = ViewBindings.findChildViewById(rootView, id);
      if (editUsername == null) {
        break missingId;
      }

      id = R.id.language;
      RadioGroup language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view.
      return new ActivitySignupBinding((ScrollView) rootView, button, editEmail, editPassword,
          editRepeatPassword, editUsername, language);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
