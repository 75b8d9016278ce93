/*
 * Walks the screens of MainActivity under Robolectric: the home pet list, products, a pet's
 * products, the photo gallery and photo page, the board, and the plain search, calendar and health
 * pages. Each test signs up a fresh user and starts Main with its id. It then moves by clicking
 * bottom-navigation items or row buttons, fills dialogs found by tag and checks the rows of the
 * current screen's RecyclerView. The current screen is the primary navigation fragment of the
 * NavHostFragment in R.id.main. Every click is followed by idle(), so navigation, dialogs and data
 * updates settle before the next lookup, and background data is seeded straight through
 * MainViewModel.
 */
package edu.garvenex.tfg.yourlovelypet;

import static edu.garvenex.tfg.yourlovelypet.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import edu.garvenex.tfg.yourlovelypet.model.Pet;
import edu.garvenex.tfg.yourlovelypet.model.Post;
import edu.garvenex.tfg.yourlovelypet.model.Product;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;
import edu.garvenex.tfg.yourlovelypet.views.MainActivity;
import edu.garvenex.tfg.yourlovelypet.views.adapters.PetAdapter;
import edu.garvenex.tfg.yourlovelypet.views.fragments.*;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The activity under test; start sets it and every helper below reads it, so start must run
     * first in each test.
     */
    private MainActivity a;

    private MainActivity start(String name) {
        return a = startMain(signUp(name, newEmail())).get();
    }

    private MainViewModel vm() {
        return mainViewModel(a);
    }

    /**
     * Adds a pet through the view model and returns the stored id found by name, or null if none
     * matches; if two pets share the name, the first in the list wins.
     */
    private String pet(String name, String animal) {
        vm().addPet(new Pet(name, animal, "mixed", "3", "01/02/2020"));
        idle();
        for (Pet p : vm().getPetsFromCurrentUser().getValue()) {
            if (p.getPetName().equals(name)) return p.getId();
        }
        return null;
    }

    private Fragment screen() {
        // Assumes R.id.main holds the NavHostFragment; its primary navigation fragment is the
        // screen now shown.
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void click(View v) {
        assertNotNull(v);
        v.performClick();
        idle();
    }

    private void click(int id) {
        // Looks in the bottom navigation first and only then in the current screen, so a screen
        // view that shares an id with a navigation item cannot be reached here.
        View v = a.findViewById(R.id.bottomNavigationView).findViewById(id);
        click(v != null ? v : screen().requireView().findViewById(id));
    }

    private DialogFragment dialog(String tag) {
        // Idles first so that a dialog shown by the last click is committed before the lookup;
        // returns null when no dialog has that tag.
        idle();
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void type(DialogFragment d, int id, String text) {
        ((TextView) d.getDialog().findViewById(id)).setText(text);
    }

    private RecyclerView list() {
        // Lays the list out before returning it, so the row lookups below find a view holder for
        // every position.
        return laidOut(screen().requireView().findViewById(R.id.recycler_view));
    }

    /** The row of the current list showing text, or null. */
    private View row(String text) {
        RecyclerView rv = list();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a position without a laid-out
            // view, which the layout done in list() prevents.
            View v = rv.findViewHolderForAdapterPosition(i).itemView;
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches contained text without regard to case, so this returns
            // the first row whose text includes text, even if that row's text only contains it.
            v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return v;
        }
        return null;
    }

    private TextView text(View row, int id) {
        return row.findViewById(id);
    }

    private static String daysAgo(int days) {
        // Today minus days, in the dd/MM/yyyy form the tests give pets and products; Calendar.add
        // rolls back across month and year ends, so days = 1 on the 1st gives the last day of the
        // previous month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(c.getTime());
    }

    /** From home, opens the gallery of petName, uploads a picked image and opens it; returns its URL. */
    private String uploadAndOpen(String petName, byte[] bytes) throws Exception {
        // Opens the gallery from the pet's row, then answers the ACTION_GET_CONTENT pick with a
        // file written to the cache directory.
        click(row(petName).findViewById(R.id.to_gallery));
        assertTrue(screen() instanceof GalleryFragment);
        click(R.id.button_upload);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File file = new File(a.getCacheDir(), "picked.jpg");
        Files.write(file.toPath(), bytes);
        // receiveResult delivers the result for that exact pick intent, so the upload starts from
        // the file's Uri.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        assertEquals(1, list().getAdapter().getItemCount());
        click(list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_view));
        assertTrue(screen() instanceof PhotoFragment);
        String url = screen().requireArguments().getString("imageUrl");
        // The opened photo's imageUrl must be a file Uri whose bytes equal the picked ones, so the
        // upload stored the same content.
        assertArrayEquals(bytes, Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()));
        return url;
    }

    @Test
    public void homeListsAPetAddedThroughItsDialog() {
        start("Ann");
        click(R.id.button_add_pet);
        DialogFragment d = dialog("addPet");
        type(d, R.id.edit_pet_name, "Misu");
        type(d, R.id.edit_pet_animal, "Cat");
        type(d, R.id.edit_pet_breed, "Siamese");
        type(d, R.id.edit_pet_weight, "4.5");
        type(d, R.id.edit_pet_birthdate, "03/04/2021");
        click(d.getDialog().findViewById(R.id.buttonAdd));
        assertNull(dialog("addPet"));
        View row = row("Misu");
        // The row is found by name, and its image must be the cat default drawable chosen from the
        // animal "Cat".
        assertNotNull(row);
        assertEquals("Cat", text(row, R.id.tvPetAnimal).getText().toString());
        ImageView image = row.findViewById(R.id.pet_default_image);
        assertEquals(R.drawable.default_cat, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void productsShowDaysLeftAndTheirColour() {
        start("Bea");
        String petId = pet("Rex", "Dog");
        click(R.id.products);
        assertTrue(screen() instanceof ProductsFragment);
        click(R.id.button_add_product);
        DialogFragment d = dialog("addProduct");
        type(d, R.id.edit_name, "Kibble");
        type(d, R.id.edit_pet, "Rex");
        type(d, R.id.edit_daily, "2");
        type(d, R.id.edit_units, "grams");
        type(d, R.id.edit_init_quantity, "10");
        click(d.getDialog().findViewById(R.id.buttonAdd));
        vm().addProduct(new Product(petId, "Bones", "units", "2", "10", daysAgo(1)));
        vm().addProduct(new Product(petId, "Pills", "units", "2", "10", daysAgo(4)));
        vm().addProduct(new Product(petId, "Milk", "units", "2", "10", daysAgo(6)));
        idle();
        String days = a.getString(R.string.days);
        // Every product holds 10 units used at 2 a day, which is 5 days in all, less the days
        // since its start. Kibble starts today and has 5, Bones has 5 − 1 = 4, Pills has 5 − 4 =
        // 1, and Milk has 5 − 6 = −1, which is shown as 0. The expected colours are dark blue at
        // 5, magenta at 4, and red at 1 and 0.
        Object[][] expected = {{"Kibble", 5, ContextCompat.getColor(a, R.color.darkBlue)},
                {"Bones", 4, Color.MAGENTA}, {"Pills", 1, Color.RED}, {"Milk", 0, Color.RED}};
        for (Object[] e : expected) {
            TextView left = text(row((String) e[0]), R.id.tvDaysOff);
            // The product name is used as the assertion message, so a failure names the row.
            assertEquals(e[0].toString(), e[1] + " " + days, left.getText().toString());
            assertEquals(e[0].toString(), e[2], left.getCurrentTextColor());
        }
        assertEquals("Rex", text(row("Kibble"), R.id.tvPetName).getText().toString());
        assertEquals("grams", text(row("Kibble"), R.id.tvProductUnits).getText().toString());
    }

    @Test
    public void petProductsAddsAProductForThatPetOnly() {
        start("Cid");
        String tomId = pet("Tom", "Cat");
        // A product for another pet is seeded, so the count of one below shows that the pet's page
        // lists only Tom's products.
        vm().addProduct(new Product(pet("Lia", "Dog"), "LiaFood", "units", "1", "9", daysAgo(0)));
        idle();
        click(row("Tom").findViewById(R.id.to_pet_products));
        assertTrue(screen() instanceof PetProductFragment);
        click(R.id.button_add_pet_product);
        DialogFragment d = dialog("addPetProduct");
        type(d, R.id.edit_name, "TomTreats");
        type(d, R.id.edit_daily, "1");
        type(d, R.id.edit_init_quantity, "5");
        click(d.getDialog().findViewById(R.id.buttonAdd));
        assertEquals(1, list().getAdapter().getItemCount());
        assertNotNull(row("TomTreats"));
        // No pet field was filled in the dialog, yet the new product must be tied to Tom through
        // the page it was added from.
        for (Product p : vm().getProductsFromCurrentUser().getValue()) {
            if (p.getName().equals("TomTreats")) assertEquals(tomId, p.getPetId());
        }
    }

    @Test
    public void galleryUploadsOpensAndDeletesAPhoto() throws Exception {
        start("Dan");
        pet("Kiwi", "Bird");
        String url = uploadAndOpen("Kiwi", new byte[]{1, 2, 3});
        // Confirming the delete must return to the gallery, empty it and remove the stored file.
        click(R.id.button_delete_photo);
        click(dialog("confirmDeletePhoto").getDialog().findViewById(R.id.buttonYes));
        assertTrue(screen() instanceof GalleryFragment);
        assertEquals(0, list().getAdapter().getItemCount());
        assertFalse(new File(Uri.parse(url).getPath()).exists());
    }

    @Test
    public void photoBecomesTheProfileImage() throws Exception {
        start("Eva");
        String petId = pet("Nemo", "Fish");
        String url = uploadAndOpen("Nemo", new byte[]{4, 5});
        click(R.id.button_profile_image);
        // The profile image is expected to be the file name: the URL's last path segment with
        // everything up to its last '/' removed.
        assertEquals(Uri.parse(url).getLastPathSegment().replaceAll(".*/", ""),
                vm().getPetById(petId).getImageProfile());
        assertEquals(a.getString(R.string.fr_profile_image_updated), ShadowToast.getTextOfLatestToast());
        // A row shows Nemo, then is reused for Dory before Nemo's photo URL comes back.
        pet("Dory", "Cat");
        click(R.id.home);
        RecyclerView rv = list();
        PetAdapter adapter = (PetAdapter) rv.getAdapter();
        // The holder is created directly from the adapter and bound by position, so both binds
        // land on the same views without scrolling.
        PetAdapter.ViewHolder h = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(h, rv.getChildAdapterPosition(row("Nemo")));
        adapter.bindViewHolder(h, rv.getChildAdapterPosition(row("Dory")));
        idle();
        ImageView image = h.itemView.findViewById(R.id.pet_default_image);
        // Dory is a Cat, so the holder must end with the cat default rather than Nemo's photo.
        assertEquals(R.drawable.default_cat, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void boardPostsAndShowsReplies() {
        start("Flo");
        click(R.id.board);
        // A random title keeps this post apart from posts that other tests may have stored.
        String title = "T" + UUID.randomUUID();
        click(R.id.button_new_post);
        DialogFragment d = dialog("newPost");
        type(d, R.id.edit_post_title, title);
        type(d, R.id.edit_post_body, "Hello all");
        click(d.getDialog().findViewById(R.id.send));
        View row = row(title);
        assertEquals("Flo", text(row, R.id.postAuthor).getText().toString());
        String postId = null;
        for (Post p : vm().getPosts().getValue()) {
            if (p.getTitle().equals(title)) postId = p.getId();
        }
        // Two replies carry the new post's id as their last argument; the third carries "root" and
        // must not be counted.
        vm().addPost(new Post("R1" + title, "Gus", "01/01/2024", "b", postId));
        vm().addPost(new Post("R2" + title, "Gus", "01/01/2024", "b", postId));
        vm().addPost(new Post("Other" + title, "Gus", "01/01/2024", "b", "root"));
        idle();
        TextView replies = text(row(title), R.id.replies);
        // The replies label must read post_count_replies formatted with 2, and clicking it must
        // list just those two replies.
        assertEquals(a.getString(R.string.post_count_replies, 2), replies.getText().toString());
        click(replies);
        assertEquals(2, list().getAdapter().getItemCount());
        assertNotNull(row("R1" + title));
        assertNotNull(row("R2" + title));
    }

    @Test
    public void searchCalendarAndHealthArePlainScreens() {
        start("Gil");
        String petId = pet("Bo", "Other");
        click(R.id.search);
        // These pages' root view is a single TextView holding their title.
        assertEquals(a.getString(R.string.fr_search_title), ((TextView) screen().requireView()).getText().toString());
        click(R.id.home);
        click(row("Bo").findViewById(R.id.to_calendar));
        assertEquals(a.getString(R.string.fr_calendar_title), ((TextView) screen().requireView()).getText().toString());
        // The calendar page receives the pet's id through its navigation arguments.
        assertEquals(petId, screen().requireArguments().getString("petId"));
        click(R.id.home);
        click(row("Bo").findViewById(R.id.to_health));
        assertEquals(a.getString(R.string.fr_health_title), ((TextView) screen().requireView()).getText().toString());
    }
}
