/*
 * Shows one pet's image URLs in a three-column grid and lets the user pick an image to upload for
 * that pet. The grid is fed by observing the view model's gallery LiveData for the petId argument.
 * The upload button opens the system content picker, whose result arrives in upload(). upload()
 * passes the URI to the view model together with a storage folder built from the current user's id
 * and petId. petId is read in onCreateView, so upload relies on the view having been created
 * first.
 */
package edu.garvenex.tfg.yourlovelypet.views.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import edu.garvenex.tfg.yourlovelypet.databinding.FragmentGalleryBinding;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;
import edu.garvenex.tfg.yourlovelypet.views.adapters.PhotoAdapter;

import java.util.UUID;

/** A pet's photos (argument "petId") in a grid, and a button to upload a picked image. */
public class GalleryFragment extends Fragment {

    private MainViewModel mainViewModel;
    private String petId;
    /**
     * Registered when the fragment is constructed, because activity-result registration must
     * happen before the fragment is started; the picked URI is delivered to upload.
     */
    private final ActivityResultLauncher<String> pickImage =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::upload);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentGalleryBinding binding = FragmentGalleryBinding.inflate(inflater, container, false);
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        petId = requireArguments().getString("petId");

        PhotoAdapter adapter = new PhotoAdapter(petId, requireActivity());
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.recyclerView.setAdapter(adapter);
        mainViewModel.getGalleryFromUserPet(petId).observe(getViewLifecycleOwner(), urls -> {
            // Null gallery values are skipped, so the grid keeps its last list.
            if (urls != null) {
                adapter.setData(urls);
            }
        });

        // The MIME filter makes the picker offer images only.
        binding.buttonUpload.setOnClickListener(v -> pickImage.launch("image/*"));
        return binding.getRoot();
    }

    /** Stores the picked image as userId/petId/<random>.jpg; null means nothing was picked. */
    private void upload(Uri uri) {
        if (uri != null) {
            // Requires the current user to be loaded. For user u1 and pet p9, the folder is
            // "u1/p9/" and the name is a fresh UUID plus ".jpg", so repeated uploads never reuse a
            // name.
            String userId = mainViewModel.getCurrentUser().getValue().getId();
            mainViewModel.uploadImage(uri, petId, userId + "/" + petId + "/",
                    UUID.randomUUID() + ".jpg");
        }
    }
}
