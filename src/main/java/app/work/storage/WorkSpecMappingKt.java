/*
 * Reduces a WorkSpec to a WorkIdState that holds only its id and current state.
 */
package app.work.storage;

import kotlin.jvm.internal.Intrinsics;

public abstract class WorkSpecMappingKt {
    public static final WorkIdState toWorkIdState(WorkSpec workSpec) {
        Intrinsics.checkNotNullParameter(workSpec, "<this>");
        return new WorkIdState(workSpec.id, workSpec.getState());
    }
}
