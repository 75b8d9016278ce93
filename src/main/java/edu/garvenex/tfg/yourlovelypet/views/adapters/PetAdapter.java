/*
 * Shows the user's pets as rows in a RecyclerView, filling each row's name, animal type and
 * birthdate, plus an image that starts as a per-animal default drawable and may be replaced by a
 * stored profile photo whose URL the view model fetches. setData swaps the whole list and redraws
 * the rows. The row holder reads that same list by its current adapter position when a tap
 * arrives, so a tap acts on the pet shown now rather than the one bound first. Link icons and a
 * popup menu navigate from the home screen with the pet id in a bundle, or open edit and delete
 * dialogs keyed by that id. The context is cast to AppCompatActivity for navigation and dialogs,
 * so it must be one.
 */
package edu.garvenex.tfg.yourlovelypet.views.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import edu.garvenex.tfg.yourlovelypet.R;
import edu.garvenex.tfg.yourlovelypet.databinding.PetRowBinding;
import edu.garvenex.tfg.yourlovelypet.model.Pet;
import edu.garvenex.tfg.yourlovelypet.repository.FirestorageRepository;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;
import edu.garvenex.tfg.yourlovelypet.views.dialogs.ConfirmPetDeleteDialogFragment;
import edu.garvenex.tfg.yourlovelypet.views.dialogs.EditPetDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PetAdapter extends RecyclerView.Adapter<PetAdapter.ViewHolder> {
    private static final String TAG = "[PetAdapter]";
    /**
     * Starts empty so getItemCount returns 0 before the first setData call; setData then keeps the
     * given list itself as this field.
     */
    private List<Pet> dataSet = new ArrayList<>();
    private MainViewModel mainViewModel;
    private Context context;
    /**
     * A profile image value equal to this marks a pet with no stored photo, so onBindViewHolder
     * leaves the default drawable and starts no download.
     */
    private static final String DEFAULT = "default";

    public PetAdapter(MainViewModel mainViewModel, Context context){
        this.mainViewModel = mainViewModel;
        this.context = context;
    }


    /**
     * notifyDataSetChanged rebinds every visible row, because no per-item change is computed
     * between the old and new lists.
     */
    public void setData(List<Pet> pets){
         dataSet = pets;
         notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PetAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        PetRowBinding recyclerRowBinding = PetRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new PetAdapter.ViewHolder(recyclerRowBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull PetAdapter.ViewHolder viewHolder, int position) {
        // The position comes from RecyclerView and is always below getItemCount, so it indexes the
        // current dataSet.
        Pet pet = dataSet.get(position);

        viewHolder.getTvPetName().setText(pet.getPetName());
        viewHolder.getTvPetAnimal().setText(pet.getPetAnimal());
        viewHolder.getTvPetBirthdate().setText(pet.getPetBirthdate());
        String profileImage = pet.getImageProfile();
        int defaultId;

        // The match is exact and case-sensitive: "Cat" gives default_cat, while "cat" or "Hamster"
        // falls through to default_other. A null animal type would make the switch throw
        // NullPointerException.
        switch (pet.getPetAnimal()){
            case "Dog":
                defaultId = R.drawable.default_dog;
                break;
            case "Cat":
                defaultId = R.drawable.default_cat;
                break;
            case "Bird":
                defaultId = R.drawable.default_bird;
                break;
            case "Fish":
                defaultId = R.drawable.default_fish;
                break;
            default:
                defaultId = R.drawable.default_other;

        }

        // Set before any download, with the previous pet's load cancelled and its id replaced, so a
        // reused row never keeps the previous pet's image. It also stays as the final image when
        // there is no photo, the URI is null or the request fails.
        Glide.with(context).clear(viewHolder.getIvPetDefaultImage());
        viewHolder.itemView.setTag(pet.getId());
        viewHolder.getIvPetDefaultImage().setImageResource(defaultId);

        // Load the stored profile image only when the pet has one
        if(profileImage != null && !profileImage.equals(DEFAULT)){
            // Objects.requireNonNull throws NullPointerException if the view model has no current
            // user at bind time. The storage path is user id, pet id and file name joined by
            // slashes; for example, user "u1", pet "p7" and image "a.jpg" give "u1/p7/a.jpg".
            String userId = Objects.requireNonNull(mainViewModel.getCurrentUser().getValue()).getId();
            String petId = pet.getId();
            String path = userId + "/"  + petId + "/" + profileImage;

            // The URI arrives through the callback. A null result, an error or a row reused for
            // another pet meanwhile only leaves the default drawable in place.
            mainViewModel.getUrl(path, new FirestorageRepository.Callback<Uri>() {
                @Override
                public void onSuccess(Uri result) {
                    // petId was captured when this bind started, while the tag holds the id of the
                    // pet the row shows now. If the row was rebound to pet B before pet A's URL
                    // arrived, the tag is B, so A's photo is dropped instead of appearing on B's
                    // row.
                    if (result != null && petId.equals(viewHolder.itemView.getTag())) {
                        // The placeholder keeps the animal's default image visible while Glide
                        // downloads. The transforms run in order: the image is first cropped to
                        // fill the view, then its corners are rounded with a radius of 20 pixels.
                        RequestOptions options = new RequestOptions()
                                .placeholder(defaultId)
                                        .transform(new CenterCrop(), new RoundedCorners(20));

                        Glide.with(context)
                                .load(result)
                                .apply(options)
                                .into(viewHolder.getIvPetDefaultImage());
                    }
                }

                @Override
                public void onFailure(String error) {
                    Log.e(TAG, "Error downloading profile image of pet: " + petId + " : " + error);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Declared as an inner class so its listeners can read the adapter's dataSet and context. It
     * handles both the menu button tap and the popup's item clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
        /**
         * Replaced by a new menu on every tap of the menu button; it is only set in showMenu.
         */
        private PopupMenu popupMenu;
        private PetRowBinding recyclerRowBinding;
        private final TextView tvPetName;
        private final TextView tvPetAnimal;
        private final TextView tvPetBirthdate;
        private final ImageView ivPetDefaultImage;
        private final ImageButton menu;
        private final ImageButton linkToGallery;
        private final ImageView linkToCalendar;
        private final ImageView linkToPetProducts;
        private final ImageView linkToHealth;


        public ViewHolder(PetRowBinding recyclerRowBinding) {
            super(recyclerRowBinding.getRoot());
            this.recyclerRowBinding = recyclerRowBinding;
            tvPetName = recyclerRowBinding.tvPetName;
            tvPetAnimal = recyclerRowBinding.tvPetAnimal;
            tvPetBirthdate = recyclerRowBinding.tvPetBirthdate;
            ivPetDefaultImage = recyclerRowBinding.petDefaultImage;
            menu = recyclerRowBinding.tvPetMenu;
            // The menu button uses this holder's onClick, while the link icons below get their own
            // lambdas.
            menu.setOnClickListener(this);
            linkToGallery = recyclerRowBinding.toGallery;
            linkToCalendar = recyclerRowBinding.toCalendar;
            linkToPetProducts = recyclerRowBinding.toPetProducts;
            linkToHealth = recyclerRowBinding.toHealth;

            // Every link listener reads the position at tap time; getBindingAdapterPosition gives
            // NO_POSITION while the row is removed or awaiting a layout update, and the tap is
            // then ignored. Each listener sends the pet id under "petId" and differs from the
            // others only in its navigation action.
            linkToGallery.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    Bundle bundle = new Bundle();
                    bundle.putString("petId", dataSet.get(position).getId());
                    Log.d(TAG, "Sending petId: " + dataSet.get(position).getId() + " to gallery fragment");
                    // The NavController is looked up on the view with id main in the activity. All
                    // of these actions start at the home fragment, so they assume home is the
                    // current destination.
                    NavController navController = Navigation.findNavController((AppCompatActivity) context, R.id.main);
                    navController.navigate(R.id.action_homeFragment_to_galleryFragment, bundle);
                }
            });

            // Opens the calendar screen for the tapped pet.
            linkToCalendar.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    Bundle bundle = new Bundle();
                    bundle.putString("petId", dataSet.get(position).getId());
                    NavController navController = Navigation.findNavController((AppCompatActivity) context, R.id.main);
                    navController.navigate(R.id.action_homeFragment_to_calendarFragment, bundle);
                }
            });

            // Opens the pet products screen for the tapped pet.
            linkToPetProducts.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    Bundle bundle = new Bundle();
                    bundle.putString("petId", dataSet.get(position).getId());
                    NavController navController = Navigation.findNavController((AppCompatActivity) context, R.id.main);
                    navController.navigate(R.id.action_homeFragment_to_petProductFragment, bundle);
                }
            });

            // Opens the health screen for the tapped pet.
            linkToHealth.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    Bundle bundle = new Bundle();
                    bundle.putString("petId", dataSet.get(position).getId());
                    NavController navController = Navigation.findNavController((AppCompatActivity) context, R.id.main);
                    navController.navigate(R.id.action_homeFragment_to_healthFragment, bundle);
                }
            });
        }

        public TextView getTvPetName() {
            return tvPetName;
        }

        public TextView getTvPetAnimal() {
            return tvPetAnimal;
        }

        public TextView getTvPetBirthdate() {
            return tvPetBirthdate;
        }

        public ImageView getIvPetDefaultImage() {
            return ivPetDefaultImage;
        }

        @Override
        public void onClick(View view) {
            showMenu(view);
        }

        /**
         * Builds a fresh popup anchored to the tapped button from pet_menu, with this holder as
         * its item listener.
         */
        private void showMenu(View view){
            this.popupMenu = new PopupMenu(view.getContext(), view);
            this.popupMenu.inflate(R.menu.pet_menu);
            this.popupMenu.setOnMenuItemClickListener(this);
            this.popupMenu.show();
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Returns true when one of the three menu items is handled. It returns false when the
            // row has no position or the item id matches none of them, so the click is reported as
            // not consumed.
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {

                Pet petToEdit = dataSet.get(position);
                String petId = petToEdit.getId();
                if (item.getItemId() == R.id.edit) {
                    Log.d(TAG, "Clicked option edit at menu over pet with Id: " +
                            petId + " its name is: " + petToEdit.getPetName());
                    EditPetDialogFragment editPetDialogFragment = EditPetDialogFragment.newInstance(petId);
                    // The dialog gets only the pet id; the tag names it in the activity's fragment
                    // manager.
                    editPetDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "editPet");
                    return true;
                } else if (item.getItemId() == R.id.delete) {
                    Log.d(TAG, "Clicked option delete at menu over pet with Id: " +
                            petId + " its name is: " + petToEdit.getPetName());
                    // Deletion is not done here; the confirmation dialog receives the pet id and
                    // acts on it.
                    ConfirmPetDeleteDialogFragment confirmPetDeleteDialogFragment = ConfirmPetDeleteDialogFragment.newInstance(petId);
                    confirmPetDeleteDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(),
                            "confirmDeletePet");
                    return true;
                }  else if (item.getItemId() == R.id.image_profile) {
                    Log.d(TAG, "Clicked option image_profile at menu over pet with Id: " +
                            dataSet.get(position).getId() + " its name is: " +
                            dataSet.get(position).getPetName());
                    Bundle bundle = new Bundle();
                    bundle.putString("petId", petId);
                    NavController navController = Navigation.findNavController((AppCompatActivity) context, R.id.main);
                    navController.navigate(R.id.action_homeFragment_to_galleryFragment, bundle);
                    return true;
                }
            }
            return false;
        }
    }
}
