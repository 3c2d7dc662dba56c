/*
 * Adapts the Material navigation bar's boolean selection callback to a void method, so
 * implementers only have to handle the tapped item.
 */
package navigation;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Bottom menu callbacks.
 */
public final class BottomMenu {

   /** A bottom-menu listener that handles the tapped item and lets it be selected. */
   public interface ItemListener extends NavigationBarView.OnItemSelectedListener {
      void onItemSelected(MenuItem menuItem);

      @Override
      default boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
         onItemSelected(menuItem);
         return true;
      }
   }
}
