/*
 * Checks the pet dialogs of MainActivity: deleting and editing a pet from its row menu, and adding
 * one through the add dialog. The evidence is the view model's pet list and the text of the first
 * row. Screen, dialog and list helpers come from DialogsTest. Pets are either seeded straight
 * through MainViewModel.addPet or typed into dialog fields.
 */
package edu.garvenex.tfg.yourlovelypet;

import static edu.garvenex.tfg.yourlovelypet.DialogsTest.click;
import static edu.garvenex.tfg.yourlovelypet.DialogsTest.in;
import static edu.garvenex.tfg.yourlovelypet.DialogsTest.list;
import static edu.garvenex.tfg.yourlovelypet.DialogsTest.main;
import static edu.garvenex.tfg.yourlovelypet.DialogsTest.menu;
import static edu.garvenex.tfg.yourlovelypet.DialogsTest.row;
import static edu.garvenex.tfg.yourlovelypet.TestSupport.mainViewModel;
import static edu.garvenex.tfg.yourlovelypet.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import edu.garvenex.tfg.yourlovelypet.model.Pet;
import edu.garvenex.tfg.yourlovelypet.views.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PetDialogsTest {

    private static MainActivity withDog(String name) {
        MainActivity a = main(name);
        // Seeds the pet through the shared view model rather than through the dialog; idle() then
        // lets the stored list reach the list before its row count is checked.
        mainViewModel(a).addPet(new Pet("Rex", "Dog", "Lab", "10", "01/01/2020"));
        idle();
        assertEquals(1, list(a).getAdapter().getItemCount());
        return a;
    }

    private static String rowText(MainActivity a, int id) {
        // Always reads row 0, so callers rely on exactly one pet being shown.
        return ((TextView) row(a, 0).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void deletePetFromRowMenu() {
        MainActivity a = withDog("Dee");
        menu(a, R.id.tvPetMenu, R.menu.pet_menu, R.id.delete);
        click(a, "confirmDeletePet", R.id.button_yes);
        assertEquals(0, list(a).getAdapter().getItemCount());
        // Both the adapter and the view model's list must be empty, which shows that the delete
        // reached the stored data and not only the screen.
        assertTrue(mainViewModel(a).getPetsFromCurrentUser().getValue().isEmpty());
    }

    @Test
    public void editingOnlyTheNameKeepsDog() {
        MainActivity a = withDog("Eve");
        menu(a, R.id.tvPetMenu, R.menu.pet_menu, R.id.edit);
        // Only the name field is changed; the animal must survive in both the stored pet and the
        // row.
        in(a, "editPet", R.id.edit_pet_name).setText("Max");
        click(a, "editPet", R.id.buttonSave);

        Pet pet = mainViewModel(a).getPetsFromCurrentUser().getValue().get(0);
        assertEquals("Max", pet.getPetName());
        assertEquals("Dog", pet.getPetAnimal());
        assertEquals("Dog", rowText(a, R.id.tvPetAnimal));
    }

    @Test
    public void addPetChecksWeightAndStoresEnglishAnimal() {
        MainActivity a = main("Flo");
        a.findViewById(R.id.button_add_pet).performClick();
        idle();
        in(a, "addPet", R.id.edit_pet_name).setText("Toby");
        // The animal is typed as "Perro", but the test expects "Dog" both in storage and in the
        // row.
        in(a, "addPet", R.id.edit_pet_animal).setText("Perro");
        in(a, "addPet", R.id.edit_pet_breed).setText("Beagle");
        // A weight that is not a number must block the add, with an error on the weight field and
        // nothing stored; the same dialog is then resubmitted with "12.5", which must be accepted.
        in(a, "addPet", R.id.edit_pet_weight).setText("abc");
        in(a, "addPet", R.id.edit_pet_birthdate).setText("02/02/2022");
        click(a, "addPet", R.id.buttonAdd);
        assertEquals(a.getString(R.string.addPet_error_pet_weight_invalid),
                in(a, "addPet", R.id.edit_pet_weight).getError().toString());
        assertTrue(mainViewModel(a).getPetsFromCurrentUser().getValue().isEmpty());

        in(a, "addPet", R.id.edit_pet_weight).setText("12.5");
        click(a, "addPet", R.id.buttonAdd);
        List<Pet> pets = mainViewModel(a).getPetsFromCurrentUser().getValue();
        assertEquals(1, pets.size());
        assertEquals("Dog", pets.get(0).getPetAnimal());
        assertEquals("Dog", rowText(a, R.id.tvPetAnimal));
    }
}
