package edu.garvenex.tfg.yourlovelypet.views.fragments;

import androidx.fragment.app.Fragment;

import edu.garvenex.tfg.yourlovelypet.R;

/** Health screen of a pet ("petId"): nothing backs it yet, so it only shows its title. */
public class HealthFragment extends Fragment {

    public HealthFragment() {
        super(R.layout.fragment_health);
    }
}
