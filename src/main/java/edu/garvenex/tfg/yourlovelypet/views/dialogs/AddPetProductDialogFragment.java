/*
 * Dialog that adds a product for one pet. It is created through newInstance with the pet's id and
 * collects the name, daily amount, units and initial quantity. On a valid add it builds a Product
 * stamped with today's date and passes it to the activity-scoped MainViewModel. The pet id travels
 * in the fragment arguments and is read back in onCreate, and the add button does nothing while
 * the id is missing.
 */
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
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import edu.garvenex.tfg.yourlovelypet.R;
import edu.garvenex.tfg.yourlovelypet.databinding.FragmentAddPetProductDialogBinding;
import edu.garvenex.tfg.yourlovelypet.model.Product;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AddPetProductDialogFragment extends DialogFragment {
    private static final String TAG = "[AddPetProduct]";
    /**
     * Key under which newInstance stores the pet id and onCreate reads it back.
     */
    private static final String ARG_PET_ID = "petId";
    private FragmentAddPetProductDialogBinding binding;
    private MainViewModel mainViewModel;
    private String petId;
    private AutoCompleteTextView autoCompleteProductUnits;

    // Empty constructor
    public AddPetProductDialogFragment() {
    }

    /**
     * The id goes into the argument bundle rather than a field, because arguments are kept when
     * the framework recreates the fragment through the no-argument constructor.
     */
    public static AddPetProductDialogFragment newInstance(String param) {
        AddPetProductDialogFragment fragment = new AddPetProductDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PET_ID, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments petId stays null, and the add button only logs an error.
        if (getArguments() != null) {
            petId = getArguments().getString(ARG_PET_ID);
            Log.d (TAG, "Receive petId: " + petId);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // getWindow can return null, so the custom background is applied only when a window
        // exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_bg_heaven);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentAddPetProductDialogBinding.inflate(getLayoutInflater(), container, false);

        // Initialize ViewModel
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        // This is the same view as binding.editUnits, kept so the click listener can open its
        // drop-down.
        autoCompleteProductUnits = binding.editUnits;

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Force AutoCompleteTextView showing drop down list when click in it
        binding.editUnits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompleteProductUnits.showDropDown();
            }
        });

        binding.buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Catches a fragment built without newInstance; in that case no field is read or
                // validated.
                if (petId == null) {
                    Log.e(TAG, "Error petId not received. Can't add a new product");
                    return;
                }

                String name = binding.editName.getEditableText().toString();
                String daily = binding.editDaily.getEditableText().toString();
                String units = binding.editUnits.getEditableText().toString();
                String initQuantity = binding.editInitQuantity.getEditableText().toString();

                // Convert to English productUnits before to validate
                String englishUnits = convertToEnglish(units);

                // Validate the fields
                if (validateFields(name, daily, englishUnits, initQuantity)) {

                    // The start date is the moment the product is added, written in the dd/MM/yyyy
                    // pattern that ProductAdapter parses to count the days since start.
                    Calendar calendar = Calendar.getInstance();

                    // Format the date in dd/MM/yyyy
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    String currentDate = dateFormat.format(calendar.getTime());

                    // Create new Product object
                    Product newProduct = new Product(petId, name, englishUnits, daily, initQuantity, currentDate);

                    Log.d(TAG, "Request to add a new product with name: " + name);

                    // Add new Product through mainViewModel
                    mainViewModel.addProduct(newProduct);

                    // Close the dialog
                    dismiss();
                }
            }
        });

        binding.buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close the dialog without add a new product
                dismiss();
            }
        });
    }

    /**
     * Checks the name, daily amount, initial quantity and then units, returning at the first
     * failure so only that field shows an error. Daily and initial quantity must parse as Java
     * doubles, so 2.5 passes and 2,5 fails.
     */
    private boolean validateFields(String name, String daily, String units, String initQuantity) {
        if (TextUtils.isEmpty(name)) {
            binding.editName.setError(getString(R.string.addProduct_name_required));
            return false;
        }

        if (TextUtils.isEmpty(daily)) {
            binding.editDaily.setError(getString(R.string.addProduct_daily_required));
            return false;
        } else {
            // Doble validation for daily, because it has to be a number, not a string
            try {
                // The parsed value is thrown away; this call only proves the text is a number.
                Double.parseDouble(daily);
            } catch (NumberFormatException e) {
                binding.editDaily.setError(getString(R.string.addProduct_daily_number));
                return false;
            }
        }

        if (TextUtils.isEmpty(initQuantity)) {
            binding.editInitQuantity.setError(getString(R.string.addProduct_init_quantity_required));
            return false;
        } else {
            // Doble validation for initQuantity, because it has to be a number, not a string
            try {
                Double.parseDouble(initQuantity);
            } catch (NumberFormatException e) {
                binding.editInitQuantity.setError(getString(R.string.addProduct_init_quantity_number));
                return false;
            }
        }

        if (TextUtils.isEmpty(units)) {
            binding.editUnits.setError(getString(R.string.addProduct_units));
            return false;
        }
        return true;
    }

    /**
     * Maps gramos or grams to grams. Any other text, matched exactly, becomes units.
     */
    private String convertToEnglish(String bilingualUnits) {
        switch (bilingualUnits) {
            case "gramos":
            case "grams":
                return "grams";
            default:
                return "units";
        }
    }

}
