/*
 * Builds a Material 3 style text field on top of Compose's BasicTextField. myTextField resolves
 * the defaulted parameters, works out a text color and selection colors, and hands everything to
 * textFieldContent. textFieldContent draws BasicTextField with a cursor brush and a decoration
 * lambda that reaches TextFieldDefaults.DecorationBox through decorateInnerTextField. Every
 * composable here follows the Compose calling convention: packed changed-flag ints tell each
 * callee which arguments may have changed so unchanged groups can be skipped, and a defaults
 * bitmask marks the arguments to replace with defaults. State that outlives one composition is
 * kept in the composer's slot table as remembered values and rememberUpdatedState colors.
 */
package app.ui.tip;

import androidx.compose.foundation.interaction.FocusInteractionKt;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;

import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;

import androidx.compose.foundation.text.selection.TextSelectionColors;
import androidx.compose.foundation.text.selection.TextSelectionColorsKt;

import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.material3.TextKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.SolidColor;

import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only static members and is abstract, so it is never instantiated; myTextField is the entry
 * point, and the public $lambda methods only forward to private implementations.
 */
public abstract class MyTextFieldKt {

    /**
     * Takes 24 real parameters plus the composer, three changed-flag words and a defaults mask.
     * Parameters 0 to 9 report in changed, 10 to 19 in changed1 and 20 to 23 in changed2, each in
     * its own three-bit group after bit 0. Bit n of defaults asks for parameter n's default, for
     * example 0x4 for modifier (index 2) and 0x800000 for onTextLayout (index 23).
     */
    public static final void myTextField(TextFieldValue value, Function1<? super TextFieldValue, Unit> onValueChange, Modifier modifier, boolean enabled, boolean readOnly, TextStyle textStyle, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix, Function2 supportingText, boolean isError, VisualTransformation visualTransformation, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines, MutableInteractionSource interactionSource, Shape shape, TextFieldColors colors, Function1<? super TextLayoutResult, Unit> onTextLayout, Composer composer, int changed, int changed1, int changed2, int defaults) {
        // The dirty words start as the caller's flags and gain a comparison result for each slot
        // the caller left undetermined; they later drive the skip decision.
        int dirty = changed;
        int dirty1 = changed1;
        int dirty2 = changed2;
        // Kotlin's intrinsic checks reject a null value or onValueChange before any composer work
        // starts, since neither parameter has a default.
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(onValueChange, "onValueChange");
        // Opens a restart group under a fixed key; endRestartGroup below closes it on both the
        // execute path and the skip path.
        Composer newInstance = composer.startRestartGroup(-698776225);
        // A zero slot means the caller could not tell whether value changed, so the composer
        // compares it with the stored value: 4 marks it different and 2 the same. For example, a
        // new TextFieldValue after a keystroke makes changed(value) true and sets 4.
        if ((changed & 6) == 0) {
            dirty = (newInstance.changed(value) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            // Function arguments are compared by instance rather than by equals, so a lambda
            // created anew on each recomposition counts as changed.
            dirty |= newInstance.changedInstance(onValueChange) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier currentModifier;
        // A defaulted modifier gets both slot bits (0x180) without any comparison; the actual
        // default, Modifier.Companion, is assigned later in the defaults block.
        if (modifierDefault != 0) {
            dirty |= 0x180;
            currentModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            currentModifier = modifier;
            dirty |= newInstance.changed(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        int enabledDefault = defaults & 8;
        int flag1024 = 1024;
        if (enabledDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= newInstance.changed(enabled) ? 2048 : 1024;
        }
        int readOnlyDefault = defaults & 0x10;
        int flag8192 = 8192;
        if (readOnlyDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= newInstance.changed(readOnly) ? 16384 : 8192;
        }
        TextStyle currentTextStyle;
        if ((changed & 0x30000) == 0) {
            currentTextStyle = textStyle;
            // textStyle's default is read from a composition local, so when its default bit 0x20
            // is set no comparison is made and 65536 is set; those slot bits (0x70000) are cleared
            // again once the default is read.
            dirty |= (defaults & 0x20) == 0 && newInstance.changed(textStyle) ? 131072 : 65536;
        } else {
            currentTextStyle = textStyle;
        }
        int labelDefault = defaults & 0x40;
        Function2 currentLabel;
        if (labelDefault != 0) {
            dirty |= 0x180000;
            currentLabel = label;
        } else {
            currentLabel = label;
            if ((changed & 0x180000) == 0) {
                dirty |= newInstance.changedInstance(label) ? 1048576 : 524288;
            }
        }
        int placeholderDefault = defaults & 0x80;
        Function2 currentPlaceholder;
        if (placeholderDefault != 0) {
            dirty |= 0xc00000;
            currentPlaceholder = placeholder;
        } else {
            currentPlaceholder = placeholder;
            if ((changed & 0xc00000) == 0) {
                dirty |= newInstance.changedInstance(placeholder) ? 8388608 : 4194304;
            }
        }
        int leadingIconDefault = defaults & 0x100;
        if (leadingIconDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= newInstance.changedInstance(leadingIcon) ? 67108864 : 33554432;
        }
        int trailingIconDefault = defaults & 0x200;
        if (trailingIconDefault != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= newInstance.changedInstance(trailingIcon) ? 536870912 : 268435456;
        }
        int prefixDefault = defaults & 0x400;
        if (prefixDefault != 0) {
            // prefix is parameter 10, the first slot of changed1, so it uses the same 6/4/2 bits
            // that value uses in changed.
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (newInstance.changedInstance(prefix) ? 4 : 2);
        }
        int suffixDefault = defaults & 0x800;
        if (suffixDefault != 0) {
            dirty1 |= 0x30;
        } else if ((changed1 & 0x30) == 0) {
            dirty1 |= newInstance.changedInstance(suffix) ? 32 : 16;
        }
        int supportingTextDefault = defaults & 0x1000;
        int partialDirty1;
        if (supportingTextDefault != 0) {
            partialDirty1 = dirty1 | 0x180;
        } else {
            // supportingText and isError build into the separate words partialDirty1 and
            // fullDirty1, but they follow the same compare-or-mark rule as the other slots.
            partialDirty1 = (changed1 & 0x180) == 0 ? dirty1 | (newInstance.changedInstance(supportingText) ? 256 : 128) : dirty1;
        }
        int isErrorDefault = defaults & 0x2000;
        int fullDirty1;
        if (isErrorDefault != 0) {
            fullDirty1 = partialDirty1 | 0xc00;
        } else {
            fullDirty1 = (changed1 & 0xc00) == 0 ? partialDirty1 | (newInstance.changed(isError) ? 2048 : 1024) : partialDirty1;
        }
        int visualTransformationDefault = defaults & 0x4000;
        if (visualTransformationDefault != 0) {
            fullDirty1 |= 0x6000;
        } else if ((changed1 & 0x6000) == 0) {
            fullDirty1 |= newInstance.changed(visualTransformation) ? 16384 : flag8192;
        }
        int keyboardOptionsDefault = defaults & 0x8000;
        if (keyboardOptionsDefault != 0) {
            fullDirty1 |= 0x30000;
        } else if ((changed1 & 0x30000) == 0) {
            fullDirty1 |= newInstance.changed(keyboardOptions) ? 131072 : 65536;
        }
        int keyboardActionsDefault = defaults & 0x10000;
        if (keyboardActionsDefault != 0) {
            fullDirty1 |= 0x180000;
        } else if ((changed1 & 0x180000) == 0) {
            fullDirty1 |= newInstance.changed(keyboardActions) ? 1048576 : 524288;
        }
        int singleLineDefault = defaults & 0x20000;
        if (singleLineDefault != 0) {
            fullDirty1 |= 0xc00000;
        } else if ((changed1 & 0xc00000) == 0) {
            fullDirty1 |= newInstance.changed(singleLine) ? 8388608 : 4194304;
        }
        if ((changed1 & 0x6000000) == 0) {
            // maxLines has a default that depends on singleLine, so a defaulted maxLines is set to
            // 33554432 without comparison, and its slot bits (0x0e000000) are cleared after the
            // default is computed.
            fullDirty1 |= (defaults & 0x40000) == 0 && newInstance.changed(maxLines) ? 67108864 : 33554432;
        }
        int minLinesDefault = defaults & 0x80000;
        if (minLinesDefault != 0) {
            fullDirty1 |= 0x30000000;
        } else if ((changed1 & 0x30000000) == 0) {
            fullDirty1 |= newInstance.changed(minLines) ? 536870912 : 268435456;
        }
        int interactionSourceDefault = defaults & 0x100000;
        if (interactionSourceDefault != 0) {
            // interactionSource is parameter 20, the first slot of changed2.
            dirty2 = changed2 | 6;
        } else if ((changed2 & 6) == 0) {
            dirty2 = changed2 | (newInstance.changed(interactionSource) ? 4 : 2);
        }
        if ((changed2 & 0x30) == 0) {
            // shape and colors also take their defaults from TextFieldDefaults during composition,
            // so they follow the textStyle pattern and have their slots cleared later.
            dirty2 |= (defaults & 0x200000) == 0 && newInstance.changed(shape) ? 32 : 16;
        }
        // When the caller leaves the colors slot open, a defaulted colors gets 128 without
        // comparison; otherwise colors is compared with the stored value.
        int fullDirty2 = (changed2 & 0x180) == 0 ? dirty2 | ((defaults & 0x400000) == 0 && newInstance.changed(colors) ? 256 : 128) : dirty2;
        int onTextLayoutDefault = defaults & 0x800000;
        if (onTextLayoutDefault != 0) {
            fullDirty2 |= 0xc00;
        } else if ((changed2 & 0xc00) == 0) {
            fullDirty2 |= newInstance.changedInstance(onTextLayout) ? 2048 : flag1024;
        }
        // Holds the default for singleLine when its defaults bit is set; this value also decides
        // the default maxLines.
        boolean singleLineValue = false;
        KeyboardActions currentKeyboardActions;
        Function2 currentTrailingIcon;
        Function2 currentPrefix;
        MutableInteractionSource currentInteractionSource;
        Function2 currentSupportingText;
        TextFieldColors currentColors;
        KeyboardOptions currentKeyboardOptions;
        Function2 currentLeadingIcon;
        Function2 currentSuffix;
        Shape currentShape;
        Function1 currentOnTextLayout;
        VisualTransformation currentVisualTransformation;
        // The body runs unless, in every three-bit slot the masks cover, the bit marking "same" is
        // set and the force bit 0 is clear. Trace for value: an unchanged value adds 2, so dirty &
        // 0x3 equals the expected 2; a changed value adds 4, leaving 0, so the comparison fails
        // and the body runs.
        if (newInstance.shouldExecute((dirty & 0x12492493) != 306783378 || (fullDirty1 & 0x12492493) != 306783378 || (fullDirty2 & 0x493) != 1170, dirty & 1)) {
            // Defaults are resolved inside their own group so that, on a forced restart with valid
            // defaults, the composer can skip evaluating them.
            newInstance.startDefaults();
            TextFieldColors resolvedColors;
            // Bit 0 of changed is set when the restart lambda re-runs this function (changed | 1).
            // That lambda passes back values already resolved on an earlier pass, so the defaults
            // group is skipped and the arguments are used as given. Only the slot bits of the
            // composition-time defaults are cleared.
            if ((changed & 1) != 0 && !newInstance.getDefaultsInvalid()) {
                newInstance.skipToGroupEnd();
                if ((defaults & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
                if ((defaults & 0x40000) != 0) {
                    fullDirty1 &= 0xf1ffffff;
                }
                if ((defaults & 0x200000) != 0) {
                    fullDirty2 &= ~0x70;
                }
                currentLeadingIcon = leadingIcon;
                currentPrefix = prefix;
                currentSuffix = suffix;
                currentSupportingText = supportingText;
                currentKeyboardActions = keyboardActions;
                currentInteractionSource = interactionSource;
                currentShape = shape;
                resolvedColors = colors;
                // colors' slot bits (0x380) are cleared on this path too, matching what the
                // defaults branch does after calling TextFieldDefaults.colors.
                fullDirty2 = (defaults & 0x400000) != 0 ? fullDirty2 & ~0x380 : fullDirty2;
                currentTrailingIcon = trailingIcon;
                currentVisualTransformation = visualTransformation;
                currentKeyboardOptions = keyboardOptions;
                currentOnTextLayout = onTextLayout;
            } else {
                // On first composition or when defaults are invalid, each parameter whose defaults
                // bit is set is replaced here, and the rest are used as passed.
                if (modifierDefault != 0) {
                    currentModifier = Modifier.Companion;
                }
                if (enabledDefault != 0) {
                    enabled = true;
                }
                if (readOnlyDefault != 0) {
                    readOnly = false;
                }
                if ((defaults & 0x20) != 0) {
                    // Reads LocalTextStyle from the composition, so a field with a defaulted style
                    // follows the surrounding text style.
                    currentTextStyle = (TextStyle) newInstance.consume(TextKt.getLocalTextStyle());
                    dirty &= ~0x70000;
                }
                // supportingText is set to null first and restored just below only when its
                // defaults bit is clear.
                currentSupportingText = null;
                if (labelDefault != 0) {
                    currentLabel = null;
                }
                if (placeholderDefault != 0) {
                    currentPlaceholder = null;
                }
                if (leadingIconDefault != 0) {
                    currentLeadingIcon = null;
                } else {
                    currentLeadingIcon = leadingIcon;
                }
                if (trailingIconDefault != 0) {
                    currentTrailingIcon = null;
                } else {
                    currentTrailingIcon = trailingIcon;
                }
                if (prefixDefault != 0) {
                    currentPrefix = null;
                } else {
                    currentPrefix = prefix;
                }
                if (suffixDefault != 0) {
                    currentSuffix = null;
                } else {
                    currentSuffix = suffix;
                }
                if (supportingTextDefault == 0) {
                    currentSupportingText = supportingText;
                }
                if (isErrorDefault != 0) {
                    isError = false;
                }
                if (visualTransformationDefault != 0) {
                    currentVisualTransformation = VisualTransformation.Companion.getNone();
                } else {
                    currentVisualTransformation = visualTransformation;
                }
                if (keyboardOptionsDefault != 0) {
                    currentKeyboardOptions = KeyboardOptions.Companion.getDefault();
                } else {
                    currentKeyboardOptions = keyboardOptions;
                }
                if (keyboardActionsDefault != 0) {
                    currentKeyboardActions = KeyboardActions.Companion.getDefault();
                } else {
                    currentKeyboardActions = keyboardActions;
                }
                if (singleLineDefault == 0) {
                    singleLineValue = singleLine;
                }
                // Default maxLines follows the resolved singleLine: true gives 1 and false gives
                // Integer.MAX_VALUE. With the false singleLine default, a field therefore has no
                // line limit.
                if ((defaults & 0x40000) != 0) {
                    if (singleLineValue) {
                        maxLines = 1;
                    } else {
                        maxLines = Integer.MAX_VALUE;
                    }
                    fullDirty1 &= 0xf1ffffff;
                }
                if (minLinesDefault != 0) {
                    minLines = 1;
                }
                if (interactionSourceDefault != 0) {
                    // The interaction source is remembered at this position and created only when
                    // the slot is empty, so focus state persists across recompositions. The same
                    // instance goes to BasicTextField and to the text color lookup.
                    Object rememberedValue = newInstance.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = InteractionSourceKt.MutableInteractionSource();
                        newInstance.updateRememberedValue(rememberedValue);
                    }
                    currentInteractionSource = (MutableInteractionSource) rememberedValue;
                } else {
                    currentInteractionSource = interactionSource;
                }
                if ((defaults & 0x200000) != 0) {
                    // Shape and colors come from the Material 3 defaults, which need the composer,
                    // so they are resolved here rather than being plain default values.
                    currentShape = TextFieldDefaults.INSTANCE.getShape(newInstance, 6);
                    fullDirty2 &= ~0x70;
                } else {
                    currentShape = shape;
                }
                if ((defaults & 0x400000) != 0) {
                    resolvedColors = TextFieldDefaults.INSTANCE.colors(newInstance, 6);
                    fullDirty2 &= ~0x380;
                } else {
                    resolvedColors = colors;
                }
                if (onTextLayoutDefault != 0) {
                    // The no-op layout callback is remembered so that the same instance reaches
                    // BasicTextField on every recomposition.
                    Object rememberedValue = newInstance.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = (Function1) it -> musicTextFieldImpl$lambda$20((TextLayoutResult) it);
                        newInstance.updateRememberedValue(rememberedValue);
                    }
                    currentOnTextLayout = (Function1) rememberedValue;
                    // singleLine is written back on both branches, so the code below and the
                    // restart lambda see the resolved value.
                    singleLine = singleLineValue;
                } else {
                    singleLine = singleLineValue;
                    currentOnTextLayout = onTextLayout;
                }
            }
            // Closes the defaults group opened by startDefaults; everything below uses the
            // resolved current* values.
            newInstance.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-698776225, dirty, fullDirty1, "com.example.baselyric.ui.compose.MyTextField (MyTextField.kt:65)");
            }
            // The color lookup calls composable functions only when the style has no color of its
            // own, so it sits in a replace group that keeps slot positions stable whichever branch
            // runs.
            newInstance.startReplaceGroup(-1509013515);
            long textColor = currentTextStyle.h();
            // 16L is Color.Unspecified: fall back to the colors' text color
            if (textColor == 16L) {
                // The last argument repacks the caller's flags into textFieldContentColor's slots.
                // colors moves from bits 7-9 of fullDirty2 to bits 1-3 (>> 6), enabled from bits
                // 10-11 of dirty to bits 4-5 (>> 6), isError from bits 10-11 of fullDirty1 to bits
                // 7-8 (>> 3), and interactionSource from bits 1-3 of fullDirty2 to bits 10-12 (<<
                // 9).
                textColor = ((Color) textFieldContentColor(resolvedColors, enabled, isError, currentInteractionSource, newInstance,
                        dirty >> 6 & 0x70 | fullDirty2 >> 6 & 0xe | fullDirty1 >> 3 & 0x380 | fullDirty2 << 9 & 0x1c00).getValue()).w();
            }
            newInstance.endReplaceGroup();
            // style that only carries the resolved text color
            TextStyle mergedTextStyle = currentTextStyle.merge(new TextStyle(textColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null,
                    0, 0, 0L, null, null, null, 0, 0, null, 16777214, null));
            // The field's selection colors become LocalTextSelectionColors for everything composed
            // inside the content lambda; fullDirty2 >> 6 & 0xe moves the colors slot into the
            // callee's first slot.
            ProvidedValue selectionColorsValue = TextSelectionColorsKt.getLocalTextSelectionColors().provides(selectionColors(resolvedColors, newInstance, fullDirty2 >> 6 & 0xe));
            // These locals are captured by the content lambda, which is remembered under key
            // -1094366689, the same number textFieldContent uses for tracing.
            TextFieldColors capturedColors = resolvedColors;
            boolean capturedIsError = isError;
            Modifier capturedModifier = currentModifier;
            boolean capturedEnabled = enabled;
            boolean capturedReadOnly = readOnly;
            KeyboardOptions capturedKeyboardOptions = currentKeyboardOptions;
            KeyboardActions capturedKeyboardActions = currentKeyboardActions;
            boolean capturedSingleLine = singleLine;
            int capturedMaxLines = maxLines;
            int capturedMinLines = minLines;
            VisualTransformation capturedVisualTransformation = currentVisualTransformation;
            Function1 capturedOnTextLayout = currentOnTextLayout;
            MutableInteractionSource capturedInteractionSource = currentInteractionSource;
            Function2 capturedLabel = currentLabel;
            Function2 capturedPlaceholder = currentPlaceholder;
            Function2 capturedLeadingIcon = currentLeadingIcon;
            Function2 capturedTrailingIcon = currentTrailingIcon;
            Function2 capturedPrefix = currentPrefix;
            Function2 capturedSuffix = currentSuffix;
            Function2 capturedSupportingText = currentSupportingText;
            Shape capturedShape = currentShape;
            // The content lambda closes over the resolved values and the merged style, and unboxes
            // the composer's Integer flag into textFieldContent's changed argument.
            Function2 content = (contentComposer, contentChanged) -> textFieldContent$lambda$19(capturedModifier, capturedColors, capturedIsError, value, onValueChange,
                    capturedEnabled, capturedReadOnly, mergedTextStyle, capturedKeyboardOptions, capturedKeyboardActions, capturedSingleLine, capturedMaxLines,
                    capturedMinLines, capturedVisualTransformation, capturedOnTextLayout, capturedInteractionSource, capturedLabel, capturedPlaceholder,
                    capturedLeadingIcon, capturedTrailingIcon, capturedPrefix, capturedSuffix, capturedSupportingText, capturedShape,
                    (Composer) contentComposer, (Integer) contentChanged);
            // Writes the resolved values back into the variables that the restart lambda captures
            // after this branch.
            isError = capturedIsError;
            currentColors = capturedColors;
            currentModifier = capturedModifier;
            // rememberComposableLambda keeps one lambda object at this position and updates what
            // it runs, so the content recomposes inside the provider without a new lambda
            // instance.
            CompositionLocalKt.CompositionLocalProvider(selectionColorsValue, ComposableLambdaKt.rememberComposableLambda(-1094366689, true, content, newInstance, 54), newInstance, ProvidedValue.$stable | 0x30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed and no force bit is set, so the whole body is skipped and the
            // composer keeps its earlier output; the raw arguments are copied so that the restart
            // lambda below can capture them.
            newInstance.skipToGroupEnd();
            currentTrailingIcon = trailingIcon;
            currentSupportingText = supportingText;
            currentKeyboardOptions = keyboardOptions;
            currentKeyboardActions = keyboardActions;
            currentInteractionSource = interactionSource;
            currentShape = shape;
            currentColors = colors;
            currentOnTextLayout = onTextLayout;
            currentLeadingIcon = leadingIcon;
            currentPrefix = prefix;
            currentSuffix = suffix;
            currentVisualTransformation = visualTransformation;
        }
        // endRestartGroup may return null, and then no restart lambda is registered for this call.
        ScopeUpdateScope endRestartGroup = newInstance.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier capturedModifier = currentModifier;
            boolean capturedEnabled = enabled;
            boolean capturedReadOnly = readOnly;
            TextStyle capturedTextStyle = currentTextStyle;
            Function2 capturedLabel = currentLabel;
            Function2 capturedPlaceholder = currentPlaceholder;
            Function2 capturedLeadingIcon = currentLeadingIcon;
            Function2 capturedTrailingIcon = currentTrailingIcon;
            Function2 capturedPrefix = currentPrefix;
            Function2 capturedSuffix = currentSuffix;
            Function2 capturedSupportingText = currentSupportingText;
            boolean capturedIsError = isError;
            VisualTransformation capturedVisualTransformation = currentVisualTransformation;
            KeyboardOptions capturedKeyboardOptions = currentKeyboardOptions;
            KeyboardActions capturedKeyboardActions = currentKeyboardActions;
            boolean capturedSingleLine = singleLine;
            int capturedMaxLines = maxLines;
            int capturedMinLines = minLines;
            MutableInteractionSource capturedInteractionSource = currentInteractionSource;
            Shape capturedShape = currentShape;
            TextFieldColors capturedColors = currentColors;
            Function1 capturedOnTextLayout = currentOnTextLayout;
            // The restart lambda passes the resolved arguments together with the original flag
            // words and defaults mask, so the defaults block above must handle a forced call whose
            // defaults bits are still set.
            endRestartGroup.updateScope((scopeComposer, force) -> musicTextFieldImpl$lambda$21(value, onValueChange, capturedModifier, capturedEnabled,
                    capturedReadOnly, capturedTextStyle, capturedLabel, capturedPlaceholder, capturedLeadingIcon, capturedTrailingIcon, capturedPrefix,
                    capturedSuffix, capturedSupportingText, capturedIsError, capturedVisualTransformation, capturedKeyboardOptions, capturedKeyboardActions,
                    capturedSingleLine, capturedMaxLines, capturedMinLines, capturedInteractionSource, capturedShape, capturedColors, capturedOnTextLayout,
                    changed, changed1, changed2, defaults, (Composer) scopeComposer, (Integer) force));
        }
    }

    /**
     * Serves as the default onTextLayout: it checks that a layout result was passed and discards
     * it.
     */
    private static final Unit ignoreInput(TextLayoutResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    /**
     * Re-enters myTextField for a restart. It forces execution by setting bit 0 of changed, lets
     * updateChangedFlags adjust each flag word, and passes defaults unchanged.
     */
    private static final Unit myTextFieldImpl$lambda$20(TextFieldValue value, 
            Function1 onValueChange, 
            Modifier modifier, 
            boolean enabled, 
            boolean readOnly, 
            TextStyle textStyle, 
            Function2 label, 
            Function2 placeholder, 
            Function2 leadingIcon, 
            Function2 trailingIcon, 
            Function2 prefix, 
            Function2 suffix, 
            Function2 supportingText, 
            boolean isError, 
            VisualTransformation visualTransformation, 
            KeyboardOptions keyboardOptions, 
            KeyboardActions keyboardActions, 
            boolean singleLine, 
            int maxLines, 
            int minLines, 
            MutableInteractionSource interactionSource, 
            Shape shape, 
            TextFieldColors colors, 
            Function1 onTextLayout, 
            int changed, 
            int changed1, 
            int changed2, 
            int defaults, 
            Composer composer, 
            int force) {
        myTextField(value, onValueChange, modifier, enabled, readOnly, textStyle, label, placeholder, leadingIcon, trailingIcon, prefix, suffix, supportingText, isError, visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, interactionSource, shape, colors, onTextLayout, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changed1), RecomposeScopeImplKt.updateChangedFlags(changed2), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Picks h() when isError and f() otherwise from the given colors, and wraps the pick in
     * rememberUpdatedState so readers of the State see the latest value; i is used only for
     * tracing.
     */
    private static final State<Color> cursorColor(TextFieldColors textFieldColors, boolean isError, Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(604089914, i, -1, "com.example.baselyric.ui.compose.cursorColor (MyTextField.kt:138)");
        }
        State<Color> rememberUpdatedState = SnapshotStateKt.rememberUpdatedState(Color.i(isError ? textFieldColors.h() : textFieldColors.f()), composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return rememberUpdatedState;
    }

    /**
     * Returns the colors' TextSelectionColors as they are, wrapped in tracing; nothing is
     * remembered.
     */
    private static final TextSelectionColors selectionColors(TextFieldColors textFieldColors, Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(825686558, i, -1, "com.example.baselyric.ui.compose.<get-selectionColors> (MyTextField.kt:135)");
        }
        TextSelectionColors selectionColors = textFieldColors.getTextSelectionColors();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return selectionColors;
    }

    /**
     * Bridge called from the content lambda in myTextField; it forwards every argument to
     * textFieldContent.
     */
    public static Unit textFieldContent$lambda$19(Modifier modifier, TextFieldColors colors, boolean isError, TextFieldValue value, Function1 onValueChange, boolean enabled, boolean readOnly, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines, VisualTransformation visualTransformation, Function1 onTextLayout, MutableInteractionSource interactionSource, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix, Function2 supportingText, Shape shape, Composer composer, int changed) {
        return textFieldContent(modifier, colors, isError, value, onValueChange, enabled, readOnly, textStyle, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, visualTransformation, onTextLayout, interactionSource, label, placeholder, leadingIcon, trailingIcon, prefix, suffix, supportingText, shape, composer, changed);
    }

    /**
     * Bridge called from the decoration lambda in textFieldContent; it forwards every argument to
     * decorateInnerTextField.
     */
    public static Unit decorateInnerTextField$lambda(TextFieldValue value, boolean enabled, boolean singleLine, VisualTransformation visualTransformation, MutableInteractionSource interactionSource, boolean isError, 
            Function2 label, Function2 placeholder, 
            Function2 leadingIcon, Function2 trailingIcon, 
            Function2 prefix, Function2 suffix, 
            Function2 supportingText, Shape shape, 
            TextFieldColors colors, 
            Function2 innerTextField, 
            Composer composer, int changed) {
        return decorateInnerTextField(value, enabled, singleLine, visualTransformation, interactionSource, isError, label, placeholder, leadingIcon, trailingIcon, prefix, suffix, supportingText, shape, colors, innerTextField, composer, changed);
    }

    /**
     * Lays out BasicTextField's decoration: innerTextField is the inner text field that
     * DecorationBox places among the label, placeholder, icons, prefix, suffix and supporting
     * text. Only innerTextField has a changed slot; the other values arrive captured by the
     * lambda.
     */
    private static final Unit decorateInnerTextField(TextFieldValue value, boolean enabled, boolean singleLine, VisualTransformation visualTransformation, MutableInteractionSource interactionSource, boolean isError, 
            Function2 label, Function2 placeholder, 
            Function2 leadingIcon, Function2 trailingIcon, 
            Function2 prefix, Function2 suffix, 
            Function2 supportingText, Shape shape, 
            TextFieldColors colors, 
            Function2 innerTextField, 
            Composer composer, int i) {
        Intrinsics.checkNotNullParameter(innerTextField, "innerTextField");
        // innerTextField is compared by instance: 4 means a different instance and 2 the same one.
        if ((i & 6) == 0) {
            i |= composer.changedInstance(innerTextField) ? 4 : 2;
        }
        // The body runs unless the flags say innerTextField is unchanged and no force is
        // requested. With 2 set and bit 0 clear, i & 19 is 18 and the body is skipped.
        if (composer.shouldExecute((i & 19) != 18, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-40332772, i, -1, "com.example.baselyric.ui.compose.MyTextField.<anonymous>.<anonymous> (MyTextField.kt:93)");
            }
            // value.getText() gives DecorationBox the plain text. (i << 3) & 112 moves
            // innerTextField's slot from bits 1-3 to bits 4-6, matching its position as
            // DecorationBox's second argument.
            TextFieldDefaults.INSTANCE.DecorationBox(value.getText(), innerTextField, enabled, singleLine, visualTransformation, interactionSource, isError, label, placeholder, leadingIcon, trailingIcon, prefix, suffix, supportingText, shape, colors, null, null, composer, (i << 3) & 112, 100663296, 196608);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Body of the remembered default onTextLayout lambda; it forwards to ignoreInput.
     */
    public static Unit musicTextFieldImpl$lambda$20(TextLayoutResult it) {
        return ignoreInput(it);
    }

    /**
     * Body of the restart lambda registered by myTextField; it forwards everything, including the
     * unboxed force flag, to myTextFieldImpl$lambda$20.
     */
    public static Unit musicTextFieldImpl$lambda$21(
            TextFieldValue value, Function1 onValueChange, Modifier modifier, boolean enabled, boolean readOnly, TextStyle textStyle, 
            Function2 label, Function2 placeholder, 
            Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix, 
            Function2 supportingText, boolean isError, 
            VisualTransformation visualTransformation, 
            KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, 
            int maxLines, int minLines, 
            MutableInteractionSource interactionSource, Shape shape, TextFieldColors colors, 
            Function1 onTextLayout, int changed, int changed1, 
            int changed2, int defaults, Composer composer, int force) {
        return myTextFieldImpl$lambda$20(value, onValueChange, modifier, enabled, readOnly, textStyle, label, placeholder, leadingIcon, trailingIcon, prefix, suffix, supportingText, isError, visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, interactionSource, shape, colors, onTextLayout, changed, changed1, changed2, defaults, composer, force);
    }

    /**
     * Draws the editable field inside the LocalTextSelectionColors provider set up by myTextField,
     * so text selection uses the field's own colors.
     */
    private static final Unit textFieldContent(Modifier modifier, TextFieldColors colors, boolean isError, TextFieldValue value, Function1 onValueChange, boolean enabled, boolean readOnly, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines, VisualTransformation visualTransformation, Function1 onTextLayout, 
            MutableInteractionSource interactionSource, Function2 label, 
            Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix, Function2 supportingText, Shape shape, Composer composer, int changed) {
        // Only bit 0 and one slot bit are checked, because this lambda has no real arguments: a
        // value of 2 with bit 0 clear skips the body.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1094366689, changed, -1, "com.example.baselyric.ui.compose.MyTextField.<anonymous> (MyTextField.kt:72)");
            }
            TextFieldDefaults textFieldDefaults = TextFieldDefaults.INSTANCE;
            // The cursor is drawn with a SolidColor brush built from cursorColor, so its color
            // follows isError. The decoration lambda is remembered under key -40332772, the same
            // number decorateInnerTextField traces with, and the modifier passes through SizeKt.a
            // with two values from TextFieldDefaults.
            BasicTextFieldKt.BasicTextField(value, onValueChange, SizeKt.a(modifier, textFieldDefaults.p(), textFieldDefaults.o()), enabled, readOnly, textStyle, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, visualTransformation, onTextLayout, interactionSource,
                    new SolidColor(((Color) cursorColor(colors, isError, composer, 0).getValue()).w(), null),
                    ComposableLambdaKt.rememberComposableLambda(-40332772, true,
                    (Function3) (innerTextField, decorationComposer, decorationChanged) -> decorateInnerTextField$lambda(value, enabled, singleLine, visualTransformation, interactionSource, isError, label, placeholder, leadingIcon,
                    trailingIcon, prefix, suffix, supportingText, shape, colors, (Function2) innerTextField, (Composer) decorationComposer, (Integer) decorationChanged), composer, 54), composer, 0, 196608, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Picks the text color in priority order: g() when disabled, then i() when in error, then j()
     * when focused, otherwise l(). An enabled field that is not in error and is focused gets j();
     * losing focus recomposes this call and yields l().
     */
    private static final State<Color> textFieldContentColor(TextFieldColors textFieldColors, boolean enabled, boolean isError, InteractionSource interactionSource, Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(309637908, i, -1, "com.example.baselyric.ui.compose.textColor (MyTextField.kt:122)");
        }
        // Reading this State below makes the composition recompose when the focus of
        // interactionSource changes. i >> 9 & 0xe moves interactionSource's slot from bits 10-12
        // to bits 1-3, its first slot in collectIsFocusedAsState.
        State collectIsFocusedAsState = FocusInteractionKt.collectIsFocusedAsState(interactionSource, composer, i >> 9 & 0xe);
        State<Color> textColor = SnapshotStateKt.rememberUpdatedState(Color.i(!enabled ? textFieldColors.g() : isError ? textFieldColors.i() : invoke$lambda$0(collectIsFocusedAsState) ? textFieldColors.j() : textFieldColors.l()), composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return textColor;
    }

    /**
     * Unboxes the Boolean held by the focus State so it can be used in the color choice.
     */
    private static final boolean invoke$lambda$0(State state) {
        return ((Boolean) state.getValue()).booleanValue();
    }
}
