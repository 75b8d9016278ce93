/*
 * Prints the launcher screen's visible text to standard output: the window title and activity
 * name, then a depth-first walk of the view tree.
 */
package edu.garvenex.tfg.yourlovelypet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import edu.garvenex.tfg.yourlovelypet.views.LoginActivity;

/**
 * The start: does the host's part (launches LoginActivity, the launcher) and prints what the
 * screen shows. Kept out of the plain test run by its name; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStart {
    @Test
    public void start() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        System.out.println("== " + activity.getTitle() + ": " + activity.getLocalClassName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A text field prints as its hint and current text, and its children are not visited, so
        // its inner EditText is not printed a second time.
        if (view instanceof TextInputLayout) {
            TextInputLayout field = (TextInputLayout) view;
            System.out.println("[field] " + field.getHint() + ": " + field.getEditText().getText());
            return;
        }
        // Any other TextView, buttons included, prints only when it has text, tagged with its
        // class name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        // Children are visited in index order, so the output follows the order of the layout.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
