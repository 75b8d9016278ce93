/*
 * Wraps the login welcome dialog layout and exposes its single greeting text view, which callers
 * can fill in after inflation. inflate turns the layout into views and passes the root to bind,
 * which finds the greeting by id or throws an exception naming the missing id.
 */
package edu.garvenex.tfg.yourlovelypet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edu.garvenex.tfg.yourlovelypet.R;

/** Views of R.layout.fragment_login_welcome_dialog that bind looks up by id. */
public final class FragmentLoginWelcomeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView greeting;

  private FragmentLoginWelcomeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView greeting) {
    this.rootView = rootView;
    this.greeting = greeting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root for bind, while
    // parent still supplies layout params; addView then attaches it only on request.
    View root = inflater.inflate(R.layout.fragment_login_welcome_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginWelcomeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.greeting;
      TextView greeting = ViewBindings.findChildViewById(rootView, id);
      if (greeting == null) {
        break missingId;
      }

      return new FragmentLoginWelcomeDialogBinding((LinearLayout) rootView, greeting);
    }
    // Only reached through the break above, so id is still R.id.greeting and the message ends in
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
