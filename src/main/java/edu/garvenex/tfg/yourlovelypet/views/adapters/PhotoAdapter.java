/*
 * Shows one pet's photos, given as URL strings, loading each into its row's image with Glide.
 * Tapping a photo navigates from the gallery to the photo screen, passing the tapped URL and the
 * pet id fixed at construction. setData swaps the whole list and redraws the rows. The context
 * must be an AppCompatActivity hosting a navigation view with id main.
 */
package edu.garvenex.tfg.yourlovelypet.views.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import edu.garvenex.tfg.yourlovelypet.R;
import edu.garvenex.tfg.yourlovelypet.databinding.PhotoRowBinding;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private static final String TAG = "[PhotoAdapter]";
    /**
     * These bundle keys carry the tapped URL and the adapter's pet id to the photo screen.
     */
    private static final String ARG1 = "imageUrl" ;
    private static final String ARG2 = "petId" ;

    private List<String> dataSet = new ArrayList<>();
    private Context context;
    /**
     * The same id goes with every photo in this adapter, since one adapter serves one pet's
     * gallery.
     */
    private String petId;

    public PhotoAdapter(String petId, Context context){
        this.context = context;
        this.petId = petId;
    }


    /**
     * Keeps the given list as dataSet and rebinds every visible row.
     */
    public void setData(List<String> photos){
        dataSet = photos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhotoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        PhotoRowBinding recyclerRowBinding =
                PhotoRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new PhotoAdapter.ViewHolder(recyclerRowBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoAdapter.ViewHolder viewHolder, int position) {
        String imageUrl = dataSet.get(position);
        // Loading into the same ImageView replaces any earlier Glide request on it, so a reused
        // row does not keep showing the previous photo.
        Glide.with(context)
                .load(imageUrl)
                .into(viewHolder.getIvPhoto());
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private PhotoRowBinding recyclerRowBinding;
        private ImageView ivPhoto;

        public ViewHolder(PhotoRowBinding recyclerRowBinding) {
            super(recyclerRowBinding.getRoot());
            this.recyclerRowBinding = recyclerRowBinding;
            ivPhoto = recyclerRowBinding.imageView;
            ivPhoto.setOnClickListener(this);
        }

        public ImageView getIvPhoto() {
            return ivPhoto;
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time; NO_POSITION, given while the row is removed or
            // awaiting layout, means the tap is ignored.
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                String imageUrl = dataSet.get(position);
                Bundle bundle = new Bundle();
                bundle.putString(ARG1, imageUrl);
                bundle.putString(ARG2, petId);
                Log.d(TAG, "Go to photo fragment. Click detected over image: " + imageUrl);
                NavController navController = Navigation.findNavController((AppCompatActivity) context, R.id.main);
                navController.navigate(R.id.action_galleryFragment_to_photoFragment, bundle);
            }
        }
    }
}
