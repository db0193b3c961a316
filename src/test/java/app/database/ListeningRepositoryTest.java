/*
 * Checks that ListeningRepository counts plays per song and returns them with the most played
 * first.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import app.entity.ListeningNumber;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListeningRepositoryTest {

    @Test
    public void countsPlaysPerSongMostPlayedFirst() {
        ListeningRepository repository =
                new ListeningRepository(RuntimeEnvironment.getApplication());

        repository.recordListen(7L);
        repository.recordListen(5L);
        // Song 7 is recorded first but played once, and song 5 twice, so the ranks must follow the
        // count, not the order of first play.
        repository.recordListen(5L);

        List<ListeningNumber> ranks = repository.getListeningRanks();
        assertEquals(2, ranks.size());
        assertEquals(5L, ranks.get(0).getAudioId());
        assertEquals(2, ranks.get(0).getNumber());
        assertEquals(7L, ranks.get(1).getAudioId());
        assertEquals(1, ranks.get(1).getNumber());
    }
}
