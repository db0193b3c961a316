/*
 * Checks that the registry calls its listeners with each visibility value in the order they were
 * added, and that a removed listener is no longer called.
 */
package app.events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenerRegistryTest {

    @Test
    public void fansOutVisibilityInOrderUntilRemoved() {
        List<String> seen = new ArrayList<>();
        VisibilityListener first = visible -> seen.add("first " + visible);
        VisibilityListener second = visible -> seen.add("second " + visible);
        ListenerRegistry registry = ListenerRegistry.getInstance();
        registry.addListener(first);
        registry.addListener(second);

        registry.notifyListeners(true);
        registry.removeListener(first);
        registry.notifyListeners(false);
        registry.removeListener(second);

        // notifyListeners(true) reaches both listeners in add order. After first is removed,
        // notifyListeners(false) reaches only second, which gives three entries in all.
        assertEquals(List.of("first true", "second true", "second false"), seen);
    }
}
