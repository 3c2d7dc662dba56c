/*
 * Builds its grid in code, queries the media store on the calling thread for image file paths
 * sorted by date added, newest first, then fills its PhotoAdapter and returns the grid. Arguments
 * are optional: column defaults to 4 and gif to false. photoAdapter is public so the owner can set
 * its selectListener.
 */
package picker;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The device's photos from the media store, newest first, in a grid of "column" columns. GIFs
 * are left out unless "gif" is set.
 */
public final class PhotoGridFragment extends Fragment {
    public final PhotoAdapter photoAdapter = new PhotoAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment created without arguments falls back to an empty Bundle, so the defaults
        // below apply.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), args.getInt("column", 4)));
        grid.setAdapter(photoAdapter);
        boolean gif = args.getBoolean("gif", false);
        // Cleared first, so recreating the view does not append a second copy of the photos to the
        // same adapter.
        photoAdapter.photos.clear();
        // With gif false, the selection "mime_type != ?" bound to image/gif leaves GIFs out; with
        // gif true, selection and arguments are both null, so every image is returned.
        Cursor cursor = inflater.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, gif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?",
                gif ? null : new String[]{"image/gif"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query may return null, in which case the grid stays empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only projected column: the photo's file path.
                photoAdapter.photos.add(cursor.getString(0));
            }
            cursor.close();
        }
        photoAdapter.notifyDataSetChanged();
        return grid;
    }
}
