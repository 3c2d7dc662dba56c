/*
 * Page-change listener for a colour carousel: on each selected page it reads that item's hex
 * colour and applies it to the free-style collage view.
 */
package callback;

import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.CarouselPicker;

import java.util.ArrayList;

/**
 * The colour carousel of the free-style collage: the colour that comes to the middle fills the
 * collage background.
 */
public final class ColorPickListener extends ViewPager.SimpleOnPageChangeListener {
    public final FreeStyleActivity activity;
    /**
     * A raw list of CarouselPicker.PickerItem indexed by page position, so it must hold one item
     * for each carousel page.
     */
    public final ArrayList colors;

    public ColorPickListener(FreeStyleActivity activity, ArrayList colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.collageView != null) {
            // Color.parseColor throws IllegalArgumentException for any string that is not a valid
            // colour, such as one without the leading #.
            activity.collageView.setColor(Color.parseColor(((CarouselPicker.PickerItem) colors.get(position)).getColorHex()));
        }
    }
}
