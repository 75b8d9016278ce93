/*
 * Displays one image by URL and offers two actions on it for the given pet. Delete goes through a
 * confirmation dialog; making it the profile image is requested at once. The outcome of the
 * profile update comes back through a success LiveData on the shared view model, which this screen
 * observes to show a toast.
 */
package edu.garvenex.tfg.yourlovelypet.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;

import edu.garvenex.tfg.yourlovelypet.R;
import edu.garvenex.tfg.yourlovelypet.databinding.FragmentPhotoBinding;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;
import edu.garvenex.tfg.yourlovelypet.views.dialogs.ConfirmPhotoDeleteDialogFragment;

/**
 * One photo (arguments "imageUrl", "petId"): delete it, or make it the pet's profile image.
 */
public class PhotoFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentPhotoBinding binding = FragmentPhotoBinding.inflate(inflater, container, false);
        MainViewModel mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        String imageUrl = requireArguments().getString("imageUrl");
        String petId = requireArguments().getString("petId");

        // Glide ties the load to this fragment's lifecycle, so the request ends with the fragment.
        Glide.with(this).load(imageUrl).into(binding.imagePhoto);
        binding.buttonDeletePhoto.setOnClickListener(v -> ConfirmPhotoDeleteDialogFragment
                .newInstance(imageUrl, petId)
                .show(requireActivity().getSupportFragmentManager(), "confirmDeletePhoto"));
        // Unlike delete, this action has no confirmation step; the view model call runs on the
        // click.
        binding.buttonProfileImage.setOnClickListener(v ->
                mainViewModel.updateProfileImage(petId, imageUrl));
        // Nothing else reports this result: reset it after the toast so it shows once
        mainViewModel.getUpdateProfileImageSuccess().observe(getViewLifecycleOwner(), done -> {
            // The value is a Boolean that may be null; null and false are both ignored.
            if (done != null && done) {
                mainViewModel.resetUpdateProfileImageSuccess();
                Toast.makeText(requireContext(), R.string.fr_profile_image_updated,
                        Toast.LENGTH_SHORT).show();
            }
        });
        return binding.getRoot();
    }
}
