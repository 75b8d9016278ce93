/*
 * Shows the products of the pet given by the petId argument. It reuses
 * ProductsFragment.showProducts for the list and its filtering, and opens the add-product dialog
 * for that same pet.
 */
package edu.garvenex.tfg.yourlovelypet.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import edu.garvenex.tfg.yourlovelypet.databinding.FragmentPetProductBinding;
import edu.garvenex.tfg.yourlovelypet.views.dialogs.AddPetProductDialogFragment;

/** The products of one pet (argument "petId"), and a button to add one for it. */
public class PetProductFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentPetProductBinding binding = FragmentPetProductBinding.inflate(inflater, container, false);
        String petId = requireArguments().getString("petId");
        // A non-null petId narrows the list to this pet's products; ProductsFragment passes null
        // to show all of them.
        ProductsFragment.showProducts(this, binding.recyclerView, petId);
        // newInstance carries petId into the dialog.
        binding.buttonAddPetProduct.setOnClickListener(v -> AddPetProductDialogFragment.newInstance(petId)
                .show(requireActivity().getSupportFragmentManager(), "addPetProduct"));
        return binding.getRoot();
    }
}
