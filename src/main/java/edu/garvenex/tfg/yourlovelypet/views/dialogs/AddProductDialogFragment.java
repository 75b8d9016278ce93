package edu.garvenex.tfg.yourlovelypet.views.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import edu.garvenex.tfg.yourlovelypet.R;
import edu.garvenex.tfg.yourlovelypet.databinding.FragmentAddProductDialogBinding;
import edu.garvenex.tfg.yourlovelypet.model.Pet;
import edu.garvenex.tfg.yourlovelypet.model.Product;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Fragment dialog to show and handle the inputs for the user to add a new
 * product.
 *
 * Adds a product for one of the current user's pets. The new Product is handed to the
 * activity-scoped MainViewModel, and the dialog closes only when every field passes
 * validation.
 */
public class AddProductDialogFragment extends DialogFragment {

    private static final String TAG = "[AddProduct]";

    // Binding
    private FragmentAddProductDialogBinding binding;

    // ViewModel
    private MainViewModel mainViewModel;

    // User's pets
    private List<Pet> userPets;
    private ArrayAdapter<String> userPetsAdapter;

    // AutoCompleteTextViews
    private AutoCompleteTextView autoCompletePets;
    private AutoCompleteTextView autoCompleteProductUnits;

    // Required empty constructor
    public AddProductDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Create and get the dialog
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // If dialog window exists, set background and customize it
        if (dialog.getWindow() != null) {
            // The drawable resource set on the next line replaces this one, so that resource is
            // the background the window ends up with.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_bg_heaven);
        }

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Initialize the binding variable
        binding = FragmentAddProductDialogBinding.inflate(getLayoutInflater(), container, false);

        // Set global variables from binding
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // Both pickers are kept as fields so the click listeners and the pet observer can reach
        // them after this method returns.
        autoCompleteProductUnits = binding.editUnits;
        autoCompletePets = binding.editPet;

