package transition

import androidx.transition.Fade

/** The fade a list screen uses when it comes back into view. */
class FadeTransition : Fade()
