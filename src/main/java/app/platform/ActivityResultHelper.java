/*
 * Wraps an AndroidX activity-result launcher so a caller can start something for a result and get
 * that result back through a callback. The constructor registers the contract with the caller once
 * and keeps the returned launcher. launch stores a per-call callback and then fires the launcher.
 * When the result returns, it goes first to the optional callback fixed at construction, then to
 * the stored per-call one. The Builder companion fills in defaults and always ends at the same
 * constructor.
 */
package app.platform;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultHelper {
   /**
    * Companion singleton, built through the public marker constructor; the static create method
    * delegates to it.
    */
   public static final Builder Companion = new Builder((DefaultConstructorMarker)null);
   private ActivityResultLauncher launcher;
   /**
    * Per-launch callback, replaced on every launch call. A result goes to whichever callback was
    * stored last, so a second launch made before the first result arrives redirects that first
    * result.
    */
   private Function1 callback;

   public ActivityResultHelper(ActivityResultCaller caller, ActivityResultContract contract, Function1 callback) {
      super();
      Intrinsics.checkNotNullParameter(caller, "caller");
      Intrinsics.checkNotNullParameter(contract, "contract");
      final ActivityResultHelper self = this;
      // Registration happens in the constructor, so the helper must be built while the caller
      // still accepts registrations, which AndroidX requires to be before the caller is started.
      this.launcher = caller.registerForActivityResult(contract, result -> dispatchResult(callback, self, result));
   }

   // Passes the result to the fixed callback first, then to the one given at launch.
   private static final void dispatchResult(Function1 callback, ActivityResultHelper helper, Object result) {
      Intrinsics.checkNotNullParameter(helper, "this$0");
      if (callback != null) {
         callback.invoke(result);
      }
      helper.invokeCallback(result);
   }

   /**
    * A helper that starts an activity for its result (input an Intent, result an ActivityResult).
    */
   public static final ActivityResultHelper create(ActivityResultCaller caller) {
      return Companion.createWithDefaultContract(caller);
   }

   private final void invokeCallback(Object result) {
      Function1 callback = this.callback;
      if (callback != null) {
         callback.invoke(result);
      }

   }

   public final void launch(Object input, Function1 callback) {
      // Stored before launching, because the result dispatch reads this field to find the per-call
      // callback.
      this.callback = callback;
      ActivityResultLauncher launcher = this.launcher;
      if (launcher != null) {
         launcher.launch(input);
      }

   }

   public static final class Builder {
      private Builder() {
      }

      public final ActivityResultHelper createWithDefaultContract(ActivityResultCaller caller) {
         Intrinsics.checkNotNullParameter(caller, "caller");
         return this.createWithContract(caller, (ActivityResultContract)(new ActivityResultContracts.StartActivityForResult()));
      }

      public final ActivityResultHelper createWithContract(ActivityResultCaller caller, ActivityResultContract contract) {
         Intrinsics.checkNotNullParameter(caller, "caller");
         Intrinsics.checkNotNullParameter(contract, "contract");
         // Passes a null fixed callback, so results reach only the callback given to launch.
         return this.createWithCallback(caller, contract, (Function1)null);
      }

      public final ActivityResultHelper createWithCallback(ActivityResultCaller caller, ActivityResultContract contract, Function1 callback) {
         Intrinsics.checkNotNullParameter(caller, "caller");
         Intrinsics.checkNotNullParameter(contract, "contract");
         return new ActivityResultHelper(caller, contract, callback);
      }

      public Builder(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
