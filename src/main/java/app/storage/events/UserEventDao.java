/*
 * Storage operations for pending upload groups and their events: inserting and listing groups,
 * deleting events, updating a group's upload time and grouping events by name.
 */
package app.storage.events;

import model.Event;
import model.PendingEventGroup;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface UserEventDao {

    long insertUser(PendingEventGroup pendingEventGroup);

    List<PendingEventGroup> getAllUsers();

    void deleteEvents(Collection<Event> events);

    void updateUploadTime(String userId, long uploadTime);

    Map<String, List<Event>> getEventsByName();
}
