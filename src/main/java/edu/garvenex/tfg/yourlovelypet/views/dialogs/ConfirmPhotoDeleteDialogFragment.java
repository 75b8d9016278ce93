package edu.garvenex.tfg.yourlovelypet.views.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import edu.garvenex.tfg.yourlovelypet.R;
import edu.garvenex.tfg.yourlovelypet.databinding.FragmentConfirmPhotoDeleteDialogBinding;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;

/**
 * Fragment dialog to confirm if the user wants to delete an existing photo
 *
 * Asks the user to confirm deleting one pet photo. On success it leaves the photo screen and
 * opens that pet's gallery.
 */
public class ConfirmPhotoDeleteDialogFragment extends DialogFragment {

    private static final String TAG = "[ConfirmPhotoDelete]";

    // Binding
    private FragmentConfirmPhotoDeleteDialogBinding binding;

    // ViewModel
    private MainViewModel mainViewModel;

    private static final String ARG1 = "imageUrl";
    private static final String ARG2 = "petId";

    private String imageUrl;
    private String petId;

    public ConfirmPhotoDeleteDialogFragment() {
        // Required empty public constructor
    }

    /**
     * param1 is the image URL and param2 the pet id. Keeping them in the arguments Bundle lets
     * them survive fragment recreation.
     */
    public static ConfirmPhotoDeleteDialogFragment newInstance(String param1, String param2) {
        ConfirmPhotoDeleteDialogFragment fragment = new ConfirmPhotoDeleteDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG1, param1);
        args.putString(ARG2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, imageUrl and petId stay null.
        if (getArguments() != null) {
            // Receive the arguments that contains the image url and pet id
            imageUrl = getArguments().getString(ARG1);
            petId = getArguments().getString(ARG2);
            Log.d(TAG, "Receive imageUrl: " + imageUrl);
            Log.d(TAG, "Receive petId: " + petId);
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
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_bg_white);
        }

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Initialize the binding variable
        binding = FragmentConfirmPhotoDeleteDialogBinding.inflate(getLayoutInflater(), container, false);

        // Set variables from binding
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        // Inflate the layout for this fragment
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listen the image deleted success and perform navigation to pet gallery fragment
        mainViewModel.getDeleteImageSuccess().observe(
                getViewLifecycleOwner(),
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean deleted) {
                        // This LiveData lives in the activity-scoped ViewModel and redelivers its
                        // last value to new observers. The flag is therefore reset before anything
                        // else; otherwise a later dialog would act on an old success straight
                        // away.
                        if (deleted != null && deleted) {
                            Log.d(TAG, "Image deleted from firestorage and firestore");

                            // Reset the value of the LiveData to avoid loops
                            mainViewModel.resetDeleteImageSuccess();

                            // Show the message to the user
                            Toast.makeText(getContext(), "Image deleted", Toast.LENGTH_SHORT).show();

                            // Navigate to the pet gallery
                            NavController navController = Navigation.findNavController((AppCompatActivity) requireContext(), R.id.main);
                            // The inclusive pop removes the photo screen and everything above it
                            // before the gallery is opened.
                            navController.popBackStack(R.id.photoFragment, true);
                            Bundle args = new Bundle();
                            // Same key string as ARG2.
                            args.putString("petId", petId);
                            navController.navigate(R.id.galleryFragment, args);

                            // Close the fragment
                            dismiss();
                        }
                    }
                }
        );

        // Listen if the image has not been deleted from firestore
        mainViewModel.getDeleteImageError().observe(
                getViewLifecycleOwner(),
                new Observer<String>() {
                    @Override
                    public void onChanged(String errorMessage) {
                        // On error the dialog stays open, so the user can press Yes again.
                        if (errorMessage != null) {
                            Log.d(TAG, "Error deleting image: " + errorMessage);

                            // Reset the value of the LiveData to avoid loops
                            mainViewModel.resetDeleteImageError();

                            // Show the error to the user
                            Toast.makeText(getContext(), "Error deleting image, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

        // Set listener to "yes" button
        binding.buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button does not dismiss. The dialog closes only from the success observer
                // once the deletion is reported.
                Log.d(TAG, "Request to delete image with url: " + imageUrl);
                // Call ViewModel's method to delete the image from firestorage and firestore
                mainViewModel.deleteImage(petId, imageUrl);
            }
        });

        // Set listener to "no" button
        binding.buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Just close the dialog
                dismiss();
            }
        });
    }
}
