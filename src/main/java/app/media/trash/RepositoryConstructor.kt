/*
 * A function object that builds a VideoRepository from an Application.
 */
package app.media.trash

import android.app.Application

object RepositoryConstructor : Function1<Application, VideoRepository> {
    override fun invoke(application: Application): VideoRepository {
        return VideoRepository(application)
    }
}
