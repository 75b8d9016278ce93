/*
 * Robolectric tests of dialogs reached from the main activity: the logout confirmation and
 * goodbye, the reply dialog on the board, and the product delete confirmation. Helpers start the
 * main activity for a newly signed-up user and click bottom-navigation items. Other helpers find a
 * dialog by tag in either the activity's fragment manager or the child manager of the fragment
 * hosted in R.id.main, and drive list rows and their popup menus. UI actions are followed by
 * idle() before the assertions run.
 */
package edu.garvenex.tfg.yourlovelypet;

import static edu.garvenex.tfg.yourlovelypet.TestSupport.idle;
import static edu.garvenex.tfg.yourlovelypet.TestSupport.laidOut;
import static edu.garvenex.tfg.yourlovelypet.TestSupport.mainViewModel;
import static edu.garvenex.tfg.yourlovelypet.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import edu.garvenex.tfg.yourlovelypet.model.Pet;
import edu.garvenex.tfg.yourlovelypet.model.Post;
import edu.garvenex.tfg.yourlovelypet.model.Product;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;
import edu.garvenex.tfg.yourlovelypet.views.LoginActivity;
import edu.garvenex.tfg.yourlovelypet.views.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    static MainActivity main(String name) {
        return TestSupport.startMain(TestSupport.signUp(name, TestSupport.newEmail())).get();
    }

    /**
     * Clicks the item view inside the bottom navigation to switch screens.
     */
    static void nav(MainActivity a, int item) {
        a.findViewById(R.id.bottomNavigationView).findViewById(item).performClick();
        idle();
    }

    /** The dialog shown under tag by the activity, or by a screen of the navigation host. */
    static DialogFragment dialog(MainActivity a, String tag) {
        FragmentManager fm = a.getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(tag);
        // Dialogs shown with the activity's manager are found first; otherwise the search moves to
        // the child manager of the fragment in R.id.main. When the tag is found in neither place,
        // the result is null.
        return (DialogFragment) (f != null ? f
                : fm.findFragmentById(R.id.main).getChildFragmentManager().findFragmentByTag(tag));
    }

    static TextView in(MainActivity a, String tag, int id) {
        // requireView throws when the dialog has no view, so the dialog must be showing.
        return dialog(a, tag).requireView().findViewById(id);
    }

    static void click(MainActivity a, String tag, int id) {
        in(a, tag, id).performClick();
        idle();
    }

    static RecyclerView list(MainActivity a) {
        return laidOut(a.findViewById(R.id.recycler_view));
    }

    static RecyclerView.ViewHolder row(MainActivity a, int pos) {
        // Returns null when no holder is bound at pos.
        return list(a).findViewHolderForAdapterPosition(pos);
    }

    /** Clicks the row's menu button, then picks item as the shown popup would. */
    static void menu(MainActivity a, int button, int menuRes, int item) {
        RecyclerView.ViewHolder h = row(a, 0);
        View b = h.itemView.findViewById(button);
        b.performClick();
        // The popup that the button opened is not used. Instead, a second PopupMenu inflated with
        // the same menu resource supplies the MenuItem, which goes straight to the holder. The
        // holder must implement OnMenuItemClickListener and return true for the item.
        PopupMenu p = new PopupMenu(b.getContext(), b);
        p.inflate(menuRes);
        assertTrue(((PopupMenu.OnMenuItemClickListener) h).onMenuItemClick(p.getMenu().findItem(item)));
        idle();
    }

    /** Logs the user name out from the account screen, as far as the goodbye dialog. */
    private static ActivityController<MainActivity> logout(String name) {
        String id = TestSupport.signUp(name, TestSupport.newEmail());
        // The id is saved as a login would save it, so the test can check that logout clears it.
        prefs().edit().putString("userId", id).commit();
        ActivityController<MainActivity> c = TestSupport.startMain(id);
        nav(c.get(), R.id.user);
        c.get().findViewById(R.id.logout).performClick();
        idle();
        // Confirming the logout leads to the goodbye dialog tagged "bye".
        click(c.get(), "logoutConfirm", R.id.button_yes);
        return c;
    }

    @Test
    public void logoutInTheBackgroundStillOpensLogin() {
        ActivityController<MainActivity> c = logout("Ida");
        // The activity is paused and stopped before the delay runs, so the login screen must open
        // even while the activity is in the background.
        c.pause().stop();
        // Advances the main looper clock by three seconds, enough for the delayed switch to the
        // login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void logoutSaysByeByNameThenOpensLogin() {
        MainActivity a = logout("Ana").get();

        assertEquals(a.getString(R.string.logout_bye_message, "Ana"), in(a, "bye", R.id.greeting).getText().toString());
        // The saved user id is already cleared while the goodbye shows, but the login screen waits
        // for the delay.
        assertNull(prefs().getString("userId", null));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Once the delay has passed, the goodbye dialog is gone.
        assertNull(dialog(a, "bye"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void replyNeedsTitleThenRaisesReplyCount() {
        MainActivity a = main("Bob");
        MainViewModel vm = mainViewModel(a);
        Post post = new Post("Question", "Bob", "01/01/2024", "Why?", "root");
        vm.addPost(post);
        idle();
        nav(a, R.id.board);
        List<String> roots = new ArrayList<>();
        // The row position is the post's index among root posts in view-model order, which assumes
        // the board lists them in that order.
        for (Post p : vm.getPosts().getValue()) {
            if ("root".equals(p.getReplyToId())) roots.add(p.getId());
        }
        int pos = roots.indexOf(post.getId());
        row(a, pos).itemView.findViewById(R.id.postReply).performClick();
        idle();

        in(a, "replyPost", R.id.edit_post_body).setText("Because");
        click(a, "replyPost", R.id.send);
        // Sending a body without a title keeps the dialog open, sets an error on the title field
        // and adds no reply.
        assertEquals(a.getString(R.string.new_post_error_title_required),
                in(a, "replyPost", R.id.edit_post_title).getError().toString());
        assertEquals(0, vm.getRepliesNumber(post.getId()));

        in(a, "replyPost", R.id.edit_post_title).setText("Answer");
        click(a, "replyPost", R.id.send);
        // A valid reply closes the dialog and raises the count. The row then rebinds through
        // BoardFragment's post observer, so its replies label becomes visible with the count of
        // one.
        assertNull(dialog(a, "replyPost"));
        assertEquals(1, vm.getRepliesNumber(post.getId()));
        TextView replies = row(a, pos).itemView.findViewById(R.id.replies);
        assertEquals(a.getString(R.string.post_count_replies, 1), replies.getText().toString());
        assertEquals(View.VISIBLE, replies.getVisibility());
    }

    @Test
    public void productDeleteAsksFirst() {
        MainActivity a = main("Cy");
        MainViewModel vm = mainViewModel(a);
        vm.addPet(new Pet("Rex", "Dog", "Lab", "10", "01/01/2020"));
        idle();
        vm.addProduct(new Product(vm.getPetsFromCurrentUser().getValue().get(0).getId(),
                "Food", "kg", "1", "30", "01/01/2024"));
        idle();
        nav(a, R.id.products);
        assertEquals(1, list(a).getAdapter().getItemCount());

        menu(a, R.id.tvProductMenu, R.menu.product_menu, R.id.delete);
        // Answering no keeps the product in the list.
        click(a, "confirmDeleteProduct", R.id.button_no);
        assertEquals(1, list(a).getAdapter().getItemCount());

        menu(a, R.id.tvProductMenu, R.menu.product_menu, R.id.delete);
        assertNotNull(dialog(a, "confirmDeleteProduct"));
        click(a, "confirmDeleteProduct", R.id.button_yes);
        // Answering yes removes the product from both the list and the view model.
        assertEquals(0, list(a).getAdapter().getItemCount());
        assertTrue(vm.getProductsFromCurrentUser().getValue().isEmpty());
    }
}
