/*
 * Lets dialog code reach a fragment manager without depending on a concrete activity class.
 */
package host;

import androidx.fragment.app.FragmentManager;

/**
 * A screen that can show the app's dialog fragments over itself.
 */
public interface ActivityHost {
    FragmentManager getSupportFragmentManager();
}
