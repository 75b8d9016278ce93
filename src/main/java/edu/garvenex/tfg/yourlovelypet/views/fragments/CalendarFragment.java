package edu.garvenex.tfg.yourlovelypet.views.fragments;

import androidx.fragment.app.Fragment;

import edu.garvenex.tfg.yourlovelypet.R;

/** Calendar screen of a pet ("petId"): nothing backs it yet, so it only shows its title. */
public class CalendarFragment extends Fragment {

    public CalendarFragment() {
        super(R.layout.fragment_calendar);
    }
}
