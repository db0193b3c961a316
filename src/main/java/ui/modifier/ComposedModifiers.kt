package ui.modifier

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.NoInspectorInfo

/**
 * Build a composed Modifier whose elements are produced by [factory] when the modifier is materialized.
 */
fun Modifier.composed(
    inspectorInfo: InspectorInfo.() -> Unit = NoInspectorInfo,
    factory: @Composable Modifier.() -> Modifier
): Modifier = this then ComposedModifier(inspectorInfo = inspectorInfo, factory = factory)

/**
 * Materialize a composed modifier fully (supports nested ComposedModifiers in the chain).
 */
fun Composer.materialize(modifier: Modifier): Modifier {
    return materializeImpl(modifier)
}

/**
 * Materialize a composed modifier inside its own replace group.
 */
fun Composer.materializeGrouped(modifier: Modifier): Modifier {
    // The fixed key keeps this group in the same place in the slot table across recompositions.
    startReplaceGroup(439770924)
    val result = materializeImpl(modifier)
    endReplaceGroup()
    return result
}

private fun Composer.materializeImpl(modifier: Modifier): Modifier {
    // A chain with no ComposedModifier is returned unchanged, and no group is started.
    return if (modifier.all(ModifierNotComposedFilter::isNotComposedElement)) {
        modifier
    } else {
        startReplaceableGroup(1219399079)
        val result = modifier.foldIn<Modifier>(Modifier) { acc, element ->
            when (element) {
                is ComposedModifier -> {
                    // The composable factory is invoked directly with this composer.
                    @Suppress("UNCHECKED_CAST")
                    val factory = element.factory as Modifier.(Composer, Int) -> Modifier
                    // The factory is called as a composable lambda: receiver, then this composer,
                    // then 0 as the changed flags.
                    val expanded = factory(Modifier, this, 0)
                    // The expansion may itself hold ComposedModifiers, so it is materialized again
                    // before being appended; foldIn keeps the elements in outer-to-inner order.
                    acc.then(materialize(expanded))
                }

                else -> acc.then(element)
            }
        }
        endReplaceableGroup()
        result
    }
}

/**
 * Implementation of the NotComposedModifier filter used above.
 */
private object ModifierNotComposedFilter {
    fun isNotComposedElement(element: Modifier.Element): Boolean {
        return element !is ComposedModifier
    }
}
