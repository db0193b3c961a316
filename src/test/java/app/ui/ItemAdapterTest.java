/*
 * Checks that ItemAdapter reports each append and each positional insert as a one-row insertion,
 * and a clear as a single removal spanning every row. It records each observer callback as text,
 * in the order the callbacks arrive.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The list it shows learns of rows added and removed as insertions and removals. */
@RunWith(RobolectricTestRunner.class)
public class ItemAdapterTest {

    @Test
    public void appendInsertAndClearAreReportedAsInsertionsAndRemovals() {
        // Java must return Unit.INSTANCE from a Kotlin function type, so this row binder, which
        // does nothing, hands it back.
        ItemAdapter adapter = new ItemAdapter(0, (view, item, position) -> Unit.INSTANCE);
        List<String> reported = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                reported.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                reported.add("removed " + start + "+" + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                // Change events are recorded too, so the test fails if the adapter sends a change
                // instead of, or as well as, an insertion.
                reported.add("changed " + start + "+" + count);
            }
        });

        adapter.append("a");
        adapter.append("b");
        // Inserting at position 1, between "a" and "b", gives "inserted 1+1" and leaves three
        // rows, so the clear then reports "removed 0+3".
        adapter.insert(1, "c");
        adapter.clearItems();

        assertEquals(Arrays.asList("inserted 0+1", "inserted 1+1", "inserted 1+1", "removed 0+3"), reported);
    }
}
