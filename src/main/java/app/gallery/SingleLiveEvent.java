/*
 * Delivers each set value to at most one observer, once. setValue raises one shared pending flag,
 * and every observer is wrapped so that only the first wrapper to clear the flag passes the value
 * on.
 */
package app.gallery;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 【这个类对于 ViewModel 和 LiveData 使用单一事件的示例】
 * 该类与非常类似{@link MutableLiveData}，它只会将更改传递给活动的注册观察器，只要有新事件就会发出这些更改。依靠这种
 * 对一个事件的行为，可以添加两个或多个观察者，其中只有一个会收到事件。例如，这是有用的 ViewModel的一次性事件，
 * 就像导航命令一样，人们可以确保只触发一次导航活动。但是，请注意，如果有两个或多个活动的观察者可以接收一个事件，
 * 当其中一个来接收它时，其他人将不会收到它，这将由其余人有责任处理事件，以确保其一致处理。另请注意，如果没有观察者
 * 在给定的 LifecycleOwner 的状态是【DESTROYED】，将传递一个事件，他们将永远不会是该特定活动的观察者，只要
 * LifecycleOwner 接收一个事件。 仅适用于单线程设计。在观察者的“onChanged”方法中，只有一个观察者收到更改，
 * 线程安全是有限的，观察者方法不应改变，否则其他观察者可能错过一个事件。
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    //【检测数据更新标记，保证数据更新同步】
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        // The warning is only logged. The extra observer is still registered and competes for the
        // same flag.
        if (hasActiveObservers()) Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // When the flag is already false, the value is dropped. This covers a value
                // replayed to an observer that has just become active.
                if (pending.compareAndSet(true, false)) {   //【原子比较赋值】
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T t) {
        pending.set(true);  //【检测数据更新标记，保证数据更新同步】
        // The flag must be raised before super.setValue, because active observers can be notified
        // inside that call. LiveData's postValue also ends in setValue.
        super.setValue(t);
    }
}
