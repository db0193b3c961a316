package model

/** A song's title and artist before and after a rename (the lyric module's LyricEdit). */
typealias RenameState = app.lyrics2.LyricEdit
