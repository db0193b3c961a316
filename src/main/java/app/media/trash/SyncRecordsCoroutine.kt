/*
 * Moves records into the trash table by id. A record with no trash row of that id is inserted as a
 * new trash row and then deleted from the records. A record whose trash row already exists only
 * updates that row.
 */
package app.media.trash

import model.TrashVideo

    class SyncRecordsCoroutine(private val repository: VideoRepository) {

        fun runSuspend() {
            val recordList = repository.database.recordDao().all
            val trashMap = mutableMapOf<Long, TrashVideo>()
            repository.database.trashDao().all.forEach { trash ->
                trashMap[trash.id] = trash
            }
            for (record in recordList) {
                // Because this is set just before, the branch below always leaves the matching
                // trash row's flag true.
                record.flag = true
                val trash = trashMap[record.id]
                if (trash == null) {
                    repository.database.trashDao().insert(TrashVideo(record))
                    repository.database.recordDao().delete(record.id)
                } else {
                    trash.flag = record.flag == true
                    repository.database.trashDao().update(trash)
                }
            }
        }

    }
