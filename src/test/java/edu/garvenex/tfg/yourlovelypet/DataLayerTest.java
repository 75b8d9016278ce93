/*
 * Robolectric tests that call the view models directly, without clicks. They cover sign-up and
 * login, including a wrong password and a duplicate email, and adding pets and products and
 * deleting a pet with its products. They also cover the image upload, profile-image and delete
 * cycle, and email and password changes that require the current password. Helpers build a
 * LoginViewModel for each login attempt and take the MainViewModel from a started main activity.
 * Asynchronous calls are followed by idle() before their LiveData is read.
 */
package edu.garvenex.tfg.yourlovelypet;

import static edu.garvenex.tfg.yourlovelypet.TestSupport.PASSWORD;
import static edu.garvenex.tfg.yourlovelypet.TestSupport.idle;
import static edu.garvenex.tfg.yourlovelypet.TestSupport.newEmail;
import static edu.garvenex.tfg.yourlovelypet.TestSupport.prefs;
import static edu.garvenex.tfg.yourlovelypet.TestSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.LiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import edu.garvenex.tfg.yourlovelypet.model.Pet;
import edu.garvenex.tfg.yourlovelypet.model.Product;
import edu.garvenex.tfg.yourlovelypet.utils.Result;
import edu.garvenex.tfg.yourlovelypet.viewModel.LoginViewModel;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModelFactory;
import edu.garvenex.tfg.yourlovelypet.viewModel.SignupViewModel;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A new view model for each attempt, so its result LiveData holds only that attempt.
     */
    private LoginViewModel login(String email, String password) {
        LoginViewModel vm = new LoginViewModel(app);
        vm.login(email, password);
        idle();
        return vm;
    }

    /**
     * Takes the activity's own view model, so the test sees the instance the screens use.
     */
    private static MainViewModel main(String userId) {
        return TestSupport.mainViewModel(TestSupport.startMain(userId).get());
    }

    /**
     * addPet is given a Pet without an id, so the id is found by name afterwards; names must
     * differ within one test, because the first match wins.
     */
    private static String addPet(MainViewModel vm, String name) {
        vm.addPet(new Pet(name, "Dog", "Lab", "10", "01/01/2020"));
        idle();
        for (Pet pet : vm.getPetsFromCurrentUser().getValue()) {
            if (pet.getPetName().equals(name)) return pet.getId();
        }
        // Fails the test when the added pet never appears in the list.
        throw new AssertionError("pet not listed: " + name);
    }

    @Test
    public void signUpLogInAndTheirFailures() {
        String email = newEmail();
        String userId = signUp("Ann", email);
        LoginViewModel ok = login(email, PASSWORD);
        assertTrue(ok.getLoginResult().getValue().isSuccess());
        assertEquals(userId, ok.getLoginResult().getValue().getUserId());
        assertEquals("Ann", ok.getUser().getValue().getUserName());
        // A successful login also saves the user id in preferences under "userId".
        assertEquals(userId, prefs().getString("userId", null));

        Result wrong = login(email, "wrong-pw").getLoginResult().getValue();
        assertFalse(wrong.isSuccess());
        assertNotNull(wrong.getError());

        // Signing up again with an email already in use must fail and leave the first account's
        // name unchanged.
        SignupViewModel again = new SignupViewModel();
        again.signup("Bob", email, PASSWORD, "en");
        idle();
        assertFalse(again.getSignupResult().getValue().isSuccess());
        assertNotNull(again.getSignupResult().getValue().getError());
        assertEquals("Ann", login(email, PASSWORD).getUser().getValue().getUserName());
    }

    @Test
    public void addedPetIsListedWithoutReload() {
        MainViewModel vm = main(signUp("Ann", newEmail()));
        String id = addPet(vm, "Rex");
        List<Pet> pets = vm.getPetsFromCurrentUser().getValue();
        assertEquals(1, pets.size());
        assertNotNull(id);
        // A new pet's profile image starts as "default".
        assertEquals("default", pets.get(0).getImageProfile());
    }

    @Test
    public void deletingPetRemovesItsProducts() {
        MainViewModel vm = main(signUp("Ann", newEmail()));
        String a = addPet(vm, "A");
        String b = addPet(vm, "B");
        vm.addProduct(new Product(a, "Food A", "kg", "1", "10", "01/01/2024"));
        vm.addProduct(new Product(b, "Food B", "kg", "1", "10", "01/01/2024"));
        idle();
        // Both products must exist before the delete, so the count after it is meaningful.
        assertEquals(2, vm.getProductsFromCurrentUser().getValue().size());
        // Deleting pet a must remove a's product and keep b's product.
        vm.deletePet(a);
        idle();
        List<Product> products = vm.getProductsFromCurrentUser().getValue();
        assertEquals(1, products.size());
        assertEquals(b, products.get(0).getPetId());
        assertNull(vm.getPetById(a));
    }

    @Test
    public void uploadedImageReachesGalleryBecomesProfileAndIsDeleted() throws Exception {
        String userId = signUp("Ann", newEmail());
        MainViewModel vm = main(userId);
        String petId = addPet(vm, "Rex");
        File picked = new File(app.getCacheDir(), "picked.png");
        // The bytes only give the file some content; the test checks paths and URLs, not image
        // data.
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        // The gallery LiveData is taken before the upload, which shows that the same object is
        // updated afterwards.
        LiveData<List<String>> gallery = vm.getGalleryFromUserPet(petId);
        vm.uploadImage(Uri.fromFile(picked), petId, userId + "/" + petId + "/", "a.png");
        idle();
        assertEquals(1, gallery.getValue().size());
        String url = gallery.getValue().get(0);
        // The object path appears with '/' encoded as %2F. For user u and pet p, the URL contains
        // "/o/u%2Fp%2Fa.png?alt=media".
        assertTrue(url, url.contains("/o/" + userId + "%2F" + petId + "%2Fa.png?alt=media"));
        // The URL's path names an existing local file, so in tests the uploaded image lands on
        // disk.
        assertTrue(new File(Uri.parse(url).getPath()).isFile());

        vm.updateProfileImage(petId, url);
        idle();
        // The profile image is stored as the file name only, not the full URL.
        assertEquals("a.png", vm.getPetById(petId).getImageProfile());

        vm.deleteImage(petId, url);
        idle();
        assertTrue(gallery.getValue().isEmpty());
        assertTrue(vm.getDeleteImageSuccess().getValue());
    }

    @Test
    public void emailAndPasswordChangesNeedTheCurrentPassword() {
        String email = newEmail();
        // Built through the factory without an activity; idle() lets the current user load before
        // it is read.
        MainViewModel vm = new MainViewModelFactory(app, signUp("Ann", email)).create(MainViewModel.class);
        idle();
        String newEmail = newEmail();
        // With a wrong current password, both changes must fail: the error values are set, the
        // success values stay null, the old login still works and the new email is refused.
        vm.updateUserEmail(vm.getCurrentUser().getValue(), newEmail, "wrong-pw");
        vm.updateUserPassword("wrong-pw", "newpass1");
        idle();
        assertNotNull(vm.getUpdateUserEmailError().getValue());
        assertNotNull(vm.getUpdateUserPasswordError().getValue());
        assertNull(vm.getUpdateUserEmailSuccess().getValue());
        assertNull(vm.getUpdateUserPasswordSuccess().getValue());
        assertTrue(login(email, PASSWORD).getLoginResult().getValue().isSuccess());
        assertFalse(login(newEmail, PASSWORD).getLoginResult().getValue().isSuccess());

        // The same calls with the right password must succeed: the cached user shows the new
        // email, and only the new credentials log in.
        vm.updateUserEmail(vm.getCurrentUser().getValue(), newEmail, PASSWORD);
        vm.updateUserPassword(PASSWORD, "newpass1");
        idle();
        assertTrue(vm.getUpdateUserEmailSuccess().getValue());
        assertTrue(vm.getUpdateUserPasswordSuccess().getValue());
        assertEquals(newEmail, vm.getCurrentUser().getValue().getUserEmail());
        assertTrue(login(newEmail, "newpass1").getLoginResult().getValue().isSuccess());
        assertFalse(login(email, PASSWORD).getLoginResult().getValue().isSuccess());
    }
}
