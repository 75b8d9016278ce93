package edu.garvenex.tfg.yourlovelypet.views.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import edu.garvenex.tfg.yourlovelypet.R;
import edu.garvenex.tfg.yourlovelypet.databinding.FragmentEditPetDialogBinding;
import edu.garvenex.tfg.yourlovelypet.model.Pet;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Fragment dialog to show and handle the inputs for the user to update/edit the information of an
 * existing pet.
 *
 * Edits an existing pet looked up by id in the activity-scoped MainViewModel. The fields are
 * pre-filled from that pet and written back through updatePet.
 */
public class EditPetDialogFragment extends DialogFragment {

    private static final String TAG = "[EditPetDialogFragment]";

    // Binding
    private FragmentEditPetDialogBinding binding;

    // ViewModel
    private MainViewModel mainViewModel;

    private static final String ARG_PET_ID = "petId";

    // Parameters
    private String receivedPetId;
    private Pet petToEdit;

    // AutoCompleteTextViews
    private AutoCompleteTextView autoCompletePetType;

    // Required empty constructor
    public EditPetDialogFragment() {
    }

    /**
     * Method to create a new instance of the fragment
     *
     * @param param1 : the id of the pet to edit received from last fragment
     * @return the fragment
     */
    public static EditPetDialogFragment newInstance(String param1) {
        // The pet id travels in the arguments Bundle so it survives fragment recreation.
        EditPetDialogFragment fragment = new EditPetDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PET_ID, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, receivedPetId stays null.
        if (getArguments() != null) {
            // Receive the arguments that contains the pet id from last fragment
            receivedPetId = getArguments().getString(ARG_PET_ID);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Create and get the dialog
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // If dialog window exists, set background and customize it
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_bg_heaven);
        }

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Initialize the binding variable
        binding = FragmentEditPetDialogBinding.inflate(getLayoutInflater(), container, false);

        // Set variables from binding
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        autoCompletePetType = binding.editPetAnimal;

        // Inflate the layout for this fragment
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Get the pet by its id from MainViewModel
        Log.d(TAG, "Loaded data to edit of pet: " + receivedPetId);
        // Looked up each time the view is created, so every field below is pre-filled from this
        // pet.
        petToEdit = mainViewModel.getPetById(receivedPetId);

        // Pre-load the pet info into the correspondly fields
        binding.editPetName.setText(petToEdit.getPetName());
        binding.editPetAnimal.setText(petToEdit.getPetAnimal());
        binding.editPetBreed.setText(petToEdit.getPetBreed());
        // Weight is kept as text throughout. It is shown and saved as the typed string, not as a
        // parsed number.
        binding.editPetWeight.setText(petToEdit.getPetWeight());
        binding.editPetBirthdate.setText(petToEdit.getPetBirthdate());

