/*
 * Lists the current user's pets and opens the add-pet dialog. The activity-scoped view model
 * supplies a LiveData of pets, and the adapter is refilled from each non-null value. The dialog is
 * shown through the activity's fragment manager under the tag "addPet".
 */
package edu.garvenex.tfg.yourlovelypet.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import edu.garvenex.tfg.yourlovelypet.databinding.FragmentHomeBinding;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;
import edu.garvenex.tfg.yourlovelypet.views.adapters.PetAdapter;
import edu.garvenex.tfg.yourlovelypet.views.dialogs.AddPetDialogFragment;

/** Start screen: the user's pets, and a button to add one. */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentHomeBinding binding = FragmentHomeBinding.inflate(inflater, container, false);
        // Scoped to the activity, so the pet list is the same one other screens of the activity
        // see.
        MainViewModel mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        PetAdapter adapter = new PetAdapter(mainViewModel, requireActivity());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        // Bound to the view lifecycle, so updates stop when the view is destroyed and never reach
        // the adapter of an old view.
        mainViewModel.getPetsFromCurrentUser().observe(getViewLifecycleOwner(), pets -> {
            // Null values are ignored, so the list keeps its previous contents.
            if (pets != null) {
                adapter.setData(pets);
            }
        });

        binding.buttonAddPet.setOnClickListener(v -> new AddPetDialogFragment()
                .show(requireActivity().getSupportFragmentManager(), "addPet"));
        return binding.getRoot();
    }
}