        // Inflate the layout for this fragment
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set listener to show the picker with the user's pet list
        binding.editPet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompletePets.showDropDown();
            }
        });

        // Set listener to show the picker with the product's units list
        binding.editUnits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompleteProductUnits.showDropDown();
            }
        });

        // Set listener to "create a new product button"
        binding.buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get the entered inputs
                String productName = binding.editName.getEditableText().toString();
                String productPetName = binding.editPet.getEditableText().toString();
                // Null when the text matches none of the loaded pets. TextUtils.isEmpty treats
                // null as empty, so validateFields then flags the pet field.
                String productPetId = getPetIdByName(productPetName);
                String productDaily = binding.editDaily.getEditableText().toString();
                String productUnits = binding.editUnits.getEditableText().toString();
                String productInitQuantity = binding.editInitQuantity.getEditableText().toString();
                // Must run before validation, which checks the converted value rather than the
                // text shown to the user.
                String productUnitsInEnglish = convertToEnglish(productUnits);

                // Validate the entered inputs and create the product
                if (validateFields(productName, productPetId, productDaily, productUnitsInEnglish, productInitQuantity)) {
                    // Get the current date
                    Calendar calendar = Calendar.getInstance();
                    // Dates are stored as day/month/year with two-digit day and month. For
                    // example, day 5 of month 3 gives "05/03/" followed by the four-digit year.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    String currentDate = dateFormat.format(calendar.getTime());

                    // Create the new product
                    Product product = new Product(productPetId, productName, productUnitsInEnglish, productDaily, productInitQuantity, currentDate);

                    // Reached only after every check passes. On failure the dialog stays open with
                    // an error on the first bad field.
                    Log.d(TAG, "Request to add a new product with name: " + productName);
                    // Call ViewModel's method to create the new product
                    mainViewModel.addProduct(product);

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

        // Set the list of pets to use in the autocomplet
        setupPetsAutoComplete();
    }

    /**
     * Method to set the list of pets to use in the autocomplet
     */
    private void setupPetsAutoComplete() {
        // Observed with the view's lifecycle, so updates stop once the dialog view is destroyed.
        // Each new list replaces userPets and rebuilds the adapter, which keeps the dropdown names
        // and the name-to-id lookup in step.
        mainViewModel.getPetsFromCurrentUser().observe(
                getViewLifecycleOwner(),
                new Observer<List<Pet>>() {
                    @Override
                    public void onChanged(List<Pet> pets) {
                        // Populate the list of strings with the pet names
                        userPets = pets;
                        List<String> petNames = new ArrayList<>();
                        for (Pet pet : pets) {
                            petNames.add(pet.getPetName());
                        }

                        // Create the ArrayAdapter to populate the dropdown items list
                        userPetsAdapter = new ArrayAdapter<>(
                                requireContext(),
                                R.layout.custom_dropdown_item, // Use the customized template
                                petNames
                        );
                        autoCompletePets.setAdapter(userPetsAdapter);
                    }
                }
        );
    }

    /***
     * Get the pet id by pet name from the list of pets
     *
     * @param petName the name of the pet to search
     * @return the pet id if found, otherwise null
     */
    private String getPetIdByName(String petName) {
        // Exact, case-sensitive match on the name. If two pets share a name, the first in the list
        // wins.
        for (Pet pet : userPets) {
            if (pet.getPetName().equals(petName)) {
                return pet.getId();
            }
        }
        return null;
    }

    /**
     * Input values validation
     *
     * @param productName
     * @param productPetId
     * @param productDaily
     * @param productInitQuantity
     * @param productUnitsInEnglish
     * @return false if any input value is not valid
     */
    private boolean validateFields(String productName, String productPetId, String productDaily, String productUnitsInEnglish, String productInitQuantity) {
        // Check if the product name is empty
        if (TextUtils.isEmpty(productName)) {
            // Checks run in field order and stop at the first failure, so only one field shows an
            // error at a time.
            binding.editName.setError(getString(R.string.addProduct_name_required));
            return false;
        }

        // Check if the pet value is empty
        if (TextUtils.isEmpty(productPetId)) {
            binding.editPet.setError(getString(R.string.addProduct_pet_required));
            return false;
        }

        // Check if the daily value is empty
        if (TextUtils.isEmpty(productDaily)) {
            binding.editDaily.setError(getString(R.string.addProduct_daily_required));
            return false;
        }

        // Check if the daily is a number
        try {
            // Only checks that the text parses. The parsed value is discarded and the original
            // string is what gets stored. parseDouble trims surrounding whitespace and accepts
            // forms such as "1e3", but rejects a comma decimal like "2,5".
            Double.parseDouble(productDaily);
        } catch (NumberFormatException e) {
            binding.editDaily.setError(getString(R.string.addProduct_daily_number));
            return false;
        }

        // Check if the initQuantity value is empty
        if (TextUtils.isEmpty(productInitQuantity)) {
            binding.editInitQuantity.setError(getString(R.string.addProduct_init_quantity_required));
            return false;
        }

        // Check if the initQuantity is a number
        try {
            Double.parseDouble(productInitQuantity);
        } catch (NumberFormatException e) {
            binding.editInitQuantity.setError(getString(R.string.addProduct_init_quantity_number));
            return false; // Inválido si no es un número
        }

        // Check if the units value is empty
        if (TextUtils.isEmpty(productUnitsInEnglish)) {
            binding.editUnits.setError(getString(R.string.addProduct_units));
            return false;
        }

        return true;
    }

    /***
     * Convert the unit associated to a product from the app's language to English
     *
     * @param bilingualUnits the units in the app's language
     * @return the unit in English
     */
    private String convertToEnglish(String bilingualUnits) {
        // "gramos" and "grams" both map to "grams". Any other text, including an empty field, maps
        // to "units".
        return switch (bilingualUnits) {
            case "gramos", "grams" -> "grams";
            default -> "units";
        };
    }
}
