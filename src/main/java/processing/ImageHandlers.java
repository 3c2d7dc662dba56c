/*
 * Groups two marker interfaces that add nothing to EditTool.OnEditListener and
 * FilterTool.OnFilterListener; they only give those listeners names in this package.
 */
package processing;

import editing.EditTool;
import filtering.FilterTool;

/**
 * The receivers of edited and filtered bitmaps that BitmapForwarder and CallbackForwarder adapt.
 */
public final class ImageHandlers {

    public interface EditHandler extends EditTool.OnEditListener {
    }

    public interface FilterHandler extends FilterTool.OnFilterListener {
    }
}
