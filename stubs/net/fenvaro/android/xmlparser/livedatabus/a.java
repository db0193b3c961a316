/*
 * Small working replacement for the maker's outside library net.fenvaro.android.xmlparser (update check,
 * feedback, privacy screen, gift badge, loading drawables, toast and notch helpers, live-data bus). Only the
 * members the program calls; nothing reaches the maker's services.
 */
package net.fenvaro.android.xmlparser.livedatabus;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Live-data event bus (names as the program calls them): a() the bus, b(key, type) the channel of a key;
 * on a channel b(observer) observes new events, c(observer) also gets the last one, d(observer) stops.
 */
public final class a {
    private static final a INSTANCE = new a();
    private final Map<String, Channel<?>> channels = new HashMap<>();

    private a() {
    }

    public static a a() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Channel<T> b(String key, Class<T> type) {
        Channel<?> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<T>();
            channels.put(key, channel);
        }
        return (Channel<T>) channel;
    }

    public static final class Channel<T> {
        private final MutableLiveData<T> data = new MutableLiveData<>();
        private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

        /** Observes events posted from now on. */
        public void b(Observer<? super T> observer) {
            final boolean hadValue = data.getValue() != null;
            Observer<T> wrapper = new Observer<T>() {
                private boolean first = true;

                @Override
                public void onChanged(T value) {
                    boolean stale = first && hadValue;
                    first = false;
                    if (!stale) {
                        observer.onChanged(value);
                    }
                }
            };
            wrappers.put(observer, wrapper);
            data.observeForever(wrapper);
        }

        /** Observes the last event (sticky) and those posted from now on. */
        public void c(Observer<? super T> observer) {
            Observer<T> wrapper = observer::onChanged;
            wrappers.put(observer, wrapper);
            data.observeForever(wrapper);
        }

        public void d(Observer<? super T> observer) {
            Observer<T> wrapper = wrappers.remove(observer);
            if (wrapper != null) {
                data.removeObserver(wrapper);
            }
        }

    }
}
