/*
 * Dialog that collects a new pet's name, animal type, breed, weight and birthdate and, once they
 * are valid, hands a Pet to the activity-scoped MainViewModel and closes. onCreateView inflates
 * the binding and fetches the view model, and onViewCreated then wires the listeners, so the
 * binding exists before any click. A tap on the animal field shows its drop-down, and the
 * birthdate field opens a date picker that writes dd/MM/yyyy text. The add button turns the animal
 * label into English, checks the fields in order and stops at the first error.
 */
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
import edu.garvenex.tfg.yourlovelypet.databinding.FragmentAddPetDialogBinding;
import edu.garvenex.tfg.yourlovelypet.model.Pet;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AddPetDialogFragment extends DialogFragment {

    private FragmentAddPetDialogBinding binding;
    private MainViewModel mainViewModel;
    /**
     * This is the same view as binding.editPetAnimal, kept so the click listener can open its
     * drop-down.
     */
    private AutoCompleteTextView autoCompletePetType;
    private static final String TAG = "[AddPet]";

    /**
     * The framework recreates fragments through this no-argument constructor, so it has to stay
     * public.
     */
    public AddPetDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // getWindow can return null, so the background is set only when a window exists; the
        // drawable resource is what the window ends up showing.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_bg_heaven);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Initialize binding
        binding = FragmentAddPetDialogBinding.inflate(getLayoutInflater(), container, false);

        // Initialize ViewModel with the parent Activity's scope
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        autoCompletePetType = binding.editPetAnimal;

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Force AutoCompleteTextView showing drop down list when click in it
        binding.editPetAnimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompletePetType.showDropDown();
            }
        });

        // Listener to show DatePickerDialog when clicking on the birthdate field
        binding.editPetBirthdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });

        binding.buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All fields are read as text. The weight stays a string that is only checked to
                // be numeric, and the birthdate is whatever dd/MM/yyyy text the picker wrote.
                String petName = binding.editPetName.getEditableText().toString();
                String petAnimal = binding.editPetAnimal.getEditableText().toString();
                String petBreed = binding.editPetBreed.getEditableText().toString();
                String petWeight = binding.editPetWeight.getEditableText().toString();
                String petBirthdate = binding.editPetBirthdate.getEditableText().toString();

                // Convert to English petAnimal before to validate
                String englishPetAnimal = convertToEnglish(petAnimal);

                // Validate the fields
                if (validateFields(petName, englishPetAnimal, petBreed, petWeight, petBirthdate)) {

                    // Create new Pet object
                    Pet newPet = new Pet(petName, englishPetAnimal, petBreed, petWeight, petBirthdate);

                    Log.d(TAG, "Request to add a new pet with name: " + petName);

                    // Add new Pet through mainViewModel
                    mainViewModel.addPet(newPet);

                    // Close the dialog
                    dismiss();
                }
            }
        });

        binding.buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close the dialog without add a new pet
                dismiss();
            }
        });
    }

    /**
     * Checks run in a fixed order and return at the first failure, so only that field shows an
     * error, and later fields are not checked until it passes. The weight must parse as a Java
     * double: 4.5 passes, but 4,5 fails and shows the invalid-weight error.
     */
    private boolean validateFields(String petName, String petAnimal, String petBreed, String petWeight, String petBirthdate) {
        if (TextUtils.isEmpty(petName)) {
            binding.editPetName.setError(getString(R.string.addPet_error_pet_name_required));
            return false;
        }

        if (TextUtils.isEmpty(petAnimal)) {
            binding.editPetAnimal.setError(getString(R.string.addPet_error_pet_animal_required));
            return false;
        }

        if (TextUtils.isEmpty(petBreed)) {
            binding.editPetBreed.setError(getString(R.string.addPet_error_pet_breed_required));
            return false;
        }

        if (TextUtils.isEmpty(petWeight)) {
            binding.editPetWeight.setError(getString(R.string.addPet_error_pet_weight_required));
            return false;
        } else {
            // Doble validation for petWeight, because it has to be a number, not a string
            try {
                // The parsed value is thrown away; this call only proves the text is a number.
                Double.parseDouble(petWeight);
            } catch (NumberFormatException e) {
                binding.editPetWeight.setError(getString(R.string.addPet_error_pet_weight_invalid));
                return false;
            }
        }

        if (TextUtils.isEmpty(petBirthdate)) {
            binding.editPetBirthdate.setError(getString(R.string.addPet_error_pet_birthdate_required));
            return false;
        }

        return true;
    }

    /**
     * Maps the Spanish or English label of each known animal to its English form. Matching is
     * exact, so any text outside these eight labels, including a difference in case or spacing,
     * becomes Other.
     */
    private String convertToEnglish(String bilingualPetAnimal) {
        switch (bilingualPetAnimal) {
            case "Perro":
            case "Dog":
                return "Dog";
            case "Gato":
            case "Cat":
                return "Cat";
            case "Pájaro":
            case "Bird":
                return "Bird";
            case "Pez":
            case "Fish":
                return "Fish";
            default:
                return "Other";
        }
    }

    /**
     * Opens a themed picker preset to today's date and writes the chosen day into the birthdate
     * field as dd/MM/yyyy.
     */
    private void showDatePickerDialog() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(requireContext(), R.style.CustomDatePickerDialogTheme,
                (view, selectedYear, selectedMonth, selectedDayOfMonth) -> {

                    // Set the date selected in the calendar
                    Calendar selectedDate = Calendar.getInstance();
                    // Months are zero-based in both the picker and Calendar, so the value passes
                    // through unchanged. The time of day left over from getInstance is dropped by
                    // the date-only format.
                    selectedDate.set(selectedYear, selectedMonth, selectedDayOfMonth);

                    // Format the date in dd/MM/yyyy
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    String selectedDateString = dateFormat.format(selectedDate.getTime());

                    // Mostrar la fecha seleccionada en el campo de texto
                    binding.editPetBirthdate.setText(selectedDateString);
                }, year, month, day);

        datePickerDialog.show();
    }
}
