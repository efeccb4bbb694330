package pt.beware.mysight;

import android.app.Fragment;

/** The app's base fragment. */
public class MySightFragment extends Fragment {
}
