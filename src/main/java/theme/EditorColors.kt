package theme

/** The lyric editor's colours: the lyric palette (its Compose colours are background, content, accent, onAccent). */
typealias EditorColors = palette.LyricColors
