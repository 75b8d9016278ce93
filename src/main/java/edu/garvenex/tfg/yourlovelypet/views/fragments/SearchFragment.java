package edu.garvenex.tfg.yourlovelypet.views.fragments;

import androidx.fragment.app.Fragment;

import edu.garvenex.tfg.yourlovelypet.R;

/** Search screen: nothing backs it yet, so it only shows its title. */
public class SearchFragment extends Fragment {

    public SearchFragment() {
        super(R.layout.fragment_search);
    }
}
