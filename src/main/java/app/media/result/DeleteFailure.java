package app.media.result;

/** Emitted by the repository when none of the videos to delete could be removed from the MediaStore. */
public class DeleteFailure {
}
