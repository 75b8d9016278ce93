/*
 * Exposes the board screen's title text, back and new-post buttons and a RecyclerView, found by id
 * under a LinearLayout root. Either inflate method creates the tree and passes it to bind. bind
 * constructs the object only once all four views are found, and throws otherwise.
 */
package edu.garvenex.tfg.yourlovelypet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edu.garvenex.tfg.yourlovelypet.R;

/** Views of R.layout.fragment_board. */
public final class FragmentBoardBinding implements ViewBinding {
  /**
   * The LinearLayout bind received as rootView; getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView boardTitle;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonNewPost;

  /**
   * Only the RecyclerView itself is held; this class sets neither an adapter nor a layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentBoardBinding(@NonNull LinearLayout rootView, @NonNull TextView boardTitle,
      @NonNull Button buttonBack, @NonNull Button buttonNewPost,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.boardTitle = boardTitle;
    this.buttonBack = buttonBack;
    this.buttonNewPost = buttonNewPost;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the parent gets the root via addView after inflation; a null
   * parent in that case fails with a NullPointerException.
   */
  @NonNull
  public static FragmentBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing board_title stops the search at once, and the later views are not looked up.
      id = R.id.board_title;
      TextView boardTitle = ViewBindings.findChildViewById(rootView, id);
      if (boardTitle == null) {
        break missingId;
      }

      id = R.id.button_back;
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_new_post;
      Button buttonNewPost = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewPost == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentBoardBinding((LinearLayout) rootView, boardTitle, buttonBack,
          buttonNewPost, recyclerView);
    }
    // Reached only through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