        // Set listener to show the date picker when the user touches the edittext
        binding.editPetBirthdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the date picker
                showDatePickerDialog();
            }
        });

        // Set listener to show the picker with a list of animals when the user touches the edittext
        binding.editPetAnimal.setOnClickListener(new View.OnClickListener() {
            // Clearing the text first keeps the current value from narrowing the list, so all
            // animal options appear in the dropdown.
            @Override
            public void onClick(View v) {
                // Delete prev text
                autoCompletePetType.setText("");
                // Show the dropdown
                autoCompletePetType.showDropDown();
            }
        });

        // Set listener to "save changes"" button
        binding.buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get the entered inputs
                String petName = binding.editPetName.getEditableText().toString();
                String petAnimal = binding.editPetAnimal.getEditableText().toString();
                String petBreed = binding.editPetBreed.getEditableText().toString();
                String petWeight = binding.editPetWeight.getEditableText().toString();
                String petBirthdate = binding.editPetBirthdate.getEditableText().toString();

                // Convert the content in spanish or english to english, just to avoid conflicts in
                // firestore when using these values
                String petAnimalEnglish = convertToEnglish(petAnimal);

                // Validate the entered inputs and update the information of the pet
                if (validateFields(petName, petAnimalEnglish, petBreed, petWeight, petBirthdate)) {
                    // Save updated information to the pet
                    petToEdit.setPetName(petName);
                    // The setters change the pet object returned by getPetById before it is passed
                    // to updatePet. They run only after all fields pass, so a failed check leaves
                    // the object untouched.
                    petToEdit.setPetAnimal(petAnimalEnglish);
                    petToEdit.setPetBreed(petBreed);
                    petToEdit.setPetWeight(petWeight);
                    petToEdit.setPetBirthdate(petBirthdate);

                    // Reached only with a valid form. Otherwise the dialog stays open showing the
                    // first error.
                    Log.d(TAG, "Request to update a pet with name: " + petName + " and id: " + petToEdit.getId());
                    // Call ViewModel's method to update the information of the pet
                    mainViewModel.updatePet(petToEdit);

                    // Close the fragment
                    dismiss();
                }
            }
        });

        // Set listener to "cancel" button
        binding.buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Just close the fragment
                dismiss();
            }
        });
    }

    /**
     * Input values validation
     *
     * @param petName
     * @param petAnimal
     * @param petWeight
     * @param petBirthdate
     * @param petBreed
     * @return false if any input value is not valid
     */
    private boolean validateFields(String petName, String petAnimal, String petBreed, String petWeight, String petBirthdate) {
        // Check if the pet name value is empty
        if (TextUtils.isEmpty(petName)) {
            // Checks run in field order and stop at the first failure, so only one field shows an
            // error at a time. Breed must also be non-empty.
            binding.editPetName.setError(getString(R.string.editPet_error_pet_name_required));
            return false;
        }

        // Check if the pet animal value is empty
        if (TextUtils.isEmpty(petAnimal)) {
            binding.editPetAnimal.setError(getString(R.string.editPet_error_pet_animal_required));
            return false;
        }

        // Check if the pet breed value is empty
        if (TextUtils.isEmpty(petBreed)) {
            binding.editPetBreed.setError(getString(R.string.editPet_error_pet_breed_required));
            return false;
        }

        // Check if the weight value is empty
        if (TextUtils.isEmpty(petWeight)) {
            binding.editPetWeight.setError(getString(R.string.editPet_error_pet_weight_required));
            return false;
        }

        // Check if the weight is a number
        try {
            // Only tests that the weight parses; the stored value is the original text.
            // parseDouble trims whitespace and accepts "1e3" or "NaN", but rejects a comma decimal
            // such as "4,5".
            Double.parseDouble(petWeight);
        } catch (NumberFormatException e) {
            binding.editPetWeight.setError(getString(R.string.editPet_error_pet_weight_invalid));
            return false; // Invalid if the weight is not a number
        }

        // Check if the birthday value is empty
        if (TextUtils.isEmpty(petBirthdate)) {
            binding.editPetBirthdate.setError(getString(R.string.editPet_error_pet_birthdate_required));
            return false; // Invalid if birthday is empty
        }

        return true;
    }

    /**
     * Mehtod to convert a value from spanish or english to english.
     *
     * @param bilingualPetAnimal the label in spanish or english
     * @return the text in english
     */
    private String convertToEnglish(String bilingualPetAnimal) {
        // The Spanish and English labels of the four animals map to specific values. Any other
        // text, including an empty field, becomes "Other".
        return switch (bilingualPetAnimal) {
            case "Perro", "Dog" -> "Dog";
            case "Gato", "Cat" -> "Cat";
            case "Pájaro", "Bird" -> "Bird";
            case "Pez", "Fish" -> "Fish";
            // If not any of the previous values, it will be "Other" in any language
            default -> "Other";
        };
    }

    /**
     * Method to show a date picker when the user want to enter/edit the pet birth date.
     */
    private void showDatePickerDialog() {
        // Obtain the current date
        final Calendar c = Calendar.getInstance();
        // The picker opens on today's date, not on the birthdate already in the field.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a DatePickerDialog instance
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                requireContext(),
                R.style.CustomDatePickerDialogTheme, // custom theme
                (view, selectedYear, selectedMonth, selectedDay) -> {
                    // Update the pet birthdate when selecting a date from the picker
                    Calendar selectedDate = Calendar.getInstance();
                    // selectedMonth is zero-based, the same as Calendar, so it is passed
                    // unchanged. Month index 2 is March and formats as "03".
                    selectedDate.set(selectedYear, selectedMonth, selectedDay);
                    // Transform date to dd/MM/yyyy string
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    // Produces day/month/year. For example, day 5 with month index 2 gives
                    // "05/03/" followed by the four-digit year.
                    String selectedDateString = dateFormat.format(selectedDate.getTime());
                    // Update the input text
                    binding.editPetBirthdate.setText(selectedDateString);
                },
                year,
                month,
                day
        );

        // Show the picker
        datePickerDialog.show();
    }
}
