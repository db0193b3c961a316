/*
 * Keeps one shared list of Listener objects without duplicates, reached through the static
 * instance. The backing LinkedList is created on the first add or remove.
 */
package listeners;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.LinkedList;

public final class ListenerRegistry {

  public static final ListenerRegistry instance = new ListenerRegistry();
  private static final Lazy listenersLazy = LazyKt.lazy(() -> createListeners());

  private ListenerRegistry() {}

  private final LinkedList getListeners() {
    return (LinkedList) listenersLazy.getValue();
  }

  public interface Listener {}

  private static final LinkedList createListeners() {
    return new LinkedList();
  }

  public final void addListener(Listener listener) {
    // The contains check uses equals, so adding an equal listener twice keeps only one entry.
    if (!ListenerRegistry.this.getListeners().contains(listener)) {
      ListenerRegistry.this.getListeners().add(listener);
    }
  }

  public final void removeListener(Listener listener) {
    ListenerRegistry.this.getListeners().remove(listener);
  }
}
