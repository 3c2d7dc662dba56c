package app.callback;

import com.prinetro.ai.photoeditor.activity.PickImageActivity;

import model.MediaEntry;
import task.MediaSortTask;

import java.util.Comparator;

/*
 * Compares media entries by name, ignoring case.
 */
public final class NameComparator implements Comparator {
    public final int type;

    public NameComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        // Both branches order entries the same way, by name ignoring case. type does not change
        // the result.
        switch (type) {
            case 0:
                MediaEntry nameLhs = (MediaEntry) lhs;
                MediaEntry nameRhs = (MediaEntry) rhs;
                int defaultIndex = PickImageActivity.defaultIndex;
                // For example, "beach" sorts before "Car" because case is ignored.
                return nameLhs.name.compareToIgnoreCase(nameRhs.name);
            default:
                MediaEntry lhsItem = (MediaEntry) lhs;
                MediaEntry rhsItem = (MediaEntry) rhs;
                int sortKey = MediaSortTask.DEFAULT_SORT;
                return lhsItem.name.compareToIgnoreCase(rhsItem.name);
        }
    }
}
