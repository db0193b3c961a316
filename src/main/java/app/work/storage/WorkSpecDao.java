/*
 * Storage interface for WorkSpec records: inserting, updating and deleting them, reading and
 * setting their WorkState, and selecting them by time, state, tag or name. The lists are raw
 * types, so their element types are set by the implementation, not here.
 */
package app.work.storage;

import androidx.work.Data;

import java.util.List;

import work.WorkState;

public interface WorkSpecDao {
   void deleteById(String id);

   void deleteAll();

   void markCompleted(String id);

   int updateNextRunTime(String id, long time);

   List getWorkSpecsForTime(long time);

   List getWorkSpecsInState(int id);

   List getWorkSpecsByTag(String tag);

   WorkState getState(String id);

   int setState(WorkState state, String id);

   WorkSpec getWorkSpec(String id);

   void insert(WorkSpec entity);

   void update(WorkSpec entity);

   List getWorkIdsByName(String name);

   List getDependentIds(String id);

   List getWorkSpecsPaged(int millis);

   int getWorkCount();

   List getWorkOutputs(String name);

   List getPendingWorkSpecs();

   List getEligibleWorkSpecs();

   void setOutput(String id, Data output);

   int getRunAttemptCount(String id);

   int getFailureCount(String name);

   boolean hasUnfinishedWork();

   void markAsScheduled(String id, long nextScheduledTime);
}
