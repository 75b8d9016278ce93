/*
 * Shows each product of a pet as a RecyclerView row with the pet name, product name, daily amount,
 * units and an estimate of the days of stock left, coloured by urgency. The list arrives through
 * setData. Rows are inflated from a view binding in onCreateViewHolder and filled in
 * onBindViewHolder, which looks up the pet through the MainViewModel and works out the days left
 * from the product's start date, initial quantity and daily rate. Each row's menu button opens a
 * popup: delete opens a confirmation dialog for that product's id, while edit and add-units only
 * log.
 */
package edu.garvenex.tfg.yourlovelypet.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import edu.garvenex.tfg.yourlovelypet.R;
import edu.garvenex.tfg.yourlovelypet.databinding.ProductRowBinding;
import edu.garvenex.tfg.yourlovelypet.model.Product;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;
import edu.garvenex.tfg.yourlovelypet.views.dialogs.ConfirmProductDeleteDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    private static final String TAG = "[ProductAdapter]";

    /**
     * Starts empty, so getItemCount returns 0 before the first setData. After that it holds the
     * caller's list itself, and both binding and the menu handler read it by position.
     */
    private List<Product> dataSet = new ArrayList<>();
    private MainViewModel mainViewModel;
    /**
     * Used for string and colour resources. The row menu also casts it to AppCompatActivity to
     * reach its fragment manager, so it must be an AppCompatActivity.
     */
    private Context context;

    public ProductAdapter(MainViewModel mainViewModel, Context context) {
        this.mainViewModel = mainViewModel;
        this.context = context;
    }

    /**
     * Swaps in the whole list and has every visible row rebind, whatever the size of the change.
     */
    public void setData(List<Product> products) {
        this.dataSet = products;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Create a new view, which defines the UI of the list item
        ProductRowBinding recyclerRowBinding = ProductRowBinding
                .inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);

        return new ViewHolder(recyclerRowBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        // Get element from the data set and replace the
        // contents of the view with that element
        Product product = dataSet.get(position);

        // The pet name is not stored in the product; it is fetched through the view model by the
        // product's petId.
        viewHolder.getTvPetName().setText(mainViewModel.getPetById(product.getPetId()).getPetName());
        viewHolder.getTvProductName().setText(product.getName());
        viewHolder.getTvProductDaily().setText(product.getDaily());
        viewHolder.getTvProductUnits().setText(product.getUnits());

        // The thresholds pick the colour: under 3 days is red, 3 or 4 is magenta, and 5 or more is
        // the app's dark blue. A date that fails to parse reports 0 days, so it shows red.
        int daysOff = calculateDaysOff(product);
        String daysOffMessage = daysOff + " " + context.getString(R.string.days);
        viewHolder.getTvDaysOff().setText(daysOffMessage);
        if (daysOff < 3) {
            viewHolder.getTvDaysOff().setTextColor(Color.RED);
        } else if (daysOff<5) {
            viewHolder.getTvDaysOff().setTextColor(Color.MAGENTA);
        } else {
            int darkBlueColor = ContextCompat.getColor(context, R.color.darkBlue);
            viewHolder.getTvDaysOff().setTextColor(darkBlueColor);
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Estimates the whole days of stock left. The days since the start date are the millisecond
     * gap divided by one day, truncated. That many days of the daily rate are taken from the
     * initial quantity, and the rest divided by the rate is floored. Example: started 3 days ago,
     * initial 100, daily 10 gives 100 - 30 = 70, and 70 / 10 = 7 days.
     */
    private int calculateDaysOff(Product product) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Calendar initCalendar = Calendar.getInstance();
        try {
            // The pattern matches the one the add-product dialog writes. Text that does not parse
            // is logged and counted as 0 days left.
            initCalendar.setTime(dateFormat.parse(product.getInitDate()));
        } catch (ParseException e) {
            Log.e(TAG, "Error parsing initDate: " + e.getMessage());
            return 0;
        }

        Calendar today = Calendar.getInstance();
        // Calculate total number of days passed between today and the date of init of the product
        int daysSinceInit = (int) ((today.getTimeInMillis() - initCalendar.getTimeInMillis()) / (1000 * 60 * 60 * 24));

        // Calculate remaining days consuming product at rate "daily"
        double dailyConsumption = Double.parseDouble(product.getDaily());
        double initialQuantity = Double.parseDouble(product.getInitQuantity());

        double remainingQuantity = initialQuantity - (daysSinceInit * dailyConsumption);

        // If remainingQuantity is 0 or negative, then 0 days remaining
        if (remainingQuantity <= 0) {
            return 0;
        }

        // Flooring drops a partial day: 25 left at 10 a day gives 2, not 2.5.
        return (int) Math.floor(remainingQuantity / dailyConsumption);
    }

    /**
     * Holds the row's views so rebinding does not look them up again, and handles its own menu
     * button. As an inner class it reads the adapter's dataSet and context directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

        private PopupMenu popupMenu;
        private ProductRowBinding recyclerRowBinding;
        private final TextView tvPetName;
        private final TextView tvProductName;
        private final TextView tvProductDaily;
        private final TextView tvProductUnits;
        private final TextView tvDaysOff;
        private final ImageButton menuButton;

        public ViewHolder(ProductRowBinding recyclerRowBinding) {
            super(recyclerRowBinding.getRoot());

            this.recyclerRowBinding = recyclerRowBinding;
            tvPetName = recyclerRowBinding.tvPetName;
            tvProductName = recyclerRowBinding.tvProductName;
            tvProductDaily = recyclerRowBinding.tvProductDaily;
            tvProductUnits = recyclerRowBinding.tvProductUnits;
            tvDaysOff = recyclerRowBinding.tvDaysOff;
            // The listener is set once per holder. The clicked product is found later from the
            // bound position, not captured here.
            menuButton = recyclerRowBinding.tvProductMenu;

            // Set click listener for the menu button
            menuButton.setOnClickListener(this);
        }
        public TextView getTvPetName() {
            return tvPetName;
        }

        public TextView getTvProductName() {
            return tvProductName;
        }

        public TextView getTvProductDaily() {
            return tvProductDaily;
        }

        public TextView getTvProductUnits() {
            return tvProductUnits;
        }

        public TextView getTvDaysOff() {
            return tvDaysOff;
        }

        @Override
        public void onClick(View view) {
            showMenu(view);
        }

        /**
         * A new popup is built on every click, anchored to the menu button, and this holder
         * receives the chosen item.
         */
        private void showMenu(View view) {
            // Create a PopupMenu
            popupMenu = new PopupMenu(view.getContext(), view);
            // Inflate the menu from menu/product_menu.xml
            popupMenu.inflate(R.menu.product_menu);
            // Set item click listener
            popupMenu.setOnMenuItemClickListener(this);
            // Show the menu
            popupMenu.show();
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The position is read at click time, so it matches the row currently bound.
            // NO_POSITION means the holder is no longer tied to an item, and the click is ignored.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            Product productToEdit = dataSet.get(position);
            String productId = productToEdit.getId();

            if (item.getItemId() == R.id.edit) {
                Log.d (TAG, "Clicked option " + "edit" +
                        " at menu over product with Id: " + productId + " its name is: " + productToEdit.getName());
                return true;
            } else if (item.getItemId() == R.id.delete) {
                Log.d (TAG, "Clicked option " + "delete" +
                        " at menu over product with Id: " + productId + " its name is: " + productToEdit.getName());
                // Launch fragment to confirm the deletion
                ConfirmProductDeleteDialogFragment confirmProductDeleteDialogFragment = ConfirmProductDeleteDialogFragment.newInstance(productId);
                // The dialog gets only the product id; the tag names it in the activity's fragment
                // manager.
                confirmProductDeleteDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "confirmDeleteProduct");
                return true;
            } else if (item.getItemId() == R.id.addUnits) {
                Log.d (TAG, "Clicked option " + "addUnits" +
                        " at menu over product with Id: " + productId + " its name is: " + productToEdit.getName());
                return true;
            }
            return false;
        }
    }
}
