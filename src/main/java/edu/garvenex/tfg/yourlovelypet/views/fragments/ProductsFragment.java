/*
 * Lists the current user's products, all of them on this screen, and holds the shared list logic
 * that PetProductFragment calls with a pet id. showProducts sets an adapter on the given
 * RecyclerView and builds one filter pass. Both the product observer and the pet observer run that
 * pass, so the list is rebuilt when either changes. The add button opens a dialog through the
 * activity's fragment manager.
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
import androidx.recyclerview.widget.RecyclerView;

import edu.garvenex.tfg.yourlovelypet.databinding.FragmentProductsBinding;
import edu.garvenex.tfg.yourlovelypet.model.Product;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;
import edu.garvenex.tfg.yourlovelypet.views.adapters.ProductAdapter;
import edu.garvenex.tfg.yourlovelypet.views.dialogs.AddProductDialogFragment;

import java.util.ArrayList;
import java.util.List;

/** All the user's products, and a button to add one. */
public class ProductsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentProductsBinding binding = FragmentProductsBinding.inflate(inflater, container, false);
        // null means no pet filter.
        showProducts(this, binding.recyclerView, null);
        binding.buttonAddProduct.setOnClickListener(v -> new AddProductDialogFragment()
                .show(requireActivity().getSupportFragmentManager(), "addProduct"));
        return binding.getRoot();
    }

    /**
     * Lists the products of petId (all pets when null) in the list, kept current as products or
     * pets change. Products whose pet is not loaded are left out: ProductAdapter looks the pet up.
     */
    static void showProducts(Fragment fragment, RecyclerView list, String petId) {
        // Takes the fragment rather than its activity so the observers can use its view lifecycle
        // owner. It must therefore be called from onCreateView or later.
        MainViewModel vm = new ViewModelProvider(fragment.requireActivity()).get(MainViewModel.class);
        ProductAdapter adapter = new ProductAdapter(vm, fragment.requireActivity());
        list.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
        list.setAdapter(adapter);
        Runnable update = () -> {
            List<Product> all = vm.getProductsFromCurrentUser().getValue();
            // Products are not loaded yet, so the adapter is left as it is.
            if (all == null) {
                return;
            }
            List<Product> shown = new ArrayList<>();
            for (Product p : all) {
                // For example, with petId "p1": a p1 product whose pet is loaded is kept. A p2
                // product fails the first test. A p1 product seen before the pets have loaded
                // fails the second test until the pet observer reruns the filter.
                if ((petId == null || petId.equals(p.getPetId())) && vm.getPetById(p.getPetId()) != null) {
                    shown.add(p);
                }
            }
            adapter.setData(shown);
        };
        vm.getProductsFromCurrentUser().observe(fragment.getViewLifecycleOwner(), p -> update.run());
        // Pets are observed too, because a pet appearing or disappearing changes which products
        // pass the getPetById check even when the products did not change.
        vm.getPetsFromCurrentUser().observe(fragment.getViewLifecycleOwner(), p -> update.run());
    }
}
